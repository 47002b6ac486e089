/*
 * Binds AgentData rows into the cell_agent_list layout through data binding, setting each row's
 * head image and filling a FlexboxLayout with coloured tag chips. Tag views are built the first
 * time an item id is bound and stored in tagsCache; later binds of the same id move those views
 * into the new holder's flex layout instead of inflating them again. clearTagsCache empties the
 * cache, so the next bind of every item rebuilds its tags.
 */
package cn.ixmeren.welvavio.module.agent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.models.AgentData;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.welvavio.R;
import com.welvavio.databinding.CellAgentListBinding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 经纪人列表适配器
 */

public class AgentAdapter extends BaseRecycleAdapter<AgentData> {

    /**
     * The two colour tables are parallel: tag index i takes its background from tagBgColors and
     * its text colour from tagTxtColors at the same index.
     */
    private int[] tagBgColors = new int[]{Color.parseColor("#D0EDEE"), Color.parseColor("#F6DEC5"), Color.parseColor("#D1DDFC")};
    private int[] tagTxtColors = new int[]{Color.parseColor("#0C8284"), Color.parseColor("#E78336"), Color.parseColor("#1E4AE1")};
    /**
     * Keyed by item id; each array is sized to the item's tag count, and slots for blank tags or
     * for indexes past 2 stay null.
     */
    protected Map<String, View[]> tagsCache = new HashMap<>();
    protected LayoutInflater inflater;

    public AgentAdapter(Context context, List<AgentData> rows) {
        super(context, rows);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_agent_list;
    }

    @Override
    protected void bindData(BaseViewHolder holder, AgentData item, int position) {
        CellAgentListBinding binding = (CellAgentListBinding) holder.getBinding();
        binding.setData(item);

        // 设置头像
        SimpleDraweeView imgAgentPhoto = (SimpleDraweeView) holder.getView(R.id.img_head);
        imgAgentPhoto.setImageURI(HttpUtils.getImageUrl(item.getPicture()));

        // 设置标签
        FlexboxLayout layoutTags = (FlexboxLayout) holder.getView(R.id.layout_tags);
        paddingTag(layoutTags, item);
    }

    private void paddingTag(FlexboxLayout flex, AgentData item) {
        // Old chips are removed first, because a recycled holder still contains the tags of the
        // row it showed before.
        flex.removeAllViews();
        LinearLayout.LayoutParams params;
        int tagide = item.getTags().size();
        View[] cacheViews = tagsCache.get(item.getId());
        if (cacheViews == null) {
            View[] iews = new View[tagide];
            for (int i = 0; i < tagide; i++) {
                // Index 3 ends the loop, so indexes 0 to 2 each get their own colour from the
                // three-entry tables.
                if (i == 3)
                    break;
                if (!TextUtils.isEmpty(item.getTags().get(i).trim())) {
                    GradientDrawable bg = new GradientDrawable();
                    // Because the loop stops before index 3, i % 3 always equals i here.
                    bg.setColor(tagBgColors[i % tagBgColors.length]);
                    bg.setCornerRadius(Utils.getDip(mContext, 2));
                    View view = layoutInflater.inflate(R.layout.cell_house_tag, null);
                    View tagView = view.findViewById(R.id.layout_tag);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        tagView.setBackground(bg);
                    } else {
                        tagView.setBackgroundDrawable(bg);
                    }
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Every tag after the first gets an 8dp left margin; the else branch applies
                    // only when the first tag is also the last. Example: one tag gives i = 0 and
                    // tagide - 1 = 0, so that tag gets an 8dp right margin instead.
                    if (i != 0) {
                        params.setMargins(Utils.dip2px(mContext, 8f), 0, 0, 0);
                    } else if (i == (tagide - 1)) {
                        params.setMargins(0, 0, Utils.dip2px(mContext, 8f), 0);
                    }
                    tagView.setLayoutParams(params);
                    TextView tags = (TextView) view.findViewById(R.id.tag);
                    tags.setText(item.getTags().get(i));
                    tags.setTextColor(tagTxtColors[i % tagTxtColors.length]);
                    flex.addView(view);
                    iews[i] = view;
                }
            }
            // The array is cached even if every tag was blank, so such an item binds to an empty
            // tag row from then on without rebuilding.
            tagsCache.put(item.getId(), iews);
        } else {
            // A cached view may still belong to another holder's layout, so it is detached
            // before being added; the catch keeps binding going with whatever was already added.
            try {
                flex.removeAllViews();
                for (View view : cacheViews) {
                    if (view != null) {
                        if (view.getParent() instanceof ViewGroup)
                            ((ViewGroup) view.getParent()).removeView(view);
                        flex.addView(view);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needed when rows are replaced or refreshed, since cached views are found only by item id and
     * would otherwise show stale tags.
     */
    public void clearTagsCache() {
        tagsCache.clear();
    }

    @Override
    protected boolean hasDefaultStripeBg() {
        return true;
    }

    @Override
    protected boolean supportDataBinding() {
        return true;
    }
}
