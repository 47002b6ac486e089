/*
 * Shows a swipeable full-screen preview of an image list passed in through the launching Intent,
 * opening at a given index with a "current/total" counter. onCreate inflates the layout, then
 * initView wires the back button, the JazzyViewPager and its adapter, the page listener and the
 * page margin, and finally jumps to the start page. The list is read once from the Intent and
 * shared by the adapter and the page listener, which both use its size. A nested transformer tilts
 * pages about their bottom edge while they slide.
 */
package com.ixmeren.ualbum.library.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ixmeren.ualbum.library.R;
import com.ixmeren.ualbum.library.adapter.UAlbumPreviewAdapter;
import com.ixmeren.ualbum.library.model.UImageBean;
import com.ixmeren.ualbum.library.view.JazzyViewPager;

import java.util.List;

/**
 * 图片预览
 */
public class UAlbumPreviewActivity extends Activity {

    private JazzyViewPager mViewPager;
    private UAlbumPreviewAdapter albumPreviewAdapter;
    private List<UImageBean> data;
    private TextView mCurrentPositionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ualbum_preview);
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mViewPager = (JazzyViewPager) findViewById(R.id.view_pager);
        mViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);
        mCurrentPositionView = (TextView) findViewById(R.id.current_position);
        // The caller must put a parcelable list under this key, because both the adapter and the
        // counter call size() on it.
        data = getIntent().getParcelableArrayListExtra("UALBUM_PREVIEW_DATA");
        albumPreviewAdapter = new UAlbumPreviewAdapter(this, data, mViewPager);
        mViewPager.setAdapter(albumPreviewAdapter);
        mViewPager.addOnPageChangeListener(new OnPageChangeListenerImpl());

        // Converts 10dp to pixels for this screen, e.g. 20px at density 2.0, so the gap between
        // pages scales with display density.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, getResources().getDisplayMetrics());
        mViewPager.setPageMargin(pageMargin);

        // Defaults to the first page when the extra is absent; passing false jumps straight to the
        // page instead of scrolling through the ones before it.
        int position = getIntent().getIntExtra("UALBUM_PREVIEW_POSITION", 0);
        mViewPager.setCurrentItem(position, false);
        // Set here directly because the page listener may not fire for the initial page, e.g. when
        // position is 0; one-based, so index 2 of 5 shows "3/5".
        mCurrentPositionView.setText(String.format("%d/%d", position + 1, data.size()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewPager.removeAllViews();
    }

    private final class OnPageChangeListenerImpl implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Keeps the counter one-based and in step with the page the user swiped to.
            mCurrentPositionView.setText(String.format("%d/%d", i + 1, data.size()));
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    // 创建旋转切换类
    public class RotateDownPageTransformer implements ViewPager.PageTransformer {

        private static final float ROT_MAX = 20.0f;
        private float mRot;

        /**
         * position is the page's offset from the centre in page widths. Pages more than one page
         * away are reset to no rotation, and pages within that range rotate up to ROT_MAX degrees
         * about their bottom-centre. For example, -0.5 gives -10 degrees and 1 gives 20. The two
         * inner branches compute the same thing.
         */
        @Override
        public void transformPage(View page, float position) {
            Log.e("TAG", page + " , " + position + "");
            if (position < -1) {   //[-Infinity,-1)
                page.setRotation(0);
            } else if (position <= 1) { // [-1,1]
                if (position < 0) {
                    //[-1，0)
                    mRot = (ROT_MAX * position);
                    page.setPivotX(page.getMeasuredWidth() * 0.5f);
                    page.setPivotY(page.getMeasuredHeight());
                    page.setRotation(mRot);
                } else {
                    //[0，1]
                    mRot = (ROT_MAX * position);
                    page.setPivotX(page.getMeasuredWidth() * 0.5f);
                    page.setPivotY(page.getMeasuredHeight());
                    page.setRotation(mRot);
                }
            } else { // (1,+Infinity]
                page.setRotation(0);
            }
        }
    }
}
