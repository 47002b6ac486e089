/*
 * Hosts three CalculatorFragment pages, one per loan type, in a tabbed ViewPager whose tab strip
 * is inflated into the toolbar. onCreate injects the routed position extra before building the UI,
 * so initWithUI can open the pager on the requested tab.
 */
package cn.ixmeren.welvavio.module.calculator;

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
import cn.ixmeren.welvavio.module.calculator.fragment.CalculatorFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 按揭贷款计算器
 */
@Route(path = "/welvavio/calculator")
public class CalculatorActivity extends ToolbarActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Index of the tab to open first, with 0, 1 and 2 matching the order of titles; it stays 0
     * when the caller passes none.
     */
    @Autowired
    int position;
    private List<Fragment> fragmentLists = new ArrayList<>();
    /**
     * Each title serves both as a tab label and as the argument handed to getFragment for its
     * page, so the array order fixes the tab indices.
     */
    private String[] titles = {"公积金贷款", "商业贷款", "组合贷款"};
    private BaseFragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initWithUI, because setCurrentItem at its end reads position.
        ARouter.getInstance().inject(this);
        loadUI(R.layout.act_calculator);
        initWithUI();
    }

    private void initWithUI() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_title, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
        // The inflated title layout fills the toolbar, and the default title is blanked so only
        // the tabs show.
        toolbar.addView(view);
        setToolbarTitle("");
        hideActionMenuView();
        mTabLayout = (TabLayout) findView(view, R.id.tab_title);
        mViewPager = (ViewPager) findView(R.id.view_page);
        fragmentLists.add(getFragment(CalculatorFragment.class, titles[0]));
        fragmentLists.add(getFragment(CalculatorFragment.class, titles[1]));
        fragmentLists.add(getFragment(CalculatorFragment.class, titles[2]));
        pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(),fragmentLists,Arrays.asList(titles));
        mViewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive, so with three tabs the middle tab
        // keeps both others.
        mViewPager.setOffscreenPageLimit(1);
        mTabLayout.setupWithViewPager(mViewPager);
        // Runs after setupWithViewPager so the selected tab follows the page chosen from position.
        mViewPager.setCurrentItem(position);
    }

}
