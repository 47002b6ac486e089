/*
 * Callbacks for the preview screen's two buttons, given the screen as context, the shown picture's
 * index and its entry.
 */
package cn.ixmeren.common.listener;

import android.content.Context;

import cn.ixmeren.common.models.ImagePreview;

/**
 * 图片预览界面的下载及分享操作监听
 */
public interface OnImagePreviewActionListener {

    void onDownloadClick(Context context, int position, ImagePreview preview);

    void onShareClick(Context context, int position, ImagePreview preview);
}
