/*
 * Stand-in for com.umeng.socialize.controller.UMSocialService (Umeng social SDK v4), which no registry
 * serves. A share service is not rebuilt: this one takes the content to share, and directShare tells the
 * listener that the share started and then that it ended without being shared (a code other than 200,
 * the success code).
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {

    /** The code onComplete gets: nothing was shared, as there is no share service here. */
    public static final int NOT_SHARED = -1;

    private final SocializeEntity entity;
    private BaseShareContent shareMedia;
    private String shareContent;
    private UMImage shareImage;
    private String appWebSite;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public void setShareMedia(BaseShareContent media) {
        shareMedia = media;
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareImage(UMImage image) {
        shareImage = image;
    }

    public void setAppWebSite(SHARE_MEDIA platform, String url) {
        appWebSite = url;
    }

    public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, NOT_SHARED, entity);
    }
}
