/*
 * Lists the user's assets page by page, with pull-to-refresh and load-more, opens the add screen
 * for a result, and deletes an item after a confirm on long press. Every path ends in
 * initWithData, which fetches page pageNum and either replaces or extends the data list the
 * adapter was given. Refresh, a successful delete and a successful add each reset pageNum to 1
 * first, so the list is rebuilt from the start.
 */
package cn.ixmeren.welvavio.module.assets;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.AssetsDataService;
import cn.ixmeren.welvavio.models.AssetsData;
import cn.ixmeren.welvavio.module.assets.adapter.MyAssetsAdapter;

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

/**
 * 我的资产：业主登记的房产，可添加，长按删除
 */
@Route(path = "/welvavio/myAssets", extras = 1)
public class MyAssetsActivity extends ToolbarActivity {

    private static final int REQUEST_CODE_ADD = 100;

    /**
     * Handed to the adapter when it is created; here it is only cleared or appended to, never
     * reassigned.
     */
    List<AssetsData> data = new ArrayList<>();
    MyAssetsAdapter adapter;
    private AssetsDataService dataService;
    ILoadVew loadVew;
    SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_my_assets);

        setToolbarTitle("我的资产");
        // Must run after initWithUI, because initWithData uses dataService, smartRefreshLayout,
        // adapter and loadVew, which that method creates.
        initWithUI();
        initWithData();
    }

    private void initWithUI() {
        dataService = new AssetsDataService(this);
        mRecyclerView = findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyAssetsAdapter(this, data, getSupportFragmentManager());
        // The confirm callback captures the long-pressed item, so the delete sends that object's
        // id even if the list changes before the dialog is answered.
        adapter.setLongClick((v, id, position, item) ->
                messageBox.confirm("确定删除该资产？", (dialog, which) -> deleteAssets(item)));
        mRecyclerView.setAdapter(adapter);

        smartRefreshLayout = findView(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at page 1 makes the next success clear the list instead of appending.
                pageNum = 1;
                initWithData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageNum++;
                initWithData();
            }
        });

        loadVew = new ULoadView(smartRefreshLayout);
        loadVew.showLoading();

        // Navigating with a request code starts the add screen for a result, which comes back
        // through onActivityResult.
        uq.id(R.id.btn_add).clicked(view ->
                ARouter.getInstance().build("/welvavio/addAssets").navigation(getActivity(), REQUEST_CODE_ADD));
    }

    /**
     * 加载第 pageNum 页，第一页替换列表，之后的页追加
     */
    final void initWithData() {
        Map<String, Object> params = new HashMap<>();
        params.put("Index", pageNum);
        params.put("Size", pageSize);
        dataService.getAssetsList(params, new DataService.OnDataServiceListener<List<AssetsData>>() {
            @Override
            public void onSuccess(List<AssetsData> result) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                // Example: a refresh sets pageNum to 1, so page one replaces the list; a load-more
                // to page 2 keeps those rows and appends the new ones.
                if (pageNum == 1) {
                    data.clear();
                }
                data.addAll(result);
                adapter.notifyDataSetChanged();
                // Checked on the whole merged list, so an empty later page does not blank rows
                // already shown.
                if (data.isEmpty()) {
                    loadVew.showEmpty(view -> {
                        loadVew.showLoading();
                        initWithData();
                    });
                } else {
                    loadVew.hide();
                }
                // A short page after the first means nothing is left. With pageSize 10 and 4 rows
                // returned on page 3 the toast shows, but a short first page shows none.
                if (result.size() < pageSize && pageNum > 1) {
                    showToast(getString(R.string.load_more_no_more));
                }
            }

            @Override
            public void onFailure(String msg) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                loadVew.showError(msg, view -> {
                    loadVew.showLoading();
                    initWithData();
                });
            }
        });
    }

    private void deleteAssets(AssetsData item) {
        dataService.deleteAssets(item.getId(), new DataService.OnDataServiceListener<String>() {
            @Override
            public void onSuccess(String message) {
                showToast(message);
                pageNum = 1;
                initWithData();
            }

            @Override
            public void onFailure(String message) {
                messageBox.error(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the add screen reloads the list; a cancel or any other
        // request code leaves it unchanged.
        if (requestCode == REQUEST_CODE_ADD && resultCode == RESULT_OK) {
            pageNum = 1;
            loadVew.showLoading();
            initWithData();
        }
    }
}
