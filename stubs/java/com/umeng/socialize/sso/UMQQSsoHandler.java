/*
 * Stand-in for com.umeng.socialize.sso.UMQQSsoHandler (Umeng social SDK v4), which no registry serves:
 * the QQ sign-in that a share goes through. Sign-in is not rebuilt and there is no QQ client here,
 * so addToSocialSDK registers nothing.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler {

    private final Activity activity;
    private final String appId;
    private final String appKey;

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
    }

    public void addToSocialSDK() {
    }
}
