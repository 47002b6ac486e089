/*
 * Sets up the shared house-list screen for rentals. The constructor passes the base its layout,
 * its labels, the rent sort options and the filter keys. The overrides supply the adapter, the
 * detail route and the three network calls that the base asks for. createAdapter creates both the
 * data service and the adapter. requestListData and clearTagsCache use those fields without a null
 * check, so they only work after createAdapter has run. Page numbers, filter maps and listeners
 * come from the base and are passed unchanged to RentHouseDataService or FilterDataService.
 */
package cn.ixmeren.welvavio.module.rent_house;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.data_service.FilterDataService;
import cn.ixmeren.welvavio.data_service.RentHouseDataService;
import cn.ixmeren.welvavio.models.MoreFilterGroup;
import cn.ixmeren.welvavio.models.PriceFilter;
import cn.ixmeren.welvavio.models.RentHouseListData;
import cn.ixmeren.welvavio.module.house.BaseHouseListActivity;
import cn.ixmeren.welvavio.module.rent_house.adapter.RentHouseListAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 功能：租房列表（区域、租金、户型、更多筛选，排序，搜索，订阅）
 */
@Route(path = "/welvavio/rentHouseList")
public class RentHouseListActivity extends BaseHouseListActivity<RentHouseListData> {

    private RentHouseDataService dataService;
    private RentHouseListAdapter mAdapter;

    public RentHouseListActivity() {
        // The sort labels are given in display order. The same eight filter keys as the
        // second-hand list are passed, but the layout, the two number arguments and the price
        // label differ.
        super(R.layout.act_rent_house_list, 0x3e6, 3, "租房", "租金", "请输入小区或商圈名",
                Arrays.asList("默认排序", "最新发布", "租金从低到高", "租金从高到低"),
                "MinSize", "MaxSize", "Orientations_New", "Tags", "FloorLevel_New", "Decoration_New", "Stair", "Property_New");
    }

    @Override
    protected BaseRecycleAdapter<RentHouseListData> createAdapter() {
        dataService = new RentHouseDataService(this);
        mAdapter = new RentHouseListAdapter(this, listData);
        return mAdapter;
    }

    @Override
    protected void clearTagsCache() {
        mAdapter.clearTagsCache();
    }

    @Override
    protected void openDetail(RentHouseListData item) {
        // The id is turned into text by concatenation with an empty string, so an id of 42 is sent
        // as "42" under the key id.
        ARouter.getInstance().build("/welvavio/rentHouseDetail")
                .withString("id", "" + item.getId())
                .navigation();
    }

    @Override
    protected void requestListData(int pageNum, int pageSize, Map<String, Object> filterMap,
                                   DataService.OnDataServiceListener<List<RentHouseListData>> listener) {
        // Paging and filters go straight to the service created in createAdapter, and results come
        // back through the base's listener.
        dataService.requestListData(pageNum, pageSize, filterMap, listener);
    }

    @Override
    protected void requestPrice(FilterDataService filterDataService, DataService.OnDataServiceListener<List<PriceFilter>> listener) {
        // Rental price brackets come from getHouseRentPrice rather than from the second-hand price
        // call.
        filterDataService.getHouseRentPrice(listener);
    }

    @Override
    protected void requestMoreFilter(FilterDataService filterDataService, DataService.OnDataServiceListener<List<MoreFilterGroup>> listener) {
        // The more-filter groups come from the rental filter endpoint.
        filterDataService.getRentHouseFilter(listener);
    }
}
