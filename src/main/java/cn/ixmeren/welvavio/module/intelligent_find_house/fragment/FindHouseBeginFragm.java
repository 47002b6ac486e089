/*
 * First step of the house-finding flow: it lists four purchase purposes under a header and records
 * the chosen one as a house type on an IntelligentFindHouse. It then replaces itself with the next
 * step, passing that same object along. initData must run before initView because the adapter is
 * built from the list. Position 3 goes straight to FindHouseFundingSituationFragm; every other
 * position goes to ForWhomFindHouseFragm.
 */
package cn.ixmeren.welvavio.module.intelligent_find_house.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixmeren.welvavio.base.BaseFragment;
import cn.ixmeren.welvavio.models.FindHouseConditionBean;
import cn.ixmeren.welvavio.models.IntelligentFindHouse;
import cn.ixmeren.welvavio.module.intelligent_find_house.adapter.IntelligentFindHouseAdapter;

import com.welvavio.R;

import java.util.ArrayList;

/**
 * 智能-找房 - 开始
 */

public class FindHouseBeginFragm extends BaseFragment {

    /**
     * Created once per fragment instance and handed by reference to whichever step follows, so
     * later steps fill in the same object.
     */
    private IntelligentFindHouse data = new IntelligentFindHouse();
    private IntelligentFindHouseAdapter adapter;
    private ArrayList<FindHouseConditionBean> findHouseConditionBeans;


    public static FindHouseBeginFragm newInstance(){
        return new FindHouseBeginFragm();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragm_intelligent_find_house;
    }

    @Override
    protected void start(Bundle savedInstanceState) {
        initData();
        initView();
    }

    private void initView() {
        adapter = new IntelligentFindHouseAdapter(getContext(), findHouseConditionBeans);

        RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Inflated with no parent because the adapter, not a container, takes ownership of the
        // header view.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.fragm_intelligent_find_house_head, null);
        TextView title = (TextView) findView(headView, R.id.title);
        TextView content = (TextView) findView(headView, R.id.content);

        title.setText("开始选房");
        content.setText("请选择您买房的主要目的");
        content.setVisibility(View.VISIBLE);
        adapter.setHeaderView(headView);

        adapter.setClick((view, viewType, position, obj) -> {
            // Maps the clicked position to a 1-based house type, for example position 2 stores 3.
            data.setHouseType(position + 1);
            if(position == 3){
                // addToBackStack lets the back button return to this list, with the house type
                // already set on data.
                getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null)
                        .setCustomAnimations(R.anim.act_alpha_in, R.anim.act_alpha_out)
                        .replace(R.id.fragment, FindHouseFundingSituationFragm.newInstance(data)).commit();
            }else{
                getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null)
                        .setCustomAnimations(R.anim.act_alpha_in, R.anim.act_alpha_out)
                        .replace(R.id.fragment, ForWhomFindHouseFragm.newInstance(data)).commit();
            }
        });
    }

    /**
     * The order of these adds fixes which house type number each purpose gets.
     */
    private void initData() {
        findHouseConditionBeans = new ArrayList<>();
        findHouseConditionBeans.add(new FindHouseConditionBean("自住 - 刚需", R.mipmap.icon_findhouse_rigid_demand, "性价比高，居住环境好"));
        findHouseConditionBeans.add(new FindHouseConditionBean("自住 - 改善", R.mipmap.icon_findhouse_improve, "大户型，周边配套完善"));
        findHouseConditionBeans.add(new FindHouseConditionBean("上学", R.mipmap.icon_findhouse_school, "解决小孩教育问题"));
        findHouseConditionBeans.add(new FindHouseConditionBean("出租", R.mipmap.icon_findhouse_rent_house, "购房出租，不自住"));
    }
}
