/*
 * Shows a paged list of agents that the user can search, filter by region and tags, and sort.
 * Every search box, filter container and refresh gesture writes into one shared params map, sets
 * pageNum, and calls initWithData, which sends the map with page index and size and applies the
 * answer to data, adapter and the load view. Page 1 replaces the list and later pages append to
 * it. A sequence number makes sure only the newest request's success is applied. onCreate must run
 * initWithUI before initWithData and initFilter, because that method creates the views, adapter
 * and dataService they use.
 */
package cn.ixmeren.welvavio.module.agent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixmeren.common.widget.filter.FilterButtonView;
import cn.ixmeren.common.widget.filter.FilterManager;
import cn.ixmeren.common.widget.filter.ISimpleFilter;
import cn.ixmeren.common.widget.filter.SimpleFilter;
import cn.ixmeren.common.widget.filter.SimpleFilterContainer;
import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.common.filter.AgentTagsFilterContainer;
import cn.ixmeren.welvavio.data_service.AgentDataService;
import cn.ixmeren.welvavio.data_service.FilterDataService;
import cn.ixmeren.welvavio.models.AgentData;
import cn.ixmeren.welvavio.models.AgentTagsFilter;
import cn.ixmeren.welvavio.module.agent.adapter.AgentAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opened through ARouter by this path, the same mechanism the item click uses to reach the detail
 * screen.
 */
@Route(path = "/welvavio/agentList")
public class AgentListActivity extends ToolbarActivity {
    //筛选管理
    private FilterManager filterManager;
    //区域
    private FilterButtonView filterRegion;
    /**
     * Its results set or remove the "Area" key in params.
     */
    private SimpleFilterContainer containerRegion;
    //筛选
    private FilterButtonView filterScreen;
    /**
     * Its callback merges tag entries into params, or removes "Tags" when it reports an empty map.
     */
    private AgentTagsFilterContainer containerScreen;
    //排序
    private FilterButtonView filterSort;
    /**
     * Its results set "Sort" to 1 or 2 in params, or remove the key.
     */
    private SimpleFilterContainer containerSort;

    RecyclerView mRecyclerView;
    SmartRefreshLayout smartRefreshLayout;
    ILoadVew loadVew;
    AgentAdapter adapter;
    //请求参数
    private Map<String, Object> params = new HashMap<>();
    /**
     * The list the adapter draws from; it is filled and cleared in place, so the adapter keeps the
     * same reference.
     */
    List<AgentData> data;
    /**
     * Created in initWithUI, so initWithData and initFilter depend on that method having run
     * first.
     */
    private AgentDataService dataService;
    //最近一次列表请求的序号
    private int requestSeq;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_agent_list);
        setToolbarTitle("经纪人列表");
        // Applies the black back-arrow color on the toolbar's message queue 100 ms later instead
        // of inline.
        toolbar.postDelayed(() -> setToolbarBackMenuColor(0xff000000), 100);
        initWithUI();
        initWithData();
        initFilter();
    }

    /**
     * Shared by every reload path: refresh, load-more, search, each filter, and the retry buttons
     * on the empty and error views. Callers set pageNum first; this method reads it both when
     * building the request and again inside the callback.
     */
    final void initWithData() {
        try {
            params.put("Index", pageNum);
            params.put("Size", pageSize);
            // Each call takes a new number, and the callback keeps its own copy. If a filter
            // change fires request 3 while request 2 is still pending, request 2's success finds 2
            // != 3 and is ignored.
            final int seq = ++requestSeq;
            dataService.getAgentList(params, new DataService.OnDataServiceListener<List<AgentData>>() {
                @Override
                public void onSuccess(List<AgentData> result) {
                    // A stale success returns before touching the refresh state, so the newer
                    // request is left to finish the refresh and load-more spinners.
                    if (seq != requestSeq) {
                        return;
                    }
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    // On the first page the old rows are dropped; on later pages the result is
                    // appended.
                    if (pageNum == 1) {
                        data.clear();
                    }
                    data.addAll(result);
                    // Clears the adapter's tag cache before redrawing, so rows are built again
                    // from the updated list.
                    adapter.clearTagsCache();
                    adapter.notifyDataSetChanged();
                    if (data.isEmpty()) {
                        // The empty view's click shows loading and repeats the same request with
                        // the current params and pageNum.
                        loadVew.showEmpty(v -> {
                            loadVew.showLoading();
                            initWithData();
                        });
                    } else {
                        if (pageNum == 1) {
                            // Only a first-page load jumps back to the top, after a 400 ms delay
                            // on the list's queue.
                            mRecyclerView.postDelayed(() -> mRecyclerView.scrollToPosition(0), 400);
                        }
                        loadVew.hide();
                    }
                    // A page shorter than pageSize is taken as the last one. For example, with a
                    // pageSize of 20 and 7 results, auto load-more is switched off, and on page 2
                    // or later a "no more" toast is shown.
                    if (result.size() < pageSize) {
                        smartRefreshLayout.setEnableAutoLoadmore(false);
                        if (pageNum > 1)
                            showToast(getString(R.string.load_more_no_more));
                    } else {
                        smartRefreshLayout.setEnableAutoLoadmore(true);
                    }
                }

                @Override
                public void onFailure(String msg) {

                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    // The retry button reloads the same page, because pageNum is left as it was.
                    loadVew.showError(msg, v -> {
                        loadVew.showLoading();
                        initWithData();
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWithUI() {
        mRecyclerView = (RecyclerView) findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Fixed size is declared, so changes to the data go through notifyDataSetChanged rather
        // than per-item size changes.
        mRecyclerView.setHasFixedSize(true);
        data = new ArrayList<>();
        adapter = new AgentAdapter(this, data);
        mRecyclerView.setAdapter(adapter);
        adapter.setClick((view, viewType, position, item) -> {
            ARouter.getInstance().build("/welvavio/agentDetail")
                    .withString("Id", data.get(position).getId()).navigation();
        });
        dataService = new AgentDataService(this);
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh goes back to page 1, and initWithData then replaces the list.
                pageNum = 1;
                initWithData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more moves to the next page before requesting, so the success handler
                // appends rather than clears.
                pageNum++;
                initWithData();
            }
        });
        loadVew = new ULoadView(smartRefreshLayout);
        loadVew.showLoading();
        uq.id(R.id.layout_search).clicked(v -> {
            // A non-empty query sets "Key" and reloads from page 1. An empty query only removes
            // "Key" and does not reload, so the list changes at the next load.
            if (!TextUtils.isEmpty(uq.id(R.id.edt_search).text())) {
                params.put("Key", uq.id(R.id.edt_search).text());
                loadVew.showLoading();
                pageNum = 1;
                initWithData();
            } else {
                params.remove("Key");
            }
        });
        EditText editText = uq.id(R.id.edt_search).getEditText();

        // The keyboard's search action runs the same query logic as the search button.
        editText.setOnEditorActionListener(new OnEditorActionListenerImpl());

    }



    private void initFilter() {
        filterRegion = (FilterButtonView) findView(R.id.btn_filter_region);
        containerRegion = (SimpleFilterContainer) findView(R.id.container_region);
        containerRegion.setOnFilterResultListener((v, data) -> {
            try {
                SimpleFilter simpleFilter = (SimpleFilter) data.get("result");
                String name = simpleFilter.getName();
                // Picking "不限" under a parent item searches by the parent's name. For example,
                // "不限" inside a region turns into that region's name.
                if ("不限".equals(name) && simpleFilter.getParent() != null) {
                    name = simpleFilter.getParent().getName();
                }
                filterRegion.setText(name);
                // Only a top-level "不限" with no parent still matches here, and it drops the area
                // filter entirely.
                if ("不限".equals(name)) {
                    params.remove("Area");
                } else {
                    params.put("Area", name);
                }
                loadVew.showLoading();
                pageNum = 1;
                //判断筛选层级
                switch (simpleFilter.getType()) {
                    case "区域":
                        break;
                    case "片区":
                        if ("不限".equals(name) && simpleFilter.getParent() != null) {
                            filterRegion.setText(simpleFilter.getParent().getName());
                        }
                        break;
                }
                initWithData();

            } catch (Exception e) {
                e.printStackTrace();

            }
        });

        filterScreen = (FilterButtonView) findView(R.id.btn_filter_screen);
        containerScreen = (AgentTagsFilterContainer) findView(R.id.container_screen);
        containerScreen.setCallBack(map -> {
            // An empty map removes only "Tags". A non-empty map overwrites matching keys and adds
            // new ones, and keys from earlier callbacks stay.
            if (map.size() == 0) {
                params.remove("Tags");
            } else {
                params.putAll(map);
            }
            pageNum = 1;
            loadVew.showLoading();
            initWithData();
        });
        filterSort = (FilterButtonView) findView(R.id.btn_filter_sort);
        containerSort = (SimpleFilterContainer) findView(R.id.container_sort);
        containerSort.setOnFilterResultListener((v, data) -> {
            try {
                SimpleFilter simpleFilter = (SimpleFilter) data.get("result");
                filterSort.setText(simpleFilter.getName());
                // The option's display name picks the sort code. "默认" and any name not listed here
                // remove "Sort", so the server's default order is used.
                switch (simpleFilter.getName()) {
                    case "默认":
                        params.remove("Sort");
                        break;
                    case "评分从高到低":
                        params.put("Sort", 1);
                        break;
                    case "成交量从高到低":
                        params.put("Sort", 2);
                        break;
                    default:
                        params.remove("Sort");
                        break;
                }
                loadVew.showLoading();
                pageNum = 1;
                initWithData();

            } catch (Exception e) {
                e.printStackTrace();

            }
        });
        //配置筛选联动
        FilterManager.FilterLink regionLink = new FilterManager.FilterLink(filterRegion, containerRegion);
        // Each link pairs a filter button with the container it opens, and FilterManager runs all
        // three together once they are added.
        FilterManager.FilterLink sortLink = new FilterManager.FilterLink(filterSort, containerSort);
        FilterManager.FilterLink screenLink = new FilterManager.FilterLink(filterScreen, containerScreen);
        //初始化筛选管理
        filterManager = FilterManager.newInstance()
                .addLink(regionLink)
                .addLink(sortLink)
                .addLink(screenLink).run();
        // The three option lists load asynchronously and independently. A failure is only logged,
        // and that container keeps no data.
        FilterDataService filterDataService = new FilterDataService(getActivity());
        filterDataService.getRegion(new DataService.OnDataServiceListener<List<ISimpleFilter>>() {
            @Override
            public void onSuccess(List<ISimpleFilter> result) {
                containerRegion.setData(result);
            }

            @Override
            public void onFailure(String msg) {
                Log.e("区域筛选", msg);
            }
        });
        dataService.getFilterSort(new DataService.OnDataServiceListener<List<ISimpleFilter>>() {
            @Override
            public void onSuccess(List<ISimpleFilter> result) {
                containerSort.setData(result);
            }

            @Override
            public void onFailure(String msg) {
                Log.e("排序筛选", msg);
            }
        });
        dataService.getScreenSort(new DataService.OnDataServiceListener<ArrayList<AgentTagsFilter>>() {
            @Override
            public void onSuccess(ArrayList<AgentTagsFilter> result) {
                containerScreen.setData(result);
            }

            @Override
            public void onFailure(String msg) {
                NSLog("筛选"+msg);
            }
        });
    }


    protected class OnEditorActionListenerImpl
            implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action is handled and returns true, which consumes it. Any other
            // action returns false so the default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager springback = (InputMethodManager) v
                        .getContext().getSystemService(INPUT_METHOD_SERVICE);
                // The query is applied only when the input method manager reports it is active.
                // Otherwise the search action is consumed without reloading.
                if (springback.isActive()) {
                    springback.hideSoftInputFromWindow(
                            v.getApplicationWindowToken(), 0);
                    if (!TextUtils.isEmpty(uq.id(R.id.edt_search).text())) {
                        params.put("Key", uq.id(R.id.edt_search).text());
                        loadVew.showLoading();
                        pageNum = 1;
                        initWithData();
                    } else {
                        params.remove("Key");
                    }
                }
                return true;
            }
            return false;
        }
    }

}
