/*
 * Stand-in for com.tencent.mm.sdk.modelbase.BaseResp (the old WeChat SDK), which no registry serves: the
 * answer WeChat gives the app, here to a pay request. Billing is not rebuilt: the WeChat stand-in
 * (openapi.WXAPIFactory) never answers ERR_OK.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;
    public String errStr;
    public String transaction;
}
