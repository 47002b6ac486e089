/*
 * Shows the user's community browse history as a paged, pull-to-refresh list. start wires the
 * RecyclerView, the adapter's click handlers and the refresh layout, then loads the first page
 * through initWithData, which sends Index and Size to the data service and either replaces the
 * shared data list or appends to it. Long-pressing an item asks for confirmation, deletes it
 * through the same service, then reloads from page 1. ULoadView covers the refresh layout with
 * loading, empty and error states, and each of those states has a retry that calls initWithData
 * again.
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
import cn.ixmeren.welvavio.models.CommunityHistory;
import cn.ixmeren.welvavio.module.browse.adapter.CommunityHistoryAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityHistoryFragment extends BaseFragment {

    CommunityHistoryAdapter adapter;
    /**
     * The adapter gets this same list instance, so clear, addAll and remove followed by
     * notifyDataSetChanged change what is shown; assigning a new list here would cut the adapter
     * off from later updates.
     */
    List<CommunityHistory> data = new ArrayList<>();
    private BrowseHistoryDataService dataService;
    private RecyclerView mRecyclerView;
    SmartRefreshLayout smartRefreshLayout;
    ILoadVew uLoadView;
    /**
     * Holds the item count of the last page received, not the overall count; onLoadmore compares
     * it with pageSize to decide whether more pages exist.
     */
    int total = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragm_community_history;
    }

    @Override
    protected void start(Bundle savedInstanceState) {
        dataService = new BrowseHistoryDataService(getActivity());
        mRecyclerView = (RecyclerView) findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        adapter = new CommunityHistoryAdapter(getContext(), data);
        mRecyclerView.setAdapter(adapter);
        // The handler's last argument is the clicked item, cast to CommunityHistory and used to
        // open the detail route by its getId value.
        adapter.setClick((view, position, id, o) -> {
            CommunityHistory communityHistory = (CommunityHistory) o;
            ARouter.getInstance()
                    .build("/welvavio/communityDetails")
                    .withString("id", communityHistory.getId())
                    .navigation();
        });
        adapter.setLongClick((view, position, id, o) -> {
            final CommunityHistory communityHistory = (CommunityHistory) o;
            messageBox.confirm("删除后将无法找回，是否还要继续删除该浏览历史？", (dialog, which) -> {
                // The delete uses getHid, not the getId used for navigation.
                dataService.deleteHistory("4", communityHistory.getHid(), new DataService.OnDataServiceListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        data.remove(communityHistory);
                        // The empty view's retry resets pageNum to 1 before reloading, so the
                        // retry always asks for the first page.
                        if (data.size() == 0) {
                            uLoadView.showEmpty(view -> {
                                uLoadView.showLoading();
                                pageNum = 1;
                                initWithData();
                            });
                        }
                        adapter.notifyDataSetChanged();
                        showToast(s);
                        // Reloads from page 1 because the delete shifts the server's page offsets.
                        pageNum = 1;
                        initWithData();
                    }

                    @Override
                    public void onFailure(String s) {
                        messageBox.error(s);
                    }
                });
            });
        });
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                // Auto load-more is turned back on here because onLoadmore turns it off once the
                // end of the list is reached.
                smartRefreshLayout.setEnableAutoLoadmore(true);
                initWithData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // A page shorter than pageSize means the list has ended. For example, with
                // pageSize 10 and a last page of 7 items, paging stops. A full page of 10 still
                // triggers one more request; if that request returns 0 items, total becomes 0 and
                // the next load-more stops.
                if (total < pageSize) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    smartRefreshLayout.setEnableAutoLoadmore(false);
                    showToast(getString(R.string.load_more_no_more));
                    return;
                }
                pageNum++;
                initWithData();
            }
        });
        // uLoadView must exist before the first initWithData, because both data-service callbacks
        // use it.
        uLoadView = new ULoadView(smartRefreshLayout);
        uLoadView.showLoading();
        initWithData();
    }


    final void initWithData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Index", pageNum);
            jsonObject.put("Size", pageSize);
            dataService.getCommunityHistoryList(jsonObject, new DataService.OnDataServiceListener<List<CommunityHistory>>() {
                @Override
                public void onSuccess(List<CommunityHistory> data) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    // Page 1 replaces the list and later pages append to it. The callback
                    // parameter hides the field of the same name, so the field is reached through
                    // CommunityHistoryFragment.this.
                    if (pageNum == 1) {
                        CommunityHistoryFragment.this.data.clear();
                    }
                    CommunityHistoryFragment.this.total = data.size();
                    CommunityHistoryFragment.this.data.addAll(data);
                    adapter.notifyDataSetChanged();
                    if (CommunityHistoryFragment.this.data.isEmpty()) {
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
                    // Items already loaded stay in the list behind the error view. The retry
                    // reuses the current pageNum, so a failed load-more asks for the same page
                    // again.
                    uLoadView.showError(msg, view -> {
                        uLoadView.showLoading();
                        initWithData();
                    });
                }
            });
        } catch (JSONException e) {
            // If building the request fails, no request is sent, and neither the refresh
            // indicators nor the loading view are cleared.
            e.printStackTrace();
        }
    }
}
