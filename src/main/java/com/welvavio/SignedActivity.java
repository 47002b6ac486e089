/*
 * Shows a pull-to-refresh list of signing records and opens the detail screen when a row is
 * tapped. onCreate sets up the title, the loading layout, the list and its adapter, and then loads
 * data. The first load and both pull directions go through initWithData to JsonParser, which
 * rebuilds the list and notifies the adapter. The rebuild happens synchronously, so onRefresh ends
 * the refresh indicator straight after it.
 */
package com.welvavio;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.welvavio.adapter.SignedAdapter;
import com.welvavio.common.Utility;
import com.welvavio.models.Signed;

import java.util.ArrayList;

/**
 * 我的签约
 *
 */

public class SignedActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>,
        AdapterView.OnItemClickListener {
    private PullToRefreshListView listView;
    private SignedAdapter listAdapter;
    /**
     * JsonParser replaces this with a new list on every load, so the adapter must be handed the
     * current reference each time.
     */
    private ArrayList<Signed> source = new ArrayList<Signed>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        this.initWithCommonTitle("我的签约", ButtonType.Back, ButtonType.None);
        this.initWithLayout(ViewLayout.Loading, null);
        this.initWithUI();
        this.initWithData();
    }

    public void toComment(View parent) {
        messageBox.Confirm("五星评价完善中...", null);
    }

    protected void initWithUI() {
        listView = (PullToRefreshListView) this.findViewById(R.id.listView);
        // getLoadingLayoutProxy(true, false) targets the pull-from-start header, used for refresh,
        // and (false, true) targets the pull-from-end footer, used for load-more.
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉可以刷新");
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多数据");
        listView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放立即刷新");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放立即加载");
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listAdapter = new SignedAdapter(this);
        listAdapter.setSignedList(source);
        listView.setAdapter(listAdapter);
    }

    protected void initWithData() {
        RequestParams params = new RequestParams();
        params.put("index", String.valueOf(PAGEINDEX));
        JsonParser("");
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only a pull from the start updates the last-updated label, using Utility.Datetime. Both
        // directions reload the data the same way.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            String label = Utility.Datetime(this);
            refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
        } else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
        }
        initWithData();
        listView.onRefreshComplete();
    }


    public void JsonParser(String result) {
        try {
            source = new ArrayList<Signed>();
            // Builds five records numbered 1 to 5. The second field joins "2015", "0" and i, so i
            // = 3 gives "201503".
            for (int i = 1; i <= 5; i++) {
                source.add(new Signed(i, "2015" + "0" + i
                        , "已完成", "示例区示例路1号示例小区A#101"
                        , "100万", "三房二厅", "120"
                        , "南北", "王小明", "13800000000"
                        , ""));
            }
            // The list is passed to the adapter again because source now refers to a different
            // list object than the one given in initWithUI.
            listAdapter.setSignedList(source);
            listAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long index) {
        // The detail screen is opened without extras, so which row was tapped is not passed on.
        Intent intent = new Intent();
        intent.setClass(this, SignedDetailActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }
}
