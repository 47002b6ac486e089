/*
 * Lists transaction process records page by page and opens the detail route for a tapped row.
 * initWithUI runs before initWithData because it creates the data service, adapter, refresh layout
 * and load view that the request callbacks use. Each request sends Index and Size as JSON. On
 * success the shared list is cleared on page 1, extended and redrawn, and total keeps the last
 * page's size so load-more can tell when the end is reached. Refresh resets to page 1, load-more
 * moves to the next page, and empty or failed results show a retry view that asks for the current
 * page again.
 */
package cn.ixmeren.welvavio.module.transaction;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.TransactionProcessDataService;
import cn.ixmeren.welvavio.models.TransactionProcessData;
import cn.ixmeren.welvavio.module.transaction.adapter.TransactionProcessAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/welvavio/transactionProcess", extras = 1)
public class TransactionProcessActivity extends ToolbarActivity {
    private TransactionProcessDataService dataService;
    TransactionProcessAdapter adapter;
    /**
     * The adapter is given this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    List<TransactionProcessData> data = new ArrayList<>();
    /**
     * Size of the most recently received page, not the running row count; onLoadmore compares it
     * with pageSize.
     */
    public int total;
    ULoadView loadVew;
    SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_transaction_process);
        setToolbarTitle("交易进程");
        initWithUI();
        initWithData();
    }

    /**
     * First load, refresh, load-more and retry all go through this method, so the page it asks for
     * depends only on pageNum at the time of the call.
     */
    final void initWithData() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("Index", pageNum);
            jo.put("Size", pageSize);
            dataService.getListData(jo, new DataService.OnDataServiceListener<List<TransactionProcessData>>() {
                @Override
                public void onSuccess(List<TransactionProcessData> list) {
                    // Both indicators are finished because the callback cannot tell whether a
                    // refresh or a load-more started the request.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    // Page 1 replaces the rows and later pages append. For example, with 20 rows
                    // shown, a refresh sets pageNum to 1 and a 10-item response leaves 10 rows.
                    if (pageNum == 1) {
                        data.clear();
                    }
                    total = list.size();
                    data.addAll(list);
                    adapter.notifyDataSetChanged();

                    // Emptiness is judged on the whole list, so an empty later page keeps the
                    // earlier rows and hides the load view.
                    if (data.isEmpty()) {
                        loadVew.showEmpty(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadVew.showLoading();
                                initWithData();
                            }
                        });
                    } else {
                        loadVew.hide();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    // Rows already loaded are kept, and the retry button asks again for the same
                    // pageNum.
                    loadVew.showError(msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadVew.showLoading();
                            initWithData();
                        }
                    });

                }
            });
        } catch (JSONException e) {
            // If building the JSON fails, no request is sent and neither callback runs.
            e.printStackTrace();
        }

    }
    private void initWithUI() {
        dataService = new TransactionProcessDataService(this);
        mRecyclerView = findView(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        adapter = new TransactionProcessAdapter(this, data);
        mRecyclerView.setAdapter(adapter);
        adapter.setClick(new BaseRecycleAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, int position, int eventType, Object object) {
                // The clicked row's model arrives as object, and only its id is passed to the
                // detail route.
                TransactionProcessData data = (TransactionProcessData) object;
                ARouter.getInstance().build("/welvavio/transactionProcessDetail").withString("id",data.getId()).navigation();
            }
        });
        smartRefreshLayout = findView(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                initWithData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // A short page means there are no more rows. With pageSize 10, a last response of
                // 7 stops here, while a response of 10 asks for the next page. If the total is an
                // exact multiple of pageSize, one more request returns an empty page, which sets
                // total to 0.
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
        // The load view wraps the refresh layout and stays in the loading state until the first
        // response calls hide, showEmpty or showError.
        loadVew = new ULoadView(smartRefreshLayout);
        loadVew.showLoading();
    }

}
