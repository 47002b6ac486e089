/*
 * Collects the details of a property on an Android screen and submits them as one JSON request.
 * initWithUI builds the option lists: room counts 1 to 9, orientations from the cached dictionary,
 * building types, and years counting down to 1948. It also wires each row to open a picker route
 * through ARouter under its own request code. onActivityResult stores what each picker returns and
 * shows its label, and the address can only be chosen after an estate is set. submitData runs
 * onVerify and the floor range checks, asks for confirmation, then sends the data through
 * AssetsDataService and finishes with RESULT_OK on success.
 */
package cn.ixmeren.welvavio.module.assets;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.ixmeren.common.UVerify;
import cn.ixmeren.common.view.NoScrollGridView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.data_service.AssetsDataService;
import cn.ixmeren.welvavio.models.EstateData;
import cn.ixmeren.welvavio.models.SelectorData;
import cn.ixmeren.welvavio.models.TagsData;
import cn.ixmeren.welvavio.module.demand.adapter.TagsAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 添加资产
 */
@Route(path = "/welvavio/addAssets")
public class AddAssetsActivity extends ToolbarActivity {

    /**
     * The last choices returned by the selector screens stay null until a result arrives;
     * submitData reads them only after onVerify has confirmed that the matching text views are
     * non-empty.
     */
    private SelectorData strHouseType;
    private SelectorData strOrientation;
    private SelectorData strBuildingType;
    private SelectorData strBuildingYear;
    /**
     * Holds the estate address joined with the building string from the building picker, and is
     * reset to null when a different estate is picked.
     */
    private String strAddress;
    /**
     * Set by the estate picker result; the building result reads its address, so an estate must be
     * chosen first.
     */
    private EstateData estateData;

    private AssetsDataService dataService;

    /**
     * Each tag string is used as both label and value, and the array length is also passed to
     * TagsAdapter.
     */
    private String tags[] = {"满五年", "精装修", "近地铁", "学区房", "复式", "交通便利"};
    private List<TagsData> tagsDataList = new ArrayList<>();
    private TagsAdapter tagsAdapter;

    private ArrayList<SelectorData> houseTypeList = new ArrayList<>();
    private ArrayList<SelectorData> orientationList = new ArrayList<>();
    private String buildingType[] = {"板楼", "塔楼", "板塔结合", "平房"};
    private ArrayList<SelectorData> buildingTypeList = new ArrayList<>();
    private ArrayList<SelectorData> buildingYearList = new ArrayList<>();

    /**
     * These codes tell onActivityResult which picker returned, so each one must stay distinct.
     */
    public static final int REQUEST_CODE_HOUSE_TYPE = 1;
    public static final int REQUEST_CODE_ORIENTATION = 2;
    public static final int REQUEST_CODE_BUILDING_TYPE = 3;
    public static final int REQUEST_CODE_BUILDING_YEAR = 4;
    public static final int REQUEST_CODE_ESTATE = 5;
    public static final int REQUEST_CODE_BUILDING = 6;

    /**
     * Extra key under which the building picker returns its chosen building string.
     */
    public static final String SELECTED_ADDRESS = "selectedAddress";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be loaded before initWithUI, because initWithUI looks up and binds views
        // in it.
        loadUI(R.layout.act_add_assets);
        setToolbarTitle("添加资产");
        initWithUI();
    }

    private void initWithUI() {
        dataService = new AssetsDataService(this);
        for (int i = 0; i < tags.length; i++) {
            TagsData tagsData = new TagsData();
            tagsData.setLabel(tags[i]);
            tagsData.setValue(tags[i]);
            tagsData.setChecked(false);
            tagsDataList.add(tagsData);
        }
        // Gives values "1" to "9", each labelled with the room suffix.
        for (int i = 1; i <= 9; i++) {
            SelectorData selectorData = new SelectorData();
            selectorData.setChecked(false);
            selectorData.setValue(i + "");
            selectorData.setLabel(i + "室");
            houseTypeList.add(selectorData);
        }
        // The orientation options come from the cache; an empty list there leaves the orientation
        // picker with no entries.
        List<String> orientations = UCache.get().dictionary.getOrientations();
        int length = orientations.size();
        for (int i = 0; i < length; i++) {
            SelectorData selectorData = new SelectorData();
            selectorData.setChecked(false);
            selectorData.setValue(orientations.get(i));
            selectorData.setLabel(orientations.get(i));
            orientationList.add(selectorData);
        }
        for (int i = 0; i < buildingType.length; i++) {
            SelectorData selectorData = new SelectorData();
            selectorData.setChecked(false);
            selectorData.setValue(buildingType[i]);
            selectorData.setLabel(buildingType[i]);
            buildingTypeList.add(selectorData);
        }
        // Counts from the current year down to 1948 inclusive, newest first; when the current year
        // is N, the list holds N − 1947 entries.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        while (year >= 1948) {
            SelectorData selectorData = new SelectorData();
            selectorData.setChecked(false);
            selectorData.setValue(year + "");
            selectorData.setLabel(year + "年");
            buildingYearList.add(selectorData);
            year--;
        }
        tagsAdapter = new TagsAdapter(this, tagsDataList, true, tags.length);
        ((NoScrollGridView) findView(R.id.gridView_tags)).setAdapter(tagsAdapter);
        // Passes the currently shown estate name to the estate picker as "estateName".
        uq.id(R.id.layout_estate).clicked(v ->
                ARouter.getInstance().build("/welvavio/chooseEstate")
                        .withString("estateName", uq.id(R.id.txv_estate).text().trim())
                        .navigation(getActivity(), REQUEST_CODE_ESTATE));
        uq.id(R.id.layout_house_type).clicked(v ->
                ARouter.getInstance().build("/welvavio/selector").withString("title", "选择户型")
                        .withSerializable("data", houseTypeList).navigation(getActivity(), REQUEST_CODE_HOUSE_TYPE));
        uq.id(R.id.layout_orientation).clicked(v ->
                ARouter.getInstance().build("/welvavio/selector").withString("title", "选择朝向")
                        .withSerializable("data", orientationList).navigation(getActivity(), REQUEST_CODE_ORIENTATION));
        uq.id(R.id.layout_building_type).clicked(v ->
                ARouter.getInstance().build("/welvavio/selector").withString("title", "选择建筑类型")
                        .withSerializable("data", buildingTypeList).navigation(getActivity(), REQUEST_CODE_BUILDING_TYPE));
        uq.id(R.id.layout_build_year).clicked(v ->
                ARouter.getInstance().build("/welvavio/selector").withString("title", "选择建筑时间")
                        .withSerializable("data", buildingYearList).navigation(getActivity(), REQUEST_CODE_BUILDING_YEAR));
        // The building picker is keyed by the estate name, so without one it is not opened and a
        // toast asks for the estate first.
        uq.id(R.id.layout_address).clicked(v -> {
            if (!TextUtils.isEmpty(uq.id(R.id.txv_estate).text().trim())) {
                ARouter.getInstance().build("/welvavio/chooseBuilding")
                        .withString("key", uq.id(R.id.txv_estate).text().trim())
                        .navigation(getActivity(), REQUEST_CODE_BUILDING);
            } else {
                showToast("请先选择小区名称");
            }
        });
        uq.id(R.id.ld_submit).clicked(view -> submitData());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so any earlier selection and its text stay in place.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_HOUSE_TYPE:
                    // Every selector returns its choice under "selectedData"; the label is shown
                    // and the whole object is kept so that its value can be submitted.
                    strHouseType = (SelectorData) data.getSerializableExtra("selectedData");
                    uq.id(R.id.txv_house_type).text(strHouseType.getLabel());
                    break;
                case REQUEST_CODE_ORIENTATION:
                    strOrientation = (SelectorData) data.getSerializableExtra("selectedData");
                    uq.id(R.id.txv_orientation).text(strOrientation.getLabel());
                    break;
                case REQUEST_CODE_BUILDING_TYPE:
                    strBuildingType = (SelectorData) data.getSerializableExtra("selectedData");
                    uq.id(R.id.txv_building_type).text(strBuildingType.getLabel());
                    break;
                case REQUEST_CODE_BUILDING_YEAR:
                    strBuildingYear = (SelectorData) data.getSerializableExtra("selectedData");
                    uq.id(R.id.txv_building_year).text(strBuildingYear.getLabel());
                    break;
                case REQUEST_CODE_ESTATE:
                    estateData = (EstateData) data.getSerializableExtra("selectedEstate");
                    // The new name is compared with the displayed one before it is overwritten, so
                    // the address is cleared only when the estate actually changes; picking the
                    // same estate again keeps it.
                    if (!TextUtils.equals(estateData.getName(), uq.id(R.id.txv_estate).text().trim())) {
                        strAddress = null;
                        uq.id(R.id.txv_address).text("");
                    }
                    uq.id(R.id.txv_estate).text(estateData.getName());
                    break;
                case REQUEST_CODE_BUILDING:
                    // The estate address and the building string are joined with no separator, so
                    // address "A" plus building "B" gives "AB".
                    strAddress = estateData.getAddress() + data.getStringExtra(SELECTED_ADDRESS);
                    uq.id(R.id.txv_address).text(estateData.getAddress() + data.getStringExtra(SELECTED_ADDRESS));
                    break;
                default:
                    break;
            }
        }
    }

    private void submitData() {
        // onVerify returns a message for a failed check, and an empty string means every check
        // passed.
        String strVerify = onVerify();
        if (!TextUtils.isEmpty(strVerify)) {
            showToast(strVerify);
            return;
        }
        // Parsing relies on onVerify having already rejected empty and zero floor entries.
        Integer floor = Integer.valueOf(uq.id(R.id.edt_floor).text().trim());
        Integer floor_total = Integer.valueOf(uq.id(R.id.edt_floor_total).text().trim());
        // Checked in this order: the floor must not exceed the total, must be at least -4 and at
        // most 99. For example, floor 12 with total 10 is rejected, and so is floor -5.
        if (floor > floor_total) {
            showToast("所在楼层不能大于总楼层");
            return;
        }
        if (floor < -4) {
            showToast("所在楼层不能小于负四层");
            return;
        }
        if (floor > 99) {
            showToast("所在楼层不能大于99层");
            return;
        }

        try {
            // Selector fields are sent by value, not label; both floor values are sent as their
            // trimmed text.
            Map<String, Object> params = new HashMap<>();
            params.put("Estate", uq.id(R.id.txv_estate).text().trim());
            params.put("Address", strAddress);
            params.put("Room", strHouseType.getValue());
            params.put("Orientations", strOrientation.getValue());
            params.put("Floor", uq.id(R.id.edt_floor).text().trim());
            params.put("TotalFloor", uq.id(R.id.edt_floor_total).text().trim());
            params.put("Property", strBuildingType.getValue());
            params.put("BuilingAge", strBuildingYear.getValue());
            params.put("Tags", tagsAdapter.getSelectItem().toArray());
            // The JSON is built before the dialog opens, so the payload holds the values as they
            // were when submit was tapped.
            JSONObject jsonParams = new JSONObject(params);
            // Nothing is sent until the user confirms in the dialog.
            messageBox.confirm("确定要提交数据吗？", (dialog, which) -> {
                dataService.addAssets(jsonParams, new DataService.OnDataServiceListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        showToast(data);
                        // RESULT_OK tells the calling screen that an asset was added.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        // On failure the screen stays open with all inputs kept, so the user can
                        // submit again.
                        messageBox.error(message);
                    }
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String onVerify() {
        String floor_total = uq.id(R.id.edt_floor_total).text().trim();
        // Each check pairs a field with the message shown when it is empty or zero, in the form's
        // order, and ends with the rule that at least one tag is selected.
        UVerify verify = UVerify.get().empty(uq.id(R.id.txv_estate).text().trim(), "请选择小区名称")
                .empty(uq.id(R.id.txv_address).text().trim(), "请选择房屋地址")
                .empty(uq.id(R.id.txv_house_type).text().trim(), "请选择户型")
                .empty(uq.id(R.id.txv_orientation).text().trim(), "请选择朝向")
                .empty(uq.id(R.id.edt_floor).text().trim(), "请输入所在楼层")
                .zero(uq.id(R.id.edt_floor).text().trim(), "所在楼层不能为0")
                .empty(floor_total, "请输入楼层总数")
                .zero(floor_total, "总楼层不能为0")
                .empty(uq.id(R.id.txv_building_type).text().trim(), "请选择建筑类型")
                .empty(uq.id(R.id.txv_building_year).text().trim(), "请选择建造时间")
                .emptyList(tagsAdapter.getSelectItem(), "请选择特色标签");
        return verify.verify();
    }
}
