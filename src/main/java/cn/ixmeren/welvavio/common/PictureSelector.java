/*
 * Holds a list of picked images with no view of its own. The list is fed by the camera through
 * onTakePhotoSuccess and by the album screen through onActivityResult. The sheet's first item
 * takes a photo, and any other item opens the album with the local images and a limit lowered by
 * the http ones. When max is below 2, a new photo replaces the list; otherwise the album opens
 * straight after the photo is taken. The host must forward onActivityResult; the listener hears
 * only of album results.
 */
package cn.ixmeren.welvavio.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;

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
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * 图片选择器
 */

public class PictureSelector implements OnTakePhotoListener {

    public static final String PICTURE_TYPE_HTTP = "http";

    /**
     * Folder under external storage where camera photos are written.
     */
    public final String CAMERA_IMAGE_PATH = Const.APP_FOLDER_PHOTO;
    private final String PATHS_SEPARATOR = "&";
    private final int MAX_SIZE_DEF = 7;

    private Activity activity;
    private View rootView;
    private LayoutInflater inflater;
    /**
     * Never above the default of 7, because setMax ignores larger values.
     */
    private int max = MAX_SIZE_DEF;

    private UAlbumCamera uAlbumCamera;
    private ActionSheet photoActionSheet;
    private List<UImageBean> pictures;
    private OnPictureSelectorListener onPictureSelectorListener;

    public PictureSelector(Activity activity) {
        this.activity = activity;
        this.rootView = activity.getWindow().getDecorView();
        init();
    }

    public PictureSelector(Activity activity, View anchorView) {
        this.activity = activity;
        this.rootView = anchorView;
        init();
    }


    private void init() {
        pictures = new ArrayList<>();
        inflater = activity.getLayoutInflater();

        List<ActionSheet.ASItem> items = new ArrayList<>();
        ActionSheet.ASItem camera = new ActionSheet.ASItem(0, "拍照", false, null);
        ActionSheet.ASItem album = new ActionSheet.ASItem(1, "相册", false, null);
        items.add(camera);
        items.add(album);

        photoActionSheet = new ActionSheet(activity);
        photoActionSheet.setItems(items);
        photoActionSheet.delegate = new ActionSheetDelegateImpl();

        uAlbumCamera = UAlbumCamera.newInstance(activity);
        uAlbumCamera.setOnTakePhotoListener(this);
    }

    public void openPicker() {
        photoActionSheet.show();
    }

    public void setMax(int max) {
        // Accepts only values below 7: setMax(9) leaves 7, while setMax(1) switches to
        // single-image mode.
        if (max < MAX_SIZE_DEF) {
            this.max = max;
        }
    }

    public boolean hasPicture() {
        return pictures.size() > 0;
    }

    public List<UImageBean> getPictures() {
        return pictures;
    }

    public void addPictures(List<UImageBean> pictures) {
        // Below 2 the new list replaces the old one. Otherwise the size is checked only before
        // adding, and the whole list goes in once that check passes.
        if (max < 2) {
            this.pictures.clear();
            this.pictures.addAll(pictures);
        } else if (this.pictures.size() < max) {
            this.pictures.addAll(pictures);
        }
    }

    public void addPicture(UImageBean picture) {
        pictures.add(picture);
    }

    public void clear() {
        this.pictures.clear();
    }

    /**
     * Removes only the first image whose path equals filePath and reports whether one was found.
     */
    public boolean delete(String filePath) {
        int index = -1;
        for (int i = 0; i < pictures.size(); i++) {
            UImageBean bean = pictures.get(i);
            if (bean.getPath().equals(filePath)) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            pictures.remove(index);
            return true;
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Drops all non-http images and puts the result in their place. No names are carried over.
        // The listener is then told.
        if (requestCode == 16374 && resultCode == Activity.RESULT_OK) {
            ArrayList<UImageBean> array = data.getParcelableArrayListExtra("UALBUM_RESULT");

            for (Iterator<UImageBean> it = pictures.iterator(); it.hasNext(); ) {
                UImageBean temp = it.next();
                if (PICTURE_TYPE_HTTP.equals(temp.getType())) {
                    continue;
                }
                it.remove();
            }

            addPictures(array);
            if (null != onPictureSelectorListener) {
                onPictureSelectorListener.onPictureSelector(this);
            }

        }
        uAlbumCamera.onActivityResult(requestCode, resultCode, data);
    }

    public void destroy() {

    }

    @Override
    public void onTakePhotoSuccess(UImageBean picturePath) {
        // Single mode: the photo replaces whatever was held. Otherwise it is added only if there
        // is room, and the album opens so picking can go on.
        if (max < 2) {
            pictures.clear();
            picturePath.setType("camera");
            pictures.add(picturePath);
        } else {
            if (pictures.size() < max) {
                picturePath.setType("camera");
                pictures.add(picturePath);
            }
            this.gotoPhotoAlbum();
        }
    }

    /**
     * Returns the paths in list order; http images give their stored path unchanged.
     */
    public JSONArray getStringPatchs() {
        JSONArray patchs = new JSONArray();
        for (int i = 0; i < pictures.size(); i++) {
            patchs.put(pictures.get(i).getPath());
        }
        return patchs;
    }

    private class ActionSheetDelegateImpl implements ActionSheet.ActionSheetDelegate {
        @Override
        public void actionSheetSelected(int at, ActionSheet.ASItem item) {
            // Any item other than 0 opens the album.
            if (at == 0) {
                String outFilePath = Environment.getExternalStorageDirectory() + File.separator + CAMERA_IMAGE_PATH;
                uAlbumCamera.path(outFilePath).takePhoto();
            } else {
                gotoPhotoAlbum();
            }
        }
    }

    public void gotoPhotoAlbum() {
        UConfig uConfig = UConfig.getInstance();
        uConfig.setUImageLoaderListener(new UImageLoaderListenerImpl());
        uConfig.setOnResumePauseListener(new OnResumePauseListenerImpl());

        // The album gets max minus the http images as its limit: max 7 with 1 http and 2 local
        // images sends 2 beans and 6. The request code 16374 must match the check in
        // onActivityResult.
        int max = this.max;
        List<UImageBean> filter = new ArrayList<>();
        for (UImageBean s : pictures) {
            if (!PICTURE_TYPE_HTTP.equals(s.getType())) {
                filter.add(s);
            } else {
                max--;
            }
        }
        Intent intent = new Intent(activity, UAlbumActivity.class);
        intent.putParcelableArrayListExtra("UALBUM_FILTER", (ArrayList<UImageBean>) filter);
        intent.putExtra("UALBUM_MAX_SIZE", max);
        activity.startActivityForResult(intent, 16374);
    }

    public void setOnPictureSelectorListener(OnPictureSelectorListener onPictureSelectorListener) {
        this.onPictureSelectorListener = onPictureSelectorListener;
    }

    public interface OnPictureSelectorListener {
        void onPictureSelector(PictureSelector selector);
    }

}
