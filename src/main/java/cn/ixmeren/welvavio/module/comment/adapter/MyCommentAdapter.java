/*
 * Binds each CommentData entry to a data-bound cell_my_comment row with a striped background,
 * setting the whole object on the binding and loading the head image separately from the URL that
 * HttpUtils.getImageUrl builds from the picture value.
 */
package cn.ixmeren.welvavio.module.comment.adapter;

import android.content.Context;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.models.CommentData;

import com.welvavio.R;
import com.welvavio.databinding.CellMyCommentBinding;

import java.util.List;

public class MyCommentAdapter extends BaseRecycleAdapter<CommentData> {
    public MyCommentAdapter(Context context, List<CommentData> data) {
        super(context, data);
    }

    @Override
    protected boolean supportDataBinding() {
        return true;
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_my_comment;
    }

    @Override
    protected void bindData(BaseViewHolder holder, CommentData obj, int position) {
        // The cast holds only because supportDataBinding returns true, so the holder carries a
        // generated binding for the cell_my_comment layout.
        CellMyCommentBinding binding = (CellMyCommentBinding) holder.getBinding();
        binding.setData(obj);
        binding.imgHead.setImageURI(HttpUtils.getImageUrl(obj.getPicture()));
    }

    @Override
    protected boolean hasDefaultStripeBg() {
        return true;
    }
}
