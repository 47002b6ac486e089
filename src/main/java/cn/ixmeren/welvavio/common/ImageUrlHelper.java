package cn.ixmeren.welvavio.common;

import cn.ixmeren.common.network.HttpUtils;

/**
 * 图片地址处理
 */
public class ImageUrlHelper {

    /**
     * Address of a banner image on the current city's image server: a full http address stays as
     * it is, a relative one gets the server prefix.
     */
    public static String getNanNingImageUrl(String url) {
        return HttpUtils.getImageUrl(url);
    }
}
