/*
 * Stand-in for com.umeng.socialize.weixin.media.WeiXinShareContent (Umeng social
 * SDK v4), which no registry serves: the content of a share to WeChat.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
