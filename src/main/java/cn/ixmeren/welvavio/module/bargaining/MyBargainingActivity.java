/*
 * Shows the user's bargaining records as a paged vertical list with pull-to-refresh and load-more.
 * Both gestures adjust pageNum and call initWithData, which requests one page from
 * BargainingDataService. On success, the first page replaces the list and later pages are appended
 * to it. The adapter is notified, and the load view then shows an empty or hidden state. Tapping a
 * row opens the detail screen for that record's id.
 */
package cn.ixmeren.welvavio.module.bargaining;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.BargainingDataService;
import cn.ixmeren.welvavio.models.BargainingData;
import cn.ixmeren.welvavio.module.bargaining.adapter.MyBargainingAdapter;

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

/**
 * 议价记录
 *
 */
@Route(path = "/welvavio/bargainingList", extras = 1)
public class MyBargainingActivity extends ToolbarActivity {
    /**
     * Created in initWithUI, so it must exist before initWithData runs.
     */
    private BargainingDataService dataService;

    ILoadVew loadVew;

    private RecyclerView mRecyclerView;
    SmartRefreshLayout smartRefreshLayout;

    MyBargainingAdapter adapter;

    /**
     * The adapter holds this same list instance, which is only changed in place (clear/addAll) and
     * never reassigned, so notifyDataSetChanged reflects every change.
     */
    List<BargainingData> data = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_my_bargaining);
        setToolbarTitle("议价记录");

        // The order matters because initWithUI creates dataService, adapter, smartRefreshLayout
        // and loadVew, which initWithData and its callbacks use.
        initWithUI();
        initWithData();
    }

    private void initWithUI() {
        dataService = new BargainingDataService(this);
        mRecyclerView = findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        adapter = new MyBargainingAdapter(this, data);
        mRecyclerView.setAdapter(adapter);

        // The item is cast to BargainingData, and its id is passed under the key "id", the name of
        // the detail screen's @Autowired field.
        adapter.setClick((view, position, column, item) -> {
            ARouter.getInstance()
                    .build("/welvavio/bargainingDetail")
                    .withString("id", ((BargainingData) item).getId())
                    .navigation();
        });

        smartRefreshLayout = findView(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at the first page and turns auto load-more back on, since a
                // short page may have switched it off.
                pageNum = 1;
                smartRefreshLayout.setEnableAutoLoadmore(true);
                initWithData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more requests the next page number; the result is appended because pageNum
                // is no longer 1.
                pageNum ++;
                initWithData();
            }
        });


        // The load view wraps the refresh layout and shows loading until the first response
        // arrives.
        loadVew = new ULoadView(smartRefreshLayout);
        loadVew.showLoading();
    }

    final void initWithData() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The request body carries the page number as Index and the page size as Size.
            jsonObject.put("Index", pageNum);
            jsonObject.put("Size", pageSize);

            dataService.getBargainingList(jsonObject, new DataService.OnDataServiceListener<List<BargainingData>>() {
                @Override
                public void onSuccess(List<BargainingData> model) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();

                    // The first page replaces the list, so a refresh does not duplicate rows.
                    if (pageNum == 1) {
                        data.clear();
                    }
                    data.addAll(model);
                    adapter.notifyDataSetChanged();

                    // The list can be empty here only when page 1 returned nothing; the empty
                    // view's click shows loading and requests the same page again.
                    if (data.isEmpty()) {
                        loadVew.showEmpty(v -> {
                            loadVew.showLoading();
                            initWithData();
                        });
                    } else {
                        loadVew.hide();
                    }

                    // A page shorter than pageSize means there is no more data; for example, with
                    // a pageSize of 10 and 7 rows returned, auto load-more is switched off. The
                    // toast appears only past page 1, so a short first list shows no message.
                    if (model.size() < pageSize) {
                        smartRefreshLayout.setEnableAutoLoadmore(false);//数据全部加载完毕
                        if (pageNum > 1) {
                            showToast(getString(R.string.load_more_no_more));
                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                    // Both finish calls are made so that whichever gesture started the request
                    // stops its indicator.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    loadVew.showError(message, v -> {
                        loadVew.showLoading();
                        initWithData();
                    });
                }
            });
        } catch (JSONException e) {
            // If building the JSON fails, the error is only logged, no request is sent, and the
            // load view keeps its current state.
            e.printStackTrace();
        }
    }


}
