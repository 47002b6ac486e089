/*
 * Stand-in for com.umeng.socialize.weixin.controller.UMWXHandler (Umeng social SDK v4), which no registry
 * serves: the WeChat (or, with setToCircle, WeChat Moments) link that a share goes through. There is no
 * WeChat client here, so addToSocialSDK registers nothing.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

    private final Context context;
    private final String appId;
    private final String appSecret;
    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        this.context = context;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    public void addToSocialSDK() {
    }
}
