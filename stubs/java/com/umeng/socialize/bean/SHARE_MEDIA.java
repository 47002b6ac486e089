/*
 * Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng social SDK v4), which no registry serves:
 * the platforms that com.welvavio.share.Share shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
