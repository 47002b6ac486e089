/*
 * Takes a photo into a file whose path the caller passes in the "path" extra. Permissions are
 * chained: camera (code 10) must be granted before write storage (code 11) is requested, and only
 * then does startCamera launch the capture app. Denying either permission shows a dialog whose
 * dismissal finishes the activity. Whatever the capture app returns, the same path goes back under
 * "finalPath" together with the capture's result code.
 */
package com.ixmeren.ualbum.library.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.io.File;

public class UAlbumCameraActivity extends UAlbumBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A plain black view fills the screen while the dialogs and the camera app take over.
        View content = new View(this);
        content.setBackgroundColor(Color.BLACK);
        setContentView(content);
        // The distinct codes 10 and 11 keep each request's Runnables apart in the base class maps.
        requestPermission(10, Manifest.permission.CAMERA, "该权限用拍照上传，请点击允许",
                new Runnable() {
                    @Override
                    public void run() {
                        requestPermission_WRITE_EXTERNAL_STORAGE();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(UAlbumCameraActivity.this)
                                .setTitle("提示")
                                .setMessage("授权失败，您无法使用拍照功能")
                                .setPositiveButton("知道了", null)
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                    }
                                }).create().show();
                    }
                });
    }

    private void requestPermission_WRITE_EXTERNAL_STORAGE() {
        requestPermission(11, Manifest.permission.WRITE_EXTERNAL_STORAGE, "该权限用作将照片保存大您的手机上",
                new Runnable() {
                    @Override
                    public void run() {
                        startCamera();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(UAlbumCameraActivity.this)
                                .setTitle("提示")
                                .setMessage("授权失败，您无法使用拍照功能")
                                .setPositiveButton("知道了", null)
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                    }
                                }).create().show();
                    }
                });
    }

    /**
     * 打开相机
     * <p>
     * MediaStore.EXTRA_OUTPUT
     * "output" 表示此什么不传就指会返回缩略图，
     * 得到的Data为Bitmap缩率图可能省略掉大部分重要的图像,
     * <p>
     * "android.intent.extra.videoQuality",0 表示品质 0表示低品质   1表示高品质
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getStringExtra returns null when "path" is missing, and new File(null) throws a
        // NullPointerException.
        File file = new File(getIntent().getStringExtra("path"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uriForFile = FileProvider.getUriForFile(this, "com.welvavio.fileProvider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        }

        // onActivityResult does not check this code, since this is the only request the activity
        // starts.
        startActivityForResult(intent, 14284);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        // The capture app writes the photo to the given file, so the result is the path rather
        // than the returned Intent. A cancelled capture forwards RESULT_CANCELED with the same
        // path.
        intent.putExtra("finalPath", getIntent().getStringExtra("path"));
        setResult(resultCode, intent);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored Intent so that later getIntent calls, such as those in startCamera
        // and onActivityResult, read the new path.
        setIntent(intent);
    }
}
