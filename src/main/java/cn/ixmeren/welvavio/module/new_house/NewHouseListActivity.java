/*
 * Lists new-house projects through BaseHouseListActivity. The constructor supplies the layout,
 * labels, sort names and filter keys, and the overrides supply the data sources. List and region
 * data come from NewHouseDataService; price and more-filter groups come from the FilterDataService
 * the base passes in.
 */
package cn.ixmeren.welvavio.module.new_house;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.widget.filter.ISimpleFilter;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.data_service.FilterDataService;
import cn.ixmeren.welvavio.data_service.NewHouseDataService;
import cn.ixmeren.welvavio.models.MoreFilterGroup;
import cn.ixmeren.welvavio.models.NewHouseListData;
import cn.ixmeren.welvavio.models.PriceFilter;
import cn.ixmeren.welvavio.module.house.BaseHouseListActivity;
import cn.ixmeren.welvavio.module.new_house.adapter.NewHouseHomeAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 功能：新房楼盘列表（区域、总价、户型、更多筛选，排序，搜索，订阅）；sort 3 为近期开盘
 */
@Route(path = "/welvavio/newHouseList")
public class NewHouseListActivity extends BaseHouseListActivity<NewHouseListData> {

    @Autowired
    int sort;

    private NewHouseDataService dataService;
    private NewHouseHomeAdapter mAdapter;

    public NewHouseListActivity() {
        super(R.layout.act_new_house_list, 0x3e7, 1, "新房", "总价", "请输入楼盘名或区域",
                Arrays.asList("默认排序", "均价从低到高", "均价从高到低", "近期开盘"),
                "MinSize", "MaxSize", "Property_New", "OpeningTime_New", "SellingType");
    }

    /**
     * The sort extra (e.g. 3 from 近期开盘 on the new-house home) picks the label.
     */
    @Override
    protected void initParams() {
        // Only indexes 1 to sorts.size() - 1, here 1 to 3, change the label; 0 or any out-of-range
        // value keeps the base default. The label is set before super.initParams runs.
        if (sort > 0 && sort < sorts.size()) {
            sortSelectStr = sorts.get(sort);
        }
        super.initParams();
    }

    @Override
    protected BaseRecycleAdapter<NewHouseListData> createAdapter() {
        // dataService is created here, so the request overrides depend on createAdapter having run
        // first.
        dataService = new NewHouseDataService(this);
        mAdapter = new NewHouseHomeAdapter(this, listData);
        return mAdapter;
    }

    @Override
    protected void clearTagsCache() {
        mAdapter.clearTagsCache();
    }

    @Override
    protected void openDetail(NewHouseListData item) {
        // Only the id is passed, as a string (42 becomes "42"); the detail page loads its own
        // cover and name.
        ARouter.getInstance().build("/welvavio/newHouseDetail")
                .withString("id", "" + item.getId())
                .navigation();
    }

    @Override
    protected void requestListData(int pageNum, int pageSize, Map<String, Object> filterMap,
                                   DataService.OnDataServiceListener<List<NewHouseListData>> listener) {
        dataService.requestListData(pageNum, pageSize, filterMap, listener);
    }

    @Override
    protected void requestRegion(FilterDataService filterDataService, DataService.OnDataServiceListener<List<ISimpleFilter>> listener) {
        // Regions come from NewHouseDataService; the passed filterDataService is not used for
        // them.
        dataService.getRegionData(listener);
    }

    @Override
    protected void requestPrice(FilterDataService filterDataService, DataService.OnDataServiceListener<List<PriceFilter>> listener) {
        filterDataService.getHouseNewPrice(listener);
    }

    @Override
    protected void requestMoreFilter(FilterDataService filterDataService, DataService.OnDataServiceListener<List<MoreFilterGroup>> listener) {
        filterDataService.getNewHouseFilter(listener);
    }
}
