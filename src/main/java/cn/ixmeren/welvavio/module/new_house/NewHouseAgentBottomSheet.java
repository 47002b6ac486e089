/*
 * Bottom sheet that lists agents in a RecyclerView and dials an agent's phone when their row is
 * tapped. setData only stores the list, and onActivityCreated builds the adapter from it. So the
 * list must be set before the sheet's activity is created, and a later setData call does not reach
 * the existing adapter. Each row shows the agent's name and phone and loads their picture through
 * Glide.
 */
package cn.ixmeren.welvavio.module.new_house;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.common.extension.BaseViewHolder;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.common.MobclickEventHelper;
import cn.ixmeren.welvavio.models.AgentBean;

import com.bumptech.glide.Glide;
import com.welvavio.R;

import java.util.List;

public class NewHouseAgentBottomSheet extends BottomSheetDialogFragment {

    /**
     * Set by setData and read once when the adapter is created.
     */
    private List<AgentBean> data;

    private RecyclerView recyclerView;
    private AgentAdapter adapter;

    public NewHouseAgentBottomSheet() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.bottom_sheet_community_agent, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView returns the view inflated in onCreateView, so the recycler view can be looked up
        // here.
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AgentAdapter(getActivity(), data);
        recyclerView.setAdapter(adapter);

        // A tap casts the row item to AgentBean, records a dial event and then calls that agent's
        // phone number.
        adapter.setClick((o, i, row, item) -> {
            AgentBean agentBean = (AgentBean) item;
            MobclickEventHelper.dialByNewHouse(getActivity());
            Utils.call(getActivity(), agentBean.getPhone());
        });
    }

    public void setData(List<AgentBean> list) {
        this.data = list;
    }

    private final class AgentAdapter extends BaseRecycleAdapter<AgentBean> {
        public AgentAdapter(Context context, List<AgentBean> data) {
            super(context, data);
        }

        @Override
        protected void bindData(BaseViewHolder holder, AgentBean item, int position) {
            holder.setText(R.id.agent_name, item.getFullName());
            holder.setText(R.id.agent_phone, item.getPhone());

            ImageView imageView = (ImageView) holder.getView(R.id.agent_header);

            // The picture path is turned into a full URL by HttpUtils, and the placeholder shows
            // while the image loads or when it is missing.
            Glide.with(getContext())
                    .load(HttpUtils.getImageUrl(item.getPicture()))
                    .placeholder(R.mipmap.icon_user_normal)
                    .into(imageView);
        }

        @Override
        protected int bindItemLayout() {
            return R.layout.cell_community_agent;
        }

        @Override
        protected boolean hasDefaultStripeBg() {
            return true;
        }
    }
}
