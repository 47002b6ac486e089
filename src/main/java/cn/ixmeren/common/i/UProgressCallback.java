package cn.ixmeren.common.i;

/**
 * 上传进度回调
 */
public interface UProgressCallback {

    /**
     * @param total   总字节数
     * @param current 已写入字节数
     */
    void onProgress(long total, long current);
}
