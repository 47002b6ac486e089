/*
 * Builds the home screen: a pull-to-refresh scroll view holding an auto-scrolling activity banner,
 * three recommendation lists (sell, new, rent), a header billboard image and a set of buttons that
 * each navigate through ARouter paths. `start` runs the setup in a fixed order: it creates the
 * backing lists, then sets up the status bar and views (which bind adapters to those same lists),
 * then creates `HomeDataService` and loads data. A successful load stores the `Home` model,
 * refills the shared lists in place, swaps in a new banner adapter, caches a URL in `KVCache`,
 * broadcasts house counts and loads the billboard image. A scroll listener switches the top bar
 * between a transparent state and an opaque toolbar state as the content scrolls.
 */
package cn.ixmeren.welvavio.module.home.fragment;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixmeren.common.cache.KVCache;
import cn.ixmeren.common.util.StatusBarHelper;
import cn.ixmeren.common.util.SystemUtils;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.common.view.UScrollView;
import cn.ixmeren.welvavio.base.BaseFragment;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.data_service.HomeDataService;
import cn.ixmeren.welvavio.models.Home;
import cn.ixmeren.welvavio.module.home.adapter.HotPagerAdapter;
import cn.ixmeren.welvavio.module.home.adapter.NewHouseRecommendAdapter;
import cn.ixmeren.welvavio.module.home.adapter.RentHouseRecommendAdapter;
import cn.ixmeren.welvavio.module.home.adapter.SellHouseRecommendAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tmall.ultraviewpager.UltraViewPager;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    /**
     * City names for which the agent entry is hidden; `supportAgent` matches them against the
     * current city name with exact `equals`.
     */
    private static final String[] CITY_IGNORE = new String[]{"成都"};

    private UScrollView scrollView;
    private TextView cityView;
    private UltraViewPager hotPager;

    private Fragment expandedMenuFragment;

    private AppBarLayout appBarLayout;
    private View appbarBg;
    private View statusBar;
    private View toolbarShadowCompat;
    private SmartRefreshLayout refreshLayout;

    /**
     * Stays null until the first successful load; `isEmpty` and the knowledge and header-image
     * click handlers check it before use.
     */
    private Home home = null;

    private HomeDataService dataService;

    private ListView sellListView;
    private SellHouseRecommendAdapter sellAdapter;
    /**
     * Each of the three data lists is created once in `initData` and handed to its adapter, so
     * `loadData` clears and refills the same instance and only notifies the adapter; the item
     * click handlers index into these lists by the clicked position.
     */
    private List<Home.SellHouseBean> sellData;

    private ListView newListView;
    private NewHouseRecommendAdapter newAdapter;
    private List<Home.NewHouseBean> newData;

    private GridView rentGridView;
    private RentHouseRecommendAdapter rentAdapter;
    private List<Home.RentHouseBean> rentData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragm_home;
    }

    @Override
    protected void start(Bundle savedInstanceState) {

        // `initData` must run before `initView`, since the adapters are constructed over these
        // lists; `dataService` must exist before `loadData` dereferences it.
        initData();
        initStatusBar();
        initView();
        this.dataService = new HomeDataService(getActivity());
        loadData();
    }

    private void initView() {

        refreshLayout = findView(R.id.refreshLayout);
        // Only pull-to-refresh is used here; paging is disabled, and a refresh reloads the whole
        // home model.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(l -> refresh());

        this.scrollView = findView(R.id.scrollView);
        scrollView.setOnScrollListener(new OnScrollListenerImpl());

        expandedMenuFragment = getChildFragmentManager().findFragmentById(R.id.expanded_menu);

        // 城市
        cityView = findView(R.id.textView_city);
        cityView.setText(UCache.get().getCity().getName());

        // 活动广告
        hotPager = findView(R.id.hot_pager);
        hotPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        hotPager.initIndicator();
        hotPager.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(ContextCompat.getColor(getActivity(), R.color.theme))
                .setMargin(0, 0, 0, Utils.getDip2(getActivity(), 8f).intValue())
                .setNormalColor(Color.WHITE)
                .setRadius(Utils.getDip2(getActivity(), 3f).intValue());
        hotPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        hotPager.getIndicator().build();
        hotPager.setInfiniteLoop(true);
        // Auto-scroll interval of 5000 ms, combined with the infinite loop set above.
        hotPager.setAutoScroll(5000);

        // The banner starts with an empty adapter; `onSuccess` replaces it with a new adapter
        // holding the loaded activities.
        List<Home.HotActivityBean> hotPagerData = new ArrayList<>();
        HotPagerAdapter hotPagerAdapter = new HotPagerAdapter(getActivity(), hotPagerData);
        hotPager.setAdapter(hotPagerAdapter);

        sellListView = findView(R.id.sell_list_view);
        sellAdapter = new SellHouseRecommendAdapter(getActivity(), sellData);
        sellAdapter.setOnListItemClickListener((position, itemData) -> {
            // The id is turned into a String by appending "" and is read from the shared list
            // rather than from `itemData`.
            ARouter.getInstance().build("/welvavio/usedHouseDetail").withString("id", sellData.get(position).getId() + "").navigation();
        });
        sellListView.setAdapter(sellAdapter);

        newListView = findView(R.id.new_list_view);
        newAdapter = new NewHouseRecommendAdapter(getActivity(), newData);
        newAdapter.setOnListItemClickListener((position, itemData) -> {
            ARouter.getInstance().build("/welvavio/newHouseDetail").withString("id", newData.get(position).getId() + "").navigation();
        });
        newListView.setAdapter(newAdapter);

        rentGridView = findView(R.id.rent_grid_view);
        rentAdapter = new RentHouseRecommendAdapter(getActivity(), rentData);
        rentAdapter.setOnListItemClickListener((position, itemData) -> {
            ARouter.getInstance().build("/welvavio/rentHouseDetail").withString("id", rentData.get(position).getId() + "").navigation();
        });
        rentGridView.setAdapter(rentAdapter);


        // 切换城市
        uq.id(R.id.textView_city).clicked(v -> {
            ARouter.getInstance()
                    .build("/welvavio/switchCity")
                    .navigation();
        });

        uq.id(R.id.layout_agent).clicked(v -> {
            ARouter.getInstance()
                    .build("/welvavio/agentList")
                    .navigation();
        });

        uq.id(R.id.layout_calculator).clicked(v -> {
            ARouter.getInstance()
                    .build("/welvavio/calculator")
                    .navigation();
        });

        uq.id(R.id.btn_credit).clicked(v -> {
            ARouter.getInstance()
                    .build("/welvavio/simpleWeb")
                    .withString("title", "查征信")
                    .withString("url", "file:///android_asset/credit/Credit.html")
                    .navigation();
        });

        // One listener shared by the three search views, each opening the search page with type 0.
        View.OnClickListener onClickListener = v -> {
            ARouter.getInstance()
                    .build("/welvavio/search")
                    .withInt("type", 0)
                    .navigation();
        };
        uq.id(R.id.search_text_view).clicked(onClickListener);
        uq.id(R.id.search_icon).clicked(onClickListener);
        uq.id(R.id.iv_search).clicked(onClickListener);

        uq.id(R.id.btn_knowledge).clicked(v -> {
            // Without a loaded model or a knowledge URL, a "feature coming soon" toast is shown
            // instead of navigating.
            if (home == null || TextUtils.isEmpty(home.getHouseKnowledgeUrl())) {
                showToast("该功能即将上线");
                return;
            }
            ARouter.getInstance()
                    .build("/welvavio/simpleWeb")
                    .withString("url", home.getHouseKnowledgeUrl())
                    .withBoolean("autoTitle", true)
                    .navigation();
        });

        uq.id(R.id.btn_all_sell).clicked(v -> {
            ARouter.getInstance()
                    .build("/welvavio/usedHouseList")
                    .navigation();
        });

        uq.id(R.id.btn_all_new).clicked(v -> {
            ARouter.getInstance()
                    .build("/welvavio/newHouseList")
                    .navigation();
        });

        uq.id(R.id.btn_all_rent).clicked(v -> {
            ARouter.getInstance()
                    .build("/welvavio/rentHouseList")
                    .navigation();
        });

        uq.id(R.id.btn_finance).clicked(v -> {
            ARouter.getInstance()
                    .build("/welvavio/financeList")
                    .navigation();
        });

        uq.id(R.id.btn_ptp).clicked(v -> {
            // The URL comes from `KVCache` under key "P2P", which `onSuccess` writes only when the
            // loaded model carries a non-empty value; an empty result shows the "coming soon"
            // toast.
            String url = KVCache.getString("P2P", "");
            NSLog("url===========>1: " + url);
            if (TextUtils.isEmpty(url)) {
                showToast("该功能即将上线");
                return;
            }
            ARouter.getInstance()
                    .build("/welvavio/p2p")
                    .withString("url", url)
                    .navigation();
        });

        uq.id(R.id.btn_mall).clicked(v -> {
            ARouter.getInstance()
                    .build("/welvavio/mall")
                    .navigation();
        });

        uq.id(R.id.header_image).clicked(v -> {
            // Any missing piece (no model, no billboard, empty route) makes the tap do nothing.
            if (home == null || home.getBillboard() == null || TextUtils.isEmpty(home.getBillboard().getRoute())) {
                return;
            }
            String route = home.getBillboard().getRoute();
            // The prefix test also matches "https" routes, which open in the simple web page
            // titled with the billboard title.
            if (route.startsWith("http")) {
                ARouter.getInstance()
                        .build("/welvavio/simpleWeb")
                        .withString("title", home.getBillboard().getTitle())
                        .withString("url", home.getBillboard().getRoute())
                        .navigation();
                return;
            }

            // A route that does not start with "http" is treated as an in-app path: the router
            // scheme and host are prefixed and the result is parsed as a Uri. A route like
            // "/welvavio/x" becomes that prefix followed by "/welvavio/x", so such routes need a
            // leading slash.
            String url = "router://m.aliyun.com" + route;
            ARouter.getInstance()
                    .build(Uri.parse(url))
                    .navigation();
        });

        // Applies the agent entry visibility for the city known at startup; `refresh` reapplies it
        // after a city change.
        supportAgent();
    }

    /**
     * Called by the pull-to-refresh listener; reapplies agent visibility and the city label from
     * the cache before reloading, so a switched city shows up on refresh.
     */
    public void refresh() {
        supportAgent();
        cityView.setText(cache.getCity().getName());
        loadData();
    }

    /**
     * True until a load has succeeded at least once; a failed load leaves the previous model in
     * place.
     */
    public boolean isEmpty() {
        return home == null;
    }

    //不支持房产经纪人, 隐藏入口
    private void supportAgent() {
        // Linear scan of `CITY_IGNORE`; a match hides the agent layout, and any other city,
        // including a later switch away, makes it visible again.
        String cityName = cache.getCity().getName();
        String[] citys = CITY_IGNORE;
        boolean hide = false;
        for (String city : citys) {
            if (city.equals(cityName)) {
                hide = true;
                break;
            }
        }
        if (hide) {
            uq.id(R.id.layout_agent).gone();
        } else {
            uq.id(R.id.layout_agent).visible();
        }

    }

    private void initData() {
        sellData = new ArrayList<>();
        newData = new ArrayList<>();
        rentData = new ArrayList<>();
    }

    private void initStatusBar() {

        appBarLayout = findView(R.id.status_bar_layout);
        toolbarShadowCompat = findView(R.id.toolbar_shadow_compat);
        appbarBg = findView(R.id.appbar_bg);
        statusBar = findView(R.id.status_bar);
        // The status bar placeholder is sized to the system status bar height so the fading
        // background covers it.
        statusBar.getLayoutParams().height = getStatusHeight();
        // When `SystemUtils.v19()` is true, the view is kept visible but fully transparent so the
        // scroll listener can fade it in; otherwise it is removed from layout.
        if (SystemUtils.v19()) {
            statusBar.setVisibility(View.VISIBLE);
            statusBar.setAlpha(0f);
        } else {
            statusBar.setVisibility(View.GONE);
        }
        // The `||` short-circuits, so the Meizu call runs only if the MIUI call returns false; if
        // either returns true, the placeholder gets a white background.
        if (StatusBarHelper.setMiuiStatusBarDarkMode(getActivity(), true) || StatusBarHelper.setMeizuStatusBarDarkIcon(getActivity(), true)) {
            statusBar.setBackgroundColor(getColor(R.color.white));
        }
        appbarBg.setAlpha(0f);

        if (SystemUtils.v21()) {
            toolbarShadowCompat.setVisibility(View.VISIBLE);
        } else {
            toolbarShadowCompat.setVisibility(View.GONE);
        }
        // After a 300 ms delay, elevation is set to 0.01f, the same value the scroll listener
        // restores when the toolbar is hidden again.
        appBarLayout.postDelayed(() -> setAppBarLayoutElevation(0.01f), 300);

    }

    private void loadData() {
        dataService.loadData(new DataService.OnDataServiceListener2<Home>() {
            @Override
            public void onSuccess(Home home) {
                // `finishRefresh` is called on both the success and failure paths so the refresh
                // indicator always stops.
                refreshLayout.finishRefresh();
                HomeFragment.this.home = home;
                //跨进程广播
                Intent intent = new Intent();
                // Implicit broadcast with action "Number", carrying both counts as strings.
                intent.setAction("Number");
                intent.putExtra("sellHouseCount", String.valueOf(home.getHouseCount().getSellHouseCount()));
                intent.putExtra("rentHouseCount", String.valueOf(home.getHouseCount().getRentHouseCount()));
                getActivity().sendBroadcast(intent);

                //活动
                HotPagerAdapter hotPagerAdapter = new HotPagerAdapter(getActivity(), home.getHotActivity());
                hotPager.setAdapter(hotPagerAdapter);

                //热卖房源
                sellData.clear();
                sellData.addAll(home.getSellHouse());
                sellAdapter.notifyDataSetChanged();

                //新房
                newData.clear();
                newData.addAll(home.getNewHouse());
                newAdapter.notifyDataSetChanged();

                //租房
                rentData.clear();
                rentData.addAll(home.getRentHouse());
                rentAdapter.notifyDataSetChanged();

                // Only a non-empty URL is written, so a load without one keeps whatever value was
                // stored before.
                if (!TextUtils.isEmpty(HomeFragment.this.home.getUMoneyUrl())) {
                    KVCache.putString("P2P", HomeFragment.this.home.getUMoneyUrl()).commit();
                }

                //顶部展示
                if (home.getBillboard() != null && !TextUtils.isEmpty(home.getBillboard().getImgUrl())) {
                    Glide.with(HomeFragment.this)
                            .load(home.getBillboard().getImgUrl())
                            .placeholder(R.mipmap.img_home_banner)
                            .into(uq.id(R.id.header_image).getImageView());
                }

            }

            @Override
            public void onFailure(String message) {
                refreshLayout.finishRefresh();
                showToast(message);
            }

            // Intentionally empty; all handling happens in `onSuccess` and `onFailure`.
            @Override
            public void onCompleted(Home model, Object other) {
            }
        });
    }

    // 设置陰影
    protected void setAppBarLayoutElevation(final float elevation) {
        // On API 22 and up, a `StateListAnimator` with an empty state set (which matches every
        // state) animates the "elevation" property. API 21 uses `setTargetElevation`, and below 21
        // nothing happens. Exceptions are printed and swallowed.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                if (Build.VERSION.SDK_INT >= 22) {
                    StateListAnimator stateListAnimator = new StateListAnimator();
                    stateListAnimator.addState(new int[0], ObjectAnimator.ofFloat(appBarLayout, "elevation", elevation));
                    appBarLayout.setStateListAnimator(stateListAnimator);
                } else {
                    appBarLayout.setTargetElevation(elevation);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private final class OnScrollListenerImpl implements UScrollView.OnScrollListener {

        /**
         * Records which of the two toolbar states was last applied; the early returns below make
         * each transition run once per crossing rather than on every scroll event.
         */
        private boolean isShowToolbar;

        @Override
        public void onScrollChanged(int x, final int y, int oldx, int oldy) {
            if (expandedMenuFragment != null && expandedMenuFragment.getView() != null) {
                View menu = expandedMenuFragment.getView();
                int[] location = new int[2];
                menu.getLocationOnScreen(location);
                // `location[1]` is the screen y of the menu view's top edge; each event compares
                // the scroll offset `y` against it to pick the state.
                int menuBottom = location[1];
                // `dip` is 5 dp in pixels and `dipx2` twice that. For example, at density 2, `dip`
                // = 10 and `dipx2` = 20, so the city label gets padding 0/10 in the toolbar state
                // and 20/10 in the transparent state.
                int dip = Utils.dip2px(getActivity(), 5f);
                int dipx2 = dip * 2;
                if (y >= menuBottom) {
                    if (isShowToolbar)
                        return;

                    isShowToolbar = true;
                    statusBar.animate().setDuration(300).alpha(1f).start();
                    appbarBg.animate().setDuration(300).alpha(1f).start();
                    // The large search icon fades over 500 ms while the other views take 300 ms;
                    // the inline search views below replace it.
                    uq.id(R.id.iv_search).animate().setDuration(500).alpha(0f).start();
                    toolbarShadowCompat.animate().setDuration(300).alpha(1f).start();
                    // The raised toolbar uses the `appbar_elevation` dimension; the hidden state
                    // restores 0.01f.
                    setAppBarLayoutElevation(getResources().getDimension(R.dimen.appbar_elevation));

                    uq.id(R.id.search_text_view).visible();
                    uq.id(R.id.search_line).visible();
                    uq.id(R.id.search_icon).visible();
                    cityView.setBackgroundColor(0x00000000);
                    cityView.setTextColor(Color.parseColor("#888888"));
                    cityView.setPadding(0, dip, 0, dip);
                    Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_search_city_grey);
                    // Bounds must be set by hand because `setCompoundDrawables` draws with the
                    // drawable's current bounds; here that is 12×7 dp.
                    drawable.setBounds(0, 0, Utils.dip2px(getActivity(), 12f), Utils.dip2px(getActivity(), 7f));
                    cityView.setCompoundDrawables(null, null, drawable, null);

                } else {
                    if (!isShowToolbar)
                        return;

                    isShowToolbar = false;
                    // Reverses the shown state: the backgrounds and shadow fade out, the large
                    // search icon fades back in, and the inline search views are removed from
                    // layout.
                    statusBar.animate().setDuration(300).alpha(0f).start();
                    appbarBg.animate().setDuration(300).alpha(0f).start();
                    toolbarShadowCompat.animate().setDuration(300).alpha(0f).start();
                    uq.id(R.id.iv_search).animate().setDuration(500).alpha(1f).start();
                    setAppBarLayoutElevation(0.01f);

                    uq.id(R.id.search_text_view).gone();
                    uq.id(R.id.search_line).gone();
                    uq.id(R.id.search_icon).gone();
                    // Restores the rounded city-switch background and white text that suit the
                    // transparent bar.
                    cityView.setBackgroundResource(R.drawable.shape_switch_city);
                    cityView.setTextColor(Color.parseColor("#FFFFFF"));
                    cityView.setPadding(dipx2, dip, dipx2, dip);
                    Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_search_city);
                    drawable.setBounds(0, 0, Utils.dip2px(getActivity(), 12f), Utils.dip2px(getActivity(), 7f));
                    cityView.setCompoundDrawables(null, null, drawable, null);
                }
            }
        }
    }
}
