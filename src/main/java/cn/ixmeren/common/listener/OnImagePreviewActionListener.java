package cn.ixmeren.common.listener;

import android.content.Context;

import cn.ixmeren.common.models.ImagePreview;

/**
 * Actions of ImagePreviewActivity's download and share buttons.
 */
public interface OnImagePreviewActionListener {

    void onDownloadClick(Context context, int position, ImagePreview preview);

    void onShareClick(Context context, int position, ImagePreview preview);
}
