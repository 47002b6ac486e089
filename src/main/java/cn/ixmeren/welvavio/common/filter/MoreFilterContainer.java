/*
 * A filter panel that shows groups of selectable options and reports the choice when confirmed.
 * setData stores the groups, and render rebuilds the whole option grid from their selected flags.
 * Each tap, and the reset button, changes those flags on the model objects and renders again, so
 * the views hold no state of their own. On confirm, the listener's onConvert makes the result from
 * the groups, onResult gets it along with them, and the panel closes.
 */
package cn.ixmeren.welvavio.common.filter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.common.UQuery;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.common.widget.filter.BaseFilterContainerView;
import cn.ixmeren.welvavio.models.MoreFilter;
import cn.ixmeren.welvavio.models.MoreFilterGroup;

import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选--更多：按组显示选项（组标题、列数、单选或多选），重置与确定
 */
public class MoreFilterContainer extends BaseFilterContainerView {

    private UQuery uq;
    private LinearLayout groupsLayout;
    private List<MoreFilterGroup> groups = new ArrayList<>();
    /**
     * Held as a raw type, so a listener of any T can be set, and the value from onConvert goes
     * straight back to the same listener's onResult.
     */
    private OnResultListener onResultListener;

    public MoreFilterContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setContentView(R.layout.filter_more_container);
        uq = new UQuery(this);
        groupsLayout = uq.id(R.id.filter_more_groups).getLinearLayout();
        // 重置只清除选择，不关闭面板
        uq.id(R.id.btn_more_reset).clicked(v -> {
            for (MoreFilterGroup group : groups) {
                for (MoreFilter filter : group.getChilds()) {
                    filter.setSelected(false);
                }
            }
            render();
        });
        // Confirm converts the current choice and reports it, then closes; with no listener the
        // panel just closes.
        uq.id(R.id.btn_more_ok).clicked(v -> {
            if (onResultListener != null) {
                onResultListener.onResult(groups, onResultListener.onConvert(groups));
            }
            close();
        });
    }

    public void setData(List<MoreFilterGroup> data) {
        // null becomes an empty list, which renders no groups. The list is kept, not copied, so
        // selection changes are written into the caller's objects.
        this.groups = data == null ? new ArrayList<>() : data;
        render();
    }

    public <T> void setOnResultListener(OnResultListener<T> onResultListener) {
        this.onResultListener = onResultListener;
    }

    /**
     * One title and a grid of options per group; each row holds getColumn() options (at least one).
     */
    private void render() {
        groupsLayout.removeAllViews();
        int padding = Utils.dip2px(getContext(), 8);
        for (MoreFilterGroup group : groups) {
            TextView title = new TextView(getContext());
            title.setText(group.getTitle());
            title.setPadding(padding, padding, padding, padding / 2);
            groupsLayout.addView(title);
            // A column count of zero or below becomes 1, which also keeps the i % column below
            // from dividing by zero.
            int column = Math.max(1, group.getColumn());
            LinearLayout row = null;
            List<MoreFilter> childs = group.getChilds();
            for (int i = 0; i < childs.size(); i++) {
                // Example: 5 options in 3 columns start rows at i = 0 and i = 3, giving rows of 3
                // and 2 options.
                if (i % column == 0) {
                    row = new LinearLayout(getContext());
                    row.setPadding(padding, 0, padding, 0);
                    groupsLayout.addView(row);
                }
                row.addView(optionView(group, childs.get(i)), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            // 末行补齐空位，保持各列等宽
            for (int i = childs.size() % column; i > 0 && i < column; i++) {
                row.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 0, 1));
            }
        }
    }

    /**
     * A tap toggles the option. In a single-choice group it also clears the group's other options.
     */
    private View optionView(MoreFilterGroup group, MoreFilter filter) {
        TextView option = new TextView(getContext());
        int padding = Utils.dip2px(getContext(), 6);
        option.setPadding(padding, padding, padding, padding);
        option.setGravity(Gravity.CENTER);
        option.setText(filter.getName());
        option.setSelected(filter.isSelected());
        option.setTextColor(ContextCompat.getColor(getContext(), filter.isSelected() ? R.color.theme : R.color.text));
        option.setOnClickListener(v -> {
            // Single choice clears the others only when selecting, so tapping the chosen option
            // deselects it and leaves the group with no choice.
            boolean selected = !filter.isSelected();
            if (selected && !group.isMulti()) {
                for (MoreFilter other : group.getChilds()) {
                    other.setSelected(false);
                }
            }
            filter.setSelected(selected);
            // The whole panel is rebuilt, which also redraws the options that were just cleared.
            render();
        });
        return option;
    }

    /**
     * onConvert turns the groups into the result (e.g. request parameters); onResult gets both.
     */
    public interface OnResultListener<T> {
        T onConvert(List<MoreFilterGroup> groups);

        void onResult(List<MoreFilterGroup> groups, T data);
    }
}
