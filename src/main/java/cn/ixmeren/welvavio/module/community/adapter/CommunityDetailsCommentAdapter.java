/*
 * Binds each evaluation entry of a community's details to a comment row. The row shows the avatar,
 * loaded by Glide from the URL that HttpUtils builds from the picture path, then the username,
 * creation time and content text. The row layout comes from bindItemLayout, and hasDefaultStripeBg
 * returns true.
 */
package cn.ixmeren.welvavio.module.community.adapter;

import android.content.Context;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.common.view.CircleImageView;
import cn.ixmeren.welvavio.models.CommunityDetailsBean;

import com.bumptech.glide.Glide;
import com.welvavio.R;

import java.util.List;

/**
 * 社区详情评论
 */

public class CommunityDetailsCommentAdapter extends BaseRecycleAdapter<CommunityDetailsBean.EvaluationBean> {
    public CommunityDetailsCommentAdapter(Context context, List<CommunityDetailsBean.EvaluationBean> data) {
        super(context, data);
    }

    @Override
    protected void bindData(BaseViewHolder holder, CommunityDetailsBean.EvaluationBean data, int position) {
        CircleImageView portrait = (CircleImageView) holder.getView(R.id.iv_comment_portrait);
        // The placeholder shows until the avatar loads or if it fails. dontAnimate makes Glide set
        // the image without a transition.
        Glide.with(getContext())
                .load(HttpUtils.getImageUrl(data.getPicture()))
                .placeholder(R.mipmap.placeholder_youju)
                .dontAnimate()
                .into(portrait);
        holder.setText(R.id.tv_comment_title, data.getUsername());
        holder.setText(R.id.tv_comment_time, data.getCreateTime());
        holder.setText(R.id.tv_comment_detail, data.getContent());
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_community_details_comment;
    }

    @Override
    protected boolean hasDefaultStripeBg() {
        return true;
    }
}
