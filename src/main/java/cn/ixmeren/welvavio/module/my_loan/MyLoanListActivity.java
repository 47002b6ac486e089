/*
 * Shows a paged list of the user's loans with pull-to-refresh and load-more. initView must run
 * before loadData, because the response callbacks use dataList, adapter, refreshLayout and
 * uLoadView. pageNum and pageSize are inherited fields: refresh resets pageNum to 1 and load-more
 * increments it, then both call loadData. loadData requests one page from MyLoanDataService and
 * merges it into dataList. Tapping a row routes to the details screen with that item as a
 * parcelable.
 */
package cn.ixmeren.welvavio.module.my_loan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.MyLoanDataService;
import cn.ixmeren.welvavio.models.MyLoanListData;
import cn.ixmeren.welvavio.module.my_loan.adapter.MyLoanListAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/welvavio/myLoanList", extras = 1)
public class MyLoanListActivity extends ToolbarActivity {

    MyLoanListAdapter adapter;
    SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * The adapter holds this list by reference, and loadData changes it in place before notifying
     * the adapter, so it must not be replaced with a new list.
     */
    ArrayList<MyLoanListData> dataList;
    ULoadView uLoadView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadUI(R.layout.act_my_loan_list);
        setToolbarTitle("我的贷款");

        initView();

        loadData();
    }

    final void loadData() {
        // The keys Index and Size carry the page number and page size.
        HashMap<String, Object> req = new HashMap<>();
        req.put("Index", pageNum);
        req.put("Size", pageSize);
        new MyLoanDataService(this).getListData(req, new DataService.OnDataServiceListener<List<MyLoanListData>>() {
            @Override
            public void onSuccess(List<MyLoanListData> resp) {
                // Page 1 means a first load or a refresh, so earlier rows are dropped, while later
                // pages append. For example, with 10 items per page, pages 1 and 2 leave 20 rows,
                // and a refresh clears them and refills with page 1's 10.
                if (pageNum == 1) {
                    dataList.clear();
                }

                dataList.addAll(resp);

                // The empty state shows only when the whole accumulated list is empty, so an empty
                // later page leaves the existing rows visible. Its retry reloads with the current
                // pageNum.
                if (dataList.size() == 0) {
                    uLoadView.showError("暂无数据", v -> {
                        uLoadView.showLoading();

                        loadData();
                    });
                } else {
                    uLoadView.hide();
                }

                // Both finish calls run on every result because the same callback serves refresh
                // and load-more and nothing records which one started the request.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                // pageNum is not rolled back here, so after a failed load-more the retry asks for
                // the same incremented page.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();

                uLoadView.showError(msg, v -> {
                    uLoadView.showLoading();

                    loadData();
                });
            }
        });
    }

    private void initView() {
        mRecyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;

                loadData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageNum++;

                loadData();
            }
        });

        // The loading view wraps the refresh layout and stays in the loading state until the first
        // response arrives.
        uLoadView = new ULoadView(refreshLayout);
        uLoadView.showLoading();
        dataList = new ArrayList<>();
        adapter = new MyLoanListAdapter(this, dataList);
        mRecyclerView.setAdapter(adapter);

        // The click data arrives untyped, so it is cast to the row's MyLoanListData.
        adapter.setClick((view, viewType, position, data) -> {
            MyLoanListData listData = (MyLoanListData) data;

            // only loans with status 2 open the details page
            if (listData.getStatus() == 2)
                ARouter.getInstance().build("/welvavio/MyLoanDetails")
                        .withParcelable("myLoanListData", listData)
                        .navigation();

        });

    }
}
