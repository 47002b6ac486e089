/*
 * Shows one new-house project by id on top of BaseHouseDetailActivity. initView shows the caller's
 * cover and name at once. loadData then fetches the project, stores it in detailData and fills
 * every section from it. The section builders and bottom-bar handlers all read detailData, and
 * they are installed only in the success callback. Taps route through ARouter to the VR page,
 * image previews, layouts, reviews, other projects and the surrounding map. The follow and share
 * overrides at the end expose detailData to the base class.
 */
package cn.ixmeren.welvavio.module.new_house;

import android.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.ixmeren.common.ImagePreviewActivity;
import cn.ixmeren.common.models.ImagePreview;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.common.DataBindingImageLoader;
import cn.ixmeren.welvavio.data_service.NewHouseDataService;
import cn.ixmeren.welvavio.models.HousePhotoAlbumData;
import cn.ixmeren.welvavio.models.NewHouseDetailData;
import cn.ixmeren.welvavio.module.house.BaseHouseDetailActivity;
import cn.ixmeren.welvavio.module.new_house.adapter.NewHouseDetailAlbumAdapter;
import cn.ixmeren.welvavio.module.new_house.adapter.NewHouseDetailCircumAdapter;
import cn.ixmeren.welvavio.module.new_house.adapter.NewHouseDetailEvaluateAdapter;
import cn.ixmeren.welvavio.module.new_house.adapter.NewHouseDetailHouseTypeAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;
import com.welvavio.databinding.NewHouseDetailBinding;

import java.util.ArrayList;

/**
 * 新房楼盘详情：概况、相册、户型、评价、周边楼盘、学校、楼栋与开发商、地图；关注、申请优惠、咨询经纪人、分享
 */
@Route(path = "/welvavio/newHouseDetail")
public class NewHouseDetailActivity extends BaseHouseDetailActivity<NewHouseDetailData, NewHouseDetailBinding> {

    /**
     * Filled from the launch extras. imgUrl and estateName only prefill the header; id keys every
     * request and sub-page.
     */
    @Autowired
    String imgUrl;
    @Autowired
    String estateName;
    @Autowired
    String id;
    @Autowired
    int position;

    /**
     * Created in initView; loadData and the discount dialog both use it.
     */
    private NewHouseDataService dataService;

    /**
     * Focus/* RelateType 1 of a new-house project; a project has no report.
     */
    public NewHouseDetailActivity() {
        super(R.layout.act_new_house_detail, 1, 0);
    }

    @Override
    protected String houseId() {
        return id;
    }

    @Override
    protected void initView() {
        dataService = new NewHouseDataService(this);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The cover passed by the caller shows while the project loads.
        DataBindingImageLoader.loadImage(binding.imageViewCover, imgUrl);
        binding.textViewTitle.setText(estateName);
        binding.includeBottom.setVisibility(View.GONE);
        // The title text is visible only while fadeToolbar returns 1 or more for the current
        // offset.
        binding.appbarlayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) ->
                binding.textViewTitle.setVisibility(fadeToolbar(appBarLayout, verticalOffset) >= 1 ? View.VISIBLE : View.GONE));
    }

    @Override
    protected final void loadData() {
        dataService.requestDetailData(id, new DataService.OnDataServiceListener<NewHouseDetailData>() {
            @Override
            public void onSuccess(NewHouseDetailData data) {
                // Set first, because every padding method and later click handler reads
                // detailData.
                detailData = data;
                binding.setHouse(data);
                // The loaded picture replaces the cover only when no imgUrl was passed. A project
                // opened from the surrounding row gets only an id, so its cover comes from here.
                if (TextUtils.isEmpty(imgUrl)) {
                    DataBindingImageLoader.loadImage(binding.imageViewCover, data.getPicture());
                }
                // The loaded estate name overrides the estateName extra, which may have been null.
                binding.textViewTitle.setText(data.getEstate());
                paddingAlbum();
                paddingHouseType();
                paddingEvaluate();
                paddingCircum();
                paddingSchool();
                paddingMap();
                initBottomView();
                // The share menu is enabled only for a non-empty share URL; invalidateOptionsMenu
                // rebuilds the menu with the new flag.
                isShowShareMenu = !TextUtils.isEmpty(data.getShareUrl());
                invalidateOptionsMenu();
                loadVew.hide();
            }

            @Override
            public void onFailure(String msg) {
                // On failure no section is filled and the bottom bar stays hidden.
                showLoadError(msg);
            }
        });
    }

    private void paddingAlbum() {
        binding.vrLayout.setOnClickListener(v -> ARouter.getInstance().build("/welvavio/simpleWeb")
                .withString("url", detailData.getVRUrl())
                .withString("title", detailData.getEstate())
                .navigation());
        NewHouseDetailAlbumAdapter adapter = new NewHouseDetailAlbumAdapter(this, detailData.getPhotoAlbum());
        // Sizes use integer maths on the screen width. For example, a width of 1080 px gives 1080
        // * 2 / 5 = 432 px wide and 1080 * 3 / 10 = 324 px high.
        adapter.setItemWidth(getScreenWidth() * 2 / 5);
        adapter.setItemHeight(getScreenWidth() * 3 / 10);
        // A tap turns every ImagesBean type group into a HousePhotoAlbumData and opens the album
        // at the tapped photo's file name and path.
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
            openAlbum(albumData, photo.getFileName(), photo.getFilePath());
        });
        initHouseRow(R.id.recycler_album, adapter);
        // 楼栋信息：全部楼栋图
        binding.includeBuilding.tvNewDetailsBuildingInfoAll.setOnClickListener(v -> {
            // A single image, the sales-info picture titled with the estate name, opened at index
            // 0.
            ArrayList<ImagePreview> images = new ArrayList<>();
            ImagePreview image = new ImagePreview();
            image.setTitle(detailData.getEstate());
            image.setUrl(HttpUtils.getImageUrl(detailData.getSalesInfoPic()));
            images.add(image);
            ImagePreviewActivity.start(this, images, 0, false);
        });
    }

    private void paddingHouseType() {
        NewHouseDetailHouseTypeAdapter adapter = new NewHouseDetailHouseTypeAdapter(this, detailData.getApartmentLayout());
        // The layout page gets the whole project plus the tapped layout's index; indexOf returns
        // -1 if the item is not in the list.
        adapter.setClick((view, i, row, item) -> ARouter.getInstance().build("/welvavio/newHouseType")
                .withInt("position", detailData.getApartmentLayout().indexOf(item))
                .withSerializable("data", detailData)
                .navigation());
        initHouseRow(R.id.recycler_house_type, adapter);
    }

    private void paddingEvaluate() {
        RecyclerView recyclerView = (RecyclerView) binding.includeEvaluate.findViewById(R.id.recycler_evaluate);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the reviews scroll with the page rather than on their own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new NewHouseDetailEvaluateAdapter(this, detailData.getEvaluation()));
        // Both review pages are keyed by this project's id: the list with type 1, and the send
        // page as relateId with isAnonymous "2".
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
        NewHouseDetailCircumAdapter adapter = new NewHouseDetailCircumAdapter(this, detailData.getSurroundingHouse());
        adapter.setItemWidth(getScreenWidth() * 2 / 5);
        adapter.setItemHeight(getScreenWidth() * 3 / 10);
        // A surrounding project reopens this same route with only its id, so its header is filled
        // from its loaded data.
        adapter.setClick((view, i, row, item) -> ARouter.getInstance().build("/welvavio/newHouseDetail")
                .withString("id", ((NewHouseDetailData.SurroundingHouseBean) item).getId())
                .navigation());
        initHouseRow(R.id.recycler_circum, adapter);
    }

    /**
     * 周边学校；标题打开周边地图的教育类
     */
    private void paddingSchool() {
        binding.includeSchool.findViewById(R.id.tv_school_title).setOnClickListener(v -> openCircumMap("教育"));
        searchSchools(detailData.getLatitude(), detailData.getLongitude());
    }

    private void paddingMap() {
        // A map tap opens the surrounding map with an empty category, unlike the school title's
        // 教育.
        paddingMap(detailData.getLatitude(), detailData.getLongitude(), detailData.getEstate(), point -> openCircumMap(""));
    }

    private void openCircumMap(String selected) {
        // The base openCircumMap takes longitude before latitude, the reverse of paddingMap and
        // searchSchools. The project address is its fourth argument.
        openCircumMap(detailData.getLongitude(), detailData.getLatitude(), detailData.getEstate(), detailData.getAddress(), selected);
    }

    // #####################################################################
    // ## 底部：关注、申请优惠、咨询

    private void initBottomView() {
        View bottom = binding.includeBottom;
        // Only made visible here, after a load, since initView hid it.
        bottom.setVisibility(View.VISIBLE);
        showFollow(detailData.isFollow());
        bottom.findViewById(R.id.btn_follow).setOnClickListener(v -> follow());
        bottom.findViewById(R.id.btn_discount).setOnClickListener(v -> showPreferentialDialog());
        bottom.findViewById(R.id.btn_consultation).setOnClickListener(v -> {
            NewHouseAgentBottomSheet sheet = new NewHouseAgentBottomSheet();
            // A null agent list reaches the sheet as an empty list.
            sheet.setData(detailData.getPic() == null ? new ArrayList<>() : detailData.getPic());
            sheet.show(getSupportFragmentManager(), NewHouseAgentBottomSheet.class.getName());
        });
    }

    /**
     * 申请优惠：姓名与手机号
     */
    private void showPreferentialDialog() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels pads the top and sides; the bottom gets none.
        int padding = Utils.dip2px(this, 16);
        layout.setPadding(padding, padding, padding, 0);
        EditText etName = new EditText(this);
        etName.setHint("请输入您的姓名");
        EditText etPhone = new EditText(this);
        etPhone.setHint("请输入您的手机号");
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        // When a cached user exists, their name and phone prefill the fields; otherwise both
        // fields start empty.
        if (cache.getUser() != null) {
            etName.setText(cache.getUser().getName());
            etPhone.setText(cache.getUser().getCellphone());
        }
        layout.addView(etName);
        layout.addView(etPhone);
        // The title is the project's discount text, or 申请优惠 when that text is empty. Submit sends
        // the trimmed name and phone and shows the returned message as a success or an error.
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

    /**
     * isFollow and setFollow read and write the flag on detailData, so they need a loaded project.
     */
    @Override
    protected boolean isFollow() {
        return detailData.isFollow();
    }

    @Override
    protected void setFollow(boolean follow) {
        detailData.setFollow(follow);
    }

    /**
     * Joins the estate name and the share URL with one space.
     */
    @Override
    protected String shareText() {
        return detailData.getEstate() + " " + detailData.getShareUrl();
    }
}
