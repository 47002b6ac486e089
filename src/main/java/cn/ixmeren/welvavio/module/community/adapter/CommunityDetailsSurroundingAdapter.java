/*
 * Binds surrounding-community beans to data-bound rows and sizes each row's image to the width and
 * height set on the adapter. The generated binding receives the bean, and then the image layout
 * params are overwritten on every bind, so a recycled row never keeps an old size.
 */
package cn.ixmeren.welvavio.module.community.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.welvavio.models.CommunityDetailsBean;

import com.welvavio.R;
import com.welvavio.databinding.CellCommunityDetailsSurroundingBinding;

import java.util.List;

/**
 * 社区详情周边社区Adapter
 */

public class CommunityDetailsSurroundingAdapter extends BaseRecycleAdapter<CommunityDetailsBean.SurroundingCommunityBean> {
    /**
     * Both sizes are zero until their setters run. bindData reads them on every bind, so they
     * should be set before items are shown.
     */
    private int imageWidth;
    private int imageHeight;

    public CommunityDetailsSurroundingAdapter(Context context, List<CommunityDetailsBean.SurroundingCommunityBean> data) {
        super(context, data);
    }

    @Override
    protected void bindData(BaseViewHolder holder, CommunityDetailsBean.SurroundingCommunityBean data, int position) {
        CellCommunityDetailsSurroundingBinding binding = (CellCommunityDetailsSurroundingBinding) holder.getBinding();
        binding.setData(data);

        ImageView image = (ImageView) holder.getView(R.id.image);
        // The cast requires the image's parent to be a LinearLayout. Any other params type throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
        // Params can be null before the view has been laid out, so new params are built with the
        // configured size.
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        } else {
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
        }
        image.setLayoutParams(layoutParams);
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_community_details_surrounding;
    }

    @Override
    protected boolean supportDataBinding() {
        return true;
    }
}
