/*
 * Pair of request strings: the address alone and the address with its parameters appended. Both
 * are null until set, and the class does no formatting of its own.
 */
package cn.ixmeren.common.network;

/**
 * 请求日志, 由 AbsHttpUtils.buildRequestUrl 生成并交给 OnHttpLogListener
 */
public class HttpLog {

    /**
     * 请求地址(不含参数)
     */
    private String reqUrl;

    /**
     * 拼接参数后的完整请求地址
     */
    private String reqUrlParams;

    public String getReqUrl() {
        return reqUrl;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public String getReqUrlParams() {
        return reqUrlParams;
    }

    public void setReqUrlParams(String reqUrlParams) {
        this.reqUrlParams = reqUrlParams;
    }
}
