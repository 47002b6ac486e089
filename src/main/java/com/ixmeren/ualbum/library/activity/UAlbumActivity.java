/*
 * Shows the device's images in a three-column grid, with a drawer of folders and a horizontal
 * strip of chosen images, and returns the chosen list to the caller. onCreate asks for
 * read-storage permission and only then runs init. init must set up the toolbar, then the views,
 * then the data, because initData uses the label, list, grid and preview button found earlier.
 * UAlbumLoader reports back through onAlbumLoadStart, through onAlbumFilt for each preselected
 * image from the UALBUM_FILTER extra, and through onAlbumLoadFinish with a map of folders.
 * Selection flows from the grid adapter through onCanSelect and onSelected, which keep
 * mSelectedImages, the strip, the count label and the preview button in step; OK returns
 * mSelectedImages under UALBUM_RESULT.
 */
package com.ixmeren.ualbum.library.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmeren.ualbum.library.R;
import com.ixmeren.ualbum.library.adapter.UAlbumAdapter;
import com.ixmeren.ualbum.library.adapter.UAlbumFolderAdapter;
import com.ixmeren.ualbum.library.adapter.UAlbumSelectedAdapter;
import com.ixmeren.ualbum.library.i.OnAlbumLoaderListener;
import com.ixmeren.ualbum.library.i.OnResumePauseListener;
import com.ixmeren.ualbum.library.model.UImageBean;
import com.ixmeren.ualbum.library.model.UImageFolderBean;
import com.ixmeren.ualbum.library.util.UAlbumLoader;
import com.ixmeren.ualbum.library.util.UAlbumUtils;
import com.ixmeren.ualbum.library.util.UConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UAlbumActivity extends UAlbumBaseActivity implements OnAlbumLoaderListener,
        UAlbumAdapter.OnImageSelectListener, View.OnClickListener, UAlbumFolderAdapter.OnFolderSelectedListener
        , UAlbumSelectedAdapter.OnUAlbumSelectedLstener {

    /**
     * Default limit used when the caller sends no UALBUM_MAX_SIZE extra.
     */
    private static final int MAX_SIZE = 7;
    private Toolbar mToolbar;
    private TextView mTextView;
    private ListView mListView;
    private View bottomPlaceholder;

    private UAlbumAdapter adapter;
    private GridView mGridView;

    private ArrayList<UImageFolderBean> mFolderData;
    /**
     * Images of the folder currently shown. The grid adapter holds this list, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<UImageBean> mImages;
    /**
     * Images in pick order, holding beans from both onAlbumFilt and onSelected. This list backs
     * the strip adapter and is the list that is previewed and returned.
     */
    private List<UImageBean> mSelectedImages;
    private UAlbumFolderAdapter mFolderAdapter;
    private UAlbumLoader mUAlbumLoader;

    private RecyclerView mRecyclerView;
    private UAlbumSelectedAdapter mSelectedAdapter;

    /**
     * Folder map from the loader, keyed by folder id. Key 100000 holds the folder listed first,
     * shown on load and counted by getSelectedCount. The map is null until onAlbumLoadFinish runs.
     */
    private HashMap<Integer, UImageFolderBean> mAllData;
    private View mOkBtn;
    private View mPreviewBtn;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mActionBarDrawerToggle;

    private ProgressDialog mProgressDialog;

    /**
     * Selection limit read in initView. Zero or less makes onCanSelect refuse every new selection.
     */
    private int maxSize;
    /**
     * Paths of the images passed in UALBUM_FILTER, mapped to their beans. The map is handed to the
     * loader, which reports matches through onAlbumFilt.
     */
    private Map<String, UImageBean> mFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ualbum);

        // Without an SD card the activity stays open with no data and init never runs, so the
        // fields set there remain null.
        if (!UAlbumUtils.hasSDCard()) {
            Toast.makeText(this, "请插入SD卡", Toast.LENGTH_SHORT).show();
            return;
        }

        // Request code 10 keys both runnables in UAlbumBaseActivity. init runs only once the
        // permission is granted, at once if it is already held. On denial, dismissing the dialog
        // finishes the activity.
        requestPermission(10, Manifest.permission.READ_EXTERNAL_STORAGE, "该权限用作读取您的相册",
                new Runnable() {
                    @Override
                    public void run() {
                        init();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(UAlbumActivity.this)
                                .setTitle("提示")
                                .setMessage("授权失败，无法获取到您的个人相册")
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

    private void init() {
        initToolbar();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The try also absorbs the NullPointerException raised when init never ran (no SD card or
        // permission denied), so super.onDestroy is still reached.
        try {
            mFilter.clear();
            mFilter = null;

            mImages.clear();
            mImages = null;

            mUAlbumLoader = null;

            mAllData.clear();
            mFolderData.clear();

            mAllData = null;
            mFolderData = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("全部照片");
        mTextView = (TextView) findViewById(R.id.image_count);

        // Starts at 0 selected; initData overwrites this when the caller passes UALBUM_FILTER.
        mTextView.setText(String.format("已选(%s/%s)", 0, getIntent().getIntExtra("UALBUM_MAX_SIZE", MAX_SIZE)));

        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Drawer Layout
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.open, R.string.close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        // syncState aligns the toolbar's drawer icon with the drawer's current open state.
        mActionBarDrawerToggle.syncState();
        mDrawerLayout.setDrawerListener(mActionBarDrawerToggle);
    }

    private void initView() {
        maxSize = getIntent().getIntExtra("UALBUM_MAX_SIZE", MAX_SIZE);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The folder panel spans the screen minus 50dp. For example, a screen 1080 px wide at
        // density 3 gives 1080 - 150 = 930 px.
        int marginRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        FrameLayout layoutFolder = (FrameLayout) findViewById(R.id.layout_folder);
        ViewGroup.LayoutParams lp = layoutFolder.getLayoutParams();
        lp.width = screenWidth - marginRight;

        bottomPlaceholder = findViewById(R.id.bottom_placeholder);
        // Stays invisible until getSelectedCount or onAlbumFilt reveals it because something is
        // selected.
        bottomPlaceholder.setAlpha(0);

        mListView = (ListView) findViewById(R.id.list_view);

        mGridView = (GridView) findViewById(R.id.gridView);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("请稍后...");

        mPreviewBtn = findViewById(R.id.btn_preview);
        mPreviewBtn.setOnClickListener(this);
        mOkBtn = findViewById(R.id.btn_ok);
        mOkBtn.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // The horizontal layout makes the selected images scroll sideways in one row.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initData() {

        mFolderData = new ArrayList<>();
        mFolderAdapter = new UAlbumFolderAdapter(this, mFolderData);
        mFolderAdapter.setOnFolderSelectedListener(this);
        mListView.setAdapter(mFolderAdapter);

        mImages = new ArrayList<>();
        mSelectedImages = new ArrayList<>();

        mFilter = new HashMap<>();

        // Preselected images from the caller make the label and preview button reflect their count
        // at once. Their paths go into mFilter for the loader.
        if (getIntent().hasExtra("UALBUM_FILTER")) {
            List<UImageBean> filter = getIntent().getParcelableArrayListExtra("UALBUM_FILTER");
            mTextView.setText(String.format("已选(%s/%s)", filter.size(), maxSize));

            if (filter.size() > 0) {
                mPreviewBtn.setVisibility(View.VISIBLE);
            }

            for (UImageBean bean : filter) {
                mFilter.put(bean.getPath(), bean);
            }
            // Only the beans keyed by path in mFilter are kept; the list read from the intent is
            // emptied.
            filter.clear();
        }

        adapter = new UAlbumAdapter(this, mImages);
        adapter.setOnImageSelectListener(this);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());

        // Three square columns share the width minus 6dp. For example, 1080 px at density 3 gives
        // a space of 18 and (1080 - 18) / 3 = 354 px per side.
        int itemWidth = (screenWidth - space) / 3;
        adapter.setItemWidth(itemWidth);
        adapter.setItemHeight(itemWidth);
        mGridView.setAdapter(adapter);

        mSelectedAdapter = new UAlbumSelectedAdapter(this, mSelectedImages);
        mSelectedAdapter.setOnUAlbumSelectedLstener(this);
        mRecyclerView.setAdapter(mSelectedAdapter);

        mUAlbumLoader = UAlbumLoader.newIntance(this);
        mUAlbumLoader.setOnAlbumLoaderListener(this);
        // The filter must be set before load so that matches are reported through onAlbumFilt
        // during loading.
        mUAlbumLoader.setFilter(mFilter);

        mUAlbumLoader.load();

        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Lets a UConfig listener pause work while the user drags the grid and resume it
                // once scrolling stops. A fling changes nothing here.
                OnResumePauseListener onResumePauseListener = UConfig.getInstance().getOnResumePauseListener();
                switch (i) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (onResumePauseListener != null) {
                            onResumePauseListener.onResume(UAlbumActivity.this);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        if (onResumePauseListener != null) {
                            onResumePauseListener.onPause(UAlbumActivity.this);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_preview) {
            goPreview(0);
        } else if (id == R.id.btn_ok) {
            Intent data = new Intent();
            // mSelectedImages is created as an ArrayList in initData, so the cast holds.
            data.putParcelableArrayListExtra("UALBUM_RESULT", (ArrayList<? extends Parcelable>) mSelectedImages);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Sends the preview screen the clone() results with the preview flag set, plus the index to
     * open at.
     */
    private void goPreview(int position) {
        List<UImageBean> data = new ArrayList<>();
        for (UImageBean bean : mSelectedImages) {
            UImageBean temp = bean.clone();
            temp.setPreview(true);
            data.add(temp);
        }

        Intent intent = new Intent(this, UAlbumPreviewActivity.class);
        intent.putParcelableArrayListExtra("UALBUM_PREVIEW_DATA", (ArrayList<? extends Parcelable>) data);
        intent.putExtra("UALBUM_PREVIEW_POSITION", position);
        startActivity(intent);
    }

    /**
     * Counts selected flags across folder 100000 rather than mSelectedImages. As a side effect, it
     * fades the bottom placeholder and toggles the adapter's bottom state when the count crosses
     * between zero and nonzero. Every callback that changes the selection calls it.
     */
    private int getSelectedCount() {
        int selectCount = 0;
        UImageFolderBean bean = mAllData.get(100000);

        for (UImageBean subBean : bean.getImages()) {
            if (subBean.isSelected()) {
                selectCount++;
            }
        }
        if (selectCount > 0) {
            if (!adapter.isShowBottom()) {
                adapter.setShowBottom(true);
                bottomPlaceholder.animate().alpha(1).setDuration(300).start();
            }
        } else {
            if (adapter.isShowBottom()) {
                adapter.setShowBottom(false);
                bottomPlaceholder.animate().alpha(0).setDuration(300).start();
            }
        }
        return selectCount;
    }

    @Override
    public void onAlbumLoadStart() {
        // Dismissed in onAlbumLoadFinish.
        mProgressDialog.show();
    }

    @Override
    public void onAlbumFilt(UImageBean bean) {
        if (bean != null) {
            // Each preselected match joins the strip before the grid fills. The strip is refreshed
            // once, in onAlbumLoadFinish.
            mSelectedImages.add(bean);
            bottomPlaceholder.setAlpha(1);
        }
    }

    @Override
    public void onAlbumLoadFinish(HashMap<Integer, UImageFolderBean> albumData) {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        mAllData = albumData;
        mFolderData.clear();
        // Folder 100000 always comes first. The rest follow HashMap key order, which is
        // unspecified.
        mFolderData.add(mAllData.get(100000));
        Set<Integer> keys = mAllData.keySet();
        for (Integer id : keys) {
            if (id == 100000) {
                continue;
            }
            mFolderData.add(mAllData.get(id));
        }
        mFolderAdapter.notifyDataSetChanged();

        mImages.clear();
        mImages.addAll(mAllData.get(100000).getImages());
        adapter.notifyDataSetChanged();

        // The subtitle shows the image count of the displayed folder.
        mToolbar.setSubtitle(String.format("共张%d图片", mImages.size()));

        mSelectedAdapter.notifyDataSetChanged();
        if (mSelectedImages.size() > 0) {
            // Brings the last preselected image into view.
            mRecyclerView.smoothScrollToPosition(mSelectedImages.size() - 1);
        }
    }

    /**
     * Called before a grid item toggles. A path for which UAlbumUtils.isAamage is true is refused
     * with a toast. When isSelected is true, the limit is not checked. Otherwise the current count
     * must stay below maxSize: with maxSize 7, a count of 6 passes, while a count of 7 shows a
     * toast and returns false.
     */
    @Override
    public boolean onCanSelect(int position, boolean isSelected) {
        String name = mImages.get(position).getPath();
        if (UAlbumUtils.isAamage(name)) {
            Toast.makeText(UAlbumActivity.this, "该图片已损坏", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (isSelected) {
            return true;
        }

        int selectCount = getSelectedCount();
        if (maxSize > 0 && selectCount < maxSize) {
            return true;
        }
        Toast.makeText(UAlbumActivity.this, String.format("最大允许选择 %d 张图片", maxSize), Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Mirrors a toggle into mSelectedImages and the strip, then updates the label and preview
     * button from getSelectedCount.
     */
    @Override
    public void onSelected(int position, boolean isSelected) {
        UImageBean bean = mImages.get(position);
        if (!isSelected) {
            int size = mSelectedImages.size();
            // Matching by id finds the strip index for the removal animation. The break is needed
            // because remove shrinks the list whose size was read before the loop.
            for (int i = 0; i < size; i++) {
                if (mSelectedImages.get(i).getId() == bean.getId()) {
                    mSelectedImages.remove(bean);
                    mSelectedAdapter.notifyItemRemoved(i);
                    break;
                }
            }

        } else {
            mSelectedImages.add(bean);
            mSelectedAdapter.notifyItemInserted(mSelectedImages.size() - 1);
            // New picks go to the end of the strip, and the strip scrolls to show them.
            mRecyclerView.smoothScrollToPosition(mSelectedImages.size() - 1);
        }

        int selectCount = getSelectedCount();
        mTextView.setText(String.format("已选(%s/%s)", selectCount, maxSize));

        if (selectCount > 0) {
            mPreviewBtn.setVisibility(View.VISIBLE);
        } else {
            mPreviewBtn.setVisibility(View.GONE);
        }

    }

    @Override
    public void onFolderSelected(int position, UImageFolderBean folder) {
        // The drawer opens from the left, so choosing a folder closes it before the grid switches.
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }
        mToolbar.setTitle(folder.getName());

        mImages.clear();
        mImages.addAll(folder.getImages());
        adapter.notifyDataSetChanged();

        mToolbar.setSubtitle(String.format("共张%d图片", mImages.size()));
        // A newly chosen folder starts at its top.
        mGridView.smoothScrollToPosition(0);
    }


    @Override
    public void onUAlbumSelectedClick(int position, UImageBean bean) {
        // Opens the preview at the tapped bean's index in mSelectedImages, found by id. It falls
        // back to index 0 when no id matches.
        int size = mSelectedImages.size();
        for (int i = 0; i < size; i++) {
            if (mSelectedImages.get(i).getId() == bean.getId()) {
                goPreview(i);
                return;
            }
        }
        goPreview(0);
    }

    @Override
    public void onUAlbumSelectedDelete(int position, UImageBean bean) {
        int size = mSelectedImages.size();
        // The index stays 0 if no id matches, so the strip is told that item 0 went away.
        int index = 0;
        for (int i = 0; i < size; i++) {
            if (mSelectedImages.get(i).getId() == bean.getId()) {
                index = i;
                break;
            }
        }
        mSelectedImages.remove(bean);
        mSelectedAdapter.notifyItemRemoved(index);
        // The flag is cleared before the recount so that getSelectedCount, which reads flags in
        // folder 100000, reflects the deletion when the bean is held there.
        bean.setSelected(false);
        int selectCount = getSelectedCount();
        mTextView.setText(String.format("已选(%s/%s)", selectCount, maxSize));

        if (selectCount > 0) {
            mPreviewBtn.setVisibility(View.VISIBLE);
        } else {
            mPreviewBtn.setVisibility(View.GONE);
        }
    }
}
