/*
 * Android screen that searches estates by typed text and lists the matches over a history
 * fragment. A pick either opens a house list screen or returns the pick to the caller. Each
 * keystroke restarts a countdown that runs on one background thread; when it runs out, the UI
 * thread loads results through the data service, unless the box is empty. The type extra read in
 * onCreate decides the label shown in the toolbar and what a pick does. initSearchView must run
 * before initView, because it assigns the search field and label used there.
 */
package cn.ixmeren.welvavio.module.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixmeren.common.util.Utils;
import cn.ixmeren.common.widget.UToast;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.EstateSearchDataService;
import cn.ixmeren.welvavio.models.EstateSearch;
import cn.ixmeren.welvavio.module.search.adapter.EstateSearchAdapter;
import cn.ixmeren.welvavio.module.search.fragment.EstateSearchHistoryFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 楼盘搜索页面
 */

@Route(path = "/welvavio/estateSearch")
public class EstateSearchActivity extends ToolbarActivity {

    //data
    public final static int TYPE_NOTHING = 0;  //按默认
    /**
     * Values of the type extra. Any other value hides the label, and a pick then does nothing.
     */
    public final static int TYPE_NEW_HOUSE = 1; //跳转新房
    public final static int TYPE_SELL_HOUSE = 2;    //跳转二手房
    public final static int TYPE_RENT_HOUSE = 3;    //跳转租房
    public final static int TYPE_SELECTOR = 4;  //选择器搜索

    private List<EstateSearch> data;
    private EstateSearchDataService dataService;

    private int type;
    /**
     * Remaining delay in milliseconds before a search runs. After this initial value it is read
     * and written only through the synchronized accessors, because the UI thread resets it while
     * the executor thread counts it down.
     */
    private int lazyTime = DEF_LAZY_TIME;
    private static final int DEF_LAZY_TIME = 500; //启动延迟加载时间
    /**
     * True while a countdown task is pending. It is volatile because the executor thread clears it
     * while the UI thread reads it. It stops a second task from starting and also makes loadData
     * return early.
     */
    private volatile boolean hasLazy; //是否正在延迟加载
    /**
     * A single thread, so at most one countdown runs at a time. It is shut down in onDestroy.
     */
    private final ExecutorService lazyExecutor = Executors.newSingleThreadExecutor();

    //view
    private EditText searchView;
    private EstateSearchHistoryFragment historyFragment;
    private RecyclerView recyclerView;
    private EstateSearchAdapter adapter;
    private TextView typeView;

    /**
     * used for select search
     *
     * @param activity    ac
     * @param requestCode requestCode
     * @param type        type
     */
    public static void start(Activity activity, int requestCode, int type) {
        // The caller gets its answer through the "result" and "name" extras, set either by a pick
        // in selector mode or by the options menu.
        Intent intent = new Intent(activity, EstateSearchActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_estate_search);
        setToolbarTitle("");
        showBack(false);
        // If the extra is missing, this defaults to TYPE_NOTHING, which still shows the label set
        // to second-hand.
        type = getIntent().getIntExtra("type", TYPE_NOTHING);

        initSearchView();
        dataService = new EstateSearchDataService(this);

        initView();
    }

    private void initSearchView() {
        View searchView = getLayoutInflater().inflate(R.layout.act_estate_search_et, null);
        this.searchView = (EditText) searchView.findViewById(R.id.et_search);
        // -1 is MATCH_PARENT in both dimensions, so the inflated field fills the toolbar.
        searchView.setLayoutParams(new Toolbar.LayoutParams(-1, -1));
        toolbar.addView(searchView);

        typeView = (TextView) searchView.findViewById(R.id.tv_type);
        switch (type) {
            case TYPE_NEW_HOUSE:
                typeView.setText("新房");
                typeView.setVisibility(View.VISIBLE);
                break;//跳转新房
            case TYPE_SELL_HOUSE:
                typeView.setText("二手房");
                typeView.setVisibility(View.VISIBLE);
                break;    //跳转二手房
            case TYPE_RENT_HOUSE:
                typeView.setText("租房");
                typeView.setVisibility(View.VISIBLE);
                break;    //跳转租房
            case TYPE_NOTHING:
                typeView.setText("二手房");
                typeView.setVisibility(View.VISIBLE);
                break; // 不设置默认卖房
            default:
                typeView.setVisibility(View.GONE); // 隐藏
                break;  //不显示
        }
        // Item titles must match exactly the strings clickAction compares. Any title other than
        // second-hand or rent sends a pick to the new-house list.
        PopupMenu menu = new PopupMenu(this, typeView);
        menu.getMenu().add("二手房");
        menu.getMenu().add("新房");
        menu.getMenu().add("租房");
        menu.setOnMenuItemClickListener((MenuItem item) -> {
            typeView.setText(item.getTitle());
            return true;
        });
        typeView.setOnClickListener(v -> {
            menu.show();
        });

    }

    private void initView() {
        // The fragment comes from the layout by id. A history click goes straight to clickAction
        // without saving, while a result click saves to history first.
        historyFragment = (EstateSearchHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fragm_history);
        historyFragment.setOnHistoryClickListener(this::clickAction);

        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        data = new ArrayList<>();
        adapter = new EstateSearchAdapter(this, data);
        recyclerView.setAdapter(adapter);

        adapter.setClick(((v, position, id, entity) -> {
            EstateSearch bean = (EstateSearch) entity;
            historyFragment.saveHistory(bean);
            clickAction(bean);
        }));

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text shows history at once, without the delay. A countdown already pending
                // still finishes, but its load is skipped by the empty check on the UI thread.
                if (TextUtils.isEmpty(s.toString())) {
                    recyclerView.setVisibility(View.GONE);
                    uq.id(R.id.layout_history).visible();
                } else {
                    // The reset comes before lazyLoad, so further typing pushes the search back
                    // even while a task runs. Example: a key at 0 ms starts a 500 ms countdown; a
                    // key at 300 ms resets it to 500, so the load happens at about 800 ms.
                    EstateSearchActivity.this.setLazyTime(DEF_LAZY_TIME);
                    EstateSearchActivity.this.lazyLoad();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The keyboard search action hides the soft keyboard and loads at once. loadData still
        // does nothing while a countdown is pending.
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }

                loadData();
                return true;
            }
            return false;
        });
    }

    private void lazyLoad() {
        if (hasLazy) {
            return;
        }
        hasLazy = true;
        lazyExecutor.submit(() -> {
            // Counting down in 100 ms steps lets a reset from the UI thread lengthen the wait
            // without starting a new task.
            while (getLazyTime() > 0) {
                setLazyTime(getLazyTime() - 100);
                Utils.sleep(100);
            }
            // The flag is cleared before posting, so the hasLazy check in loadData lets this load
            // through.
            hasLazy = false;

            runOnUiThread(() -> {
                // The text is checked again on the UI thread because the user may have cleared it
                // during the wait.
                if (!TextUtils.isEmpty(searchView.getText().toString())) {
                    loadData();
                }
            });
        });
    }

    private synchronized int getLazyTime() {
        return lazyTime;
    }

    private synchronized void setLazyTime(int time) {
        this.lazyTime = time;
    }

    private void loadData() {
        if (hasLazy) {
            return;
        }
        if (TextUtils.isEmpty(searchView.getText().toString())) {
            showToast("请输入小区或商圈名");
            return;
        }
        // Shows a centered "searching" toast, 120 dp square, for 600 ms. It is not tied to how
        // long the request takes.
        new UToast(this).gravity(Gravity.CENTER).duration(600)
                .message("搜索中...")
                .setParams(Utils.getDip2(this, 120f).intValue(), Utils.getDip2(this, 120f).intValue()).show();
        // The query is the current field text, read when the request is sent.
        dataService.loadData(null, searchView.getText().toString(),
                new DataService.OnDataServiceListener<List<EstateSearch>>() {

                    @Override
                    public void onSuccess(List<EstateSearch> dataSet) {
                        // The list is refilled in place because the adapter holds this same list
                        // instance.
                        data.clear();
                        data.addAll(dataSet);
                        adapter.notifyDataSetChanged();

                        // An empty result leaves both views as they were, so history stays on
                        // screen if it was showing.
                        if (data.size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            uq.id(R.id.layout_history).gone();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        showToast(message);
                    }
                });
    }

    private void clickAction(EstateSearch bean) {
        // Routes a pick from either the result list or the history list.
        switch (type) {
            case TYPE_NEW_HOUSE: //跳转新房
            case TYPE_SELL_HOUSE://跳转二手房
            case TYPE_RENT_HOUSE: //跳转租房
            case TYPE_NOTHING: {
                // In these modes the label text, not the type, picks the target. For example,
                // TYPE_NEW_HOUSE with the label switched to rent opens the rent list.
                String text = typeView.getText().toString();
                if ("二手房".equals(text)) {
                    ARouter.getInstance().build("/welvavio/usedHouseList")
                            .withString("estateName", bean.getName())
                            .navigation();
                } else if ("租房".equals(text)) {
                    ARouter.getInstance().build("/welvavio/rentHouseList")
                            .withString("estateName", bean.getName())
                            .navigation();
                } else {
                    ARouter.getInstance().build("/welvavio/newHouseList")
                            .withString("estateName", bean.getName())
                            .navigation();
                }
            }
            break;
            // Selector mode hands the whole bean and its name back to the caller started by
            // start(), then closes.
            case TYPE_SELECTOR: {  //选择器搜索
                Intent intent = new Intent();
                intent.putExtra("result", bean);
                intent.putExtra("name", bean.getName());
                setResult(Activity.RESULT_OK, intent);
                EstateSearchActivity.this.finish();
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops queued work and interrupts the running countdown, so it does not keep
        // running after the screen is destroyed.
        lazyExecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cancel, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, here the cancel menu, returns RESULT_OK with a new EstateSearch and an
        // empty name. The caller therefore sees an empty choice, not a cancelled result.
        Intent intent = new Intent();
        intent.putExtra("result", new EstateSearch());
        intent.putExtra("name", "");
        setResult(Activity.RESULT_OK, intent);
        EstateSearchActivity.this.finish();
        return super.onOptionsItemSelected(item);
    }
}
