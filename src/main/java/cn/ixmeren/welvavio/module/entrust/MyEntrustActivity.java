/*
 * Shows the user's entrust list with paged loading. A pull to refresh resets pageNum to 1 and a
 * load-more increments it; both then call initWithData. initWithData fetches that page through
 * EntrustDataService and merges it into the data list that the adapter displays. ULoadView covers
 * the list with loading, empty or error states that offer a retry. The add button opens an action
 * sheet that routes to the sale or rent publish page, and the menu item opens the history screen.
 */
package cn.ixmeren.welvavio.module.entrust;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import cn.ixmeren.common.widget.ActionSheet;
import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.EntrustDataService;
import cn.ixmeren.welvavio.models.EntrustData;
import cn.ixmeren.welvavio.module.entrust.adapter.MyEntrustAdapter;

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

@Route(path = "/welvavio/myEntrust",extras = 1)
public class MyEntrustActivity extends ToolbarActivity {
    /**
     * The adapter holds this same list, so initWithData changes its contents in place rather than
     * replacing it.
     */
    List<EntrustData> data = new ArrayList<>();
    MyEntrustAdapter adapter;
    private EntrustDataService dataService;
    ILoadVew loadVew;
    SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be loaded before findView and uq can find views.
        loadUI(R.layout.act_my_entrust);

        setToolbarTitle("我的委托");
        // initWithUI must run first, because it creates the dataService, adapter, refresh layout
        // and load view that initWithData uses.
        initWithUI();
        initWithData();
    }

    private void initWithUI() {
        dataService = new EntrustDataService(this);
        mRecyclerView = findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        adapter = new MyEntrustAdapter(this, data);
        mRecyclerView.setAdapter(adapter);

        smartRefreshLayout = findView(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at the first page; onSuccess clears the old rows when pageNum
                // is 1.
                pageNum = 1;
                initWithData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter is advanced before the request, so the next page is fetched.
                pageNum++;
                initWithData();
            }
        });

        // The load view wraps the refresh layout and shows loading until the first response
        // arrives.
        loadVew = new ULoadView(smartRefreshLayout);
        loadVew.showLoading();

        uq.id(R.id.btn_add).clicked(view -> addEntrust());

    }

    /**
     * 添加委托
     */
    private void addEntrust() {
        ActionSheet actionSheet = new ActionSheet(this);
        List<ActionSheet.ASItem> list = new ArrayList<>();
        ActionSheet.ASItem item1 = new ActionSheet.ASItem(0, "添加二手房", false, null);
        ActionSheet.ASItem item2 = new ActionSheet.ASItem(1, "添加租房", false, null);
        list.add(item1);
        list.add(item2);
        actionSheet.setItems(list);
        actionSheet.show();
        // Index 0 routes to the second-hand sale publish page and 1 to the rental one; other
        // indices do nothing.
        actionSheet.delegate = (i, s) -> {
            if (i == 0)
            {
                ARouter.getInstance().build("/welvavio/publishSales").navigation();
            } else if (1 == i)
            {
                ARouter.getInstance().build("/welvavio/publishRent").navigation();
            }
        };
    }

    final void initWithData() {
        Map<String, Object> parmar = new HashMap<>();
        // The request sends the 1-based page number as Index and the page length as Size.
        parmar.put("Index", pageNum);
        parmar.put("Size", pageSize);
        dataService.getEntrustList(parmar, new DataService.OnDataServiceListener<List<EntrustData>>() {
            @Override
            public void onSuccess(List<EntrustData> obj) {
                // One callback serves both refresh and load-more, so both indicators are finished
                // every time.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                // Page 1 replaces the list and turns auto load-more back on, in case a short page
                // had turned it off.
                if (pageNum == 1) {
                    data.clear();
                    smartRefreshLayout.setEnableAutoLoadmore(true);
                }
                data.addAll(obj);
                adapter.notifyDataSetChanged();
                // The empty view's retry reloads with the current pageNum.
                if (data.isEmpty()) {
                    loadVew.showEmpty(view -> {
                        loadVew.showLoading();
                        initWithData();
                    });
                } else {
                    loadVew.hide();
                }
                // A page shorter than pageSize marks the end. For example, with pageSize 10 and 4
                // rows returned, auto load-more stops; the "no more" toast shows only when pageNum
                // is above 1.
                if (obj.size() < pageSize) {
                    smartRefreshLayout.setEnableAutoLoadmore(false);
                    if (pageNum > 1) {
                        showToast(getString(R.string.load_more_no_more));
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                // The error view shows the failure message, and its retry repeats the same
                // request.
                loadVew.showError(msg, view -> {
                    loadVew.showLoading();
                    initWithData();
                });
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_determine, menu);
        // Reuses the menu_determine menu and relabels its item to open the history.
        menu.findItem(R.id.menu_determine).setTitle("查看历史委托");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.menu_determine == item.getItemId()) {
            // Opens the history list; the superclass handler is still called afterwards.
            skipPage(MyEntrustHistoryActivity.class);
        }
        return super.onOptionsItemSelected(item);
    }
}
