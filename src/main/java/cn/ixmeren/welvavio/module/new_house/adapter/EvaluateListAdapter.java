/*
 * Shows one review row for each EvaluateListData item in a list backed by UBaseAdapter. The parent
 * supplies the row built from the evaluate cell layout and calls bindHolder for each position.
 * bindHolder loads the reviewer picture with Glide, then copies the name, time and review text
 * into the row.
 */
package cn.ixmeren.welvavio.module.new_house.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixmeren.common.extension.UBaseAdapter;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.common.view.CircleImageView;
import cn.ixmeren.welvavio.models.EvaluateListData;

import com.bumptech.glide.Glide;
import com.welvavio.R;

import java.util.List;

public class EvaluateListAdapter extends UBaseAdapter<EvaluateListData> {

    public EvaluateListAdapter(Context context, List<EvaluateListData> mData) {
        super(context, mData);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cell_new_house_detail_evaluate;
    }

    /**
     * Returning true opts this list into the parent's default stripe background.
     */
    @Override
    protected boolean hasDefaultStripeBg() {
        return true;
    }

    @Override
    protected void bindHolder(int position, View v, ViewGroup parent, EvaluateListData item) {
        CircleImageView heardImg = (CircleImageView) getHolder(v, R.id.iv_comment_portrait);
        // The picture path goes through HttpUtils.getImageUrl before loading. The placeholder
        // shows until the image arrives, and dontAnimate turns off Glide's transition.
        Glide.with(heardImg.getContext()).load(HttpUtils.getImageUrl(item.getPicture())).placeholder(R.mipmap.placeholder_youju).dontAnimate().into(heardImg);
        TextView commentTitle = (TextView) getHolder(v, R.id.tv_comment_title);
        commentTitle.setText(item.getUsername());
        TextView commentTime = (TextView) getHolder(v, R.id.tv_comment_time);
        commentTime.setText(item.getCreateTime());
        TextView commentDetail = (TextView) getHolder(v, R.id.tv_comment_detail);
        commentDetail.setText(item.getContent());
    }
}
