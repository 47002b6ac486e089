/*
 * Shows the user's comments as a paged list with pull-to-refresh and load-more. onCreate builds
 * the recycler view, the adapter, the data service and the refresh listener before making the
 * first request. initWithData sends the page number, the page size and relate type 1, then merges
 * the results into the list the adapter holds. Refresh resets the request to page 1 and load-more
 * advances the page. ULoadView covers the refresh layout with loading, empty or error states;
 * pageNum and pageSize are inherited.
 */
package cn.ixmeren.welvavio.module.comment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.CommentDataService;
import cn.ixmeren.welvavio.models.CommentData;
import cn.ixmeren.welvavio.module.comment.adapter.MyCommentAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/welvavio/commentList", extras = 1)
public class MyCommentActivity extends ToolbarActivity {



    public MyCommentActivity() {
    }


    ILoadVew loadVew;

    SmartRefreshLayout smartRefreshLayout;

    private RecyclerView mRecyclerView;
    MyCommentAdapter adapter;
    /**
     * The adapter was given this same list instance, so it is changed in place and the adapter
     * notified; the list is never replaced.
     */
    List<CommentData> data = new ArrayList<>();
    private CommentDataService dataService;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_my_comment);
        setToolbarTitle("我的点评");

        // UI setup must come first because initWithData uses dataService, smartRefreshLayout,
        // adapter and loadVew.
        initWithUI();
        initWithData();
    }

    private void initWithUI(){
        mRecyclerView = (RecyclerView)findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        adapter = new MyCommentAdapter(this, data);
        mRecyclerView.setAdapter(adapter);

        dataService = new CommentDataService(this);

        smartRefreshLayout = (SmartRefreshLayout)findView(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts over from page 1, so the success handler clears the old items.
                pageNum = 1;
                initWithData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more requests the next page, whose items are appended after the existing
                // ones.
                pageNum++;
                initWithData();
            }
        });

        loadVew = new ULoadView(smartRefreshLayout);
        loadVew.showLoading();
    }


    /**
     * 请求点评列表
     */
    final void initWithData(){
        Map<String, Object> params = new HashMap<>();
        //页码
        params.put("Index", pageNum);
        //每页数量
        params.put("Size", pageSize);
        //对象类型
        params.put("RelateType", 1);
        dataService.getCommentList(params, new DataService.OnDataServiceListener<List<CommentData>>() {
            @Override
            public void onSuccess(List<CommentData> result) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();

                // Page 1 replaces the current content, while later pages add to it.
                if (pageNum == 1) {
                    data.clear();
                }

                data.addAll(result);
                adapter.notifyDataSetChanged();

                if (data.isEmpty()) {
                    // The empty view's retry shows loading again and re-requests the current page.
                    loadVew.showEmpty(view -> {
                        loadVew.showLoading();
                        initWithData();
                    });
                }else {
                    loadVew.hide();
                }

                // A page shorter than pageSize means there is no more data. For example, 7 results
                // with a pageSize of 10 turn off auto load-more, and the no-more toast appears
                // only for pages after the first.
                if (result.size() < pageSize){
                    smartRefreshLayout.setEnableAutoLoadmore(false);
                    if(pageNum > 1)
                        showToast(getString(R.string.load_more_no_more));
                }
            }

            @Override
            public void onFailure(String message) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();

                // On failure the error view covers the list, and retry repeats the request with
                // the current pageNum.
                loadVew.showError(message, view -> {
                    loadVew.showLoading();
                    initWithData();
                });
            }
        });
    }


}
