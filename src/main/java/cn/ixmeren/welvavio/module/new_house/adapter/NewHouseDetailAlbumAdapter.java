/*
 * Binds album photos into image cells of a recycler list, all of the same size. The owner sets
 * that size through setItemWidth and setItemHeight, and bindData applies it to every image before
 * DataBindingImageLoader loads the file path. Both fields start at 0, so the size must be set
 * before rows are bound.
 */
package cn.ixmeren.welvavio.module.new_house.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.welvavio.common.DataBindingImageLoader;
import cn.ixmeren.welvavio.models.NewHouseDetailData;

import com.welvavio.R;

import java.util.List;

public class NewHouseDetailAlbumAdapter extends BaseRecycleAdapter<NewHouseDetailData.PhotoAlbumBean> {
    /**
     * Pixel width applied to each album image; it stays 0 until setItemWidth is called.
     */
    private int itemWidth;
    private int itemHeight;

    public NewHouseDetailAlbumAdapter(Context mContext, List<NewHouseDetailData.PhotoAlbumBean> dataList) {
        super(mContext, dataList);
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_new_house_detail_album;
    }

    @Override
    protected void bindData(BaseViewHolder baseViewHolder, NewHouseDetailData.PhotoAlbumBean item, int position) {
        ImageView imageViewAlbum = (ImageView) baseViewHolder.getView(R.id.imageView_album);
        // Position 0 hides the divider and every other position shows it again. Both branches are
        // needed because a recycled holder keeps the visibility it had before.
        if (position == 0) {
            baseViewHolder.setViewVisibility(R.id.line, View.GONE);
        } else {
            baseViewHolder.setViewVisibility(R.id.line, View.VISIBLE);
        }
        ViewGroup.LayoutParams layoutParams = imageViewAlbum.getLayoutParams();
        // A view that has no layout params yet gets new ones; otherwise the existing params are
        // resized in place and keep their subclass.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
        } else {
            layoutParams.height = itemHeight;
            layoutParams.width = itemWidth;
        }
        imageViewAlbum.setLayoutParams(layoutParams);
        DataBindingImageLoader.loadImage(imageViewAlbum, item.getFilePath());
    }

    /**
     * Only rows bound after this call pick up the new width.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }
}
