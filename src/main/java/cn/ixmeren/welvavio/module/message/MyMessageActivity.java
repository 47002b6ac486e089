/*
 * Shows a paged, pull-to-refresh list of messages and opens a message's detail screen on tap.
 * onCreate builds the views, adapter, data service and loading view in initWithUI, then
 * initWithData fetches the page given by pageNum and pageSize. Refresh resets pageNum to 1 and
 * load-more increments it, and both call initWithData again. Each response either replaces or
 * extends the shared data list that the adapter renders. The response also decides whether the
 * empty view shows and whether auto load-more stays enabled.
 */
package cn.ixmeren.welvavio.module.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.common.others.BrowseHelper;
import cn.ixmeren.welvavio.data_service.MessageDataService;
import cn.ixmeren.welvavio.models.MessageData;
import cn.ixmeren.welvavio.module.message.adapter.MyMessageAdapter;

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

@Route(path = "/welvavio/messageList")
public class MyMessageActivity extends ToolbarActivity {

    /**
     * Backing list handed to the adapter, so it must be changed in place (clear/addAll) rather
     * than reassigned, or the adapter would keep rendering the old list.
     */
    List<MessageData> data = new ArrayList<>();
    private RecyclerView mRecyclerView;
    MyMessageAdapter adapter;
    SmartRefreshLayout smartRefreshLayout;
    ILoadVew loadVew;
    private MessageDataService dataService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_my_message);
        setToolbarTitle("消息");


        // Must run before initWithData, since it creates dataService, adapter, smartRefreshLayout
        // and loadVew, which the callbacks use.
        initWithUI();
        initWithData();

    }

    void initWithData() {
        Map<String, Object> param = new HashMap<>();
        param.put("Index", pageNum);
        param.put("Size", pageSize);
        dataService.getMessageList(param, new DataService.OnDataServiceListener<List<MessageData>>() {
            @Override
            public void onSuccess(List<MessageData> data) {

                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();

                // Page 1 means a first load or a refresh, so earlier results are dropped; later
                // pages are appended.
                if (pageNum == 1) {
                    MyMessageActivity.this.data.clear();
                }

                MyMessageActivity.this.data.addAll(data);
                adapter.notifyDataSetChanged();

                // Checks the accumulated list, not just this page, so an empty later page still
                // keeps earlier items visible.
                if (MyMessageActivity.this.data.isEmpty()) {
                    loadVew.showEmpty(v -> {
                        loadVew.showLoading();
                        initWithData();
                    });
                } else {
                    loadVew.hide();
                }

                // Here data is the callback parameter, the page just received. With pageSize 10,
                // if page 3 returns 4 items, auto load-more is turned off and the no-more toast
                // appears; a short first page turns it off silently.
                if (data.size() < pageSize) {  //没有更多数据，禁止分页
                    smartRefreshLayout.setEnableAutoLoadmore(false);
                    if (pageNum > 1) {  //下拉至底时，提示
                        showToast(getString(R.string.load_more_no_more));
                    }
                } else {
                    smartRefreshLayout.setEnableAutoLoadmore(true);
                }

            }

            @Override
            public void onFailure(String errMsg) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                // Retry shows the loading view and repeats the request with the current pageNum.
                loadVew.showError(errMsg, v -> {
                    loadVew.showLoading();
                    initWithData();
                });
            }
        });
    }

    private void initWithUI() {
        mRecyclerView = findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        adapter = new MyMessageAdapter(this, data);
        mRecyclerView.setAdapter(adapter);
        adapter.setClick((v, type, position, ob) -> {
            // position indexes the shared list, which matches what the adapter shows.
            String mes = MyMessageActivity.this.data.get(position).getId();
            // Marks the message read only the first time it is opened, recording its id under the
            // "Type_Message" key so the read state is found on later loads.
            if(!BrowseHelper.hasBrowse("Type_Message", mes)) {
                BrowseHelper.insertBrowse("Type_Message", mes);
                MyMessageActivity.this.data.get(position).setRead(true);
                adapter.notifyDataSetChanged();
            }

            // The "ID" extra is what the detail screen's injector reads into its ID field.
            ARouter.getInstance().build("/welvavio/messageDetail")
                    .withString("ID", MyMessageActivity.this.data.get(position).getId())
                    .navigation();
        });

        dataService = new MessageDataService(this);

        smartRefreshLayout = findView(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes onSuccess clear the list before adding the fresh
                // results.
                pageNum = 1;
                initWithData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageNum++;
                initWithData();
            }
        });

        // The loading view wraps the refresh layout and stays until the first response hides it or
        // replaces it with an empty or error view.
        loadVew = new ULoadView(smartRefreshLayout);
        loadVew.showLoading();
    }
}
