/*
 * Shows a paged list of second-hand house history items fetched from BrowseHistoryDataService.
 * Tapping a row opens its detail route, and long-pressing asks for confirmation before deleting it
 * on the server. Pull-to-refresh, load-more, delete and the retry buttons all go through
 * initWithData. That method writes into the shared data list that the adapter renders, and pageNum
 * and total decide whether a fetch replaces or appends and whether more pages can exist. start
 * must run first, because it creates the service, adapter, refresh layout and load view that
 * initWithData uses.
 */
package cn.ixmeren.welvavio.module.browse.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.BaseFragment;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.data_service.BrowseHistoryDataService;
import cn.ixmeren.welvavio.models.SellHouseHistory;
import cn.ixmeren.welvavio.module.browse.adapter.UsedHouseHistoryAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二手房浏览历史
 *
 */
public class UsedHouseHistoryFragment extends BaseFragment {

    /**
     * Created in start, and every fetch and delete goes through it, so initWithData must not run
     * before start.
     */
    private BrowseHistoryDataService dataService;

    private RecyclerView mRecyclerView;
    UsedHouseHistoryAdapter adapter;
    /**
     * This is the one list instance handed to the adapter. It is only cleared, appended to or
     * shrunk in place and never reassigned, so notifyDataSetChanged always reflects it.
     */
    List<SellHouseHistory> data = new ArrayList<>();
    SmartRefreshLayout smartRefreshLayout;
    ILoadVew uLoadView;
    /**
     * Holds the row count of the most recently fetched page, not a grand total. onLoadmore
     * compares it with pageSize to decide whether another page can exist.
     */
    int total = 0;

    @Override
    protected void start(Bundle savedInstanceState) {

        dataService = new BrowseHistoryDataService(getActivity());

        // 初始化列表
        mRecyclerView = findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        adapter = new UsedHouseHistoryAdapter(getContext(), data);
        mRecyclerView.setAdapter(adapter);
        adapter.setClick((view, position, type, item) -> {
            SellHouseHistory history = (SellHouseHistory) item;
            // Navigation uses getId, while the delete below uses getHid; these are different
            // fields of the history item.
            ARouter.getInstance().build("/welvavio/usedHouseDetail").withString("id", history.getId()).navigation();
        });
        adapter.setLongClick((view, position, type, item) -> {
            SellHouseHistory history = (SellHouseHistory) item;
            messageBox.confirm("删除后将无法找回，是否还要继续删除该浏览历史？", (dialog, which) -> {
                dataService.deleteHistory("2", history.getHid(), new DataService.OnDataServiceListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The row is removed locally, by reference, only after the server confirms
                        // the delete. The list is then reloaded from page 1 so later pages stay aligned.
                        data.remove(history);
                        if (data.size() == 0) {
                            // If that was the last row, the empty view offers a retry that
                            // restarts from page 1.
                            uLoadView.showEmpty(view1 -> {
                                uLoadView.showLoading();
                                pageNum = 1;
                                initWithData();
                            });
                        }
                        adapter.clearTagsCache();
                        adapter.clearTagsCache();
                        adapter.notifyDataSetChanged();
                        showToast(s);
                        pageNum = 1;
                        initWithData();
                    }

                    @Override
                    public void onFailure(String msg) {
                        messageBox.error(msg);
                    }
                });
            });
        });
        smartRefreshLayout = findView(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                // Turns auto load-more back on, since onLoadmore switches it off after a short
                // page.
                smartRefreshLayout.setEnableAutoLoadmore(true);
                initWithData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // A page shorter than pageSize means the end was reached. For example, with
                // pageSize 10, a last fetch of 7 rows stops both spinners, disables auto load-more
                // and shows the no-more message. A fetch of exactly 10 rows moves on to the next
                // page instead.
                if (total < pageSize) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    smartRefreshLayout.setEnableAutoLoadmore(false);
                    showToast(getString(R.string.load_more_no_more));
                } else {
                    pageNum += 1;
                    initWithData();
                }
            }
        });

        // Loading, empty and error states are drawn over the refresh layout, and the first fetch
        // begins with the loading state shown.
        uLoadView = new ULoadView(smartRefreshLayout);
        uLoadView.showLoading();
        initWithData();
    }

    /**
     * Sends pageNum and pageSize as Index and Size. On success, page 1 replaces the list and later
     * pages append to it. Both outcomes stop the refresh and load-more spinners, and the empty and
     * error views retry through this same method.
     */
    final void initWithData() {
        try {
            JSONObject params = new JSONObject();
            params.put("Index", pageNum);
            params.put("Size", pageSize);
            dataService.getSellHouseHistoryList(params, new DataService.OnDataServiceListener<List<SellHouseHistory>>() {
                @Override
                public void onSuccess(List<SellHouseHistory> sellHouseHistories) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    if (pageNum == 1) {
                        data.clear();
                    }
                    total = sellHouseHistories.size();
                    data.addAll(sellHouseHistories);
                    adapter.notifyDataSetChanged();

                    // This check runs after merging, so an empty later page leaves the existing
                    // rows visible; only a fully empty list shows the empty view.
                    if (data.isEmpty()) {
                        uLoadView.showEmpty(view -> {
                            uLoadView.showLoading();
                            initWithData();
                        });
                    } else {
                        uLoadView.hide();
                    }

                }

                @Override
                public void onFailure(String msg) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    uLoadView.showError(msg, view -> {
                        uLoadView.showLoading();
                        initWithData();
                    });
                }
            });
        } catch (JSONException e) {
            // If building the parameters fails, no request is sent and the current spinners and
            // views stay as they are.
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must provide the recycler_view and refreshLayout ids that start looks up.
        return R.layout.fragm_used_history;
    }
}
