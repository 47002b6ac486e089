/*
 * Stand-in for com.tencent.mm.sdk.openapi.IWXAPIEventHandler (the old WeChat SDK), which no registry
 * serves: what IWXAPI.handleIntent hands WeChat's answer to.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onResp(BaseResp resp);
}
