/*
 * Parses an Alipay result string into a numeric status, a memo and a signed result, then maps the
 * status to a message. Call parseResult once after construction; until then the code is 0 and
 * every string is empty.
 */
package com.welvavio.pay.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果：AliPay.pay 返回的结果串，形如
 * resultStatus={9000};memo={说明};result={签名后的订单信息}
 */
public class Result {

	/**
	 * 每段是 key={value}；value 里可能有 ; 或 }，所以一段到下一个 ";key={" 或串尾才算完
	 */
	private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

	private String rawResult;

	private int resultCode;
	private String memo = "";
	private String result = "";
	private String resultStatusMsg = "";

	public Result(String rawResult) {
		this.rawResult = rawResult;
	}

	/**
	 * 取出 resultStatus、memo 和 result；读取各项之前调用
	 */
	public void parseResult() {
		Matcher matcher = FIELD.matcher(rawResult);
		// Unknown keys are skipped and a repeated key keeps its last value; for
		// resultStatus={6001};memo={};result={} the code becomes 6001 and the message is the
		// cancel text.
		while (matcher.find()) {
			String key = matcher.group(1);
			String value = matcher.group(2);
			if ("resultStatus".equals(key)) {
				try {
					// A non-numeric status becomes 0, which falls through to the default branch
					// and reports the memo.
					resultCode = Integer.parseInt(value.trim());
				} catch (NumberFormatException e) {
					resultCode = 0;
				}
			} else if ("memo".equals(key)) {
				memo = value;
			} else if ("result".equals(key)) {
				result = value;
			}
		}
		// This runs after the loop so that the default branch sees the memo that was just parsed.
		resultStatusMsg = getStatusMsg(resultCode);
	}

	/**
	 * 支付宝的结果码说明；不认识的码用结果串自带的 memo
	 */
	private String getStatusMsg(int code) {
		switch (code) {
		case 9000:
			return "订单支付成功";
		case 8000:
			return "正在处理中";
		case 4000:
			return "订单支付失败";
		case 6001:
			return "用户中途取消";
		case 6002:
			return "网络连接出错";
		default:
			return memo;
		}
	}

	/**
	 * 签名后的订单信息，交给服务器校验
	 */
	public String getResult() {
		return result;
	}

	/**
	 * resultStatus：9000 为支付成功
	 */
	public int getResultCode() {
		return resultCode;
	}

	public String getResultStatusMsg() {
		return resultStatusMsg;
	}
}
