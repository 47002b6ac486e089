/*
 * Stand-in for com.umeng.socialize.sso.QZoneSsoHandler (Umeng social SDK v4), which no registry serves:
 * the QZone sign-in that a share goes through. Sign-in is not rebuilt and there is no QQ client here,
 * so addToSocialSDK registers nothing.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler {

    private final Activity activity;
    private final String appId;
    private final String appKey;

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
    }

    public void addToSocialSDK() {
    }
}
