package cn.ixmeren.welvavio.module.house;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.util.StatusBarHelper;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.BaseActivity;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.data_service.FocusDataService;
import cn.ixmeren.welvavio.models.AgentData;
import cn.ixmeren.welvavio.models.HousePhotoAlbumData;
import cn.ixmeren.welvavio.models.HousePicturesData;
import cn.ixmeren.welvavio.module.new_house.adapter.NewHouseDetailSchoolAdapter;
import cn.ixmeren.welvavio.module.rent_house.adapter.RentHouseDetailAgentAdapter;
import cn.ixmeren.welvavio.module.rent_house.adapter.RentHouseDetailPageAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.android.flexbox.FlexboxLayout;
import com.tmall.ultraviewpager.UltraViewPager;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源详情的基类：透明状态栏上随滚动渐显的 Toolbar、加载视图、图片页、标签、经纪人、地图与学校、关注、
 * 分享与举报菜单、地图生命周期。
 * The subclass names its layout, its Focus/* RelateType and its Appointment/Post and report
 * HouseType (0: no report), makes its data service and sets up its views in initView, and fetches
 * the house in loadData.
 */
public abstract class BaseHouseDetailActivity<D, B extends ViewDataBinding> extends BaseActivity {

    public B binding;
    public D detailData;
    public ILoadVew loadVew;
    /**
     * The share item shows only when the share URL is non-empty; invalidating the menu makes a
     * new value take effect.
     */
    public boolean isShowShareMenu;

    protected List<HousePicturesData> pictures = new ArrayList<>();

    private final int layoutId;
    private final int relateType;
    protected final int houseType;
    private Toolbar toolbar;
    private TextureMapView mapView;

    private int[] tagBgColors = new int[]{Color.parseColor("#D0EDEE"),
            Color.parseColor("#F6DEC5"), Color.parseColor("#D1DDFC")};
    private int[] tagTxtColors = new int[]{Color.parseColor("#0C8284"),
            Color.parseColor("#E78336"), Color.parseColor("#1E4AE1")};

    protected BaseHouseDetailActivity(int layoutId, int relateType, int houseType) {
        this.layoutId = layoutId;
        this.relateType = relateType;
        this.houseType = houseType;
    }

    /**
     * 路由带来的房源 id
     */
    protected abstract String houseId();

    /**
     * 建数据服务、设置视图；第一次加载在此之后
     */
    protected abstract void initView();

    protected abstract void loadData();

    protected abstract boolean isFollow();

    protected abstract void setFollow(boolean follow);

    /**
     * 分享的文字：名称与分享链接
     */
    protected abstract String shareText();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadData, which sends the injected id.
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, layoutId);
        mapView = findView(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        initToolbar();
        initView();
        loadVew = new ULoadView(findView(R.id.scrollView));
        loadVew.showLoading();
        loadData();
    }

    /**
     * A failed load shows the message; retry shows the loading state again before reloading.
     */
    protected void showLoadError(String msg) {
        loadVew.showError(msg, v -> {
            loadVew.showLoading();
            loadData();
        });
    }

    private void initToolbar() {
        toolbar = findView(R.id.toolbar);
        StatusBarHelper.setStatusBarTransparent(this);
        StatusBarHelper.setStatusBarTextColorDark(this);
        toolbar.setTitle("");
        toolbar.setPadding(0, StatusBarHelper.getStatusBarHeight(this), 0, 0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * The toolbar fades from clear to white as the app bar collapses (|offset| / range from 0 to
     * 1); returns that fraction, 1 once it is fully collapsed.
     */
    protected float fadeToolbar(AppBarLayout appBarLayout, int verticalOffset) {
        float fraction = Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange();
        toolbar.setBackgroundColor(changeAlpha(getColorCompat(R.color.white), fraction));
        Drawable upArrow = toolbar.getNavigationIcon();
        if (upArrow != null) {
            upArrow.setColorFilter(changeAlpha(getColorCompat(R.color.black), fraction), PorterDuff.Mode.SRC_ATOP);
        }
        return fraction;
    }

    private int changeAlpha(int color, float fraction) {
        return Color.argb((int) (Color.alpha(color) * fraction), Color.red(color), Color.green(color), Color.blue(color));
    }

    // #####################################################################
    // ## 图片、标签

    /**
     * 图片页：pictures 的图片与页码
     */
    protected void initImagePage(RentHouseDetailPageAdapter.OnItemClick onItemClick) {
        UltraViewPager adPager = findView(R.id.ad_pager);
        TextView tvPicturesNum = findView(R.id.tv_pictures_num);
        RentHouseDetailPageAdapter adapter = new RentHouseDetailPageAdapter(this, pictures);
        adapter.setOnItemClick(onItemClick);
        adPager.setAdapter(adapter);
        tvPicturesNum.setText(String.format("%s/%s", pictures.isEmpty() ? 0 : 1, pictures.size()));
        adPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvPicturesNum.setText(String.format("%s/%s", position + 1, pictures.size()));
            }
        });
    }

    /**
     * 相册：按类别的图片，从点击的那张开始
     */
    protected void openAlbum(ArrayList<HousePhotoAlbumData> albumData, String fileName, String filePath) {
        ARouter.getInstance().build("/welvavio/housePhotoAlbum")
                .withSerializable("data", albumData)
                .withString("fileName", fileName)
                .withString("filePath", filePath)
                .navigation();
    }

    protected void paddingHouseTag(FlexboxLayout flexboxLayout, List<String> tags) {
        flexboxLayout.removeAllViews();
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

    // #####################################################################
    // ## 经纪人、地图与学校、小区

    protected void initAgents(List<AgentData> agents, RentHouseDetailAgentAdapter.OnCallAgentClick callAgentClick,
                              BaseRecycleAdapter.OnItemClick onItemClick) {
        RecyclerView recyclerView = findView(R.id.recycler_agent);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        RentHouseDetailAgentAdapter adapter = new RentHouseDetailAgentAdapter(this, agents);
        adapter.setCallAgentClick(callAgentClick);
        adapter.setClick(onItemClick);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 地图：移到房源并标出名称
     */
    protected void paddingMap(String latitude, String longitude, String name, AMap.OnMapClickListener onMapClickListener) {
        LatLng latLng = latLng(latitude, longitude);
        AMap map = mapView.getMap();
        if (latLng != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            map.addMarker(new MarkerOptions().position(latLng).title(name));
        }
        map.setOnMapClickListener(onMapClickListener);
    }

    /**
     * 周边地图；selected 为先选中的类别（如 教育），空为全部
     */
    protected void openCircumMap(String longitude, String latitude, String name, String snippet, String selected) {
        ARouter.getInstance().build("/welvavio/houseCircumMap")
                .withString("longitude", longitude)
                .withString("latitude", latitude)
                .withString("locationName", name)
                .withString("locationSnippet", snippet)
                .withString("selected", selected)
                .navigation();
    }

    /**
     * Schools within 2 km of the house, from the AMap POI search; the block stays empty when the
     * search fails.
     */
    protected void searchSchools(String latitude, String longitude) {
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
                RecyclerView recyclerView = findView(R.id.recycler_school);
                recyclerView.setLayoutManager(new LinearLayoutManager(BaseHouseDetailActivity.this));
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(new NewHouseDetailSchoolAdapter(BaseHouseDetailActivity.this, poiResult.getPois()));
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int code) {
            }
        });
        search.searchPOIAsyn();
    }

    /**
     * The position, or null when the coordinates are missing or not numbers.
     */
    protected LatLng latLng(String latitude, String longitude) {
        try {
            return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 横向的房源列表（同小区、周边）
     */
    protected void initHouseRow(int recyclerId, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = findView(recyclerId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    protected void paddingCommunity(String name, String info) {
        ((TextView) findView(R.id.tv_community_name)).setText(name);
        ((TextView) findView(R.id.tv_community_info)).setText(info);
    }

    // #####################################################################
    // ## 底部：关注

    protected void showFollow(boolean follow) {
        View bottom = findView(R.id.include_bottom);
        ((ImageView) bottom.findViewById(R.id.iv_follow)).setImageResource(follow ? R.drawable.house_follow_on : R.drawable.house_follow_off);
        ((TextView) bottom.findViewById(R.id.tv_follow)).setText(follow ? "已关注" : "关注");
    }

    /**
     * 关注 / 取消关注；未登录时先去登录
     */
    protected void follow() {
        if (cache.getUser() == null) {
            ARouter.getInstance().build("/welvavio/login").navigation();
            return;
        }
        requestFollow(!isFollow());
    }

    /**
     * follow is the state asked for: true posts the focus, false deletes it.
     */
    protected void requestFollow(boolean follow) {
        DataService.OnDataServiceListener<Boolean> listener = new DataService.OnDataServiceListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                setFollow(follow);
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
            focusDataService.postFocus(null, Integer.parseInt(houseId()), relateType, listener);
        } else {
            focusDataService.deleteFocus(null, Integer.parseInt(houseId()), relateType, listener);
        }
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
        menu.findItem(R.id.menu_report).setVisible(houseType != 0 && detailData != null);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareText());
            startActivity(Intent.createChooser(intent, "分享"));
        } else if (item.getItemId() == R.id.menu_report) {
            ARouter.getInstance().build("/welvavio/ ReportHouse")
                    .withString("houseId", houseId())
                    .withInt("houseType", houseType)
                    .navigation();
        }
        return super.onOptionsItemSelected(item);
    }

    // #####################################################################
    // ## 地图生命周期

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
