/*
 * Shows a paged list of house-viewing appointments in a pull-to-refresh RecyclerView and switches
 * between two list types. start wires up the list, the refresh and load-more callbacks and the
 * status label, then asks for page one. initWithData is the single request path: its success
 * callback clears or appends to the shared data list, records the last page's size in total and
 * redraws. Load-more reads total to decide whether another page exists, while pull-to-refresh and
 * a matching EventBus event go back to page one. Failures are parsed as JSON to choose between a
 * login prompt and a retry button.
 */
package cn.ixmeren.welvavio.module.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.util.StatusBarHelper;
import cn.ixmeren.common.util.SystemUtils;
import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.BaseFragment;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.data_service.HouseWatchDataService;
import cn.ixmeren.welvavio.models.HouseWatchData;
import cn.ixmeren.welvavio.module.home.adapter.HouseWatchAdapter;
import cn.ixmeren.welvavio.module.home.event.HouseWatchEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseWatchFragment extends BaseFragment {

    HouseWatchAdapter adapter;
    ILoadVew loadVew;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Backing list handed to the adapter; each load either clears it (page one) or appends to it,
     * and each change is followed by notifyDataSetChanged.
     */
    List<HouseWatchData> data = new ArrayList<>();
    /**
     * Size of the most recent page returned, not a running count; load-more treats a value below
     * pageSize as the end of the list.
     */
    int total = 0;
    /**
     * List type sent as the Type request field: 1 for the default list and 2 after the status
     * label is switched.
     */
    int type = 1;

    private HouseWatchDataService dataService;
    private RecyclerView mRecyclerView;


    @Override
    protected void start(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onEvent is only delivered between the
        // two.
        EventBus.getDefault().register(this);

        initStatusBarHolder();

        dataService = new HouseWatchDataService(getContext());

        mRecyclerView = findView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        adapter = new HouseWatchAdapter(getContext(),data);

        mRecyclerView.setAdapter(adapter);
        smartRefreshLayout = findView(R.id.refreshLayout);

        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page one makes the success callback clear data before adding, so
                // the list is replaced rather than extended.
                pageNum = 1;
                initWithData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Example with pageSize 10: if the last page returned 7 items, total is 7, so no
                // request is made and a no-more toast appears; if it returned 10, pageNum moves on
                // and the next page is appended.
                if (total < pageSize) {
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
        loadVew = new ULoadView(smartRefreshLayout);
        loadVew.showLoading();

        initWithData();

        // The label text itself is the toggle state: a tap flips type between 1 and 2, swaps the
        // label and reloads from page one.
        uq.id(R.id.txv_status).clicked(view -> {
            loadVew.showLoading();
            if ("查看失效预约".equals(uq.id(R.id.txv_status).text())) {
                type = 2;
                uq.id(R.id.txv_status).text("查看全部预约");
                // Delete-by-long-press is installed only on the switch to type 2; the handler asks
                // for confirmation before calling deleteOrder.
                adapter.setLongClick((itemView, tag, position, object) -> {
                    // This local name shadows the data field, which is why the list is reached
                    // through HouseWatchFragment.this below.
                    HouseWatchData data = (HouseWatchData) object;
                    messageBox.confirm("删除后将无法恢复，是否要继续删除该预约？", (dialog, which) -> {
                        dataService.deleteOrder(data.getAppointmentId(), new DataService.OnDataServiceListener<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // Removes the long-pressed item itself, whatever its position is
                                // by now. The whole list is then redrawn, so later rows rebind
                                // with their new positions.
                                HouseWatchFragment.this.data.remove(data);
                                adapter.notifyDataSetChanged();
                                showToast(result);
                            }

                            @Override
                            public void onFailure(String errMsg) {
                                messageBox.error(errMsg);
                            }
                        });
                    });
                });
            } else {
                type = 1;
                uq.id(R.id.txv_status).text("查看失效预约");
            }
            pageNum = 1;
            initWithData();
        });
    }



    private void initStatusBarHolder() {
        View view = findView(R.id.status_bar);
        view.getLayoutParams().height = getStatusHeight();

        // The holder is sized to the status bar height and shown only when SystemUtils.v19()
        // returns true.
        if (SystemUtils.v19()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        // The second call runs only if the first returns false; when either returns true the
        // holder gets a white background.
        if (StatusBarHelper.setMiuiStatusBarDarkMode(getActivity(), true) ||
                StatusBarHelper.setMeizuStatusBarDarkIcon(getActivity(), true)) {
            view.setBackgroundColor(getColor(R.color.white));
        }
    }


    final
    void initWithData() {
        // The request carries the current pageNum, pageSize and type, so callers set those fields
        // before calling.
        Map<String,Object> map = new HashMap<>();
        map.put("Index",pageNum);
        map.put("Size",pageSize);
        map.put("Type",type);

        dataService.getWatchDataList(map, new DataService.OnDataServiceListener<List<HouseWatchData>>() {
            @Override
            public void onSuccess(List<HouseWatchData> result) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();

                // An empty first page shows the empty view. Its retry reissues the same
                // request with the current pageNum.
                if (result.isEmpty() && pageNum == 1) {
                    loadVew.showEmpty(view -> {
                        loadVew.showLoading();
                        initWithData();
                    });
                } else {
                    // A non-empty first page replaces the list; later pages, even empty ones, are
                    // appended and set total to their size.
                    if (pageNum == 1) {
                        data.clear();
                    }
                    total = result.size();
                    data.addAll(result);
                    // Type and a cleared tag cache are set before the redraw so every row binds
                    // with the current list type.
                    adapter.setType(type);
                    adapter.clearTagsCache();
                    adapter.notifyDataSetChanged();
                    // A page shorter than pageSize turns automatic load-more off; a full page
                    // turns it back on.
                    if (result.size() < pageSize) {
                        smartRefreshLayout.setEnableAutoLoadmore(false);

                    } else {
                        smartRefreshLayout.setEnableAutoLoadmore(true);
                    }
                    loadVew.hide();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // errMsg is expected to be JSON; if it does not parse, the catch shows a generic
                // error with a retry button instead.
                try {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadmore();
                    JSONObject response = new JSONObject(errMsg);
                    int code = JSONHelper.getInt(response, "Code");
                    // 1003 and 5005 mean the user has to log in again
                    if (1003 == code || 5005 == code) {
                        loadVew.showError(getErrMsg(response), "去登录", view -> {
                            ARouter.getInstance().build("/welvavio/login").navigation();
                        });
                    } else {
                        loadVew.showError(getErrMsg(response), v -> {
                            loadVew.showLoading();
                            initWithData();
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadVew.showError("网络异常", v -> {
                        loadVew.showLoading();
                        initWithData();
                    });
                }

            }
        });
    }


    @Subscribe(
            threadMode= ThreadMode.MAIN
    )
    public void onEvent(HouseWatchEvent event) {
        // autoRefresh goes through the onRefresh listener set in start, which resets pageNum to 1
        // before loading.
        if(event.getRefresh() ) {
            smartRefreshLayout.autoRefresh();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks for a lowercase message key before a capitalised one; if neither exists or reading
     * throws, the default text is returned.
     */
    public String getErrMsg(JSONObject response) {
        String message = "连接超时";
        try {
            if (response.has("message")) {
                message = response.getString("message");
            } else if(response.has("Message")) {
                message = response.getString("Message");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Reloads with the current pageNum and type; unlike pull-to-refresh it does not reset to page
     * one, so from a later page the result is appended to data rather than replacing it.
     */
    public void refresh() {
        initWithData();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragm_house_watch;
    }
}
