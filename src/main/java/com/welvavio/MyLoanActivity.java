/*
 * Lists loan products from the finance list endpoint as a paged pull-to-refresh list, seven per
 * page. onCreate builds the list and calls initWithData for page 1. Pull-down reloads from page 1,
 * and pull-up raises mIndex before it requests the next page. JsonParser appends each item to
 * mList, the list the LoanAdapter was built with, and sets isLoadComplete once mTotal is covered,
 * which onRefresh checks before it pulls again. No access token is sent and no in-flight flag is
 * kept, so mIndex is moved before a request and stepped back if that request fails.
 */
package com.welvavio;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.welvavio.adapter.LoanAdapter;
import com.welvavio.common.AsyncHttpManager;
import com.welvavio.common.Utility;
import com.welvavio.models.LoanBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyLoanActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	private PullToRefreshListView listView;
	private LoanAdapter mAdapter;
	/**
	 * Page size sent as Limit and used in the end-of-list test in JsonParser.
	 */
	private static final int LIMIT = 7;
	private int mIndex = 1;
	private int mTotal = 0;
	private ArrayList<LoanBean> mList = new ArrayList<LoanBean>();
	/**
	 * Set when mTotal fits in the pages loaded; cleared only by initWithData with resetIndex.
	 */
	private boolean isLoadComplete=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_loan);
		initWithCommonTitle(getResources().getString(R.string.loan),
				ButtonType.None, ButtonType.None);
		initWithUI();
		initWithData(true, true);
	}

	protected void initWithUI() {
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		listView.getLoadingLayoutProxy(true, false).setPullLabel(
				getResources().getString(R.string.pull_to_refresh));
		listView.getLoadingLayoutProxy(false, true).setPullLabel(
				getResources().getString(R.string.pull_to_load_more));
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel(
				getResources().getString(R.string.release_to_refresh));
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getResources().getString(R.string.release_to_load_more));
		listView.setOnRefreshListener(this);
		mAdapter = new LoanAdapter(this, mList);
		listView.setAdapter(mAdapter);
	}

	protected void initWithData(boolean doClear, boolean resetIndex) {
		// The list is hidden for every request, including pull-up, and is shown again by
		// JsonParser or by the failure handler.
		listView.setVisibility(View.GONE);
		initWithLayout(ViewLayout.Loading, null);
		if (doClear) {
			mList.clear();
			mAdapter.notifyDataSetChanged();
		}
		if (resetIndex) {
			isLoadComplete = false;
			mIndex = 1;
		}
		StringBuffer strURL = new StringBuffer(AsyncHttpManager.serverUrl);
		strURL.append("api/Finance/List?Index=").append(mIndex)
				.append("&Limit=").append(LIMIT);
		NSLog(strURL.toString());
		try {
			// No access token argument is passed for this endpoint.
			httpClient.get(strURL.toString(), null,
					new AsyncHttpResponseHandler() {
						public void onSuccess(int statusCode, String result) {
							try {
								NSLog("Finance " + result);
								NSLog("success");
								JsonParser(result);
							} catch (Exception e) {
								e.printStackTrace();
							}
						};

						public void onFailure(Throwable error, String result) {
							NSLog("failuer");
							// A failed first page shows the Error layout with a retry that reloads
							// from scratch. Later pages step the page back, toast and show the list again,
							// so the loaded items stay.
							if (mIndex==1) {
								initWithLayout(ViewLayout.Error,
										new View.OnClickListener() {
											
											@Override
											public void onClick(View arg0) {
												initWithData(true, true);
											}
										});
							}else {
								mIndex--;
								initWithLayout(ViewLayout.All_Close, null);
								listView.setVisibility(View.VISIBLE);
								Utility.Toast(MyLoanActivity.this, NETWORTERROR);
							}
						};
					});

			// Closes the pull header as soon as the request is sent; JsonParser closes it again
			// when the response arrives.
			listView.onRefreshComplete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses one page and appends its items. When result is false nothing is added, but the list
	 * is still shown again. On a parse error it only toasts and closes the header.
	 */
	public void JsonParser(String result) {

		try {
			JSONTokener JsonParser = new JSONTokener(result);
			JSONObject object = (JSONObject) JsonParser.nextValue();
			if (object.optBoolean("result")) {
				JSONObject data = object.optJSONObject("data");
				mTotal = data.optInt("total");
				// mIndex already holds the page just received. With total 15 and LIMIT 7, pages 1
				// and 2 cover 7 and 14, and page 3 covers 21, so pull-up stops after page 3.
				if (mTotal<=mIndex*LIMIT) {
					isLoadComplete=true;
					listView.onRefreshComplete();
				}
				JSONArray jsonArray = data.optJSONArray("list");
				int size = jsonArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject json = jsonArray.optJSONObject(i);
					LoanBean loanBean = new LoanBean();
					loanBean.setId(json.optInt("Id"));
					loanBean.setTitle(json.optString("Title"));
					loanBean.setLoanAmount(json.optString("LoanAmount"));
					loanBean.setLoanYear(json.optString("LoanYear"));
					loanBean.setRepaymentMethod(json
							.optString("RepaymentMethod"));
					loanBean.setLoanInterest(json.optString("LoanInterest"));
					loanBean.setAppLoan(json.optString("AppLoan"));
					loanBean.setAgeLimit(json.optString("AgeLimit"));
					loanBean.setRequiredMaterials(json
							.optString("RequiredMaterials"));
					loanBean.setRemark(json.optString("Remark"));
					loanBean.setPhone(json.optString("Phone"));
					loanBean.setPhoto(json.optString("Photo"));
					loanBean.setLoanType(json.optString("LoanType"));
					mList.add(loanBean);
				}
				
			}

			mAdapter.notifyDataSetChanged();
			initWithLayout(ViewLayout.All_Close, null);
			listView.setVisibility(View.VISIBLE);
			listView.onRefreshComplete();
		} catch (Exception e) {
			Utility.Toast(this, JSONERROR);
			listView.onRefreshComplete();
		}

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
			String label = Utility.Datetime(this);
			refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					label);
			listView.postDelayed(new Runnable() {

				@Override
				public void run() {
					// With true, true, initWithData clears mList and resets mIndex and
					// isLoadComplete before it asks for page 1.
					initWithData(true, true);
					listView.onRefreshComplete();
				}
			}, 500);
		}
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			if (!isLoadComplete) {
				// The page number is raised before the request; onFailure lowers it again for
				// pages after the first, so the same page is asked for next time.
				mIndex++;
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
		// Only the first Back press finishes; false is returned for every key, so none is reported
		// as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
}
