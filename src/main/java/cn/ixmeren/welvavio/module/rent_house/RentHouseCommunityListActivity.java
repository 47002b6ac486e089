/*
 * Shows a paged, filterable list of rental listings inside one estate, named by the estateName
 * extra. onCreate fills the route fields, then initView builds the list and refresh layout and
 * sends the first request, and initFilter wires the price, house-type, more and sort controls.
 * Every filter callback edits the shared filterMap, resets pageNum to 1 and calls loadData, which
 * sends filterMap with estateName. Responses carry a sequence number so only the newest request
 * updates the screen. Filter option lists are fetched separately and fill their containers when
 * they arrive.
 */
package cn.ixmeren.welvavio.module.rent_house;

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
import cn.ixmeren.welvavio.data_service.RentHouseDataService;
import cn.ixmeren.welvavio.models.HouseTypeFilter;
import cn.ixmeren.welvavio.models.MoreFilterGroup;
import cn.ixmeren.welvavio.models.PriceFilter;
import cn.ixmeren.welvavio.models.RentHouseListData;
import cn.ixmeren.welvavio.module.rent_house.adapter.RentHouseListAdapter;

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
 * 租房同小区列表
 */
@Route(path = "/welvavio/rentHouseCommunityList")
public class RentHouseCommunityListActivity extends ToolbarActivity {

    private FilterManager filterManager;
    @Autowired
    String estateName;

    /**
     * Request parameters shared by all filter callbacks and sent as-is with every list request;
     * callbacks add or remove keys but never replace the map.
     */
    private Map<String, Object> filterMap = new HashMap<>();

    private FilterButtonView filterPrice;
    private PriceFilterContainer containerPrice;

    private FilterButtonView filterMore;
    private MoreFilterContainer containerMore;

    private FilterButtonView filterType;
    private HouseTypeFilterContainer containerHouseType;

    private RecyclerView mRecyclerView;
    RentHouseListAdapter mAdapter;
    List<RentHouseListData> listData = new ArrayList<>();
    ILoadVew loadVew;

    private RentHouseDataService dataService;
    /**
     * Raised by every loadData call; a response is applied only if its captured number still
     * equals this, so a slow earlier response cannot overwrite a newer query's list.
     */
    private int loadSeq;
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Current sort label, passed to the sort sheet to mark the selected option and replaced when
     * the user picks another.
     */
    @Autowired
    public String sortSelectStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before estateName is used as the title and in requests, since it fills the
        // @Autowired fields from the Intent.
        ARouter.getInstance().inject(this);

        loadUI(R.layout.act_rent_house_community_list);
        setToolbarTitle(estateName);
        setAppBarLayoutElevation(0);
        $(R.id.toolbar_shadow_compat).gone();

        // initView sends the first request, so it goes out with an empty filterMap; initFilter
        // only affects later requests.
        initView();
        initFilter();
    }

    private void initView() {
        dataService = new RentHouseDataService(this);
        mRecyclerView = findView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        smartRefreshLayout = findView(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Because pageNum is no longer 1, onSuccess appends this page instead of replacing
                // the list.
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

        uq.id(R.id.tv_sort).clicked(v -> {
            showToast("排序");
        });

        mAdapter = new RentHouseListAdapter(this, listData);
        // Opens the detail route with the tapped listing's id passed as a string.
        mAdapter.setClick((view, position, childPosition, data) -> {
            RentHouseListData model = (RentHouseListData) data;
            ARouter.getInstance().build("/welvavio/rentHouseDetail")
                    .withString("id", "" + model.getId())
                    .navigation();
        });
        mRecyclerView.setAdapter(mAdapter);

        loadData();
    }

    private void initFilter() {

        filterPrice = findView(R.id.btn_filter_price);
        filterPrice.setText("租金");

        containerPrice = findView(R.id.container_price);
        containerPrice.setOnFilterResultListener((position, value) -> {
            String maxValue = value.get("MaxPrice").toString();
            String minValue = value.get("MinPrice").toString();
            String label = value.get("Label").toString();
            // Both bounds empty means the unlimited choice: the keys are removed and the button
            // returns to its default label. Otherwise both bounds are stored even when only one is
            // set, e.g. a minimum of 3000 with an empty maximum.
            if (TextUtils.isEmpty(maxValue) && TextUtils.isEmpty(minValue)) {
                filterMap.remove("MinPrice");
                filterMap.remove("MaxPrice");
                filterPrice.setText("租金");
            } else {
                filterMap.put("MinPrice", minValue);
                filterMap.put("MaxPrice", maxValue);
                filterPrice.setText(label);
            }
            loadVew.showLoading();
            pageNum = 1;
            loadData();
        });

        filterType = findView(R.id.btn_filter_type);
        containerHouseType = findView(R.id.container_type);
        containerHouseType.setCallBack(map -> {
            // An empty selection removes only the Room key.
            if (map.size() == 0) {
                filterMap.remove("Room");
                filterType.setText("户型");
            } else {
                // Only Room stays in the request; RoomName is removed from filterMap but still
                // read from map below for the button label.
                filterMap.putAll(map);
                filterMap.remove("RoomName");
                // The org.json arrays are converted to fastjson arrays through their string form,
                // so they can be counted and indexed.
                JSONArray roomId = com.alibaba.fastjson.JSONArray.parseArray(((org.json.JSONArray) map.get("Room")).toString());
                JSONArray roomLabel = com.alibaba.fastjson.JSONArray.parseArray(((org.json.JSONArray) map.get("RoomName")).toString());
                // Two or more room ids show the generic multi-select text; exactly one shows
                // roomLabel entry 0 as the button text.
                if (roomId.size() > 1) {
                    filterType.setText("多选");
                } else {
                    filterType.setText(roomLabel.get(0).toString());
                }
            }

            pageNum = 1;
            loadVew.showLoading();
            loadData();
        });

        filterMore = findView(R.id.btn_filter_more);
        containerMore = findView(R.id.container_more);
        containerMore.setOnResultListener(new MoreFilterResultListener(3, value -> {
            if (value != null && value.size() > 0) {
                //先清除，然后再筛选
                filterMap.remove("MinSize");
                filterMap.remove("MaxSize");
                filterMap.remove("Orientations_New");
                filterMap.remove("Tags");
                filterMap.remove("FloorLevel_New");
                filterMap.remove("Decoration_New");
                filterMap.remove("Stair");

                // Clearing the seven keys first keeps options deselected since the last result
                // from lingering; putAll then adds only the current choices.
                filterMap.putAll(value);
            } else {
                //没有值表示全部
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

        FilterManager.FilterLink linkPrice = new FilterManager.FilterLink(filterPrice, containerPrice);
        FilterManager.FilterLink linkMore = new FilterManager.FilterLink(filterMore, containerMore);
        FilterManager.FilterLink linkHouseType = new FilterManager.FilterLink(filterType, containerHouseType);

        // All three button/container pairs are registered with one manager, which onBackPressed
        // later asks whether a panel is open.
        filterManager = FilterManager.newInstance()
                .addLink(linkPrice)
                .addLink(linkHouseType)
                .addLink(linkMore)
                .run();

        // The three option requests are independent; a failure only logs and leaves that container
        // without options.
        FilterDataService service = new FilterDataService(this);
        service.getHouseRentPrice(new DataService.OnDataServiceListener<List<PriceFilter>>() {
            @Override
            public void onSuccess(List<PriceFilter> data) {
                containerPrice.setData(data);
            }

            @Override
            public void onFailure(String error) {
                NSLog("租金筛选" + error);
            }
        });

        service.getHouseTypeFilterData(new DataService.OnDataServiceListener<ArrayList<HouseTypeFilter>>() {
            @Override
            public void onSuccess(ArrayList<HouseTypeFilter> data) {
                containerHouseType.setData(data);
            }

            @Override
            public void onFailure(String error) {
                NSLog("户型筛选" + error);
            }
        });

        service.getRentHouseFilter(new DataService.OnDataServiceListener<List<MoreFilterGroup>>() {
            @Override
            public void onSuccess(List<MoreFilterGroup> data) {
                containerMore.setData(data);
            }

            @Override
            public void onFailure(String error) {
                NSLog("更多筛选" + error);
            }
        });

        uq.id(R.id.tv_sort).clicked(v -> {
            ArrayList<String> sortingTypes = new ArrayList<>();
            sortingTypes.add("默认排序");
            sortingTypes.add("最新发布");
            sortingTypes.add("租金从低到高");
            sortingTypes.add("租金从高到低");
            SortingBottomSheetFragm bottomSheetFragm = SortingBottomSheetFragm.newInstance(sortingTypes, sortSelectStr);
            bottomSheetFragm.setSelectCallBack(value -> {
                sortSelectStr = value;
                bottomSheetFragm.dismiss();
                // Each label maps to a Sort code of 1, 2 or 3, and the default label removes Sort
                // so none is sent. A label outside these four leaves Sort unchanged but still
                // reloads.
                switch (value) {
                    case "默认排序":
                        filterMap.remove("Sort");
                        break;
                    case "最新发布":
                        filterMap.put("Sort", 1);
                        break;
                    case "租金从低到高":
                        filterMap.put("Sort", 2);
                        break;
                    case "租金从高到低":
                        filterMap.put("Sort", 3);
                        break;
                }
                loadVew.showLoading();
                pageNum = 1;
                loadData();
            });
            bottomSheetFragm.show(getSupportFragmentManager(), SortingBottomSheetFragm.class.getName());
        });

    }


    final void loadData() {
        // Page 1 is a new query: scroll to the top and re-enable auto load-more, which an earlier
        // short page may have switched off.
        if (pageNum == 1) {
            mRecyclerView.scrollToPosition(0);
            smartRefreshLayout.setEnableAutoLoadmore(true);
        }
        // Example: a price change calls loadData as seq 4, then a sort change follows as seq 5
        // before the first reply; the seq 4 reply then sees loadSeq 5 and is dropped.
        final int seq = ++loadSeq;
        dataService.requestSameHouseList(pageNum, pageSize, estateName, filterMap, new DataService.OnDataServiceListener<List<RentHouseListData>>() {
            @Override
            public void onSuccess(List<RentHouseListData> data) {
                if (seq != loadSeq) {
                    return;
                }
                // Both the refresh and load-more indicators are stopped, since either gesture may
                // have started this request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();

                // A page-1 result replaces the list; later pages are appended.
                if (pageNum == 1) {
                    listData.clear();
                }
                listData.addAll(data);

                // The adapter's tag cache is cleared before redrawing because rows may now hold
                // different listings.
                mAdapter.clearTagsCache();
                mAdapter.notifyDataSetChanged();

                // The empty check uses listData, not data, so an empty later page keeps the rows
                // already shown; retry reloads the same pageNum.
                if (listData.size() == 0) {
                    loadVew.showEmpty(v -> {
                        loadVew.showLoading();
                        loadData();
                    });
                } else {
                    loadVew.hide();
                }

                // A page shorter than pageSize, e.g. 7 items when pageSize is 10, is treated as
                // the last one, so auto load-more stays off until the next page-1 load.
                if (data.size() < pageSize) {
                    smartRefreshLayout.setEnableAutoLoadmore(false);
                }
            }

            @Override
            public void onFailure(String error) {
                if (seq != loadSeq) {
                    return;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                // On failure the list keeps its current items, and the retry repeats the request
                // for the same pageNum.
                loadVew.showError(error, v -> {
                    loadVew.showLoading();
                    loadData();
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The back-menu colour is applied 100 ms after resume through the toolbar's message queue,
        // and only when a toolbar exists.
        if (toolbar != null) {
            toolbar.postDelayed(() -> {
                setToolbarBackMenuColor(Color.BLACK);
            }, 100);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter panel; the activity is left only when no panel is
        // showing.
        if (filterManager.isShowing()) {
            filterManager.close();
        } else {
            super.onBackPressed();
        }
    }

}
