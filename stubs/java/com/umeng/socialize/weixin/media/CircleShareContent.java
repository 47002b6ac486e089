/*
 * Stand-in for com.umeng.socialize.weixin.media.CircleShareContent (Umeng social
 * SDK v4), which no registry serves: the content of a share to WeChat Moments.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
