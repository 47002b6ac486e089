/*
 * Shows a horizontal row of images that Glide loads from paths HttpUtils turns into URLs, with a
 * placeholder shown until each one arrives. Divider lines appear only at the outer edges: the left
 * line on the first cell and the right line on the last.
 */
package cn.ixmeren.welvavio.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.network.HttpUtils;

import com.bumptech.glide.Glide;
import com.welvavio.R;

import java.util.List;

public class HorizontalImageAdapter extends BaseRecycleAdapter<String> {

    public HorizontalImageAdapter(Context context, List<String> dataList) {
        super(context, dataList);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, String data, int position) {
        ImageView imageView = viewHolder.getView(R.id.image);
        Glide.with(getContext()).load(HttpUtils.getImageUrl(data))
                .placeholder(R.mipmap.image_default)
                .into(imageView);

        View leftView = viewHolder.getView(R.id.line_left);
        View rightView = viewHolder.getView(R.id.line_right);

        // Both branches set visibility explicitly because a recycled holder keeps whatever
        // visibility it had at its previous position.
        if (position == 0) {
            leftView.setVisibility(View.VISIBLE);
        } else {
            leftView.setVisibility(View.GONE);
        }

        // With a single item, position 0 is also the last one, so both lines show on that cell.
        if (position == dataList.size() - 1) {
            rightView.setVisibility(View.VISIBLE);
        } else {
            rightView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_horizontal_image;
    }
}
