package cn.ixmeren.welvavio.module.used_house;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.common.util.StatusBarHelper;
import cn.ixmeren.common.util.TimeUtils;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.BaseActivity;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.common.MobclickEventHelper;
import cn.ixmeren.welvavio.common.SeeHouseDialog;
import cn.ixmeren.welvavio.data_service.FocusDataService;
import cn.ixmeren.welvavio.data_service.RentHouseDataService;
import cn.ixmeren.welvavio.data_service.UsedHouseDataService;
import cn.ixmeren.welvavio.models.AgentData;
import cn.ixmeren.welvavio.models.HousePhotoAlbumData;
import cn.ixmeren.welvavio.models.HousePicturesData;
import cn.ixmeren.welvavio.models.UsedHouseDetailData;
import cn.ixmeren.welvavio.module.new_house.adapter.NewHouseDetailSchoolAdapter;
import cn.ixmeren.welvavio.module.rent_house.adapter.RentHouseDetailAgentAdapter;
import cn.ixmeren.welvavio.module.rent_house.adapter.RentHouseDetailPageAdapter;
import cn.ixmeren.welvavio.module.used_house.adapter.UsedHouseDetailSameHouseAdapter;
import cn.ixmeren.welvavio.module.used_house.adapter.UsedHouseDetailSurroundingHouseAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;
import com.welvavio.databinding.UsedHouseDetailBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手房详情：图片、房源信息、价格走势、经纪人、地图与学校、同小区与周边房源、小区；关注、出价、预约看房、分享、举报。
 * The listeners live in the UsedHouseDetailActivity$$Lambda$N classes and UsedHouseDetailDataListener
 * of this package, so the members they reach are package-private.
 */
@Route(path = "/welvavio/usedHouseDetail")
public class UsedHouseDetailActivity extends BaseActivity {

    /**
     * Focus/* RelateType and Appointment/Post HouseType of a second-hand listing.
     */
    private static final int RELATE_TYPE = 2;
    private static final int HOUSE_TYPE = 1;
    private static final int REQ_CALL_PHONE = 0x101;

    @Autowired
    String id;
    @Autowired
    String estateName;
    @Autowired
    int position;

    UsedHouseDetailData detailData;
    UsedHouseDetailBinding binding;
    boolean isShowShareMenu;
    ILoadVew loadVew;
    WebView webView;

    private UsedHouseDataService dataService;
    private List<HousePicturesData> pictures = new ArrayList<>();

    private int[] tagBgColors = new int[]{Color.parseColor("#D0EDEE"),
            Color.parseColor("#F6DEC5"), Color.parseColor("#D1DDFC")};
    private int[] tagTxtColors = new int[]{Color.parseColor("#0C8284"),
            Color.parseColor("#E78336"), Color.parseColor("#1E4AE1")};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadData, which sends the injected id.
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.act_used_house_detail);
        binding.includeIntroduce.mapView.onCreate(savedInstanceState);
        dataService = new UsedHouseDataService(this);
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
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        // The page and bottom bar stay hidden until the first successful load.
        uq.id(R.id.rl_page).visibility(View.GONE);
        uq.id(R.id.include_bottom).visibility(View.GONE);

        binding.includeCommunity.setOnClickListener(UsedHouseDetailActivity$$Lambda$1.lambdaFactory$(this));
        ((View) binding.includeBaseInfo.imageViewArrow.getParent()).setOnClickListener(UsedHouseDetailActivity$$Lambda$1.lambdaFactory$(this));
        ((View) binding.includeBaseInfo.imageViewArrowPayments.getParent()).setOnClickListener(UsedHouseDetailActivity$$Lambda$2.lambdaFactory$(this));
        binding.tvMineHouses.setOnClickListener(UsedHouseDetailActivity$$Lambda$3.lambdaFactory$(this));
    }

    final void loadData() {
        dataService.requestDetailData(id, new UsedHouseDetailDataListener(this));
    }

    /**
     * 小区
     */
    void _lambda$initView$0(View view) {
        if (detailData != null) {
            ARouter.getInstance().build("/welvavio/communityDetails").withString("name", detailData.getEstate()).navigation();
        }
    }

    /**
     * 首付：房贷计算器
     */
    void _lambda$initView$1(View view) {
        ARouter.getInstance().build("/welvavio/calculator").navigation();
    }

    /**
     * 我有房源：委托出售
     */
    void _lambda$initView$2(View view) {
        ARouter.getInstance().build("/welvavio/publishSales").navigation();
    }

    // #####################################################################
    // ## 图片

    void paddingImagePage() {
        pictures.clear();
        for (UsedHouseDetailData.PicturesBean bean : detailData.getPictures()) {
            HousePicturesData picture = new HousePicturesData();
            picture.setFileName(bean.getFileName());
            picture.setFilePath(bean.getFilePath());
            pictures.add(picture);
        }
        initImagePage();
    }

    private void initImagePage() {
        RentHouseDetailPageAdapter adapter = new RentHouseDetailPageAdapter(this, pictures);
        adapter.setOnItemClick(UsedHouseDetailActivity$$Lambda$4.lambdaFactory$(this));
        binding.adPager.setAdapter(adapter);
        binding.tvPicturesNum.setText(String.format("%s/%s", pictures.isEmpty() ? 0 : 1, pictures.size()));
        binding.adPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                binding.tvPicturesNum.setText(String.format("%s/%s", position + 1, pictures.size()));
            }
        });
    }

    /**
     * A tapped photo opens the album by type (the listing's Images), at that photo.
     */
    void _lambda$initImagePage$3(View view, int id, int position, Object data) {
        ArrayList<HousePhotoAlbumData> albumData = new ArrayList<>();
        for (UsedHouseDetailData.ImagesBean image : detailData.getImages()) {
            HousePhotoAlbumData album = new HousePhotoAlbumData();
            album.setTypeName(image.getType());
            album.setCount(image.getCount());
            album.setFilePath(image.getFilePath());
            albumData.add(album);
        }
        HousePicturesData picture = pictures.get(position);
        ARouter.getInstance().build("/welvavio/housePhotoAlbum")
                .withSerializable("data", albumData)
                .withString("fileName", picture.getFileName())
                .withString("filePath", picture.getFilePath())
                .navigation();
    }

    // #####################################################################
    // ## 房源信息

    void paddingHouseTag() {
        FlexboxLayout flexboxLayout = binding.includeBaseInfo.flexBoxHouse;
        flexboxLayout.removeAllViews();
        List<String> tags = detailData.getTags();
        flexboxLayout.setVisibility(tags.isEmpty() ? View.GONE : View.VISIBLE);
        for (int i = 0; i < tags.size(); i++) {
            if (TextUtils.isEmpty(tags.get(i).trim())) {
                continue;
            }
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(tagBgColors[i % tagBgColors.length]);
            drawable.setCornerRadius(Utils.getDip(this, 2));
            View tagView = LayoutInflater.from(this).inflate(R.layout.cell_house_tag, null);
            View tagLayout = tagView.findViewById(R.id.layout_tag);
            tagLayout.setBackground(drawable);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                lp.setMargins(Utils.dip2px(this, 8), 0, 0, 0);
            }
            tagLayout.setLayoutParams(lp);
            TextView tagTxt = (TextView) tagView.findViewById(R.id.tag);
            tagTxt.setText(tags.get(i));
            tagTxt.setTextColor(tagTxtColors[i % tagTxtColors.length]);
            flexboxLayout.addView(tagView);
        }
    }

    /**
     * 价格走势：本地页面 price_trend.html 的 charts() 画图，数据由 UsedHouseDetailDataListener 传入
     */
    void paddingCharts() {
        if (webView == null) {
            webView = (WebView) binding.includePriceTrend.findViewById(R.id.webView_price_trend);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("file:///android_asset/price_trend.html");
        }
    }

    // #####################################################################
    // ## 经纪人

    void paddingAgent() {
        List<AgentData> agents = new ArrayList<>();
        for (UsedHouseDetailData.AgentBean bean : detailData.getAgent()) {
            AgentData agent = new AgentData();
            agent.setId(bean.getId());
            agent.setName(bean.getName());
            agent.setScore(bean.getScore());
            agent.setPicture(bean.getPicture());
            agent.setStoreName(bean.getStoreName());
            agent.setPhone(bean.getPhone());
            agents.add(agent);
        }
        RecyclerView recyclerView = (RecyclerView) binding.includeAgent.findViewById(R.id.recycler_agent);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        RentHouseDetailAgentAdapter adapter = new RentHouseDetailAgentAdapter(this, agents);
        adapter.setCallAgentClick(UsedHouseDetailActivity$$Lambda$5.lambdaFactory$(this));
        adapter.setClick(UsedHouseDetailActivity$$Lambda$6.lambdaFactory$());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Permission granted: dial.
     */
    void _lambda$null$4(String phone) {
        MobclickEventHelper.dialByUsedHouse(this);
        Utils.call(this, phone);
    }

    /**
     * Permission denied: the number is shown so it can be dialled by hand.
     */
    void _lambda$null$5(String phone) {
        showToast("没有拨打电话的权限，请手动拨打" + phone);
    }

    void _lambda$null$6(String phone, DialogInterface dialog, int which) {
        requestPermission(REQ_CALL_PHONE, Manifest.permission.CALL_PHONE,
                UsedHouseDetailActivity$$Lambda$22.lambdaFactory$(this, phone),
                UsedHouseDetailActivity$$Lambda$23.lambdaFactory$(this, phone));
    }

    void _lambda$paddingAgent$7(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showToast("暂无经纪人电话");
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("拨打经纪人电话 " + phone + " ?")
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", UsedHouseDetailActivity$$Lambda$21.lambdaFactory$(this, phone))
                .show();
    }

    static void _lambda$paddingAgent$8(View view, int i, int i2, AgentData agent) {
        ARouter.getInstance().build("/welvavio/agentDetail").withString("Id", agent.getId()).navigation();
    }

    // #####################################################################
    // ## 地图与学校

    void paddingMap() {
        binding.includeIntroduce.tvHouseIntroduce.setText(detailData.getIntroduce());
        LatLng latLng = latLng(detailData.getLatitude(), detailData.getLongitude());
        AMap map = binding.includeIntroduce.mapView.getMap();
        if (latLng != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            map.addMarker(new MarkerOptions().position(latLng).title(detailData.getEstate()));
        }
        map.setOnMapClickListener(UsedHouseDetailActivity$$Lambda$7.lambdaFactory$(this));
    }

    void _lambda$paddingMap$9(LatLng latLng) {
        openCircumMap("");
    }

    /**
     * Schools within 2 km of the listing, from the AMap POI search; the block stays empty when the
     * search fails.
     */
    void paddingSchool(String latitude, String longitude) {
        binding.includeSchool.findViewById(R.id.tv_school_title).setOnClickListener(UsedHouseDetailActivity$$Lambda$8.lambdaFactory$(this));
        LatLng latLng = latLng(latitude, longitude);
        if (latLng == null) {
            return;
        }
        PoiSearch.Query query = new PoiSearch.Query("学校", "", "");
        query.setPageSize(5);
        query.setPageNum(0);
        PoiSearch search = new PoiSearch(this, query);
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), 2000, true));
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int code) {
                if (isFinishing() || poiResult == null || poiResult.getPois() == null) {
                    return;
                }
                RecyclerView recyclerView = (RecyclerView) binding.includeSchool.findViewById(R.id.recycler_school);
                recyclerView.setLayoutManager(new LinearLayoutManager(UsedHouseDetailActivity.this));
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(new NewHouseDetailSchoolAdapter(UsedHouseDetailActivity.this, poiResult.getPois()));
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int code) {
            }
        });
        search.searchPOIAsyn();
    }

    void _lambda$paddingSchool$10(View view) {
        openCircumMap("教育");
    }

    private void openCircumMap(String selected) {
        if (detailData == null) {
            return;
        }
        ARouter.getInstance().build("/welvavio/houseCircumMap")
                .withString("longitude", detailData.getLongitude())
                .withString("latitude", detailData.getLatitude())
                .withString("locationName", detailData.getEstate())
                .withString("locationSnippet", detailData.getTitle())
                .withString("selected", selected)
                .navigation();
    }

    /**
     * The position, or null when the coordinates are missing or not numbers.
     */
    private LatLng latLng(String latitude, String longitude) {
        try {
            return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } catch (Exception e) {
            return null;
        }
    }

    // #####################################################################
    // ## 同小区房源、周边房源、小区

    void paddingSameHouse() {
        RecyclerView recyclerView = (RecyclerView) binding.includeSameHouse.findViewById(R.id.recycler_same_house);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        UsedHouseDetailSameHouseAdapter adapter = new UsedHouseDetailSameHouseAdapter(this, detailData.getSameHouse());
        adapter.setItemWidth(getScreenWidth() * 2 / 5);
        adapter.setItemHeight(getScreenWidth() * 3 / 10);
        adapter.setClick(UsedHouseDetailActivity$$Lambda$10.lambdaFactory$());
        recyclerView.setAdapter(adapter);
        binding.includeSameHouse.findViewById(R.id.tv_same_house_more).setOnClickListener(UsedHouseDetailSameHouseClickListener.create(this));
    }

    /**
     * 查看同小区全部在售房源
     */
    void onSameHouseClick(View view) {
        ARouter.getInstance().build("/welvavio/usedHouseCommunityList").withString("estateName", detailData.getEstate()).navigation();
    }

    static void _lambda$paddingSameHouse$12(View view, int i, int i2, UsedHouseDetailData.SameHouseBean bean) {
        ARouter.getInstance().build("/welvavio/usedHouseDetail").withString("id", bean.getId()).navigation();
    }

    void paddingSurroundingHouse() {
        RecyclerView recyclerView = (RecyclerView) binding.includeSurroundingHouse.findViewById(R.id.recycler_surrounding_house);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        UsedHouseDetailSurroundingHouseAdapter adapter = new UsedHouseDetailSurroundingHouseAdapter(this, detailData.getSurroundingHouse());
        adapter.setItemWidth(getScreenWidth() * 2 / 5);
        adapter.setItemHeight(getScreenWidth() * 3 / 10);
        adapter.setClick(UsedHouseDetailActivity$$Lambda$12.lambdaFactory$());
        recyclerView.setAdapter(adapter);
        binding.includeSurroundingHouse.findViewById(R.id.tv_surrounding_house_more).setOnClickListener(UsedHouseDetailActivity$$Lambda$11.lambdaFactory$());
    }

    static void _lambda$paddingSurroundingHouse$13(View view) {
        ARouter.getInstance().build("/welvavio/usedHouseList").navigation();
    }

    static void _lambda$paddingSurroundingHouse$14(View view, int i, int i2, UsedHouseDetailData.SurroundingHouseBean bean) {
        ARouter.getInstance().build("/welvavio/usedHouseDetail").withString("id", bean.getId()).navigation();
    }

    void paddingCommunity() {
        ((TextView) binding.includeCommunity.findViewById(R.id.tv_community_name)).setText(detailData.getEstate());
        ((TextView) binding.includeCommunity.findViewById(R.id.tv_community_info)).setText(detailData.getBuildingAgeUnit());
    }

    // #####################################################################
    // ## 底部：关注、出价、预约看房

    void initBottomView() {
        View bottom = binding.includeBottom;
        bottom.findViewById(R.id.btn_follow).setOnClickListener(UsedHouseDetailActivity$$Lambda$13.lambdaFactory$(this));
        bottom.findViewById(R.id.btn_bid).setOnClickListener(UsedHouseDetailActivity$$Lambda$14.lambdaFactory$(this));
        bottom.findViewById(R.id.btn_see_house).setOnClickListener(UsedHouseDetailActivity$$Lambda$15.lambdaFactory$(this));
        showFollow(detailData.isFollow());
    }

    private void showFollow(boolean follow) {
        ((ImageView) binding.includeBottom.findViewById(R.id.iv_follow)).setImageResource(follow ? R.drawable.house_follow_on : R.drawable.house_follow_off);
        ((TextView) binding.includeBottom.findViewById(R.id.tv_follow)).setText(follow ? "已关注" : "关注");
    }

    /**
     * 关注 / 取消关注；未登录时先去登录
     */
    void _lambda$initBottomView$16(View view) {
        if (cache.getUser() == null) {
            new AlertDialog.Builder(this)
                    .setMessage("登录后才能关注房源")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去登录", UsedHouseDetailActivity$$Lambda$20.lambdaFactory$(this))
                    .show();
            return;
        }
        boolean follow = !detailData.isFollow();
        DataService.OnDataServiceListener<Boolean> listener = new DataService.OnDataServiceListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                detailData.setFollow(follow);
                showFollow(follow);
                showToast(follow ? "关注成功" : "已取消关注");
            }

            @Override
            public void onFailure(String msg) {
                messageBox.error(msg);
            }
        };
        FocusDataService focusDataService = new FocusDataService(this);
        if (follow) {
            focusDataService.postFocus(null, Integer.parseInt(id), RELATE_TYPE, listener);
        } else {
            focusDataService.deleteFocus(null, Integer.parseInt(id), RELATE_TYPE, listener);
        }
    }

    void _lambda$null$15(DialogInterface dialog, int which) {
        ARouter.getInstance().build("/welvavio/login").navigation();
    }

    /**
     * 我要出价
     */
    void _lambda$initBottomView$17(View view) {
        ARouter.getInstance().build("/welvavio/usedHouseBid").withSerializable("usedhouse", detailData).navigation();
    }

    /**
     * 预约看房：选择日期与时段后提交
     */
    void _lambda$initBottomView$19(View view) {
        SeeHouseDialog dialog = new SeeHouseDialog(this);
        dialog.setOnTimeSelectedListener(UsedHouseDetailActivity$$Lambda$19.lambdaFactory$(this));
        dialog.show();
    }

    /**
     * week is the chosen date (yyyy-MM-dd, or 随时可看) and day the part of the day.
     */
    void _lambda$null$18(SeeHouseDialog dialog, String week, String day) {
        new RentHouseDataService(this).requestSeeHouse(id, HOUSE_TYPE, week + " " + day, TimeUtils.Date2TimeStamp(week, "yyyy-MM-dd"), new DataService.OnDataServiceListener<String>() {
            @Override
            public void onSuccess(String msg) {
                showSeeHouseDialog(msg);
            }

            @Override
            public void onFailure(String msg) {
                messageBox.error(msg);
            }
        });
    }

    private void showSeeHouseDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_see_house_success_dialog, null);
        ((TextView) view.findViewById(R.id.tv_dialog_msg)).setText(message);
        builder.setView(view);
        builder.setCancelable(false);
        builder.setNegativeButton("关闭", UsedHouseDetailActivity$$Lambda$16.lambdaFactory$(this));
        AlertDialog dialog = builder.create();
        view.findViewById(R.id.btn_ok).setOnClickListener(UsedHouseDetailActivity$$Lambda$17.lambdaFactory$(dialog));
        dialog.show();
    }

    void _lambda$showSeeHouseDialog$20(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void _lambda$showSeeHouseDialog$21(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The bottom actions work only once the listing is loaded.
     */
    void setEnable() {
        binding.includeBottom.findViewById(R.id.btn_follow).setEnabled(true);
        binding.includeBottom.findViewById(R.id.btn_bid).setEnabled(true);
        binding.includeBottom.findViewById(R.id.btn_see_house).setEnabled(true);
    }

    // #####################################################################
    // ## Toolbar

    void setToolBarOnOffsetChanged() {
        binding.appbarlayout.addOnOffsetChangedListener(UsedHouseDetailActivity$$Lambda$18.lambdaFactory$(this));
    }

    /**
     * The toolbar fades from clear to white as the app bar collapses (|offset| / range from 0 to
     * 1), and the title shows once it is fully collapsed.
     */
    void _lambda$setToolBarOnOffsetChanged$22(AppBarLayout appBarLayout, int verticalOffset) {
        float fraction = Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange();
        binding.toolbar.setBackgroundColor(changeAlpha(getColorCompat(R.color.white), fraction));
        Drawable upArrow = binding.toolbar.getNavigationIcon();
        if (upArrow != null) {
            upArrow.setColorFilter(changeAlpha(getColorCompat(R.color.black), fraction), PorterDuff.Mode.SRC_ATOP);
        }
        binding.toolbar.setTitle(fraction >= 1 ? detailData.getTitle() : "");
    }

    private int changeAlpha(int color, float fraction) {
        return Color.argb((int) (Color.alpha(color) * fraction), Color.red(color), Color.green(color), Color.blue(color));
    }

    // #####################################################################
    // ## 菜单：分享、举报

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_house_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_share).setVisible(isShowShareMenu);
        menu.findItem(R.id.menu_report).setVisible(detailData != null);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, detailData.getTitle() + " " + detailData.getShareUrl());
            startActivity(Intent.createChooser(intent, "分享"));
        } else if (item.getItemId() == R.id.menu_report) {
            ARouter.getInstance().build("/welvavio/ ReportHouse")
                    .withString("houseId", id)
                    .withInt("houseType", HOUSE_TYPE)
                    .navigation();
        }
        return super.onOptionsItemSelected(item);
    }

    // #####################################################################
    // ## 地图生命周期

    @Override
    protected void onResume() {
        super.onResume();
        binding.includeIntroduce.mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.includeIntroduce.mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.includeIntroduce.mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.includeIntroduce.mapView.onDestroy();
    }
}
