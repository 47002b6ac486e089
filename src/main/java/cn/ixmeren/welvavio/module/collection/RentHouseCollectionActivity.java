/*
 * Shows the user's followed rental listings as a paged list and lets them unfollow a selected
 * subset. initWithUI creates the data service and adapter and wires item taps and the cancel
 * button. initWithData requests the page given by pageNum and pageSize: a completion callback
 * delivers the total count, and a success callback replaces or extends the shared data list.
 * Because dataService is assigned only in initWithUI, that method must run before any initWithData
 * call.
 */
package cn.ixmeren.welvavio.module.collection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.data_service.CollectionOldHouseDataService;
import cn.ixmeren.welvavio.data_service.CollectionRentHouseDataService;
import cn.ixmeren.welvavio.models.RentHouseCollectionData;
import cn.ixmeren.welvavio.module.collection.adapter.RentHouseCollectionAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 租房关注
 */
@Route(path = "/welvavio/collectionRent", extras = 1)
public class RentHouseCollectionActivity extends BaseCollectionActivity<RentHouseCollectionData> {
    /**
     * Null until initWithUI assigns it.
     */
    private CollectionRentHouseDataService dataService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("我关注的租房");
    }

    @Override
    protected void initWithData() {
        try {
            // The request body sends the current page number and page size; a pageNum of 1 is
            // treated as the first page.
            JSONObject object = new JSONObject();
            object.put("Index", pageNum);
            object.put("Size", pageSize);

            dataService.getCollectionRentHouseList(object, new DataService.OnDataServiceListener2<List<RentHouseCollectionData>>() {

                @Override
                public void onCompleted(List<RentHouseCollectionData> reSet, Object data) {
                    // The total arrives as a plain Object and is cast to int, so any value that is
                    // not an Integer throws ClassCastException here.
                    total = (int) data;
                    notifyHeadView((int) data);
                }

                @Override
                public void onSuccess(List<RentHouseCollectionData> result) {
                    // Both finish calls are made because this one callback serves both
                    // pull-to-refresh and load-more, whichever started the request.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    // An empty first page leaves edit mode and shows the empty view, whose click
                    // retries the same request.
                    if (result.isEmpty() && pageNum == 1) {
                        showEdit(false);
                        loadView.showEmpty(v -> {
                            loadView.showLoading();
                            initWithData();
                        });
                    } else {
                        // Only a first-page result replaces the list; later pages are appended to
                        // it.
                        if (pageNum == 1) {
                            data.clear();
                        }
                        data.addAll(result);
                        adapter.clearTagsCache();
                        adapter.notifyDataSetChanged();
                        // A short page means no further pages. With a pageSize of 10, 7 results
                        // turn auto load-more off, while exactly 10 leave it on. The next request
                        // then returns an empty later page, which falls through here and turns it
                        // off.
                        if (result.size() < pageSize) {
                            smartRefreshLayout.setEnableAutoLoadmore(false);
                        } else {
                            smartRefreshLayout.setEnableAutoLoadmore(true);
                        }
                        showEdit(true);
                        loadView.hide();
                    }
                }

                @Override
                public void onFailure(String message) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    hideActionMenuView();
                    // The error view's retry reloads the same page with the current pageNum.
                    loadView.showError(message, v -> {
                        loadView.showLoading();
                        initWithData();
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initWithUI() {
        dataService = new CollectionRentHouseDataService(this);
        adapter = new RentHouseCollectionAdapter(this, data);
        mRecyclerView.setAdapter(adapter);
        // Tapping an item opens the rental detail screen, passing the item's id and its list
        // position.
        adapter.setClick((v, viewType, position, item) -> {
            RentHouseCollectionData rentHouseCollection = (RentHouseCollectionData) item;
            ARouter.getInstance().build("/welvavio/rentHouseDetail")
                    .withString("id", rentHouseCollection.getId())
                    .withInt("position", position)
                    .navigation();
        });

        uq.id(R.id.btn_cancel).clicked(v -> {
            // With nothing selected, a toast is shown instead of the confirmation dialog.
            if (!adapter.getSelectItem().isEmpty()) {
                messageBox.confirm("是否取消关注所选的房源？", (dialog, which) -> {
                    // The selected values are sent in a single unfollow request, and the list is
                    // pruned only after the request succeeds.
                    new CollectionOldHouseDataService(getActivity()).cancelCollect(adapter.getSelectItem(), new DataService.OnDataServiceListener<String>() {

                        @Override
                        public void onSuccess(String result) {
                            int selectSize = adapter.getSelectItem().size();
                            int originalSize = data.size();
                            // Matches are removed from a copy so that data keeps its indexes while
                            // it is scanned. For example, 5 items with 2 selected take 5×2
                            // focus-id comparisons and leave 3 items in the copy.
                            List<RentHouseCollectionData> newOldData = new ArrayList<>();
                            newOldData.addAll(data);
                            for (int i = 0; i < originalSize; i++) {
                                RentHouseCollectionData oldHouseCollection = data.get(i);
                                for (int j = 0; j < selectSize; j++) {
                                    if (oldHouseCollection.getFocusId() == adapter.getSelectItem().get(j)) {
                                        newOldData.remove(oldHouseCollection);
                                    }
                                }
                            }
                            data.clear();
                            data.addAll(newOldData);
                            // Once every item has been removed, the cancel button is hidden and
                            // the empty view is shown with a retry.
                            if (data.size() == 0) {
                                uq.id(R.id.btn_cancel).visibility(View.GONE);
                                loadView.showEmpty(v -> {
                                    loadView.showLoading();
                                    initWithData();
                                });
                            }
                            adapter.clearTagsCache();
                            // The header count is set from the remaining local list size, not from
                            // the server total.
                            notifyHeadView(data.size());
                            adapter.notifyDataSetChanged();
                            showToast(result);
                        }

                        @Override
                        public void onFailure(String message) {
                            messageBox.error(message);
                        }
                    });
                });
            } else {
                showToast("请先选择需要取消关注的房源");
            }
        });
    }
}
