/*
 * Binds CommunityHistory items into cell_community_history rows. The data-binding object receives
 * the item, and the image view loads the picture URL built by HttpUtils.getImageUrl.
 */
package cn.ixmeren.welvavio.module.browse.adapter;

import android.content.Context;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.models.CommunityHistory;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavio.R;
import com.welvavio.databinding.CellCommunityHistoryBinding;

import java.util.List;

/**
 * 小区浏览记录适配器
 */
public class CommunityHistoryAdapter extends BaseRecycleAdapter<CommunityHistory> {

    public CommunityHistoryAdapter(Context context, List<CommunityHistory> listDatas) {
        super(context, listDatas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, CommunityHistory data, int position) {
        CellCommunityHistoryBinding binding = (CellCommunityHistoryBinding) holder.getBinding();
        binding.setData(data);

        // The image is fetched by id through holder.getView and not from the binding. The cast
        // requires the view with id image in this layout to be a SimpleDraweeView.
        SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.image);
        imageView.setImageURI(HttpUtils.getImageUrl(data.getPicture()));
    }

    @Override
    protected boolean hasDefaultStripeBg() {
        return true;
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_community_history;
    }

    @Override
    protected boolean supportDataBinding() {
        return true;
    }
}
