/*
 * Lets the user pick a unit within a building named by estate and building, then opens door-number
 * selection and passes the chosen door number back to its own caller. After router injection, the
 * UI is wired and the unit list is fetched into a shared list that the adapter displays. Typing in
 * the unit field delays a refetch through a background countdown, and the keyboard search key
 * filters the loaded list locally. A tap or a submit opens the door-number screen for a result,
 * and that result becomes this screen's result.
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
import cn.ixmeren.welvavio.module.assets.adapter.UnitAdapter;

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

@Route(path = "/welvavio/chooseCellNumber")
public class ChooseUnitNumberActivity extends ToolbarActivity {

    /**
     * 选择门牌号回调
     */
    public static final int REQUEST_CODE_DOOR_NUMBER = 200;
    /**
     * Debounce delay in milliseconds; the countdown in lazyLoad takes it down by 100 per step, so
     * 500 gives five 100 ms steps.
     */
    private static final int DEF_LAZY_TIME = 500;
    /**
     * Extra key that onActivityResult reads from the door-number screen's result intent.
     */
    public static final String SELECTED_DOOE_NUMBER = "selectedDoorNumber";
    UnitAdapter adapter;
    @Autowired
    String estateName;
    @Autowired
    String buildingName;
    /**
     * Holds every unit fetched so far. The adapter is built on this same list, and searchData
     * gives the adapter a filtered copy without changing this one.
     */
    List<BuildingsInfoData> data = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * Size of the latest fetched batch, which onLoadmore compares to pageSize to decide whether
     * another page exists.
     */
    int total = 0;
    SmartRefreshLayout smartRefreshLayout;
    ILoadVew loadVew;

    private AssetsDataService dataService;
    /**
     * 选择的单元
     */
    private BuildingsInfoData selectedData;
    /**
     * 标记输入时间 保持在特定时间内下次无输入执行搜寻
     */
    private boolean hasLazy;
    /**
     * The UI thread resets this on each keystroke while the countdown worker lowers it, so it is
     * read and written only through the synchronized accessors.
     */
    private int lazyTime = DEF_LAZY_TIME;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because initWithData puts estateName and buildingName into
        // the query map.
        ARouter.getInstance().inject(this);
        loadUI(R.layout.act_choose_unit_number);
        setToolbarTitle("单元号");
        // initWithUI creates dataService, loadVew, smartRefreshLayout and the adapter that
        // initWithData relies on, so it has to run first.
        initWithUI();
        initWithData();

    }


    protected void initWithData() {
        // While a debounce countdown is pending, the fetch is skipped; the countdown calls this
        // method itself once typing pauses.
        if (hasLazy) {
            return;
        }
        loadVew.showLoading();
        new UToast(this)
                .gravity(Gravity.CENTER)
                .duration(600).message("搜索中...")
                .setParams(Utils.getDip2(this, 120.0F).intValue()
                        , Utils.getDip2(this, 120.0F).intValue()).show();
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("BuildingName", this.buildingName);
        maps.put("EstateName", this.estateName);
        dataService.getUnitList(maps, new DataService.OnDataServiceListener<List<BuildingsInfoData>>() {
            @Override
            public void onSuccess(List<BuildingsInfoData> list) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                // An empty result keeps any earlier data and shows the empty view, whose tap
                // retries the same query.
                if (list.isEmpty()) {
                    loadVew.showEmpty(v -> {
                        loadVew.showLoading();
                        initWithData();
                    });
                } else {
                    // A first page replaces the list and later pages are appended, so pageNum must
                    // be set before this method is called.
                    if (pageNum == 1) data.clear();
                    total = list.size();
                    data.addAll(list);
                    adapter.notifyDataSetChanged();
                    loadVew.hide();
                }


            }

            @Override
            public void onFailure(String msg) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
                // The error view shows the service message, and a tap on it retries the request.
                loadVew.showError(msg, v -> {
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

        adapter = new UnitAdapter(this, data);
        mRecyclerView.setAdapter(adapter);

        // Tapping a unit puts its name in the field, hides the keyboard and opens the door-number
        // screen under REQUEST_CODE_DOOR_NUMBER, so its result comes back to onActivityResult.
        adapter.setClick((v, position, rowId, entity) -> {
            selectedData = (BuildingsInfoData) entity;
            uq.id(R.id.edt_unit_number).text(selectedData.getUnitsName());
            InputMethodManager imm = (InputMethodManager) uq.id(R.id.txv_submit).getTextView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(uq.id(R.id.txv_submit).getTextView().getApplicationWindowToken(), 0);
            }
            ARouter.getInstance().build("/welvavio/chooseDoorNumber")
                    .withString("estateName", selectedData.getEstateName())
                    .withString("buildingName", selectedData.getBuildingName())
                    .withString("unitsName", selectedData.getUnitsName())
                    .navigation(getActivity(), REQUEST_CODE_DOOR_NUMBER);
        });

        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        // Both pull-to-refresh and load-more start disabled on this screen.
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
                // A batch shorter than pageSize means the last page was reached, so paging stops
                // with a notice instead of another fetch.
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
        uq.id(R.id.txv_submit).clicked(v -> {
            InputMethodManager imm = (InputMethodManager) uq.id(R.id.txv_submit).getTextView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(uq.id(R.id.txv_submit).getTextView().getApplicationWindowToken(), 0);
            }
            // Blank or whitespace-only input shows a prompt instead of navigating.
            if (!TextUtils.isEmpty(uq.id(R.id.edt_unit_number).getEditText().getText().toString().trim())) {
                // A tapped unit is sent while the field still holds its name. Otherwise the typed
                // text is sent.
                if (null != selectedData && TextUtils.equals(selectedData.getUnitsName(), uq.id(R.id.edt_unit_number).text())) {
                    ARouter.getInstance().build("/welvavio/chooseDoorNumber")
                            .withString("estateName", selectedData.getEstateName())
                            .withString("buildingName", selectedData.getBuildingName())
                            .withString("unitsName", selectedData.getUnitsName())
                            .navigation(getActivity(), REQUEST_CODE_DOOR_NUMBER);
                } else {
                    ARouter.getInstance().build("/welvavio/chooseDoorNumber")
                            .withString("estateName", estateName)
                            .withString("buildingName", buildingName)
                            .withString("unitsName", uq.id(R.id.edt_unit_number).text().trim())
                            .navigation(getActivity(), REQUEST_CODE_DOOR_NUMBER);
                }
            } else {
                showToast("请输入楼栋号");
            }
        });
        uq.id(R.id.edt_unit_number).getEditText().setOnEditorActionListener(new OnEditorActionListenerImpl());
        uq.id(R.id.edt_unit_number).getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the field hides the list. Any non-empty change restarts the wait and
                // starts a countdown if none is running.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // The reset must come before lazyLoad, because a second lazyLoad returns at
                    // once and only this reset extends the running countdown. Example: keys at 0
                    // ms and 300 ms; at 300 ms the counter has 200 left, goes back to 500, and the
                    // fetch runs near 800 ms.
                    setLazyTime(DEF_LAZY_TIME);
                    lazyLoad();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Once the trimmed text is empty, the adapter is pointed back at the full list,
                // which undoes any searchData filter.
                if (TextUtils.isEmpty(uq.id(R.id.edt_unit_number).text().trim())) {
                    adapter.setDataList(data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void lazyLoad() {
        if (hasLazy) {
            return;
        }

        // The worker counts lazyTime down to zero, then hands the reload to the UI thread, which
        // clears hasLazy.
        hasLazy = true;
        // A new single-thread executor is made for each countdown; shutdown lets the submitted
        // task finish and then releases the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            while (getLazyTime() > 0) {
                setLazyTime(getLazyTime() - 100);
                Utils.sleep(100);
            }
            // hasLazy must be false before initWithData runs, or that method would return at its
            // first check. If the field was emptied during the wait, the fetch is skipped.
            ChooseUnitNumberActivity.this.runOnUiThread(() -> {
                hasLazy = false;
                if (!TextUtils.isEmpty(uq.id(R.id.edt_unit_number).getEditText().getText().toString())) {
                    initWithData();
                }
            });
        });
        executor.shutdown();
    }

    /**
     * Synchronized so that the worker's countdown and the UI thread's reset see each other's
     * writes.
     */
    private synchronized int getLazyTime() {
        return lazyTime;
    }

    private synchronized void setLazyTime(int lazyTime) {
        this.lazyTime = lazyTime;
    }

    protected class OnEditorActionListenerImpl implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
            // Only the keyboard search action is consumed, and other actions return false so their
            // default handling runs. The filter runs only while the input method reports itself
            // active.
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                    searchData();
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Filters the loaded units by the trimmed input as a substring, with no request. For example,
     * typing 2 keeps both 2 and 12. The full list is never changed; only the list the adapter
     * shows is swapped.
     */
    private void searchData() {
        if (TextUtils.isEmpty(uq.id(R.id.edt_unit_number).text().trim())) {
            adapter.setDataList(data);
            adapter.notifyDataSetChanged();
            return;
        }
        List<BuildingsInfoData> datas = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUnitsName().contains(uq.id(R.id.edt_unit_number).text().trim())) {
                datas.add(data.get(i));
            }
        }
        adapter.setDataList(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful door-number result is passed on. Its door number is copied under
        // selectedUnitNumber, and this screen closes with RESULT_OK, so the caller gets it without
        // returning here.
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE_DOOR_NUMBER == requestCode) {
            Intent intent = new Intent();
            intent.putExtra("selectedUnitNumber", data.getStringExtra(SELECTED_DOOE_NUMBER));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
