/*
 * Shows a paged list of the user's past entrustments in a RecyclerView inside a pull-to-refresh
 * layout. onCreate builds the views first, then initWithData requests the page held in pageNum
 * from EntrustDataService. Pull-down resets pageNum to 1 and load-more increments it before
 * requesting again. Results go into the shared data list that the adapter renders, while a loading
 * overlay switches between loading, empty, error and hidden states. An add button offers
 * publishing a sale or rental listing, and the toolbar menu item closes the screen.
 */
package cn.ixmeren.welvavio.module.entrust;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import cn.ixmeren.common.UQuery;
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

/**
 * 功能描述：历史委托
 */

@Route(extras = 1, path = "/welvavio/myEntrustHistory")
public class MyEntrustHistoryActivity extends ToolbarActivity {

    /**
     * The adapter is given this same list instance, so it is only cleared and appended in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    List<EntrustData> data = new ArrayList<>();
    MyEntrustAdapter adapter;
    private RecyclerView mRecyclerView;

    //下拉刷新
    SmartRefreshLayout smartRefreshLayout;

    //加载过渡球界面
    ILoadVew loadVew;

    //数据服务
    private EntrustDataService dataService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_my_entrust_history);
        setToolbarTitle("历史委托");
        initWithUI();
        initWithData();
    }

    private void initWithUI() {

        // Created here because initWithData, which onCreate calls right after initWithUI, needs
        // it.
        dataService = new EntrustDataService(this);

        mRecyclerView = findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        adapter = new MyEntrustAdapter(this, data);
        mRecyclerView.setAdapter(adapter);

        smartRefreshLayout = findView(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down starts again from page 1; onSuccess then clears the list before adding
                // the result.
                pageNum = 1;
                initWithData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page, and onSuccess appends it to the existing
                // items.
                pageNum = pageNum + 1;
                initWithData();
            }
        });
        loadVew = new ULoadView(smartRefreshLayout);
        // The loading overlay stays until the first response hides it or replaces it with the
        // empty or error view.
        loadVew.showLoading();


        uq.<UQuery>id(R.id.btn_add).clicked(v -> addEntrust());


    }

    private void addEntrust() {
        ActionSheet actionSheet = new ActionSheet(this);
        List<ActionSheet.ASItem> items = new ArrayList<>();
        ActionSheet.ASItem sale = new ActionSheet.ASItem(0, "添加二手房", false,null);
        ActionSheet.ASItem rent = new ActionSheet.ASItem(1, "添加租房", false,null);
        items.add(sale);
        items.add(rent);
        actionSheet.setItems(items);
        actionSheet.show();
        // The delegate's type is the first ASItem argument: 0 opens the sale publish route, 1 the
        // rental one, and any other value does nothing.
        actionSheet.delegate = (type, ID) -> {
            if (type == 0) {
                ARouter.getInstance().build("/welvavio/publishSales").navigation();
                return;
            }
            if (1 == type) {
                ARouter.getInstance().build("/welvavio/publishRent").navigation();
                return;
            }
        };
    }

    /**
     * Sends Index and Size as paging parameters; both callbacks end the refresh and load-more
     * animations, since either gesture may have started the request.
     */
    final void initWithData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Index", pageNum);
        map.put("Size", pageSize);
        dataService.getEntrustHistoryList(map, new DataService.OnDataServiceListener<List<EntrustData>>() {

            @Override
            public void onSuccess(List<EntrustData> data) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                // Page 1 replaces the contents; later pages add to them.
                if (pageNum == 1) {
                    MyEntrustHistoryActivity.this.data.clear();
                }
                MyEntrustHistoryActivity.this.data.addAll(data);
                adapter.notifyDataSetChanged();
                // Emptiness is checked on the whole accumulated list, so an empty later page keeps
                // earlier items visible; the empty view's retry reloads the current pageNum.
                if (MyEntrustHistoryActivity.this.data.isEmpty()) {
                    loadVew.showEmpty(v -> {
                        loadVew.showLoading();
                        initWithData();
                    });
                } else {
                    loadVew.hide();
                }
                // A page shorter than pageSize means no more data: with a pageSize of 10, page 2
                // returning 4 items turns auto load-more off and shows the no-more toast, while a
                // short first page turns it off silently.
                if (data.size() < pageSize) {
                    smartRefreshLayout.setEnableAutoLoadmore(false);
                    if (pageNum > 1) {
                        showToast(getString(R.string.load_more_no_more));
                    }
                } else {
                    smartRefreshLayout.setEnableAutoLoadmore(true);
                }
            }

            @Override
            public void onFailure(String message) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                // The error view's retry repeats the same pageNum and leaves the list as it was.
                loadVew.showError(message, v -> {
                    loadVew.showLoading();
                    initWithData();
                });
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses a generic menu and retitles its item.
        getMenuInflater().inflate(R.menu.menu_determine, menu);
        MenuItem completeItem = menu.findItem(R.id.menu_determine);
        completeItem.setTitle("查看全部委托");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This item only closes the screen, returning to the one that opened it.
        if (R.id.menu_determine == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
