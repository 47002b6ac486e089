/*
 * Shows the signed-in user's financial bookings as a paged pull-to-refresh list, eight per page,
 * with a header that gives the total count. onResume checks for a user and, if there is one, calls
 * initWithData for the first page. Pull-down reloads from page 1, and pull-up asks for the page
 * held in mIndex. Each response goes to JsonParser, which appends beans to mBookingList (the list
 * the adapter shows), updates mTotal and isLoadComplete, and advances mIndex. onRefresh and the
 * request callbacks share isLoading and isLoadComplete, which keep pull-up from sending a second
 * request or asking past the last page.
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
import com.welvavio.adapter.MyFinanBookingAdapter;
import com.welvavio.common.AsyncHttpManager;
import com.welvavio.common.Utility;
import com.welvavio.models.MyFinanBookingBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyFinanBookingActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>{
	private MyFinanBookingAdapter adapter;
	private List<MyFinanBookingBean> mBookingList=new ArrayList<MyFinanBookingBean>();
	private RelativeLayout contentLayout;
	/**
	 * Page size sent as Limit; JsonParser also uses it to decide when the last page has arrived.
	 */
	private static final int LIMIT=8;
	private TextView tv_count;
	private PullToRefreshListView listView;
	/**
	 * The 1-based page the next request asks for. It only moves forward in JsonParser, after a
	 * response has been parsed with a true result.
	 */
	private int mIndex=1;
	/**
	 * Item count the server gave in its last parsed response; it drives the header text and the
	 * end-of-list test.
	 */
	private int mTotal=0;
	/**
	 * Set once mTotal fits within the pages loaded so far; cleared only when initWithData is
	 * called with resetIndex.
	 */
	private boolean isLoadComplete=false;
	/**
	 * True from the moment a request has been handed to httpClient until either callback runs.
	 */
	private boolean isLoading=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_finan_booking);
		 initWithCommonTitle("我的贷款", ButtonType.None,
					ButtonType.None);
		// The Loading layout shown here is closed again at the end of initWithUI.
		initWithLayout(ViewLayout.Loading, null);
		initWithUI();
	}

	private void initWithUI(){
		tv_count=(TextView)findViewById(R.id.tv_count);
		listView=(PullToRefreshListView)findViewById(R.id.listView);
		listView.getLoadingLayoutProxy(true, false).setPullLabel(
				getResources().getString(R.string.pull_to_refresh));
		listView.getLoadingLayoutProxy(false, true).setPullLabel(
				getResources().getString(R.string.pull_to_load_more));
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel(
				getResources().getString(R.string.release_to_refresh));
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getResources().getString(R.string.release_to_load_more));
		listView.setOnRefreshListener(this);
		 adapter=new MyFinanBookingAdapter(this);
		 adapter.setList(mBookingList);
		 listView.setAdapter(adapter);
		 adapter.notifyDataSetChanged();
		 initWithLayout(ViewLayout.All_Close, null);
		 contentLayout=(RelativeLayout)findViewById(R.id.content_layout);
		 // Sets the text that the Show_message layout shows when the server reports zero items.
		 setText("没有找到相关数据！");
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			String label = Utility.Datetime(this);
			refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
			// The reload runs 500 ms later, and the header is closed in the same runnable right
			// after the request is sent, not when the response arrives.
			listView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mIndex=1;
					mBookingList.clear();
					initWithData(true, true);
					listView.onRefreshComplete();
				}
			}, 500);
		}
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			// Once every page is loaded, or while a page is still loading, no request is sent. The
			// footer is still closed after a delay so the pull-up gesture ends.
			if (!isLoadComplete && !isLoading) {
				initWithData(false, false);
			}else {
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is acted on only for its first press, not for auto-repeat; false is returned for
		// every key, so no key event is reported as consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
	
	protected void initWithData(boolean doClear,boolean resetIndex){
		initWithLayout(ViewLayout.Loading, null);
		contentLayout.setVisibility(View.GONE);
		// With no user the method stops after showing Loading and hiding the content, so no
		// request is made; onResume sends this case through isLoginNow first.
		if (user == null) {
			return;
		}
		if (doClear) {
			mBookingList.clear();
			adapter.notifyDataSetChanged();
		}
		if (resetIndex) {
			isLoadComplete = false;
			mIndex = 1;
		}
		StringBuffer strURL = new StringBuffer(AsyncHttpManager.serverUrl);
		strURL.append("api/FinancialBooking/MyFb?Index=").append(mIndex).append("&Limit=").append(LIMIT);
		try {
			// user.getString throws JSONException when the user object has no accessToken; the
			// catch below then skips the request, and isLoading stays false.
			httpClient.get(strURL.toString(),user.getString("accessToken"),null,new AsyncHttpResponseHandler() {
				public void onSuccess(int statusCode, String result) {
					NSLog(result);
					isLoading=false;
					// JsonParser advances mIndex only after a parsed page, so its checks see the
					// page number of the response it is handling and a failed page is asked again.
					JsonParser(result);
				};
				
				public void onFailure(Throwable error, String result) {
					isLoading=false;
					if (!isNetworkAvailable(MyFinanBookingActivity.this)) {
						initWithLayout(ViewLayout.Error, new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								initWithData(true, true);
							}
						});
					}else {
						setText(NOTDATA);
						initWithLayout(ViewLayout.Show_message, null);
					}
				};
			});
			
			// Set only after get() has returned without throwing.
			isLoading=true;
			listView.onRefreshComplete();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns whether a user is present; without one it resets to page 1 and shows the NoLogin
	 * layout instead of the list.
	 */
	public boolean isLoginNow(){
		if (user==null) {
			mIndex=1;
			initWithLayout(ViewLayout.NoLogin, null);
			return false;
		}
		return true;
	}
	/**
	 * Parses one page: the body must be a JSON object whose result flag is true, with data.total
	 * and data.list. Otherwise it toasts the server message, or JSONERROR on a parse error, and
	 * leaves mIndex unchanged.
	 */
	private void JsonParser(String result){
		try {
			JSONTokener JsonParser = new JSONTokener(result);
			JSONObject object = (JSONObject) JsonParser.nextValue();
			NSLog("result"+object);
			if (object.optBoolean("result")) {
				JSONObject data=object.optJSONObject("data");
				mTotal=data.optInt("total");
				tv_count.setText(Html.fromHtml(getResources().getString(R.string.my_financial_count,mTotal)));
				// Zero items on the first page shows the no-data message rather than an empty
				// list; on later pages the list stays visible.
				if (mTotal==0&&mIndex==1) {
					initWithLayout(ViewLayout.Show_message, null);
				}else {
					contentLayout.setVisibility(View.VISIBLE);
					// mIndex is still the page just received. With total 20 and LIMIT 8, page 1
					// covers 8 and page 2 covers 16, both under 20, while page 3 covers 24, so
					// loading stops after page 3.
					if (mTotal<=mIndex*LIMIT) {
						isLoadComplete=true;
						listView.onRefreshComplete();
					}
					data.optInt("page");
					JSONArray list=data.optJSONArray("list");
					int length=list.length();
					for (int i = 0; i < length; i++) {
						JSONObject item=list.optJSONObject(i);
						MyFinanBookingBean bean=new MyFinanBookingBean();
						bean.setId(item.optInt("Id"));
						bean.setProductId(item.optString("ProductId"));
						bean.setProductName(item.optString("ProductName"));
						bean.setStatus(item.optString("Status"));
						bean.setAmount(item.optString("Amount"));
						bean.setYears(item.optString("Years"));
						bean.setCreateTime(item.optString("CreateTime"));
						bean.setCity(item.optString("City"));
						bean.setLoanType(item.optString("LoanType"));
						// Agent fields are set only when both Accept and Accept.Agent are present;
						// otherwise the bean keeps the agent values it was built with.
						JSONObject obj=item.optJSONObject("Accept");
						if (obj!=null) {
							JSONObject joag=obj.optJSONObject("Agent");
							if (joag!=null) {
								bean.getAgent().setId(joag.optString("Id"));
								bean.getAgent().setName(joag.optString("Name"));
								bean.getAgent().setPhone(joag.optString("Phone"));
								bean.getAgent().setPicture(joag.optString("Picture"));
							}
							
						}
						mBookingList.add(bean);
					}
					initWithLayout(ViewLayout.All_Close, null);
					contentLayout.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				// Advanced only on a true result, so a rejected or unparsable page is requested
				// again by the next pull-up.
				mIndex++;
			}else {
				Utility.Toast(this, object.getString("message"));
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
		// Runs on every return to the screen, so the list is cleared and reloaded from page 1 each
		// time, including the first start after onCreate.
		if (isLoginNow()) {
			initWithData(true, true);
		}else {
			contentLayout.setVisibility(View.GONE);
		}
	}
}
