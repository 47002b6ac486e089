/*
 * Shows the user's new-house browsing history as a paged, pull-to-refresh list. A tap opens the
 * listing's detail screen, and a long press deletes the entry after the user confirms. start
 * builds the RecyclerView, adapter, click handlers and refresh listener, then shows a loading view
 * and calls initWithData for the first page. initWithData requests the page given by the inherited
 * pageNum and pageSize fields, replaces or extends the shared data list, and switches the load
 * view between empty, error and hidden.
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
import cn.ixmeren.welvavio.models.NewHouseHistory;
import cn.ixmeren.welvavio.module.browse.adapter.NewHouseHistoryAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewHouseHistoryFragment extends BaseFragment {

    private BrowseHistoryDataService dataService;

    private RecyclerView mRecyclerView;

    NewHouseHistoryAdapter adapter;

    /**
     * The adapter receives this same list instance, so it is changed in place (clear, addAll,
     * remove) and never reassigned; each change is followed by notifyDataSetChanged.
     */
    List<NewHouseHistory> data = new ArrayList();

    SmartRefreshLayout smartRefreshLayout;

    ILoadVew uLoadView;

    /**
     * Holds only the size of the most recently received page, not a grand total; onLoadmore
     * compares it with pageSize to decide whether another page can exist.
     */
    int total = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragm_new_history;
    }

    @Override
    protected void start(Bundle savedInstanceState) {
        dataService = new BrowseHistoryDataService(getActivity());

        mRecyclerView = (RecyclerView) findView(R.id.recycler_view);

        //设置固定大小
        mRecyclerView.setHasFixedSize(true);

        //创建线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        //垂直方向
        //给RecyclerView设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);

        //设置增加或删除条目的动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        adapter = new NewHouseHistoryAdapter(getContext(), data);
        mRecyclerView.setAdapter(adapter);

        // The adapter passes the clicked item as the last argument, which is cast to
        // NewHouseHistory. The detail route takes getId, while deletion below uses getHid.
        adapter.setClick((view, position, extra, o) -> {
            NewHouseHistory history = (NewHouseHistory) o;
            ARouter.getInstance()
                    .build("/welvavio/newHouseDetail")
                    .withString("id", history.getId())
                    .navigation();
        });
        adapter.setLongClick((view, position, extra, o) -> {
            NewHouseHistory history = (NewHouseHistory) o;
            // The delete request is sent only if the user accepts the confirmation dialog.
            messageBox.confirm("删除后将无法找回，是否还要继续删除该浏览历史？", (di, which) -> {
                dataService.deleteHistory("1", history.getHid(), new DataService.OnDataServiceListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The row is removed locally only after the server confirms the delete. The
                        // server's pages then shift by one, so a non-empty list reloads from page 1.
                        data.remove(history);
                        // 没数据显示无数据界面
                        if (data.size() == 0) {
                            // When the last row is gone, the empty view offers a retry that
                            // reloads from page 1.
                            uLoadView.showEmpty(view -> {
                                uLoadView.showLoading();
                                pageNum = 1;
                                initWithData();
                            });
                        } else {
                            pageNum = 1;
                            initWithData();
                        }
                        // The adapter's tag cache is dropped before every full redraw, as
                        // initWithData also does.
                        adapter.clearTagsCache();
                        adapter.notifyDataSetChanged();
                        showToast(result);
                    }

                    @Override
                    public void onFailure(String message) {
                        messageBox.error(message);
                    }
                });
            });
        });

        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and turns auto load-more back on, since onLoadmore
                // switches it off after reaching the last page.
                pageNum = 1;
                smartRefreshLayout.setEnableAutoLoadmore(true);
                initWithData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // A short page means there is nothing further. For example, with pageSize 10 and a
                // last response of 7 items, total is 7 < 10, so loading stops with a toast. A last
                // page of exactly 10 items still triggers one more request, which returns 0 items
                // and then stops.
                if (total < pageSize) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    smartRefreshLayout.setEnableAutoLoadmore(false);
                    showToast(getString(R.string.load_more_no_more));
                    return;
                }
                pageNum ++;
                initWithData();

            }
        });

        // The load view wraps the refresh layout. It is created before the first request because
        // every callback uses it.
        uLoadView = new ULoadView(smartRefreshLayout);
        uLoadView.showLoading();
        initWithData();
    }

    final void initWithData() {
        try {
            JSONObject object = new JSONObject();
            object.put("Index", pageNum);
            object.put("Size", pageSize);
            dataService.getNewHouseHistoryList(object, new DataService.OnDataServiceListener<List<NewHouseHistory>>() {
                @Override
                public void onSuccess(List<NewHouseHistory> list) {
                    // Both spinners are finished whichever gesture started the request, so neither
                    // is left running.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();

                    // Page 1 replaces the list, and later pages append to it.
                    if (pageNum == 1) {
                        data.clear();
                    }
                    total = list.size();
                    data.addAll(list);
                    adapter.clearTagsCache();
                    adapter.notifyDataSetChanged();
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
                public void onFailure(String message) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    // The retry reloads whatever page pageNum currently names.
                    uLoadView.showError(message, view -> {
                        uLoadView.showLoading();
                        initWithData();
                    });
                }
            });
        } catch (JSONException e) {
            // If building the request JSON fails, the exception is only logged: no request is sent
            // and the load view is left unchanged.
            e.printStackTrace();
        }
    }
}
