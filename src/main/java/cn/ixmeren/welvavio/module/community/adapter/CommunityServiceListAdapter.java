/*
 * Shows community service items in a RecyclerView over the activity's shared list. Position 0 uses
 * a header layout, and every other position uses a content layout that adds an author and a date.
 * Every row alternates its background, loads its cover through Glide and, when tapped, navigates
 * through ARouter to the service details route with the item's id and title. The header is data
 * item 0 itself, so positions map directly to list indexes.
 */
package cn.ixmeren.welvavio.module.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.models.CommunityServiceBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.welvavio.R;

import java.util.List;

public class CommunityServiceListAdapter extends RecyclerView.Adapter<CommunityServiceListAdapter.ViewHolder> {
    /**
     * These view-type codes are passed to ViewHolder, which uses them to decide whether to look up
     * the author and date views.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_CONTENT = 2;

    private Context context;
    private LayoutInflater inflater;
    /**
     * This is the same list instance the activity mutates, so getItemCount reflects its current
     * size.
     */
    private List<CommunityServiceBean> data;

    public CommunityServiceListAdapter(Context context, List<CommunityServiceBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // Any view type other than the header gets the content layout.
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.cell_community_service_list_header, parent, false);
            viewHolder = new ViewHolder(view, TYPE_HEADER);
        } else {
            View view = inflater.inflate(R.layout.cell_community_service_list, parent, false);
            viewHolder = new ViewHolder(view, TYPE_CONTENT);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Odd positions get the gray selector, and even positions get the list button background.
        // For example, position 1 gives (1+1)%2 == 0, so it is gray, while position 0 is not.
        if ((position + 1) % 2 == 0) {
            holder.itemView.setBackgroundResource(R.drawable.selector_gray);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.base_list_btn);
        }

        int viewType = getItemViewType(position);
        // No header offset is applied, because the header row shows item 0's own data.
        final CommunityServiceBean bean = data.get(position);

        Glide.with(context)
                .load(HttpUtils.getImageUrl(bean.getCover()))
                .placeholder(R.mipmap.placeholder_youju)
                .into(holder.covert);
        holder.title.setText(bean.getTitle());
        holder.content.setText(bean.getSubhead());
        // Header holders never looked up author and date, so those fields are null, and setting
        // them here would throw.
        if (viewType == TYPE_CONTENT) {
            holder.author.setText(String.format("作者：%s", bean.getAuthor()));
            holder.date.setText(bean.getCreateTime());
        }
        // The listener is replaced on every bind, so a recycled row navigates with its current
        // bean. The id is passed as a string through concatenation.
        holder.itemView.setOnClickListener(v -> {

            ARouter.getInstance().build("/welvavio/community/serviceDetails")
                    .withString("id", "" + bean.getId())
                    .withString("title", bean.getTitle())
                    .navigation();
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so a one-item list shows just the header.
        if (position == 0)
            return TYPE_HEADER;
        return TYPE_CONTENT;
    }

    /**
     * Holds the looked-up views for one row. For header rows, author and date stay null because
     * the constructor looks them up only for the content type.
     */
    final class ViewHolder extends RecyclerView.ViewHolder {
        ImageView covert;
        TextView title;
        TextView content;
        TextView author;
        TextView date;

        int type;

        public ViewHolder(View itemView, int type) {
            super(itemView);
            this.type = type;
            covert = (ImageView) itemView.findViewById(R.id.covert);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
            if (type == TYPE_CONTENT) {
                author = (TextView) itemView.findViewById(R.id.author);
                date = (TextView) itemView.findViewById(R.id.date);
            }
        }
    }
}
