/*
 * Binds a RecyclerView row for each chosen image, with a thumbnail drawn by the loader configured
 * in UConfig and a delete button. Taps on the row and on the delete button are forwarded to
 * OnUAlbumSelectedLstener with the position and bean. The adapter never modifies its list itself,
 * so the listener owns any removal and must notify the adapter afterwards.
 */
package com.ixmeren.ualbum.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixmeren.ualbum.library.R;
import com.ixmeren.ualbum.library.i.UImageLoaderListener;
import com.ixmeren.ualbum.library.model.UImageBean;
import com.ixmeren.ualbum.library.util.UConfig;

import java.util.List;

public class UAlbumSelectedAdapter extends RecyclerView.Adapter<UAlbumSelectedAdapter.ViewHolder> {

    private Context context;
    private List<UImageBean> data;
    private LayoutInflater inflater;

    public UAlbumSelectedAdapter(Context context, List<UImageBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With the parent given and attachToRoot false, the row gets layout params from the
        // RecyclerView without being added to it; the RecyclerView attaches it itself.
        return new ViewHolder(inflater.inflate(R.layout.cell_ualbum_selected, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final UImageBean uImageBean = data.get(position);
        UImageLoaderListener uImageLoaderListener = UConfig.getInstance().getUImageLoaderListener();
        if (uImageLoaderListener != null) {
            uImageLoaderListener.onImageLoad(context, uImageBean, holder.imageView, R.drawable.icon_image_hint);
        }

        // The position is captured when the row is bound, so after the list changes, rows must be
        // rebound through a notify call before clicks report current positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onUAlbumSelectedLstener != null) {
                    onUAlbumSelectedLstener.onUAlbumSelectedClick(position, uImageBean);
                }
            }
        });

        // The delete tap only reports the bean; removing it from the list is up to the listener.
        holder.delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onUAlbumSelectedLstener != null) {
                    onUAlbumSelectedLstener.onUAlbumSelectedDelete(position, uImageBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    final class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        View delView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            delView = itemView.findViewById(R.id.btn_del);
        }
    }

    /**
     * Two callbacks: one for a tap on the row, one for its delete button.
     */
    public interface OnUAlbumSelectedLstener {

        public void onUAlbumSelectedClick(int position, UImageBean bean);

        public void onUAlbumSelectedDelete(int position, UImageBean bean);
    }

    private OnUAlbumSelectedLstener onUAlbumSelectedLstener;

    public void setOnUAlbumSelectedLstener(OnUAlbumSelectedLstener onUAlbumSelectedLstener) {
        this.onUAlbumSelectedLstener = onUAlbumSelectedLstener;
    }
}
