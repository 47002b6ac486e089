/*
 * Shows the current city's estate search history, newest first, in a RecyclerView with a header
 * view and a clear-all footer. The history is stored as EstateSearch database records carrying a
 * name, a city and a createTime. start loads the list once, and saveHistory stores or re-stamps an
 * entry before refresh reloads the shared data list in place. The per-row delete removes one
 * record, and the footer removes records after a confirmation. refreshUI switches the empty-state
 * layout from a database count and calls the adapter, so it must only run after adapter has been
 * assigned.
 */
package cn.ixmeren.welvavio.module.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.ixmeren.welvavio.base.BaseFragment;
import cn.ixmeren.welvavio.models.EstateSearch;
import cn.ixmeren.welvavio.module.search.adapter.EstateSearchHistoryAdapter;

import com.welvavio.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 楼盘搜索历史
 */
public class EstateSearchHistoryFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private EstateSearchHistoryAdapter adapter;
    private List<EstateSearch> data;

    private OnHistoryClickListener onHistoryClickListener;

    private View clearView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragm_estate_search_history;
    }

    @Override
    protected void start(Bundle savedInstanceState) {
        final View view = getLayoutInflater().inflate(R.layout.fragm_estate_search_history_clear_header, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        clearView = getLayoutInflater().inflate(R.layout.fragm_estate_search_history_clear, null);
        clearView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The deleteAll call passes no city condition. refreshUI then finds a zero count for this
        // city and clears data.
        clearView.setOnClickListener(v -> messageBox.confirm("确定要清空历史记录？", (dialog, which) -> {
            EstateSearch.deleteAll(EstateSearch.class);
            refreshUI();
        }));

        recyclerView = (RecyclerView) findView(R.id.recycler_view_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // newest first
        data = EstateSearch.where("city = ?", cache.getCity().getName())
                .order("createTime")
                .find(EstateSearch.class);
        Collections.reverse(data);

        if (data == null) {
            data = new ArrayList<>();
        }

        // The adapter is given this same list object. Later clear, addAll and remove calls on data
        // therefore appear after notifyDataSetChanged without building a new adapter.
        adapter = new EstateSearchHistoryAdapter(getActivity(), data);
        adapter.setHeaderView(view);
        adapter.setFooterView(clearView);


        recyclerView.setAdapter(adapter);
        // A tap re-saves the entry, which refreshes its createTime and moves it to the top through
        // refresh. Only after that is the entry passed to the outside listener.
        adapter.setClick((v, pos, id, t) -> {
            EstateSearch es = (EstateSearch) t;
            saveHistory(es);
            if (onHistoryClickListener != null) {
                onHistoryClickListener.onClick(es);
            }
        });

        adapter.setOnItemDeleteListener((pos, estateSearch) -> {
            // The database record and the in-memory entry are both removed. estateSearch is the
            // object bound from data, so data.remove finds it.
            EstateSearch.delete(EstateSearch.class, estateSearch.getId());
            data.remove(estateSearch);
            adapter.notifyDataSetChanged();
            refreshUI();
        });

        refreshUI();
    }

    /**
     * 添加历史记录
     *
     * @param es 楼盘搜索
     */
    public void saveHistory(EstateSearch es) {
        // Looks for an existing record with the same name in the current city. A repeated search
        // then only updates the timestamp instead of adding a duplicate row.
        EstateSearch item = EstateSearch.where("name = ? and city = ?", es.getName(), cache.getCity().getName())
                .findFirst(EstateSearch.class);
        if (item != null) {
            item.setCreateTime(new Date());
            item.save();
        } else {
            es.setCreateTime(new Date());
            // New records are stamped with the current city so they match this fragment's
            // city-filtered queries.
            es.setCity(cache.getCity().getName());
            es.save();
        }

        refresh();
    }

    private void refresh() {

        List<EstateSearch> list = EstateSearch.where("city = ?", cache.getCity().getName())
                .order("createTime")
                .find(EstateSearch.class);
        // data is cleared and refilled in place instead of being replaced, because the adapter
        // keeps a reference to this exact list.
        data.clear();
        if (list != null && list.size() > 0) {
            data.addAll(list);
            Collections.reverse(data);
        }

        refreshUI();

    }

    private void refreshUI() {
        // The empty state is decided by the database count, not by the size of data. On a zero
        // count, data is also cleared so stale rows are not shown.
        if (EstateSearch.where("city = ?", cache.getCity().getName()).count(EstateSearch.class) == 0) {
            uq.id(R.id.layout_nothing).visible();
            data.clear();
        } else {
            uq.id(R.id.layout_nothing).gone();
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnHistoryClickListener(OnHistoryClickListener onHistoryClickListener) {
        this.onHistoryClickListener = onHistoryClickListener;
    }

    public interface OnHistoryClickListener {
        void onClick(EstateSearch estateSearch);
    }
}
