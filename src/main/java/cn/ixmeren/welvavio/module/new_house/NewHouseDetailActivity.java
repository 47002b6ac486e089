package cn.ixmeren.welvavio.module.new_house;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.common.ImagePreviewActivity;
import cn.ixmeren.common.models.ImagePreview;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.util.StatusBarHelper;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.BaseActivity;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.common.DataBindingImageLoader;
import cn.ixmeren.welvavio.data_service.FocusDataService;
import cn.ixmeren.welvavio.data_service.NewHouseDataService;
import cn.ixmeren.welvavio.models.HousePhotoAlbumData;
import cn.ixmeren.welvavio.models.NewHouseDetailData;
import cn.ixmeren.welvavio.module.new_house.adapter.NewHouseDetailAlbumAdapter;
import cn.ixmeren.welvavio.module.new_house.adapter.NewHouseDetailCircumAdapter;
import cn.ixmeren.welvavio.module.new_house.adapter.NewHouseDetailEvaluateAdapter;
import cn.ixmeren.welvavio.module.new_house.adapter.NewHouseDetailHouseTypeAdapter;
import cn.ixmeren.welvavio.module.new_house.adapter.NewHouseDetailSchoolAdapter;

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
import com.welvavio.R;
import com.welvavio.databinding.NewHouseDetailBinding;

import java.util.ArrayList;

/**
 * 新房楼盘详情：概况、相册、户型、评价、周边楼盘、学校、楼栋与开发商、地图；关注、申请优惠、咨询经纪人、分享
 */
@Route(path = "/welvavio/newHouseDetail")
public class NewHouseDetailActivity extends BaseActivity {

    /**
     * Focus/* RelateType of a new-house project.
     */
    private static final int RELATE_TYPE = 1;

    @Autowired
    String imgUrl;
    @Autowired
    String estateName;
    @Autowired
    String id;
    @Autowired
    int position;

    private NewHouseDetailBinding binding;
    private NewHouseDetailData detailData;
    private ILoadVew loadVew;
    private NewHouseDataService dataService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.act_new_house_detail);
        binding.includeRealEstate.mapView.onCreate(savedInstanceState);
        dataService = new NewHouseDataService(this);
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
        // The cover passed by the caller shows while the project loads.
        DataBindingImageLoader.loadImage(binding.imageViewCover, imgUrl);
        binding.textViewTitle.setText(estateName);
        binding.includeBottom.setVisibility(View.GONE);
        binding.appbarlayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            float fraction = Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange();
            binding.toolbar.setBackgroundColor(changeAlpha(getColorCompat(R.color.white), fraction));
            Drawable upArrow = binding.toolbar.getNavigationIcon();
            if (upArrow != null) {
                upArrow.setColorFilter(changeAlpha(getColorCompat(R.color.black), fraction), PorterDuff.Mode.SRC_ATOP);
            }
            binding.textViewTitle.setVisibility(fraction >= 1 ? View.VISIBLE : View.GONE);
        });
    }

    final void loadData() {
        dataService.requestDetailData(id, new DataService.OnDataServiceListener<NewHouseDetailData>() {
            @Override
            public void onSuccess(NewHouseDetailData data) {
                detailData = data;
                binding.setHouse(data);
                if (TextUtils.isEmpty(imgUrl)) {
                    DataBindingImageLoader.loadImage(binding.imageViewCover, data.getPicture());
                }
                binding.textViewTitle.setText(data.getEstate());
                paddingAlbum();
                paddingHouseType();
                paddingEvaluate();
                paddingCircum();
                paddingSchool();
                paddingMap();
                initBottomView();
                invalidateOptionsMenu();
                loadVew.hide();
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

    private void paddingAlbum() {
        binding.vrLayout.setOnClickListener(v -> ARouter.getInstance().build("/welvavio/simpleWeb")
                .withString("url", detailData.getVRUrl())
                .withString("title", detailData.getEstate())
                .navigation());
        RecyclerView recyclerView = (RecyclerView) binding.includeAlbum.findViewById(R.id.recycler_album);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        NewHouseDetailAlbumAdapter adapter = new NewHouseDetailAlbumAdapter(this, detailData.getPhotoAlbum());
        adapter.setItemWidth(getScreenWidth() * 2 / 5);
        adapter.setItemHeight(getScreenWidth() * 3 / 10);
        adapter.setClick((view, i, row, item) -> {
            NewHouseDetailData.PhotoAlbumBean photo = (NewHouseDetailData.PhotoAlbumBean) item;
            ArrayList<HousePhotoAlbumData> albumData = new ArrayList<>();
            for (NewHouseDetailData.ImagesBean image : detailData.getImages()) {
                HousePhotoAlbumData album = new HousePhotoAlbumData();
                album.setTypeName(image.getType());
                album.setCount(image.getCount());
                album.setFilePath(image.getFilePath());
                albumData.add(album);
            }
            ARouter.getInstance().build("/welvavio/housePhotoAlbum")
                    .withSerializable("data", albumData)
                    .withString("fileName", photo.getFileName())
                    .withString("filePath", photo.getFilePath())
                    .navigation();
        });
        recyclerView.setAdapter(adapter);
        // 楼栋信息：全部楼栋图
        binding.includeBuilding.tvNewDetailsBuildingInfoAll.setOnClickListener(v -> {
            ArrayList<ImagePreview> images = new ArrayList<>();
            ImagePreview image = new ImagePreview();
            image.setTitle(detailData.getEstate());
            image.setUrl(HttpUtils.getImageUrl(detailData.getSalesInfoPic()));
            images.add(image);
            ImagePreviewActivity.start(this, images, 0, false);
        });
    }

    private void paddingHouseType() {
        RecyclerView recyclerView = (RecyclerView) binding.includeHouseType.findViewById(R.id.recycler_house_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        NewHouseDetailHouseTypeAdapter adapter = new NewHouseDetailHouseTypeAdapter(this, detailData.getApartmentLayout());
        adapter.setClick((view, i, row, item) -> ARouter.getInstance().build("/welvavio/newHouseType")
                .withInt("position", detailData.getApartmentLayout().indexOf(item))
                .withSerializable("data", detailData)
                .navigation());
        recyclerView.setAdapter(adapter);
    }

    private void paddingEvaluate() {
        RecyclerView recyclerView = (RecyclerView) binding.includeEvaluate.findViewById(R.id.recycler_evaluate);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new NewHouseDetailEvaluateAdapter(this, detailData.getEvaluation()));
        binding.includeEvaluate.findViewById(R.id.tv_evaluate_more).setOnClickListener(v -> ARouter.getInstance().build("/welvavio/evaluateList")
                .withString("id", id)
                .withInt("type", 1)
                .navigation());
        binding.includeEvaluate.findViewById(R.id.tv_evaluate_send).setOnClickListener(v -> ARouter.getInstance().build("/welvavio/evaluateSend")
                .withString("relateId", id)
                .withString("isAnonymous", "2")
                .navigation());
    }

    private void paddingCircum() {
        RecyclerView recyclerView = (RecyclerView) binding.includeCircum.findViewById(R.id.recycler_circum);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        NewHouseDetailCircumAdapter adapter = new NewHouseDetailCircumAdapter(this, detailData.getSurroundingHouse());
        adapter.setItemWidth(getScreenWidth() * 2 / 5);
        adapter.setItemHeight(getScreenWidth() * 3 / 10);
        adapter.setClick((view, i, row, item) -> ARouter.getInstance().build("/welvavio/newHouseDetail")
                .withString("id", ((NewHouseDetailData.SurroundingHouseBean) item).getId())
                .navigation());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Schools within 2 km of the project, from the AMap POI search; the block stays empty when the
     * search fails.
     */
    private void paddingSchool() {
        binding.includeSchool.findViewById(R.id.tv_school_title).setOnClickListener(v -> openCircumMap("教育"));
        LatLng latLng = latLng();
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
                recyclerView.setLayoutManager(new LinearLayoutManager(NewHouseDetailActivity.this));
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(new NewHouseDetailSchoolAdapter(NewHouseDetailActivity.this, poiResult.getPois()));
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int code) {
            }
        });
        search.searchPOIAsyn();
    }

    private void paddingMap() {
        LatLng latLng = latLng();
        AMap map = binding.includeRealEstate.mapView.getMap();
        if (latLng != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            map.addMarker(new MarkerOptions().position(latLng).title(detailData.getEstate()));
        }
        map.setOnMapClickListener(point -> openCircumMap(""));
    }

    private void openCircumMap(String selected) {
        ARouter.getInstance().build("/welvavio/houseCircumMap")
                .withString("longitude", detailData.getLongitude())
                .withString("latitude", detailData.getLatitude())
                .withString("locationName", detailData.getEstate())
                .withString("locationSnippet", detailData.getAddress())
                .withString("selected", selected)
                .navigation();
    }

    /**
     * The project's position, or null when the coordinates are missing or not numbers.
     */
    private LatLng latLng() {
        try {
            return new LatLng(Double.parseDouble(detailData.getLatitude()), Double.parseDouble(detailData.getLongitude()));
        } catch (Exception e) {
            return null;
        }
    }

    // #####################################################################
    // ## 底部：关注、申请优惠、咨询

    private void initBottomView() {
        View bottom = binding.includeBottom;
        bottom.setVisibility(View.VISIBLE);
        showFollow(detailData.isFollow());
        bottom.findViewById(R.id.btn_follow).setOnClickListener(v -> follow());
        bottom.findViewById(R.id.btn_discount).setOnClickListener(v -> showPreferentialDialog());
        bottom.findViewById(R.id.btn_consultation).setOnClickListener(v -> {
            NewHouseAgentBottomSheet sheet = new NewHouseAgentBottomSheet();
            sheet.setData(detailData.getPic() == null ? new ArrayList<>() : detailData.getPic());
            sheet.show(getSupportFragmentManager(), NewHouseAgentBottomSheet.class.getName());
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

    /**
     * 申请优惠：姓名与手机号
     */
    private void showPreferentialDialog() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = Utils.dip2px(this, 16);
        layout.setPadding(padding, padding, padding, 0);
        EditText etName = new EditText(this);
        etName.setHint("请输入您的姓名");
        EditText etPhone = new EditText(this);
        etPhone.setHint("请输入您的手机号");
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        if (cache.getUser() != null) {
            etName.setText(cache.getUser().getName());
            etPhone.setText(cache.getUser().getCellphone());
        }
        layout.addView(etName);
        layout.addView(etPhone);
        new AlertDialog.Builder(this)
                .setTitle(TextUtils.isEmpty(detailData.getDiscount()) ? "申请优惠" : detailData.getDiscount())
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", (dialog, which) -> dataService.requestPreferential(etName.getText().toString().trim(), etPhone.getText().toString().trim(),
                        new DataService.OnDataServiceListener<String>() {
                            @Override
                            public void onSuccess(String msg) {
                                messageBox.success(msg);
                            }

                            @Override
                            public void onFailure(String msg) {
                                messageBox.error(msg);
                            }
                        }))
                .show();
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

    @Override
    protected void onResume() {
        super.onResume();
        binding.includeRealEstate.mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.includeRealEstate.mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.includeRealEstate.mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.includeRealEstate.mapView.onDestroy();
    }
}
