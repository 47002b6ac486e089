/*
 * Lists strings as tags, each with a delete icon; tapping an icon removes that string from the
 * backing list and refreshes the list.
 */
package cn.ixmeren.welvavio.module.demand.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixmeren.common.extension.UBaseAdapter;

import com.welvavio.R;

import java.util.List;

public class SelectedAreaAdapter extends UBaseAdapter<String> {

    public SelectedAreaAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    protected void bindHolder(int position, View itemView, ViewGroup parent, String str) {
        TextView tag = (TextView) itemView.findViewById(R.id.txv_tag);
        tag.setText(str);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.img_delete);
        // The listener captures the position at bind time. notifyDataSetChanged rebinds every row,
        // so the remaining icons pick up their shifted positions.
        imageView.setOnClickListener(v -> {
            data.remove(position);
            notifyDataSetChanged();
        });
    }

    /**
     * Only swaps the list reference and does not notify, so callers must call notifyDataSetChanged
     * themselves.
     */
    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cell_selected_area;
    }
}
