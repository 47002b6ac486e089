/*
 * Stand-in for com.umeng.socialize.media.QQShareContent (Umeng social
 * SDK v4), which no registry serves: the content of a share to QQ.
 */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
