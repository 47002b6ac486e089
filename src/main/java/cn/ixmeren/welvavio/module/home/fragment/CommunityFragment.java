/*
 * Shows a paged, filterable list of communities in a RecyclerView with pull-to-refresh and
 * load-more. start() wires up the list and the refresh layout, sends the first page request, and
 * then sets up four filter buttons. Each filter container writes keys into filterMap and restarts
 * loading from page 1. loadData() merges the paging fields with filterMap into one request map and
 * tags each call with a sequence number, so only the newest response updates the shared data list.
 * searchByEstate() and refresh() are entry points for the hosting fragment.
 */
package cn.ixmeren.welvavio.module.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import cn.ixmeren.common.widget.filter.FilterButtonView;
import cn.ixmeren.common.widget.filter.FilterManager;
import cn.ixmeren.common.widget.filter.ISimpleFilter;
import cn.ixmeren.common.widget.filter.SimpleFilter;
import cn.ixmeren.common.widget.filter.SimpleFilterContainer;
import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.BaseFragment;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.common.filter.PriceFilterContainer;
import cn.ixmeren.welvavio.data_service.CommunityDataService;
import cn.ixmeren.welvavio.data_service.FilterDataService;
import cn.ixmeren.welvavio.models.CommunityData;
import cn.ixmeren.welvavio.models.PriceFilter;
import cn.ixmeren.welvavio.module.home.adapter.CommunityAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityFragment extends BaseFragment {

    RecyclerView mRecyclerView;
    CommunityAdapter adapter;
    /**
     * The same list instance is handed to CommunityAdapter, so loadData changes it in place and
     * then notifies the adapter. Assigning a new list here would leave the adapter showing the old
     * one.
     */
    List<CommunityData> data = new ArrayList<>();
    private CommunityDataService dataService;

    private SimpleFilterContainer containerRegion;
    private SimpleFilterContainer containerAge;
    private PriceFilterContainer containerPrice;
    private SimpleFilterContainer containerType;
    ILoadVew loadVew;
    private FilterButtonView filterRegion;
    private FilterButtonView filterType;
    private FilterButtonView filterPrice;
    private FilterButtonView filterAge;
    private FilterManager filterManager;
    /**
     * Holds the active filter parameters, keyed by request field name. They are merged into every
     * list request and are emptied only by refresh().
     */
    private Map<String, Object> filterMap = new HashMap<>();
    /**
     * Incremented by every loadData call. A callback whose captured value no longer matches has
     * been overtaken by a later request and is dropped.
     */
    private int requestSeq;
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragm_community;
    }

    @Override
    protected void start(Bundle savedInstanceState) {
        // Order matters here: initWithUI creates dataService, the refresh layout and loadVew,
        // which loadData dereferences. The first request runs before initFilter, while filterMap
        // is still empty.
        initWithUI();
        loadData();
        initFilter();
    }

    void loadData() {
        // The request carries Index and Size from the paging fields, plus every active filter
        // entry.
        Map<String, Object> map = new HashMap<>();
        map.put("Index", pageNum);
        map.put("Size", pageSize);
        map.putAll(filterMap);
        // Pre-increment makes the captured seq equal the new requestSeq. For example, a refresh
        // (seq 3) followed quickly by a filter change (seq 4) leaves only the seq 4 response
        // applied.
        final int seq = ++requestSeq;
        dataService.getCommunityList(map, new DataService.OnDataServiceListener<List<CommunityData>>() {
            @Override
            public void onSuccess(List<CommunityData> communityData) {
                // Only the newest request may change the list.
                if (seq != requestSeq) {
                    return;
                }
                // Both indicators are stopped whichever gesture started the request. A dropped
                // stale response skips this step and relies on the newest request to stop them.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                // Page 1 replaces the list; later pages append to it.
                if (pageNum == 1) {
                    data.clear();
                }
                data.addAll(communityData);
                adapter.notifyDataSetChanged();
                // The empty view offers a retry that calls loadData again with the current page
                // and filters.
                if (data.isEmpty()) {
                    loadVew.showEmpty((v) -> {
                        loadVew.showLoading();
                        loadData();
                    });
                } else {
                    loadVew.hide();
                }
                // A short page marks the end. With a pageSize of 20, a reply of 7 items turns auto
                // load-more off. The no-more toast is skipped on page 1, so a short first page
                // shows no toast.
                if (communityData.size() < pageSize) {
                    smartRefreshLayout.setEnableAutoLoadmore(false);
                    if (pageNum > 1) {
                        showToast(getString(R.string.load_more_no_more));
                    }
                } else {
                    smartRefreshLayout.setEnableAutoLoadmore(true);
                }
                if (pageNum == 1) {
                    // After a first page replaces the list, the list scrolls back to the top 400
                    // ms later.
                    mRecyclerView.postDelayed(() -> mRecyclerView.scrollToPosition(0), 400);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                if (seq != requestSeq) {
                    return;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                // The error retry calls loadData with pageNum unchanged, so it requests the same
                // page that failed.
                loadVew.showError(errMsg, (v) -> {
                    loadVew.showLoading();
                    loadData();
                });
            }
        });
    }

    private void initWithUI() {
        mRecyclerView = (RecyclerView) findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        adapter = new CommunityAdapter(getContext(), data);
        mRecyclerView.setAdapter(adapter);
        // The fourth argument carries the clicked CommunityData. Its id and estate name go to the
        // details route as extras.
        adapter.setClick((v, p, t, d) -> {
            CommunityData data = (CommunityData) d;
            ARouter.getInstance().build("/welvavio/communityDetails")
                    .withString("id", data.getId())
                    .withString("name", data.getEstate())
                    .navigation();
        });
        dataService = new CommunityDataService(getContext());
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down restarts from page 1 without showing the loading view. A pull-up
                // asks for the next page, which onSuccess appends.
                pageNum = 1;
                loadData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                pageNum++;
                loadData();
            }
        });
        loadVew = new ULoadView(smartRefreshLayout);
        // The loading view stays until the first loadData response hides it or replaces it with
        // the empty or error view.
        loadVew.showLoading();
    }

    /**
     * Each container's result listener updates filterMap and its button label, shows loading and
     * reloads page 1. FilterManager then pairs each button with its container, and four requests
     * fill the container options asynchronously. refresh() calls this method again, which
     * registers the listeners and fetches the options anew.
     */
    private void initFilter() {
        //region
        filterRegion = (FilterButtonView) findView(R.id.btn_filter_region);
        containerRegion = (SimpleFilterContainer) findView(R.id.container_region);
        containerRegion.setOnFilterResultListener((v, r) -> {
            SimpleFilter filter = (SimpleFilter) r.get("result");
            String regionName = filter.getName();
            // The 不限 choice removes the Area key and restores the default label instead of sending
            // the name as a value.
            if ("不限".equals(regionName)) {
                filterMap.remove("Area");
                filterRegion.setText("区域");
            } else {
                filterMap.put("Area", regionName);
                filterRegion.setText(regionName);
            }
            loadVew.showLoading();
            pageNum = 1;
            loadData();
        });
        // price
        filterPrice = (FilterButtonView) findView(R.id.btn_filter_price);
        containerPrice = (PriceFilterContainer) findView(R.id.container_price);
        containerPrice.setOnFilterResultListener((v, r) -> {
            // Both values are read with toString(), so both keys must be present in the result
            // map. An empty string means that bound is open.
            String minRange = r.get("MinPrice").toString();
            String maxRange = r.get("MaxPrice").toString();

            if (TextUtils.isEmpty(minRange) && TextUtils.isEmpty(maxRange)) {
                filterMap.remove("MinPrice");
                filterMap.remove("MaxPrice");
                filterPrice.setText("均价");
            } else if (TextUtils.isEmpty(minRange)) {
                // Appending four zeros scales the entered figure by ten thousand in text, matching
                // the 万 label. For example, min "100" and max "200" become MinPrice "1000000" and
                // MaxPrice "2000000", with the label "100-200万".
                filterMap.put("MaxPrice", maxRange + "0000");
                filterMap.remove("MinPrice");
                filterPrice.setText(maxRange + "万以下");
            } else if (TextUtils.isEmpty(maxRange)) {
                filterMap.put("MinPrice", minRange + "0000");
                filterMap.remove("MaxPrice");
                filterPrice.setText(minRange + "万以上");
            } else {
                filterMap.put("MinPrice", minRange + "0000");
                filterMap.put("MaxPrice", maxRange + "0000");
                filterPrice.setText(minRange + "-" + maxRange + "万");
            }
            loadVew.showLoading();
            pageNum = 1;
            loadData();
        });
        // 小区类型
        filterType = (FilterButtonView) findView(R.id.btn_filter_type);
        containerType = (SimpleFilterContainer) findView(R.id.container_type);
        containerType.setOnFilterResultListener((v, r) -> {
            SimpleFilter filter = (SimpleFilter) r.get("result");
            String typeName = filter.getName();
            if ("不限".equals(typeName)) {
                filterMap.remove("FloorType");
                filterType.setText("类型");
            } else {
                filterMap.put("FloorType", typeName);
                filterType.setText(typeName);
            }
            loadVew.showLoading();
            pageNum = 1;
            loadData();
        });

        //楼龄
        filterAge = (FilterButtonView) findView(R.id.btn_filter_age);
        containerAge = (SimpleFilterContainer) findView(R.id.container_age);
        containerAge.setOnFilterResultListener((v, r) -> {
            SimpleFilter filter = (SimpleFilter) r.get("result");
            String age = filter.getName();
            if ("不限".equals(age)) {
                filterMap.remove("MinFloorage");
                filterMap.remove("MaxFloorage");
                filterAge.setText("楼龄");
            } else {
                filterAge.setText(age);
                // Age labels come in three forms. "5年以内" gives Min "" and Max "5"; "20年以上" gives
                // Min "20" and Max "". A range like "5-10年" has 年 stripped and is split on the
                // dash into Min "5" and Max "10". Here an open bound is sent as an empty string
                // rather than removed.
                if (age.contains("年以内")) {
                    filterMap.put("MinFloorage", "");
                    filterMap.put("MaxFloorage", age.replace("年以内", ""));
                } else if (age.contains("年以上")) {
                    filterMap.put("MinFloorage", age.replace("年以上", ""));
                    filterMap.put("MaxFloorage", "");
                } else {
                    age = age.replace("年", "");
                    String[] ages = age.split("-");
                    filterMap.put("MinFloorage", ages[0]);
                    filterMap.put("MaxFloorage", ages[1]);
                }
            }
            loadVew.showLoading();
            pageNum = 1;
            loadData();
        });

        // 筛选处理器
        FilterManager.FilterLink linkRegion = new FilterManager.FilterLink(filterRegion, containerRegion);
        FilterManager.FilterLink linkPrice = new FilterManager.FilterLink(filterPrice, containerPrice);
        FilterManager.FilterLink linkType = new FilterManager.FilterLink(filterType, containerType);
        FilterManager.FilterLink linkAge = new FilterManager.FilterLink(filterAge, containerAge);

        filterManager = FilterManager.newInstance()
                .addLink(linkRegion)
                .addLink(linkPrice)
                .addLink(linkType)
                .addLink(linkAge)
                .run();
        // The option lists load independently. Only a region failure is logged; the other failures
        // leave their containers without data.
        FilterDataService filterDataService = new FilterDataService(getActivity());
        filterDataService.getRegion(new DataService.OnDataServiceListener<List<ISimpleFilter>>() {
            @Override
            public void onSuccess(List<ISimpleFilter> iSimpleFilters) {
                containerRegion.setData(iSimpleFilters);
            }

            @Override
            public void onFailure(String errMsg) {
                Log.e("区域筛选", errMsg);
            }
        });
        filterDataService.getCommunityPrice(new DataService.OnDataServiceListener<List<PriceFilter>>() {
            @Override
            public void onSuccess(List<PriceFilter> priceFilters) {
                containerPrice.setData(priceFilters);
            }

            @Override
            public void onFailure(String errMsg) {
            }
        });
        filterDataService.getCommunityType(new DataService.OnDataServiceListener<List<ISimpleFilter>>() {
            @Override
            public void onSuccess(List<ISimpleFilter> priceFilters) {
                containerType.setData(priceFilters);
            }

            @Override
            public void onFailure(String errMsg) {
            }
        });
        filterDataService.getBuildAge(new DataService.OnDataServiceListener<List<ISimpleFilter>>() {
            @Override
            public void onSuccess(List<ISimpleFilter> priceFilters) {
                containerAge.setData(priceFilters);
            }

            @Override
            public void onFailure(String errMsg) {
            }
        });

    }

    /**
     * This uses the same Area key as the region filter, so the search term replaces any region
     * choice. The region button label is left unchanged.
     */
    public void searchByEstate(String estate) {
        filterMap.put("Area", estate);
        loadVew.showLoading();
        pageNum = 1;
        loadData();
    }

    /**
     * initFilter runs again and the four labels are reset. filterMap is emptied, and page 1 is
     * reloaded without showing the loading view.
     */
    public void refresh() {
        initFilter();
        filterRegion.setText("不限");
        filterPrice.setText("均价");
        filterType.setText("类型");
        filterAge.setText("楼龄");
        filterMap.clear();
        pageNum = 1;
        loadData();
    }
}
