/*
 * Shows the logged-in user's owner entrust records as a paged pull-to-refresh list. onResume
 * checks the login with isLoginNow and starts a fresh load through initWithData. initWithData
 * builds a paged GET request from mIndex and LIMIT and sends it with the user's access token. A
 * successful reply goes to JsonParser, which appends Owner rows to ownerList (the list the adapter
 * displays), updates the count label and moves mIndex to the next page. Pulling down reloads from
 * page 1; pulling up asks for the next page unless isLoadComplete or isLoading is set.
 */
package com.welvavio;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.welvavio.adapter.MyOwnerAdapter;
import com.welvavio.common.AsyncHttpManager;
import com.welvavio.common.Utility;
import com.welvavio.models.Owner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyOwnerActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>{
	
	/**
	 * Also decides when paging ends: everything is loaded once total <= mIndex * LIMIT.
	 */
	private static final int LIMIT = 8;	//每页行数
	
	private MyOwnerAdapter adapter;
	/**
	 * The adapter holds this same list, so clearing it or adding to it changes the visible rows
	 * once notifyDataSetChanged runs.
	 */
	private List<Owner> ownerList = new ArrayList<Owner>();
	
	private PullToRefreshListView listView; 
	private TextView tv_count;
	private RelativeLayout contentLayout;
	
	/**
	 * 1-based number of the page the next request asks for; JsonParser raises it after each reply
	 * whose result is true.
	 */
	private int mIndex = 1;
	private int mTotal = 0;
	
	private boolean isLoadComplete = false; 
	
	/**
	 * True from sending a request until onSuccess or onFailure runs; while it is set, pull-up
	 * loads are skipped.
	 */
	private boolean isLoading = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myowner);
		
		initWithCommonTitle(getResources().getString(R.string.my_entrust), ButtonType.None, ButtonType.None);
		initWithLayout(ViewLayout.Loading, null);
		
		initWithUI();
	}
	
	private void initWithUI() {
		tv_count = (TextView) findViewById(R.id.tv_count);
		
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		
		//设置拉动提示文字和监听器  
		listView.getLoadingLayoutProxy(true, false).setPullLabel(getResources().getString(R.string.pull_to_refresh));
		// The (true, false) proxy is the pull-down header and (false, true) is the pull-up footer,
		// so each gets its own labels.
		listView.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getString(R.string.pull_to_load_more));   
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel(getResources().getString(R.string.release_to_refresh));
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getResources().getString(R.string.release_to_load_more));

		listView.setOnRefreshListener(this);
		
		adapter = new MyOwnerAdapter(this);
		adapter.setList(ownerList);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		setText("没有找到相关数据！");
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// After 500 ms, resets to page 1, clears the rows and reloads.
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			
			String label = Utility.Datetime(this);
			refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
			// 在滚动中执行任务;
			listView.postDelayed(new Runnable() {
				public void run() {
					mIndex = 1;
					ownerList.clear();
					initWithData(true, true);
					
					// Ends the header animation as soon as the request is sent, without waiting
					// for the reply.
					listView.onRefreshComplete();
				}
			}, 500);
		}
		
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			// Once every row is loaded, or while a page is still loading, pulling up only dismisses
			// the footer after 500 ms, with no request.
			if(!isLoadComplete && !isLoading) {
				// Keeps the loaded rows and asks for the page at the current mIndex.
				initWithData(false, false);
			} else {
				listView.postDelayed(new Runnable() {
					public void run() {
						listView.onRefreshComplete();
					}
				}, 500);
			}
		}
	}
	
	/**
	 * 按键处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any back press without repeat closes the screen; returning false for every key leaves
		// the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
	
	/**
	 * 获取新的数据
	 */
	protected void initWithData(boolean doClear, boolean resetIndex) {
		
		// Hides the content until a reply has been parsed.
		initWithLayout(ViewLayout.Loading, null);
		contentLayout.setVisibility(View.GONE);
		
		// Without a user, no request is sent and the loading layout stays on screen.
		if (user != null) {
			if(doClear) {
				ownerList.clear();
				adapter.notifyDataSetChanged();
			}
			
			if(resetIndex) {
				isLoadComplete = false;
				mIndex = 1;
			}
			
			// For example, with mIndex 2 this appends "api/OwnerTrust/WelvaVio?Index=2&Limit=8" to
			// the server URL.
			StringBuffer strURL = new StringBuffer(AsyncHttpManager.serverUrl);
			strURL.append("api/OwnerTrust/WelvaVio?Index=").append(mIndex).append("&Limit=").append(LIMIT);
			
			try {
				// If the user object has no accessToken, getString throws, no request goes out and
				// isLoading is left unchanged.
				httpClient.get(strURL.toString(), user.getString("accessToken"), null, new AsyncHttpResponseHandler() {
					
					@Override
					public void onSuccess(int statusCode, String content) {
						
						isLoading = false;
						// JsonParser advances to the next page only after a successfully parsed
						// response, so a failed request retries the same page.
						JsonParser(content);
					}
					
					@Override
					public void onFailure(Throwable error, String content) {
						
						isLoading = false;
						// When offline, shows the error layout, and a tap on it retries from page
						// 1; any other failure shows the no-data message.
						if (!isNetworkAvailable(MyOwnerActivity.this)) {
							initWithLayout(ViewLayout.Error, new View.OnClickListener() {
		        				@Override
		        				public void onClick(View arg0) {
		        					initWithData(true, true);
		        				}
		        			});
						} else {
							setText(NOTDATA);
							initWithLayout(ViewLayout.Show_message, null);
						}
					}
				});
				
				isLoading = true;
				listView.onRefreshComplete();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断是否已登录调接口
	 */
	public boolean isLoginNow() {
		// Shows the not-logged-in layout and resets paging so the next load starts at page 1.
		if (user == null) {
			mIndex = 1;
			initWithLayout(ViewLayout.NoLogin, null);
			return false;
		}
		return true;
	}
	
	
	/**
	 * 解析数据
	 * @param strJson
	 */
	private void JsonParser(String strJson) {
		
		try {
            JSONTokener JsonParser = new JSONTokener(strJson);
            // A reply that is not a JSON object throws here and ends in the JSONERROR toast.
            JSONObject obj = (JSONObject) JsonParser.nextValue();
            
            NSLog("result" + obj);
            if (obj.optBoolean("result")) {
            	JSONObject content = obj.optJSONObject("data");         	
            	
            	//获取总数, 根据总数判断数据是否已全部显示
            	mTotal = content.optInt("total");
            	tv_count.setText(Html.fromHtml(getResources().getString(R.string.my_entrust_count, mTotal)));
            	// The empty message appears only when the first page reports a total of 0.
            	if(mTotal != 0 || mIndex != 1) {
            		
            		contentLayout.setVisibility(View.VISIBLE);
            		// With a total of 20: page 1 checks 20 <= 8 and page 2 checks 20 <= 16, so
            		// both are false; page 3 checks 20 <= 24, which marks loading complete.
            		if(mTotal <= mIndex * LIMIT) {
            			isLoadComplete = true;
	        			listView.onRefreshComplete();
            		}
            		
            		content.optInt("page"); 
                	JSONArray array = content.optJSONArray("list");
                	int count = array.length();
                	for (int i = 0; i < count; i++) {
        				JSONObject jo = array.optJSONObject(i);
        				Owner owner = new Owner();

        				// Missing fields become 0 or an empty string instead of throwing.
        				owner.setId(jo.optInt("Id"));
        				owner.setEstateName(jo.optString("EstateName"));
        				owner.setStatus(jo.optString("Status"));
        				owner.setAddress(jo.optString("Address"));
        				owner.setTrustTime(jo.optString("TrustTime"));
        				owner.setAgentName(jo.optString("AgentName"));
        				owner.setAgentPhone(jo.optString("AgentPhone"));
        				owner.setPicture(jo.optString("Picture"));
        				owner.setTrustNum(jo.optString("TrustNum"));
        				
        				ownerList.add(owner);
                	}
                	
                	initWithLayout(ViewLayout.All_Close, null);
                	contentLayout.setVisibility(View.VISIBLE);

            	} else {
            		initWithLayout(ViewLayout.Show_message, null);
            	}
            	adapter.notifyDataSetChanged();
            	mIndex++;
            	
            } else {
            	// A false result shows the server's message and leaves mIndex on the same page.
            	Utility.Toast(this, obj.getString("message"));
            }
            listView.onRefreshComplete();
            
    	} catch (Exception e) {
            e.printStackTrace();
            Utility.Toast(this, JSONERROR);
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume reloads from page 1, which drops any pages loaded earlier.
		if(isLoginNow()) {
			initWithData(true, true);
		} else {
			contentLayout.setVisibility(View.GONE);
		}
	}
}
