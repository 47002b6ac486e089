/*
 * Shows a bottom sheet listing the agents for one estate, where tapping a row logs a dial event
 * and calls that agent's phone number. The estate must be set through setEstate before
 * onActivityCreated, because that is where the list, adapter and data service are built and the
 * first load starts. loadData shows a loading state, asks CommunityDataService for the agents, and
 * refills the list that was handed to the adapter, so notifyDataSetChanged is enough to redraw. An
 * empty result shows an error view whose button opens the agent list route, and a failure shows
 * the error with a retry that runs loadData again.
 */
package cn.ixmeren.welvavio.module.community;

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
import cn.ixmeren.common.widget.loadview.ILoadVew;
import cn.ixmeren.common.widget.loadview.ULoadView;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.common.MobclickEventHelper;
import cn.ixmeren.welvavio.data_service.CommunityDataService;
import cn.ixmeren.welvavio.models.AgentBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

public class AgentBottomSheet extends BottomSheetDialogFragment {

    /**
     * loadData clears and refills this same list, which was passed to the adapter, instead of
     * replacing it.
     */
    List<AgentBean> data;
    AgentAdapter adapter;
    ILoadVew loadVew;

    private CommunityDataService dataService;
    /**
     * Estate key sent to getAgents; it stays null if setEstate was never called.
     */
    private String estate;

    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes are not resolved against a
        // container.
        return inflater.inflate(R.layout.bottom_sheet_community_agent, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView is non-null here because onCreateView has already returned the inflated sheet.
        recyclerView = getView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        data = new ArrayList<>();
        adapter = new AgentAdapter(getActivity(), data);
        recyclerView.setAdapter(adapter);

        // The click callback hands back an untyped item, so it is cast to AgentBean before its
        // phone number is used.
        adapter.setClick((view, position, row, item) -> {
            AgentBean b = (AgentBean) item;
            MobclickEventHelper.dialByCommunity(getActivity());
            Utils.call(getActivity(), b.getPhone());
        });

        dataService = new CommunityDataService(getActivity());
        // The load view wraps the recycler view, so the loading and error states cover the list
        // area.
        loadVew = new ULoadView(recyclerView);
        loadData();

    }

    final void loadData(){
        loadVew.showLoading();
        dataService.getAgents(estate, new DataService.OnDataServiceListener<List<AgentBean>>() {
            @Override
            public void onSuccess(List<AgentBean> result) {
                data.clear();
                data.addAll(result);
                adapter.notifyDataSetChanged();
                if (data.size() > 0){
                    loadVew.hide();
                } else {
                    // An empty result is not a failure: the message says there is no data yet, and
                    // the button, labelled to find an agent, navigates to the agent list route.
                    loadVew.showError("暂无数据", "查找经纪人", view -> ARouter.getInstance().build("/welvavio/agentList").navigation());
                }
            }

            @Override
            public void onFailure(String error) {
                // The retry reruns the whole load, including showing the loading state again.
                loadVew.showError(error, view -> loadData());
            }
        });
    }

    public void setEstate(String estate){
        this.estate = estate;
    }

    /**
     * Each row shows the name and phone, and the avatar is loaded with Glide using the default
     * user icon as a placeholder.
     */
    final class AgentAdapter extends BaseRecycleAdapter<AgentBean> {

        public AgentAdapter(Context context, List<AgentBean> data) {
            super(context, data);
        }

        @Override
        protected int bindItemLayout() {
            return R.layout.cell_community_agent;
        }

        @Override
        protected void bindData(BaseViewHolder holder, AgentBean obj, int position) {
            holder.setText(R.id.agent_name, obj.getName());
            holder.setText(R.id.agent_phone, obj.getPhone());

            ImageView imageView = holder.getView(R.id.agent_header);
            Glide.with(getContext()).load(HttpUtils.getImageUrl(obj.getPicture())).placeholder(R.mipmap.icon_user_normal).into(imageView);
        }

        @Override
        protected boolean hasDefaultStripeBg() {
            return true;
        }
    }
}
