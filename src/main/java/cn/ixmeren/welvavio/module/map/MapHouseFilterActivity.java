/*
 * Shows a filter panel that slides in beside a dimmed shade and lays out the items a subclass
 * supplies in a three-column grid. onCreate calls the onInitBefore hook before onDataCreate, so
 * anything a subclass reads there is ready when the item list is built. That one list is shared by
 * the adapter, the span lookup, the spacing decoration, onClear and getData. OK calls onConfirm,
 * which sets the result, and then exit; the left area and Back call exit alone, and exit finishes
 * only once the slide-out ends.
 */
package cn.ixmeren.welvavio.module.map;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import cn.ixmeren.common.util.StatusBarHelper;
import cn.ixmeren.common.util.SystemUtils;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.base.BaseActivity;
import cn.ixmeren.welvavio.models.MapFilterBean;
import cn.ixmeren.welvavio.module.map.adapter.MapHouseFilterAdapter;

import com.welvavio.R;

import java.util.List;

/**
 * 地图找房 筛选
 */

public abstract class MapHouseFilterActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private MapHouseFilterAdapter adapter;
    /**
     * The same list object is handed to the adapter and returned by getData, so item state changed
     * while the panel is open is what subclasses read on confirm.
     */
    private List<MapFilterBean> data;
    private View shadowView;
    private View rightView;
    /**
     * Set by the first exit call and never cleared, so repeated taps or Back presses during the
     * closing animation neither restart it nor attach a second finish.
     */
    private boolean isAnim;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_map_house_filter);
        StatusBarHelper.setStatusBarTransparent(this);
        StatusBarHelper.setStatusBarTextColorDark(this);
        // Runs before onDataCreate further down, so fields a subclass sets here can be used to
        // preselect items.
        onInitBefore();
        compatStatusBar();
        initView();

        recyclerView = findView(R.id.recycler_view);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        // The lookup reads data, which is assigned below before the adapter is attached.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // grid items take one of three columns, all others the full row
                if (data.get(position).getType() == 2) {
                    return 1;
                }
                return 3;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration());
        data = onDataCreate();
        adapter = new MapHouseFilterAdapter(this, data, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    protected void onInitBefore() {

    }

    protected abstract void onConfirm();


    /**
     * 状态栏兼容
     */
    private void compatStatusBar() {
        // Only when SystemUtils.v19 holds, a placeholder sized to getStatusHeight fills the space
        // under the transparent status bar. It turns white only if one of the two vendor dark-icon
        // calls reports success, and the second call is skipped when the first succeeds.
        if (SystemUtils.v19()) {
            View view = findView(R.id.status_bar_compat);
            if (StatusBarHelper.setMeizuStatusBarDarkIcon(this, true)
                    || StatusBarHelper.setMiuiStatusBarDarkMode(this, true)) {
                view.setBackgroundColor(0xFFFFFFFF);
            }
            view.setVisibility(View.VISIBLE);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusHeight()));
        }
    }

    private void initView() {
        shadowView = findView(R.id.shadow_view);
        rightView = findView(R.id.right_view);
        Animation alphaIn = AnimationUtils.loadAnimation(this, R.anim.act_alpha_in);
        Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.act_slide_in);
        shadowView.startAnimation(alphaIn);
        rightView.startAnimation(slideIn);
        // OK calls onConfirm before exit, so the result is already set when finish runs after the
        // slide ends.
        uq.id(R.id.left_view).clicked(v -> exit());
        uq.id(R.id.btn_clear).clicked(v -> onClear());
        uq.id(R.id.btn_ok).clicked(v -> {
            onConfirm();
            exit();
        });
    }

    protected List<MapFilterBean> getData() {
        return data;
    }


    protected void exit() {
        if (isAnim) return;
        isAnim = true;
        Animation alphaOut = AnimationUtils.loadAnimation(this, R.anim.act_alpha_out);
        Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.act_slide_out);
        shadowView.startAnimation(alphaOut);
        rightView.startAnimation(slideOut);
        slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Resets every item in place and redraws all rows; nothing is returned to the caller until the
     * user confirms.
     */
    protected void onClear() {
        for (MapFilterBean item : data) {
            item.setSelected(false);
            item.setMaxPrice("");
            item.setMinPrice("");
        }
        adapter.notifyDataSetChanged();
    }

    protected abstract List<MapFilterBean> onDataCreate();

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the system closing transition, since the panel has already animated itself
        // out.
        overridePendingTransition(0, 0);
    }

    /**
     * Spacing by item type, with space as 16 passed through Utils.getDip2: type 2 gets a bottom
     * gap and column-based side gaps, type 3 gets left, right and bottom gaps, type 4 only a left
     * gap, and other types none.
     */
    final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildLayoutPosition(view);
            MapFilterBean bean = data.get(pos);
            int space = Utils.getDip2(getActivity(), 16f);
            switch (bean.getType()) {
                case 2:
                    outRect.bottom = space;
                    // find the first grid item of the current group to get the column
                    int startPos = 0;
                    // Counting restarts after any non-type-2 item, which fills a whole row, so
                    // each group begins in the first column.
                    for (int i = pos; i >= 0; i--) {
                        if (data.get(i).getType() != 2) {
                            break;
                        }
                        startPos = i;
                    }
                    // Position within the group, counted from 1, modulo 3: 1 is the first column,
                    // 2 the middle, 0 the third. For a group starting at 5, position 7 gives
                    // (7-5+1)%3 = 0, the third column.
                    int off = (pos - startPos + 1) % 3;
                    // Side gaps are 16+5, 11+11 and 5+16 dp across the three columns, so each cell
                    // loses 21 to 22 dp of width and the cells stay close to the same size.
                    switch (off) {
                        case 0:
                            outRect.left = Utils.getDip2(getActivity(), 5f);
                            outRect.right = space;
                            break;
                        case 1:
                            outRect.left = space;
                            outRect.right = Utils.getDip2(getActivity(), 5f);
                            break;
                        case 2:
                            outRect.left = Utils.getDip2(getActivity(), 11f);
                            outRect.right = Utils.getDip2(getActivity(), 11f);
                            break;
                    }
                    if (off == 0) {
                        outRect.right = space;
                    }
                    break;
                case 3:
                    outRect.left = space;
                    outRect.right = space;
                    outRect.bottom = space;
                    break;
                case 4:
                    outRect.left = space;
                    break;
            }
        }
    }
}
