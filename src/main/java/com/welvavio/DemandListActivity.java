/*
 * Lists the signed-in user's demands in pages fetched from the server, with pull-to-refresh at
 * both ends. Each resume checks for a user and reloads from page one. A pull from the start also
 * resets to page one, and a pull from the end asks for the next page until the last one has
 * arrived. getData builds each request from mIndex and PAGESIZE. JsonParser appends the parsed
 * Demand objects to demandList, the list given to the adapter, and then advances mIndex. mIndex
 * and isLoadComplete are the paging state that all of these methods share.
 */
package com.welvavio;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.welvavio.adapter.MyDemandAdapter;
import com.welvavio.common.AsyncHttpManager;
import com.welvavio.common.Utility;
import com.welvavio.models.Demand;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DemandListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
	private PullToRefreshListView listView;
	private MyDemandAdapter adapter;
	private List<Demand> demandList;
	private TextView totalView;
	private LinearLayout contentLayout;

    /**
     * Set once the reported total fits within the pages fetched so far; while it is true, a pull
     * from the end sends no request, until getData is called with isReset.
     */
    private boolean isLoadComplete;
	/**
	 * mIndex is the 1-based number of the next page to request; mTotal is the last total the
	 * server reported.
	 */
	private int mIndex = 1, mTotal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demand_list);
		
		initView();
	}
	
	private void initView(){
		initWithCommonTitle("我的需求", ButtonType.None, ButtonType.None);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// The proxy for (true, false) is the header used when pulling from the start, and (false,
		// true) is the footer, so each end gets its own pull and release labels.
		listView.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(R.string.pull_to_refresh));
		listView.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_to_load_more));
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel(getResources().getString(R.string.release_to_refresh));
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(R.string.release_to_load_more));
		
		listView.setOnRefreshListener(this);
		
		totalView = (TextView)findViewById(R.id.tv_count);
		
		adapter = new MyDemandAdapter(this);
		demandList = new ArrayList<Demand>();
		// After this, the code only changes demandList and then calls notifyDataSetChanged to
		// update the rows.
		adapter.setList(demandList);
		listView.setAdapter(adapter);
		
		setText("您还未发布任何需求！");
		contentLayout = (LinearLayout)findViewById(R.id.content);
	}
	
	/**
	 * isClear empties the shown rows before the request, and isReset goes back to page one and
	 * allows paging again. The loading layout is shown and the content hidden until a response
	 * arrives; without a user nothing is requested.
	 */
	private void getData(boolean isClear, boolean isReset){
		initWithLayout(ViewLayout.Loading, null);
		contentLayout.setVisibility(View.GONE);
		
		if (user != null) {
			if(isClear){
				demandList.clear();
				adapter.notifyDataSetChanged();
			}
			if(isReset){
				isLoadComplete = false;
				mIndex = 1;
			}
			
			// For page 2 the query becomes "?value.Index=2&value.Limit=" followed by PAGESIZE.
			final String mURL = new StringBuilder(String.valueOf(AsyncHttpManager.serverUrl))
			.append("api/Demand/MyDemand")
			.append("?value.Index=").append(mIndex)
			.append("&value.Limit=").append(PAGESIZE).toString();	
	
			try {
				httpClient.get(mURL, user.getString("accessToken"), null, new AsyncHttpResponseHandler() {
                    
                    @Override  
                    public void onSuccess(int statusCode,String content) {  
                        // JsonParser advances mIndex only after a parsed page, so that it still
                        // sees the page just requested; the first-page check and the end test
                        // both depend on that.
                        JsonParser(content);  
                    }
                    
                    // 返回失败，输出错误信息
                    @Override  
                    public void onFailure(Throwable error, String content) {  
                    	listView.onRefreshComplete();
                    	// With no network, an error layout is shown whose tap reloads from page
                    	// one; any other failure shows the no-data message.
                    	if (!isNetworkAvailable(DemandListActivity.this)) {
                    		initWithLayout(ViewLayout.Error, new View.OnClickListener(){
                            	@Override
                                public void onClick(View v) {
                    				getData(true,true);
                    			}
                            });
                    	}
                    	else{
                    		setText(NOTDATA);
                            initWithLayout(ViewLayout.Show_message, null);
                    	}
                    }  
                 });  
			} catch (Exception e) {
			}
		}
   	}

	/**
	 * Expects an object with a boolean "result" and a "data" object that holds "total" and a
	 * "list" array. When result is false, the server message is shown and mIndex is left
	 * unchanged, so the next request asks for the same page. A malformed or incomplete response
	 * also leaves mIndex unchanged and shows JSONERROR.
	 */
	private void JsonParser(String jsonString){
		try {
			JSONTokener JsonParser = new JSONTokener(jsonString);
            JSONObject json = (JSONObject) JsonParser.nextValue();
            NSLog("result" + json);   
            
            if (json.optBoolean("result")) {
				
				JSONObject objData = json.optJSONObject("data");
				
				mTotal = objData.optInt("total");
								
				// The empty-state layout is used only when the first page reports no demands;
				// later pages always show the content.
				if(mTotal == 0 && mIndex == 1){
					initWithLayout(ViewLayout.Show_message, null);
				}
				else{
					contentLayout.setVisibility(View.VISIBLE);
				
					setTotalNum(mTotal);
					
					// If PAGESIZE were 10 and the total 25, page 1 gives 25 <= 10 and page 2 gives
					// 25 <= 20, both false; page 3 gives 25 <= 30, which marks the list complete.
					if(mTotal <= mIndex * PAGESIZE){
						isLoadComplete = true;
						listView.onRefreshComplete();
					}
					
					JSONArray objList = objData.getJSONArray("list");
					
					for (int i = 0; i < objList.length(); i++) {
						JSONObject jsonObject = objList.getJSONObject(i);
						
						Demand demand = new Demand();
						
						// toFStr turns an empty status into "暂无", so the accepted check below
						// compares against that replacement value.
						String status = toFStr(jsonObject.getString("Status"));
						demand.setStatus(status);
						demand.setCity(toFStr(jsonObject.getString("City")));
						demand.setSection(toFStr(jsonObject.getJSONObject("Area").getString("Name")));
						demand.setProperty(toFStr(jsonObject.getString("Property")));
						demand.setDecoration(toFStr(jsonObject.getString("Decoration")));
						int room = jsonObject.getInt("Room");
						// A room count of 0 is shown as "暂无", and 3 becomes "3室".
						demand.setRoom(room == 0 ? "暂无" : String.valueOf(room) + "室");
						demand.setDemandType(toFStr(jsonObject.getString("DemandType")));
						// Only a trailing ".0" is removed, so "80.0" becomes "80" while "80.5"
						// stays as it is.
						demand.setMinsize(jsonObject.getString("MinSize").replaceAll("\\.0$", ""));
						demand.setMaxsize(jsonObject.getString("MaxSize").replaceAll("\\.0$", ""));
						demand.setMinprice(jsonObject.getString("MinPrice").replaceAll("\\.0$", ""));
						demand.setMaxprice(jsonObject.getString("MaxPrice").replaceAll("\\.0$", ""));
						
						// Agent and accept fields are read only for accepted demands; for any
						// other status they stay unset.
						if (status.equals("已接单")) {
							JSONObject objAgent = jsonObject.getJSONObject("Accept").getJSONObject("Agent");
							demand.setAgentname(objAgent.getString("Name"));
							demand.setAgentphone(objAgent.getString("Phone"));
							String Accepttime = jsonObject.getJSONObject("Accept").getString("AcceptTime");
							// Keeps the date part before the first "T". If a value has no "T",
							// indexOf returns -1 and substring throws, which the catch below
							// reports as JSONERROR.
							int index = Accepttime.indexOf("T");
							Accepttime = Accepttime.substring(0, index);
							demand.setAccepttime(Accepttime);
						}
						
						demandList.add(demand);
					}
					
					initWithLayout(ViewLayout.All_Close, null);
					contentLayout.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				mIndex++;
			}
			else {
				Utility.Toast(this, json.getString("message"));
			}
            // Closes the refresh indicator on both the success and the result-false branch.
            listView.onRefreshComplete();
		}catch (Exception e) {
			e.printStackTrace();
			Utility.Toast(this, JSONERROR);
		}
	}
	
	private void setTotalNum(int num){
		totalView.setText("您共发布" + num + "个需求!");
	}
	
	private String toFStr(String str){
		return str.equals("") ? "暂无" : str;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a first, non-repeated back press finishes the activity; false is returned in every
		// case.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			this.finish();
		}
		return false;
	}
	
	/**
	 * With no user, the page resets to one and the not-logged-in layout is shown instead of the
	 * list.
	 */
	public boolean isLoginNow() {
		boolean isLogin = true;
		
		if(user == null){
			mIndex = 1;
			initWithLayout(ViewLayout.NoLogin, null);
			isLogin = false;
		}
		
		return isLogin;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(isLoginNow())
			getData(true,true);
		else
			contentLayout.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// This clears demandList directly and calls getData with isClear false, so the adapter is
		// not notified until the new first page is parsed.
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
    		String label = Utility.Datetime(this);
    		refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
    		
    		listView.postDelayed(new Runnable() {
   				@Override
	   			public void run() {
				    mIndex = 1;
				    demandList.clear();
				    getData(false,true);
				    // Closes the indicator right after the request is sent; the response handlers
				    // close it again.
				    listView.onRefreshComplete();
                }
	   		}, 500);
		}
    	
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			// The next page is requested only until the list is complete; after that the footer
			// indicator is just closed after 500 ms.
			if(!isLoadComplete){
				getData(false,false);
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
	
}
