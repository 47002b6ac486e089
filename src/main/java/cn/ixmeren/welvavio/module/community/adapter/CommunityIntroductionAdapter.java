/*
 * Binds each community introduction entry to a row showing its title and content, with the layout
 * from bindItemLayout and hasDefaultStripeBg returning true.
 */
package cn.ixmeren.welvavio.module.community.adapter;

import android.content.Context;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.welvavio.models.CommunityIntroductionBean;

import com.welvavio.R;

import java.util.List;

/**
 * 社区简介Adapter
 */

public class CommunityIntroductionAdapter extends BaseRecycleAdapter<CommunityIntroductionBean> {

    public CommunityIntroductionAdapter(Context context, List<CommunityIntroductionBean> data) {
        super(context, data);
    }

    @Override
    protected void bindData(BaseViewHolder holder, CommunityIntroductionBean data, int position) {
        // Only the two text fields are set, and no click handling is attached to these rows.
        holder.setText(R.id.title, data.getTitle());
        holder.setText(R.id.content, data.getContent());
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_community_introduction;
    }

    @Override
    protected boolean hasDefaultStripeBg() {
        return true;
    }
}
