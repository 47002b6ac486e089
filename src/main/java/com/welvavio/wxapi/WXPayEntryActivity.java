/*
 * Receives the WeChat SDK's intent, handles it with this activity as the handler, and stores the
 * delivered response in a static field so other screens can read it later through getResp. The
 * activity closes as soon as a response arrives, or when the intent is not one the SDK handles.
 */
package com.welvavio.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welvavio.share.Share;

/**
 * 微信支付回调：微信支付结束后打开本页。结果留在这里，
 * PayDetailsActivity 回到前台时取走并交给服务器校验
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Static so the response outlives this activity's quick finish; it holds only the latest
	 * response.
	 */
	private static BaseResp resp;

	private IWXAPI api;

	public static void setResp(BaseResp resp) {
		WXPayEntryActivity.resp = resp;
	}

	public static BaseResp getResp() {
		return resp;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, Share.WX_APP_ID);
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so getIntent matches the one just handled.
		setIntent(intent);
		if (!api.handleIntent(intent, this)) {
			finish();
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		setResp(resp);
		finish();
	}
}
