/*
 * Shows the paged list of second-hand listings for one estate, named by the routed "estateName"
 * extra, with price, room-type, more-options and sort controls. Each filter or sort change writes
 * into one shared parameter map, resets the page to 1 and calls loadData, which sends the page
 * number, page size, estate name and that map to the data service. Pull-to-refresh resets the page
 * and load-more advances it before calling loadData. A sequence number drops successful responses
 * that arrive after a newer request has started; page 1 replaces the list, while later pages
 * append to it.
 */
package cn.ixmeren.welvavio.module.used_house;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ixmeren.common.widget.filter.FilterButtonView;
import cn.ixmeren.common.widget.filter.FilterManager;
import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.common.filter.HouseTypeFilterContainer;
import cn.ixmeren.welvavio.common.filter.MoreFilterContainer;
import cn.ixmeren.welvavio.common.filter.MoreFilterResultListener;
import cn.ixmeren.welvavio.common.filter.PriceFilterContainer;
import cn.ixmeren.welvavio.common.filter.SortingBottomSheetFragm;
import cn.ixmeren.welvavio.data_service.FilterDataService;
import cn.ixmeren.welvavio.data_service.UsedHouseDataService;
import cn.ixmeren.welvavio.models.HouseTypeFilter;
import cn.ixmeren.welvavio.models.MoreFilterGroup;
import cn.ixmeren.welvavio.models.PriceFilter;
import cn.ixmeren.welvavio.models.UsedHouseListData;
import cn.ixmeren.welvavio.module.used_house.adapter.UsedHouseHomeAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSONArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：小区二手房列表<br/>
 */

@Route(path = "/welvavio/usedHouseCommunityList")
public class UsedHouseCommunityListActivity extends ToolbarActivity {

    /**
     * Set from the Intent by ARouter injection in onCreate, and used both as the toolbar title and
     * as the estate passed with every list request.
     */
    @Autowired
    String estateName;
    /**
     * Holds the label of the current sort choice, so the sort sheet opens with it preselected; it
     * is replaced whenever the user picks another option.
     */
    @Autowired
    public String sortSelectStr;

    private UsedHouseDataService dataService;
    private HouseTypeFilterContainer containerHouseType;
    private MoreFilterContainer containerMore;
    private FilterButtonView filterMore;
    private FilterButtonView filterType;
    private FilterButtonView filterPrice;
    private PriceFilterContainer containerPrice;
    private RecyclerView mRecyclerView;

    SmartRefreshLayout smartRefreshLayout;
    ILoadVew loadVew;
    UsedHouseHomeAdapter mAdapter;
    private FilterManager filterManager;
    /**
     * The only query-parameter map: the price, room-type, more-options and sort handlers add or
     * remove their own keys, and loadData sends the whole map, so a key left behind keeps
     * filtering later pages.
     */
    private Map<String, Object> filterMap = new HashMap<>();
    /**
     * Backing list shared with the adapter: loadData clears it for page 1 and appends for later
     * pages, then notifies the adapter.
     */
    List<UsedHouseListData> listData = new ArrayList<>();
    /**
     * Incremented on each loadData call; a success callback only applies its data if its captured
     * id still equals this value.
     */
    private int loadSeq;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setToolbarTitle below, because estateName is only filled in by
        // injection.
        ARouter.getInstance().inject(this);
        loadUI(R.layout.act_used_house_community_list);
        setToolbarTitle(estateName);
        setAppBarLayoutElevation(0);
        $(R.id.toolbar_shadow_compat).gone();
        // initView must come first: it creates loadVew, the refresh layout and the adapter that
        // the filter callbacks set up in initFilter use, and it starts the first page request.
        initView();
        initFilter();
    }

    private void initView() {
        dataService = new UsedHouseDataService(this);
        mRecyclerView = (RecyclerView) findView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        // Load-more advances the shared page counter and refresh resets it to 1; loadData reads
        // that counter to choose between appending and replacing the list.
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageNum++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                loadData();
            }
        });
        loadVew = new ULoadView(smartRefreshLayout);
        loadVew.showLoading();
        mAdapter = new UsedHouseHomeAdapter(this, listData);
        // Opens the detail route with the tapped item's id; the "" + concatenation turns the id
        // into the string extra the route expects.
        mAdapter.setClick((view, position, index, data) -> {
            ARouter.getInstance().build("/welvavio/usedHouseDetail")
                    .withString("id", "" + ((UsedHouseListData) data).getId())
                    .navigation();
        });
        mRecyclerView.setAdapter(mAdapter);
        loadData();
    }


    private void initFilter() {
        filterPrice = (FilterButtonView) findView(R.id.btn_filter_price);
        containerPrice = (PriceFilterContainer) findView(R.id.container_price);
        // Empty MinPrice and MaxPrice together mean no price filter: both keys are dropped and the
        // button label goes back to "总价". Otherwise both are stored even if one of them is empty,
        // e.g. MinPrice "100" with MaxPrice "" keeps an empty MaxPrice in the map.
        containerPrice.setOnFilterResultListener((view, params) -> {
            String minPrice = params.get("MinPrice").toString();
            String maxPrice = params.get("MaxPrice").toString();
            String label = params.get("Label").toString();

            if (TextUtils.isEmpty(minPrice) && TextUtils.isEmpty(maxPrice)) {
                filterMap.remove("MinPrice");
                filterMap.remove("MaxPrice");
                filterPrice.setText("总价");
            } else {
                filterMap.put("MinPrice", minPrice);
                filterMap.put("MaxPrice", maxPrice);
                filterPrice.setText(label);
            }
            loadVew.showLoading();
            // Every filter change restarts from page 1 so the list is replaced rather than
            // appended to.
            pageNum = 1;
            loadData();
        });

        filterType = (FilterButtonView) findView(R.id.btn_filter_type);
        containerHouseType = (HouseTypeFilterContainer) findView(R.id.container_type);
        containerHouseType.setCallBack(stringObjectMap -> {
            // An empty selection only removes "Room"; any other keys the previous selection had
            // put into the map stay there.
            if (stringObjectMap.size() == 0) {
                filterMap.remove("Room");
                filterType.setText("户型");

            } else {
                filterMap.putAll(stringObjectMap);
                // "RoomName" is copied in by putAll but removed again, so only "Room" reaches the
                // request; the names are used just for the button label.
                filterMap.remove("RoomName");

                // The callback values are org.json arrays; they are converted to fastjson arrays
                // through their JSON text, so a value of another type would fail the cast.
                JSONArray jsonArray = com.alibaba.fastjson.JSONArray.parseArray(((org.json.JSONArray) stringObjectMap.get("Room")).toString());
                JSONArray jsonArray1 = com.alibaba.fastjson.JSONArray.parseArray(((org.json.JSONArray) stringObjectMap.get("RoomName")).toString());
                // With two or more rooms selected the label shows "多选"; with exactly one it shows
                // that room's name from the parallel name array.
                if (jsonArray.size() > 1) {
                    filterType.setText("多选");
                } else {
                    filterType.setText(jsonArray1.get(0).toString());
                }
            }
            pageNum = 1;
            loadVew.showLoading();
            loadData();
        });

        filterMore = (FilterButtonView) findView(R.id.btn_filter_more);
        containerMore = (MoreFilterContainer) findView(R.id.container_more);
        // Both branches first drop the seven more-options keys so that options deselected since
        // the last apply do not linger; only a non-empty result then puts its new keys back.
        containerMore.setOnResultListener(new MoreFilterResultListener(2, integerObjectMap -> {
            if (integerObjectMap != null && integerObjectMap.size() > 0) {
                filterMap.remove("MinSize");
                filterMap.remove("MaxSize");
                filterMap.remove("Orientations_New");
                filterMap.remove("Tags");
                filterMap.remove("FloorLevel_New");
                filterMap.remove("Decoration_New");
                filterMap.remove("Stair");
                filterMap.putAll(integerObjectMap);
            } else {
                filterMap.remove("MinSize");
                filterMap.remove("MaxSize");
                filterMap.remove("Orientations_New");
                filterMap.remove("Tags");
                filterMap.remove("FloorLevel_New");
                filterMap.remove("Decoration_New");
                filterMap.remove("Stair");
            }
            loadVew.showLoading();
            pageNum = 1;
            loadData();
        }));
        FilterManager.FilterLink link1 = new FilterManager.FilterLink(filterPrice, containerPrice);
        FilterManager.FilterLink link3 = new FilterManager.FilterLink(filterMore, containerMore);
        FilterManager.FilterLink link2 = new FilterManager.FilterLink(filterType, containerHouseType);
        // Ties each filter button to its panel; the same manager tells onBackPressed whether a
        // panel is open.
        filterManager = FilterManager.newInstance().addLink(link1).addLink(link2).addLink(link3).run();

        //筛选数据请求
        FilterDataService filterDataService = new FilterDataService(this);
        // The three option lists load independently of the house list and of each other; a failure
        // only logs the message, leaving that panel without data.
        filterDataService.getHouseUsedPrice(new DataService.OnDataServiceListener<List<PriceFilter>>() {
            @Override
            public void onSuccess(List<PriceFilter> data) {
                containerPrice.setData(data);
            }

            @Override
            public void onFailure(String msg) {
                NSLog("总价筛选" + msg);
            }
        });

        filterDataService.getHouseTypeFilterData(new DataService.OnDataServiceListener<ArrayList<HouseTypeFilter>>() {
            @Override
            public void onSuccess(ArrayList<HouseTypeFilter> data) {
                containerHouseType.setData(data);
            }

            @Override
            public void onFailure(String msg) {
                NSLog("户型筛选" + msg);
            }
        });

        filterDataService.getUsedHouseFilter(new DataService.OnDataServiceListener<List<MoreFilterGroup>>() {
            @Override
            public void onSuccess(List<MoreFilterGroup> data) {
                containerMore.setData(data);
            }

            @Override
            public void onFailure(String msg) {
                NSLog("更多筛选" + msg);
            }
        });
        uq.id(R.id.tv_sort).clicked(v -> {
            ArrayList<String> list = new ArrayList<>();
            list.add("默认排序");
            list.add("最新发布");
            list.add("总价从低到高");
            list.add("总价从高到低");
            list.add("单价从低到高");
            list.add("面积从大到小");
            // The current sortSelectStr is passed in so the sheet can mark the active choice.
            SortingBottomSheetFragm sortingBottomSheetFragm = SortingBottomSheetFragm.newInstance(list, sortSelectStr);
            sortingBottomSheetFragm.setSelectCallBack(str -> {
                sortSelectStr = str;
                sortingBottomSheetFragm.dismiss();
                // Each label maps to a "Sort" code from 1 to 5, e.g. "总价从高到低" puts Sort=3; "默认排序"
                // removes the key. An unmatched label leaves the map as it is, but the list is
                // still reloaded.
                switch (str) {
                    case "默认排序":
                        filterMap.remove("Sort");
                        break;
                    case "最新发布":
                        filterMap.put("Sort", 1);
                        break;
                    case "总价从低到高":
                        filterMap.put("Sort", 2);
                        break;
                    case "总价从高到低":
                        filterMap.put("Sort", 3);
                        break;
                    case "单价从低到高":
                        filterMap.put("Sort", 4);
                        break;
                    case "面积从大到小":
                        filterMap.put("Sort", 5);
                        break;
                    default:
                        break;
                }

                loadVew.showLoading();
                pageNum = 1;
                loadData();
            });
            sortingBottomSheetFragm.show(getSupportFragmentManager(), SortingBottomSheetFragm.class.getName());
        });
    }

    /**
     * Shared by refresh, load-more, every filter and sort handler and the empty and error retry
     * buttons; it reads the current page counter and filter map when it is called.
     */
    final void loadData() {
        // Captured at call time so the clear-or-append decision in onSuccess uses the page this
        // request asked for, even if the counter moves before the response arrives.
        final int requestPage = pageNum;
        // Example: a price change starts request 3 and a sort change right after starts request 4;
        // if request 3's data arrives later, its id no longer matches loadSeq and it is ignored.
        final int requestId = ++loadSeq;
        // Page 1 scrolls back to the top and turns auto load-more back on, since an earlier short
        // page may have turned it off.
        if (pageNum == 1) {
            mRecyclerView.scrollToPosition(0);
            smartRefreshLayout.setEnableAutoLoadmore(true);
        }
        dataService.requestSameHouseList(pageNum, pageSize, estateName, filterMap, new DataService.OnDataServiceListener<List<UsedHouseListData>>() {
            @Override
            public void onSuccess(List<UsedHouseListData> data) {
                if (requestId != loadSeq) {
                    return;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                if (requestPage == 1) {
                    listData.clear();
                }
                listData.addAll(data);
                mAdapter.clearTagsCache();
                mAdapter.notifyDataSetChanged();

                // The empty view's retry reloads using whatever page number and filters are
                // current at that moment.
                if (listData.size() == 0) {
                    loadVew.showEmpty(view -> {
                        loadVew.showLoading();
                        loadData();
                    });
                } else {
                    loadVew.hide();
                }

                // A short page marks the end: e.g. with a page size of 20, a reply of 12 items
                // stops auto load-more until the next page-1 load enables it again.
                if (data.size() < pageSize) {
                    smartRefreshLayout.setEnableAutoLoadmore(false);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Stops both the refresh and load-more indicators, since the failure could come
                // from either; the error view's retry repeats the request with the current page
                // and filters.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                loadVew.showError(msg, view -> {
                    loadVew.showLoading();
                    loadData();
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (toolbar != null) {
            // Runs only when the toolbar exists, and is posted to run 100 ms later instead of at
            // once.
            toolbar.postDelayed(() -> setToolbarBackMenuColor(Color.BLACK), 100);
        }
    }

    @Override
    public void onBackPressed() {
        // An open filter panel takes the back press and is closed; the activity only finishes when
        // no panel is open.
        if (filterManager.isShowing()) {
            filterManager.close();
        } else {
            super.onBackPressed();
        }
    }
}
