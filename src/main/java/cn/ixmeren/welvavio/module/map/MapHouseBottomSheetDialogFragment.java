/*
 * Shows a bottom sheet listing the houses for sale or rent at one estate, fetched page by page.
 * The caller sets the type, the estate bean and any extra query parameters, then shows the
 * fragment. onActivityCreated fills the header, wires the list and requests the first page.
 * loadData requests pages through MapHouseDataService and appends them to the shared data list.
 * Scrolling to the bottom raises pageNum and calls loadData again, with isLoading blocking
 * overlapping requests.
 */
package cn.ixmeren.welvavio.module.map;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ixmeren.common.util.Utils;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.data_service.MapHouseDataService;
import cn.ixmeren.welvavio.models.MapBean;
import cn.ixmeren.welvavio.models.MapHouseBean;
import cn.ixmeren.welvavio.module.map.adapter.MapHouseAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The three setters must be called before the fragment reaches onActivityCreated, because that
 * method and loadData read mapBean without a null check.
 */
public class MapHouseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private View contentView, header;

    RecyclerView recyclerView;
    MapHouseAdapter adapter;

    View footer;

    private MapBean mapBean;
    private Type type;
    /**
     * Extra query fields from the caller, merged over the defaults that loadData builds.
     */
    private Map<String, Object> params;
    /**
     * Shared with the adapter, so the list is changed in place and never replaced.
     */
    List<MapHouseBean> data;

    /**
     * One-based page number, sent as the "Limit" field; page 1 replaces the list and later pages
     * append to it.
     */
    int pageNum = 1;
    private int pageSize = 20;

    /**
     * Set when a request starts and cleared in onFailure or onCompleted, so the scroll listener
     * does not start a second request while one is in flight.
     */
    boolean isLoading;

    private MapHouseDataService dataService;
    ULoadView loadView;

    /**
     * Chooses the total label, the service call and the detail route; any value other than SELL,
     * null included, takes the rent path.
     */
    public enum Type {SELL, RENT}

    public void setType(Type type) {
        this.type = type;
    }

    public void setMapBean(MapBean bean) {
        this.mapBean = bean;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, so the sheet's own container decides the layout params.
        contentView = inflater.inflate(R.layout.bottom_sheet_map_house, null);
        return contentView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Theme 0 leaves the choice of theme to BottomSheetDialog's own default lookup.
        return new ShowStatusBarBottomSheetDialog(getContext(), 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        header = getLayoutInflater().inflate(R.layout.bottom_sheet_map_house_header, null);
        footer = getLayoutInflater().inflate(R.layout.view_footer_loadmore, null);

        ((TextView) contentView.findViewById(R.id.tv_estate_name)).setText(mapBean.getName());
        final TextView totalView = contentView.findViewById(R.id.tv_total);
        // Opens the surrounding-area map at this estate's coordinates and passes the total label
        // text as the marker snippet.
        contentView.findViewById(R.id.btn_round).setOnClickListener(view -> {
            ARouter.getInstance().build("/welvavio/houseCircumMap").withString("locationName", mapBean.getName())
                    .withString("latitude", String.valueOf(mapBean.getLatitude()))
                    .withString("longitude", String.valueOf(mapBean.getLongitude()))
                    .withString("locationSnippet", totalView.getText().toString())
                    .withString("selected", "银行").navigation();
        });
        if(type == Type.SELL){
            totalView.setText(String.format("在售%d套房源", mapBean.getNum()));
        }else{
            totalView.setText(String.format("在租%d套房源", mapBean.getNum()));
        }

        recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // onScrolled adds nothing, so paging is checked only when the scroll state changes.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once the list has settled at its last item
                if (isVisBottom(recyclerView) && !isLoading
                        && data != null && data.size() >= pageSize && data.size() < mapBean.getNum()) {
                    pageNum++;
                    loadData();
                }
            }
        });
        data = new ArrayList<>();
        adapter = new MapHouseAdapter(getContext(), data);
        adapter.setHeaderView(header);
        adapter.setFooterView(footer);
        // Opens the sale or rent detail page for the tapped item, picked by type.
        adapter.setClick((holder, viewType, position, item) -> {
            MapHouseBean bean = (MapHouseBean) item;
            String path = type == Type.SELL?"/welvavio/usedHouseDetail":"/welvavio/rentHouseDetail";
            ARouter.getInstance().build(path)
                    .withString("id", String.valueOf(bean.getId())).navigation();
        });
        recyclerView.setAdapter(adapter);
        loadView = new ULoadView(recyclerView);
        dataService = new MapHouseDataService(getActivity());

        loadData();
    }

    /**
     * Defaults come first and putAll runs after them, so a caller key such as "Size" replaces the
     * default value.
     */
    void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("EstateName", mapBean.getName());
        params.put("Limit", pageNum);
        params.put("Size", pageSize);
        if (this.params != null) {
            params.putAll(this.params);
        }
        // The first page shows the full-screen loading view, while later pages only show the
        // footer spinner under the existing rows.
        if (pageNum == 1) {
            loadView.showLoading();
        } else {
            footer.setVisibility(View.VISIBLE);
        }
        isLoading = true;
        // Row count before this request, used after success to scroll to where the new rows begin.
        final int size = data.size();
        DataService.OnDataServiceListener2<List<MapHouseBean>> listener2 = new DataService.OnDataServiceListener2<List<MapHouseBean>>() {
            @Override
            public void onSuccess(List<MapHouseBean> result) {
                // Page 1 clears the list, so a retry or reload does not repeat rows.
                if (pageNum == 1) data.clear();
                data.addAll(result);
                adapter.notifyDataSetChanged();
                // An empty result on page 1 shows the empty view, and its retry button calls
                // loadData again with the same pageNum.
                if (data.size() == 0) {
                    loadView.showEmpty(v -> loadData());
                } else {
                    loadView.hide();
                }
                // If 20 rows existed and 20 more arrived, this scrolls to position 20, so the user
                // sees the new page start.
                if (data.size() > size) {
                    recyclerView.smoothScrollToPosition(size);
                }
                footer.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String errorMessage) {
                // The error view's retry button repeats the request with the current pageNum.
                loadView.showError(errorMessage, v -> loadData());
                isLoading = false;
                footer.setVisibility(View.GONE);
            }

            @Override
            public void onCompleted(List<MapHouseBean> data, Object userData) {
                // Clears the flag after a successful load, since onSuccess leaves it set.
                isLoading = false;
            }
        };
        if(type == Type.SELL) {
            dataService.loadSellHouseList(params, listener2);
        }else{
            dataService.loadRentHouseList(params, listener2);
        }
    }

    /**
     * Returns true only when at least one child is laid out, the last visible position is the
     * adapter's last position, and scrolling has stopped. For example, with 22 items, the last
     * visible position must be 21.
     */
    public static boolean isVisBottom(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //屏幕中最后一个可见子项的position
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        //当前屏幕所看到的子项个数
        int visibleItemCount = layoutManager.getChildCount();
        //当前RecyclerView的所有子项个数
        int totalItemCount = layoutManager.getItemCount();
        //RecyclerView的滑动状态
        int state = recyclerView.getScrollState();
        if (visibleItemCount > 0 && lastVisibleItemPosition == totalItemCount - 1 && state == recyclerView.SCROLL_STATE_IDLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Bottom sheet dialog that fills the screen height and keeps the status bar transparent.
     **/
    private final class ShowStatusBarBottomSheetDialog extends BottomSheetDialog {
        public ShowStatusBarBottomSheetDialog(@NonNull Context context, int theme) {
            super(context, theme);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A screen height of 0 falls back to MATCH_PARENT, so the window never gets a zero
            // height.
            final int screenHeight = Utils.getScreenHeight(getContext());
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : screenHeight);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Window window = getWindow();
                // On KitKat the status bar is made translucent, so content draws under it.
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // From Lollipop onward the translucent flag is removed again. Content is laid
                    // out fullscreen behind the status bar, and the bar itself is painted
                    // transparent.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                }

            }
        }
    }
}
