/*
 * Shows the order passed from the previous screen, lets the user pick Alipay or WXpay, and runs
 * the payment through two server calls and a payment SDK. init turns the "data" extra into the
 * data map that initUI renders. payMet holds the chosen method and is sent with each request. The
 * pay button calls getPayData, which posts to ToPay and hands the returned data to UHAlipay or
 * UHWXPay. The outcome comes back through onResult for Alipay, or on onResume from
 * WXPayEntryActivity's stored response, and verifyPayResult posts it to Verify and shows the
 * server's verdict.
 */
package com.welvavio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.welvavio.common.AsyncHttpManager;
import cn.ixmeren.common.util.Utils;
import com.welvavio.other.LoadDialog;
import com.welvavio.pay.alipay.Result;
import com.welvavio.pay.alipay.UHAlipay;
import com.welvavio.pay.wxpay.UHWXPay;
import com.welvavio.wxapi.WXPayEntryActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayDetailsActivity extends BaseActivity implements View.OnClickListener, UHAlipay.OnAlipayListener {
	
	private TextView mOrderNumTV;
	private TextView mTitleTV;
	private TextView mDetTV;
	private TextView mTotalTV;
	private TextView mCNumTv;
	
	/**
	 * Order fields parsed from the "data" extra; stays null if that string fails to parse.
	 */
	private Map<String, Object> data;
	
	private static final String PAY_MET_ALIPAY = "Alipay";
	private static final String PAY_MET_WXPAY = "WXpay";
	
	/**
	 * Either PAY_MET_ALIPAY or PAY_MET_WXPAY. It is sent as PayService to both ToPay and Verify,
	 * and after ToPay it picks which SDK is called.
	 */
	private String payMet;
	
	private LoadDialog laodingDialog;
	
	private View mWXBtn;
	private View mAliPayBtn;
	private UHWXPay wx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			payMet = savedInstanceState.getString("payMet");
		}
		setContentView(R.layout.activity_pay_details);
		initWithCommonTitle("支付", ButtonType.None, ButtonType.None);
		init();
		initUI();
	}
	
	private void init() {
		// Alipay is the default until PayChoiceListener records a tap on the WXpay button.
		payMet = PAY_MET_ALIPAY;
		mWXBtn = fv(R.id.welvavio_pay_det_pay_btn_weixin);
		mAliPayBtn = fv(R.id.welvavio_pay_det_pay_btn_alipay);
		mWXBtn.setOnClickListener(new PayChoiceListener());
		mAliPayBtn.setOnClickListener(new PayChoiceListener());
		
		mOrderNumTV = (TextView) fv(R.id.welvavio_pay_det_ordernum);
		// The number is shown grouped in fours for reading, while every request uses the ungrouped
		// extra.
		String orderNum = Utils.formatNumberForRight(4, " ", getIntent().getExtras().getString("orderNum"));
		mOrderNumTV.setText(orderNum);
		mTitleTV = (TextView) fv(R.id.welvavio_pay_det_name);
		mDetTV = (TextView) fv(R.id.welvavio_pay_det);
		mTotalTV = (TextView) fv(R.id.welvavio_pay_det_total);
		mCNumTv = (TextView) fv(R.id.welvavio_pay_det_cnum);
		
		fv(R.id.welvavio_pay_det_gopay).setOnClickListener(this);
		
		laodingDialog = new LoadDialog(this, "请稍候...");
		
		// Registers this activity with the shared UHAlipay instance so Alipay outcomes arrive in
		// onResult.
		UHAlipay.getInstanse().setOnAlipayListener(this);
		
		wx = new UHWXPay(this);
		// Clears the stored WXpay response while the screen is set up, since onResume verifies
		// whatever non-null response getResp returns.
		WXPayEntryActivity.setResp(null);
		
		try {
			JSONObject jsonObj = new JSONObject(getIntent().getExtras().getString("data"));
			data = Utils.createMapFromJsonObject(jsonObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void initUI() {
		mTitleTV.setText(data.get("EstateName").toString());
		
		// Room, Hall and Toilet get their unit only when non-empty, so values 2, 1, 1 with Size 90
		// and FloorLevel 5 read "2室1厅1卫 | 90m² | 5", and an empty part simply drops out.
		String room = data.get("Room").toString();
		if (TextUtils.isEmpty(room)) {
			room = "";
		} else {
			room += "室";
		}
		
		String hall = data.get("Hall").toString();
		if (TextUtils.isEmpty(hall)) {
			hall = "";
		} else {
			hall += "厅";
		}
		
		String toilet = data.get("Toilet").toString();
		if (TextUtils.isEmpty(toilet)) {
			toilet = "";
		} else {
			toilet += "卫";
		}
		
		String size = data.get("Size") + "m²";
		String floorLevel = data.get("FloorLevel").toString();
		String cont = String.format("%s%s%s | %s | %s", room, hall, toilet, size, floorLevel);
		mDetTV.setText(cont);
		mCNumTv.setText("合同编号：" + data.get("ContractNumber").toString());
		
		mTotalTV.setText("总价：￥" + data.get("Amount").toString());
		
		// The Logo value is appended directly to serverUrl to form the image address.
		String imgUrl = String.format("%s%s", AsyncHttpManager.serverUrl, data.get("Logo").toString());
		ImageLoader.getInstance().displayImage(imgUrl, (ImageView)fv(R.id.welvavio_pay_det_logo));
	}

	@Override
	public void onClick(View view) {
		getPayData();
	}
	
	/**
	 * Shared by both method buttons. The tapped button's radio gets icon_clik and a true tag, the
	 * other gets icon_quan and false, and payMet follows. Any view other than the WXpay button
	 * selects Alipay.
	 */
	private final class PayChoiceListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			ImageView wxIcon = (ImageView) fv(R.id.welvavio_pay_det_pay_radio_weixin);
			ImageView alipayIcon = (ImageView) fv(R.id.welvavio_pay_det_pay_radio_alipay);
			
			if (R.id.welvavio_pay_det_pay_btn_weixin == v.getId()) {
				wxIcon.setTag(true);
				alipayIcon.setTag(false);
				wxIcon.setImageResource(R.drawable.icon_clik);
				alipayIcon.setImageResource(R.drawable.icon_quan);
				payMet = PAY_MET_WXPAY;
			} else {
				wxIcon.setTag(false);
				alipayIcon.setTag(true);
				wxIcon.setImageResource(R.drawable.icon_quan);
				alipayIcon.setImageResource(R.drawable.icon_clik);
				payMet = PAY_MET_ALIPAY;
			}
		}
	}
	
	private void getPayData() {
		JSONObject jsonObject = new JSONObject();
        try {
            // The same raw order number is used as the body's Id and as the last path segment.
            final String orderNum = getIntent().getExtras().getString("orderNum"); 
            jsonObject.put("Id", orderNum);
            jsonObject.put("PayService", payMet);
            
            laodingDialog.show();
            
            httpClient.post("api/Order/ToPay/" + orderNum, user.getString("accessToken"),
                    jsonObject, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, JSONObject response) {
                        	laodingDialog.dismiss();
                            try {
                            	if(200 != statusCode){
			                        String msg = response.getString("message");
			                        messageBox.Error(msg);
                        		}else{
                        			// Even a 200 response carries its own result flag: false shows
                        			// the server's message, and true means "data" holds what the
                        			// SDK needs.
                        			boolean result = response.getBoolean("result");
                        			if (!result) {
                        				String msg = response.getString("message");
				                        messageBox.Error(msg);
                        			} else {
                        				// Cleared again right before the SDK starts, so a response
                        				// from an earlier attempt cannot be verified in place of
                        				// this one.
                        				WXPayEntryActivity.setResp(null);
                        				// For Alipay the "data" string is passed on whole as the
                        				// order info; for WXpay it is itself JSON, turned into a
                        				// string map for wx.pay.
                        				if (payMet.equals(PAY_MET_ALIPAY)) {
                        					String orderInfo = response.getString("data");
                        					UHAlipay.getInstanse().pay(PayDetailsActivity.this, orderInfo);
                        				} else {
                        					String jsonData = response.getString("data");
                        					JSONObject jsonObj = new JSONObject(jsonData);
                        					Map<String, String> payData = Utils.createMapFromJsonObject(jsonObj);
                        					NSLog(jsonObj.toString());
                        					wx.pay(orderNum, payData);
                        				}
                        			}
                        		}
							} catch (JSONException e) {
								e.printStackTrace();
							}
                        }

                        @Override
                        public void onFailure(Throwable e, JSONObject errorResponse) {
                        	laodingDialog.dismiss();
                        	messageBox.Error(NETWORTERROR);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public void onResult(Result result) {
		// parseResult is called before the getters are read. The numeric code is sent as text, so
		// a code of 6 becomes "6".
		result.parseResult();
		verifyPayResult(result.getResult(), result.getResultCode() + "", result.getResultStatusMsg());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, including the hand-back after WXpay. A non-null
		// stored response is verified with its transaction as Result and errStr as status and
		// message.
		BaseResp resp = WXPayEntryActivity.getResp();
		if (resp != null) {
			// Appending "" turns a null errStr into the text "null" for ResultStatus, while the
			// bare null passed as msg drops Message, because JSONObject.put removes a key given
			// null.
			verifyPayResult(resp.transaction, resp.errStr + "", resp.errStr);
		}
	}
	
	/**
	 * Posts the SDK outcome to Verify for the same order. The server's result flag, not the SDK's
	 * report, chooses between the success box and an error.
	 */
	private void verifyPayResult(String result, String resultStatus, String msg) {
		JSONObject jsonObject = new JSONObject();
        try {
            final String orderNum = getIntent().getExtras().getString("orderNum"); 
            jsonObject.put("PayService", payMet);
            jsonObject.put("Result", result);
            jsonObject.put("ResultStatus", resultStatus);
            jsonObject.put("Message", msg);
            
            laodingDialog.show();
            
            httpClient.post("api/Order/Verify/" + orderNum, user.getString("accessToken"),
                    jsonObject, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, JSONObject response) {
                        	laodingDialog.dismiss();
                            try {
                            	NSLog(response.toString());
                            	if(200 != statusCode){
			                        String msg = response.getString("message");
			                        messageBox.Error(msg);
                        		}else{
                        			boolean result = response.getBoolean("result");
                        			if (!result) {
                        				String msg = response.getString("message");
				                        messageBox.Error(msg);
                        			} else {
                        				messageBox.Success("支付成功");
                        			}
                        		}
							} catch (JSONException e) {
								e.printStackTrace();
							}
                        }

                        @Override
                        public void onFailure(Throwable e, JSONObject errorResponse) {
                        	laodingDialog.dismiss();
                        	messageBox.Error(NETWORTERROR);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved so that a recreated activity keeps the chosen method.
		outState.putString("payMet", payMet);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Runs after onCreate and onStart, so this value replaces the Alipay default that init
		// sets even though onCreate already read it.
		payMet = savedInstanceState.getString("payMet");
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK  
                && event.getRepeatCount() == 0) {
			finish();
        }
		return false;
	}
}
