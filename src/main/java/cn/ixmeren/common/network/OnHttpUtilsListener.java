package cn.ixmeren.common.network;

/**
 * HttpUtils初始化的监听
 */
public interface OnHttpUtilsListener {

    /**
     * HttpUtils初始化完成的回调
     * @param httpUtils
     */
    public void onInit(AbsHttpUtils httpUtils);
}
