/*
 * Stand-in for com.umeng.socialize.media.QZoneShareContent (Umeng social
 * SDK v4), which no registry serves: the content of a share to QZone.
 */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
