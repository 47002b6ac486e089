/*
 * Lets the user pick an image source from a two-item action sheet and sends the chosen image to
 * CropperActivity for cropping. Position 0 takes a photo with UAlbumCamera into a folder on
 * external storage. Any other position opens UAlbumActivity for a single album image. Both routes
 * end in start(), which launches the cropper with the image path and an optional aspect ratio. The
 * host activity must forward its onActivityResult calls here, because the camera, album and crop
 * results all arrive through that one method and are told apart by request code.
 */
package cn.ixmeren.welvavio.common.cropper;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import cn.ixmeren.common.constant.Const;
import cn.ixmeren.common.widget.ActionSheet;
import cn.ixmeren.welvavio.common.impl.OnResumePauseListenerImpl;
import cn.ixmeren.welvavio.common.impl.UImageLoaderListenerImpl;

import com.ixmeren.ualbum.library.activity.UAlbumActivity;
import com.ixmeren.ualbum.library.i.OnTakePhotoListener;
import com.ixmeren.ualbum.library.model.UImageBean;
import com.ixmeren.ualbum.library.util.UAlbumCamera;
import com.ixmeren.ualbum.library.util.UConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Cropper implements OnTakePhotoListener, ActionSheet.ActionSheetDelegate {

    /**
     * Request code for the CropperActivity result; the album picker uses the literal 16374.
     * onActivityResult checks both codes before its fallback branch, so any new code must be
     * checked there too or it falls through to uAlbumCamera.
     */
    private static final int REQUEST_CODE = 2123;

    public final String CAMERA_IMAGE_PATH = Const.APP_FOLDER_PHOTO;
    public static final String PICTURE_TYPE_HTTP = "http";
    private ActionSheet photoActionSheet;
    private Activity activity;
    private UAlbumCamera uAlbumCamera;
    private OnCropListener onCropListener;
    private int aspectRatioWidth;
    private int aspectRatioHeight;

    public Cropper(Activity activity) {
        this.activity = activity;
        init();
    }

    private void init() {
        List<ActionSheet.ASItem> actionSheetList = new ArrayList<>();
        // Item order matters: actionSheetSelected treats position 0 as camera and every other
        // position as album.
        ActionSheet.ASItem camera = new ActionSheet.ASItem(0, "拍照",false, null);
        ActionSheet.ASItem album = new ActionSheet.ASItem(1, "相册",false, null);
        actionSheetList.add(camera);
        actionSheetList.add(album);
        photoActionSheet = new ActionSheet(activity);
        photoActionSheet.setItems(actionSheetList);
        photoActionSheet.delegate = this;

        uAlbumCamera = UAlbumCamera.newInstance(activity);
        // Registering this object as listener is what routes a finished photo into
        // onTakePhotoSuccess and then start().
        uAlbumCamera.setOnTakePhotoListener(this);
    }

    public void openCropper() {
        photoActionSheet.show();
    }

    @Override
    public void actionSheetSelected(int position, ActionSheet.ASItem item) {
        if (position == 0) {
            // The camera result reaches the host's onActivityResult, falls into the else branch,
            // and is passed to uAlbumCamera, which then calls onTakePhotoSuccess.
            String cropperPhotoPath = Environment.getExternalStorageDirectory() + File.separator + CAMERA_IMAGE_PATH;
            uAlbumCamera.path(cropperPhotoPath).takePhoto();
        } else {
            // UConfig is a shared singleton, so these listeners are set again before every album
            // launch and apply to any other user of it.
            UConfig.getInstance().setUImageLoaderListener(new UImageLoaderListenerImpl());
            UConfig.getInstance().setOnResumePauseListener(new OnResumePauseListenerImpl());
            // An empty filter list and a max size of 1 are sent; onActivityResult uses only the
            // first returned image.
            ArrayList filter = new ArrayList<>();
            Intent albumIntent = new Intent(activity, UAlbumActivity.class);
            albumIntent.putParcelableArrayListExtra("UALBUM_FILTER", filter);
            albumIntent.putExtra("UALBUM_MAX_SIZE", 1);
            activity.startActivityForResult(albumIntent, 16374);
        }
    }

    /**
     * Order of checks: crop result, then album result, then everything else. A canceled crop or
     * album result also lands in the last branch and is handed to uAlbumCamera.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == activity.RESULT_OK) {
            String src = data.getStringExtra(CropperActivity.KEY_RESULT_SRC);
            if (onCropListener != null) {
                onCropListener.onCropSuccess(src);
            }
        } else if (requestCode == 16374 && resultCode == activity.RESULT_OK) {
            List<UImageBean> list = data.getParcelableArrayListExtra("UALBUM_RESULT");
            // An empty selection does nothing; otherwise the first image's path is cropped.
            if (list.size() > 0) {
                start(list.get(0).getPath());
            }
        } else {
            uAlbumCamera.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onTakePhotoSuccess(UImageBean UImageBean) {
        this.start(UImageBean.getPath());
    }

    private void start(String path) {
        Intent intent = new Intent(activity, CropperActivity.class);
        intent.putExtra(CropperActivity.KEY_PATH, path);
        // The ratio is sent only when both sides are positive; for example, width 16 and height 0
        // sends no extras, and CropperActivity keeps its 100:100 default.
        if (aspectRatioWidth > 0 && aspectRatioHeight > 0) {
            intent.putExtra(CropperActivity.KEY_ASPECT_RATIO_WIDTH, getAspectRatioWidth());
            intent.putExtra(CropperActivity.KEY_ASPECT_RATIO_HEIGHT, getAspectRatioHeight());
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /********************************** 配置 ****************************************/
    public int getAspectRatioWidth() {
        return aspectRatioWidth;
    }

    public void setAspectRatioWidth(int aspectRatioWidth) {
        this.aspectRatioWidth = aspectRatioWidth;
    }

    public int getAspectRatioHeight() {
        return aspectRatioHeight;
    }

    public void setAspectRatioHeight(int aspectRatioHeight) {
        this.aspectRatioHeight = aspectRatioHeight;
    }

    public void setOnCropListener(OnCropListener onCropListener) {
        this.onCropListener = onCropListener;
    }

    /**
     * 回调监听
     */
    public interface OnCropListener {
        /**
         * Receives the absolute path of the JPEG file that CropperActivity wrote.
         */
        void onCropSuccess(String src);
    }
}
