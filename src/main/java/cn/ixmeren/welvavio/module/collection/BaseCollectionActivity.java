package cn.ixmeren.welvavio.module.collection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.module.collection.adapter.BaseCollectionAdapter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注列表的基类：分页列表、头部总数、编辑模式（勾选后取消关注）
 */
public abstract class BaseCollectionActivity<T> extends ToolbarActivity {

    protected List<T> data = new ArrayList<>();
    protected BaseCollectionAdapter<T> adapter;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout smartRefreshLayout;
    protected ILoadVew loadView;
    protected int total;

    private boolean isEdit;
    private MenuItem editItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_collection);

        mRecyclerView = findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        smartRefreshLayout = findView(R.id.refreshLayout);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                smartRefreshLayout.setEnableAutoLoadmore(true);
                initWithData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageNum++;
                initWithData();
            }
        });

        // The subclass makes its data service and adapter here, before the first load uses them.
        initWithUI();

        loadView = new ULoadView(smartRefreshLayout);
        loadView.showLoading();
        initWithData();
    }

    protected abstract void initWithUI();

    protected abstract void initWithData();

    /**
     * 头部显示关注总数
     */
    protected void notifyHeadView(int total) {
        uq.id(R.id.txv_total).text(String.format("共关注%d个", total));
    }

    /**
     * 有数据时显示“编辑”；隐藏时退出编辑模式
     */
    protected void showEdit(boolean show) {
        if (show) {
            showActionMenuView();
        } else {
            hideActionMenuView();
            if (isEdit) {
                setEdit(false);
            }
        }
    }

    private void setEdit(boolean edit) {
        isEdit = edit;
        if (editItem != null) {
            editItem.setTitle(edit ? "完成" : "编辑");
        }
        adapter.setEditView(edit);
        uq.id(R.id.btn_cancel).visibility(edit ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        editItem = menu.add(isEdit ? "完成" : "编辑");
        editItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == editItem) {
            setEdit(!isEdit);
        }
        return super.onOptionsItemSelected(item);
    }
}
