/*
 * Shows the rental-housing home screen. It has a looping banner of pictures, a grid of three
 * shortcut entries, a paged list of recommended rentals and a footer link, all below a toolbar
 * that fades in as the app bar collapses. onCreate builds the views in a fixed order, and initView
 * comes first because it creates dataService, the list adapter, loadVew and refreshLayout, which
 * the later steps and the request callbacks use. Banner and list data live in imgData and
 * listData, which the adapters hold and which the callbacks fill before notifying. Taps on the
 * banner, menu, list items, footer and search leave through ARouter routes, and the search result
 * comes back through onActivityResult.
 */
package cn.ixmeren.welvavio.module.rent_house;

import android.app.Activity;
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
import cn.ixmeren.welvavio.data_service.RentHouseDataService;
import cn.ixmeren.welvavio.models.ExpandMenu;
import cn.ixmeren.welvavio.models.RentHouseListData;
import cn.ixmeren.welvavio.models.ScrollPicData;
import cn.ixmeren.welvavio.module.home.adapter.ExpandMenuPageAdapter;
import cn.ixmeren.welvavio.module.new_house.adapter.NewHouseHomePageAdapter;
import cn.ixmeren.welvavio.module.rent_house.adapter.RentHouseListAdapter;
import cn.ixmeren.welvavio.module.search.SearchActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tmall.ultraviewpager.UltraViewPager;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/welvavio/rentHouseHome")
public class RentHouseHomeActivity extends BaseActivity {

    /**
     * Request code passed to SearchActivity and matched in onActivityResult to recognise the
     * search result.
     */
    private static final int REQ_SEARCH_CODE = 999;


    private AppBarLayout mAppBarLayout;
    /**
     * Kept so the fade listener is added only once; setToolBarOnOffsetChanged returns early when
     * it is already set.
     */
    private AppBarLayout.OnOffsetChangedListener mOffsetListener;
    private Toolbar mToolbar;
    private TextView tvSearch;
    private UltraViewPager mViewPager;
    private RecyclerView mRecyclerView;
    SmartRefreshLayout refreshLayout;

    ILoadVew loadVew;

    private RentHouseDataService dataService;
    RentHouseListAdapter mHomeAdapter;
    /**
     * Shared with RentHouseListAdapter; each page is appended here and never replaces earlier
     * ones, so the list grows with each load-more.
     */
    List<RentHouseListData> listData = new ArrayList<RentHouseListData>();
    /**
     * Backs the banner adapter created in initViewPager.
     */
    private List<ScrollPicData> imgData = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rent_house_home);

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

        //配置导航栏
        //高于Android5.0 时实现状态栏透明
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // 透明状态栏
            StatusBarHelper.setStatusBarTransparent(RentHouseHomeActivity.this);
            setToolBarCompatStatusBar();
        }
        StatusBarHelper.setStatusBarTextColorDark(RentHouseHomeActivity.this);
        // The navigation arrow starts black; the offset listener later re-tints it with an alpha
        // that follows the collapse.
        setToolbarBackMenuColor(getColorCompat(R.color.black));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(v -> finish());

        dataService = new RentHouseDataService(this);
        mRecyclerView = findView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mHomeAdapter = new RentHouseListAdapter(this, listData);
        // The item is cast to RentHouseListData and its id is passed to the detail route as a
        // string.
        mHomeAdapter.setClick((view, position, row, item) -> {
            ARouter.getInstance().build("/welvavio/rentHouseDetail")
                    .withString("id", "" + ((RentHouseListData) item).getId())
                    .navigation();
        });
        mRecyclerView.setAdapter(mHomeAdapter);
        // The list does not run its own nested scrolling; scrolling is left to the enclosing
        // layout.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusableInTouchMode(false);

        loadVew = new ULoadView(mRecyclerView);

        initHeaderView();
        initFooterView();

        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setNestedScrollingEnabled(true);
        // Pull-to-refresh and automatic load-more are both off, so only a manual load-more gesture
        // pages the list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadmore(false);
        refreshLayout.setOnLoadmoreListener(layout -> {
            // pageNum is advanced before the request, so after a failure the error view's retry
            // asks for that same page again.
            pageNum += 1;
            loadListData();
        });

    }

    private void initSearchView() {
        View inSearch = findView(R.id.include_search);
        tvSearch = findView(inSearch, R.id.tv_search_hint);
        tvSearch.setHint("请输入小区或商圈名");
        inSearch.setOnClickListener(v -> {
            // The 3 passed here is the same type value the header menu sends to the map route.
            SearchActivity.start(this, REQ_SEARCH_CODE, 3, "租房");
        });
    }


    /***
     * 初始化页面图片
     */
    private void initViewPager() {
        mViewPager = findView(R.id.ad_pager);
        mViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        mViewPager.initIndicator();
        mViewPager.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(ContextCompat.getColor(getActivity(), R.color.theme))
                .setMargin(0, 0, 0, Utils.getDip2(getActivity(), 8.0F).intValue())
                .setNormalColor(Color.WHITE)
                .setRadius(Utils.getDip2(getActivity(), 3.0F).intValue());
        mViewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mViewPager.getIndicator().build();

        // Pages loop endlessly and auto-scroll every 5000 ms; the indicator shows the current page
        // in the theme colour and the others in white.
        mViewPager.setInfiniteLoop(true);
        mViewPager.setAutoScroll(5000);
        mViewPager.setHGap(0);
        NewHouseHomePageAdapter pagerAdapter = new NewHouseHomePageAdapter(this, imgData);
        pagerAdapter.setOnItemClick((view, position, row, item) -> {
            ScrollPicData data = (ScrollPicData) item;
            {
                // 非 http 路由加上前缀 router://m.aliyun.com 后交给 ARouter
                if (data.getRoute().startsWith("http")) {
                    ARouter.getInstance().build("/welvavio/simpleWeb")
                            .withString("url", data.getRoute())
                            .withBoolean("autoTitle", true)
                            .navigation();
                    return;
                }
                Uri data1 = Uri.parse("router://m.aliyun.com" + data.getRoute());
                ARouter.getInstance().build(data1).navigation();
            }
        });
        mViewPager.setAdapter(pagerAdapter);
    }

    private void initHeaderView() {
        // The "more" link is hidden; the subtitle and menu grid set up here live in the activity
        // layout, not in the list adapter.
        findView(R.id.ll_new_more).setVisibility(View.GONE);
        ((TextView) findView(R.id.tv_subtitle)).setText("为您推荐租房");
        RecyclerView headerRecycler = findView(R.id.recyclerview_house_head_menu);
        // Four columns hold three entries, so the last cell of the row stays empty.
        headerRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        List<ExpandMenu> expandMenuList = new ArrayList<>();

        int color = Color.parseColor("#32a8a6");
        expandMenuList.add(new ExpandMenu(R.mipmap.icon_all_house, "全部房源", color));
        expandMenuList.add(new ExpandMenu(R.mipmap.icon_map_find_room, "地图找房", color));
        expandMenuList.add(new ExpandMenu(R.mipmap.icon_subway_search, "地铁找房", color));

        // Height and width both use this value, which makes the cells square; for example, a 1080
        // px screen with a 30 px base_margin gives (1080 - 60) / 4 = 255 px.
        int itemWidth = (getScreenWidth() - (int) getResources().getDimension(R.dimen.base_margin) * 2) / 4;
        ExpandMenuPageAdapter menuPageAdapter = new ExpandMenuPageAdapter(getActivity(), expandMenuList);
        menuPageAdapter.setItemHeight(itemWidth);
        menuPageAdapter.setItemWidth(itemWidth);
        menuPageAdapter.setClick((v, position, row, item) -> {
            ExpandMenu expandMenu = (ExpandMenu) item;
            // The switch runs on the visible label, so if a label above is renamed without its
            // case, that entry does nothing on tap.
            switch (expandMenu.getName()) {
                case "地图找房":
                    ARouter.getInstance().build("/welvavio/mapHouse")
                            .withInt("type", 3)
                            .navigation();
                    break;
                case "地铁找房":
                    ARouter.getInstance().build("/welvavio/metroHouse")
                            .withString("type", "租房")
                            .navigation();
                    break;
                case "全部房源":
                    ARouter.getInstance().build("/welvavio/rentHouseList").navigation();
                    break;
            }
        });
        headerRecycler.setAdapter(menuPageAdapter);
        headerRecycler.setNestedScrollingEnabled(false);
        headerRecycler.setFocusableInTouchMode(false);
        // The list adapter only gets a blank placeholder View as its header; the real header
        // content stays in the activity layout.
        mHomeAdapter.setHeaderView(new View(this));
    }

    private void initFooterView() {
        // Inflated with a null parent, so layout params from the XML root are not applied at
        // inflation time.
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_house_home_footer, null);
        final TextView textView = findView(footerView, R.id.tv_new_main_more);
        textView.setText("点击这里查看全部房源");
        footerView.setOnClickListener(v -> {
            ARouter.getInstance().build("/welvavio/rentHouseList").navigation();
        });
        mHomeAdapter.setFooterView(footerView);
    }

    /***
     * 请求图片资源
     */
    final void loadImgData() {
        NewHouseHomeDataService dataService = new NewHouseHomeDataService(this);
        dataService.requestScrollPic("rent", new DataService.OnDataServiceListener<List<ScrollPicData>>() {
            @Override
            public void onSuccess(List<ScrollPicData> result) {
                // The list is cleared and refilled in place so the pager adapter's reference to
                // imgData stays valid.
                imgData.clear();
                imgData.addAll(result);
                mViewPager.getViewPager().getAdapter().notifyDataSetChanged();
                // The toolbar fade is installed only after the pictures arrive. The guard inside
                // stops repeated loads, such as those from the list's retry, from stacking
                // listeners.
                setToolBarOnOffsetChanged();
                uq.id(R.id.rl_page).visibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String msg) {
                // On failure the banner area is hidden, and this path adds no fade listener.
                uq.id(R.id.rl_page).visibility(View.GONE);
            }
        });
    }

    /***
     * 载入推荐房源列表
     */
    final void loadListData() {
        // Only the first page shows the full loading view; later pages rely on the refresh
        // layout's load-more indicator.
        if (pageNum == 1)loadVew.showLoading();
        dataService.requestRecommend(pageNum, pageSize, new DataService.OnDataServiceListener<List<RentHouseListData>>() {
            @Override
            public void onSuccess(List<RentHouseListData> result) {
                // finishLoadmore is called on both outcomes, so the load-more indicator never
                // stays spinning.
                refreshLayout.finishLoadmore();
                listData.addAll(result);
                mHomeAdapter.clearTagsCache();
                mHomeAdapter.notifyDataSetChanged();
                // An empty page shows the error state with a link to the full rental list, even
                // when earlier pages have already filled listData.
                if (result.size() == 0) {
                    loadVew.showError(
                            "暂无更多推荐房源",
                            "点击查看所有房源",
                            v -> ARouter.getInstance().build("/welvavio/rentHouseList").navigation()
                    );
                } else {
                    loadVew.hide();
                }

            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishLoadmore();
                // Retry reloads the banner too and requests the list again at the current pageNum.
                loadVew.showError(msg, v -> {
                    loadVew.showLoading();
                    loadImgData();
                    loadListData();
                });
            }
        });
    }

    /***
     * 根据传入的值来获得颜色
     */
    private int changeAlpha(int color, float fraction) {
        // Keeps the RGB values and scales only the existing alpha; for example, white (alpha 255)
        // with fraction 0.5 gives (int) 127.5 = 127.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /****
     * toolbar背景渐变
     */
    private void setToolBarOnOffsetChanged() {
        if (mOffsetListener != null) return;
        mOffsetListener = (appBarLayout, verticalOffset) -> {
            // The fraction is |offset| / total scroll range, which runs from 0 when expanded to 1
            // when fully collapsed. For example, an offset of -120 over a range of 240 gives 0.5,
            // a half-opaque white toolbar and a half-opaque black arrow.
            mToolbar.setBackgroundColor(changeAlpha(getColorCompat(R.color.white), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
            setToolbarBackMenuColor(changeAlpha(getColorCompat(R.color.black), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
        };
        mAppBarLayout.addOnOffsetChangedListener(mOffsetListener);
    }

    //设置ToolBar的menu和返回箭头的颜色
    private void setToolbarBackMenuColor(int color) {
        Drawable upArrow = mToolbar.getNavigationIcon();
        // When the toolbar has no navigation icon, nothing is tinted.
        if (upArrow != null) {
            upArrow.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            // The tinted drawable is set back as the home indicator, so the action bar shows the
            // recoloured arrow.
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }
    }

    //设置沉浸式对应的Toolbar
    private void setToolBarCompatStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
            // Top padding equal to the status bar height keeps the toolbar content below the
            // transparent status bar.
            mToolbar.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_SEARCH_CODE: {
                // Only an OK result with a non-empty "name" extra opens the rental list filtered
                // by that estate; a cancelled search does nothing.
                if (resultCode == Activity.RESULT_OK) {
                    String estateName = data.getStringExtra("name");
                    if (!TextUtils.isEmpty(estateName)) {
                        ARouter.getInstance()
                                .build("/welvavio/rentHouseList")
                                .withString("estateName", estateName)
                                .navigation();
                    }
                }
                break;
            }
        }
    }
}
