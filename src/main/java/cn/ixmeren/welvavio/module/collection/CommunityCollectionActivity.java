/*
 * Shows the user's followed communities as a paged list and lets them open a community's details
 * or unfollow the selected ones. The base collection activity supplies the shared state used here:
 * the page counters, the data list, the adapter, the refresh layout, the load view and the header.
 * initWithUI creates the data service and the adapter that initWithData relies on. Each fetch
 * either fills or extends the list, or falls back to the empty or error view, and both of those
 * views retry by calling initWithData again.
 */
package cn.ixmeren.welvavio.module.collection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.data_service.CollectionOldHouseDataService;
import cn.ixmeren.welvavio.data_service.CommunityDataService;
import cn.ixmeren.welvavio.models.CommunityData;
import cn.ixmeren.welvavio.module.collection.adapter.CommunityCollectionAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：关注的小区
 */

@Route(path = "/welvavio/collectionCommunity", extras = 1)
public class CommunityCollectionActivity extends BaseCollectionActivity<CommunityData> {

    /**
     * Created in initWithUI and dereferenced in initWithData, so a fetch before initWithUI would
     * fail with a null reference.
     */
    private CommunityDataService dataService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("我关注的小区");
    }

    @Override
    protected void initWithData() {
        // The request carries the current page index and size; for example, pageNum 2 with
        // pageSize 10 asks for the second block of ten.
        Map<String, Object> map = new HashMap<>();
        map.put("Index", pageNum);
        map.put("Size", pageSize);
        dataService.getFollowCummunityList(map, new DataService.OnDataServiceListener2<List<CommunityData>>() {
            @Override
            public void onSuccess(List<CommunityData> d) {
                // The same callback serves both pull-to-refresh and load-more, so both spinners
                // are stopped on every success.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                // An empty first page hides edit mode and shows the empty view, whose retry reloads.
                if (d.isEmpty() && pageNum == 1) {
                    showEdit(false);
                    loadView.showEmpty(v -> {
                        loadView.showLoading();
                        initWithData();
                    });

                } else {
                    // Page 1 replaces the list as a refresh would, while later pages are appended.
                    if (pageNum == 1) {
                        data.clear();
                    }
                    data.addAll(d);
                    ((CommunityCollectionAdapter) adapter).clearTagsCache();
                    adapter.notifyDataSetChanged();
                    // A short page means nothing is left to load; with pageSize 10, receiving 7
                    // items turns off auto load-more.
                    if (d.size() < pageSize) {
                        smartRefreshLayout.setEnableAutoLoadmore(false);
                    }


                    showEdit(true);
                    loadView.hide();
                }
            }

            @Override
            public void onCompleted(List<CommunityData> communityDataList, Object total) {
                // Keeps the total sent with the list and shows it in the header; the cast expects
                // the value to be an Integer.
                CommunityCollectionActivity.this.total = (int) total;
                notifyHeadView((Integer) total);
            }

            @Override
            public void onFailure(String errorMessage) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                // The retry reloads the same page, because pageNum is left unchanged here.
                hideActionMenuView();
                loadView.showError(errorMessage, v -> {
                    loadView.showLoading();
                    initWithData();
                });
            }
        });
    }

    @Override
    protected void initWithUI() {
        dataService = new CommunityDataService(this);
        adapter = new CommunityCollectionAdapter(this, data);
        mRecyclerView.setAdapter(adapter);

        // A row click opens the community details with that item's id and its position in the
        // list.
        adapter.setClick((v, index, position, item) ->
                ARouter.getInstance()
                        .build("/welvavio/communityDetails")
                        .withString("id", ((CommunityData) item).getId())
                        .withInt("position", position)
                        .navigation());

        // Unfollowing happens only after a confirmation dialog; an empty selection just shows a
        // toast.
        uq.id(R.id.btn_cancel).clicked(v -> {
            if (!adapter.getSelectItem().isEmpty()) {
                messageBox.confirm("是否取消关注所选的小区？", (di, which) -> {
                    CollectionOldHouseDataService dataService = new CollectionOldHouseDataService(getActivity());

                    dataService.cancelCollect(adapter.getSelectItem(), new DataService.OnDataServiceListener<String>() {
                        @Override
                        public void onSuccess(String message) {
                            // Matches are removed from a copy so that data is not modified while
                            // it is being indexed. Any item whose focus id equals a selected id is
                            // dropped, then data takes the copy's contents; for example, five
                            // items with two selected leave three.
                            int count = adapter.getSelectItem().size();
                            int size = data.size();
                            List<CommunityData> communityItems = new ArrayList<CommunityData>();
                            communityItems.addAll(data);
                            for (int i = 0; i < size; i++) {
                                CommunityData item = data.get(i);
                                for (int j = 0; j < count; j++) {
                                    if (item.getFocusId() == adapter.getSelectItem().get(j)) {
                                        communityItems.remove(item);
                                    }
                                }
                            }

                            data.clear();
                            data.addAll(communityItems);
                            // Once every item has been unfollowed, the cancel button is hidden and
                            // the empty view offers a reload.
                            if (data.size() == 0) {
                                uq.id(R.id.btn_cancel).visibility(View.GONE);
                                loadView.showEmpty(v1 -> {
                                    loadView.showLoading();
                                    initWithData();
                                });
                            }
                            ((CommunityCollectionAdapter) adapter).clearTagsCache();
                            // The header is set to the remaining local count rather than to a
                            // freshly fetched total.
                            notifyHeadView(data.size());
                            adapter.notifyDataSetChanged();
                            showToast(message);
                        }

                        @Override
                        public void onFailure(String error) {
                            // On failure the list is left as it was and only an error dialog is
                            // shown.
                            messageBox.error(error);
                        }
                    });

                });

            } else {
                showToast("请先选择需要取消关注的小区");
            }
        });
    }
}
