/*
 * Lets the user pick or type a door number within one estate, building and unit, and hands it back
 * to the calling activity as the "selectedDoorNumber" result extra. onCreate injects the route
 * extras, builds the list, input box and submit button, then loads the unit's door numbers through
 * AssetsDataService into the shared data list. Typing in the edit box resets a countdown. Once it
 * has run out, lazyLoad reloads that full list. The keyboard's search action filters data locally
 * by substring. Tapping a row or pressing submit sets RESULT_OK and finishes.
 */
package cn.ixmeren.welvavio.module.assets;

import android.app.Activity;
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
import cn.ixmeren.welvavio.module.assets.adapter.DoorNumberAdapter;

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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Route(path = "/welvavio/chooseDoorNumber")
public class ChooseDoorNumberActivity extends ToolbarActivity {

    SmartRefreshLayout smartRefreshLayout;
    ILoadVew loadVew;
    DoorNumberAdapter adapter;
    /**
     * Holds every door number fetched so far. The adapter is built on this list, and searchData
     * falls back to it when the query is empty.
     */
    List<BuildingsInfoData> data = new ArrayList<>();
    /**
     * Size of the most recent non-empty page; onLoadmore compares it with pageSize to decide
     * whether another page can exist.
     */
    int total = 0;
    private RecyclerView mRecyclerView;
    private AssetsDataService dataService;
    /**
     * Set only by a row tap; when it is non-null, submit returns its number instead of building
     * one from the typed text.
     */
    private BuildingsInfoData selectedDate;
    @Autowired
    String estateName;
    @Autowired
    String buildingName;
    @Autowired
    String unitsName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initWithData, because the request parameters are read from the three
        // injected fields.
        ARouter.getInstance().inject(this);
        loadUI(R.layout.act_choose_door_number);
        setToolbarTitle("门牌号");
        // Creates dataService, loadVew and the adapter, which initWithData dereferences, so it has
        // to come first.
        initWithUI();
        initWithData();
    }

    protected void initWithData() {
        // While a typing countdown is pending, loads are skipped; the worker calls this method
        // again once the countdown ends.
        if (hasLazy) return;
        loadVew.showLoading();
        new UToast(this).gravity(Gravity.CENTER).duration(600).message("搜索中...").setParams(Utils.getDip2(this, 120.0F).intValue(), Utils.getDip2(this, 120.0F).intValue()).show();
        HashMap<String, Object> params = new HashMap<>();
        // The typed text is not sent, so the server returns the unit's whole list and narrowing by
        // query happens only in searchData.
        params.put("BuildingName", buildingName);
        params.put("EstateName", estateName);
        params.put("UnitsName", unitsName);
        dataService.getDoorNumberList(params, new DataService.OnDataServiceListener<List<BuildingsInfoData>>() {
            @Override
            public void onSuccess(List<BuildingsInfoData> list) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                // An empty reply shows the empty view whose retry re-requests, and it leaves total
                // and data as they were.
                if (list.isEmpty()) {
                    loadVew.showEmpty(view -> {
                        loadVew.showLoading();
                        initWithData();
                    });
                } else {
                    // pageNum comes from the base class; the first page replaces existing rows and
                    // later pages append to them.
                    if (pageNum == 1) {
                        data.clear();
                    }
                    total = list.size();
                    data.addAll(list);
                    adapter.notifyDataSetChanged();
                    loadVew.hide();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                loadVew.showError(errorMsg, view -> {
                    loadVew.showLoading();
                    initWithData();
                });
            }
        });
    }

    protected void initWithUI() {
        dataService = new AssetsDataService(this);

        mRecyclerView = (RecyclerView) findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        adapter = new DoorNumberAdapter(this, data);
        mRecyclerView.setAdapter(adapter);
        // A tap echoes the number into the edit box, hides the keyboard and returns that number at
        // once, without waiting for submit.
        adapter.setClick((view, position, row, item) -> {
            selectedDate = (BuildingsInfoData) item;
            uq.id(R.id.edt_door_number).text(selectedDate.getNumber());
            InputMethodManager imm = (InputMethodManager) uq.id(R.id.txv_submit).getTextView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(uq.id(R.id.txv_submit).getTextView().getApplicationWindowToken(), 0);
            }
            Intent intent = new Intent();
            intent.putExtra("selectedDoorNumber", selectedDate.getNumber());
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        // Both gestures start out disabled, so this listener runs only if a gesture is enabled
        // later, as onLoadmore itself does for load-more.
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
                // A page shorter than pageSize is taken as the last one. For example, with a
                // pageSize of 20 and a last page of 7 rows, no further request is made and a
                // no-more toast is shown.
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
        loadVew = new ULoadView(mRecyclerView);

        //提交
        uq.id(R.id.txv_submit).clicked(view -> {
            InputMethodManager imm = (InputMethodManager) uq.id(R.id.txv_submit).getTextView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(uq.id(R.id.txv_submit).getTextView().getApplicationWindowToken(), 0);
            }
            // Blank or whitespace-only input is rejected with a prompt and nothing is returned.
            if (!TextUtils.isEmpty(uq.id(R.id.edt_door_number).text().trim())) {
                Intent intent = new Intent();
                if (selectedDate != null) {
                    intent.putExtra("selectedDoorNumber", selectedDate.getNumber());
                } else {
                    // Without a tapped row the result is the plain concatenation of the names and
                    // the trimmed input, with no separators; estate "A", building "3", unit "2"
                    // and input "101" give "A32101".
                    intent.putExtra("selectedDoorNumber", estateName + buildingName + unitsName + uq.id(R.id.edt_door_number).text().trim());
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                showToast("请输入门牌号");
            }
        });

        uq.id(R.id.edt_door_number).getEditText().setOnEditorActionListener(new OnEditorActionListenerImpl());
        uq.id(R.id.edt_door_number).getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box hides the list; any non-empty text restarts the 500 ms
                // countdown so that a burst of keystrokes causes one reload.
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
                // Restores the full unfiltered list whenever the trimmed text is empty, undoing an
                // earlier searchData filter.
                if (TextUtils.isEmpty(uq.id(R.id.edt_door_number).text().trim())) {
                    adapter.setDataList(data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    protected class OnEditorActionListenerImpl implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                // Local filtering runs only when the input method reports it is active; the action
                // is consumed either way so the editor takes no default action.
                case EditorInfo.IME_ACTION_SEARCH:
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        searchData();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }

    private static final int DEF_LAZY_TIME = 500;
    /**
     * Volatile because the worker thread clears it while the UI thread reads it in initWithData
     * and lazyLoad.
     */
    private volatile boolean hasLazy;
    private int lazyTime = DEF_LAZY_TIME;

    private void lazyLoad() {
        // A countdown already running is not restarted; the text watcher instead pushes it back
        // through setLazyTime.
        if (hasLazy) return;
        // Set before the worker starts; initWithData() and further lazyLoad() calls return early
        // until it is cleared.
        hasLazy = true;
        // A fresh single-thread executor for each countdown; shutdown after submit still runs the
        // queued task and then lets the thread end.
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(() -> {
            // Counts down in 100 ms steps, so a reset from the UI thread extends the wait. Typing
            // at 0 ms and again at 300 ms sets the value back to 500, and the loop ends near 800
            // ms.
            while (getLazyTime() > 0) {
                setLazyTime(getLazyTime() - 100);
                Utils.sleep(100);
            }
            // Cleared before posting to the UI thread so that the initWithData call below is not
            // blocked by its own guard.
            hasLazy = false;
            runOnUiThread(() -> {
                // Rechecks the box, because the user may have cleared it while the countdown was
                // running.
                if (!TextUtils.isEmpty(uq.id(R.id.edt_door_number).getEditText().getText().toString()))
                    initWithData();
            });
        });
        service.shutdown();
    }

    /**
     * Synchronized because the worker thread decrements the value while the UI thread resets it.
     */
    private synchronized int getLazyTime() {
        return lazyTime;
    }

    private synchronized void setLazyTime(int time) {
        lazyTime = time;
    }

    private void searchData() {
        if (TextUtils.isEmpty(uq.id(R.id.edt_door_number).text().trim())) {
            adapter.setDataList(data);
            adapter.notifyDataSetChanged();
        } else {
            List<BuildingsInfoData> list = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                // Case-sensitive substring match of each number against the trimmed query, keeping
                // data's order; the trimmed text is reread for every row.
                if (data.get(i).getNumber().contains(uq.id(R.id.edt_door_number).text().trim())) {
                    list.add(data.get(i));
                }
            }
            adapter.setDataList(list);
            adapter.notifyDataSetChanged();
        }
    }
}
