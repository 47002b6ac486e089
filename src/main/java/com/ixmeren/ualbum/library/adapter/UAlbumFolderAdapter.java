/*
 * Lists image folders, each row showing a cover image, the folder name, its image count and a
 * marker when it is the selected folder. The selected state lives on the UImageFolderBean objects
 * themselves. Tapping a row marks it as the only selected folder, redraws the list and then
 * reports the choice to OnFolderSelectedListener.
 */
package com.ixmeren.ualbum.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmeren.ualbum.library.R;
import com.ixmeren.ualbum.library.i.UImageLoaderListener;
import com.ixmeren.ualbum.library.model.UImageFolderBean;
import com.ixmeren.ualbum.library.util.UConfig;

import java.util.ArrayList;

public class UAlbumFolderAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<UImageFolderBean> data;
    private LayoutInflater inflater;

    public UAlbumFolderAdapter(Context context, ArrayList<UImageFolderBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.cell_ualbum_folder, null);
            holder.imageView = (ImageView) view
                    .findViewById(R.id.image_view);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.countView = (TextView) view.findViewById(R.id.count);
            holder.selectedView = view.findViewById(R.id.icon_selected);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final UImageFolderBean uImageFolderBean = data.get(position);
        // Visibility is set in both cases so a recycled row never keeps the previous folder's
        // marker.
        if (uImageFolderBean.isSelected()) {
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedView.setVisibility(View.GONE);
        }

        holder.nameView.setText(uImageFolderBean.getName());
        // The count comes from the size of the folder's image list, so getImages must not return
        // null.
        holder.countView.setText(String.format("共%d张", uImageFolderBean.getImages().size()));

        UImageLoaderListener uImageLoaderListener = UConfig.getInstance().getUImageLoaderListener();
        if (uImageLoaderListener != null) {
            // The folder's cover bean, not the folder itself, is handed to the configured loader.
            uImageLoaderListener.onImageLoad(context, uImageFolderBean.getCover(), holder.imageView, R.drawable.icon_image_hint);
        }

        View.OnClickListener listener=new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Leaves exactly one bean flagged; for example, tapping row 2 of 4 folders clears
                // rows 0, 1 and 3 and marks row 2.
                int n = data.size();
                for (int i = 0; i < n; i++) {
                    UImageFolderBean bean = data.get(i);
                    if (position == i) {
                        bean.setSelected(true);
                    } else {
                        bean.setSelected(false);
                    }
                }
                // The list is redrawn before the listener runs, so the new marker is already shown
                // when the caller reacts.
                notifyDataSetChanged();
                if (onFolderSelectedListener != null) {
                    onFolderSelectedListener.onFolderSelected(position, uImageFolderBean);
                }
            }
        };
        view.setClickable(true);
        view.setOnClickListener(listener);
        return view;
    }

    public interface OnFolderSelectedListener {
        public void onFolderSelected(int position, UImageFolderBean bean);
    }

    private OnFolderSelectedListener onFolderSelectedListener;

    public void setOnFolderSelectedListener(OnFolderSelectedListener onFolderSelectedListener) {
        this.onFolderSelectedListener = onFolderSelectedListener;
    }

    private final class ViewHolder {
        ImageView imageView;
        TextView nameView, countView;
        View selectedView;
    }
}
