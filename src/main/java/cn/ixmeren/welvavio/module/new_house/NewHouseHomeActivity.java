/*
 * Builds the new-house home screen, which has a collapsing app bar with a toolbar over an
 * auto-scrolling banner pager, a search entry, a four-column category grid, and a list of
 * recommended estates with a footer. onCreate styles the toolbar and then calls initView,
 * initSearchView and initViewPager before the two loads, because the loads use the data service,
 * adapters and load view created there. The banner and list adapters are given the activity's own
 * lists, so the load callbacks fill those lists and then notify the adapters. The toolbar fade
 * listener is attached only after the first banner success, and taps open other screens through
 * ARouter paths.
 */
package cn.ixmeren.welvavio.module.new_house;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityOptionsCompat;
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixmeren.common.util.StatusBarHelper;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.BaseActivity;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.data_service.NewHouseHomeDataService;
import cn.ixmeren.welvavio.models.ExpandMenu;
import cn.ixmeren.welvavio.models.NewHouseListData;
import cn.ixmeren.welvavio.models.ScrollPicData;
import cn.ixmeren.welvavio.module.home.adapter.ExpandMenuPageAdapter;
import cn.ixmeren.welvavio.module.new_house.adapter.NewHouseHomeAdapter;
import cn.ixmeren.welvavio.module.new_house.adapter.NewHouseHomePageAdapter;
import cn.ixmeren.welvavio.module.search.SearchActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tmall.ultraviewpager.UltraViewPager;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/welvavio/newHouseHome")
public class NewHouseHomeActivity extends BaseActivity {

    /**
     * Request code sent to SearchActivity; onActivityResult reacts only to a result with this code
     * and RESULT_OK.
     */
    private static final int REQ_SEARCH_CODE = 0x3E2;

    private NewHouseHomeDataService dataService;

    ILoadVew loadVew;
    /**
     * The same list instance is handed to mHomeAdapter, so appending here and notifying the
     * adapter is how the list updates.
     */
    List<NewHouseListData> listData = new ArrayList<>();
    NewHouseHomeAdapter mHomeAdapter;

    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    /**
     * Set on the first banner success so that later reloads, such as the retry from a list
     * failure, do not add a second offset listener.
     */
    private boolean mOffsetListenerAdded;


    private RecyclerView mRecyclerView;
    private UltraViewPager mViewPager;
    /**
     * Shared by reference with pageAdapter, and refilled in place by loadImgData.
     */
    private List<ScrollPicData> imgData = new ArrayList<>();
    private NewHouseHomePageAdapter pageAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_new_house_home);
        mAppBarLayout = findView(R.id.appbarlayout);
        mToolbar = findView(R.id.toolbar);
        mToolbar.setTitle("");
        // The transparent status bar and the toolbar top padding are applied together, so toolbar
        // content is not drawn under the status bar.
        if (Build.VERSION.SDK_INT > 21) {
            StatusBarHelper.setStatusBarTransparent(this);
            setToolBarCompatStatusBar();
        }
        StatusBarHelper.setStatusBarTextColorDark(this);
        // Starts the back arrow black; once the banner loads, the offset listener recomputes its
        // alpha from the scroll position.
        setToolbarBackMenuColor(getColorCompat(R.color.black));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(view -> finish());

        // Must come first, because it creates dataService, mHomeAdapter and loadVew, which the
        // later calls and both loads use.
        initView();
        initSearchView();
        initViewPager();
        loadImgData();
        loadListData();
    }


    private void initView() {
        dataService = new NewHouseHomeDataService(this);
        mRecyclerView = findView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        mHomeAdapter = new NewHouseHomeAdapter(NewHouseHomeActivity.this, listData);
        // Each row tap opens the detail screen, passing the row's id as a string; "" + converts
        // whatever type getId returns.
        mHomeAdapter.setClick((view, groupPos, childPos, data) -> {
            NewHouseListData child = (NewHouseListData) data;
            //启动动画
            ImageView image = (ImageView) view.findViewById(R.id.image_cover);
            // Uses the tapped row's cover ImageView as the shared element under the name
            // "shareImg" for the transition animation.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, image, "shareImg");
            ARouter.getInstance()
                    .build("/welvavio/newHouseDetail")
                    .withString("id", "" + child.getId())
                    .withOptionsCompat(options)
                    .navigation(this);
        });
        mRecyclerView.setAdapter(mHomeAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusableInTouchMode(false);
        View content = findView(R.id.recyclerView);
        // Wraps the recycler view so the loading, error and empty states can be shown in its
        // place.
        loadVew = new ULoadView(content);

        // Both helpers call mHomeAdapter, so they run only after it has been created above.
        initHeaderView();
        initFooterView();
    }

    private void initViewPager() {
        mViewPager = findView(R.id.ad_pager);
        mViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        mViewPager.initIndicator();
        mViewPager.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(ContextCompat.getColor(getActivity(), R.color.theme))
                .setMargin(0, 0, 0, Utils.getDip2(getActivity(), 8f).intValue())
                .setNormalColor(0xFFFFFFFF)
                .setRadius(Utils.getDip2(getActivity(), 3f).intValue());
        mViewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mViewPager.getIndicator().build();
        // Combined with the 5000 ms auto-scroll, the banner keeps cycling past its last page back
        // to the first.
        mViewPager.setInfiniteLoop(true);
        mViewPager.setAutoScroll(5000);
        pageAdapter = new NewHouseHomePageAdapter(this, imgData);
        pageAdapter.setOnItemClick((view, groupPos, childPos, data) -> {
            ScrollPicData pic = (ScrollPicData) data;
            // Routes starting with "http" open in the in-app web screen with an automatic title.
            // Any other route is treated as a path and appended to a fixed router scheme and host,
            // so "/a/b" becomes a router URI ending in "/a/b".
            if (pic.getRoute().startsWith("http")) {
                ARouter.getInstance()
                        .build("/welvavio/simpleWeb")
                        .withString("url", pic.getRoute())
                        .withBoolean("autoTitle", true)
                        .navigation();
            } else {
                Uri uri = Uri.parse("router://m.aliyun.com" + pic.getRoute());
                ARouter.getInstance().build(uri).navigation();
            }
        });
        mViewPager.setAdapter(pageAdapter);
    }

    private void initSearchView() {
        View searchView = findView(R.id.include_search);
        TextView tvSearchHint = findView(searchView, R.id.tv_search_hint);
        tvSearchHint.setHint("请输入楼盘名或区域");
        // The result comes back through onActivityResult under REQ_SEARCH_CODE.
        searchView.setOnClickListener(view -> {
            SearchActivity.start(this, REQ_SEARCH_CODE, 1, "新房");
        });
    }

    /**
     * 列表头部视图，分类
     */
    private void initHeaderView() {
        findView(R.id.rl_subtitle).setOnClickListener(v ->
                ARouter.getInstance().build("/welvavio/newHouseList").navigation());
        RecyclerView recyclerView = findView(R.id.recyclerview_house_head_menu);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        List<ExpandMenu> categories = new ArrayList<>();
        int color = Color.parseColor("#32a8a6");
        categories.add(new ExpandMenu(R.mipmap.icon_all_properties, "全部楼盘", color));
        categories.add(new ExpandMenu(R.mipmap.icon_recent_opening, "近期开盘", color));
        categories.add(new ExpandMenu(R.mipmap.icon_map_find_room, "地图找房", color));
        // Each cell is a square, one quarter of the screen width after subtracting the base margin
        // on both sides. For example, a 1080 px screen with a 16 px margin gives (1080 - 32) / 4 =
        // 262 px.
        int width = (getScreenWidth() - (int) getResources().getDimension(R.dimen.base_margin) * 2) / 4;
        ExpandMenuPageAdapter adapter = new ExpandMenuPageAdapter(getActivity(), categories);
        adapter.setItemHeight(width);
        adapter.setItemWidth(width);
        adapter.setClick((view, groupPos, childPos, data) -> {
            ExpandMenu res = (ExpandMenu) data;
            // Dispatch goes by the label text, so any change to a label above must be matched
            // here. A name with no case does nothing.
            switch (res.getName()) {
                case "全部楼盘":
                    ARouter.getInstance().build("/welvavio/newHouseList").navigation();
                    break;
                case "近期开盘":
                    ARouter.getInstance().build("/welvavio/newHouseList")
                            .withInt("sort", 3)
                            .navigation();
                    break;
                case "地图找房":
                    ARouter.getInstance().build("/welvavio/mapHouse")
                            .withInt("type", 2)
                            .navigation();
                    break;
                case "旅居地产":
                showToast("旅居地产暂未开放");
                break;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        mHomeAdapter.setHeaderView(new View(this));
    }

    private void initFooterView() {
        // Tapping anywhere on the footer opens the full estate list.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_house_home_footer, null);
        view.setOnClickListener(v -> ARouter.getInstance().build("/welvavio/newHouseList").navigation());
        mHomeAdapter.setFooterView(view);
    }

    final void loadImgData() {
        dataService.requestScrollPic("new", new DataService.OnDataServiceListener<List<ScrollPicData>>() {
            @Override
            public void onSuccess(List<ScrollPicData> data) {
                // Clears the list before adding, so a reload replaces the banner pages instead of
                // appending to them.
                imgData.clear();
                imgData.addAll(data);
                mViewPager.getViewPager().getAdapter().notifyDataSetChanged();
                // Only attaches the toolbar fade once the banner exists. Until then the toolbar
                // keeps its starting colors.
                setToolBarOnOffsetChanged();
                // On failure the banner container is hidden, so the list moves up.
                uq.id(R.id.rl_page).visibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String error) {
                uq.id(R.id.rl_page).visibility(View.GONE);
            }
        });
    }

    final void loadListData() {
        loadVew.showLoading();
        dataService.requestRecommend(1, 8, new DataService.OnDataServiceListener<List<NewHouseListData>>() {
            @Override
            public void onSuccess(List<NewHouseListData> data) {
                // Appends without clearing first, and drops the adapter's tag cache before
                // notifying so rows are rebuilt for the new data.
                listData.addAll(data);
                mHomeAdapter.clearTagsCache();
                mHomeAdapter.notifyDataSetChanged();
                // An empty result shows a message whose action opens the full estate list, instead
                // of leaving a blank list.
                if (data.size() == 0) {
                    loadVew.showError("暂无更多推荐楼盘", "点击查看所有楼盘", v ->
                            ARouter.getInstance().build("/welvavio/newHouseList").navigation());
                } else {
                    loadVew.hide();
                }
            }

            @Override
            public void onFailure(String error) {
                // Retrying reloads both the banner and the list, and shows the loading state again
                // first.
                loadVew.showError(error, v -> {
                    loadVew.showLoading();
                    loadImgData();
                    loadListData();
                });
            }
        });
    }


    /**
     * Keeps the RGB channels and scales only the alpha. For example, opaque white with fraction
     * 0.5 gives alpha (int)(255 * 0.5) = 127.
     */
    private int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int blue = Color.blue(color);
        int green = Color.green(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    private void setToolBarOnOffsetChanged() {
        if (mOffsetListenerAdded) {
            return;
        }
        mOffsetListenerAdded = true;
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // The fraction is the collapsed share of the app bar: an offset of -150 with a scroll
            // range of 300 gives 0.5. The white toolbar background and the black back arrow fade
            // in together as the bar collapses, from fully transparent when expanded to opaque
            // when collapsed.
            mToolbar.setBackgroundColor(changeAlpha(getColorCompat(R.color.white), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
            setToolbarBackMenuColor(changeAlpha(getColorCompat(R.color.black), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
        });
    }
    private void setToolbarBackMenuColor(int color) {
        // Does nothing when the toolbar has no navigation icon. Otherwise it tints the existing
        // icon in place with SRC_ATOP and sets it again as the up indicator.
        Drawable backMenu = mToolbar.getNavigationIcon();
        if (backMenu != null) {
            backMenu.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(backMenu);
        }
    }

    private void setToolBarCompatStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
            // Pads the toolbar's top by the status bar height, so its content starts below the
            // transparent status bar.
            mToolbar.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-empty name from the search screen opens the estate list filtered by that
        // name. Any other result is ignored.
        if (requestCode == REQ_SEARCH_CODE && resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            if (!TextUtils.isEmpty(name)) {
                ARouter.getInstance().build("/welvavio/newHouseList")
                        .withString("estateName", name)
                        .navigation();
            }
        }
    }

}
