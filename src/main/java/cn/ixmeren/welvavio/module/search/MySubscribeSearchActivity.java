/*
 * Shows the user's subscribed searches as a paged list that can be refreshed and extended with
 * pull gestures. onCreate builds the views, and initWithUI wires up the adapter, the click and
 * long-click actions and the refresh listener before the first initWithData call. Each
 * initWithData call requests one page using the inherited pageNum and pageSize. Its callback
 * updates the shared data list that the adapter renders, and it sets total, which onLoadmore reads
 * to decide whether another page can exist.
 */
package cn.ixmeren.welvavio.module.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.SubscribeSearchDataService;
import cn.ixmeren.welvavio.models.SubscribeSearchData;
import cn.ixmeren.welvavio.module.search.adapter.MySubscribeSearchAdapter;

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

@Route(path = "/welvavio/myBargaining", extras = 1)
public class MySubscribeSearchActivity extends ToolbarActivity {
    SmartRefreshLayout smartRefreshLayout;
    ILoadVew loadVew;
    private RecyclerView mRecyclerView;
    private SubscribeSearchDataService dataService;
    MySubscribeSearchAdapter adapter;
    /**
     * The adapter is given this same list instance, so it is changed in place, never replaced, and
     * then notifyDataSetChanged is called.
     */
    List<SubscribeSearchData> data = new ArrayList<>();
    /**
     * Holds the size of the last non-empty page, or 0 once a later page came back empty;
     * onLoadmore compares it with pageSize.
     */
    int total = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_my_subscribe_search);
        setToolbarTitle("我订阅的搜索");
        initWithUI();
        // This must run after initWithUI, because its callbacks use dataService,
        // smartRefreshLayout, adapter and loadVew.
        initWithData();
    }

    private void initWithUI() {
        dataService = new SubscribeSearchDataService(this);
        mRecyclerView = (RecyclerView) findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        adapter = new MySubscribeSearchAdapter(this, data);
        // Routes by house type: 1, 2 and 3 open different list screens, each given the item's url
        // as subscribeParams; any other type does nothing.
        adapter.setClick((view, position, id, item) -> {
            switch (item.getHouseType()) {
                case 1:
                    ARouter.getInstance().build("/welvavio/newHouseList")
                            .withString("subscribeParams", item.getUrl())
                            .navigation();
                    break;
                case 2:
                    ARouter.getInstance().build("/welvavio/usedHouseList")
                            .withString("subscribeParams", item.getUrl())
                            .navigation();
                    break;
                case 3:
                    ARouter.getInstance().build("/welvavio/rentHouseList")
                            .withString("subscribeParams", item.getUrl())
                            .navigation();
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.setLongClick((view, position, id, item) -> {
            // The delete request runs only after the user confirms. On success the item is removed
            // from the shared list. On failure the list stays unchanged.
            messageBox.confirm("是否删除该搜索条件？", (dialog, which) -> dataService.deleteSubscribeSearch(item.getFocusId(), new DataService.OnDataServiceListener<String>() {
                @Override
                public void onSuccess(String data) {
                    showToast(data);
                    MySubscribeSearchActivity.this.data.remove(item);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(String message) {
                    messageBox.error(message);
                }
            }));
        });

        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes onSuccess clear the old rows instead of appending to
                // them.
                pageNum = 1;
                initWithData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // A last page shorter than pageSize means no more data, so no request is sent. For
                // example, with pageSize 10 and a last page of 7 rows, this branch stops loading.
                if (total < pageSize) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    smartRefreshLayout.setEnableAutoLoadmore(false);
                    showToast(getString(R.string.load_more_no_more));
                } else {
                    pageNum++;
                    initWithData();
                }
            }
        });
        // Wraps the refresh layout so that loading, empty and error states cover the list until
        // the first response hides them.
        loadVew = new ULoadView(smartRefreshLayout);
        loadVew.showLoading();
    }

    void initWithData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Index", pageNum);
        map.put("Size", pageSize);
        dataService.getSubscribeList(map, new DataService.OnDataServiceListener<List<SubscribeSearchData>>() {
            @Override
            public void onSuccess(List<SubscribeSearchData> data) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                // Rolling pageNum back means the next load requests the same page again and does
                // not skip one. Setting total to 0 makes later onLoadmore calls stop without a
                // request.
                if (data.isEmpty() && pageNum > 1) {
                    // An empty later page means nothing is left; keep the loaded rows.
                    pageNum--;
                    MySubscribeSearchActivity.this.total = 0;
                    smartRefreshLayout.setEnableAutoLoadmore(false);
                    showToast(getString(R.string.load_more_no_more));
                } else if (data.isEmpty()) {
                    // Only an empty first page reaches this branch; tapping the empty view shows
                    // loading again and retries the same page.
                    loadVew.showEmpty(view -> {
                        loadVew.showLoading();
                        initWithData();
                    });
                } else {
                    // Page 1 replaces the rows and later pages append to them.
                    if (pageNum == 1) {
                        MySubscribeSearchActivity.this.data.clear();
                    }
                    MySubscribeSearchActivity.this.total = data.size();
                    MySubscribeSearchActivity.this.data.addAll(data);
                    adapter.notifyDataSetChanged();
                    // A short page means the server has no more rows, so auto load-more is turned
                    // off; a full page turns it back on.
                    if (data.size() < pageSize) {
                        smartRefreshLayout.setEnableAutoLoadmore(false);
                    } else {
                        smartRefreshLayout.setEnableAutoLoadmore(true);
                    }
                    loadVew.hide();
                }
            }

            @Override
            public void onFailure(String message) {
                // Both indicators are finished whichever gesture started the request, so neither
                // one keeps spinning after an error.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                loadVew.showError(message, view -> {
                    loadVew.showLoading();
                    initWithData();
                });
            }
        });
    }
}
