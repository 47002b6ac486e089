/*
 * Builds a WeChat PayReq from parameters supplied by the server and sends it through an IWXAPI
 * created with the shared app id.
 */
package com.welvavio.pay.wxpay;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welvavio.share.Share;

import java.util.Map;

/**
 * UHOUSE微信支付：把服务器给的支付参数交给微信，
 * 支付结果由微信打开的 WXPayEntryActivity 收下
 */
public class UHWXPay {

	private IWXAPI api;

	public UHWXPay(Context context) {
		// The api object is created once per instance and reused by every pay call.
		api = WXAPIFactory.createWXAPI(context, Share.WX_APP_ID);
	}

	/**
	 * payData 是 api/Order/ToPay 返回的微信支付参数
	 */
	public void pay(String orderNum, Map<String, String> payData) {
		// Each field is looked up by the exact lower-case key shown, so a key in any other case is
		// not found.
		PayReq req = new PayReq();
		req.appId = param(payData, "appid");
		req.partnerId = param(payData, "partnerid");
		req.prepayId = param(payData, "prepayid");
		req.nonceStr = param(payData, "noncestr");
		req.timeStamp = param(payData, "timestamp");
		req.packageValue = param(payData, "package");
		req.sign = param(payData, "sign");
		// 订单号随结果带回，PayDetailsActivity 把它作为 Result 交给服务器校验
		req.transaction = orderNum;
		api.sendReq(req);
	}

	/**
	 * 参数取自 JSON，时间戳之类的值可能是数字
	 */
	private static String param(Map<String, String> payData, String key) {
		// A missing key yields null rather than the text "null", so that request field stays
		// unset.
		Object value = payData.get(key);
		return value == null ? null : value.toString();
	}
}
