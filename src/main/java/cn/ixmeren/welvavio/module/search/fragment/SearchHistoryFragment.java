/*
 * Shows the current city's saved search history as a list, plus a second section chosen by the
 * type: the logged-in user's subscriptions for "二手房" or recommended estates for "新房". start loads
 * history rows ordered by createTime and reversed, so the newest come first. Saving, deleting and
 * clearing write to the SearchHistory store and then go through refresh and refreshUI, which
 * rebuild the list and choose among the empty, history, hot and subscribe sections. initSubscribe
 * and initHot each create their data service once and fetch asynchronously. setType is meant to
 * run before start; onTypeChange switches the type afterwards.
 */
package cn.ixmeren.welvavio.module.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixmeren.common.widget.StateButton2;
import cn.ixmeren.welvavio.base.BaseFragment;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.data_service.NewHouseHomeDataService;
import cn.ixmeren.welvavio.data_service.SubscribeSearchDataService;
import cn.ixmeren.welvavio.models.NewHouseListData;
import cn.ixmeren.welvavio.models.SearchHistory;
import cn.ixmeren.welvavio.models.SubscribeSearchData;
import cn.ixmeren.welvavio.module.login.LoginHelper;
import cn.ixmeren.welvavio.module.search.adapter.SearchHistoryAdapter;
import cn.ixmeren.welvavio.module.search.adapter.SubscribeHistoryAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHistoryFragment extends BaseFragment {
    /**
     * Backing list handed to the adapter. It is only changed in place (clear, addAll, remove), so
     * the adapter keeps seeing the same list.
     */
    private List<SearchHistory> data;
    private SearchHistoryAdapter adapter;
    private RecyclerView recyclerView;
    private RecyclerView subscribeRecyclerView;
    /**
     * Non-null once subscriptions have been requested, and initSubscribe uses it as a once-only
     * guard. subscribes is created in the same step, so it is non-null whenever this is.
     */
    private SubscribeSearchDataService subscribeSearchDataService;
    private NewHouseHomeDataService newHouseHomeDataService;
    private List<SubscribeSearchData> subscribes;
    private SubscribeHistoryAdapter subscribeHistoryAdapter;
    /**
     * Compared against "二手房" and "新房"; any other value shows neither extra section.
     */
    private String type;
    private List<NewHouseListData> newHouseHot;
    private OnHistoryClickListener onHistoryClickListener;
    private View clearView;

    public void setType(String type) {
        this.type = type;
    }

    /**
     * refreshUI runs first, then the other type's section is hidden and this type's section is
     * loaded or re-shown.
     */
    public void onTypeChange(String type){
        this.type = type;
        refreshUI();

        if ("二手房".equals(type)){
            uq.id(R.id.layout_hot).gone();
            initSubscribe();
        }else if ("新房".equals(type)){
            uq.id(R.id.layout_subscribe).gone();
            initHot();
        }else {
            uq.id(R.id.layout_hot).gone();
            uq.id(R.id.layout_subscribe).gone();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragm_search_history;
    }

    @Override
    protected void start(Bundle savedInstanceState) {
        // The delete has no city filter, so rows for every city are removed. Afterwards refreshUI
        // finds a count of zero, hides the list and empties data.
        uq.id(R.id.btn_search_history).clicked(v -> messageBox.confirm("确定要清空历史记录？",(dialog, which) -> {
            SearchHistory.deleteAll(SearchHistory.class);
            refreshUI();
        }));
        recyclerView = (RecyclerView) findView(R.id.recycler_view_history);
        // Vertical scrolling is turned off in this layout manager; the subscribe list below uses
        // the same setup.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // newest entries first
        data = SearchHistory.where("city = ?",cache.getCity().getName()).order("createTime").find(SearchHistory.class);
        Collections.reverse(data);
        if (data == null){
            data = new ArrayList<>();
        }
        adapter = new SearchHistoryAdapter(getActivity(),data);
        recyclerView.setAdapter(adapter);
        // A tapped entry is saved again, which gives it a new createTime and moves it to the top,
        // before the listener is told.
        adapter.setClick((view, position, type, obj) -> {
            SearchHistory history = (SearchHistory) obj;
            saveHistory(history);
            if (onHistoryClickListener != null){
                onHistoryClickListener.onClick(history);
            }

        });
        // Deletes the stored row by id, then removes the same object from the in-memory list
        // before redrawing.
        adapter.setOnItemDeleteListener((position, obj) -> {
            SearchHistory history = (SearchHistory) obj;
            SearchHistory.delete(SearchHistory.class,history.getId());
            data.remove(history);
            adapter.notifyDataSetChanged();
            refreshUI();
        });
        refreshUI();

        if ("二手房".equals(type)){
            initSubscribe();
        }else if ("新房".equals(type)){
            initHot();
        }
    }

    /**
     * Returns silently when not logged in. On later calls it only re-shows a non-empty cached
     * result and never hides the section.
     */
    private void initSubscribe(){
        if (!LoginHelper.isLogin(getActivity())){
            return;
        }
        if (subscribeSearchDataService != null){
            if (subscribes.size() > 0){
                uq.id(R.id.layout_subscribe).visible();
            }
            return;
        }

        subscribeSearchDataService = new SubscribeSearchDataService(getActivity());
        subscribes = new ArrayList<>();
        subscribeHistoryAdapter = new SubscribeHistoryAdapter(getActivity(), subscribes);
        subscribeHistoryAdapter.setClick((view, position, type, obj) -> {
            SubscribeSearchData subscribeSearchData = (SubscribeSearchData) obj;
            ARouter.getInstance().build("/welvavio/usedHouseList")
                    .withString("subscribeParams",subscribeSearchData.getUrl())
                    .navigation();
        });
        subscribeRecyclerView = (RecyclerView) findView(R.id.recycler_view_subscribe);
        subscribeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        subscribeRecyclerView.setAdapter(subscribeHistoryAdapter);
        Map<String,Object> map = new HashMap<>();
        // Requests up to 100 subscriptions from page pageNum in one call.
        map.put("Index",pageNum);
        map.put("Size",100);
        subscribeSearchDataService.getSubscribeList(map, new DataService.OnDataServiceListener<List<SubscribeSearchData>>() {
            @Override
            public void onSuccess(List<SubscribeSearchData> subscribeSearchDatas) {
                for (SubscribeSearchData subscribeSearchData:
                     subscribeSearchDatas) {

                    // Only subscriptions with house type 2 are kept; all others are dropped.
                    if (subscribeSearchData.getHouseType() == 2){
                        subscribes.add(subscribeSearchData);
                    }
                }
                if (subscribes.size() > 0){
                    uq.id(R.id.layout_subscribe).visible();
                }else {
                    uq.id(R.id.layout_subscribe).gone();
                }
                subscribeHistoryAdapter.notifyDataSetChanged();
                refreshUI();
            }

            // On failure nothing changes and the service stays set, so later calls return early
            // and never retry.
            @Override
            public void onFailure(String message) {

            }
        });

    }

    /**
     * Same once-only pattern as initSubscribe, guarded by newHouseHomeDataService. A failed
     * request leaves newHouseHot null, so the hot section stays hidden.
     */
    private void initHot(){
        if (newHouseHomeDataService != null){
            if (newHouseHot != null && newHouseHot.size() > 0){
                uq.id(R.id.layout_hot).visible();
            }
            return;
        }
        newHouseHomeDataService = new NewHouseHomeDataService(getActivity());
        newHouseHomeDataService.requestRecommend(1, 6, new DataService.OnDataServiceListener<List<NewHouseListData>>() {
            @Override
            public void onSuccess(List<NewHouseListData> newHouseListData) {
                newHouseHot = newHouseListData;
                if (newHouseHot.size() == 0){
                    uq.id(R.id.layout_hot).gone();
                }else {
                    uq.id(R.id.layout_hot).visible();
                }
                addHotEstate();
                refreshUI();
            }

            @Override
            public void onFailure(String message) {

            }
        });

    }

    /**
     * Old chips are removed first, so calling this again does not duplicate them. Each chip opens
     * the estate detail page and passes the estate id as a string.
     */
    private void addHotEstate(){
        FlexboxLayout layout = (FlexboxLayout) findView(R.id.new_house_flex);
        layout.removeAllViews();
        if (newHouseHot.size() == 0){
            return;
        }
        for (NewHouseListData data:
             newHouseHot) {
            View view = getLayoutInflater().inflate(R.layout.cell_search_hot,null);
            ((StateButton2)view.findViewById(R.id.estate_name)).setText(data.getEstate());
            view.setOnClickListener(v -> {
                ARouter.getInstance().build("/welvavio/newHouseDetail")
                        .withString("id",String.valueOf(data.getId()))
                        .navigation();
            });
            layout.addView(view);
        }
    }

    /**
     * Entries are unique per name and city. If the name already exists, only its time is updated;
     * otherwise the given object is stamped with the time and city and inserted. Searching "A"
     * twice therefore leaves one row, carrying the later time.
     */
    public void saveHistory(SearchHistory history){
        SearchHistory history1 = SearchHistory.where("name = ? and city = ?",history.getName(),cache.getCity().getName()).findFirst(SearchHistory.class);
        if (history1 != null){
            history1.setCreateTime(new Date());
            history1.save();
        }else{
            history.setCreateTime(new Date());
            history.setCity(cache.getCity().getName());
            history.save();
        }
        refresh();
    }

    /**
     * Re-queries the store and refills data in place, newest first. An empty result leaves data
     * empty.
     */
    private void refresh(){
        List<SearchHistory> searchHistoryList = SearchHistory.where("city = ?",cache.getCity().getName()).order("createTime").find(SearchHistory.class);
        data.clear();
        if (searchHistoryList != null && searchHistoryList.size() > 0){
            data.addAll(searchHistoryList);
            Collections.reverse(data);
        }
        refreshUI();
    }

    /**
     * With no history for the city, the type decides between the empty view and its section. For
     * example, with type "新房", no history and 3 hot estates, the empty view is hidden and the hot
     * section is shown. With history present, only the list and empty views are toggled, and the
     * hot and subscribe sections are left as they are.
     */
    private void refreshUI(){
        if (SearchHistory.where("city = ?",cache.getCity().getName()).count(SearchHistory.class) == 0){

            if ("新房".equals(type)){
                if (newHouseHot == null || newHouseHot.size() == 0){
                    uq.id(R.id.layout_nothing).visible();
                    uq.id(R.id.layout_hot).gone();
                }else {
                    uq.id(R.id.layout_nothing).gone();
                    uq.id(R.id.layout_hot).visible();
                }
            }else if ("二手房".equals(type)){
                if (subscribes == null || subscribes.size() == 0){
                    uq.id(R.id.layout_nothing).visible();
                    uq.id(R.id.layout_subscribe).gone();
                }else {
                    uq.id(R.id.layout_nothing).gone();
                    uq.id(R.id.layout_subscribe).visible();
                }
            }else {
                uq.id(R.id.layout_nothing).visible();
            }
            uq.id(R.id.layout_history_v2).gone();
            // Keeps the adapter's list in step with an empty store.
            data.clear();
        }else {
            uq.id(R.id.layout_history_v2).visible();
            uq.id(R.id.layout_nothing).gone();
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnHistoryClickListener(OnHistoryClickListener onHistoryClickListener) {
        this.onHistoryClickListener = onHistoryClickListener;
    }

    /**
     * Called with the tapped entry after it has been saved again with a new time.
     */
    public interface OnHistoryClickListener{
        void onClick(SearchHistory searchHistory);
    }
}
