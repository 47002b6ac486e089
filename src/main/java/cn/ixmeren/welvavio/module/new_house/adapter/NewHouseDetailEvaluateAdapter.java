/*
 * Binds each EvaluationBean into a review cell of a recycler list. The reviewer picture is
 * resolved through HttpUtils.getImageUrl and loaded by Glide into the round portrait. Name, time
 * and review text are filled through the holder's setText helper.
 */
package cn.ixmeren.welvavio.module.new_house.adapter;

import android.content.Context;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.common.view.CircleImageView;
import cn.ixmeren.welvavio.models.NewHouseDetailData;

import com.bumptech.glide.Glide;
import com.welvavio.R;

import java.util.List;

public class NewHouseDetailEvaluateAdapter extends BaseRecycleAdapter<NewHouseDetailData.EvaluationBean> {

    public NewHouseDetailEvaluateAdapter(Context mContext, List<NewHouseDetailData.EvaluationBean> dataList) {
        super(mContext, dataList);
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_new_house_detail_evaluate;
    }

    @Override
    protected void bindData(BaseViewHolder baseViewHolder, NewHouseDetailData.EvaluationBean item, int position) {
        CircleImageView heardImg = (CircleImageView) baseViewHolder.getView(R.id.iv_comment_portrait);
        Glide.with(heardImg.getContext()).load(HttpUtils.getImageUrl(item.getPicture())).placeholder(R.mipmap.placeholder_youju).dontAnimate().into(heardImg);
        baseViewHolder.setText(R.id.tv_comment_title, item.getUsername());
        baseViewHolder.setText(R.id.tv_comment_time, item.getCreateTime());
        baseViewHolder.setText(R.id.tv_comment_detail, item.getContent());
    }

    /**
     * Opts into the parent's default stripe background, as EvaluateListAdapter also does.
     */
    @Override
    protected boolean hasDefaultStripeBg() {
        return true;
    }
}
