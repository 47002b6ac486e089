/*
 * Shows one second-hand listing on top of the shared detail base. initView hides the page and
 * wires the fixed clicks. loadData asks UsedHouseDataService for the detail by the routed id and
 * hands the result to a UsedHouseDetailDataListener. The padding methods, initBottomView and the
 * follow and share overrides dereference the shared detailData field without a null check, so they
 * need a loaded listing. The _lambda$ methods hold the bodies of the clicks, dialog buttons and
 * permission callbacks. Booking a viewing, dialling an agent and following each pass through a
 * dialog or check before any request is sent.
 */
package cn.ixmeren.welvavio.module.used_house;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.ixmeren.common.util.TimeUtils;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.common.MobclickEventHelper;
import cn.ixmeren.welvavio.common.SeeHouseDialog;
import cn.ixmeren.welvavio.data_service.RentHouseDataService;
import cn.ixmeren.welvavio.data_service.UsedHouseDataService;
import cn.ixmeren.welvavio.models.AgentData;
import cn.ixmeren.welvavio.models.HousePhotoAlbumData;
import cn.ixmeren.welvavio.models.HousePicturesData;
import cn.ixmeren.welvavio.models.UsedHouseDetailData;
import cn.ixmeren.welvavio.module.house.BaseHouseDetailActivity;
import cn.ixmeren.welvavio.module.used_house.adapter.UsedHouseDetailSameHouseAdapter;
import cn.ixmeren.welvavio.module.used_house.adapter.UsedHouseDetailSurroundingHouseAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.model.LatLng;
import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;
import com.welvavio.databinding.UsedHouseDetailBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手房详情：图片、房源信息、价格走势、经纪人、地图与学校、同小区与周边房源、小区；关注、出价、预约看房、分享、举报。
 * The listeners live in the UsedHouseDetailActivity$$Lambda$N classes and UsedHouseDetailDataListener
 * of this package, so the members they reach are package-private here or public in the base.
 */
@Route(path = "/welvavio/usedHouseDetail")
public class UsedHouseDetailActivity extends BaseHouseDetailActivity<UsedHouseDetailData, UsedHouseDetailBinding> {

    /**
     * Request code passed together with the CALL_PHONE permission in _lambda$null$6.
     */
    private static final int REQ_CALL_PHONE = 0x101;

    @Autowired
    String id;
    @Autowired
    String estateName;
    @Autowired
    int position;

    /**
     * This field is created lazily by paddingCharts and stays null until the first chart fill.
     */
    WebView webView;

    private UsedHouseDataService dataService;

    /**
     * Focus/* RelateType 2 and Appointment/Post HouseType 1 of a second-hand listing.
     */
    public UsedHouseDetailActivity() {
        super(R.layout.act_used_house_detail, 2, 1);
    }

    @Override
    protected String houseId() {
        return id;
    }

    @Override
    protected void initView() {
        // loadData uses this field without a check, so it depends on initView having run first.
        dataService = new UsedHouseDataService(this);
        // The page and bottom bar stay hidden until the first successful load.
        uq.id(R.id.rl_page).visibility(View.GONE);
        uq.id(R.id.include_bottom).visibility(View.GONE);

        binding.includeCommunity.setOnClickListener(UsedHouseDetailActivity$$Lambda$1.lambdaFactory$(this));
        ((View) binding.includeBaseInfo.imageViewArrow.getParent()).setOnClickListener(UsedHouseDetailActivity$$Lambda$1.lambdaFactory$(this));
        ((View) binding.includeBaseInfo.imageViewArrowPayments.getParent()).setOnClickListener(UsedHouseDetailActivity$$Lambda$2.lambdaFactory$(this));
        binding.tvMineHouses.setOnClickListener(UsedHouseDetailActivity$$Lambda$3.lambdaFactory$(this));
    }

    @Override
    protected final void loadData() {
        // Each call creates a new listener that carries this activity, so each reload gets its own
        // callback.
        dataService.requestDetailData(id, new UsedHouseDetailDataListener(this));
    }

    /**
     * 小区
     */
    void _lambda$initView$0(View view) {
        // This check ignores taps made before the detail has loaded; the community screen is keyed
        // by the estate name.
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
        // Clearing first keeps a reload from appending a second copy of the photos to the shared
        // pictures list.
        pictures.clear();
        // Each PicturesBean is copied into a HousePicturesData with only its file name and path.
        for (UsedHouseDetailData.PicturesBean bean : detailData.getPictures()) {
            HousePicturesData picture = new HousePicturesData();
            picture.setFileName(bean.getFileName());
            picture.setFilePath(bean.getFilePath());
            pictures.add(picture);
        }
        initImagePage(UsedHouseDetailActivity$$Lambda$4.lambdaFactory$(this));
    }

    /**
     * A tapped photo opens the album by type (the listing's Images), at that photo.
     */
    void _lambda$initImagePage$3(View view, int id, int position, Object data) {
        // The album is rebuilt from getImages on every tap, one entry per type with its count.
        // position indexes the flat pictures list, so tapping the third photo opens the album at
        // pictures.get(2).
        ArrayList<HousePhotoAlbumData> albumData = new ArrayList<>();
        for (UsedHouseDetailData.ImagesBean image : detailData.getImages()) {
            HousePhotoAlbumData album = new HousePhotoAlbumData();
            album.setTypeName(image.getType());
            album.setCount(image.getCount());
            album.setFilePath(image.getFilePath());
            albumData.add(album);
        }
        HousePicturesData picture = pictures.get(position);
        openAlbum(albumData, picture.getFileName(), picture.getFilePath());
    }

    // #####################################################################
    // ## 房源信息

    void paddingHouseTag() {
        FlexboxLayout flexboxLayout = binding.includeBaseInfo.flexBoxHouse;
        // An empty tag list hides the flexbox, but the list is still handed to the base fill.
        flexboxLayout.setVisibility(detailData.getTags().isEmpty() ? View.GONE : View.VISIBLE);
        paddingHouseTag(flexboxLayout, detailData.getTags());
    }

    /**
     * 价格走势：本地页面 price_trend.html 的 charts() 画图，数据由 UsedHouseDetailDataListener 传入
     */
    void paddingCharts() {
        // The null check turns later calls into no-ops, so a reload keeps the same page.
        // JavaScript is enabled before loadUrl so that the page's script can run.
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
        // Agent beans are copied field by field into AgentData, the type that initAgents takes.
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
        initAgents(agents, UsedHouseDetailActivity$$Lambda$5.lambdaFactory$(this), UsedHouseDetailActivity$$Lambda$6.lambdaFactory$());
    }

    /**
     * Permission granted: dial.
     */
    void _lambda$null$4(String phone) {
        // The dial event is logged before the call is placed.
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
        // Both the granted and the denied callbacks capture the phone number, so the number
        // confirmed in the dialog is the one dialled or shown.
        requestPermission(REQ_CALL_PHONE, Manifest.permission.CALL_PHONE,
                UsedHouseDetailActivity$$Lambda$22.lambdaFactory$(this, phone),
                UsedHouseDetailActivity$$Lambda$23.lambdaFactory$(this, phone));
    }

    void _lambda$paddingAgent$7(String phone) {
        // TextUtils.isEmpty also treats null as empty, so a missing number ends here with a toast,
        // before any dialog or permission request.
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
        // The agent screen takes the id under the key Id with a capital I, unlike the id key used
        // for listings.
        ARouter.getInstance().build("/welvavio/agentDetail").withString("Id", agent.getId()).navigation();
    }

    // #####################################################################
    // ## 地图与学校

    void paddingMap() {
        binding.includeIntroduce.tvHouseIntroduce.setText(detailData.getIntroduce());
        // The introduction text is filled here along with the map. This call takes latitude before
        // longitude.
        paddingMap(detailData.getLatitude(), detailData.getLongitude(), detailData.getEstate(), UsedHouseDetailActivity$$Lambda$7.lambdaFactory$(this));
    }

    void _lambda$paddingMap$9(LatLng latLng) {
        // Opens the surrounding map with an empty selection, whereas the school title passes 教育.
        openCircumMap("");
    }

    /**
     * 周边学校；标题打开周边地图的教育类
     */
    void paddingSchool(String latitude, String longitude) {
        // The title listener is set on every call, and the school search uses the coordinates
        // passed in, not detailData.
        binding.includeSchool.findViewById(R.id.tv_school_title).setOnClickListener(UsedHouseDetailActivity$$Lambda$8.lambdaFactory$(this));
        searchSchools(latitude, longitude);
    }

    void _lambda$paddingSchool$10(View view) {
        openCircumMap("教育");
    }

    private void openCircumMap(String selected) {
        // Returns quietly if tapped before the detail has loaded, since the map needs the
        // listing's coordinates and names.
        if (detailData == null) {
            return;
        }
        // The order here is longitude, latitude, estate, title, selection, which is the reverse of
        // the coordinate order given to paddingMap.
        openCircumMap(detailData.getLongitude(), detailData.getLatitude(), detailData.getEstate(), detailData.getTitle(), selected);
    }

    // #####################################################################
    // ## 同小区房源、周边房源、小区

    void paddingSameHouse() {
        UsedHouseDetailSameHouseAdapter adapter = new UsedHouseDetailSameHouseAdapter(this, detailData.getSameHouse());
        // Items are sized from the screen width with integer division. On a 1080-pixel screen that
        // gives 1080*2/5 = 432 wide and 1080*3/10 = 324 high.
        adapter.setItemWidth(getScreenWidth() * 2 / 5);
        adapter.setItemHeight(getScreenWidth() * 3 / 10);
        adapter.setClick(UsedHouseDetailActivity$$Lambda$10.lambdaFactory$());
        initHouseRow(R.id.recycler_same_house, adapter);
        binding.includeSameHouse.findViewById(R.id.tv_same_house_more).setOnClickListener(UsedHouseDetailSameHouseClickListener.create(this));
    }

    /**
     * 查看同小区全部在售房源
     */
    void onSameHouseClick(View view) {
        // detailData is read without a check. This link is wired only in paddingSameHouse, which
        // itself needs the loaded detail.
        ARouter.getInstance().build("/welvavio/usedHouseCommunityList").withString("estateName", detailData.getEstate()).navigation();
    }

    static void _lambda$paddingSameHouse$12(View view, int i, int i2, UsedHouseDetailData.SameHouseBean bean) {
        // Opens another instance of this same detail route for the tapped listing, keyed by its
        // id.
        ARouter.getInstance().build("/welvavio/usedHouseDetail").withString("id", bean.getId()).navigation();
    }

    void paddingSurroundingHouse() {
        UsedHouseDetailSurroundingHouseAdapter adapter = new UsedHouseDetailSurroundingHouseAdapter(this, detailData.getSurroundingHouse());
        adapter.setItemWidth(getScreenWidth() * 2 / 5);
        adapter.setItemHeight(getScreenWidth() * 3 / 10);
        adapter.setClick(UsedHouseDetailActivity$$Lambda$12.lambdaFactory$());
        initHouseRow(R.id.recycler_surrounding_house, adapter);
        // Both surrounding rows use the same sizing as the same-estate row; the more link carries
        // no listing data.
        binding.includeSurroundingHouse.findViewById(R.id.tv_surrounding_house_more).setOnClickListener(UsedHouseDetailActivity$$Lambda$11.lambdaFactory$());
    }

    static void _lambda$paddingSurroundingHouse$13(View view) {
        // Opens the general second-hand list with no route parameters.
        ARouter.getInstance().build("/welvavio/usedHouseList").navigation();
    }

    static void _lambda$paddingSurroundingHouse$14(View view, int i, int i2, UsedHouseDetailData.SurroundingHouseBean bean) {
        ARouter.getInstance().build("/welvavio/usedHouseDetail").withString("id", bean.getId()).navigation();
    }

    void paddingCommunity() {
        // The base community card gets only the estate name and the building-age text.
        paddingCommunity(detailData.getEstate(), detailData.getBuildingAgeUnit());
    }

    // #####################################################################
    // ## 底部：关注、出价、预约看房

    void initBottomView() {
        View bottom = binding.includeBottom;
        bottom.findViewById(R.id.btn_follow).setOnClickListener(UsedHouseDetailActivity$$Lambda$13.lambdaFactory$(this));
        bottom.findViewById(R.id.btn_bid).setOnClickListener(UsedHouseDetailActivity$$Lambda$14.lambdaFactory$(this));
        bottom.findViewById(R.id.btn_see_house).setOnClickListener(UsedHouseDetailActivity$$Lambda$15.lambdaFactory$(this));
        // The starting button state mirrors the loaded follow flag; later toggles go through
        // requestFollow.
        showFollow(detailData.isFollow());
    }

    /**
     * 关注 / 取消关注；未登录时先去登录
     */
    void _lambda$initBottomView$16(View view) {
        // Following needs a cached user. Without one, the dialog offers the login route and no
        // request is sent.
        if (cache.getUser() == null) {
            new AlertDialog.Builder(this)
                    .setMessage("登录后才能关注房源")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去登录", UsedHouseDetailActivity$$Lambda$20.lambdaFactory$(this))
                    .show();
            return;
        }
        // Asks for the opposite of the current flag, so a listing that is not followed sends true.
        requestFollow(!detailData.isFollow());
    }

    void _lambda$null$15(DialogInterface dialog, int which) {
        ARouter.getInstance().build("/welvavio/login").navigation();
    }

    /**
     * 我要出价
     */
    void _lambda$initBottomView$17(View view) {
        // The whole detail object goes to the bid screen as a Serializable extra under the key
        // usedhouse.
        ARouter.getInstance().build("/welvavio/usedHouseBid").withSerializable("usedhouse", detailData).navigation();
    }

    /**
     * 预约看房：选择日期与时段后提交
     */
    void _lambda$initBottomView$19(View view) {
        // The booking request is sent only once a time is picked in the dialog.
        SeeHouseDialog dialog = new SeeHouseDialog(this);
        dialog.setOnTimeSelectedListener(UsedHouseDetailActivity$$Lambda$19.lambdaFactory$(this));
        dialog.show();
    }

    /**
     * week is the chosen date (yyyy-MM-dd, or 随时可看) and day the part of the day.
     */
    void _lambda$null$18(SeeHouseDialog dialog, String week, String day) {
        // The booking goes through RentHouseDataService with this listing's id and the base's
        // houseType. The text sent joins the date and slot with one space, so W and D become "W
        // D", and the timestamp is parsed from week with the pattern yyyy-MM-dd.
        new RentHouseDataService(this).requestSeeHouse(id, houseType, week + " " + day, TimeUtils.Date2TimeStamp(week, "yyyy-MM-dd"), new DataService.OnDataServiceListener<String>() {
            @Override
            public void onSuccess(String msg) {
                // On success, the server's message is shown in the confirmation dialog; on failure
                // it goes to messageBox as an error.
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
        // The layout is inflated with a null parent because the dialog supplies its own container.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_see_house_success_dialog, null);
        ((TextView) view.findViewById(R.id.tv_dialog_msg)).setText(message);
        builder.setView(view);
        // The dialog is not cancelable, so only the close button or the OK button in the custom
        // view dismisses it.
        builder.setCancelable(false);
        builder.setNegativeButton("关闭", UsedHouseDetailActivity$$Lambda$16.lambdaFactory$(this));
        AlertDialog dialog = builder.create();
        // The OK button lives inside the custom view, not among the dialog's own buttons, so it
        // needs the created dialog object; that is why create is called before this listener is
        // set.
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
        // All three bottom buttons are enabled together by this method.
        binding.includeBottom.findViewById(R.id.btn_follow).setEnabled(true);
        binding.includeBottom.findViewById(R.id.btn_bid).setEnabled(true);
        binding.includeBottom.findViewById(R.id.btn_see_house).setEnabled(true);
    }

    // #####################################################################
    // ## Toolbar

    void setToolBarOnOffsetChanged() {
        // Each call adds another listener to the app bar, so this is meant to run once.
        binding.appbarlayout.addOnOffsetChangedListener(UsedHouseDetailActivity$$Lambda$18.lambdaFactory$(this));
    }

    /**
     * The toolbar fades from clear to white as the app bar collapses (|offset| / range from 0 to
     * 1), and the title shows once it is fully collapsed.
     */
    void _lambda$setToolBarOnOffsetChanged$22(AppBarLayout appBarLayout, int verticalOffset) {
        // detailData.getTitle is evaluated only in the fully collapsed branch; any smaller value
        // clears the title.
        binding.toolbar.setTitle(fadeToolbar(appBarLayout, verticalOffset) >= 1 ? detailData.getTitle() : "");
    }

    @Override
    protected boolean isFollow() {
        // Both follow overrides read and write detailData directly, so the base's follow state
        // lives in the loaded detail object.
        return detailData.isFollow();
    }

    @Override
    protected void setFollow(boolean follow) {
        detailData.setFollow(follow);
    }

    @Override
    protected String shareText() {
        // The share text is the title and the share link separated by one space.
        return detailData.getTitle() + " " + detailData.getShareUrl();
    }
}
