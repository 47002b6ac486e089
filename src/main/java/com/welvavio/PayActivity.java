/*
 * Lets a signed-in user type or scan an order number, checks it with the server, and opens
 * PayDetailsActivity with the order data. init runs from the first onResume and binds the input
 * field, the two buttons and the loading dialog. From then on the text watcher keeps the number
 * grouped as the user types. Both the pay button and a successful scan go through skipToNextPage,
 * which needs a user and a non-empty number before checkOrderNum sends a GET. On status 200 it
 * hands the order number and the raw JSON response to the next screen.
 */
package com.welvavio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.welvavio.common.AsyncHttpManager;
import cn.ixmeren.common.util.Utils;
import com.welvavio.other.LoadDialog;
import com.zxing.activity.CaptureActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code given to the scanner so onActivityResult can pick out its reply.
	 */
	public static final int SCAN_REQUEST_CODE = 1;
	
	private EditText mEditText;
	
	private boolean canFormat;
	
	private LoadDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		initWithCommonTitle("支付", ButtonType.None, ButtonType.None);
	}
	
	private void init() {
		mEditText = (EditText) fv(R.id.welvavio_act_pay_et);
		loadingDialog = new LoadDialog(this, "请稍候...");
		fv(R.id.welvavio_act_pay_btn).setOnClickListener(this);
		fv(R.id.welvavio_act_pay_scan).setOnClickListener(this);
		// Set before the watcher is attached, so the very first keystroke is already regrouped.
		canFormat = true;
		mEditText.addTextChangedListener(new TextWatcherImpl());
	}
	
	// Regroups the order number into blocks of four; canFormat blocks re-entry caused by setText.
	private final class TextWatcherImpl implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s,
				int start, int count, int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (canFormat) {
				canFormat = false;
				// Spaces are stripped before regrouping so old separators never count as
				// characters: typing 9 after "1234 5678" gives "1234 56789", which becomes
				// "123456789" here before formatNumberForRight regroups it.
				String orderNum = s.toString().trim().replace(" ", "");
				String fotmatStr = Utils.formatNumberForRight(4, " ", orderNum);
				mEditText.setText(fotmatStr);
				// Moves the cursor to the end after the text is replaced, so further typing
				// appends.
				mEditText.setSelection(fotmatStr.length());
				canFormat = true;
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {
			
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.welvavio_act_pay_btn:
			skipToNextPage();
			break;
		case R.id.welvavio_act_pay_scan:
			// The "action" extra tells CaptureActivity what is being scanned; its reply comes back
			// through onActivityResult under SCAN_REQUEST_CODE.
			Bundle bundle = new Bundle();
			bundle.putString("action", "scanOrderNumber");
			Intent it = new Intent(this, CaptureActivity.class);
			it.putExtras(bundle);
			startActivityForResult(it, SCAN_REQUEST_CODE);
			break;
		default:
			break;
		}
	}
	
	private void skipToNextPage() {
		// With no user the order is not checked; confirming the dialog only calls isLogin.
		if (user == null) {
			messageBox.Confirm("您还没有登录，是否跳转到登录页面？", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isLogin(PayActivity.this);
				}
			});
		} else {
			// Strips spaces the same way the watcher does, so the server gets the bare characters
			// without the display grouping.
			String orderNum = mEditText.getText().toString().trim().replace(" ", "");
			if (TextUtils.isEmpty(orderNum)) {
				messageBox.Warning("请输入订单号！");
			} else {
				checkOrderNum(orderNum);
			}
		}
	}
	
	private void checkOrderNum(final String orderNum) {
		loadingDialog.show();
	    try {
	        // Nothing is inserted between serverUrl and "api", so for order "12345678" the address
	        // is serverUrl followed directly by "api/Order/12345678".
	        String url = String.format("%sapi/Order/%s", AsyncHttpManager.serverUrl, orderNum);
	        httpClient.get(url, user.getString("accessToken"), null, new JsonHttpResponseHandler() {
	                @Override
	                public void onSuccess(int statusCode, JSONObject response) {
	                	try {
	                		loadingDialog.dismiss();
	                		// A callback with a non-200 code reads the server's text from the
	                		// capitalised "Message" key; a missing key throws and is only logged,
	                		// after the dialog is already dismissed.
	                		if(200 != statusCode){
		                        String msg = response.getString("Message");
		                        messageBox.Error(msg);
	                		}else{
	                			NSLog(response.toString());
		                        Bundle ex = new Bundle();
		                        ex.putString("orderNum", orderNum);
		                        ex.putString("data", response.toString());
		                        // The next screen receives the unformatted number and the response
		                        // as a string, which it parses itself.
		                        skipPage(PayDetailsActivity.class, ex);
	                		}
						} catch (JSONException e) {
							e.printStackTrace();
						}
	                }

	                @Override
	                public void onFailure(Throwable error, String content) {
	                	loadingDialog.dismiss();
	                	messageBox.Error(content);
	                }
	                
	            });
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 from the scanner is handled; any other code, or a null or empty
		// result, leaves the field as it was.
		if(requestCode == SCAN_REQUEST_CODE && 2 == resultCode) {
			final String resultStr = data.getStringExtra("result");
			if (resultStr != null && !"".equals(resultStr)) {
				// setText fires the watcher, so the scanned value is grouped first; skipToNextPage
				// then strips it again and checks it straight away.
				mEditText.setText(resultStr);
				skipToNextPage();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first, non-repeated back event finishes the screen; returning false leaves
		// every key, back included, unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK  
                && event.getRepeatCount() == 0) {
			finish();
        }
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// init runs on the first resume only, so views and listeners are bound once and not
		// again each time the screen returns.
		if (mEditText == null) {
			init();
		}
	}

}
