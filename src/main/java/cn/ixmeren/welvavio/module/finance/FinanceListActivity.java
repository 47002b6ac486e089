/*
 * Shows a paged list of loan products with pull-to-refresh and load-more, and opens the details
 * screen when a row is tapped. The pageNum counter is shared between the refresh listener and
 * loadData: refresh resets it to 1, load-more increments it, and onSuccess uses it to decide
 * whether to replace or append the list. The adapter holds a reference to the same data list, so
 * changes to that list followed by notifyDataSetChanged are what update the screen. ULoadView
 * wraps the refresh layout to show loading, empty and error states.
 */
package cn.ixmeren.welvavio.module.finance;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.FinanceDataService;
import cn.ixmeren.welvavio.models.FinanceListBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Warn:描述-贷款产品列表
 */
@Route(path = "/welvavio/financeList")
public class FinanceListActivity extends ToolbarActivity {
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    FinanceListAdapter adapter;
    List<FinanceListBean> data;
    ILoadVew loadVew;
    private FinanceDataService dataService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_finance_list);
        setToolbarTitle("贷款产品");
        initView();
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Advances to the next page before fetching; onSuccess then appends rather than
                // replaces because pageNum is no longer 1.
                pageNum ++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                loadData();
            }
        });
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        int margin = (int) getResources().getDimension(R.dimen.base_margin);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the first item gets a top margin and every item gets a bottom margin. With
                // a margin of 16px the list therefore has 16px above the first row and 16px
                // between every pair of rows.
                if (parent.getChildLayoutPosition(view)==0)
                    outRect.top = margin;
                outRect.bottom = margin;
            }
        });
        // Twelve empty beans are added as placeholder rows, so the list is not empty before the
        // first response and shows placeholder content until page 1 replaces it.
        data = new ArrayList<>();
        for (int i=0;i<12;i++){
            data.add(new FinanceListBean());
        }
        adapter = new FinanceListAdapter(this, data);
        // Tapping a row opens the details screen; the id is converted to a string with string
        // concatenation because the router extra is a string.
        adapter.setClick((v, position, row, item) -> {
            FinanceListBean bean = (FinanceListBean) item;
            ARouter.getInstance().build("/welvavio/financeDetails")
                    .withString("id",""+bean.getId())
                    .withString("title",bean.getTitle())
                    .navigation();
        });
        recyclerView.setAdapter(adapter);
        loadVew = new ULoadView(refreshLayout);
        loadVew.showLoading();
        dataService = new FinanceDataService(this);
        loadData();
    }


    final void loadData() {
        // Fetches pageSize items for the current pageNum; refresh, load-more, the initial load and
        // the retry buttons all come through here.
        dataService.getListData(pageNum,pageSize, new DataService.OnDataServiceListener2<List<FinanceListBean>>() {
            @Override
            public void onCompleted(List<FinanceListBean> data, @Nullable Object attach) {
                // Both finish calls are made whichever gesture started the request, so neither
                // spinner is left running.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                // Checks the activity's list, not the response, so the empty view appears only
                // when nothing at all is shown, and its retry reloads the current page.
                if (FinanceListActivity.this.data.size()==0){
                    loadVew.showEmpty(v->loadData());
                }else {
                    loadVew.hide();
                }
            }

            @Override
            public void onSuccess(List<FinanceListBean> data) {
                // Page 1 clears the list first, which also removes the twelve placeholders; later
                // pages append to what is already there.
                if(pageNum == 1){
                    FinanceListActivity.this.data.clear();
                }
                FinanceListActivity.this.data.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                loadVew.showError(msg, v -> loadData());
            }
        });
    }
}
