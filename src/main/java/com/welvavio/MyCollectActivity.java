/*
 * Lists the houses stored in the local collection table, reading them page by page through
 * DbHelper. initWithUI builds the adapter around houseList, and initWithData then creates the
 * helper and makes sure the table exists. onResume calls loadData each time the screen is shown.
 * loadData resets paging, counts every saved house and either loads the first page or shows the
 * empty message. Pulling up appends the next page; pulling down only updates the last-updated
 * label. Tapping a row opens HouseDetailActivity with that House serialized in the extras.
 */
package com.welvavio;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvavio.adapter.MyCollectAdapter;
import com.welvavio.common.DbHelper;
import com.welvavio.common.Utility;
import com.welvavio.models.House;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

	private PullToRefreshListView listView;
	private MyCollectAdapter adapter;
	private TextView tv_count;
	/**
	 * The adapter holds this same list, so it is changed in place with clear and addAll, never
	 * replaced, and notifyDataSetChanged redraws it.
	 */
	private List<House> houseList = new ArrayList<House>();
	private DbHelper db;
	/**
	 * One-based page counter. The offset is (currentPage - 1) * PAGESIZE, so with a page size of
	 * 10, page 3 asks for "20,10".
	 */
	private int currentPage = 1;
	/**
	 * Set once a page query returns no rows; later pull-ups then do nothing until loadData resets
	 * it.
	 */
	private boolean isLoadComplete;
	private RelativeLayout contentLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycollect_list);
		initWithCommonTitle(getResources().getString(R.string.my_collection), ButtonType.None, ButtonType.None);
		initWithUI();
		initWithData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rebuilds the list from page 1 every time the screen returns, so it
		// matches the table's current rows.
		loadData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0) {
			finish();
		}
		return false;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

		// 下拉刷新操作
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			// Pull-down does not query again; it only stamps the time label and ends the spinner
			// after 500 ms.
			String label = Utility.Datetime(this);
			refreshView.getLoadingLayoutProxy(true, false)
					.setLastUpdatedLabel(label);
			listView.postDelayed(new Runnable() {
				@Override
				public void run() {
					listView.onRefreshComplete();
				}
			}, 500);
		}
		// 上拉加载更多
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			// The query runs synchronously here; the spinner is then closed after a fixed 2
			// seconds, however long the query took.
			loadDbData(((currentPage - 1) * PAGESIZE) + "," + PAGESIZE);
			listView.postDelayed(new Runnable() {
				@Override
				public void run() {
					listView.onRefreshComplete();
				}
			}, 2000);
		}

	}
	protected void initWithData(){
		db = new DbHelper(this);
		db.createCollectHouseTable();
		setText("您没有收藏任何房源！");
	}
	private void loadData(){
		// 先显示加载页面
		initWithLayout(BaseActivity.ViewLayout.Loading, null);
		currentPage = 1;
		houseList.clear();
		isLoadComplete = false;
		// Fetched without the paging string; only its size is used, to show the total and to
		// choose between the list and the empty message.
		List<House> tempList = db.getCollectHouses(null, null, null);
		int count = tempList.size();
		if(count>0){
			contentLayout.setVisibility(View.VISIBLE);
			// With currentPage just reset to 1, this asks for "0," plus the page size.
			loadDbData(((currentPage - 1) * PAGESIZE) + "," + PAGESIZE);
			tv_count.setText("您总共收藏了" + count + "套房源");
			initWithLayout(BaseActivity.ViewLayout.All_Close, null);
		}else{
			showNodata();
		}
	}
	private void loadDbData(String start) {
		if (!isLoadComplete) {
			List<House> tempList = db.getCollectHouses(null, null, start);
			if (tempList.size() > 0) {
				houseList.addAll(tempList);
				currentPage++;
			} else {
				isLoadComplete = true;
			}
			// Called even when nothing was added, so an exhausted list still redraws consistently.
			adapter.notifyDataSetChanged();
		}
	}
	/** 显示为空 **/
	private void showNodata() {
		contentLayout.setVisibility(View.GONE);
		initWithLayout(BaseActivity.ViewLayout.Show_message, null);
	}
	
	private void initWithUI() {
		tv_count = (TextView) findViewById(R.id.tv_count);
		// 为listview设置自定义上拉刷新效果

		listView = (PullToRefreshListView) findViewById(R.id.listView);
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉可以刷新");
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多数据");
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放立即刷新");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放立即加载");
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		adapter = new MyCollectAdapter(this);
		adapter.setMyCollects(houseList);
		listView.setAdapter(adapter);
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(MyCollectActivity.this, HouseDetailActivity.class);
		// Positions from the pull-to-refresh list count its header row, so data row n arrives as n
		// + 1.
		House model = houseList.get(position - 1);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("house",model);
		intent.putExtras(mBundle);
		startActivity(intent);
	}
}
