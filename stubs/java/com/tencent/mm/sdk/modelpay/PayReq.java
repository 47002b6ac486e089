/*
 * Stand-in for com.tencent.mm.sdk.modelpay.PayReq (the old WeChat SDK), which no registry serves: a pay
 * request, with the pay parameters the merchant's server gave. transaction comes back in the answer.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {

    public String transaction;
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
