/*
 * The static start methods pack the pictures, the starting index and the button flags into the
 * intent. onCreate reads them back, builds one ImageView page per picture and keeps the title and
 * counter in step with the selected page. The action listener is a static field, so one listener
 * set before start serves every instance of the screen until it is replaced.
 */
package cn.ixmeren.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixmeren.common.listener.OnImagePreviewActionListener;
import cn.ixmeren.common.models.ImagePreview;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over a list of pictures, opened on one of them. Shows the title and the
 * "n/total" count of the current picture; a tap on a picture closes the screen. The download and
 * share buttons show only when asked for and hand on to the registered action listener.
 */
public class ImagePreviewActivity extends Activity {

    private static final String KEY_IMAGES = "images";
    private static final String KEY_INDEX = "index";
    private static final String KEY_DOWNLOAD = "download";
    private static final String KEY_SHARE = "share";

    /**
     * Shared by all instances; while it is null both buttons do nothing when tapped.
     */
    private static OnImagePreviewActionListener onImagePreviewActionListener;

    private List<ImagePreview> images;
    private ViewPager pager;
    private TextView titleView;
    private TextView indexView;

    /**
     * Share stays hidden in this overload.
     */
    public static void start(Context context, ArrayList<ImagePreview> images, int index, boolean download) {
        start(context, images, index, download, false);
    }

    public static void start(Context context, ArrayList<ImagePreview> images, int index, boolean download, boolean share) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(KEY_IMAGES, images);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra(KEY_DOWNLOAD, download);
        intent.putExtra(KEY_SHARE, share);
        context.startActivity(intent);
    }

    public static void setOnImagePreviewActionListener(OnImagePreviewActionListener listener) {
        onImagePreviewActionListener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // Deserialized from the extra put by start; a missing extra becomes an empty list, so the
        // adapter and showInfo see size 0 rather than null.
        images = (List<ImagePreview>) getIntent().getSerializableExtra(KEY_IMAGES);
        if (images == null) {
            images = new ArrayList<>();
        }
        pager = (ViewPager) findViewById(R.id.image_preview_pager);
        titleView = (TextView) findViewById(R.id.image_preview_title);
        indexView = (TextView) findViewById(R.id.image_preview_index);

        View download = findViewById(R.id.image_preview_download);
        download.setVisibility(getIntent().getBooleanExtra(KEY_DOWNLOAD, false) ? View.VISIBLE : View.GONE);
        download.setOnClickListener(v -> {
            if (onImagePreviewActionListener != null) {
                // The pager's current item is an index into images, and the listener gets it
                // together with its entry.
                int position = pager.getCurrentItem();
                onImagePreviewActionListener.onDownloadClick(this, position, images.get(position));
            }
        });
        View share = findViewById(R.id.image_preview_share);
        share.setVisibility(getIntent().getBooleanExtra(KEY_SHARE, false) ? View.VISIBLE : View.GONE);
        share.setOnClickListener(v -> {
            if (onImagePreviewActionListener != null) {
                int position = pager.getCurrentItem();
                onImagePreviewActionListener.onShareClick(this, position, images.get(position));
            }
        });

        pager.setAdapter(new PreviewAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showInfo(position);
            }
        });
        // With no index extra the first picture opens.
        int index = getIntent().getIntExtra(KEY_INDEX, 0);
        pager.setCurrentItem(index);
        // Called directly because selecting the page the pager already shows fires no
        // onPageSelected, which is the case for index 0.
        showInfo(index);
    }

    private void showInfo(int position) {
        // Skips an empty list or an index past the end, leaving the labels as laid out.
        if (position < 0 || position >= images.size()) {
            return;
        }
        titleView.setText(images.get(position).getTitle());
        // Counter is one-based, e.g. position 2 of 5 pictures shows "3/5".
        indexView.setText((position + 1) + "/" + images.size());
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page's ImageView itself as the key, so identity
            // comparison suffices.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new ImageView that destroyItem removes again, so only the pages the
            // pager keeps alive are held.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> finish());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide is tied to this activity, so loads stop with its lifecycle.
            Glide.with(ImagePreviewActivity.this).load(images.get(position).getUrl()).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
