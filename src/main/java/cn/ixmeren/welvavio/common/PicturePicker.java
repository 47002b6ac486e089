/*
 * Keeps a list of picked images and shows them in a grid found under the root view, with an extra
 * add cell at the end while fewer than max images are held. Tapping the add cell opens an action
 * sheet. Its delegate either takes a photo through UAlbumCamera, which reports back to
 * onTakePhotoSuccess, or starts the album screen, whose result onActivityResult merges in. Tapping
 * an image opens a preview screen. Images typed "http" count against the limit but stay out of the
 * album round trip. The host activity must forward onActivityResult and the saved-state calls, and
 * must call destroy last.
 */
package cn.ixmeren.welvavio.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixmeren.common.constant.Const;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.view.NoScrollGridView;
import cn.ixmeren.common.widget.ActionSheet;
import cn.ixmeren.common.widget.UListDialog;
import cn.ixmeren.welvavio.common.impl.OnResumePauseListenerImpl;
import cn.ixmeren.welvavio.common.impl.UImageLoaderListenerImpl;

import com.bumptech.glide.Glide;
import com.welvavio.R;
import com.ixmeren.ualbum.library.activity.UAlbumActivity;
import com.ixmeren.ualbum.library.activity.UAlbumPreviewActivity;
import com.ixmeren.ualbum.library.i.OnTakePhotoListener;
import com.ixmeren.ualbum.library.model.UImageBean;
import com.ixmeren.ualbum.library.util.UAlbumCamera;
import com.ixmeren.ualbum.library.util.UConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PicturePicker implements AdapterView.OnItemClickListener, OnTakePhotoListener {

    /**
     * Type marker for images already on a server: they load through HttpUtils.getImageUrl, survive
     * an album result and lower the album's limit.
     */
    public static final String PICTURE_TYPE_HTTP = "http";
    /**
     * Type set on every photo returned by the camera.
     */
    public static final String PICTURE_TYPE_CAMERA = "camera";

    public static final int REQ_CODE_UGALLERY = 220;

    public final String CAMERA_IMAGE_PATH = Const.APP_FOLDER_PHOTO;  //存放拍照图片的文件夹
    private final int MAX_SIZE_DEF = 7;

    private Activity activity;
    private PictureAdapter adapter;
    private View rootView;
    private LayoutInflater inflater;
    /**
     * Upper bound on held images; it decides whether the grid shows the add cell, and, less the
     * http images, it sets the album's limit.
     */
    private int max = MAX_SIZE_DEF;
    /**
     * When false, http images lose their delete button; other images always keep it.
     */
    private boolean canDeleteNetWorkPicture;

    private boolean showTagView = true;

    private UAlbumCamera uAlbumCamera;
    private ActionSheet photoActionSheet;
    private List<UImageBean> pictures;
    private NoScrollGridView gridView;
    /**
     * Choices offered when a tag label is tapped; a non-empty list also turns the labels on.
     */
    private List<String> tags = new ArrayList<>();
    private String estateName;

    /**
     * Uses the whole window as root, so the grid id may sit anywhere in the activity's layout.
     */
    public PicturePicker(Activity activity) {
        this.activity = activity;
        this.rootView = activity.getWindow().getDecorView();
        init();
    }

    /**
     * Looks up the grid only under anchorView, so anchorView must contain it.
     */
    public PicturePicker(Activity activity, View anchorView) {
        this.activity = activity;
        this.rootView = anchorView;
        init();
    }

    public static PicturePicker newInstance(Activity activity) {
        return new PicturePicker(activity);
    }

    public static PicturePicker newInstance(Activity activity, View anchorView) {
        return new PicturePicker(activity, anchorView);
    }

    /**
     * Builds the two-item sheet, whose ids 0 and 1 match the delegate's camera and album branches,
     * binds the adapter to the grid and registers this object for camera results.
     */
    private void init() {
        this.canDeleteNetWorkPicture = true;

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

        // If no view with this id is under rootView, the next line fails on a null reference.
        gridView = (NoScrollGridView) rootView.findViewById(R.id.pictrue_container);
        gridView.setOnItemClickListener(this);
        adapter = new PictureAdapter();
        gridView.setAdapter(adapter);

        uAlbumCamera = UAlbumCamera.newInstance(activity);
        uAlbumCamera.setOnTakePhotoListener(this);

    }

    public void openPicker() {
        photoActionSheet.show();
    }

    public String getEstateName() {
        return estateName;
    }

    /**
     * Rebuilds the item list rather than appending to it, so repeated calls never stack extra
     * items; the third item, id 2, appears only for a non-empty name.
     */
    public void setEstateName(String estateName) {
        this.estateName = estateName;

        List<ActionSheet.ASItem> items = new ArrayList<>();
        ActionSheet.ASItem camera = new ActionSheet.ASItem(0, "拍照", false, null);
        ActionSheet.ASItem album = new ActionSheet.ASItem(1, "相册", false, null);
        items.add(camera);
        items.add(album);

        if (!TextUtils.isEmpty(estateName)) {
            ActionSheet.ASItem library = new ActionSheet.ASItem(2, "小区图库", false, null);
            items.add(library);
        }
        photoActionSheet.setItems(items);
    }

    /**
     * Only max, the list and the delete flag are saved; tags and the estate name are not.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("PicturePicker_Max", max);
        // A copy: destroy() clears this list once the screen goes, and the saved state must outlive it.
        outState.putParcelableArrayList("PicturePicker_Pictures", new ArrayList<>(this.pictures));
        outState.putBoolean("PicturePicker_CanDeleteNetWorkPicture", canDeleteNetWorkPicture);
    }

    /**
     * The max key serves as the sign that onSaveInstanceState ran; the restored list replaces the
     * current one and the grid is redrawn.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        if (savedInstanceState.containsKey("PicturePicker_Max")) {
            max = savedInstanceState.getInt("PicturePicker_Max");
            pictures = savedInstanceState.getParcelableArrayList("PicturePicker_Pictures");
            canDeleteNetWorkPicture = savedInstanceState.getBoolean("PicturePicker_CanDeleteNetWorkPicture");
            refresh();
        }
    }

    public void setMax(int max) {
        this.max = max;
    }

    public boolean hasPicture() {
        return pictures.size() > 0;
    }

    public List<UImageBean> getPictures() {
        return pictures;
    }

    /**
     * Appends without a max check and without redrawing; call refresh afterwards.
     */
    public void addPictures(List<UImageBean> pictures) {
        this.pictures.addAll(pictures);
    }

    public void addTags(List<String> tags) {
        this.tags.addAll(tags);
    }

    public void addPicture(UImageBean picture) {
        pictures.add(picture);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void clear() {
        this.pictures.clear();
        refresh();
    }

    public void setCanDeleteNetWorkPicture(boolean canDeleteNetWorkPicture) {
        this.canDeleteNetWorkPicture = canDeleteNetWorkPicture;
        refresh();
    }

    /**
     * True once addTags has supplied at least one tag; getView uses it to show or hide every
     * label.
     */
    public boolean isShowTagView() {
        return tags.size() > 0;
    }

    /**
     * Drops references and empties the list; most methods dereference these fields, so nothing
     * else should be called afterwards.
     */
    public void destroy() {
        this.activity = null;
        this.adapter = null;
        this.uAlbumCamera = null;
        this.pictures.clear();
        this.pictures = null;
        this.inflater = null;
        this.rootView = null;
        this.photoActionSheet = null;
        this.gridView = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to the list size is the add cell, which exists only while fewer than
        // max images are held; with 3 images, position 3 opens the sheet and positions 0 to 2 open
        // the preview.
        if (position == pictures.size()) {
            if (onPictureSelectedListener != null) {
                onPictureSelectedListener.onSelectedClick();
            }
            this.openPicker();
        } else {

            // The preview flag is set on what clone() returns, not on the beans the grid lists.
            List<UImageBean> previews = new ArrayList<>();
            for (UImageBean image : pictures) {
                UImageBean clone = image.clone();
                clone.setPreview(true);
                previews.add(clone);
            }
            // The loader listener is set on the shared UConfig before each launch.
            UConfig.getInstance().setUImageLoaderListener(new UImageLoaderListenerImpl());

            Intent intent = new Intent(activity, UAlbumPreviewActivity.class);
            intent.putExtra("UALBUM_PREVIEW_POSITION", position);
            intent.putParcelableArrayListExtra("UALBUM_PREVIEW_DATA", (ArrayList<UImageBean>) previews);
            activity.startActivity(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 16374 is the request code the album launch uses; uAlbumCamera still receives every
        // result, this one included.
        if (requestCode == 16374 && resultCode == Activity.RESULT_OK) {
            List<UImageBean> result = data.getParcelableArrayListExtra("UALBUM_RESULT");

            // Every non-http image is dropped, because the album result holds the whole local
            // selection. Before a bean is dropped, a result with the same path takes over its
            // name, so tags survive reselection. For example, local a.jpg tagged X, http h and
            // result [a.jpg, b.jpg] give h, a.jpg tagged X, b.jpg.
            for (Iterator<UImageBean> it = pictures.iterator(); it.hasNext(); ) {
                UImageBean temp = it.next();
                if (PICTURE_TYPE_HTTP.equals(temp.getType())) {
                    continue;
                }

                for (UImageBean str : result) {
                    if (str.getPath() != null && str.getPath().equals(temp.getPath())) {
                        str.setName(temp.getName());
                        break;
                    }
                }
                it.remove();
            }

            addPictures(result);
            adapter.notifyDataSetChanged();
        }
        uAlbumCamera.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onTakePhotoSuccess(UImageBean picturePath) {
        // Camera photos are appended with no max check.
        picturePath.setType(PICTURE_TYPE_CAMERA);
        pictures.add(picturePath);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called just before the sheet opens when the add cell is tapped.
     */
    public OnPictureSelectedListener onPictureSelectedListener;

    public void setOnPictureSelectedListener(OnPictureSelectedListener onPictureSelectedListener) {
        this.onPictureSelectedListener = onPictureSelectedListener;
    }

    public interface OnPictureSelectedListener {
        void onSelectedClick();
    }

    private class ActionSheetDelegateImpl implements ActionSheet.ActionSheetDelegate {
        @Override
        public void actionSheetSelected(int at, ActionSheet.ASItem item) {
            if (at == 0) {
                // Photos are written to the app's photo folder under external storage.
                String outFilePath = Environment.getExternalStorageDirectory() + File.separator + CAMERA_IMAGE_PATH;

                uAlbumCamera.path(outFilePath).takePhoto();

            } else if (at == 1) {
                UConfig.getInstance().setUImageLoaderListener(new UImageLoaderListenerImpl());
                UConfig.getInstance().setOnResumePauseListener(new OnResumePauseListenerImpl());

                // A local copy, so the field is left unchanged: the album limit is max minus the
                // http images, and only local images go in the filter. Max 7 with 2 http and 3
                // local images sends 3 beans and a limit of 5.
                int max = PicturePicker.this.max;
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
        }
    }

    /**
     * Reads pictures and max directly, so each list change shows only after notifyDataSetChanged.
     */
    final class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // At or over max the add cell is left out: max 7 with 5 images gives 6 cells, and with
            // 7 images gives 7.
            if (max <= pictures.size()) {
                return pictures.size();
            }
            return pictures.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The add cell has no backing item and yields null.
            if (position < pictures.size()) {
                return pictures.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Recycled cells reuse their holder, so each branch below sets the visibility of both
            // the delete button and the tag again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.cell_item_published_grida, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.btnDel = convertView.findViewById(R.id.btn_del);
                holder.tagView = (TextView) convertView.findViewById(R.id.item_grida_tag);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Add cell: shows the add icon and hides the delete button and the tag.
            if (position == pictures.size()) {
                Glide.with(activity).load(R.drawable.icon_addpic_unfocused).into(holder.imageView);

                holder.btnDel.setVisibility(View.GONE);
                holder.tagView.setVisibility(View.GONE);
            } else {

                final UImageBean imagePath = pictures.get(position);
                if (isShowTagView()) {
                    holder.tagView.setVisibility(View.VISIBLE);
                    holder.tagView.setText(imagePath.getName());
                } else {
                    holder.tagView.setVisibility(View.GONE);
                }

                // Local paths load as given; http paths first pass through HttpUtils.getImageUrl.
                String url = imagePath.getPath();
                if (PICTURE_TYPE_HTTP.equals(imagePath.getType())) {
                    url = HttpUtils.getImageUrl(url);
                }

                Glide.with(activity)
                        .load(url)
                        .dontAnimate()
                        .placeholder(R.drawable.icon_image_hint)
                        .centerCrop()
                        .into(holder.imageView);

                int visible = View.VISIBLE;
                // http images keep their delete button unless canDeleteNetWorkPicture is false.
                if (PICTURE_TYPE_HTTP.equals(imagePath.getType()) && !canDeleteNetWorkPicture) {
                    visible = View.GONE;
                }
                holder.btnDel.setVisibility(visible);

                // Removes the captured bean rather than the position, so the right image goes even
                // if the list shifted after binding.
                holder.btnDel.setOnClickListener(v -> {
                    pictures.remove(imagePath);
                    notifyDataSetChanged();
                });

                TextView tagView = holder.tagView;
                // Opens a single-select list of tags, passing the label's current text to
                // setFiltration; the chosen value becomes the bean's name and the grid redraws.
                holder.tagView.setOnClickListener(v -> {
                    List<String> s = new ArrayList<>();
                    s.add(tagView.getText().toString());
                    UListDialog uListDialog = new UListDialog.Builder(activity)
                            .setData(tags)
                            .setFiltration(s)
                            .setMultiSelect(false)
                            .setTitle("图片标签")
                            .setCallback((multiSelect, title, values, extras) -> {
                                imagePath.setName((String) values.get(0));
                                notifyDataSetChanged();
                            })
                            .create();

                    uListDialog.show();
                });

            }

            return convertView;
        }

        final class ViewHolder {
            ImageView imageView;
            View btnDel;
            TextView tagView;
        }

    }

}
