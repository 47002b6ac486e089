/*
 * Shows the logged-in customer's viewing appointments in a pull-to-refresh list, loaded page by
 * page from the schedule endpoint. onResume and a pull from the top restart at page 1 with a
 * cleared list, while a pull from the bottom advances mIndex and appends the next page. JsonParser
 * turns each response into ScheduleListBean objects with nested house lists and appends them to
 * mScheduleListBeans, the list the adapter displays. It sets isLoadComplete once the total fits in
 * the pages loaded so far. With no user, the list is emptied and the login layout shown.
 */
package com.welvavio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.welvavio.adapter.ScheduleAdapter;
import com.welvavio.common.AsyncHttpManager;
import com.welvavio.common.Utility;
import com.welvavio.models.HouseListBean;
import com.welvavio.models.ScheduleListBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ScheduleActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,AdapterView.OnItemClickListener{

	private PullToRefreshListView listView;

	private ScheduleAdapter listAdapter;  

	private LinearLayout content_layout;
	
	/**
	 * The list is handed to the adapter once and changed in place afterwards; each change is
	 * followed by notifyDataSetChanged.
	 */
	private ArrayList<ScheduleListBean> mScheduleListBeans = new ArrayList<ScheduleListBean>();
	
	/**
	 * mTotal is the server's total count, mIndex the 1-based page being requested and LIMIT the
	 * page size; isLoadComplete blocks further bottom pulls.
	 */
	private int mTotal = 0;
	private boolean isLoadComplete = false;
	private int mIndex = 1;
	private static final int LIMIT = 7;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_schedule);
		initWithCommonTitle(this.getResources().getString(R.string.str2), ButtonType.None, ButtonType.None);
		initWithUI();
	}
	
	protected void initWithUI(){
		listView = (PullToRefreshListView)findViewById(R.id.listView);
		// The start and end loading layouts are addressed separately, so the top pull reads as
		// refresh and the bottom pull as load-more.
		listView.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(R.string.pull_to_refresh));
		listView.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_to_load_more));
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel(getResources().getString(R.string.release_to_refresh));
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(R.string.release_to_load_more));
		listView.setOnRefreshListener(this);
		
		listAdapter = new ScheduleAdapter(this);		
		listAdapter.setList(mScheduleListBeans);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
		content_layout = (LinearLayout)findViewById(R.id.content_layout);
		setText("您还没有预约看房！");
	}

	/**
	 * When logged out, it also resets paging to page 1 and empties the list before showing the
	 * login layout.
	 */
	public boolean isLoginNow(){
		if(user == null){
			mIndex = 1;
			mScheduleListBeans.clear();
			listAdapter.notifyDataSetChanged();	
			initWithLayout(ViewLayout.NoLogin,null);
			return false;
		}
		return true;	
	}
	
	/**
	 * doClear empties the list before fetching, and bool restarts paging at page 1 and clears
	 * isLoadComplete. Page 2 requests serverUrl + "api/Schedule/Customer?Index=2&Limit=7". The
	 * loading layout shows and the content stays hidden until JsonParser decides what to display.
	 */
	protected void initWithData(boolean doClear,boolean bool){
		initWithLayout(ViewLayout.Loading, null);
		content_layout.setVisibility(View.GONE);
		if(user != null){
			if(doClear){
				mScheduleListBeans.clear();
				listAdapter.notifyDataSetChanged();	
			}
			if(bool){
				isLoadComplete = false;
				mIndex = 1;
			}
			
			StringBuffer strURL =new StringBuffer(AsyncHttpManager.serverUrl);
			strURL.append("api/Schedule/Customer")
			.append("?Index=").append(mIndex).append("&Limit=").append(LIMIT);
			
			NSLog(strURL.toString());
			try {
				httpClient.get(strURL.toString(),user.optString("accessToken"),null,(new AsyncHttpResponseHandler()		
				{
				    @Override																								
					public void onSuccess(int statusCode, String result) {
									JsonParser(result);
							}
						@Override
						public void onFailure(Throwable error, String result) {
							// The error layout's click reloads from page 1 with a cleared list.
							initWithLayout(ViewLayout.Error, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									initWithData(true,true);
								}
							});
							}
						}));
				listView.onRefreshComplete();
			} catch (Exception e) {
				e.printStackTrace();
				}		
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A top pull stamps the last-updated label, then after 500 ms reloads page 1, discarding
		// earlier pages.
		if(refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START){
			String label = Utility.Datetime(this);
	        refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label); 
	        listView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					initWithData(true,true);
					listView.onRefreshComplete();
				}
			}, 500);
		}
		// A bottom pull fetches the next page without clearing while pages remain; otherwise it
		// only ends the refresh animation after 500 ms.
		if(refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END){
			if(!isLoadComplete){
				mIndex ++;
				initWithData(false,false);
			}
			else{
				listView.postDelayed(new Runnable() {		
					@Override
					public void run() {
						listView.onRefreshComplete();
					}
				}, 500);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View convertView, int position, long id) {
		// An appointment's houses open their own details (ScheduleHouseAdapter); the detail screen
		// needs the house, so the appointment's row opens none.
	}
	
	/**
	 * Expects {"result": bool, "data": {"total": n, "list": [...]}}, each list item carrying a
	 * "HouseList" array. Any exception during parsing, including a non-object response, ends in a
	 * toast.
	 */
	public void JsonParser(String result){
		
		try{
			JSONTokener JsonParser = new JSONTokener(result);
			JSONObject object = (JSONObject)JsonParser.nextValue();
			NSLog(result);
			if(object.optBoolean("result")){
				ScheduleListBean schedulebean;
				JSONObject data = object.optJSONObject("data");	
				mTotal = data.optInt("total");	
				// A total of zero hides the content and shows the empty-appointments message
				// instead of the list.
				if(mTotal == 0){
					content_layout.setVisibility(View.GONE);
					setText("您还没有预约看房！");
					initWithLayout(ViewLayout.Show_message, null);
				}
				else{
					content_layout.setVisibility(View.VISIBLE);
					// The list is marked complete when the total fits in the pages requested. With
					// total 15 and LIMIT 7, page 2 gives 15 <= 14, false, and page 3 gives 15 <=
					// 21, true, so no fourth page is requested.
					if(mTotal <= mIndex*LIMIT){
						isLoadComplete = true;
						listView.onRefreshComplete();
					}
					JSONArray schedulelist = data.optJSONArray("list");
					int size = schedulelist.length();
					for(int i=0;i<size;i++){
					JSONObject item = schedulelist.optJSONObject(i);
				    schedulebean = new ScheduleListBean();
				    item.optString("Status");
				    schedulebean.setId(item.optInt("Id"));
				    schedulebean.setBookDate(item.optString("BookDate"));
					schedulebean.setStatus(item.optString("Status"));
					schedulebean.setUAgentName(item.optString("UAgentName"));
					schedulebean.setUAgentPhone(item.optString("UAgentPhone"));
					schedulebean.setUAgentPicture(item.optString("UAgentPicture"));
					JSONArray houseList = item.optJSONArray("HouseList");
					ArrayList<HouseListBean> houseListBeans = new ArrayList<HouseListBean>();
					int houseListSize = houseList.length();
					// Each house in the appointment is copied field by field into a HouseListBean
					// and attached to its schedule bean.
					for(int j=0;j<houseListSize;j++){
						JSONObject temp = houseList.optJSONObject(j);
						HouseListBean house = new HouseListBean();
						house.setId(temp.optInt("Id"));
						house.setName(temp.optString("Name"));
						house.setPrice(temp.optString("Price"));
						house.setRoomType(temp.optString("RoomType"));
						house.setSize(temp.optString("Size"));
						house.setFloor(temp.optString("Floor"));
						house.setFrontCover(temp.optString("FrontCover"));
						house.setTags(temp.optString("Tags"));
						house.setTtradeType(temp.optString("TtradeType"));
						house.setPublishTime(temp.optString("PublishTime"));
						house.setUserId(temp.optString("UserId"));
						houseListBeans.add(house);
					}
					schedulebean.setHouseList(houseListBeans);
					mScheduleListBeans.add(schedulebean);	
					initWithLayout(ViewLayout.All_Close, null);	
				  }
				}
				listAdapter.notifyDataSetChanged();	
				if(mTotal != 0){
					initWithLayout(ViewLayout.All_Close, null);		
					content_layout.setVisibility(View.VISIBLE);
				}
			}
			else{
				// A false "result" shows the message layout and hides the list.
				initWithLayout(ViewLayout.Show_message,null);	
				content_layout.setVisibility(View.GONE);
			}
		}catch(Exception ex){
			ex.printStackTrace();
			Utility.Toast(this, JSONERROR);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();		
		// Every resume reloads from page 1 when logged in, so appointments made elsewhere appear
		// on return.
		if(isLoginNow())
			initWithData(true,true);
		else{
			content_layout.setVisibility(View.GONE);
		}
	}
}
