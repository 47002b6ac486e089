/*
 * Binds agent cards in a RecyclerView list: each AgentData fills an avatar, a name, a score and a
 * store name. A call icon hands the agent's phone number to an optional OnCallAgentClick listener.
 * The listener can be set at any time, because each click reads the field when it happens rather
 * than when the row is bound.
 */
package cn.ixmeren.welvavio.module.rent_house.adapter;

import android.content.Context;
import android.view.View;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.common.view.CircleImageView;
import cn.ixmeren.welvavio.models.AgentData;

import com.bumptech.glide.Glide;
import com.welvavio.R;

import java.util.List;

public class RentHouseDetailAgentAdapter extends BaseRecycleAdapter<AgentData> {

    private OnCallAgentClick callAgentClick;

    public RentHouseDetailAgentAdapter(Context context, List<AgentData> datas) {
        super(context, datas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, AgentData data, int position) {
        // dontAnimate shows the loaded avatar without a transition; the placeholder stays until
        // then.
        CircleImageView img = (CircleImageView) holder.getView(R.id.imageView3);
        Glide.with(img.getContext())
                .load(HttpUtils.getImageUrl(data.getPicture()))
                .placeholder(R.mipmap.placeholder_youju)
                .dontAnimate()
                .into(img);
        holder.setText(R.id.tv_agent_name, data.getName());
        // The score is joined with "分", so a value of 4.5 shows as "4.5分".
        holder.setText(R.id.tv_agent_score, data.getScore() + "分");
        holder.setText(R.id.tv_agent_store, data.getStoreName());
        holder.setOnClickListener(R.id.imageView_call, (View v) -> {
            // Clicks made before a listener is set are ignored.
            if (callAgentClick != null) {
                callAgentClick.callAgentClick(data.getPhone());
            }
        });
    }

    @Override
    protected int bindItemLayout() {
        return R.layout.cell_rent_house_detail_agent;
    }

    @Override
    protected boolean hasDefaultStripeBg() {
        return true;
    }

    public void setCallAgentClick(OnCallAgentClick callAgentClick) {
        this.callAgentClick = callAgentClick;
    }

    public interface OnCallAgentClick<T> {
        void callAgentClick(String phone);
    }
}
