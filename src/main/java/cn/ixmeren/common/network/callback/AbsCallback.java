package cn.ixmeren.common.network.callback;

import cn.ixmeren.common.network.Constants;
import cn.ixmeren.common.network.UResponse;

/**
 * 所有回调的基类
 */
public interface AbsCallback<T> extends Constants{
    /**
     * 回调请求的结果
     * @param response
     */
    public void callback(UResponse<T> response);
}
