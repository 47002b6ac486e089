package com.welvavio.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信分享回调 需调用 WXCallbackActivity 并继承 而不是普通activity
 */
public class WXEntryActivity extends WXCallbackActivity {
}
