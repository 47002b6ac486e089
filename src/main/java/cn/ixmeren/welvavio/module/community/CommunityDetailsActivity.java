package cn.ixmeren.welvavio.module.community;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.ixmeren.common.util.StatusBarHelper;
import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.BaseActivity;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.data_service.CommunityDataService;
import cn.ixmeren.welvavio.data_service.FocusDataService;
import cn.ixmeren.welvavio.models.CommunityDetailsBean;
import cn.ixmeren.welvavio.models.CommunityIntroductionBean;
import cn.ixmeren.welvavio.module.community.adapter.CommunityDetailsCommentAdapter;
import cn.ixmeren.welvavio.module.community.adapter.CommunityDetailsRentHouseAdapter;
import cn.ixmeren.welvavio.module.community.adapter.CommunityDetailsSellHouseAdapter;
import cn.ixmeren.welvavio.module.community.adapter.CommunityDetailsSurroundingAdapter;
import cn.ixmeren.welvavio.module.new_house.adapter.NewHouseDetailSchoolAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.welvavio.R;
import com.welvavio.databinding.CommunityDetailsBinding;

import java.util.ArrayList;

/**
 * 小区详情：概况、简介、价格走势、地图与学校、在售与在租房源、评价、社区服务、周边小区；关注、咨询经纪人、分享。
 * The estate is looked up by name when one is given (listing screens know no estate id), else
 * by id; isRent shows the rentals first.
 */
@Route(path = "/welvavio/communityDetails")
public class CommunityDetailsActivity extends BaseActivity {

    /**
     * Focus/* RelateType of an estate.
     */
    private static final int RELATE_TYPE = 4;

    @Autowired
    String name;
    @Autowired
    String id;
    @Autowired
    int position;
    @Autowired
    boolean isRent;

    private CommunityDetailsBinding binding;
    private CommunityDetailsBean detailData;
    private ILoadVew loadVew;
    private CommunityDataService dataService;
    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.act_community_details);
        dataService = new CommunityDataService(this);
        initView();
        loadVew = new ULoadView(binding.scrollView);
        loadVew.showLoading();
        loadData();
    }

    private void initView() {
        StatusBarHelper.setStatusBarTransparent(this);
        StatusBarHelper.setStatusBarTextColorDark(this);
        binding.toolbar.setTitle("");
        binding.toolbar.setPadding(0, StatusBarHelper.getStatusBarHeight(this), 0, 0);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.llBottom.setVisibility(View.GONE);
        binding.appbarlayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            float fraction = Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange();
            binding.toolbar.setBackgroundColor(changeAlpha(getColorCompat(R.color.white), fraction));
            Drawable upArrow = binding.toolbar.getNavigationIcon();
            if (upArrow != null) {
                upArrow.setColorFilter(changeAlpha(getColorCompat(R.color.black), fraction), PorterDuff.Mode.SRC_ATOP);
            }
            binding.textViewTitle.setVisibility(fraction >= 1 ? View.VISIBLE : View.GONE);
        });
        // 价格走势：本地页面 price_trend.html 的 charts() 画图，页面载入后传入数据
        webView = (WebView) binding.includePriceTrend.findViewById(R.id.webView_price_trend);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (detailData != null) {
                    view.loadUrl(String.format("javascript:charts(%s)", JSON.toJSONString(detailData.getPriceMovements())));
                }
            }
        });
    }

    final void loadData() {
        dataService.getCummunityDetails(id, name, new DataService.OnDataServiceListener<CommunityDetailsBean>() {
            @Override
            public void onSuccess(CommunityDetailsBean data) {
                detailData = data;
                binding.setData(data);
                webView.loadUrl("file:///android_asset/price_trend.html");
                paddingHouse();
                paddingComment();
                paddingSurrounding();
                paddingMap();
                paddingSchool();
                initButtons();
                invalidateOptionsMenu();
                loadVew.hide();
                binding.llBottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String msg) {
                loadVew.showError(msg, v -> {
                    loadVew.showLoading();
                    loadData();
                });
            }
        });
    }

    /**
     * 在售、在租房源：isRent 时先看在租
     */
    private void paddingHouse() {
        RecyclerView sellView = findView(R.id.recycler_sell_house);
        sellView.setLayoutManager(new LinearLayoutManager(this));
        sellView.setNestedScrollingEnabled(false);
        CommunityDetailsSellHouseAdapter sellAdapter = new CommunityDetailsSellHouseAdapter(this, detailData.getCommunitySellHouse());
        sellAdapter.setEstate(detailData.getEstate());
        sellAdapter.setClick((view, i, row, item) -> ARouter.getInstance().build("/welvavio/usedHouseDetail")
                .withString("id", "" + ((CommunityDetailsBean.CommunitySellHouseBean) item).getId())
                .navigation());
        sellView.setAdapter(sellAdapter);

        RecyclerView rentView = findView(R.id.recycler_rent_house);
        rentView.setLayoutManager(new LinearLayoutManager(this));
        rentView.setNestedScrollingEnabled(false);
        CommunityDetailsRentHouseAdapter rentAdapter = new CommunityDetailsRentHouseAdapter(this, detailData.getCommunityRentHouse());
        rentAdapter.setEstate(detailData.getEstate());
        rentAdapter.setClick((view, i, row, item) -> ARouter.getInstance().build("/welvavio/rentHouseDetail")
                .withString("id", "" + ((CommunityDetailsBean.CommunityRentHouseBean) item).getId())
                .navigation());
        rentView.setAdapter(rentAdapter);
        showHouses(isRent);

        ((TextView) findView(R.id.tv_selling)).setText(String.format("在售(%d)", detailData.getCommunitySellHouse().size()));
        ((TextView) findView(R.id.tv_renting)).setText(String.format("在租(%d)", detailData.getCommunityRentHouse().size()));
        binding.btnSelling.setOnClickListener(v -> showHouses(false));
        binding.btnRenting.setOnClickListener(v -> showHouses(true));
        // 查看全部：同小区的全部在售或在租房源
        findView(R.id.tv_house_more).setOnClickListener(v -> ARouter.getInstance()
                .build(isRent ? "/welvavio/rentHouseCommunityList" : "/welvavio/usedHouseCommunityList")
                .withString("estateName", detailData.getEstate())
                .navigation());
    }

    private void showHouses(boolean rent) {
        isRent = rent;
        findView(R.id.recycler_sell_house).setVisibility(rent ? View.GONE : View.VISIBLE);
        findView(R.id.recycler_rent_house).setVisibility(rent ? View.VISIBLE : View.GONE);
        ((TextView) findView(R.id.tv_selling)).setTextColor(getColorCompat(rent ? R.color.text : R.color.theme));
        ((TextView) findView(R.id.tv_renting)).setTextColor(getColorCompat(rent ? R.color.theme : R.color.text));
    }

    private void paddingComment() {
        RecyclerView recyclerView = findView(R.id.recycler_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new CommunityDetailsCommentAdapter(this, detailData.getEvaluation()));
        findView(R.id.tv_comment_more).setOnClickListener(v -> ARouter.getInstance().build("/welvavio/evaluateList")
                .withString("id", "" + detailData.getId())
                .withInt("type", 2)
                .navigation());
        findView(R.id.tv_comment_send).setOnClickListener(v -> ARouter.getInstance().build("/welvavio/evaluateSend")
                .withString("relateId", "" + detailData.getId())
                .withString("isAnonymous", "2")
                .navigation());
    }

    private void paddingSurrounding() {
        RecyclerView recyclerView = findView(R.id.recycler_surrounding);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        CommunityDetailsSurroundingAdapter adapter = new CommunityDetailsSurroundingAdapter(this, detailData.getSurroundingCommunity());
        adapter.setImageWidth(getScreenWidth() * 2 / 5);
        adapter.setImageHeight(getScreenWidth() * 3 / 10);
        adapter.setClick((view, i, row, item) -> ARouter.getInstance().build("/welvavio/communityDetails")
                .withString("id", "" + ((CommunityDetailsBean.SurroundingCommunityBean) item).getId())
                .navigation());
        recyclerView.setAdapter(adapter);
    }

    private void paddingMap() {
        ((TextView) binding.includeMap.findViewById(R.id.tv_map_address)).setText(detailData.getAddress());
        binding.includeMap.setOnClickListener(v -> openCircumMap(""));
    }

    private void openCircumMap(String selected) {
        ARouter.getInstance().build("/welvavio/houseCircumMap")
                .withString("longitude", String.valueOf(detailData.getLongitude()))
                .withString("latitude", String.valueOf(detailData.getLatitude()))
                .withString("locationName", detailData.getEstate())
                .withString("locationSnippet", detailData.getAddress())
                .withString("selected", selected)
                .navigation();
    }

    /**
     * Schools within 2 km of the estate, from the AMap POI search; the block stays empty when the
     * search fails.
     */
    private void paddingSchool() {
        binding.includeSchool.findViewById(R.id.tv_school_title).setOnClickListener(v -> openCircumMap("教育"));
        if (detailData.getLatitude() == 0 && detailData.getLongitude() == 0) {
            return;
        }
        PoiSearch.Query query = new PoiSearch.Query("学校", "", "");
        query.setPageSize(5);
        query.setPageNum(0);
        PoiSearch search = new PoiSearch(this, query);
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(detailData.getLatitude(), detailData.getLongitude()), 2000, true));
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int code) {
                if (isFinishing() || poiResult == null || poiResult.getPois() == null) {
                    return;
                }
                RecyclerView recyclerView = (RecyclerView) binding.includeSchool.findViewById(R.id.recycler_school);
                recyclerView.setLayoutManager(new LinearLayoutManager(CommunityDetailsActivity.this));
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(new NewHouseDetailSchoolAdapter(CommunityDetailsActivity.this, poiResult.getPois()));
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int code) {
            }
        });
        search.searchPOIAsyn();
    }

    private void initButtons() {
        // 小区简介
        binding.btnEstateIntroduction.setOnClickListener(v -> {
            ArrayList<CommunityIntroductionBean> data = new ArrayList<>();
            data.add(new CommunityIntroductionBean("小区名称", detailData.getEstate()));
            data.add(new CommunityIntroductionBean("小区地址", detailData.getAddress()));
            data.add(new CommunityIntroductionBean("建筑年代", detailData.getBuildingAge()));
            data.add(new CommunityIntroductionBean("建筑类型", detailData.getFloorType()));
            data.add(new CommunityIntroductionBean("楼栋总数", detailData.getBuildingCount()));
            data.add(new CommunityIntroductionBean("房屋总数", detailData.getHouseCount()));
            data.add(new CommunityIntroductionBean("停车位", detailData.getParking()));
            data.add(new CommunityIntroductionBean("车位配比", detailData.getParkingproportion()));
            ARouter.getInstance().build("/welvavio/communityIntroduction")
                    .withParcelableArrayList("data", data)
                    .navigation();
        });
        // 社区服务
        binding.includeCommunityService.getRoot().setOnClickListener(v -> ARouter.getInstance()
                .build("/welvavio/community/serviceList")
                .withString("estateName", detailData.getEstate())
                .navigation());
        showFollow();
        binding.btnFollow.setOnClickListener(v -> follow());
        // 咨询：该小区的经纪人
        binding.btnConsultation.setOnClickListener(v -> {
            AgentBottomSheet sheet = new AgentBottomSheet();
            sheet.setEstate(detailData.getEstate());
            sheet.show(getSupportFragmentManager(), AgentBottomSheet.class.getName());
        });
    }

    private void showFollow() {
        binding.ivFollow.setImageResource(detailData.isFollow() ? R.drawable.house_follow_on : R.drawable.house_follow_off);
    }

    private void follow() {
        if (cache.getUser() == null) {
            ARouter.getInstance().build("/welvavio/login").navigation();
            return;
        }
        boolean follow = !detailData.isFollow();
        DataService.OnDataServiceListener<Boolean> listener = new DataService.OnDataServiceListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                detailData.setFollow(follow);
                detailData.setFollowCount(detailData.getFollowCount() + (follow ? 1 : -1));
                binding.setData(detailData);
                showFollow();
                showToast(follow ? "关注成功" : "已取消关注");
            }

            @Override
            public void onFailure(String msg) {
                messageBox.error(msg);
            }
        };
        if (follow) {
            new FocusDataService(this).postFocus(null, detailData.getId(), RELATE_TYPE, listener);
        } else {
            new FocusDataService(this).deleteFocus(null, detailData.getId(), RELATE_TYPE, listener);
        }
    }

    private int changeAlpha(int color, float fraction) {
        return Color.argb((int) (Color.alpha(color) * fraction), Color.red(color), Color.green(color), Color.blue(color));
    }

    // #####################################################################
    // ## 菜单：分享

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_house_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_share).setVisible(detailData != null && !TextUtils.isEmpty(detailData.getShareUrl()));
        menu.findItem(R.id.menu_report).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, detailData.getEstate() + " " + detailData.getShareUrl());
            startActivity(Intent.createChooser(intent, "分享"));
        }
        return super.onOptionsItemSelected(item);
    }
}
