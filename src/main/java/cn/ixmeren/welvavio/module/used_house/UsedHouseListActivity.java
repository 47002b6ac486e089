/*
 * Sets up the shared house-list screen for second-hand homes. The constructor passes the base its
 * layout, labels, six sort options and filter keys. The overrides provide the adapter, the detail
 * route and the list, price and filter requests. createAdapter creates the data service and the
 * adapter together. requestListData and clearTagsCache use those fields without a check, so they
 * depend on createAdapter having run. The base's page numbers, filter map and listener are
 * forwarded unchanged.
 */
package cn.ixmeren.welvavio.module.used_house;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.data_service.FilterDataService;
import cn.ixmeren.welvavio.data_service.UsedHouseDataService;
import cn.ixmeren.welvavio.models.MoreFilterGroup;
import cn.ixmeren.welvavio.models.PriceFilter;
import cn.ixmeren.welvavio.models.UsedHouseListData;
import cn.ixmeren.welvavio.module.house.BaseHouseListActivity;
import cn.ixmeren.welvavio.module.used_house.adapter.UsedHouseHomeAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 功能：二手房列表（区域、总价、户型、更多筛选，排序，搜索，订阅）
 */
@Route(path = "/welvavio/usedHouseList")
public class UsedHouseListActivity extends BaseHouseListActivity<UsedHouseListData> {

    private UsedHouseDataService dataService;
    private UsedHouseHomeAdapter mAdapter;

    public UsedHouseListActivity() {
        // Compared with the rental list, this passes different number arguments, total price as
        // the price label, and two extra sort labels for unit price and area. The eight filter
        // keys are the same.
        super(R.layout.act_used_house_list, 0x3e5, 2, "二手房", "总价", "请输入小区或商圈名",
                Arrays.asList("默认排序", "最新发布", "总价从低到高", "总价从高到低", "单价从低到高", "面积从大到小"),
                "MinSize", "MaxSize", "Orientations_New", "Tags", "FloorLevel_New", "Decoration_New", "Stair", "Property_New");
    }

    @Override
    protected BaseRecycleAdapter<UsedHouseListData> createAdapter() {
        dataService = new UsedHouseDataService(this);
        // The adapter is built over the base's listData, so both share one list; a change to
        // listData is what the adapter draws.
        mAdapter = new UsedHouseHomeAdapter(this, listData);
        return mAdapter;
    }

    @Override
    protected void clearTagsCache() {
        // The tag cache lives in the adapter, so the base can clear it only through this override.
        mAdapter.clearTagsCache();
    }

    @Override
    protected void openDetail(UsedHouseListData item) {
        // The id is turned into text by concatenation with an empty string, so an id of 7 is sent
        // as "7" under the key id.
        ARouter.getInstance().build("/welvavio/usedHouseDetail")
                .withString("id", "" + item.getId())
                .navigation();
    }

    @Override
    protected void requestListData(int pageNum, int pageSize, Map<String, Object> filterMap,
                                   DataService.OnDataServiceListener<List<UsedHouseListData>> listener) {
        dataService.requestListData(pageNum, pageSize, filterMap, listener);
    }

    @Override
    protected void requestPrice(FilterDataService filterDataService, DataService.OnDataServiceListener<List<PriceFilter>> listener) {
        // Price brackets here are totals, from getHouseUsedPrice.
        filterDataService.getHouseUsedPrice(listener);
    }

    @Override
    protected void requestMoreFilter(FilterDataService filterDataService, DataService.OnDataServiceListener<List<MoreFilterGroup>> listener) {
        // The more-filter groups come from the second-hand filter endpoint.
        filterDataService.getUsedHouseFilter(listener);
    }
}
