/*
 * Keeps favourite listings in an in-memory list and supports lookup, edit, add and delete by id.
 * The constructor fills the list with 30 sample entries.
 */
package com.welvavio.biz;

import com.welvavio.models.MyCollect;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyCollectBiz {
	/**
	 * Holds the last id handed out. The constructor raises it to 30, so the first Add assigns 31.
	 */
	long id = 0;
	long userId = 1;
	
	private ArrayList<MyCollect> myCollects;

	public ArrayList<MyCollect> getMyCollects() {
		return myCollects;
	}

	public void setMyCollects(ArrayList<MyCollect> myCollects) {
		this.myCollects = myCollects;
	}

	public void addAll(ArrayList<MyCollect> myCollects) {
		this.myCollects.addAll(myCollects);
	}

	/**
	 * Scans the list in order and returns the first entry whose id matches, or null if none does.
	 */
	public MyCollect getMyCollect(long id) {
		MyCollect mycollect = null;
		for (MyCollect collect : myCollects) {
			if (collect.getId() == id) {
				mycollect = collect;
				break;
			}
		}
		return mycollect;
	}

	/**
	 * Replaces every entry that has a matching id. If nothing matches, the list is unchanged.
	 */
	public void Edit(MyCollect collect) {
		int size = myCollects.size();
		for (int i = 0; i < size; i++) {
			if (myCollects.get(i).getId() == collect.getId()) {
				myCollects.set(i, collect);
			}
		}
	}

	public void Add(MyCollect collect) {
		id++;
		collect.setId(id);
		myCollects.add(collect);
	}

	public void delete(long id) {
		MyCollect collect = this.getMyCollect(id);
		myCollects.remove(collect);
	}

	public void clear() {
		myCollects.clear();
	}

	public MyCollectBiz() {

		if (myCollects == null) {
			myCollects = new ArrayList<MyCollect>();
			long times = new Date().getTime();
			// All 30 samples share this one empty photo list and the same timestamp.
			List<String> photos = new ArrayList<String>();

			// sample data
			for (int i = 1; i <= 30; i++) {
				id++;
				myCollects.add(new MyCollect(id, "阳光新城"+id, "100万", "三房二厅一厨一卫",
						120.0f, 6, 20, times, userId, times, photos));
			}
		}

	}
}
