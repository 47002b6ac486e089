package cn.ixmeren.common.network;

/**
 * 请求结果的拦截监听
 */
public interface OnHttpResponseListener {

    /**
     * 请求是否要拦截
     * @return
     */
    public boolean intercept(UResponse<?> response);
}
