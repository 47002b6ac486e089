package com.ixmeren.ualbum.library.i;

import com.ixmeren.ualbum.library.model.UImageBean;
import com.ixmeren.ualbum.library.model.UImageFolderBean;

import java.util.HashMap;

/**
 * 相册加载回调，全部在主线程执行
 */
public interface OnAlbumLoaderListener {

    /**
     * 开始加载
     */
    void onAlbumLoadStart();

    /**
     * 已选过的图片（路径在过滤表中），每张一次，在onAlbumLoadFinish之前
     */
    void onAlbumFilt(UImageBean bean);

    /**
     * 加载完成，key为文件夹id，100000为全部照片
     */
    void onAlbumLoadFinish(HashMap<Integer, UImageFolderBean> albumData);
}
