/*
 * Shows the paged list of followed new-house listings on top of BaseCollectionActivity, which
 * supplies the shared data list, adapter field, refresh layout, load view and paging counters.
 * initWithUI creates the data service and adapter, routes item clicks to the detail screen, and
 * wires the cancel button to a confirm-then-unfollow flow that prunes the local list. initWithData
 * requests the current page and merges the result into the shared list. It uses the data service
 * created in initWithUI, so initWithUI must run before it.
 */
package cn.ixmeren.welvavio.module.collection;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.data_service.CollectionNewHouseDataService;
import cn.ixmeren.welvavio.data_service.CollectionOldHouseDataService;
import cn.ixmeren.welvavio.models.NewHouseCollectionData;
import cn.ixmeren.welvavio.module.collection.adapter.NewHouseCollectionAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/welvavio/collectionNew", extras = 1)
public class NewHouseCollectionActivity extends BaseCollectionActivity<NewHouseCollectionData> {
    /**
     * Data service
     */
    private CollectionNewHouseDataService dataService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("我关注的新房");
    }

    @Override
    protected void initWithData() {
        try {
            JSONObject query = new JSONObject();
            // Page index and page size come from the base class's pageNum and pageSize counters.
            query.put("Index", pageNum);
            query.put("Size", pageSize);
            dataService.getNewHouseCollectionList(query, new DataService.OnDataServiceListener2<List<NewHouseCollectionData>>() {
                @Override
                public void onCompleted(List<NewHouseCollectionData> houseSourceData, Object params) {
                    // The total count arrives as the untyped params argument and is cast to int
                    // for the header.
                    total = (int) params;
                    notifyHeadView(total);
                }

                @Override
                public void onSuccess(List<NewHouseCollectionData> collectionNewHouseDatas) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    // An empty first page means nothing is followed, so editing is hidden and the
                    // empty view retries the load. An empty later page falls through to the else
                    // branch, appending nothing.
                    if (collectionNewHouseDatas.isEmpty() && pageNum == 1) {
                        showEdit(false);
                        loadView.showEmpty(v -> {
                            loadView.showLoading();
                            initWithData();
                        });
                    } else {
                        showEdit(true);
                        // Page 1 replaces the list as a refresh does, while later pages append to
                        // it.
                        if (pageNum == 1) {
                            data.clear();
                        }
                        data.addAll(collectionNewHouseDatas);
                        // The tag cache is cleared each time the list contents change, before the
                        // adapter is notified.
                        adapter.clearTagsCache();
                        adapter.notifyDataSetChanged();
                        // A short page marks the end of the list. For example, with a pageSize of
                        // 10, a reply of 7 items turns off auto load-more.
                        if (collectionNewHouseDatas.size() < pageSize) smartRefreshLayout.setEnableAutoLoadmore(false);
                        loadView.hide();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    // Both are finished because either a refresh or a load-more may be pending.
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    loadView.showError(errorMessage, v -> {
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
        dataService = new CollectionNewHouseDataService(this);

        adapter = new NewHouseCollectionAdapter(this, data);
        mRecyclerView.setAdapter(adapter);

        // Opens the detail route with the listing's id and its row position.
        adapter.setClick((v1, v2, position, item) -> ARouter.getInstance().build("/welvavio/newHouseDetail")
                .withString("id", ((NewHouseCollectionData) item).getId())
                .withInt("position", position)
                .navigation());

        uq.id(R.id.btn_cancel).clicked(v -> {
            // Nothing selected means no request is sent, only a prompt is shown.
            if (adapter.getSelectItem().isEmpty()) {
                showToast("请先选择需要取消关注的房源");
            } else {
                messageBox.confirm("是否取消关注所选的房源？", (dialog, which) -> {
                    // The adapter's current selection is sent for cancellation.
                    new CollectionOldHouseDataService(getActivity()).cancelCollect(adapter.getSelectItem(), new DataService.OnDataServiceListener<String>() {
                        @Override
                        public void onSuccess(String message) {
                            int selected = adapter.getSelectItem().size();
                            int srcLen = data.size();

                            // Removal happens on a copy so data keeps stable indexes during the
                            // scan. For example, focus ids 1, 2 and 3 with selection [2] leave 1
                            // and 3.
                            List<NewHouseCollectionData> newData = new ArrayList<>();
                            newData.addAll(data);
                            for (int i = 0; i < srcLen; i++) {
                                NewHouseCollectionData item = data.get(i);
                                for (int j = 0; j < selected; j++) {
                                    if (item.getFocusId() == adapter.getSelectItem().get(j)) {
                                        newData.remove(item);
                                    }
                                }
                            }
                            data.clear();
                            data.addAll(newData);

                            // Once the last item is removed, the cancel button is hidden and the
                            // empty view offers a reload.
                            if (data.size() == 0) {
                                uq.id(R.id.btn_cancel).visibility(View.GONE);
                                loadView.showEmpty(v1 -> {
                                    loadView.showLoading();
                                    initWithData();
                                });
                            }
                            adapter.clearTagsCache();
                            // The header shows the locally remaining count rather than a server
                            // total.
                            notifyHeadView(data.size());
                            adapter.notifyDataSetChanged();
                            showToast(message);
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            messageBox.error(errorMessage);
                        }
                    });
                });
            }
        });
    }
}
