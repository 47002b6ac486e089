/*
 * Second-hand house home screen: a collapsing app bar holding the toolbar and search box, an
 * auto-scrolling banner, a four-item shortcut grid, and a paged list of recommended houses with a
 * footer link to the full listing. onCreate builds every view first and then starts the banner
 * request and the first list request. The banner and list adapters read from imgData and listData,
 * which the request callbacks fill. A successful banner load also starts fading the toolbar in as
 * the app bar collapses. Load-more increments the inherited pageNum and requests the next page,
 * and a search result opens the full list filtered by the chosen estate name.
 */
package cn.ixmeren.welvavio.module.used_house;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixmeren.common.util.StatusBarHelper;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.BaseActivity;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.data_service.NewHouseHomeDataService;
import cn.ixmeren.welvavio.data_service.UsedHouseDataService;
import cn.ixmeren.welvavio.models.ExpandMenu;
import cn.ixmeren.welvavio.models.ScrollPicData;
import cn.ixmeren.welvavio.models.UsedHouseListData;
import cn.ixmeren.welvavio.module.home.adapter.ExpandMenuPageAdapter;
import cn.ixmeren.welvavio.module.new_house.adapter.NewHouseHomePageAdapter;
import cn.ixmeren.welvavio.module.search.SearchActivity;
import cn.ixmeren.welvavio.module.used_house.adapter.UsedHouseHomeAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tmall.ultraviewpager.UltraViewPager;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/welvavio/usedHouseHome")
public class UsedHouseHomeActivity extends BaseActivity {

    /**
     * Matched in onActivityResult so that only the search screen's result is handled.
     */
    private static final int REQ_SEARCH_CODE = 0x000003e4;

    private Toolbar mToolbar;
    private AppBarLayout mAppBarLayout;
    private RecyclerView mRecyclerView;
    UsedHouseHomeAdapter mHomeAdapter;
    private UsedHouseDataService dataService;
    /**
     * Overlays loading and error states on the recycler view and is driven only by loadListData.
     */
    ILoadVew loadVew;
    SmartRefreshLayout refreshLayout;

    private UltraViewPager mViewPager;

    /**
     * Shared with mHomeAdapter by reference; pages are appended in arrival order and never cleared
     * here.
     */
    List<UsedHouseListData> listData = new ArrayList<>();
    /**
     * Shared with the banner adapter; each successful banner load replaces its whole contents.
     */
    private List<ScrollPicData> imgData = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: initView creates dataService, mHomeAdapter and loadVew, and initViewPager
        // sets mViewPager, all before the two loads whose callbacks use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_used_house_home);
        initView();
        initSearchView();
        initViewPager();
        loadImgData();
        loadListData();
    }

    private void initView() {
        mAppBarLayout = findView(R.id.appbarlayout);
        mToolbar = findView(R.id.toolbar);
        mToolbar.setTitle("");

        // Above Lollipop the status bar becomes transparent, so the toolbar is padded down by the
        // status bar height to keep it from being drawn underneath.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            StatusBarHelper.setStatusBarTransparent(this);
            setToolBarCompatStatusBar();
        }
        StatusBarHelper.setStatusBarTextColorDark(this);

        setToolbarBackMenuColor(getColorCompat(R.color.black));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(view -> finish());

        dataService = new UsedHouseDataService(this);
        mRecyclerView = findView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mHomeAdapter = new UsedHouseHomeAdapter(this, listData);
        // The detail route receives the clicked item's id converted to a string.
        mHomeAdapter.setClick((itemView, position, row, data) -> {
            UsedHouseListData model = (UsedHouseListData) data;
            ARouter.getInstance().build("/welvavio/usedHouseDetail").withString("id", model.getId() + "").navigation();
        });
        mRecyclerView.setAdapter(mHomeAdapter);
        // With its own nested scrolling off, the list scrolls as part of the enclosing layout
        // instead of separately.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusableInTouchMode(false);
        loadVew = new ULoadView(mRecyclerView);
        // Both need mHomeAdapter, so they must run after it is created.
        initHeaderView();
        initFooterView();

        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setNestedScrollingEnabled(true);
        // Pull-to-refresh is off and load-more is manual; each trigger advances pageNum by one
        // before requesting, and both request callbacks call finishLoadmore to stop the spinner.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadmore(false);
        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            pageNum += 1;
            loadListData();
        });
    }

    private void initSearchView() {
        View searView = findView(R.id.include_search);
        TextView tvHint = findView(searView, R.id.tv_search_hint);
        tvHint.setHint("请输入小区或商圈名");

        // Tapping anywhere on the search box opens the search screen for a result, passing the
        // type 2 and the label as given.
        searView.setOnClickListener(v -> SearchActivity.start(this, REQ_SEARCH_CODE, 2, "二手房"));
    }

    private void initViewPager() {
        //初始化UltraViewPager
        mViewPager = findView(R.id.ad_pager);

        //设置滑动模式
        mViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);

        //启用indicator
        mViewPager.initIndicator();
        //设置indicator距离底部8dp
        mViewPager.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(ContextCompat.getColor(getActivity(), R.color.theme))
                .setMargin(0, 0, 0, Utils.getDip2(getActivity(), 8f).intValue())
                .setNormalColor(Color.WHITE)
                .setRadius(Utils.getDip2(getActivity(), 3f).intValue());

        //设置indicator的显示位置
        mViewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        //构造indicator
        mViewPager.getIndicator().build();
        //设置循环播放
        mViewPager.setInfiniteLoop(true);
        //设置自动滚动5秒
        mViewPager.setAutoScroll(5000);
        //设置页与页之间的间距
        mViewPager.setHGap(0);

        //设置ViewPager适配器
        NewHouseHomePageAdapter adapter = new NewHouseHomePageAdapter(this, imgData);
        adapter.setOnItemClick((itemView, position, row, o) -> {
            ScrollPicData model = (ScrollPicData) o;
            if (model.getRoute().startsWith("http")) {
                ARouter.getInstance().build("/welvavio/simpleWeb")
                        .withString("url", model.getRoute())
                        .withBoolean("autoTitle", true).navigation();
            } else {
                Uri uri = Uri.parse("router://m.aliyun.com" + model.getRoute());
                ARouter.getInstance().build(uri).navigation();
            }
        });
        // The adapter holds imgData, so loadImgData refreshes it through mViewPager's inner
        // ViewPager.
        mViewPager.setAdapter(adapter);
    }

    private void initHeaderView() {
        // The header content lives in the activity layout; here the "more" link is hidden and the
        // subtitle is set.
        findView(R.id.ll_new_more).setVisibility(View.GONE);
        ((TextView) findView(R.id.tv_subtitle)).setText("为您推荐二手房");

        RecyclerView hot = findView(R.id.recyclerview_house_head_menu);
        hot.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        List<ExpandMenu> menuData = new ArrayList<>();
        int bgColor = Color.parseColor("#32a8a6");
        menuData.add(new ExpandMenu(R.mipmap.icon_intelligent_searching, "智能找房", bgColor));
        menuData.add(new ExpandMenu(R.mipmap.icon_map_find_room, "地图找房", bgColor));
        menuData.add(new ExpandMenu(R.mipmap.icon_all_house, "全部房源", bgColor));
        menuData.add(new ExpandMenu(R.mipmap.icon_find_community, "找小区", bgColor));
        // Square cells: screen width minus base_margin on both sides, split across four columns.
        // The cast truncates the margin before it is doubled; with a 1080 px screen and a 32 px
        // margin, (1080 - 64) / 4 = 254 px.
        int width = (getScreenWidth() - ((int) getResources().getDimension(R.dimen.base_margin) * 2)) / 4;
        ExpandMenuPageAdapter adapterMenu = new ExpandMenuPageAdapter(getActivity(), menuData);
        adapterMenu.setItemHeight(width);
        adapterMenu.setItemWidth(width);
        adapterMenu.setClick((itemView, position, row, o) -> {
            ExpandMenu model = (ExpandMenu) o;
            // Dispatch uses the displayed label, so a label must match its case string exactly;
            // any other name does nothing.
            switch (model.getName()) {
                case "智能找房":
                    ARouter.getInstance().build("/welvavio/intelligentFindHouse").navigation();
                    break;
                case "地图找房":
                    ARouter.getInstance().build("/welvavio/mapHouse").withInt("type", 1).navigation();
                    break;
                case "全部房源":
                    ARouter.getInstance().build("/welvavio/usedHouseList").navigation();
                    break;
                case "找小区":
                    ARouter.getInstance().build("/welvavio/communityList").navigation();
                    break;
            }
        });
        hot.setAdapter(adapterMenu);
        hot.setNestedScrollingEnabled(false);
        hot.setFocusableInTouchMode(false);

        // The adapter only gets an empty placeholder view as its header, since the real header
        // sits in the layout.
        mHomeAdapter.setHeaderView(new View(this));
    }

    private void initFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_house_home_footer, null);
        ((TextView) findView(view, R.id.tv_new_main_more)).setText("点击这里查看全部房源");
        view.setOnClickListener(v -> ARouter.getInstance().build("/welvavio/usedHouseList").navigation());
        mHomeAdapter.setFooterView(view);
    }

    /**
     * Uses a separate data service from the list, asking for the "sell" banner set.
     */
    final void loadImgData() {
        NewHouseHomeDataService dataService = new NewHouseHomeDataService(this);
        dataService.requestScrollPic("sell", new DataService.OnDataServiceListener<List<ScrollPicData>>() {
            @Override
            public void onSuccess(List<ScrollPicData> models) {
                imgData.clear();
                imgData.addAll(models);
                mViewPager.getViewPager().getAdapter().notifyDataSetChanged();
                // Toolbar fading is hooked up only once banner data has arrived.
                setToolBarOnOffsetChanged();

                // The banner container is shown on success and hidden on failure.
                uq.id(R.id.rl_page).visibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String msg) {
                uq.id(R.id.rl_page).visibility(View.GONE);
            }
        });
    }

    final void loadListData() {
        // The full loading overlay appears only for the first page; later pages show only the
        // load-more spinner.
        if (pageNum == 1) {
            loadVew.showLoading();
        }

        dataService.requestRecommend(pageNum, pageSize, new DataService.OnDataServiceListener<List<UsedHouseListData>>() {
            @Override
            public void onSuccess(List<UsedHouseListData> data) {
                refreshLayout.finishLoadmore();
                // New items are appended. The adapter's tag cache is cleared before notifying so
                // that all rows are rebound.
                listData.addAll(data);
                mHomeAdapter.clearTagsCache();
                mHomeAdapter.notifyDataSetChanged();
                // An empty page shows the "no more" message with a link to the full list, even
                // when earlier pages are already on screen.
                if (data.size() == 0) {
                    loadVew.showError("暂无更多推荐房源", "点击查看所有房源", v -> ARouter.getInstance().build("/welvavio/usedHouseList").navigation());
                } else {
                    loadVew.hide();
                }
            }

            @Override
            public void onFailure(String msg) {
                // Retry reloads both the banner and the list without resetting pageNum, so the
                // page that failed is requested again.
                loadVew.showError(msg, v -> {
                    loadVew.showLoading();
                    loadImgData();
                    loadListData();
                });
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Keeps the RGB channels and scales the existing alpha; opaque white with fraction 0.5 becomes
     * alpha (int) 127.5 = 127.
     */
    private int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int newAlpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(newAlpha, red, green, blue);
    }

    private void setToolBarOnOffsetChanged() {
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // The fraction runs from 0 when fully expanded to 1 when fully collapsed; an offset of
            // -150 with a 300 px range gives 0.5. The background therefore goes from transparent
            // to white, and the back arrow goes from invisible to black.
            mToolbar.setBackgroundColor(changeAlpha(getColorCompat(R.color.white), Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange()));
            setToolbarBackMenuColor(changeAlpha(getColorCompat(R.color.black), Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange()));
        });
    }

    private void setToolbarBackMenuColor(int color) {
        Drawable upArrow = mToolbar.getNavigationIcon();
        if (upArrow != null) {
            // SRC_ATOP recolors only the icon's drawn pixels, so the arrow keeps its shape while
            // taking the new color and alpha.
            upArrow.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
    }

    private void setToolBarCompatStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
            // 解决 Toolbar 与 StatusBar 重叠的问题
            mToolbar.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the search request is handled, and an empty or missing name is
        // ignored.
        if (requestCode == REQ_SEARCH_CODE && resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            if (!TextUtils.isEmpty(name)) {
                ARouter.getInstance().build("/welvavio/usedHouseList").withString("estateName", name).navigation();
            }
        }
    }

}
