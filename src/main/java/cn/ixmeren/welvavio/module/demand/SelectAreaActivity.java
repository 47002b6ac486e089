package cn.ixmeren.welvavio.module.demand;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import cn.ixmeren.common.view.NoScrollGridView;
import cn.ixmeren.common.widget.filter.ISimpleFilter;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.FilterDataService;
import cn.ixmeren.welvavio.module.demand.adapter.RegionAdapter;
import cn.ixmeren.welvavio.module.demand.adapter.SelectedAreaAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择意向区域（多选），结果以 StringArrayList "areas" 返回
 */
@Route(path = "/welvavio/select_area")
public class SelectAreaActivity extends ToolbarActivity {

    public static final String SELECTED_AREAS = "areas";
    /**
     * 最多可选的区域数
     */
    private static final int MAX_AREA = 3;

    private List<ISimpleFilter> regions = new ArrayList<>();
    private ArrayList<String> selected = new ArrayList<>();
    private RegionAdapter regionAdapter;
    private SelectedAreaAdapter selectedAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_select_area);
        setToolbarTitle("选择区域");

        regionAdapter = new RegionAdapter(this, regions, true, MAX_AREA);
        regionAdapter.setOnListItemClickListener((position, item) -> {
            regionAdapter.setChecked(position, !item.isSelected());
            selected.clear();
            selected.addAll(regionAdapter.getSelectItem());
            selectedAdapter.notifyDataSetChanged();
        });
        ((ListView) findView(R.id.list_region)).setAdapter(regionAdapter);

        selectedAdapter = new SelectedAreaAdapter(this, selected);
        // 删除已选区域时同时取消列表中的勾选
        selectedAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                for (ISimpleFilter region : regions) {
                    if (region.isSelected() && !selected.contains(region.getTitle())) {
                        region.setSelected(false);
                        regionAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        ((NoScrollGridView) findView(R.id.grid_selected)).setAdapter(selectedAdapter);

        uq.id(R.id.btn_submit).clicked(v -> {
            Intent intent = new Intent();
            intent.putStringArrayListExtra(SELECTED_AREAS, selected);
            setResult(RESULT_OK, intent);
            finish();
        });

        new FilterDataService(this).getRegion(false, new DataService.OnDataServiceListener<List<ISimpleFilter>>() {
            @Override
            public void onSuccess(List<ISimpleFilter> data) {
                regions.clear();
                regions.addAll(data);
                regionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }
}
