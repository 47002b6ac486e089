/*
 * Shows a paged list of community service items for the estate name injected by ARouter. onCreate
 * injects fields, loads the layout, creates the data service and calls initView. initView builds
 * the adapter over one list instance and starts the first load. Refresh and load-more gestures
 * change the inherited pageNum and then call loadData. loadData's callbacks update that same list
 * and switch between the loading, empty, error and hidden states, each with a retry.
 */
package cn.ixmeren.welvavio.module.community;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.CommunityDataService;
import cn.ixmeren.welvavio.models.CommunityServiceBean;
import cn.ixmeren.welvavio.module.community.adapter.CommunityServiceListAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers open this screen through ARouter at this path and may supply estateName as a string
 * extra.
 */
@Route(path = "/welvavio/community/serviceList")
public class CommunityServiceListActivity extends ToolbarActivity {

    CommunityServiceListAdapter adapter;
    /**
     * This one list is shared with the adapter, and loadData changes it in place so the adapter
     * sees each update after notifyDataSetChanged.
     */
    List<CommunityServiceBean> data;
    ILoadVew loadVew;
    SmartRefreshLayout refreshLayout;
    /**
     * ARouter.inject sets this in onCreate from the Intent extra of the same name. It stays null
     * when the caller omits the extra.
     */
    @Autowired
    String estateName;

    private CommunityDataService dataService;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before initView, because initView's first loadData reads
        // estateName.
        ARouter.getInstance().inject(this);
        loadUI(R.layout.act_community_service_list);
        setToolbarTitle("社区服务");
        // The data service must exist before initView, which sends the first request through it.
        dataService = new CommunityDataService(this);
        initView();
    }

    private void initView() {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        data = new ArrayList<>();
        adapter = new CommunityServiceListAdapter(this, data);
        recyclerView.setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        // Load-more advances the page and appends the results. Refresh resets to page 1, which
        // makes onSuccess clear the old rows first.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                pageNum++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                loadData();
            }
        });
        // The load view wraps the refresh layout so that its loading, empty and error states cover
        // the list area.
        loadVew = new ULoadView(refreshLayout);
        loadVew.showLoading();
        loadData();
    }

    /**
     * Requests one page using the current pageNum, pageSize and estateName, and applies the result
     * to the shared list when the callback fires.
     */
    final void loadData() {
        dataService.getCommunityServiceData(pageNum, pageSize, estateName, new DataService.OnDataServiceListener<List<CommunityServiceBean>>() {
            @Override
            public void onSuccess(List<CommunityServiceBean> response) {
                // Both indicators are stopped on every result, whichever gesture started the
                // request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // For example, a refresh sets pageNum to 1, so the old rows are dropped. A
                // load-more at pageNum 3 keeps the existing rows and appends the new ones.
                if (pageNum == 1) data.clear();
                data.addAll(response);
                adapter.notifyDataSetChanged();
                // The empty state appears only when the whole accumulated list is empty, so an
                // empty later page keeps the earlier rows on screen.
                if (data.size() == 0)
                    loadVew.showEmpty(v -> {
                        loadVew.showLoading();
                        loadData();
                    });
                else loadVew.hide();
            }

            @Override
            public void onFailure(String errorMessage) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // pageNum is not rolled back on failure, so the retry requests the same page that
                // failed, including a page reached by load-more.
                loadVew.showError(errorMessage, v -> {
                    loadVew.showLoading();
                    loadData();
                });
            }
        });
    }


}
