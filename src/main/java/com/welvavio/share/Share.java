/*
 * Shares a title, text, link and the launcher icon through the Umeng social SDK. The targets are
 * QQ, QZone, WeChat, WeChat Moments and Sina Weibo. getInstance keeps one Share object but
 * replaces the static context on every call, so each share uses the context passed in most
 * recently. Each share method gets a service by a descriptor string and, except for Sina,
 * registers that platform's handler with the IDs below. It then sets the content and calls
 * directShare with a listener whose callbacks are empty.
 */
package com.welvavio.share;

import android.app.Activity;
import android.content.Context;

import com.welvavio.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**友盟分享
 *
 */
public class Share {

    private static Share mShare   = null;
    /**
     * This field is static and overwritten by each getInstance call. The QQ and QZone methods cast
     * it to Activity, so those calls need an Activity context.
     */
    private static Context context = null;

    public static final String WX_APP_ID     = "YOUR_WX_APP_ID";

    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    public static final String QQ_APP_ID     = "YOUR_QQ_APP_ID";

    public static final String QQ_APP_KEY    = "YOUR_QQ_APP_KEY";

    /**
     * The context is assigned before the instance check, so a call with a different context also
     * redirects the existing object.
     */
    public static Share getInstance(Context context) {

        Share.context = context;

        if (mShare == null) {
            mShare = new Share();
        }
        return mShare;
    }


    public Share() {
        init();
    }

    private void init() {
    }

    public void shareToQQ(String title, String content,String qqUrl) {

        // Each method asks for a service under its own descriptor string and sets that service's
        // share media before sharing.
        UMSocialService mController = UMServiceFactory.getUMSocialService("qq");

        // A new QQ handler is created and registered with the SDK on every call.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context, QQ_APP_ID, QQ_APP_KEY);
        qqSsoHandler.addToSocialSDK();


        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setTitle(title);
        qqShareContent.setTargetUrl(qqUrl);
        qqShareContent.setShareContent(content);
        qqShareContent.setShareImage(getShareImage());
        mController.setShareMedia(qqShareContent);
        mController.directShare(context, SHARE_MEDIA.QQ, snsPostListener);
    }

    public void shareToQZone(String title, String content,String qqUrl) {

        UMSocialService mController = UMServiceFactory.getUMSocialService("qzone");


        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) context, QQ_APP_ID, QQ_APP_KEY);
        qZoneSsoHandler.addToSocialSDK();


        QZoneShareContent qZoneShareContent = new QZoneShareContent();
        qZoneShareContent.setTitle(title);
        qZoneShareContent.setTargetUrl(qqUrl);
        qZoneShareContent.setShareContent(content);
        qZoneShareContent.setShareImage(getShareImage());
        mController.setShareMedia(qZoneShareContent);
        mController.directShare(context, SHARE_MEDIA.QZONE, snsPostListener);
    }


    public void shareToWX(String title,String content,String wchatUrl){

        UMSocialService mController = UMServiceFactory.getUMSocialService("wx");
        // A new WeChat handler is created and registered on every call, using the app ID and
        // secret constants.
        UMWXHandler wxHandler = new UMWXHandler(context, WX_APP_ID, WX_APP_SECRET);
        wxHandler.addToSocialSDK();

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(content);
        weixinContent.setTitle(title);
        weixinContent.setTargetUrl(wchatUrl);
        weixinContent.setShareImage(getShareImage());
        mController.setShareMedia(weixinContent);
        mController.directShare(context, SHARE_MEDIA.WEIXIN, snsPostListener);
    }


    public void shareToWxCircle(String title,String content,String wchatUrl){

        UMSocialService mController = UMServiceFactory.getUMSocialService("wxCircle");

        // 添加微信朋友圈
        UMWXHandler mUMWXHandler = new UMWXHandler(context, WX_APP_ID, WX_APP_SECRET);
        // setToCircle marks this handler for Moments rather than a chat.
        mUMWXHandler.setToCircle(true);
        mUMWXHandler.addToSocialSDK();

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(content);
        circleMedia.setTitle(content);
        circleMedia.setShareImage(getShareImage());
        circleMedia.setTargetUrl(wchatUrl);
        mController.setShareMedia(circleMedia);
        mController.directShare(context, SHARE_MEDIA.WEIXIN_CIRCLE, snsPostListener);
    }


    public void shareToSina(String content,String url) {

        UMSocialService mController = UMServiceFactory.getUMSocialService("sina");


        // 设置配置信息
        mController.setAppWebSite(SHARE_MEDIA.SINA, url);
        // 设置分享内容
        mController.setShareContent(content);
        mController.setShareImage(getShareImage());
        mController.directShare(context, SHARE_MEDIA.SINA, snsPostListener);
    }

    private UMImage getShareImage() {

        // Every platform receives the same launcher icon, loaded through the current static
        // context.
        return new UMImage(context, R.drawable.ic_launcher);
    }

    /**
     * Both callbacks are empty, so share success or failure codes go nowhere.
     */
    SocializeListeners.SnsPostListener snsPostListener = new SocializeListeners.SnsPostListener() {

        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        }
    };

}
