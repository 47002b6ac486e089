package cn.ixmeren.welvavio.module.house;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.widget.filter.FilterButtonView;
import cn.ixmeren.common.widget.filter.FilterManager;
import cn.ixmeren.common.widget.filter.ISimpleFilter;
import cn.ixmeren.common.widget.filter.SimpleFilter;
import cn.ixmeren.common.widget.filter.SimpleFilterContainer;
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
import cn.ixmeren.welvavio.data_service.SubscribeSearchDataService;
import cn.ixmeren.welvavio.models.HouseTypeFilter;
import cn.ixmeren.welvavio.models.MoreFilterGroup;
import cn.ixmeren.welvavio.models.PriceFilter;
import cn.ixmeren.welvavio.module.search.SearchActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSONArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.welvavio.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 房源列表的基类（区域、价格、户型、更多筛选，排序，搜索，订阅）<br/>
 * A saved search (订阅) stores the request filters as JSON text in its Url; opening the list with
 * that text as subscribeParams applies them again. The subclass names its layout, labels and house
 * type, makes its data service and adapter, and asks its own services for the list and the filters.
 */
public abstract class BaseHouseListActivity<T> extends ToolbarActivity {

    @Autowired
    String subscribeParams;
    @Autowired
    String estateName;
    @Autowired
    public String sortSelectStr;
    @Autowired
    String keyWord;

    public List<T> listData = new ArrayList<>();

    private final int layoutId;
    private final int reqSearchCode;
    /**
     * 1 新房, 2 二手房, 3 租房: the HouseType of a saved search and the labels of the more panel.
     */
    private final int houseType;
    private final String houseName;
    private final String priceName;
    private final String searchHint;
    /**
     * Sort labels; label i (from 1) sends Sort=i, "默认排序" sends none.
     */
    protected final List<String> sorts;
    /**
     * The keys the more panel owns: cleared options must not stay in the request.
     */
    private final String[] moreKeys;

    private SimpleFilterContainer containerRegion;
    private PriceFilterContainer containerPrice;
    private HouseTypeFilterContainer containerHouseType;
    private MoreFilterContainer containerMore;
    private FilterButtonView filterRegion;
    private FilterButtonView filterPrice;
    private FilterButtonView filterType;
    private FilterButtonView filterMore;
    private RecyclerView mRecyclerView;
    private TextView tvSearch;

    private SmartRefreshLayout smartRefreshLayout;
    private ILoadVew loadVew;
    private BaseRecycleAdapter<T> mAdapter;
    private FilterManager filterManager;
    private Map<String, Object> filterMap = new HashMap<>();
    private int loadSeq;

    /**
     * 页面布局、搜索页的请求码、房源类型、类别名（搜索页与订阅标题）、价格按钮名、搜索框提示、排序、更多筛选的参数名
     */
    protected BaseHouseListActivity(int layoutId, int reqSearchCode, int houseType, String houseName, String priceName,
                                    String searchHint, List<String> sorts, String... moreKeys) {
        this.layoutId = layoutId;
        this.reqSearchCode = reqSearchCode;
        this.houseType = houseType;
        this.houseName = houseName;
        this.priceName = priceName;
        this.searchHint = searchHint;
        this.sorts = sorts;
        this.moreKeys = moreKeys;
    }

    /**
     * 列表适配器，显示 listData；子类也在这里建数据服务，第一次加载紧随其后
     */
    protected abstract BaseRecycleAdapter<T> createAdapter();

    /**
     * 清除适配器的标签缓存：列表换了数据，行的位置也变了
     */
    protected abstract void clearTagsCache();

    /**
     * 打开房源详情
     */
    protected abstract void openDetail(T item);

    protected abstract void requestListData(int pageNum, int pageSize, Map<String, Object> filterMap,
                                            DataService.OnDataServiceListener<List<T>> listener);

    /**
     * 区域筛选的数据：默认为本地存的区域（含下级）
     */
    protected void requestRegion(FilterDataService filterDataService, DataService.OnDataServiceListener<List<ISimpleFilter>> listener) {
        filterDataService.getRegion(listener);
    }

    protected abstract void requestPrice(FilterDataService filterDataService, DataService.OnDataServiceListener<List<PriceFilter>> listener);

    protected abstract void requestMoreFilter(FilterDataService filterDataService, DataService.OnDataServiceListener<List<MoreFilterGroup>> listener);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the route extras are turned into filters.
        ARouter.getInstance().inject(this);
        loadUI(layoutId);
        setToolbarTitle("");
        setAppBarLayoutElevation(0);
        initSearchView();
        initParams();
        initView();
        initFilter();
    }

    private void initSearchView() {
        View searchView = getLayoutInflater().inflate(R.layout.layout_house_home_search, null);
        searchView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        tvSearch = findView(searchView, R.id.tv_search_hint);
        tvSearch.setHint(searchHint);
        toolbar.addView(searchView);
        searchView.setOnClickListener(v -> SearchActivity.start(this, reqSearchCode, SearchActivity.TYPE_SELECTOR, houseName));
    }

    /**
     * The filters the route brings: a saved search, an estate or a keyword from the search page,
     * and a sort label.
     */
    protected void initParams() {
        setSearch(estateName, keyWord);
        if (!TextUtils.isEmpty(subscribeParams)) {
            try {
                JSONObject saved = new JSONObject(subscribeParams);
                Iterator<String> keys = saved.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    filterMap.put(key, saved.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        int sort = sorts.indexOf(sortSelectStr);
        if (sort > 0) {
            filterMap.put("Sort", sort);
        }
    }

    /**
     * An estate name wins over a keyword in the search box; empty values clear the filter.
     */
    private void setSearch(String estate, String key) {
        filterMap.remove("EstateName");
        filterMap.remove("Key");
        if (!TextUtils.isEmpty(estate)) {
            filterMap.put("EstateName", estate);
        }
        if (!TextUtils.isEmpty(key)) {
            filterMap.put("Key", key);
        }
        tvSearch.setText(!TextUtils.isEmpty(estate) ? estate : key);
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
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
        mAdapter = createAdapter();
        mAdapter.setClick((view, position, index, data) -> openDetail(data));
        mRecyclerView.setAdapter(mAdapter);
        loadData();
    }

    private void initFilter() {
        filterRegion = (FilterButtonView) findView(R.id.btn_filter_region);
        containerRegion = (SimpleFilterContainer) findView(R.id.container_region);
        containerRegion.setOnFilterResultListener((v, r) -> {
            SimpleFilter region = (SimpleFilter) r.get("result");
            String regionName = region.getName();
            // 不限 under a district filters by the district; only the top-level 不限 drops the key.
            if ("不限".equals(regionName) && region.getParent() != null) {
                regionName = region.getParent().getName();
            }
            if ("不限".equals(regionName)) {
                filterMap.remove("Area");
                filterRegion.setText("区域");
            } else {
                filterMap.put("Area", regionName);
                filterRegion.setText(regionName);
            }
            reload();
        });

        filterPrice = (FilterButtonView) findView(R.id.btn_filter_price);
        containerPrice = (PriceFilterContainer) findView(R.id.container_price);
        containerPrice.setOnFilterResultListener((view, params) -> {
            String minPrice = params.get("MinPrice").toString();
            String maxPrice = params.get("MaxPrice").toString();
            if (TextUtils.isEmpty(minPrice) && TextUtils.isEmpty(maxPrice)) {
                filterMap.remove("MinPrice");
                filterMap.remove("MaxPrice");
                filterPrice.setText(priceName);
            } else {
                filterMap.put("MinPrice", minPrice);
                filterMap.put("MaxPrice", maxPrice);
                filterPrice.setText(params.get("Label").toString());
            }
            reload();
        });

        filterType = (FilterButtonView) findView(R.id.btn_filter_type);
        containerHouseType = (HouseTypeFilterContainer) findView(R.id.container_type);
        containerHouseType.setCallBack(map -> {
            if (map.size() == 0) {
                filterMap.remove("Room");
                filterType.setText("户型");
            } else {
                // RoomName only labels the button; Room goes to the server.
                filterMap.put("Room", map.get("Room"));
                JSONArray rooms = JSONArray.parseArray(map.get("Room").toString());
                JSONArray names = JSONArray.parseArray(map.get("RoomName").toString());
                filterType.setText(rooms.size() > 1 ? "多选" : names.get(0).toString());
            }
            reload();
        });

        filterMore = (FilterButtonView) findView(R.id.btn_filter_more);
        containerMore = (MoreFilterContainer) findView(R.id.container_more);
        containerMore.setOnResultListener(new MoreFilterResultListener(houseType, map -> {
            for (String key : moreKeys) {
                filterMap.remove(key);
            }
            if (map != null) {
                filterMap.putAll(map);
            }
            reload();
        }));
        filterManager = FilterManager.newInstance()
                .addLink(new FilterManager.FilterLink(filterRegion, containerRegion))
                .addLink(new FilterManager.FilterLink(filterPrice, containerPrice))
                .addLink(new FilterManager.FilterLink(filterType, containerHouseType))
                .addLink(new FilterManager.FilterLink(filterMore, containerMore))
                .run();

        FilterDataService filterDataService = new FilterDataService(this);
        requestRegion(filterDataService, new DataService.OnDataServiceListener<List<ISimpleFilter>>() {
            @Override
            public void onSuccess(List<ISimpleFilter> data) {
                containerRegion.setData(data);
            }

            @Override
            public void onFailure(String msg) {
                NSLog("区域筛选" + msg);
            }
        });
        requestPrice(filterDataService, new DataService.OnDataServiceListener<List<PriceFilter>>() {
            @Override
            public void onSuccess(List<PriceFilter> data) {
                containerPrice.setData(data);
            }

            @Override
            public void onFailure(String msg) {
                NSLog(priceName + "筛选" + msg);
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
        requestMoreFilter(filterDataService, new DataService.OnDataServiceListener<List<MoreFilterGroup>>() {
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
            SortingBottomSheetFragm sheet = SortingBottomSheetFragm.newInstance(new ArrayList<>(sorts), sortSelectStr);
            sheet.setSelectCallBack(str -> {
                sortSelectStr = str;
                sheet.dismiss();
                int sort = sorts.indexOf(str);
                if (sort > 0) {
                    filterMap.put("Sort", sort);
                } else {
                    filterMap.remove("Sort");
                }
                reload();
            });
            sheet.show(getSupportFragmentManager(), SortingBottomSheetFragm.class.getName());
        });
        uq.id(R.id.tv_subscribe).clicked(v -> subscribe());
    }

    /**
     * 订阅当前的搜索条件；未登录时先去登录
     */
    private void subscribe() {
        if (cache.getUser() == null) {
            ARouter.getInstance().build("/welvavio/login").navigation();
            return;
        }
        String title = String.format("%s %s %s %s", TextUtils.isEmpty(tvSearch.getText()) ? houseName : tvSearch.getText(),
                filterRegion.getText(), filterPrice.getText(), filterType.getText());
        new SubscribeSearchDataService(this).postMySubscribe(title, new JSONObject(filterMap).toString(), houseType, "正在订阅...",
                new DataService.OnDataServiceListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        showToast("订阅成功");
                    }

                    @Override
                    public void onFailure(String msg) {
                        messageBox.error(msg);
                    }
                });
    }

    private void reload() {
        loadVew.showLoading();
        pageNum = 1;
        loadData();
    }

    final void loadData() {
        if (pageNum == 1) {
            mRecyclerView.scrollToPosition(0);
            smartRefreshLayout.setEnableAutoLoadmore(true);
        }
        final int seq = ++loadSeq;
        final int page = pageNum;
        requestListData(pageNum, pageSize, filterMap, new DataService.OnDataServiceListener<List<T>>() {
            @Override
            public void onSuccess(List<T> data) {
                if (seq != loadSeq) {
                    return;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                if (page == 1) {
                    listData.clear();
                }
                listData.addAll(data);
                clearTagsCache();
                mAdapter.notifyDataSetChanged();
                if (listData.size() == 0) {
                    loadVew.showEmpty(view -> {
                        loadVew.showLoading();
                        loadData();
                    });
                } else {
                    loadVew.hide();
                }
                // A short page is the last one.
                if (data.size() < pageSize) {
                    smartRefreshLayout.setEnableAutoLoadmore(false);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (seq != loadSeq) {
                    return;
                }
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == reqSearchCode && resultCode == RESULT_OK) {
            setSearch(data.getStringExtra("estateName"), data.getStringExtra("keyWord"));
            reload();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (toolbar != null) {
            toolbar.postDelayed(() -> setToolbarBackMenuColor(Color.BLACK), 100);
        }
    }

    @Override
    public void onBackPressed() {
        if (filterManager.isShowing()) {
            filterManager.close();
        } else {
            super.onBackPressed();
        }
    }
}
