/*
 * Hosts CommunityFragment as a child fragment below a search bar and a status-bar placeholder.
 * Tapping the search text opens EstateSearchActivity with REQ_CODE. An OK result is shown in the
 * bar and passed to the child's searchByEstate, while refresh() simply forwards to the child.
 */
package cn.ixmeren.welvavio.module.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixmeren.common.util.StatusBarHelper;
import cn.ixmeren.common.util.SystemUtils;
import cn.ixmeren.welvavio.base.BaseFragment;
import cn.ixmeren.welvavio.module.search.EstateSearchActivity;

import com.welvavio.R;

public class CommunityHeaderFragment extends BaseFragment {
    private CommunityFragment communityFragment;

    private static final int REQ_CODE = 0x01;

    private TextView tvSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.fragm_community_header;
    }

    @Override
    protected void start(Bundle savedInstanceState) {
        initStatusBarHolder();

        // Looked up through the child fragment manager. It may be null, which refresh() guards
        // against.
        communityFragment = (CommunityFragment) getChildFragmentManager().findFragmentById(R.id.community_fragment);

        tvSearch = (TextView) findView(R.id.tv_search);
        tvSearch.setOnClickListener((v) -> EstateSearchActivity.start(getActivity(), REQ_CODE, 4));
    }

    private void initStatusBarHolder() {
        View statusBar = findView(R.id.status_bar);
        ViewGroup.LayoutParams statusLayoutParams = statusBar.getLayoutParams();
        // The placeholder height matches the status bar. It is shown only when SystemUtils.v19()
        // returns true, and it turns white when either dark-icon helper reports success.
        statusLayoutParams.height = getStatusHeight();
        if (SystemUtils.v19()) {
            statusBar.setVisibility(View.VISIBLE);
        } else {
            statusBar.setVisibility(View.GONE);
        }
        if (StatusBarHelper.setMiuiStatusBarDarkMode(getActivity(), true) ||
                StatusBarHelper.setMeizuStatusBarDarkIcon(getActivity(), true)) {
            statusBar.setBackgroundColor(getColor(R.color.white));
        }
    }

    public void refresh() {
        if (communityFragment != null) {
            communityFragment.refresh();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this fragment's request code with RESULT_OK is handled. The child searches with the
        // text just set on tvSearch, taken from the name extra.
        if (requestCode == REQ_CODE && resultCode == Activity.RESULT_OK) {
            tvSearch.setText(data.getStringExtra("name"));
            communityFragment.searchByEstate(tvSearch.getText().toString());
        }
    }
}
