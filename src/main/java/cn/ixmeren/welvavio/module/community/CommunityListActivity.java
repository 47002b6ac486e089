/*
 * Hosts a CommunityFragment below a toolbar that holds a tappable search box in place of a title.
 * Tapping the box opens EstateSearchActivity for a result under REQ_CODE. When that activity
 * returns RESULT_OK, the "name" extra is shown in the box and passed to the fragment's
 * searchByEstate. The fragment is looked up from the layout in onCreate, so act_community_list
 * must declare it under community_fragment.
 */
package cn.ixmeren.welvavio.module.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.module.home.fragment.CommunityFragment;
import cn.ixmeren.welvavio.module.search.EstateSearchActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvavio.R;

/**
 * 小区列表
 */
@Route(path = "/welvavio/communityList")
public class CommunityListActivity extends ToolbarActivity {

    private static final int REQ_CODE = 1;

    private TextView tvSearch;
    private CommunityFragment communityFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUI(R.layout.act_community_list);
        setToolbarTitle("");

        initSearchView();
        hideAppbarLayoutShadow();

        communityFragment = (CommunityFragment) getSupportFragmentManager().findFragmentById(R.id.community_fragment);
    }

    private void initSearchView(){
        View searchView = getLayoutInflater().inflate(R.layout.layout_house_home_search, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the search box spans the
        // toolbar.
        searchView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

        tvSearch = findView(searchView, R.id.tv_search_hint);
        tvSearch.setHint("请输入小区名或商圈名");
        // The inflated box is added straight into the toolbar, which is why the title is set to an
        // empty string.
        toolbar.addView(searchView);

        searchView.setOnClickListener(v -> EstateSearchActivity.start(this, REQ_CODE, 4));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE && resultCode == RESULT_OK){
            // The intent is read only after RESULT_OK, and the text is read back from the box, so
            // the fragment searches with exactly the name shown.
            tvSearch.setText(data.getStringExtra("name"));
            communityFragment.searchByEstate(tvSearch.getText().toString());
        }
    }

}
