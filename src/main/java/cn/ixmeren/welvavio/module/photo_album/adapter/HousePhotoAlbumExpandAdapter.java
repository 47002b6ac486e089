/*
 * Feeds a sticky-header photo grid: each HousePhotoAlbumData row becomes one image cell, and rows
 * that report the same header id share a single header showing the group's type name and count.
 * The base adapter inflates the cell layout and calls bindHolder for each position, while the
 * sticky grid asks for getHeaderId and getHeaderView. Call setItemHeight before rows are bound,
 * because every cell image takes its height from that field.
 */
package cn.ixmeren.welvavio.module.photo_album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.common.extension.UBaseAdapter;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.common.view.stickygridheade.StickyGridHeadersSimpleAdapter;
import cn.ixmeren.welvavio.models.HousePhotoAlbumData;

import com.bumptech.glide.Glide;
import com.welvavio.R;

import java.util.List;

public class HousePhotoAlbumExpandAdapter extends UBaseAdapter<HousePhotoAlbumData> implements StickyGridHeadersSimpleAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Pixel height for each cell image; it stays 0 until setItemHeight is called.
     */
    private int itemHeight;

    public HousePhotoAlbumExpandAdapter(Context context, List<HousePhotoAlbumData> data) {
        super(context, data);
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cell_house_photo_album_expand;
    }

    @Override
    protected void bindHolder(int position, View row, ViewGroup parent, HousePhotoAlbumData item) {
        ImageView imageViewExpand = (ImageView) getHolder(row, R.id.imageView_album_expand);
        // A cell with no layout params gets a square of itemHeight by itemHeight. One that already
        // has params keeps its width and takes only the new height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageViewExpand.getLayoutParams();
        if (null == layoutParams) {
            layoutParams = new LinearLayout.LayoutParams(itemHeight, itemHeight);
        } else {
            layoutParams.height = itemHeight;
        }
        imageViewExpand.setLayoutParams(layoutParams);
        // Image loading is skipped when no context was given, so the cell keeps no picture.
        if (mContext != null) {
            // The URL is read from the list entry at this position and expanded by
            // HttpUtils.getImageUrl; the placeholder shows until Glide finishes.
            Glide.with(mContext).load(HttpUtils.getImageUrl(data.get(position).getImageUrl()))
                    .placeholder(R.mipmap.placeholder_youju).crossFade().into(imageViewExpand);
        }
    }


    @Override
    public long getHeaderId(int position) {
        //返回组id，同一组id的header会被看做同一组，只会显示一个
        return data.get(position).getHeaderId();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // A header view passed back by the grid is reused. Its holder lives in the view tag, so
        // the TextView is looked up only when the header is first inflated.
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.layout_house_photo_album_expand_header, parent, false);
            holder.mTextViewHeader = (TextView) convertView.findViewById(R.id.textView_album_header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // An entry with type name "A" and count 5 gives the header text "A(5)".
        String headerText = data.get(position).getTypeName() + "(" + data.get(position).getCount() + ")";
        holder.mTextViewHeader.setText(headerText);
        return convertView;
    }

    public static class HeaderViewHolder {
        public TextView mTextViewHeader;
    }

    /**
     * bindHolder reads this value on every bind, so rows already bound keep their old height until
     * they are bound again.
     */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }
}
