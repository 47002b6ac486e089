/*
 * Shows a house photo album as a scrollable tab strip over a pager, with one tab and one
 * HousePhotoAlbumTagFragm page for each entry of the serialized "data" extra. The title text shows
 * position over count, and HousePhotoAlbumEvent traffic on EventBus updates it. The menu opens
 * HousePhotoAlbumExpandActivity with the same data. Picking an image there posts an expand event
 * that onEvent handles: setShowImagePos selects the matching tab and, after a delay, posts the
 * image index. Injection and initView must both run before setShowImagePos, which reads fileName,
 * filePath, tabList and the pager.
 */
package cn.ixmeren.welvavio.module.photo_album;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.ixmeren.common.util.StatusBarHelper;
import cn.ixmeren.welvavio.base.BaseActivity;
import cn.ixmeren.welvavio.base.BaseFragment;
import cn.ixmeren.welvavio.models.HousePhotoAlbumData;
import cn.ixmeren.welvavio.module.photo_album.adapter.HousePhotoAlbumTagAdapter;
import cn.ixmeren.welvavio.module.photo_album.event.HousePhotoAlbumEvent;
import cn.ixmeren.welvavio.module.photo_album.fragment.HousePhotoAlbumTagFragm;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/welvavio/housePhotoAlbum")
public class HousePhotoAlbumActivity extends BaseActivity {
    private Toolbar mToolbar;
    private TabLayout mTabLayout;
    private ViewPagerFixed mViewPager;
    /**
     * Pages, tab names and albumData entries share the index i throughout this class.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private List<String> tabList = new ArrayList<>();
    private ArrayList<HousePhotoAlbumData> albumData;
    /**
     * Written by the pager scroll listener and read by onPageSelected. 2 means the pixel offset
     * did not grow between callbacks; 1 means it grew.
     */
    private int pageerScrollDirection = 0;//滚动的方向
    /**
     * Compared against tab names, so it holds an album type name rather than a file name. filePath
     * holds the image path to look for inside that album.
     */
    @Autowired
    String fileName;
    @Autowired
    String filePath;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setShowImagePos, which reads the injected fileName and filePath.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.act_house_photo_album);
        // Pairs with unregister in onDestroy. Until then this activity receives every
        // HousePhotoAlbumEvent, including the ones it posts itself.
        EventBus.getDefault().register(this);
        initView();
        setShowImagePos();
    }

    private void initView() {
        if (getIntent().hasExtra("data")) {
            try {
                // A failed cast is caught and leaves albumData null, which gives zero tabs and
                // zero pages.
                albumData = (ArrayList<HousePhotoAlbumData>) getIntent().getSerializableExtra("data");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mToolbar = findView(R.id.toolbar);
        setSupportActionBar(mToolbar);
        StatusBarHelper.setStatusBarTransparent(this);
        StatusBarHelper.setStatusBarTextColorDark(HousePhotoAlbumActivity.this);

        // Pads the toolbar below the status bar that was made transparent just above.
        setToolBarCompatStatusBar();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        mToolbar.setNavigationOnClickListener(v -> finish());
        mToolbar.setTitle("");
        mTabLayout = (TabLayout) findView(R.id.tabLayout_tag);
        mViewPager = (ViewPagerFixed) findView(R.id.viewPage_tag);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // A null or empty album list leaves tabList empty, so both loops below do nothing.
        if (albumData != null && !albumData.isEmpty()) {
            for (int i = 0; i < albumData.size(); i++) {
                tabList.add(albumData.get(i).getTypeName());
            }
        }
        int size = tabList.size();
        for (int i = 0; i < size; i++) {
            HousePhotoAlbumTagFragm tagFragment;
            tagFragment = (HousePhotoAlbumTagFragm) getFragment(HousePhotoAlbumTagFragm.class, tabList.get(i));
            tagFragment.setTitle(tabList.get(i));
            // Sets the title to 1 over the first album's image count, matching the first page.
            if (i == 0) {
                // Uses the first album's path-list size as the total, e.g. "1/6" for six paths.
                uq.id(R.id.textView_title).text(String.format("%s/%s", 1, albumData.get(i).getFilePath().size()));
            }
            tagFragment.setImage(albumData.get(i).getFilePath());
            fragments.add(tagFragment);
        }

        // Setting the limit to the page count keeps every page alive while the user swipes.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new HousePhotoAlbumTagAdapter(getSupportFragmentManager(), fragments));
        mViewPager.setCurrentItem(0);
        mTabLayout.setupWithViewPager(mViewPager);
        // Drops the tabs that setupWithViewPager built, so the custom tabs added below replace
        // them one per page, in page order.
        mTabLayout.removeAllTabs();

        for (int i = 0; i < size; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            View view = LayoutInflater.from(this).inflate(R.layout.layout_photo_album_tab_item, null);
            TextView textView = findView(view, R.id.textView_album_tag);
            // The label combines the type name and the album's count, e.g. "Kitchen" with 12 gives
            // "Kitchen(12)".
            textView.setText(tabList.get(i) + "(" + albumData.get(i).getCount() + ")");
            tab.setCustomView(view);

            // 设置点击事件
            if (tab.getCustomView() != null) {
                // The parent of the custom view is the clickable tab view. Its tag stores the
                // index that mTabOnClickListener reads back.
                View tabView = (View) tab.getCustomView().getParent();
                tabView.setTag(i);
                tabView.setOnClickListener(mTabOnClickListener);
            }

            mTabLayout.addTab(tab);
        }


        //ViewPager滑动监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int lastValue = -1;

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // A zero offset means the page is at rest, so the direction is updated only while
                // dragging. For example, lastValue 300 and i1 200 gives 2, the case seen when
                // swiping back toward the earlier page.
                if (v != 0.000000f) {
                    if (lastValue >= i1) {
                        pageerScrollDirection = 2;
                    } else if (lastValue < i1) {
                        pageerScrollDirection = 1;
                    }
                }
                // Updated on every callback, including at rest, so each comparison uses the
                // previous pixel offset.
                lastValue = i1;
            }

            @Override
            public void onPageSelected(int i) {
                if (albumData == null) {
                    return;
                }
                int count = albumData.get(i).getCount();
                // A backward swipe lands on the album's last image, so the title shows
                // count/count, e.g. "8/8". Any other arrival shows "1/8".
                if (pageerScrollDirection == 2) {
                    uq.id(R.id.textView_title).text(String.format("%s/%s", count, count));
                } else {
                    uq.id(R.id.textView_title).text(String.format("%s/%s", 1, count));
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The index was stored as an Integer tag in initView, so this unboxing cast holds.
            int tag = (int) v.getTag();
            TabLayout.Tab tab = mTabLayout.getTabAt(tag);
            if (tab != null) {
                tab.select();
            }
            if (albumData == null) {
                return;
            }
            int count = albumData.get(tag).getCount();
            HousePhotoAlbumEvent event = new HousePhotoAlbumEvent();
            // Posts image index "0" and the album's count, as a string index like the "" + j in
            // setShowImagePos.
            event.setImageSelected("0", count);
            EventBus.getDefault().post(event);

        }
    };

    /**
     * 展开图片显示
     */
    private void setShowImagePos() {
        // Runs only when both a type name and a path are known, either injected at launch or set
        // by onEvent.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(filePath)) {
            return;
        }
        for (int i = 0; i < tabList.size(); i++) {
            //标题栏
            if (fileName.equals(tabList.get(i))) {
                // The page switches even if the path is not found below. In that case no event is
                // posted.
                mViewPager.setCurrentItem(i);
                HousePhotoAlbumData data;
                int size = albumData.get(i).getFilePath().size();
                for (int j = 0; j < size; j++) {
                    data = albumData.get(i);
                    if (filePath.equals(data.getFilePath().get(j))) {
                        HousePhotoAlbumEvent event = new HousePhotoAlbumEvent();
                        // The index goes out as a string, e.g. the third path gives "2" with the
                        // album's size.
                        event.setImageSelected("" + j, size);
                        // Posted 100 ms later through the pager's handler rather than at once, so
                        // the event follows the page change queued above.
                        mViewPager.postDelayed(() -> EventBus.getDefault().post(event), 100);
                        break;
                    }

                }
                // Stops at the first tab whose name matches.
                break;
            }
        }
    }

    /**
     * Delivered on the main thread because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HousePhotoAlbumEvent event) {
        if (event == null) {
            return;
        }
        if (!TextUtils.isEmpty(event.getTitle())) {
            uq.id(R.id.textView_title).text(event.getTitle());
        }
        // An expand event comes from HousePhotoAlbumExpandActivity. It carries the type name and
        // image URL, which reuse the same lookup as the launch extras.
        if (event.isExpand()) {
            fileName = event.getImgName();
            filePath = event.getImgPath();
            setShowImagePos();

        }
    }


    private void setToolBarCompatStatusBar() {
        // Only API 19 and up receive the status-bar padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
            mToolbar.setPadding(0, statusBarHeight, 0, 0);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_album_all_img, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_all_img) {
            // Sends albumData, which may be null, under the "data" key that
            // HousePhotoAlbumExpandActivity reads.
            ARouter.getInstance().build("/welvavio/housePhotoAlbumExpand").withSerializable("data", albumData).navigation();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
