/*
 * Shows browsing history as four swipeable pages (new homes, second-hand homes, rentals,
 * communities) with the tab strip placed inside the toolbar. onCreate injects the routed position
 * argument, loads the layout and then builds the pager, so a caller can pick the starting page.
 */
package cn.ixmeren.welvavio.module.browse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixmeren.welvavio.base.BaseFragmentPagerAdapter;
import cn.ixmeren.welvavio.base.ToolbarActivity;
import cn.ixmeren.welvavio.module.browse.fragment.CommunityHistoryFragment;
import cn.ixmeren.welvavio.module.browse.fragment.NewHouseHistoryFragment;
import cn.ixmeren.welvavio.module.browse.fragment.RentHouseHistoryFragment;
import cn.ixmeren.welvavio.module.browse.fragment.UsedHouseHistoryFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// 浏览记录
@Route(path = "/welvavio/browseHistory", extras = 1)
public class BrowseHistoryActivity extends ToolbarActivity {

    /**
     * Index of the first page to show, read from the "position" extra. It follows the order of
     * titles and of the fragments added in initWithUI, so 2 opens the rentals page.
     */
    @Autowired(name = "position")
    int position;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> fragmentLists = new ArrayList<>();
    private String[] titles = new String[]{"新房", "二手房", "租房", "小区"};
    private BaseFragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before initWithUI, because setCurrentItem reads position.
        ARouter.getInstance().inject(this);
        loadUI(R.layout.act_browse_history);
        initWithUI();
    }

    private void initWithUI() {
        // The tab strip lives in layout_title, which is inflated and added into the toolbar. That
        // is why the TabLayout is looked up in titleView and not in the activity layout.
        View titleView = LayoutInflater.from(this).inflate(R.layout.layout_title, null);
        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        toolbar.addView(titleView);

        setToolbarTitle("");
        hideActionMenuView();

        mTabLayout = (TabLayout) findView(titleView, R.id.tab_title);
        mViewPager = (ViewPager) findView(R.id.view_page);

        fragmentLists.add(getFragment(NewHouseHistoryFragment.class, "newHistory"));
        fragmentLists.add(getFragment(UsedHouseHistoryFragment.class, "usedHistory"));
        fragmentLists.add(getFragment(RentHouseHistoryFragment.class, "rentHistory"));
        fragmentLists.add(getFragment(CommunityHistoryFragment.class, "communityHistory"));
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentLists, Arrays.asList(titles));
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page's fragment in place instead of
        // destroying off-screen ones.
        mViewPager.setOffscreenPageLimit(fragmentLists.size());
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.setCurrentItem(position);
    }
}
