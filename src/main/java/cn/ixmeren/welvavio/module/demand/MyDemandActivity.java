package cn.ixmeren.welvavio.module.demand;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.ixmeren.common.UVerify;
import cn.ixmeren.common.view.NoScrollGridView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.DemandDataService;
import cn.ixmeren.welvavio.models.TagsData;
import cn.ixmeren.welvavio.module.demand.adapter.SelectedRegionAdapter;
import cn.ixmeren.welvavio.module.demand.adapter.TagsAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的需求：提交买房或租房需求（类型、物业、户型、装修、区域、面积与价格）
 */
@Route(path = "/welvavio/myDemand", extras = 1)
public class MyDemandActivity extends ToolbarActivity {

    private static final int REQUEST_CODE_AREA = 100;
    private static final String RENT = "租房";

    private TagsAdapter demandTypeAdapter;
    private TagsAdapter propertyAdapter;
    private TagsAdapter roomAdapter;
    private TagsAdapter decorationAdapter;
    private List<String> areas = new ArrayList<>();
    private SelectedRegionAdapter areaAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_my_demand);
        setToolbarTitle("我的需求");
        initWithUI();
    }

    private void initWithUI() {
        demandTypeAdapter = new TagsAdapter(this, tags("买房", RENT));
        // 租房的价格按月租（元）填写
        demandTypeAdapter.setHouseTypeChangeListener(name ->
                uq.id(R.id.txv_price_label).text(RENT.equals(name) ? "租金(元)" : "价格(万)"));
        ((NoScrollGridView) findView(R.id.grid_demand_type)).setAdapter(demandTypeAdapter);
        propertyAdapter = new TagsAdapter(this, tags("不限", "住宅", "公寓", "别墅", "商铺", "写字楼"), true, 3);
        ((NoScrollGridView) findView(R.id.grid_property)).setAdapter(propertyAdapter);
        roomAdapter = new TagsAdapter(this, tags("不限", "1室", "2室", "3室", "4室", "5室以上"), true, 3);
        ((NoScrollGridView) findView(R.id.grid_room)).setAdapter(roomAdapter);
        decorationAdapter = new TagsAdapter(this, tags("不限", "毛坯", "简装", "精装"), true, 3);
        ((NoScrollGridView) findView(R.id.grid_decoration)).setAdapter(decorationAdapter);

        areaAdapter = new SelectedRegionAdapter(this, areas);
        ((NoScrollGridView) findView(R.id.grid_area)).setAdapter(areaAdapter);
        uq.id(R.id.layout_area).clicked(v ->
                ARouter.getInstance().build("/welvavio/select_area").navigation(getActivity(), REQUEST_CODE_AREA));
        uq.id(R.id.btn_submit).clicked(v -> submitData());
    }

    private static List<TagsData> tags(String... labels) {
        List<TagsData> list = new ArrayList<>();
        for (String label : labels) {
            TagsData data = new TagsData();
            data.setLabel(label);
            data.setValue(label);
            list.add(data);
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_AREA && resultCode == RESULT_OK) {
            areas.clear();
            areas.addAll(data.getStringArrayListExtra(SelectAreaActivity.SELECTED_AREAS));
            areaAdapter.notifyDataSetChanged();
        }
    }

    private void submitData() {
        String verify = UVerify.get()
                .emptyList(demandTypeAdapter.getSelectItem(), "请选择需求类型")
                .emptyList(areas, "请选择意向区域")
                .verify();
        if (!TextUtils.isEmpty(verify)) {
            showToast(verify);
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("DemandType", demandTypeAdapter.getSelectItem().get(0));
            params.put("Property", new JSONArray(propertyAdapter.getSelectItem()));
            params.put("Room", new JSONArray(roomAdapter.getSelectItem()));
            params.put("Decoration", new JSONArray(decorationAdapter.getSelectItem()));
            params.put("Area", new JSONArray(areas));
            params.put("MinSize", uq.id(R.id.edt_min_size).text().trim());
            params.put("MaxSize", uq.id(R.id.edt_max_size).text().trim());
            params.put("MinPrice", uq.id(R.id.edt_min_price).text().trim());
            params.put("MaxPrice", uq.id(R.id.edt_max_price).text().trim());
            new DemandDataService(this).submitData(params, new DataService.OnDataServiceListener<String>() {
                @Override
                public void onSuccess(String message) {
                    showToast(message);
                    finish();
                }

                @Override
                public void onFailure(String message) {
                    messageBox.error(message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
