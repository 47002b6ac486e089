/*
 * Shows the user's followed second-hand houses as a paged list, with the list, page counters and
 * total held in fields shared with the base activity. initWithUI builds the data service and
 * adapter that initWithData relies on. initWithData fetches one page, then either replaces or
 * extends the shared list and refreshes the adapter. A separate callback reports the overall total
 * for the header. The cancel button sends the selected focus ids to the service and, once the
 * server confirms, removes the matching items locally.
 */
package cn.ixmeren.welvavio.module.collection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.data_service.CollectionOldHouseDataService;
import cn.ixmeren.welvavio.models.OldHouseCollectionData;
import cn.ixmeren.welvavio.module.collection.adapter.OldHouseCollectionAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/welvavio/collectionOld", extras = 1)
public class OldHouseCollectionActivity extends BaseCollectionActivity<OldHouseCollectionData> {

    /**
     * Assigned only in initWithUI, so initWithData must not run before it or this is still null.
     */
    private CollectionOldHouseDataService dataService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("我关注的二手房");
    }

    @Override
    protected void initWithData() {
        JSONObject param;
        try {
            param = new JSONObject();
            // Index and Size come from the base activity's pageNum and pageSize, so whoever
            // changes pageNum decides which page this request fetches.
            param.put("Index", pageNum);
            param.put("Size", pageSize);
            dataService.getCollectionData(param, new DataService.OnDataServiceListener2<List<OldHouseCollectionData>>() {

                @Override
                public void onSuccess(List<OldHouseCollectionData> result) {
                    // Both spinners are finished because either a pull-to-refresh or a load-more
                    // may have started this request.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    // An empty first page shows the empty view, whose retry reloads the current
                    // pageNum.
                    if (result.isEmpty() && OldHouseCollectionActivity.this.pageNum == 1) {
                        showEdit(false);
                        loadView.showEmpty(v -> {
                            loadView.showLoading();
                            initWithData();
                        });
                    } else {
                        // Page 1 replaces the list and later pages append, so stale items survive
                        // only if pageNum is not reset to 1 on refresh.
                        if (OldHouseCollectionActivity.this.pageNum == 1) {
                            OldHouseCollectionActivity.this.data.clear();
                        }
                        OldHouseCollectionActivity.this.data.addAll(result);
                        // The adapter's tag cache is cleared before notifying, since items at
                        // existing positions may now be different houses.
                        adapter.clearTagsCache();
                        adapter.notifyDataSetChanged();
                        // A short page is treated as the last one: with pageSize 10, a result of 7
                        // turns auto load-more off, while 10 leaves it on.
                        if (result.size() < OldHouseCollectionActivity.this.pageSize) {
                            smartRefreshLayout.setEnableAutoLoadmore(false);
                        } else {
                            smartRefreshLayout.setEnableAutoLoadmore(true);
                        }
                        showEdit(true);
                        loadView.hide();
                    }
                }

                @Override
                public void onFailure(String error) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    // On failure the list is left as it was and the action menu is hidden behind
                    // the error view.
                    hideActionMenuView();
                    loadView.showError(error, v -> {
                        loadView.showLoading();
                        initWithData();
                    });
                }

                @Override
                public void onCompleted(List<OldHouseCollectionData> result, Object object) {
                    // The object is cast to Integer, so the service must pass the overall count
                    // here; a null or other type would fail at this cast.
                    OldHouseCollectionActivity.this.total = (Integer) object;
                    notifyHeadView(OldHouseCollectionActivity.this.total);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initWithUI() {
        dataService = new CollectionOldHouseDataService(this);

        adapter = new OldHouseCollectionAdapter(this, data);
        mRecyclerView.setAdapter(adapter);
        // Tapping an item opens the house detail, passing the item's id and its list position.
        adapter.setClick((sender, id, position, model) -> {
            ARouter.getInstance()
                    .build("/welvavio/usedHouseDetail")
                    .withString("id", ((OldHouseCollectionData)model).getId())
                    .withInt("position",position)
                    .navigation();
        });
        uq.id(R.id.btn_cancel).clicked(v -> {
            // An empty selection shows a toast and sends no request.
            if (!adapter.getSelectItem().isEmpty()) {
                messageBox.confirm("是否取消关注所选的房源？", (dialog, which) -> {
                    dataService.cancelCollect(adapter.getSelectItem(), new DataService.OnDataServiceListener<String>() {
                        @Override
                        public void onSuccess(String result) {
                            int num = adapter.getSelectItem().size();
                            int total = data.size();
                            // Removals go into a copy so the loop can keep indexing the unchanged
                            // data list.
                            List<OldHouseCollectionData> result2 = new ArrayList<>();
                            result2.addAll(data);
                            // Drop every item whose focus id was among the cancelled selection
                            for (int i = 0; i < total; ++i) {
                                OldHouseCollectionData data2 = data.get(i);
                                for (int j = 0; j < num; ++j) {
                                    if (data2.getFocusId() == adapter.getSelectItem().get(j)) {
                                        result2.remove(data2);
                                    }
                                }
                            }
                            data.clear();
                            data.addAll(result2);
                            // When nothing remains, the cancel button is hidden and the empty view
                            // offers a reload.
                            if (data.size() == 0) {
                                uq.id(R.id.btn_cancel).visibility(View.GONE);
                                loadView.showEmpty(v -> {
                                    loadView.showLoading();
                                    initWithData();
                                });
                            }
                            adapter.clearTagsCache();
                            // After a cancel the header shows the count of loaded items left, not
                            // the server total from onCompleted.
                            notifyHeadView(data.size());
                            adapter.notifyDataSetChanged();
                            showToast(result);
                        }

                        @Override
                        public void onFailure(String error) {
                            // On failure nothing is removed locally and the selection is kept.
                            messageBox.error(error);
                        }
                    });
                });
            } else {
                showToast("请先选择需要取消关注的房源");
            }
        });
    }
}
