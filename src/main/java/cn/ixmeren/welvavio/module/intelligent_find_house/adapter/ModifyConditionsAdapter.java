/*
 * Lists condition strings, each with a delete button, and hides the divider under the last row. A
 * delete click first reports the item and its position to the DeleteCall, then removes it from
 * dataList and redraws the whole list. setDeleteCall must be called before any delete button is
 * tapped.
 */
package cn.ixmeren.welvavio.module.intelligent_find_house.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;

import com.welvavio.R;

import java.util.List;

public class ModifyConditionsAdapter extends BaseRecycleAdapter<String> {

    /**
     * This is read directly in the click handler, so it has to be set before a delete can happen.
     */
    private DeleteCall deleteCall;

    public void setDeleteCall(DeleteCall deleteCall) {
        this.deleteCall = deleteCall;
    }
    public ModifyConditionsAdapter(Context mContext, List<String> dataList) {
        super(mContext, dataList);
    }

    @Override protected void bindData(BaseViewHolder holder, final String item, final int position) {
        TextView content = (TextView) holder.getView(R.id.content);
        content.setText(item);
        if (position == dataList.size() - 1) {
            holder.getView(R.id.line).setVisibility(View.GONE);
        } else{
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
        }
        holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            // The callback runs before the removal, so the listener still sees the item in the
            // list. Because position was captured at bind time, notifyDataSetChanged rebinds every
            // row so each button then holds its current position; for example, deleting position 0
            // of three items makes the old item 1 re-bind as 0.
            @Override public void onClick(View v) {
                deleteCall.onDelectClick(item,position);
                dataList.remove(position);
                notifyDataSetChanged();
            }
        });

    }

    @Override protected int bindItemLayout() {
        return R.layout.cell_modify_conditions;
    }

    /**
     * Receives the text and position of a row just before that row is removed from the list.
     */
    public interface DeleteCall{
        void onDelectClick(String deleteContent,int position);
    }

}
