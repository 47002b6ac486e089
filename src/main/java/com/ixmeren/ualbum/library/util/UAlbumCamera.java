/*
 * Opens UAlbumCameraActivity to take a photo and turns its result into a UImageBean for the
 * listener. Call in this order: newInstance, path, optionally setOnTakePhotoListener, takePhoto,
 * then pass the host's onActivityResult through to this object.
 */
package com.ixmeren.ualbum.library.util;

import android.app.Activity;
import android.content.Intent;

import com.ixmeren.ualbum.library.activity.UAlbumCameraActivity;
import com.ixmeren.ualbum.library.i.OnTakePhotoListener;
import com.ixmeren.ualbum.library.model.UImageBean;

import java.io.File;

/**
 * 拍照：照片存到path指定的文件夹，文件名为当前毫秒数。宿主须把onActivityResult转给这里
 */
public class UAlbumCamera {

    /**
     * Marks a result as coming from takePhoto; onActivityResult ignores results with any other
     * request code.
     */
    private static final int REQUEST_CODE = 14285;

    private Activity activity;
    private String path;
    private OnTakePhotoListener onTakePhotoListener;

    private UAlbumCamera(Activity activity) {
        this.activity = activity;
    }

    public static UAlbumCamera newInstance(Activity activity) {
        return new UAlbumCamera(activity);
    }

    /**
     * @param outFile 存放照片的文件夹
     */
    public UAlbumCamera path(String outFile) {
        this.path = outFile;
        return this;
    }

    public void setOnTakePhotoListener(OnTakePhotoListener onTakePhotoListener) {
        this.onTakePhotoListener = onTakePhotoListener;
    }

    public void takePhoto() {
        // path must be set first, because new File(null) throws NullPointerException.
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The file name is the current millisecond count plus ".jpg", so each call names a new
        // file in the folder.
        File photo = new File(folder, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(activity, UAlbumCameraActivity.class);
        // The camera page gets the target file under "path", and its result is read back under
        // "finalPath".
        intent.putExtra("path", photo.getAbsolutePath());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 只处理拍照页返回的成功结果，其余忽略
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        UImageBean bean = new UImageBean();
        // Only the path is filled in; id stays 0 and name and type stay null.
        bean.setPath(data.getStringExtra("finalPath"));
        if (onTakePhotoListener != null) {
            onTakePhotoListener.onTakePhotoSuccess(bean);
        }
    }
}
