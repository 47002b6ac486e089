package com.ixmeren.ualbum.library.i;

import com.ixmeren.ualbum.library.model.UImageBean;

/**
 * 拍照回调
 */
public interface OnTakePhotoListener {

    /**
     * 拍照成功，bean的path为照片文件
     */
    void onTakePhotoSuccess(UImageBean bean);
}
