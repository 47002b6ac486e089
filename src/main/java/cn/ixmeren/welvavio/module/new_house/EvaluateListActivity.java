/*
 * Shows a paged list of evaluations for the item given by the routed id and type, with
 * pull-to-refresh and load-more. onCreate injects the route fields and then builds the views
 * before loadData first runs. The refresh listener, the retry callbacks of the load view and
 * onActivityResult all drive the shared pageNum and then call loadData. loadData's callback either
 * replaces listData (page 1) or appends to it, and the adapter renders that same list.
 */
package cn.ixmeren.welvavio.module.new_house;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.EvaluateDataService;
import cn.ixmeren.welvavio.models.EvaluateListData;
import cn.ixmeren.welvavio.module.new_house.adapter.EvaluateListAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/welvavio/evaluateList")
public class EvaluateListActivity extends ToolbarActivity {

    private ListView mListView;
    EvaluateListAdapter mAdapter;
    List<EvaluateListData> listData = new ArrayList<>();
    SmartRefreshLayout smartRefreshLayout;

    ILoadVew loadVew;

    private EvaluateDataService dataService;

    /**
     * Request code passed when opening the post screen; onActivityResult matches on it to know
     * that screen returned.
     */
    private static int REQUEST_CODE = 55555;

    @Autowired
    public int type;
    @Autowired
    public String id;

    @SuppressWarnings("NullableProblems")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initView and loadData, because the post button and the first
        // request read id and type.
        ARouter.getInstance().inject(this);
        loadUI(R.layout.act_evaluate_list);


        setToolbarTitle("全部评价");

        initView();
        loadData();
    }

    private void initView() {
        dataService = new EvaluateDataService(this);

        mListView = findView(R.id.listView_evaluate);
        smartRefreshLayout = findView(R.id.refreshLayout);

        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more advances to the next page; onSuccess then appends its rows rather than
                // replacing the list.
                pageNum += 1;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh goes back to page 1, so onSuccess clears the old rows before adding the
                // new ones.
                pageNum = 1;
                loadData();
            }
        });

        // The load view sits over the refresh layout and switches among the loading, empty and
        // error states shown in loadData's callbacks.
        loadVew = new ULoadView(smartRefreshLayout);
        loadVew.showLoading();

        // The adapter holds the same listData instance that loadData clears and fills, so
        // notifyDataSetChanged is enough to update the list.
        mAdapter = new EvaluateListAdapter(this, listData);
        mListView.setAdapter(mAdapter);

        // Opens the post screen for this item's id with isAnonymous "2", and waits for a result
        // under REQUEST_CODE.
        uq.id(R.id.btn_post_evaluate).clicked(view -> {
            ARouter.getInstance().build("/welvavio/evaluateSend")
                    .withString("relateId", id)
                    .withString("isAnonymous", "2" )
                    .navigation(EvaluateListActivity.this, REQUEST_CODE);
        });
    }

    final void loadData() {
        // Auto load-more may have been turned off after a short page, so a page-1 load turns it
        // back on.
        if (pageNum == 1) {
            smartRefreshLayout.setEnableAutoLoadmore(true);
        }

        dataService.requestListData(type, id, pageNum, pageSize, new DataService.OnDataServiceListener<List<EvaluateListData>>() {
            @Override
            public void onSuccess(List<EvaluateListData> evaluateListDatas) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();

                if (pageNum == 1) {
                    listData.clear();
                }

                listData.addAll(evaluateListDatas);

                mAdapter.notifyDataSetChanged();

                // If no rows exist after merging, the empty view is shown, and its retry runs
                // loadData again with the current pageNum.
                if (listData.size() == 0) {
                    loadVew.showEmpty(view -> {
                        loadVew.showLoading();
                        loadData();
                    });
                } else {
                    loadVew.hide();
                }

                // A page shorter than pageSize marks the end. For example, with pageSize 10 and 4
                // rows returned, auto load-more is disabled, and the toast shows only when this
                // was a page after the first.
                if (evaluateListDatas.size() < pageSize) {
                    smartRefreshLayout.setEnableAutoLoadmore(false);
                    if (pageNum > 1) {
                        showToast(getString(R.string.load_more_no_more));
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();

                // The retry reloads the same pageNum, so a failed load-more tries that page again
                // rather than skipping it.
                loadVew.showError(message, view -> {
                    loadVew.showLoading();
                    loadData();
                });

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // reload from the first page so the new evaluation shows up
            pageNum = 1;
            loadData();
        }
    }
}
