/*
 * Shows one loan booking, fetched from the server by the integer id passed in the launching
 * intent's "id" extra. onCreate binds the views first, then initWithData, because the response
 * callbacks write into those views. initWithData shows the loading state, hides the detail layout
 * and sends a GET with the user's access token. On success JsonParser fills bean, and setValue
 * copies its fields into the text views and reveals the layout. A network failure only shows a
 * toast.
 */
package com.welvavio;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.welvavio.common.AsyncHttpManager;
import com.welvavio.common.Utility;
import com.welvavio.models.MyBookingDetailBean;
import com.welvavio.view.ReboundScrollView;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyBookingDetailActivity extends BaseActivity {

	/**
	 * Stays null until JsonParser sees a true "result" flag, so onSuccess can skip setValue and
	 * leave the loading state on screen for a rejected response.
	 */
	private MyBookingDetailBean bean;
	private TextView mtxvProductName, mtxvAmount, mtxvYears, mtxvCity, mtxvStatus, mtxvDate, mtxvAgent, mtxvPhonenumber;
	private ReboundScrollView mLayout;
	/**
	 * Defaults to 0 when the intent has no "id" extra, which gives a request path ending in
	 * "FinancialBooking/0".
	 */
	private int detailID = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booking_detail);
		initWithCommonTitle("我的贷款详情", ButtonType.None, ButtonType.None);
		// Read before initWithData because the request URL is built from it.
		detailID = getIntent().getIntExtra("id", 0);
		initWithUI();
		initWithData();
	}
	private void initWithUI() {
		mtxvProductName = (TextView) findViewById(R.id.txv_dk_type);
		mtxvAmount = (TextView) findViewById(R.id.txv_dk_money);
		mtxvYears = (TextView) findViewById(R.id.txv_year);
		mtxvCity = (TextView) findViewById(R.id.txv_city);
		mtxvStatus = (TextView) findViewById(R.id.txv_status);
		mtxvDate = (TextView) findViewById(R.id.txv_date);
		mtxvAgent = (TextView) findViewById(R.id.txv_agent);
		mtxvPhonenumber = (TextView) findViewById(R.id.txv_phonenumber);
		mLayout = (ReboundScrollView) findViewById(R.id.layout_detail);
	}
	protected void initWithData(){
		// The detail layout stays hidden until setValue has filled every field, so partly filled
		// values never show; setValue reverses both steps.
		initWithLayout(ViewLayout.Loading, null);
		mLayout.setVisibility(ViewGroup.GONE);

		StringBuffer strURL = new StringBuffer(AsyncHttpManager.serverUrl);
		// For id 42 this builds serverUrl + "api/FinancialBooking/42".
		strURL.append("api/FinancialBooking/").append(detailID);
		
		// user.getString throws JSONException when there is no "accessToken", so in that case no
		// request is sent and the loading state remains.
		try {
			httpClient.get(strURL.toString(), user.getString("accessToken"), null,new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, String result) {
					NSLog(result);
					JsonParser(result);
					if (bean != null)
						setValue();
				}
				@Override
				public void onFailure(Throwable error,String result) {
					Utility.Toast(MyBookingDetailActivity.this,NETWORTERROR);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void JsonParser(String result){
		try {
			JSONTokener jsonTokener = new JSONTokener(result);
			JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
			NSLog("result"+jsonObject);
			// optBoolean gives false when the flag is missing, so a response without it is handled
			// as a failure and its "message" (or an empty string) is toasted.
			boolean success = jsonObject.optBoolean("result");
			if (success) {
				bean = new MyBookingDetailBean();
				
				JSONObject jsonChilds = jsonObject.optJSONObject("data");
				// optString returns "" for absent keys, so missing fields show as empty text
				// rather than failing.
				bean.setProductId(jsonChilds.optString("ProductId"));
				bean.setProductName(jsonChilds.optString("ProductName"));
				bean.setStatus(jsonChilds.optString("Status"));
				bean.setAmount(jsonChilds.optString("Amount"));
				bean.setYears(jsonChilds.optString("Years"));
				bean.setCreateTime(jsonChilds.optString("CreateTime"));
				bean.setCity(jsonChilds.optString("City"));
				
				// The agent sits two levels down, under "Accept" then "Agent"; if either object is
				// missing, the bean's agent keeps whatever it already holds.
				JSONObject jsonCs = jsonChilds.optJSONObject("Accept");
				if (jsonCs != null) {
					JSONObject aschComent = jsonCs.optJSONObject("Agent");
					if (aschComent != null) {
						bean.getAgent().setId(aschComent.optString("Id"));
						bean.getAgent().setName(aschComent.optString("Name"));
						bean.getAgent().setPhone(aschComent.optString("Phone"));
						bean.getAgent().setPicture(aschComent.optString("Picture"));
					}
				}
			}
			else
				Utility.Toast(MyBookingDetailActivity.this,jsonObject.optString("message"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void setValue(){
		mtxvProductName.setText(bean.getProductName());
		// An amount of "50" shows as "50万元" and a term of "12" as "12个月".
		mtxvAmount.setText(String.format("%s万元",bean.getAmount()));
		mtxvYears.setText(String.format("%s个月",bean.getYears()));
		mtxvCity.setText(bean.getCity());
		mtxvStatus.setText(bean.getStatus());
		mtxvDate.setText(slipTime(bean.getCreateTime()));
		mtxvAgent.setText(bean.getAgent().getName());
		mtxvPhonenumber.setText(bean.getAgent().getPhone());
		initWithLayout(ViewLayout.All_Close, null);
		mLayout.setVisibility(ViewGroup.VISIBLE);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event finishes the screen, so held-key repeats are ignored;
		// false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0) {
			finish();
		}
		return false;
	}
	
	/**
	 * Keeps the text before the first "T", which drops the time part of a timestamp written as
	 * date "T" time; a string without "T" comes back whole, and "" stays "".
	 */
	public String slipTime(String strTime)
	{
		String[] strs = strTime.split("T");
		
		return strs[0];
	}
}
