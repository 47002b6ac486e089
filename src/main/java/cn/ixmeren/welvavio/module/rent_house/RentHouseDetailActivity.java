package cn.ixmeren.welvavio.module.rent_house;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import cn.ixmeren.welvavio.models.AgentData;
import cn.ixmeren.welvavio.models.HousePhotoAlbumData;
import cn.ixmeren.welvavio.models.HousePicturesData;
import cn.ixmeren.welvavio.models.RentHouseDetailData;
import cn.ixmeren.welvavio.module.rent_house.adapter.RentHouseDetailAgentAdapter;
import cn.ixmeren.welvavio.module.rent_house.adapter.RentHouseDetailPageAdapter;
import cn.ixmeren.welvavio.module.rent_house.adapter.RentHouseDetailSameHouseAdapter;
import cn.ixmeren.welvavio.module.rent_house.adapter.RentHouseDetailSupportingAdapter;
import cn.ixmeren.welvavio.module.rent_house.adapter.RentHouseDetailSurroundingHouseAdapter;
import cn.ixmeren.welvavio.module.rent_house.model.RentHouseDetailSupportingData;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;
import com.welvavio.databinding.RentHouseDetailBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 租房详情：图片、房源信息、配套设施、经纪人、介绍与地图、小区、同小区与周边租房；关注、预约看房、分享、举报
 */
@Route(path = "/welvavio/rentHouseDetail")
public class RentHouseDetailActivity extends BaseActivity {

    /**
     * Focus/* RelateType and Appointment/Post HouseType of a rental.
     */
    private static final int RELATE_TYPE = 3;
    private static final int HOUSE_TYPE = 2;

    @Autowired
    String estateName;
    @Autowired
    String id;
    @Autowired
    int position;

    private RentHouseDetailBinding binding;
    private RentHouseDetailData detailData;
    private ILoadVew loadVew;
    private RentHouseDataService dataService;
    private List<HousePicturesData> pictures = new ArrayList<>();

    private int[] tagBgColors = new int[]{Color.parseColor("#D0EDEE"),
            Color.parseColor("#F6DEC5"), Color.parseColor("#D1DDFC")};
    private int[] tagTxtColors = new int[]{Color.parseColor("#0C8284"),
            Color.parseColor("#E78336"), Color.parseColor("#1E4AE1")};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.act_rent_house_detail);
        binding.includeIntroduce.mapView.onCreate(savedInstanceState);
        dataService = new RentHouseDataService(this);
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
        binding.rlPage.setVisibility(View.GONE);
        binding.includeBottom.setVisibility(View.GONE);
        binding.appbarlayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            float fraction = Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange();
            binding.toolbar.setBackgroundColor(changeAlpha(getColorCompat(R.color.white), fraction));
            Drawable upArrow = binding.toolbar.getNavigationIcon();
            if (upArrow != null) {
                upArrow.setColorFilter(changeAlpha(getColorCompat(R.color.black), fraction), PorterDuff.Mode.SRC_ATOP);
            }
            binding.toolbar.setTitle(fraction >= 1 && detailData != null ? detailData.getTitle() : "");
        });
        // 小区
        View.OnClickListener toCommunity = v -> ARouter.getInstance().build("/welvavio/communityDetails")
                .withString("name", detailData.getEstate())
                .withBoolean("isRent", true)
                .navigation();
        binding.includeCommunity.setOnClickListener(toCommunity);
        ((View) binding.includeBaseInfo.imageViewArrow.getParent()).setOnClickListener(toCommunity);
    }

    final void loadData() {
        dataService.requestDetailData(id, new DataService.OnDataServiceListener<RentHouseDetailData>() {
            @Override
            public void onSuccess(RentHouseDetailData data) {
                detailData = data;
                binding.setHouse(data);
                paddingImagePage();
                paddingHouseTag();
                paddingSupporting();
                paddingAgent();
                paddingIntroduce();
                paddingCommunity();
                paddingSameHouse();
                paddingSurroundingHouse();
                initBottomView();
                invalidateOptionsMenu();
                loadVew.hide();
                binding.rlPage.setVisibility(View.VISIBLE);
                binding.includeBottom.setVisibility(View.VISIBLE);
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

    private void paddingImagePage() {
        pictures.clear();
        for (RentHouseDetailData.PicturesBean bean : detailData.getPictures()) {
            HousePicturesData picture = new HousePicturesData();
            picture.setFileName(bean.getFileName());
            picture.setFilePath(bean.getFilePath());
            pictures.add(picture);
        }
        RentHouseDetailPageAdapter adapter = new RentHouseDetailPageAdapter(this, pictures);
        // A tapped photo opens the album by type, at that photo.
        adapter.setOnItemClick((view, viewId, position, data) -> {
            ArrayList<HousePhotoAlbumData> albumData = new ArrayList<>();
            for (RentHouseDetailData.ImagesBean image : detailData.getImages()) {
                HousePhotoAlbumData album = new HousePhotoAlbumData();
                album.setTypeName(image.getType());
                album.setCount(image.getCount());
                album.setFilePath(image.getFilePath());
                albumData.add(album);
            }
            ARouter.getInstance().build("/welvavio/housePhotoAlbum")
                    .withSerializable("data", albumData)
                    .withString("fileName", pictures.get(position).getFileName())
                    .withString("filePath", pictures.get(position).getFilePath())
                    .navigation();
        });
        binding.adPager.setAdapter(adapter);
        binding.tvPicturesNum.setText(String.format("%s/%s", pictures.isEmpty() ? 0 : 1, pictures.size()));
        binding.adPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                binding.tvPicturesNum.setText(String.format("%s/%s", position + 1, pictures.size()));
            }
        });
    }

    private void paddingHouseTag() {
        FlexboxLayout flexboxLayout = binding.includeBaseInfo.flexBoxHouse;
        flexboxLayout.removeAllViews();
        List<String> tags = detailData.getTags();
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
     * 配套设施：每项设施一个图标
     */
    private void paddingSupporting() {
        List<RentHouseDetailSupportingData> facilities = new ArrayList<>();
        for (String name : detailData.getFacilities()) {
            facilities.add(new RentHouseDetailSupportingData(name, R.drawable.house_supporting_facility));
        }
        RecyclerView recyclerView = (RecyclerView) binding.includeSupportingFacility.findViewById(R.id.recycler_supporting);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new RentHouseDetailSupportingAdapter(this, facilities));
    }

    private void paddingAgent() {
        List<AgentData> agents = new ArrayList<>();
        for (RentHouseDetailData.AgentBean bean : detailData.getAgent()) {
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
        adapter.setCallAgentClick(phone -> {
            if (TextUtils.isEmpty(phone)) {
                showToast("暂无经纪人电话");
                return;
            }
            new AlertDialog.Builder(this)
                    .setMessage("拨打经纪人电话 " + phone + " ?")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("拨打", (dialog, which) -> {
                        MobclickEventHelper.dialByRentHouse(this);
                        Utils.call(this, phone);
                    })
                    .show();
        });
        adapter.setClick((view, i, row, item) -> ARouter.getInstance().build("/welvavio/agentDetail")
                .withString("Id", ((AgentData) item).getId())
                .navigation());
        recyclerView.setAdapter(adapter);
    }

    /**
     * The included introduce binding does not bind its text, so it is set here with the map.
     */
    private void paddingIntroduce() {
        binding.includeIntroduce.tvHouseIntroduce.setText(detailData.getIntroduce());
        AMap map = binding.includeIntroduce.mapView.getMap();
        LatLng latLng = latLng();
        if (latLng != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            map.addMarker(new MarkerOptions().position(latLng).title(detailData.getEstate()));
        }
        map.setOnMapClickListener(point -> ARouter.getInstance().build("/welvavio/houseCircumMap")
                .withString("longitude", detailData.getLongitude())
                .withString("latitude", detailData.getLatitude())
                .withString("locationName", detailData.getEstate())
                .withString("locationSnippet", detailData.getTitle())
                .withString("selected", "")
                .navigation());
    }

    private LatLng latLng() {
        try {
            return new LatLng(Double.parseDouble(detailData.getLatitude()), Double.parseDouble(detailData.getLongitude()));
        } catch (Exception e) {
            return null;
        }
    }

    private void paddingCommunity() {
        ((TextView) binding.includeCommunity.findViewById(R.id.tv_community_name)).setText(detailData.getEstate());
        ((TextView) binding.includeCommunity.findViewById(R.id.tv_community_info)).setText(detailData.getBuildingAgeUnit());
    }

    private void paddingSameHouse() {
        RecyclerView recyclerView = (RecyclerView) binding.includeSameHouse.findViewById(R.id.recycler_same_house);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RentHouseDetailSameHouseAdapter adapter = new RentHouseDetailSameHouseAdapter(this, detailData.getSameHouse());
        adapter.setItemWidth(getScreenWidth() * 2 / 5);
        adapter.setItemHeight(getScreenWidth() * 3 / 10);
        adapter.setClick((view, i, row, item) -> ARouter.getInstance().build("/welvavio/rentHouseDetail")
                .withString("id", ((RentHouseDetailData.SameHouseBean) item).getId())
                .navigation());
        recyclerView.setAdapter(adapter);
        binding.includeSameHouse.findViewById(R.id.tv_same_house_more).setOnClickListener(v -> ARouter.getInstance()
                .build("/welvavio/rentHouseCommunityList")
                .withString("estateName", detailData.getEstate())
                .navigation());
    }

    private void paddingSurroundingHouse() {
        RecyclerView recyclerView = (RecyclerView) binding.includeSurroundingHouse.findViewById(R.id.recycler_surrounding_house);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RentHouseDetailSurroundingHouseAdapter adapter = new RentHouseDetailSurroundingHouseAdapter(this, detailData.getSurroundingHouse());
        adapter.setItemWidth(getScreenWidth() * 2 / 5);
        adapter.setItemHeight(getScreenWidth() * 3 / 10);
        adapter.setClick((view, i, row, item) -> ARouter.getInstance().build("/welvavio/rentHouseDetail")
                .withString("id", ((RentHouseDetailData.SurroundingHouseBean) item).getId())
                .navigation());
        recyclerView.setAdapter(adapter);
        binding.includeSurroundingHouse.findViewById(R.id.tv_surrounding_house_more).setOnClickListener(v -> ARouter.getInstance()
                .build("/welvavio/rentHouseList")
                .navigation());
    }

    // #####################################################################
    // ## 底部：关注、预约看房

    private void initBottomView() {
        View bottom = binding.includeBottom;
        showFollow(detailData.isFollow());
        bottom.findViewById(R.id.btn_follow).setOnClickListener(v -> follow());
        bottom.findViewById(R.id.btn_see_house).setOnClickListener(v -> {
            SeeHouseDialog dialog = new SeeHouseDialog(this);
            dialog.setOnTimeSelectedListener((seeHouseDialog, week, day) -> dataService.requestSeeHouse(id, HOUSE_TYPE, week + " " + day, TimeUtils.Date2TimeStamp(week, "yyyy-MM-dd"),
                    new DataService.OnDataServiceListener<String>() {
                        @Override
                        public void onSuccess(String msg) {
                            messageBox.success(msg);
                        }

                        @Override
                        public void onFailure(String msg) {
                            messageBox.error(msg);
                        }
                    }));
            dialog.show();
        });
    }

    private void showFollow(boolean follow) {
        ((ImageView) binding.includeBottom.findViewById(R.id.iv_follow)).setImageResource(follow ? R.drawable.house_follow_on : R.drawable.house_follow_off);
        ((TextView) binding.includeBottom.findViewById(R.id.tv_follow)).setText(follow ? "已关注" : "关注");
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
                showFollow(follow);
                showToast(follow ? "关注成功" : "已取消关注");
            }

            @Override
            public void onFailure(String msg) {
                messageBox.error(msg);
            }
        };
        if (follow) {
            new FocusDataService(this).postFocus(null, Integer.parseInt(id), RELATE_TYPE, listener);
        } else {
            new FocusDataService(this).deleteFocus(null, Integer.parseInt(id), RELATE_TYPE, listener);
        }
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
        menu.findItem(R.id.menu_share).setVisible(detailData != null && !TextUtils.isEmpty(detailData.getShareUrl()));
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
