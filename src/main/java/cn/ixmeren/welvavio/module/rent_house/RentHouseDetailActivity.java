/*
 * Shows one rental by id on top of BaseHouseDetailActivity. initView hides the page and the bottom
 * bar and wires the community links. loadData then fetches the rental into detailData, fills each
 * section, and only then reveals both. Sections cover the photo pager, tags, facilities, agents
 * with calling, introduction and map, the community, and same-estate and nearby rentals, with taps
 * routed through ARouter. The overrides at the end expose the follow state and the share text from
 * detailData.
 */
package cn.ixmeren.welvavio.module.rent_house;

import android.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.ixmeren.common.util.TimeUtils;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.common.MobclickEventHelper;
import cn.ixmeren.welvavio.common.SeeHouseDialog;
import cn.ixmeren.welvavio.data_service.RentHouseDataService;
import cn.ixmeren.welvavio.models.AgentData;
import cn.ixmeren.welvavio.models.HousePhotoAlbumData;
import cn.ixmeren.welvavio.models.HousePicturesData;
import cn.ixmeren.welvavio.models.RentHouseDetailData;
import cn.ixmeren.welvavio.module.house.BaseHouseDetailActivity;
import cn.ixmeren.welvavio.module.rent_house.adapter.RentHouseDetailSameHouseAdapter;
import cn.ixmeren.welvavio.module.rent_house.adapter.RentHouseDetailSupportingAdapter;
import cn.ixmeren.welvavio.module.rent_house.adapter.RentHouseDetailSurroundingHouseAdapter;
import cn.ixmeren.welvavio.module.rent_house.model.RentHouseDetailSupportingData;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;
import com.welvavio.databinding.RentHouseDetailBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 租房详情：图片、房源信息、配套设施、经纪人、介绍与地图、小区、同小区与周边租房；关注、预约看房、分享、举报
 */
@Route(path = "/welvavio/rentHouseDetail")
public class RentHouseDetailActivity extends BaseHouseDetailActivity<RentHouseDetailData, RentHouseDetailBinding> {

    @Autowired
    String estateName;
    @Autowired
    String id;
    @Autowired
    int position;

    /**
     * Created in initView; used by loadData and the viewing request.
     */
    private RentHouseDataService dataService;

    /**
     * Focus/* RelateType 3 and Appointment/Post HouseType 2 of a rental.
     */
    public RentHouseDetailActivity() {
        super(R.layout.act_rent_house_detail, 3, 2);
    }

    @Override
    protected String houseId() {
        return id;
    }

    @Override
    protected void initView() {
        dataService = new RentHouseDataService(this);
        // Both stay hidden until loadData succeeds, so no button that reads detailData can be
        // tapped before it is set.
        binding.rlPage.setVisibility(View.GONE);
        binding.includeBottom.setVisibility(View.GONE);
        // Before a load detailData is null, so the title stays blank. After a load it shows only
        // while fadeToolbar returns 1 or more.
        binding.appbarlayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) ->
                binding.toolbar.setTitle(fadeToolbar(appBarLayout, verticalOffset) >= 1 && detailData != null ? detailData.getTitle() : ""));
        // 小区
        View.OnClickListener toCommunity = v -> ARouter.getInstance().build("/welvavio/communityDetails")
                .withString("name", detailData.getEstate())
                .withBoolean("isRent", true)
                .navigation();
        // One handler serves the community block and the row holding the base-info arrow. It opens
        // the community page for this estate with isRent true.
        binding.includeCommunity.setOnClickListener(toCommunity);
        ((View) binding.includeBaseInfo.imageViewArrow.getParent()).setOnClickListener(toCommunity);
    }

    @Override
    protected final void loadData() {
        dataService.requestDetailData(id, new DataService.OnDataServiceListener<RentHouseDetailData>() {
            @Override
            public void onSuccess(RentHouseDetailData data) {
                // Set before any section builder, since each of them reads it.
                detailData = data;
                binding.setHouse(data);
                paddingImagePage();
                paddingHouseTag(binding.includeBaseInfo.flexBoxHouse, data.getTags());
                paddingSupporting();
                paddingAgent();
                paddingIntroduce();
                paddingCommunity(data.getEstate(), data.getBuildingAgeUnit());
                paddingSameHouse();
                paddingSurroundingHouse();
                initBottomView();
                isShowShareMenu = !TextUtils.isEmpty(data.getShareUrl());
                invalidateOptionsMenu();
                loadVew.hide();
                // Revealed last, once every section and handler is in place.
                binding.rlPage.setVisibility(View.VISIBLE);
                binding.includeBottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String msg) {
                // On failure the page and the bottom bar stay hidden.
                showLoadError(msg);
            }
        });
    }

    private void paddingImagePage() {
        // Refilled from scratch so a second load does not append duplicates. Its order matches the
        // pager positions that the tap handler indexes with position.
        pictures.clear();
        for (RentHouseDetailData.PicturesBean bean : detailData.getPictures()) {
            HousePicturesData picture = new HousePicturesData();
            picture.setFileName(bean.getFileName());
            picture.setFilePath(bean.getFilePath());
            pictures.add(picture);
        }
        // A tapped photo opens the album by type, at that photo.
        initImagePage((view, viewId, position, data) -> {
            ArrayList<HousePhotoAlbumData> albumData = new ArrayList<>();
            for (RentHouseDetailData.ImagesBean image : detailData.getImages()) {
                HousePhotoAlbumData album = new HousePhotoAlbumData();
                album.setTypeName(image.getType());
                album.setCount(image.getCount());
                album.setFilePath(image.getFilePath());
                albumData.add(album);
            }
            openAlbum(albumData, pictures.get(position).getFileName(), pictures.get(position).getFilePath());
        });
    }

    /**
     * 配套设施：每项设施一个图标
     */
    private void paddingSupporting() {
        // Every facility gets the same drawable. With 5 columns, 7 facilities fill one row of 5
        // and a second row of 2.
        List<RentHouseDetailSupportingData> facilities = new ArrayList<>();
        for (String name : detailData.getFacilities()) {
            facilities.add(new RentHouseDetailSupportingData(name, R.drawable.house_supporting_facility));
        }
        RecyclerView recyclerView = (RecyclerView) binding.includeSupportingFacility.findViewById(R.id.recycler_supporting);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        // Nested scrolling is off so the grid scrolls with the page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new RentHouseDetailSupportingAdapter(this, facilities));
    }

    private void paddingAgent() {
        // Agent beans are copied field by field into AgentData, the type initAgents takes.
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
        // An empty or null phone shows a notice instead of a dialog. The dial event is recorded
        // only after the user confirms, and before the call is placed. Agent taps use the key
        // "Id", capitalised unlike the "id" on the other routes.
        initAgents(agents, phone -> {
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
        }, (view, i, row, item) -> ARouter.getInstance().build("/welvavio/agentDetail")
                .withString("Id", ((AgentData) item).getId())
                .navigation());
    }

    /**
     * The included introduce binding does not bind its text, so it is set here with the map.
     */
    private void paddingIntroduce() {
        binding.includeIntroduce.tvHouseIntroduce.setText(detailData.getIntroduce());
        // The map tap passes longitude first, the rental title where the new-house page passes an
        // address, and an empty category.
        paddingMap(detailData.getLatitude(), detailData.getLongitude(), detailData.getEstate(),
                point -> openCircumMap(detailData.getLongitude(), detailData.getLatitude(), detailData.getEstate(), detailData.getTitle(), ""));
    }

    private void paddingSameHouse() {
        RentHouseDetailSameHouseAdapter adapter = new RentHouseDetailSameHouseAdapter(this, detailData.getSameHouse());
        adapter.setItemWidth(getScreenWidth() * 2 / 5);
        adapter.setItemHeight(getScreenWidth() * 3 / 10);
        // Same-estate and nearby rentals both reopen this route with only an id; items are 2/5 by
        // 3/10 of the screen width.
        adapter.setClick((view, i, row, item) -> ARouter.getInstance().build("/welvavio/rentHouseDetail")
                .withString("id", ((RentHouseDetailData.SameHouseBean) item).getId())
                .navigation());
        initHouseRow(R.id.recycler_same_house, adapter);
        // Opens the rental list for this estate, keyed by estate name.
        binding.includeSameHouse.findViewById(R.id.tv_same_house_more).setOnClickListener(v -> ARouter.getInstance()
                .build("/welvavio/rentHouseCommunityList")
                .withString("estateName", detailData.getEstate())
                .navigation());
    }

    private void paddingSurroundingHouse() {
        RentHouseDetailSurroundingHouseAdapter adapter = new RentHouseDetailSurroundingHouseAdapter(this, detailData.getSurroundingHouse());
        adapter.setItemWidth(getScreenWidth() * 2 / 5);
        adapter.setItemHeight(getScreenWidth() * 3 / 10);
        adapter.setClick((view, i, row, item) -> ARouter.getInstance().build("/welvavio/rentHouseDetail")
                .withString("id", ((RentHouseDetailData.SurroundingHouseBean) item).getId())
                .navigation());
        initHouseRow(R.id.recycler_surrounding_house, adapter);
        // Opens the general rental list with no filter extras.
        binding.includeSurroundingHouse.findViewById(R.id.tv_surrounding_house_more).setOnClickListener(v -> ARouter.getInstance()
                .build("/welvavio/rentHouseList")
                .navigation());
    }

    // #####################################################################
    // ## 底部：关注、预约看房

    private void initBottomView() {
        View bottom = binding.includeBottom;
        // This method does not show the bar; loadData makes it visible after this returns.
        showFollow(detailData.isFollow());
        bottom.findViewById(R.id.btn_follow).setOnClickListener(v -> follow());
        bottom.findViewById(R.id.btn_see_house).setOnClickListener(v -> {
            SeeHouseDialog dialog = new SeeHouseDialog(this);
            // Sends the rental id, houseType, the display text week + " " + day, and a timestamp
            // parsed from week with the pattern yyyy-MM-dd, so week must be in that form.
            dialog.setOnTimeSelectedListener((seeHouseDialog, week, day) -> dataService.requestSeeHouse(id, houseType, week + " " + day, TimeUtils.Date2TimeStamp(week, "yyyy-MM-dd"),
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

    /**
     * Follow state lives on detailData, so these overrides need a loaded rental.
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
     * Joins the rental title and the share URL with one space; the share menu appears only when
     * that URL is non-empty.
     */
    @Override
    protected String shareText() {
        return detailData.getTitle() + " " + detailData.getShareUrl();
    }
}
