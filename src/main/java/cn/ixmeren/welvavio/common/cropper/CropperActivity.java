/*
 * Shows an image in a fixed-ratio crop view, lets the user rotate it in 90-degree steps, and saves
 * the cropped area as a JPEG whose path is returned under KEY_RESULT_SRC. onCreate asks for
 * storage permissions; a grant leads to init(), and a denial shows a toast and finishes. init()
 * reads the ratio extras, wires the buttons, and loads either the KEY_DATA bytes or the KEY_PATH
 * file through Glide into cropTarget. Saving runs on a background executor and reports back
 * through the handler, which closes the loading dialog and sets the result.
 */
package cn.ixmeren.welvavio.common.cropper;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;

import cn.ixmeren.common.RotateTransformation;
import cn.ixmeren.common.constant.Const;
import cn.ixmeren.common.permission.MPermission;
import cn.ixmeren.common.permission.annotation.OnMPermissionDenied;
import cn.ixmeren.common.permission.annotation.OnMPermissionGranted;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.edmodo.cropper.CropImageView;
import com.welvavio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CropperActivity extends BaseActivity {

    public static final String KEY_DATA = "data";
    public static final String KEY_PATH = "path";
    public static final String KEY_ASPECT_RATIO_WIDTH = "width";
    public static final String KEY_ASPECT_RATIO_HEIGHT = "height";
    /**返回结果图片路径字段*/
    public static final String KEY_RESULT_SRC = "src";

    /**
     * 默认比例
     */
    public static final int DEFAULT_ASPECT_RATIO_VALUES = 100;
    private CropImageView mCropImageView;
    private Dialog loadDialog;
    /**
     * Holds the original source, a byte[] or a File, so each rotation reloads it from the source
     * rather than turning the shown bitmap. It stays null until a load starts, and rotate taps are
     * ignored until then.
     */
    private Object currentData;
    /**
     * Total angle measured from the original, cycling through 0, 90, 180 and 270.
     */
    private int rotateAngle = 0;
    /**
     * When the caller sends no ratio, the crop window stays at 100:100, which is square.
     */
    private int aspectRatioWidth = DEFAULT_ASPECT_RATIO_VALUES;
    private int aspectRatioHeight = DEFAULT_ASPECT_RATIO_VALUES;
    // CropImageView is no ImageView, so Glide hands it the loaded bitmap. Laid out before it had
    // one, the crop window lost the ratio; it takes it again once the bitmap is laid out.
    private final SimpleTarget<Bitmap> cropTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            mCropImageView.setImageBitmap(resource);
            mCropImageView.post(() -> mCropImageView.setAspectRatio(aspectRatioWidth, aspectRatioHeight));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropper);
        requestBasicPermission();
    }

    private void requestBasicPermission() {
        // Request code 1 must match the values in the annotations on the grant and denial handlers
        // below.
        MPermission.with(this).addRequestCode(1)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermission dispatches the outcome to the method annotated with the matching code.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(1)
    public void onBasicPermissionSuccess(){
        init();
    }

    @OnMPermissionDenied(1)
    public void onBasicPermissionFailed(){
        showToast("授权失败");
        finish();
    }

    private void init() {
        // If no SD card is present, the page shows an error and finishes once the dialog is
        // dismissed, before any image is loaded.
        if (!Utils.sdExist()) {// SD卡不存在
            messageBox.error("SD卡不存在").setOnDismissListener(dialog -> finish());
            return;
        }

        // Both extras are needed; if only one is present, the defaults stay.
        if (getIntent().hasExtra(KEY_ASPECT_RATIO_WIDTH)
                && getIntent().hasExtra(KEY_ASPECT_RATIO_HEIGHT)) {
            aspectRatioWidth = getIntent().getIntExtra(KEY_ASPECT_RATIO_WIDTH, DEFAULT_ASPECT_RATIO_VALUES);
            aspectRatioHeight = getIntent().getIntExtra(KEY_ASPECT_RATIO_HEIGHT, DEFAULT_ASPECT_RATIO_VALUES);
        }

        loadDialog = simpleLoading("请稍后...");
        uq.id(R.id.btn_back).clicked(v -> messageBox
                .confirm("您没有完成截图，确定要退出当前页面？", (dialog, which) -> finish()));
        uq.id(R.id.btn_rotate).clicked(view -> {
            if(currentData == null) return;

            // For example, 270 + 90 = 360 resets to 0, so the fourth tap shows the original
            // orientation again.
            rotateAngle += 90;
            if (rotateAngle >= 360) {
                rotateAngle = 0;
            }
            Glide.with(this).load(currentData).asBitmap()
                    .transform(new RotateTransformation(this, rotateAngle))
                    .into(cropTarget);
        });

        uq.id(R.id.btn_ok).clicked(view -> {
            // If no cropped bitmap comes back, the user gets a toast and stays on the page.
            Bitmap bitmap = mCropImageView.getCroppedImage();
            if(bitmap == null) {
                showToast("截图失败");
                return;
            }
            writeImageToSDCard(bitmap);
        });

        mCropImageView = (CropImageView) findView(R.id.CropImageView);
        // 设置是否开启基本的长宽比
        mCropImageView.setFixedAspectRatio(true);
        // 设置基本比例
        mCropImageView.setAspectRatio(aspectRatioWidth, aspectRatioHeight);
        // KEY_DATA wins when both extras are present; if neither is present, a RuntimeException is
        // thrown.
        if (getIntent().hasExtra(KEY_DATA)) {
            loadImageWithData(getIntent().getByteArrayExtra(KEY_DATA));
        } else if (getIntent().hasExtra(KEY_PATH)) {
            loadImageWithPath(getIntent().getStringExtra(KEY_PATH));
        } else {
            throw new RuntimeException(String.format("至少要存在一个%s或%s", KEY_PATH, KEY_DATA));
        }
    }

    private void loadImageWithData(byte[] data) {
        // An empty array is rejected the same way as null.
        if(data == null || data.length <= 0) {
            throw  new NullPointerException("data为空");
        }
        currentData = data;
        Glide.with(this).load(data).asBitmap().into(cropTarget);
    }

    private void loadImageWithPath(String imagePath) {
        if (TextUtils.isEmpty(imagePath))
            throw new NullPointerException("path为空");
        // The path is lowercased and must end in "gif", with no dot required, so "photo.GIF" is
        // also refused.
        if (imagePath.toLowerCase().endsWith("gif")) {
            showToast("不支持.gif图片");
            finish();
            return;
        }

        File file = new File(imagePath);
        if (!file.exists()) {
            showToast("图片不存在");
            finish();
            return;
        }

        try {
            // Files smaller than 30720 bytes are refused with a dialog that finishes the page on
            // dismiss. If reading the size throws IOException, it is only logged and the load goes
            // on.
            long fsize = Utils.getFileSize(file);
            if (30720L > fsize) {
                messageBox.error(String.format("当前图片大小为%s，不支持编辑小于%s的图片！",
                        Formatter.formatFileSize(this, fsize),
                        Formatter.formatFileSize(this, 30720L)))
                        .setOnDismissListener(dialog -> finish());
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        currentData = file;
        Glide.with(this).load(file).asBitmap().into(cropTarget);
    }

    private void writeImageToSDCard(final Bitmap bitmap) {
        // Each save creates a new single-thread executor. shutdown() still lets the submitted task
        // run and then lets the thread end. The loading dialog appears only after the task is
        // submitted.
        ExecutorService writeExecutor = Executors.newSingleThreadExecutor();
        writeExecutor.execute(() -> {

            File path = new File(Utils.sdPath() + "/" + Const.APP_FOLDER_PHOTO);
            if (!path.exists()) {
                path.mkdirs();
            }

            try {
                // The file name is the current time in milliseconds, placed in the same app photo
                // folder that Cropper uses for camera shots.
                File photo = new File(path.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
                System.out.println(photo.getAbsolutePath());

                FileOutputStream fos = new FileOutputStream(photo);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();

                // The bitmap is recycled only after a successful compress.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }

                // what 1 carries the saved file's absolute path; what 2 signals failure.
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = photo.getAbsolutePath();
                handler.sendMessage(msg);

            } catch (Exception e) {
                e.printStackTrace();
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        });
        writeExecutor.shutdown();
        loadDialog.show();
    }

    /**
     * The handler is created when the activity is constructed on the main thread, so handleMessage
     * runs on the UI thread and can safely dismiss the dialog and finish.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (loadDialog.isShowing()) {
                loadDialog.dismiss();
            }

            // The path goes back to the caller; in Cropper it reaches
            // OnCropListener.onCropSuccess.
            if (msg.what == 1) {
                Intent intent = new Intent();
                intent.putExtra(KEY_RESULT_SRC, (String) msg.obj);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                showToast("截图失败");
            }
        }

    };

    @Override
    public void onBackPressed() {
        // Back asks for the same confirmation as the back button before leaving.
        messageBox.confirm("您没有完成截图，确定要退出当前页面？", (dialog1, which) -> finish());
    }

    @Override
    protected void onDestroy() {
        // Drops the reference to the source bytes or file so it is not kept after the page closes.
        currentData = null;
        super.onDestroy();
    }
}
