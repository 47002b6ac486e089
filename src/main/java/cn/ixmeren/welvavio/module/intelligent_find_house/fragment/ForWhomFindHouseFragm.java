package cn.ixmeren.welvavio.module.intelligent_find_house.fragment;

import android.annotation.SuppressLint;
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
 * 智能 - 找房 - 居住情况（为谁买房）
 */
@SuppressLint("ValidFragment")
public class ForWhomFindHouseFragm extends BaseFragment {

    /**
     * The object shared across the flow; this step fills in buyFor.
     */
    private IntelligentFindHouse data;
    private ArrayList<FindHouseConditionBean> findHouseConditionBeans;

    public ForWhomFindHouseFragm() {
    }

    @SuppressLint("ValidFragment")
    private ForWhomFindHouseFragm(IntelligentFindHouse data) {
        this.data = data;
    }

    public static ForWhomFindHouseFragm newInstance(IntelligentFindHouse data) {
        ForWhomFindHouseFragm fragment = new ForWhomFindHouseFragm(data);
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragm_intelligent_find_house;
    }

    @Override
    protected void start(Bundle savedInstanceState) {
        if (data == null && getArguments() != null) {
            data = getArguments().getParcelable("data");
        }
        initData();
        initView();
    }

    private void initView() {
        IntelligentFindHouseAdapter adapter = new IntelligentFindHouseAdapter(getContext(), findHouseConditionBeans);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.fragm_intelligent_find_house_head, null);
        TextView title = (TextView) findView(headView, R.id.title);
        TextView content = (TextView) findView(headView, R.id.content);
        title.setText("居住情况");
        content.setText("请选择您的居住情况");
        content.setVisibility(View.VISIBLE);
        adapter.setHeaderView(headView);
        // buyFor is position + 1 (1-4), the same values ModifyConditionsFragment offers; the
        // funding step comes next.
        adapter.setClick((view, viewType, position, obj) -> {
            data.setBuyFor(position + 1);
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null)
                    .setCustomAnimations(R.anim.act_alpha_in, R.anim.act_alpha_out)
                    .replace(R.id.fragment, FindHouseFundingSituationFragm.newInstance(data)).commit();
        });
    }

    /**
     * Order matters: it defines the buyFor numbers set in the click handler.
     */
    private void initData() {
        findHouseConditionBeans = new ArrayList<>();
        findHouseConditionBeans.add(new FindHouseConditionBean("单身/夫妻", R.mipmap.icon_findhouse_single, "一至两人居住"));
        findHouseConditionBeans.add(new FindHouseConditionBean("一家三口", R.mipmap.icon_findhouse_family, "夫妻与孩子同住"));
        findHouseConditionBeans.add(new FindHouseConditionBean("三代同堂", R.mipmap.icon_findhouse_generations, "与父母、孩子同住"));
        findHouseConditionBeans.add(new FindHouseConditionBean("父母", R.mipmap.icon_findhouse_parents, "为父母买房"));
    }
}
