/*
 * A search screen that puts an edit box and a house-type label into the toolbar, queries search
 * results as the user types and shows them in a list over a history panel. The "type" extra sets
 * the starting label text and hint, and the label's text, which the popup menu or a typeName extra
 * can change, is what gets sent as the search type and decides where a choice leads. Keystrokes
 * feed a debounce: a worker thread counts lazyTime down while hasLazy blocks both new countdowns
 * and loadData, then loadData runs on the UI thread. Tapping a result, pressing the keyboard
 * search key or picking a history entry all end in clickAction. That method either opens a list
 * route through ARouter or, for TYPE_SELECTOR, returns estateName and keyWord to the caller.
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
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.common.widget.UToast;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.data_service.HomeSearchDataService;
import cn.ixmeren.welvavio.models.HomeSearch;
import cn.ixmeren.welvavio.models.SearchHistory;
import cn.ixmeren.welvavio.module.search.adapter.SearchAdapter;
import cn.ixmeren.welvavio.module.search.fragment.SearchHistoryFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 列表筛选
 * 搜索页面
 */

@Route(path = "/welvavio/search")
public class SearchActivity extends ToolbarActivity {

    /**
     * Values for the "type" extra. TYPE_NOTHING and TYPE_SELL_HOUSE both start on the second-hand
     * label, and TYPE_SELECTOR sends a choice back as the activity result instead of opening a
     * list.
     */
    public static final int TYPE_NOTHING = 0;
    public static final int TYPE_NEW_HOUSE = 1;
    public static final int TYPE_SELL_HOUSE = 2;
    public static final int TYPE_RENT_HOUSE = 3;
    public static final int TYPE_SELECTOR = 4;

    /**
     * Started for a result so the caller gets estateName and keyWord back in selector mode or on
     * cancel. A non-empty typeName replaces the label text chosen by type.
     */
    public static void start(Activity activity, int requestCode, int type, String typeName) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("typeName", typeName);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * An empty typeName leaves the label to type alone.
     */
    public static void start(Activity activity, int requestCode, int type) {
        start(activity, requestCode, type, "");
    }

    private EditText searchView;
    private TextView typeView;

    private SearchHistoryFragment historyFragment;

    private int type;
    private String typeName;

    /**
     * Debounce delay in milliseconds.
     */
    private final static int DEF_LAZY_TIME = 500;

    private RecyclerView recyclerView;
    private SearchAdapter adapter;
    private List<HomeSearch> data;

    private HomeSearchDataService dataService;

    /**
     * Remaining debounce time in milliseconds. The countdown thread and the UI thread both change
     * it, which is why it goes through the synchronized accessors.
     */
    private int lazyTime = DEF_LAZY_TIME;

    /**
     * True while a countdown is pending. It is volatile so the UI thread sees the worker clear it.
     */
    private volatile boolean hasLazy;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_search);
        setToolbarTitle("");
        showBack(false);

        // A missing extra gives 0, which is TYPE_NOTHING and shows the second-hand label.
        type = getIntent().getIntExtra("type", 0);
        typeName = getIntent().getStringExtra("typeName");
        // This must come before initView, which reads typeView's text to set the history
        // fragment's type.
        initSearchView();

        dataService = new HomeSearchDataService(this);

        initView();
    }

    private void initSearchView() {
        // The layout is inflated without a parent, so the Toolbar params below make it fill the
        // toolbar.
        View customView = getLayoutInflater().inflate(R.layout.act_estate_search_et, null);
        searchView = (EditText) customView.findViewById(R.id.et_search);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.MATCH_PARENT,
                Toolbar.LayoutParams.MATCH_PARENT
        );
        customView.setLayoutParams(params);
        // 将自定义的布局添加到应用程序的自定义标题栏里面
        toolbar.addView(customView);

        typeView = (TextView) customView.findViewById(R.id.tv_type);

        // TYPE_SELECTOR and unknown values fall to default, which hides the label and keeps the
        // layout's own hint.
        switch (type) {
            case TYPE_NEW_HOUSE:
                typeView.setText("新房");
                typeView.setVisibility(View.VISIBLE);
                searchView.setHint("请输入楼盘名或区域");
                break;

            case TYPE_NOTHING:
            case TYPE_SELL_HOUSE:
                typeView.setText("二手房");
                typeView.setVisibility(View.VISIBLE);
                searchView.setHint("请输入小区或商圈名");
                break;

            case TYPE_RENT_HOUSE:
                typeView.setText("租房");
                typeView.setVisibility(View.VISIBLE);
                searchView.setHint("请输入小区或商圈名");
                break;

            default:
                typeView.setVisibility(View.GONE);
                break;
        }

        // A given typeName hides the label, so its popup can't be opened, but its text still
        // decides the search type and route. Only "新房" changes the hint here.
        if (!TextUtils.isEmpty(typeName)) {
            typeView.setVisibility(View.GONE);
            typeView.setText(typeName);

            if ("新房".equals(typeName))
                searchView.setHint("请输入楼盘名或区域");
        }

        // The three entries are the exact strings that loadData sends as the type and that
        // clickAction maps to routes.
        final PopupMenu menu = new PopupMenu(this, typeView);
        menu.getMenu().add("二手房");
        menu.getMenu().add("新房");
        menu.getMenu().add("租房");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                typeView.setText(item.getTitle());
                // historyFragment is only set in initView, after this method, but this listener
                // runs only on a later tap.
                historyFragment.onTypeChange(typeView.getText().toString());
                if ("新房".equals(item.getTitle())) {
                    searchView.setHint("请输入楼盘名或区域");
                } else {
                    searchView.setHint("请输入小区或商圈名");
                }

                // Re-queries the current text under the new type. loadData returns at once if the
                // text is empty or a countdown is pending.
                loadData();
                return true;
            }
        });

        typeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.show();
            }
        });
    }


    private void initView() {
        historyFragment = (SearchHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fragm_history);
        historyFragment.setOnHistoryClickListener(new SearchHistoryFragment.OnHistoryClickListener() {
            @Override
            public void onClick(SearchHistory history) {
                clickAction(history, null);
            }
        });
        historyFragment.setType(typeView.getText().toString());

        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        data = new ArrayList<>();
        adapter = new SearchAdapter(this, data);
        recyclerView.setAdapter(adapter);

        adapter.setClick(new BaseRecycleAdapter.OnItemClick() {
            @Override
            public void onItemClick(View v, int position, int group, Object data) {
                // The history name is the typed text, not the tapped item's name. The item goes to
                // clickAction separately, which sends its name as estateName.
                HomeSearch search = (HomeSearch) data;
                SearchHistory history = new SearchHistory();
                history.setName(searchView.getText().toString());
                history.setType(typeView.getText().toString());
                history.setCity(cache.getCity().getName());
                history.setCreateTime(new Date());

                historyFragment.saveHistory(history);
                clickAction(history, search);
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text hides the results and shows the history again. Each non-empty
                // change resets the delay to 500, so a running countdown is extended rather than a
                // second one started.
                if (TextUtils.isEmpty(s.toString())) {
                    recyclerView.setVisibility(View.GONE);
                    uq.id(R.id.layout_history).visible();
                } else {
                    setLazyTime(DEF_LAZY_TIME);
                    lazyLoad();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false and get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    SearchHistory history = new SearchHistory();
                    history.setName(searchView.getText().toString());
                    history.setType(typeView.getText().toString());
                    history.setCity(cache.getCity().getName());
                    history.setCreateTime(new Date());

                    historyFragment.saveHistory(history);
                    // There is no tapped item here, so only keyWord carries the text and
                    // estateName is empty.
                    clickAction(history, null);

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Worked example: typing "a" at 0 ms sets 500 and starts the thread, which takes 100 off per
     * 100 ms sleep. Typing "b" at 250 ms resets the delay to 500, so the query fires about 500 ms
     * after the last key.
     */
    private void lazyLoad() {
        if (hasLazy) return;
        hasLazy = true;

        // Each countdown gets a new single-thread executor. Calling shutdown after submit lets the
        // thread end once the task finishes.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                hasLazy = true;
                while (getLazyTime() > 0) {
                    setLazyTime(getLazyTime() - 100);
                    Utils.sleep(100);
                }
                // This is cleared before posting to the UI thread so that loadData's hasLazy check
                // lets the query through.
                hasLazy = false;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The text is checked again because it may have been cleared during the
                        // wait.
                        if (!TextUtils.isEmpty(searchView.getText().toString())) {
                            loadData();
                        }
                    }
                });
            }
        });
        executor.shutdown();
    }

    private synchronized int getLazyTime() {
        return lazyTime;
    }

    private synchronized void setLazyTime(int lazyTime) {
        this.lazyTime = lazyTime;
    }


    private void loadData() {
        // While a countdown is pending, a popup type change leaves the query to the countdown's
        // own call.
        if (hasLazy) return;
        if (TextUtils.isEmpty(searchView.getText().toString()))
            return;

        new UToast(this)
                .gravity(Gravity.CENTER)
                .duration(600)
                .message("搜索中...")
                .setParams(Utils.getDip2(this, 120f).intValue(), Utils.getDip2(this, 120f).intValue())
                .show();

        String type = typeView.getText().toString();
        String name = searchView.getText().toString();
        // The third search argument is passed as an empty string.
        dataService.search(type, name, "", new DataService.OnDataServiceListener<List<HomeSearch>>() {
            @Override
            public void onSuccess(List<HomeSearch> searchs) {
                // The adapter holds this same list instance, so it is refilled in place and then
                // notified.
                data.clear();
                data.addAll(searchs);
                adapter.notifyDataSetChanged();

                // An empty result leaves both the list and the history panel as they were.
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

    private void clickAction(SearchHistory history, HomeSearch data) {
        // Either argument may be null, and each one then becomes an empty string.
        String estateName = data == null ? "" : data.getName();
        String keyword = history == null ? "" : history.getName();
        switch (type) {
            case TYPE_NEW_HOUSE:
            case TYPE_RENT_HOUSE:
            case TYPE_SELL_HOUSE:
            case TYPE_NOTHING:
                String typeName = typeView.getText().toString();
                // The route follows the label text, not type. "二手房" and "租房" get their own lists,
                // and any other text, such as a custom typeName, opens the new-house list.
                String path = "/welvavio/newHouseList";
                if ("二手房".equals(typeName)) {
                    path = "/welvavio/usedHouseList";
                }
                if ("租房".equals(typeName)) {
                    path = "/welvavio/rentHouseList";
                }

                ARouter.getInstance()
                        .build(path)
                        .withString("estateName", estateName)
                        .withString("keyWord", keyword)
                        .navigation();
                break;

            // Selector mode hands the pair to the caller and closes the screen.
            case TYPE_SELECTOR:
                Intent intent = new Intent();
                intent.putExtra("estateName", estateName);
                intent.putExtra("keyWord", keyword);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cancel, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options item finishes with RESULT_OK and empty extras, so callers see empty
        // strings rather than RESULT_CANCELED.
        Intent intent = new Intent();
        intent.putExtra("estateName", "");
        intent.putExtra("keyWord", "");
        setResult(RESULT_OK, intent);
        finish();
        return super.onOptionsItemSelected(item);
    }
}
