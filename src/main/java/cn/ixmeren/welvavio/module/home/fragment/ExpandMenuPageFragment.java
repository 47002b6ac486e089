/*
 * Shows one page of menu entries as a horizontal RecyclerView and routes a clicked entry through
 * ARouter. The parent must call setExpandMenus, setItemWidth and setItemHeight before start runs,
 * because start hands those values to the adapter. After recreation they are read back from the
 * saved state. An entry with a non-empty route navigates to that route. Otherwise its name selects
 * a fixed route and any extras.
 */
package cn.ixmeren.welvavio.module.home.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.ixmeren.welvavio.base.BaseFragment;
import cn.ixmeren.welvavio.models.ExpandMenu;
import cn.ixmeren.welvavio.module.home.adapter.ExpandMenuPageAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Expand view pager's item fragment.
 */
public class ExpandMenuPageFragment extends BaseFragment {

    private List<ExpandMenu> expandMenus;
    private int itemWidth;
    private int itemHeight;

    private RecyclerView recyclerView;
    private ExpandMenuPageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragm_expand_menu_page;
    }

    @Override
    protected void start(Bundle savedInstanceState) {
        recyclerView = findView(R.id.menu_page_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // On recreation the saved values replace whatever the setters stored. A missing size key
        // falls back to 0.
        if (savedInstanceState != null) {
            expandMenus = savedInstanceState.getParcelableArrayList("expandMenus");
            itemWidth = savedInstanceState.getInt("itemWidth", 0);
            itemHeight = savedInstanceState.getInt("itemHeight", 0);
        }
        adapter = new ExpandMenuPageAdapter(getActivity(), expandMenus);

        adapter.setItemHeight(getItemHeight());
        adapter.setItemWidth(getItemWidth());
        adapter.setClick((view, position, viewType, object) -> itemClick((ExpandMenu) object));
        recyclerView.setAdapter(adapter);
    }

    private void itemClick(ExpandMenu expandMenu) {
        // Entries with a route take priority. The label switch is reached only for a null or empty
        // route.
        if (!TextUtils.isEmpty(expandMenu.getRoute())) {
            ARouter.getInstance().build(expandMenu.getRoute()).navigation();
        } else {
            switch (expandMenu.getName()) {
                case "新房":
                    ARouter.getInstance().build("/welvavio/newHouseHome").navigation();
                    break;
                case "二手房":
                    ARouter.getInstance().build("/welvavio/usedHouseHome").navigation();
                    break;
                case "租房":
                    ARouter.getInstance().build("/welvavio/rentHouseHome").navigation();
                    break;
                case "地图租房":
                    ARouter.getInstance().build("/welvavio/mapHouse")
                            .withInt("type", 3)
                            .navigation();
                    break;
                case "地铁找房":
                    ARouter.getInstance().build("/welvavio/metroHouse")
                            .withString("type", "租房")
                            .withString("metroLine", "")
                            .withString("metroStation", "")
                            .navigation();
                    break;
                // A label with no matching case does nothing on click.
                default:
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast requires the stored list to be an ArrayList, which ExpandMenuFragment always
        // supplies, with Parcelable elements. Any other List implementation fails here with a
        // ClassCastException.
        outState.putParcelableArrayList("expandMenus", (ArrayList<? extends Parcelable>) expandMenus);
        outState.putInt("itemWidth", itemWidth);
        outState.putInt("itemHeight", itemHeight);
    }

    /**
     * Keeps the caller's list itself. It must be set before start, since start passes it straight
     * to the adapter.
     */
    public void setExpandMenus(List<ExpandMenu> expandMenus) {
        this.expandMenus = expandMenus;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }
}
