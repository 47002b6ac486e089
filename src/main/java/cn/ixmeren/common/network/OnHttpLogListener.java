package cn.ixmeren.common.network;

/**
 * Http Log Result
 */
public interface OnHttpLogListener {
    /**
     * Callback that receives an HttpLog instance.
     */
    public void onLogResult(HttpLog httpLog);
}
