/*
 * Shared base for the collection-list adapters. It takes the row layout from the subclass, and on
 * each bind it shows or hides the row's multi-select checkbox by an edit flag before handing the
 * row to the subclass's initData. It also holds a tag-view cache keyed by item id and the color
 * palette that subclasses use for tag chips. Callers switch edit mode with setEditView, read
 * selections through getSelectItem, and call clearTagsCache when cached tag views must be rebuilt.
 */
package cn.ixmeren.welvavio.module.collection.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.models.AgentData;

import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseCollectionAdapter<T> extends BaseRecycleAdapter<T> {

    /**
     * Tag background colors, picked by tag position modulo the array length. Entries line up with
     * tagTxtColors, so tag 0 gets the first pair, tag 1 the second, and so on.
     */
    protected int[] tagBgColors = {Color.parseColor("#D0EDEE"), Color.parseColor("#F6DEC5"), Color.parseColor("#D1DDFC")};
    protected int[] tagTxtColors = {Color.parseColor("#0C8284"), Color.parseColor("#E78336"), Color.parseColor("#1E4AE1")};
    protected LayoutInflater inflater;
    /**
     * Read on every bind and changed only through setEditView, which forces a full rebind.
     */
    protected boolean isEdit = false;
    /**
     * Maps an item id to the tag views built for it, so rebinding the same item reuses them.
     * Entries stay until clearTagsCache runs, so new tags for an id that is already cached are not
     * shown until then.
     */
    protected Map<String, View[]> tagsCache = new HashMap<>();

    public BaseCollectionAdapter(Context context, List<T> dataList) {
        super(context, dataList);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean hasDefaultStripeBg() {
        return true;
    }

    @Override
    protected int bindItemLayout() {
        // Delegates to getItemLayout so each subclass only has to name its row layout.
        return getItemLayout();
    }

    protected abstract int getItemLayout();

    @Override
    protected void bindData(BaseViewHolder holder, T data, int position) {
        // Every layout from getItemLayout must contain a CheckBox with id checkbox. Visibility is
        // set before the subclass binds, so a recycled row never keeps the visibility of the
        // earlier mode.
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
        if (isEdit) {
            checkBox.setVisibility(View.VISIBLE);
        }else{
            checkBox.setVisibility(View.GONE);
        }
        initData(holder, data, position);
    }

    protected abstract void initData(BaseViewHolder holder, T data, int position);

    /**
     * Only toggles visibility and leaves the items' checked flags as they are, so leaving and
     * re-entering edit mode keeps earlier selections.
     */
    public void setEditView(boolean isEdit) {//显示或者隐藏多选框checkBox
        if (isEdit) {
            this.isEdit = true;
        }else{
            this.isEdit=false;
        }
        // Rebinds every row so that bindData reapplies the checkbox visibility.
        notifyDataSetChanged();
    }

    /**
     * 获取选择了的item的数据
     *
     * @return List<Integer> : 选中项的focusId
     **/
    public abstract List<Integer> getSelectItem();

    //清除标签缓存
    public void clearTagsCache() {
        // Without this, subclasses keep re-adding the views built for an id's old tags after the
        // data set is replaced.
        tagsCache.clear();
    }

    private void paddingTag(FlexboxLayout layout, AgentData data) {
        layout.removeAllViews();
        int len = data.getTags().size();
        View[] views = tagsCache.get(data.getId());

        if (views == null) {
            views = new View[len];
            for (int i = 0; i < len; ++i) {

                if (TextUtils.isEmpty(data.getTags().get(i).trim())) continue;
                if (i == 3) break;
                GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
                gradientDrawable.setColor(tagBgColors[i % tagBgColors.length]);
                gradientDrawable.setCornerRadius(Utils.getDip(mContext, 2f));
                View v = layoutInflater.inflate(R.layout.cell_house_tag, null);
                View tagLayout = v.findViewById(R.id.layout_tag);
                if (Build.VERSION.SDK_INT >= 16) {
                    tagLayout.setBackground(gradientDrawable);
                } else {
                    tagLayout.setBackgroundDrawable(gradientDrawable);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i != 0)
                    params.setMargins(Utils.dip2px(mContext, 8), 0, 0, 0);
                else if (i == len - 1)
                    params.setMargins(0, 0, Utils.dip2px(mContext, 8), 0);

                tagLayout.setLayoutParams(params);
                TextView tag = (TextView) v.findViewById(R.id.tag);
                tag.setText(data.getTags().get(i));
                tag.setTextColor(tagTxtColors[i % tagTxtColors.length]);
                layout.addView(v);
                views[i] = v;
            }
            tagsCache.put(data.getId(), views);
        } else {
            layout.removeAllViews();
            for (View v : views) {
                if (v != null)
                    layout.addView(v);
            }
        }
    }

}
