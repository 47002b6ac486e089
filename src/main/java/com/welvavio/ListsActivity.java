/*
 * Lists the houses stored locally for viewing appointments, reading them from the database one
 * page at a time, and lets the user tick houses to delete them or to send them to
 * ListsPrebookActivity. Each onResume clears the list and the selection, then either shows the
 * login prompt or loads the first page. Pulling up at the end of the list loads the next page. The
 * ticked houses are kept in a static list, which the checkbox click path changes through
 * addSelectHouse and deleteSelectHouse. Every click refreshes the selection counter.
 */
package com.welvavio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvavio.adapter.ListsAdapter;
import com.welvavio.common.DbHelper;
import com.welvavio.models.House;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListsActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener, View.OnClickListener {
	private PullToRefreshListView listView;
	private ListsAdapter listAdapter;
	private List<House> source = new ArrayList<House>();
	/**
	 * Static, so the selection outlives this instance and is reachable through the static add and
	 * delete methods; initSource empties it on every resume.
	 */
	private static List<House> selectHouse = new ArrayList<House>();
	/**
	 * One-based number of the next page to read; it advances only when a read returns rows.
	 */
	private int currentPage = 1;
	private boolean isLoadComplete = false;
	private DbHelper db;
	private RelativeLayout content_layout;
	private boolean isComplete = false;
	private Button btn_delete;
	private TextView txt_selectNum;
	private View view_headerline_bottom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lists);
		// The loading layout stays up until onResume picks the logged-in or login-prompt layout.
		initWithLayout(ViewLayout.Loading, null);
		view_headerline_bottom = (View) findViewById(R.id.view_headerline_bottom);
		initWithUI();
		initWithData();

	}

	@Override
	protected View.OnClickListener SaveHander() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Booking goes ahead only when at least one house is ticked; otherwise an error
				// message is shown.
				if (selectHouse.size() > 0) {
					gotoPreBook();
				} 
				else {
					messageBox.Error("您还未选择房源！");
				}
			}
		};
		return listener;
	}

	public void gotoPreBook() {
		Intent intent = new Intent();
		intent.setClass(this, ListsPrebookActivity.class);
		Bundle b = new Bundle();
		// The receiving screen reads this extra under the key "list" as an ArrayList of House and
		// uses its first entry for the header.
		b.putSerializable("list", (Serializable) selectHouse);
		intent.putExtras(b);
		isComplete = false;
		startActivity(intent);
	}

	public void toComment(View view) {
		messageBox.Confirm("五星评价完善中...", null);
	}

	@SuppressWarnings("deprecation")
	protected void initWithUI() {
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉可以刷新");
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多数据");
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放立即刷新");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放立即加载");
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		// Only the pull-from-end gesture is enabled, and that gesture loads the next page.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		listAdapter = new ListsAdapter(this);
		// The adapter is given the source list itself, so adding to source and notifying the
		// adapter updates the rows.
		listAdapter.setList(source);
		listView.setAdapter(listAdapter);

		btn_delete = (Button) findViewById(R.id.btn_delete);
		btn_delete.setOnClickListener(this);

		txt_selectNum = (TextView) findViewById(R.id.txt_selectall);
		txt_selectNum.setText("选择：0套");

		content_layout = (RelativeLayout) findViewById(R.id.content_layout);
	}

	protected void initWithData() {
		db = new DbHelper(this);
		// The table is created before any query; the first read comes later, in onResume.
		db.createPreBookHouseTable();
	}

	private void loadDbData(String limit) {
		// limit is an "offset,count" string that is passed to the database helper.
		List<House> houseList = db.getPreBookHouses(null, null, limit);
		// An empty page marks the end of the data and leaves currentPage unchanged.
		if (houseList.size() > 0) {
			source.addAll(houseList);
			currentPage++;
		} else {
			isLoadComplete = true;
		}
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			listView.postDelayed(new Runnable() {
				@Override
				public void run() {
					listView.onRefreshComplete();
				}
			}, 500);
		}
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			// Example: if PAGESIZE were 10, then after the first page currentPage is 2 and the
			// limit is "10,10", which reads rows 11 to 20.
			loadDbData((currentPage - 1) * PAGESIZE + "," + PAGESIZE);
			// The refresh indicator is cleared half a second later whatever the read returned.
			listView.postDelayed(new Runnable() {
				@Override
				public void run() {
					listView.onRefreshComplete();
				}
			}, 500);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of source, so position 1 opens the first house.
		House model = source.get(position - 1);
		Intent intent = new Intent();
		intent.setClass(this, HouseDetailActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("house", model);
		intent.putExtras(mBundle);
		startActivity(intent);
	}

	private boolean checkUser() {
		boolean ret = true;
		if (user == null) {
			ret = false;
			initWithLayout(ViewLayout.NoLogin, null);
		}
		return ret;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The reset comes before the login check, so a resumed screen, for example after returning
		// from booking, never shows old rows or an old selection.
		initSource();
		if (checkUser()) {
			initWithLayout(ViewLayout.All_Close, null);
			initWithCommonTitle("约看清单", ButtonType.None, ButtonType.Save, "",
					"预约");
			content_layout.setVisibility(View.VISIBLE);
			// Loads the first page; currentPage becomes 2 if it returns any rows.
			loadDbData("0," + PAGESIZE);
		} else {
			initWithCommonTitle("约看清单", ButtonType.None, ButtonType.None, "",
					"");
			content_layout.setVisibility(View.GONE);
		}
	}

	private void initSource() {
		currentPage = 1;
		source.clear();
		selectHouse.clear();
		listAdapter.notifyDataSetChanged();
		txt_selectNum.setText("选择：0套");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	public void reLoadData() {
	}

	public static void addSelectHouse(House house) {
		selectHouse.add(house);
	}

	public static void deleteSelectHouse(House house) {
		selectHouse.remove(house);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_delete) {
			for (House house : selectHouse) {
				// Each selected house is removed by id and category from the database; the list is
				// then reloaded from its first page, as on resume.
				db.deletePreBookHouse(house.getId(), house.getCategory());
			}
			// After deleting, the list is reset and reloaded from the first page, as on resume.
			initSource();
			loadDbData("0," + PAGESIZE);
		} else {
			// Any other clicked view is taken to be a CheckBox tagged with its House: ticking adds
			// the house to the selection, and unticking removes it.
			CheckBox cb = (CheckBox) view;
			House model = (House) cb.getTag();
			if (cb.isChecked()) {
				addSelectHouse(model);
			} else {
				deleteSelectHouse(model);
			}
		}
		// The counter is refreshed after both branches, e.g. three ticks show "选择：3套".
		txt_selectNum.setText("选择：" + selectHouse.size() + "套");
	}

	@Override
	protected void onDestroy() {
		// Closes the helper that initWithData opened.
		db.close();
		super.onDestroy();
	}
}
