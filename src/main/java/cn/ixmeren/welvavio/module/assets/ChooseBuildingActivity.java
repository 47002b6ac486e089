/*
 * Lets the user pick a building for the estate named by the injected key, then hands the choice on
 * to the cell-number screen. initWithData fetches the building list through AssetsDataService and
 * shows it in a RecyclerView, with ULoadView showing the loading, empty and error states. Typing
 * in the building field shows the list and starts a debounce in lazyLoad, which reloads once
 * typing stops. The keyboard search action filters the loaded list locally. Choosing an item or
 * pressing submit opens the cell-number route for a result, and the unit number that comes back is
 * returned to this screen's caller. hasLazy is shared by the debounce worker and initWithData, and
 * loads are skipped while it is set.
 */
package cn.ixmeren.welvavio.module.assets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.ixmeren.common.util.Utils;
import cn.ixmeren.common.widget.UToast;
import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.AssetsDataService;
import cn.ixmeren.welvavio.models.BuildingsInfoData;
import cn.ixmeren.welvavio.module.assets.adapter.BuildingAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Launchers build this route path and may pass a "key" extra, which becomes both the request's Key
 * parameter and the fallback estate name.
 */
@Route(path = "/welvavio/chooseBuilding")
public class ChooseBuildingActivity extends ToolbarActivity {

    private RecyclerView mRecyclerView;
    BuildingAdapter adapter;
    /**
     * Holds the full list from successful loads. The adapter starts out sharing it, searchData
     * swaps in a filtered copy, and a blank field restores this list.
     */
    List<BuildingsInfoData> data = new ArrayList<>();

    ILoadVew loadVew;
    private AssetsDataService dataService;

    SmartRefreshLayout smartRefreshLayout;
    /**
     * Size of the last non-empty result only, not a running total. onLoadmore compares it with
     * pageSize to decide whether another page exists.
     */
    int total = 0;
    /**
     * The last tapped item. Submit reuses its estate and building names only while the field text
     * still equals its building name.
     */
    private BuildingsInfoData selectedData;
    @Autowired
    String key;
    public static final String SELECTED_UNIT_NUMBER = "selectedUnitNumber";
    public static final int REQUEST_CODE_BUILDING = 100;
    private static final int DEF_LAZY_TIME = 500;
    /**
     * True from the moment lazyLoad starts a countdown until its worker finishes. It is volatile
     * because the worker thread writes it and the UI thread reads it.
     */
    private volatile boolean hasLazy;
    /**
     * Milliseconds left in the debounce countdown. Each keystroke resets it to 500, and it is read
     * and written only through the synchronized accessors because two threads touch it.
     */
    private int lazyTime = DEF_LAZY_TIME;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initWithData, because the request sends key.
        ARouter.getInstance().inject(this);
        loadUI(R.layout.act_choose_building);
        setToolbarTitle("楼栋号");
        // 初始化UI
        initWithUI();
        //加载数据
        initWithData();
    }

    /**
     * 加载数据
     */
    protected void initWithData() {
        // While a debounce is pending, the load is skipped. The worker calls initWithData itself
        // once the countdown ends, so the load still happens.
        if(hasLazy) {
            return;
        }
        loadVew.showLoading();
        new UToast(this).gravity(Gravity.CENTER).duration(600)
                .message("搜索中...")
                .setParams(Utils.getDip2(this, 120F).intValue(), Utils.getDip2(this, 120F).intValue())
                .show();
        Map<String, Object> params = new HashMap<>();
        params.put("Key", key);
        dataService.getBuildingList(params, new DataService.OnDataServiceListener<List<BuildingsInfoData>>() {
            @Override
            public void onSuccess(List<BuildingsInfoData> result) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                // An empty result leaves data unchanged and shows the empty view, whose click
                // handler retries the same request.
                if (result.isEmpty()) {
                    loadVew.showEmpty(v -> {
                        loadVew.showLoading();
                        initWithData();
                    });
                } else {
                    // Page 1 replaces the list and later pages append to it. For example, with
                    // pageSize 20 a 20-item result keeps load-more going, while a 7-item result
                    // makes the next load-more report that there is nothing more.
                    if (pageNum == 1) {
                        data.clear();
                    }
                    total = result.size();
                    data.addAll(result);
                    adapter.notifyDataSetChanged();
                    loadVew.hide();
                }
            }

            @Override
            public void onFailure(String msg) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                loadVew.showError(msg, v -> {
                    loadVew.showLoading();
                    initWithData();
                });
            }
        });
    }

    /**
     * 初始化UI
     */
    protected void initWithUI() {

        // The service must exist before initWithData runs, which is why onCreate calls initWithUI
        // first.
        dataService = new AssetsDataService(this);

        mRecyclerView = findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        adapter = new BuildingAdapter(this, data);
        mRecyclerView.setAdapter(adapter);
        adapter.setClick((view, position, id, t) -> {
            selectedData = t;
            // Putting the name into the field fires the text watcher, which schedules a debounced
            // reload.
            uq.id(R.id.edt_building).text(t.getBuildingName());
            InputMethodManager imm = (InputMethodManager) uq.id(R.id.txv_submit).getTextView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(uq.id(R.id.txv_submit).getTextView().getApplicationWindowToken(), 0);
            }
            ARouter.getInstance().build("/welvavio/chooseCellNumber")
                    .withString("estateName", selectedData.getEstateName())
                    .withString("buildingName", selectedData.getBuildingName())
                    .navigation(getActivity(), REQUEST_CODE_BUILDING);
        });

        smartRefreshLayout = findView(R.id.refreshLayout);

        // Both gestures start out disabled, so these listeners fire only after some code turns
        // them on. onLoadmore itself enables load-more in the no-more case.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadmore(false);

        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                initWithData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // When the last result was shorter than a page, no further page exists. The
                // indicators are stopped, auto load-more is turned off and a "no more" toast is
                // shown instead of a request.
                if (total < pageSize) {
                    smartRefreshLayout.setEnableLoadmore(true);
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    smartRefreshLayout.setEnableAutoLoadmore(false);
                    showToast(getString(R.string.load_more_no_more));
                } else {
                    pageNum++;
                    initWithData();
                }
            }
        });

        // Wraps the list so loading, empty and error views can replace it. It is created before
        // any load because initWithData runs only after initWithUI returns.
        loadVew = new ULoadView(mRecyclerView);

        uq.id(R.id.txv_submit).clicked(v -> {
            InputMethodManager imm = (InputMethodManager) uq.id(R.id.txv_submit).getTextView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(uq.id(R.id.txv_submit).getTextView().getApplicationWindowToken(), 0);
            }
            if (!TextUtils.isEmpty(uq.id(R.id.edt_building).getEditText().getText().toString().trim())) {
                // While the field still holds a tapped item's name, its estate and building names
                // are sent. Otherwise the typed text is sent with key as the estate name.
                if (selectedData != null && TextUtils.equals(selectedData.getBuildingName(), uq.id(R.id.edt_building).text())) {
                    ARouter.getInstance().build("/welvavio/chooseCellNumber")
                            .withString("estateName", selectedData.getEstateName())
                            .withString("buildingName", selectedData.getBuildingName())
                            .navigation(getActivity(), REQUEST_CODE_BUILDING);
                } else {
                    ARouter.getInstance().build("/welvavio/chooseCellNumber")
                            .withString("estateName", key)
                            .withString("buildingName", uq.id(R.id.edt_building).text().trim())
                            .navigation(getActivity(), REQUEST_CODE_BUILDING);
                }
            } else {
                // A blank or whitespace-only field does not navigate; the user is asked to enter a
                // building number.
                showToast("请输入楼栋号");
            }
        });
        uq.id(R.id.edt_building).getEditText().setOnEditorActionListener(new OnEditorActionListenerImpl());
        uq.id(R.id.edt_building).getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field hides the list. Any other change shows it and restarts the
                // countdown at 500 ms.
                if(TextUtils.isEmpty(s.toString())) {
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    setLazyTime(DEF_LAZY_TIME);
                    lazyLoad();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A blank field puts the full list back in the adapter, undoing any filter that
                // searchData applied.
                if (TextUtils.isEmpty(uq.id(R.id.edt_building).text().trim())) {
                    adapter.setDataList(data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Debounce for typing: only the first call starts a worker, and later keystrokes just reset
     * lazyTime. The worker takes 100 off every 100 ms sleep (500, 400, … 0), so it ends about 500
     * ms after the last keystroke.
     */
    private void lazyLoad() {
        if(hasLazy) {
            return;
        }
        hasLazy = true;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            while (getLazyTime() > 0) {
                setLazyTime(getLazyTime() - 100);
                Utils.sleep(100L);
            }
            // The flag is cleared before posting to the UI thread, so initWithData's guard lets
            // the load through.
            hasLazy = false;
            runOnUiThread(() -> {
                // By now the user may have cleared the field, so the load runs only if text
                // remains.
                if(!TextUtils.isEmpty(uq.id(R.id.edt_building).getEditText().getText().toString().trim())) {
                    initWithData();
                }
            });
        });
        // shutdown lets the submitted task run to the end and then ends that thread. Each debounce
        // gets its own executor.
        executor.shutdown();
    }

    private synchronized int getLazyTime() {
        return lazyTime;
    }

    private synchronized void setLazyTime(int lazyTime) {
        this.lazyTime = lazyTime;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from the cell-number request are passed on. The unit number sent under
        // SELECTED_UNIT_NUMBER is returned to this screen's caller as "selectedAddress", and the
        // screen closes.
        if (RESULT_OK == resultCode) {
            if (REQUEST_CODE_BUILDING == requestCode) {
                Intent result = new Intent();
                result.putExtra("selectedAddress", data.getStringExtra(SELECTED_UNIT_NUMBER));
                setResult(RESULT_OK, result);
                finish();
            }
        }
    }

    /**
     * 搜索数据
     */
    private void searchData() {
        if (TextUtils.isEmpty(uq.id(R.id.edt_building).text().trim())) {
            adapter.setDataList(data);
            adapter.notifyDataSetChanged();
        } else {
            // Filters only the loaded data, with a case-sensitive substring match on the building
            // name; for example, "3" matches both "3栋" and "13栋".
            List<BuildingsInfoData> tips = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getBuildingName().contains(uq.id(R.id.edt_building).text().trim())) {
                    tips.add(data.get(i));
                }
            }
            adapter.setDataList(tips);
            adapter.notifyDataSetChanged();
        }
    }

    protected class OnEditorActionListenerImpl implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action is handled, and the filter runs only when the input method
            // reports active. Returning true consumes the search action, and other actions return
            // false so default handling applies.
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        searchData();
                    }
                    return true;
            }
            return false;
        }
    }
}
