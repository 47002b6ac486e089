/*
 * Shows a paged list of rental house browsing history in a RecyclerView, inside a pull-to-refresh
 * layout wrapped by a loading, empty and error view. start wires the views and listeners and
 * triggers the first load. initWithData is the single fetch path, reused by the first load,
 * refresh, load more, retry and deletion. The fragment's data list is shared with the adapter, so
 * every change to it is followed by notifyDataSetChanged. total holds the size of the last page
 * fetched and decides whether load more should ask for another page.
 */
package cn.ixmeren.welvavio.module.browse.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.BaseFragment;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.data_service.BrowseHistoryDataService;
import cn.ixmeren.welvavio.models.RentHouseHistory;
import cn.ixmeren.welvavio.module.browse.adapter.RentHouseHistoryAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RentHouseHistoryFragment extends BaseFragment {

    /**
     * Created in start, so initWithData must not run before start has set it.
     */
    private BrowseHistoryDataService dataService;

    private RecyclerView mRecyclerView;

    SmartRefreshLayout smartRefreshLayout;

    ILoadVew uLoadView;

    RentHouseHistoryAdapter adapter;

    /**
     * The same list instance is handed to the adapter, so it is changed in place and never
     * replaced.
     */
    List<RentHouseHistory> data = new ArrayList<>();

    /**
     * Row count of the most recently fetched page, not of the whole list; onLoadmore compares it
     * with pageSize.
     */
    int total = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragm_rent_history;
    }

    @Override
    protected void start(Bundle savedInstanceState) {
        this.dataService = new BrowseHistoryDataService(getActivity());

        mRecyclerView = (RecyclerView) findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        // The adapter reads this.data directly, so later clear, addAll and remove calls show up
        // after a notify.
        adapter = new RentHouseHistoryAdapter(getContext(), this.data);

        mRecyclerView.setAdapter(adapter);

        adapter.setClick(new BaseRecycleAdapter.OnItemClick() {
            @Override
            public void onItemClick(View v, int type, int layoutId, Object item) {
                RentHouseHistory house = (RentHouseHistory) item;
                // Opens the detail screen by route, passing the item's id rather than its hid.
                ARouter.getInstance()
                        .build("/welvavio/rentHouseDetail")
                        .withString("id", house.getId())
                        .navigation();
            }
        });

        adapter.setLongClick(new BaseRecycleAdapter.OnItemLongClick() {
            @Override
            public void onItemLongClick(View v, int type, int layoutId, Object item) {
                final RentHouseHistory house = (RentHouseHistory) item;
                // Deletion runs only after the user confirms the dialog.
                messageBox.confirm("删除后将无法找回，是否还要继续删除该浏览历史？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The server record is addressed by hid, while the local list entry is
                        // removed by object identity.
                        dataService.deleteHistory("3", house.getHid(), new DataService.OnDataServiceListener<String>() {
                            @Override
                            public void onSuccess(String data) {

                                // Removing locally first lets the empty case show immediately
                                // without waiting for the reload.
                                RentHouseHistoryFragment.this.data.remove(house);
                                // When nothing is left, the empty view offers a retry that
                                // restarts from page one. Otherwise page one is reloaded so that
                                // the pages stay aligned after the shift.
                                if (RentHouseHistoryFragment.this.data.size() == 0) {
                                    uLoadView.showEmpty(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            uLoadView.showLoading();
                                            pageNum = 1;
                                            initWithData();
                                        }
                                    });
                                } else {
                                    pageNum = 1;
                                    initWithData();
                                }
                                adapter.clearTagsCache();
                                adapter.clearTagsCache();
                                adapter.notifyDataSetChanged();
                                showToast(data);
                            }

                            @Override
                            public void onFailure(String error) {
                                // On failure the local list is left unchanged and only the error
                                // is shown.
                                messageBox.error(error);
                            }
                        });
                    }
                });
            }
        });

        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                // Re-enables auto load more, which onLoadmore switches off once the last page has
                // been reached.
                smartRefreshLayout.setEnableAutoLoadmore(true);
                initWithData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // A short last page means no more pages exist. For example, with a page size of 10
                // and a last page of 7 rows, no request is made and the "no more" toast is shown
                // instead.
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
        // Must follow the smartRefreshLayout lookup, because the load view wraps that layout.
        uLoadView = new ULoadView(smartRefreshLayout);

        uLoadView.showLoading();
        initWithData();
    }

    /**
     * Requests page pageNum of size pageSize. Page one replaces the list, and later pages append
     * to it.
     */
    final void initWithData() {
        try {
            JSONObject params = new JSONObject();
            params.put("Index", pageNum);
            params.put("Size", pageSize);

            dataService.getRentHouseHistoryList(params, new DataService.OnDataServiceListener<List<RentHouseHistory>>() {
                @Override
                public void onSuccess(List<RentHouseHistory> data) {

                    // Both spinners are stopped whatever triggered the call, since this method
                    // serves both refresh and load more.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    // Only page one clears the list; without this check a refresh would duplicate
                    // rows, and without the page check paging would drop earlier rows.
                    if (pageNum == 1) {
                        RentHouseHistoryFragment.this.data.clear();
                    }
                    total = data.size();

                    RentHouseHistoryFragment.this.data.addAll(data);
                    adapter.notifyDataSetChanged();
                    // Checks the whole accumulated list, so an empty later page still leaves the
                    // filled list visible.
                    if (RentHouseHistoryFragment.this.data.isEmpty()) {
                        uLoadView.showEmpty(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                uLoadView.showLoading();
                                initWithData();
                            }
                        });
                    } else {
                        uLoadView.hide();
                    }
                }

                @Override
                public void onFailure(String error) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    // The error view replaces the content, and its retry reloads the current
                    // pageNum.
                    uLoadView.showError(error, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uLoadView.showLoading();
                            initWithData();
                        }
                    });
                }
            });
        } catch (JSONException e) {
            // A failure to build the parameters is only printed, and no request is sent.
            e.printStackTrace();
        }

    }

}
