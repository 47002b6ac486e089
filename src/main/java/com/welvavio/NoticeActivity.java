/*
 * Shows a paged list of notices for the logged-in user, loaded from the news endpoint filtered by
 * the 通知 category and sent with the user's access token. Each onResume checks for a user and
 * reloads from page 1. Pull-down reloads after a one-second delay, and pull-up bumps mIndex and
 * requests the next page unless isLoadComplete is set. JsonParser appends parsed notices to the
 * list shared with the adapter, and a failed later page rolls mIndex back so the same page is
 * requested again.
 */
package com.welvavio;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.welvavio.adapter.NoticeAdapter;
import com.welvavio.common.AsyncHttpManager;
import com.welvavio.common.Utility;
import com.welvavio.models.Notice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NoticeActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * Used both as the screen title and as the unencoded Category query value.
	 */
	private static final String STR_NOTICE="通知";
	
	private List<Notice> source = new ArrayList<Notice>();
	private PullToRefreshListView listView;
	private NoticeAdapter listAdapter;
	/**
	 * Page size sent as Limit and used to decide when every notice has been loaded.
	 */
	private static final int LIMIT = 7;
	/**
	 * 1-based page last requested; pull-up increments it before the request, and a failed request
	 * for a page above 1 decrements it.
	 */
	private int mIndex = 1;
        private int mTotal = 0;
        /**
         * Set once the loaded pages cover mTotal; it stops further pull-up requests until a reset.
         */
        private boolean isLoadComplete = false;
	private LinearLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);

		initWithCommonTitle(STR_NOTICE, ButtonType.None, ButtonType.None);

		initWithUI();
	}

	protected void initWithUI() {
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉可以刷新");
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多数据");
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放立即刷新");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放立即加载");

		listAdapter = new NoticeAdapter(NoticeActivity.this, source);
		listView.setAdapter(listAdapter);
		listView.setOnRefreshListener(this);

		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
	}

	
	/**
	 * doClear empties the list before requesting, and resetIndex returns to page 1 and re-enables
	 * pull-up. Without a user it returns after showing the loading layout and hiding the content,
	 * and sends nothing.
	 */
	protected void initWithData(boolean doClear, boolean resetIndex) {
		initWithLayout(ViewLayout.Loading,null);
		contentLayout.setVisibility(View.GONE);
		
		if(user == null)
			return;
		
		if (doClear) {
			source.clear();
			listAdapter.notifyDataSetChanged();
		}
		if (resetIndex) {
			isLoadComplete = false;
			mIndex = 1;
		}
		
		StringBuffer strURL = new StringBuffer(AsyncHttpManager.serverUrl);
		strURL.append("api/News?Index=").append(mIndex).append("&Limit=").append(LIMIT).append("&Category=").append(STR_NOTICE);
		
		try {
			// The token is read from the user object with getString, which can throw the
			// JSONException caught below.
			httpClient.get(strURL.toString(), user.getString("accessToken"),null,new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, String result) {
					NSLog(result);
					NSLog("success");
					JsonParser(result);
				}
				
				@Override
				public void onFailure(Throwable error, String result) {
					NSLog("failuer");
					// A failed first page shows the error layout with a full-reload retry; a
					// failed later page restores mIndex, keeps the list visible and toasts.
					if (mIndex == 1){
						initWithLayout(ViewLayout.Error, new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								initWithData(true, true);
							}
						});
					}else{
						mIndex = mIndex - 1;
						initWithLayout(ViewLayout.All_Close,null);
						contentLayout.setVisibility(View.VISIBLE);
						Utility.Toast(NoticeActivity.this, NETWORTERROR);
					}
				}
			});
			// Runs right after the request is queued, before any response arrives.
			listView.onRefreshComplete();
		} catch (JSONException e) {
			e.printStackTrace();
			listView.onRefreshComplete();
		}
	}

	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新业务代码
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			String label = Utility.Datetime(this);
			refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					label);
			// The reload runs one second later on the list's handler.
			listView.postDelayed(new Runnable() {
				@Override
				public void run() {
					initWithData(true, true);
					listView.onRefreshComplete();
				}
			}, 1000);
		}

		// 上拉加载更多业务代码
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			// The page number advances before the request; once isLoadComplete is set, the pull
			// animation just ends after a second.
			if(!isLoadComplete){
				mIndex = mIndex + 1;
				initWithData(false, false);
			}else {
				listView.postDelayed(new Runnable() {
					@Override
					public void run() {
						listView.onRefreshComplete();
					}
				}, 1000);
			}

		}
	}

	/**
	 * Reads total and list from the top level of the response and appends each notice. It never
	 * clears source itself, so a fresh load depends on initWithData's doClear.
	 */
	public void JsonParser(String result) {
		try {
			JSONTokener jsonParser = new JSONTokener(result);
			JSONObject object = (JSONObject) jsonParser.nextValue();

			mTotal = object.getInt("total");
			if (mTotal != 0){
				// With total 15 and LIMIT 7, page 2 gives 14 < 15 and more can load, while page 3
				// gives 21 >= 15 and sets isLoadComplete.
				if(mTotal <= mIndex*LIMIT){
					isLoadComplete = true;
					listView.onRefreshComplete();
				}
				JSONArray jsonArray = object.getJSONArray("list");
				int size = jsonArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject data = jsonArray.getJSONObject(i);
					Notice notice = new Notice();
					notice.setId(data.getInt("Id"));
					notice.setTitle(data.getString("Title"));
					notice.setIsHot(data.getBoolean("IsHot"));
					notice.setCategory(data.getString("Category"));
					notice.setReader(data.getInt("Reader"));
					notice.setContent(data.getString("Context"));
					notice.getCreator().setName(data.getJSONObject("Creator").getString("Name"));
					notice.getCreator().setCreationTime(data.getJSONObject("Creator").getString("CreationTime"));
					source.add(notice);
				}
				listAdapter.notifyDataSetChanged();
				initWithLayout(ViewLayout.All_Close,null);
				contentLayout.setVisibility(View.VISIBLE);
			} else {
				// A zero total shows the empty-data message and hides the content.
				setText("暂无数据");
				initWithLayout(ViewLayout.Show_message,null);
				contentLayout.setVisibility(View.GONE);
			}
			listView.onRefreshComplete();	
		} catch (Exception e) {
			// Any parse error toasts and ends the refresh, leaving the current layout as it was.
			Utility.Toast(this, JSONERROR);
			listView.onRefreshComplete();
		}
	}
	
	/**
	 * Without a user, resets to page 1, shows the login-required layout and returns false.
	 */
	public boolean isLoginNow(){
		boolean isLogin = true;
		if (user == null) {
			mIndex = 1;
			initWithLayout(ViewLayout.NoLogin, null);
			isLogin = false;
		}
		return isLogin;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from page 1 each time the screen returns to the front; without a user the
		// content stays hidden.
		if(isLoginNow())
			initWithData(true,true);
		else
			contentLayout.setVisibility(View.GONE);
	}
}
