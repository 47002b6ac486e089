/*
 * Binds BargainingData items into cell_my_bargaining rows. Each row's data-binding object receives
 * the item, and the head image loads from the thumbnail after it passes through
 * HttpUtils.getImageUrl.
 */
package cn.ixmeren.welvavio.module.bargaining.adapter;

import android.content.Context;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.models.BargainingData;

import com.welvavio.R;
import com.welvavio.databinding.CellMyBargainingBinding;

import java.util.List;

public class MyBargainingAdapter extends BaseRecycleAdapter<BargainingData> {

    public MyBargainingAdapter(Context context, List<BargainingData> listDatas) {
        super(context, listDatas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, BargainingData data, int position) {
        // The cast only holds for holders built from the layout that bindItemLayout returns, with
        // data binding turned on by supportDataBinding.
        CellMyBargainingBinding binding = (CellMyBargainingBinding) holder.getBinding();
        binding.setData(data);
        binding.imgHead.setImageURI(HttpUtils.getImageUrl(data.getThumbnail()));
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_my_bargaining;
    }

    @Override
    protected boolean supportDataBinding() {
        return true;
    }
}
