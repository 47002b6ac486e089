/*
 * Shows a paged list of houses matching a set of search conditions, with pull-to-refresh,
 * load-more and a button that opens the condition editor. The first page of results and the
 * conditions come in through newInstance, and initView binds the adapter straight to dataList.
 * Refresh resets pageNum to 1 and load-more raises it, and both then call initData. initData sends
 * the conditions plus the page index and size, then replaces the list on page 1 or appends to it
 * on later pages. afreshData lets the editor swap in new conditions once initView has built
 * uLoadView.
 */
package cn.ixmeren.welvavio.module.intelligent_find_house.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.BaseFragment;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.FindHouseListDataService;
import cn.ixmeren.welvavio.models.FindHouseData;
import cn.ixmeren.welvavio.models.IntelligentFindHouse;
import cn.ixmeren.welvavio.module.intelligent_find_house.adapter.FindHouseListAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data arrive through the constructor; the conditions are also kept in the arguments, so a
 * fragment the system recreates still has them.
 */
@SuppressLint("ValidFragment")
public class FindHouseListFragm extends BaseFragment {

    private RecyclerView mRecyclerView;
    /**
     * The adapter holds this same list instance, so it is only ever cleared and appended to, never
     * reassigned.
     */
    List<FindHouseData> dataList = new ArrayList<>();
    FindHouseListAdapter adapter;
    private IntelligentFindHouse data;
    SmartRefreshLayout refreshLayout;
    ULoadView uLoadView;

    public FindHouseListFragm() {
    }

    @SuppressLint("ValidFragment")
    public FindHouseListFragm(IntelligentFindHouse data, List<FindHouseData> datas) {
        this.data = data;
        // Copies the items into this fragment's own list; a null datas would throw here.
        this.dataList.addAll(datas);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Casts the host to ToolbarActivity, so this fragment must be attached to one.
        showActionMenuView();
    }

    public static FindHouseListFragm newInstance(IntelligentFindHouse data, List<FindHouseData> datas) {
        FindHouseListFragm fragment = new FindHouseListFragm(data, datas);
        Bundle args = new Bundle();
        // Only the conditions are saved in the arguments, not the result list, so a recreated
        // fragment starts empty and shows the error view.
        args.putParcelable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragm_find_house_list;
    }

    @Override
    protected void start(Bundle savedInstanceState) {
        // The constructor value wins, and the arguments are read only when the system rebuilt the
        // fragment through the no-argument constructor.
        if (data == null && getArguments() != null) {
            data = getArguments().getParcelable("data");
        }
        initView();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        adapter = new FindHouseListAdapter(getContext(), dataList);
        mRecyclerView.setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageNum++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                initData();
            }
        });
        uLoadView = new ULoadView(refreshLayout);
        // With no initial results the list area shows an error view, and its retry shows loading
        // and requests the current pageNum.
        if (dataList.size() == 0) {
            uLoadView.showError("搜索不到数据", view -> {
                uLoadView.showLoading();
                initData();
            });
        } else {
            pageNum = 2;
        }
        // Opens the detail route with the house id turned into a string.
        adapter.setClick((BaseRecycleAdapter.OnItemClick<FindHouseData>) (view, i, i1, findHouseData) -> {
            ARouter.getInstance()
                    .build("/welvavio/usedHouseDetail")
                    .withString("id", findHouseData.getId() + "")
                    .navigation();
        });
    }

    /**
     * Needs data to be non-null because it calls toHashMap. Both finishRefresh and finishLoadmore
     * run on each reply whichever gesture started the load, and each reply also ends any loading
     * view shown by a retry.
     */
    final void initData() {
        HashMap<String, Object> requestData = data.toHashMap();
        requestData.put("Index", pageNum);
        requestData.put("Size", pageSize);
        FindHouseListDataService dataService = new FindHouseListDataService(getContext());
        dataService.getHouse(requestData, new DataService.OnDataServiceListener<List<FindHouseData>>() {
            @Override
            public void onSuccess(List<FindHouseData> findHouseData) {
                // Page 1 replaces the list: a refresh returning 10 items leaves exactly 10, while
                // pageNum 3 returning 10 adds them to those already shown.
                if (pageNum == 1) {
                    dataList.clear();
                }
                dataList.addAll(findHouseData);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                adapter.notifyDataSetChanged();
                // The check uses the merged list, so an empty later page does not show the error
                // while earlier items remain.
                if (dataList.size() == 0) {
                    uLoadView.showError("搜不到相关的数据", view -> {
                        uLoadView.showLoading();
                        initData();
                    });
                } else {
                    uLoadView.hide();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                uLoadView.showError(errMsg, view -> {
                    uLoadView.showLoading();
                    // Retrying after a failure restarts from page 1, so the next success replaces
                    // the list instead of appending to it.
                    pageNum = 1;
                    initData();
                });
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates through the activity's inflater instead of the one passed in.
        getActivity().getMenuInflater().inflate(R.menu.menu_modify_conditions, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_modify) {
            // Adding to the back stack lets Back return to this list, and the class-name tag lets
            // the editor fragment be found by tag.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null)
                    .setCustomAnimations(R.anim.act_alpha_in, R.anim.act_alpha_out)
                    .replace(R.id.fragment, ModifyConditionsFragment.newInstance(data), ModifyConditionsFragment.class.getName())
                    .commit();
        }
        // Returns the superclass result even when the modify item was handled here.
        return super.onOptionsItemSelected(item);
    }

    protected void showActionMenuView() {
        Toolbar toolbar = ((ToolbarActivity) getActivity()).toolbar;
        if (toolbar == null) {
            return;
        }
        // Posted so it runs after the toolbar has laid out its children, and it then makes any
        // ActionMenuView among them visible.
        toolbar.post(() -> {
            final int childCount = toolbar.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View v = toolbar.getChildAt(i);
                if (v instanceof ActionMenuView) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Replaces the conditions and reloads from page 1.
     */
    public void afreshData(IntelligentFindHouse data) {
        // uLoadView must already exist, so this is only valid after start has run initView.
        this.data = data;
        pageNum = 1;
        uLoadView.showLoading();
        initData();
    }
}
