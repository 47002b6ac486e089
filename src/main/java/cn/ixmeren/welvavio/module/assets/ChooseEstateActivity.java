/*
 * Screen for picking a residential estate by name and returning it to the caller as a result.
 * Typing in the search field schedules a debounced search: lazyLoad counts a shared delay down on
 * a worker thread, then initWithData queries AssetsDataService on the UI thread and fills the
 * adapter's list. Picking a row returns that EstateData under SELECTED_ESTATE, while the submit
 * button returns a new EstateData holding only the typed name.
 */
package cn.ixmeren.welvavio.module.assets;

import android.app.Activity;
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
import cn.ixmeren.welvavio.models.EstateData;
import cn.ixmeren.welvavio.module.assets.adapter.EstateAdapter;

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

@Route(path = "/welvavio/chooseEstate")
public class ChooseEstateActivity extends ToolbarActivity {

    /**
     * Intent extra key under which the chosen EstateData is put into the result Intent.
     */
    public static final String SELECTED_ESTATE = "selectedEstate";
    /**
     * Filled by ARouter injection in onCreate from the launching Intent, then used as the initial
     * text of the search field.
     */
    @Autowired
    String estateName;
    /**
     * True while a countdown is pending; the worker thread writes it and the UI thread reads it,
     * hence volatile. While it is true, both lazyLoad and initWithData return at once.
     */
    private volatile boolean hasLazy; // 是否延迟加载
    /**
     * Backing list shared with the adapter; it is changed in place and then notifyDataSetChanged
     * is called.
     */
    @SuppressWarnings("unchecked")
    List<EstateData> data = new ArrayList();
    /* 下拉刷新 */
    SmartRefreshLayout smartRefreshLayout;
    /*
     * 适配器
     */
    EstateAdapter adapter;
    /*
     * 总数
     */
    int total = 0;
    /**
     * 数据装载
     */
    private AssetsDataService dataService;

    /**
     * 加载器
     */
    ILoadVew loadVew;

    private RecyclerView mRecyclerView;

    /**
     * 默认数据加载等待时间
     */
    private static final int DEF_LAZY_TIME = 500;

    /**
     * 延迟加载时间
     */
    private int lazyTime = DEF_LAZY_TIME;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initWithUI, which copies estateName into the search field.
        ARouter.getInstance().inject(this);

        loadUI(R.layout.act_choose_estate);
        setToolbarTitle("小区名称");

        initWithUI();
    }

    /**
     * Requests one page for the trimmed search text, sending the inherited pageNum and pageSize as
     * Index and Size. In the listener, page 1 replaces the list, later pages append, and total
     * keeps the size of the latest page for onLoadmore.
     */
    protected void initWithData() {
        //在延迟加载过程中不再加载
        if (hasLazy){
            return;
        }

        if (TextUtils.isEmpty(uq.id(R.id.edt_estate).text().trim())) {
            showToast("请输入小区名称");
            return;
        }
        loadVew.showLoading();

        // Centered 600 ms toast of 120 by 120 dip, shown alongside the load view's spinner.
        new UToast(ChooseEstateActivity.this)
                .gravity(Gravity.CENTER)
                .duration(600)
                .message("搜索中...")
                .setParams(Utils.getDip2(this, 120).intValue(), Utils.getDip2(this, 120).intValue())
                .show();

        Map<String, Object> params = new HashMap<>();

        params.put("Index", pageNum);
        params.put("Size", pageSize);

        params.put("key", uq.id(R.id.edt_estate).text().trim());

        dataService.getEstateList(params, new DataService.OnDataServiceListener<List<EstateData>>() {
            @Override
            public void onSuccess(List<EstateData> result) {

                ChooseEstateActivity.this.smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();

                // An empty page shows the empty view, whose click reruns the same query; the list
                // itself is left as it was.
                if (result.isEmpty()) {
                    loadVew.showEmpty(v -> {
                        loadVew.showLoading();
                        initWithData();
                    });
                } else {

                    if (pageNum == 1) {
                        data.clear();
                    }

                    // Size of this page only, not a running count; e.g. a 7-item page sets total
                    // to 7.
                    total = result.size();
                    data.addAll(result);

                    adapter.notifyDataSetChanged();

                    loadVew.hide();
                }
            }

            @Override
            public void onFailure(String error) {

                ChooseEstateActivity.this.smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();

                // The error view shows the service's message and retries the same query on click.
                loadVew.showError(error, v -> {
                    loadVew.showLoading();
                    initWithData();
                });
            }
        });
    }

    protected void initWithUI() {
        // Set before the TextWatcher is added below, so the preset name fills the field without
        // starting a search.
        uq.id(R.id.edt_estate).text(estateName);

        dataService = new AssetsDataService(this);

        mRecyclerView = findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        adapter = new EstateAdapter(this, data);
        mRecyclerView.setAdapter(adapter);
        // A row click casts the row object to EstateData, returns it under SELECTED_ESTATE with
        // RESULT_OK and closes the screen.
        adapter.setClick((v, groupPosition, childPosition, ob) -> {
            EstateData estateData = (EstateData) ob;
            Intent intent = new Intent();
            intent.putExtra(SELECTED_ESTATE, estateData);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        smartRefreshLayout = findView(R.id.refreshLayout);

        // Pull-to-refresh and load-more both start disabled, so the listener below only acts once
        // they are enabled.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadmore(false);

        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                initWithData();

            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // A page shorter than pageSize means no more rows: e.g. if pageSize were 20 and
                // the last page held 12, total is 12, so a no-more toast is shown instead of
                // requesting the next page.
                if (total < pageSize) {
                    smartRefreshLayout.setEnableLoadmore(true);
                    ChooseEstateActivity.this.smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    smartRefreshLayout.setEnableAutoLoadmore(false);
                    showToast(getString(R.string.load_more_no_more));
                    return;
                }

                ++pageNum;
                initWithData();
            }
        });

        // Created before the TextWatcher is attached, so loadVew exists before any search can use
        // it.
        loadVew = new ULoadView(mRecyclerView);

        uq.id(R.id.txv_submit).clicked(v -> {
            InputMethodManager imm =
                    (InputMethodManager) uq.id(R.id.txv_submit).getTextView().getContext()
                            .getSystemService(INPUT_METHOD_SERVICE);
            // The keyboard is hidden only if the input method is active.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(uq.id(R.id.txv_submit).getTextView().getApplicationWindowToken(), 0);
            }


            // A non-empty typed name is returned as a new EstateData with an empty address, so a
            // name absent from the results can still be chosen.
            if (!TextUtils.isEmpty(uq.id(R.id.edt_estate).getText().toString().trim())) {
                EstateData estateData = new EstateData();
                estateData.setName(uq.id(R.id.edt_estate).getText().toString().trim());
                estateData.setAddress("");
                Intent intent = new Intent();
                intent.putExtra(ChooseEstateActivity.SELECTED_ESTATE, estateData);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                showToast("请输入小区名称");
            }
        });
        uq.id(R.id.edt_estate).getEditText().setOnEditorActionListener(new OnEditorActionListenerImpl());
        uq.id(R.id.edt_estate).getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field hides the list and schedules no search; any other change
                // resets the delay to 500 ms and starts a countdown if none is running.
                if (TextUtils.isEmpty(s.toString())) {
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    setLazyTime(DEF_LAZY_TIME);
                    lazyLoad();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Debounces searches: each keystroke resets lazyTime to 500 while one worker counts it down by
     * 100 per 100 ms step, so the search fires about 500 ms after the last keystroke. E.g. keys at
     * 0 ms and 300 ms: the second reset stretches the countdown to end near 800 ms, and one search
     * runs.
     */
    private void lazyLoad() {
        if (hasLazy) {
            return;
        }
        hasLazy = true;
        // A fresh single-thread executor per countdown; shutting it down right after submit lets
        // the queued task finish and then the thread ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            while (getLazyTime() > 0) {
                setLazyTime(getLazyTime() - 100);
                Utils.sleep(100);
            }
            // Cleared before posting to the UI thread so that the hasLazy guard in initWithData
            // lets this search through.
            hasLazy = false;

            runOnUiThread(() -> {
                // Rechecks the field, since the user may have cleared it during the countdown.
                if(!TextUtils.isEmpty(uq.id(R.id.edt_estate).getEditText().getText().toString()))
                initWithData();
            });
        });
        executor.shutdown();
    }

    /**
     * Handles the keyboard's search key by hiding the keyboard and searching, but only when the
     * input method reports active; returns true to consume the search action and false to pass
     * other actions on.
     */
    protected class OnEditorActionListenerImpl implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm =
                        (InputMethodManager) v.getContext()
                                .getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    initWithData();
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Synchronized because the UI thread resets lazyTime while the worker thread decrements it.
     */
    private synchronized int getLazyTime() {
        return this.lazyTime;
    }


    private synchronized void setLazyTime(int lazyTime) {
        this.lazyTime = lazyTime;
    }
}
