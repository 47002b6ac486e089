/*
 * Displays the CommunityIntroductionBean list passed in the launching intent under the "data"
 * extra, in a vertical recycler view below a toolbar titled as a community introduction. The list
 * is read once in initView and handed straight to the adapter, and nothing reloads it.
 */
package cn.ixmeren.welvavio.module.community;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.models.CommunityIntroductionBean;
import cn.ixmeren.welvavio.module.community.adapter.CommunityIntroductionAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvavio.R;

import java.util.List;

/**
 * 小区概括
 */
@Route(path = "/welvavio/communityIntroduction")
public class CommunityIntroductionActivity extends ToolbarActivity {

    private RecyclerView recyclerView;

    private CommunityIntroductionAdapter adapter;
    private List<CommunityIntroductionBean> data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_community_introduction);
        setToolbarTitle("小区简介");

        initView();
    }

    private void initView(){
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // getParcelableArrayListExtra returns null when the extra is absent, and that value goes
        // to the adapter unchanged.
        data = getIntent().getParcelableArrayListExtra("data");
        adapter = new CommunityIntroductionAdapter(this, data);
        recyclerView.setAdapter(adapter);

        // The back icon colour is changed 100 ms later through the toolbar's message queue instead
        // of immediately.
        toolbar.postDelayed(() -> setToolbarBackMenuColor(Color.BLACK), 100);
    }

}
