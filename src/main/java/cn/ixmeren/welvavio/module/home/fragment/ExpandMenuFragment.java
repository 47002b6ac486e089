/*
 * Builds a home-screen panel with three collapsible sections: sell, rent and owner. Each section
 * has a title bar, an arrow and a ViewPager of menu pages. start computes the item size, builds
 * the page fragments and wires the pagers, in that order. Clicking a title bar toggles that
 * section and collapses the other two, using a 300 ms height animation with a matching arrow
 * rotation. A receiver registered on the host activity fills in house counts from "Number"
 * broadcasts until onDestroy unregisters it.
 */
package cn.ixmeren.welvavio.module.home.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.ixmeren.common.UQuery;
import cn.ixmeren.welvavio.base.BaseFragment;
import cn.ixmeren.welvavio.common.view.viewpagerindicator.CirclePageIndicator;
import cn.ixmeren.welvavio.models.ExpandMenu;
import cn.ixmeren.welvavio.module.home.adapter.MenuPagerAdapter;

import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandMenuFragment extends BaseFragment {
    public static final String ACTION_NUMBER = "Number";
    // 避免重复点击
    private long lastTimeMillis = 0;

    /**
     * Each section list holds a single ExpandMenuPageFragment built in initFragmentData and handed
     * to that section's MenuPagerAdapter.
     */
    private List<Fragment> sellFragments;
    private List<Fragment> rentFragments;
    private List<Fragment> ownerFragments;

    /**
     * Height of an expanded section's content. It starts as the content_height dimension, and
     * start replaces it with the measured sell content height 500 ms later.
     */
    private int titlebarHeight;
    /**
     * Square menu item edge computed by calcItemReact and copied into every page fragment.
     */
    private int itemWidth;
    private int itemHeight;

    private NumberReceiver numberReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragm_expand_menu;
    }

    @Override
    protected void start(Bundle savedInstanceState) {
        // Provisional value, so clicks made before the delayed measurement below still have a
        // height to compare against.
        titlebarHeight = (int) getResources().getDimension(R.dimen.content_height);

        uq.id(R.id.sell_layout_titlebar).clicked(view -> {
            if (!canExpand()) {
                return;
            }
            // Open and closed are told apart by comparing the current height with titlebarHeight.
            // A section caught mid-animation is neither, so it expands.
            View content = findView(R.id.sell_layout_content);
            if (content.getHeight() == titlebarHeight) {
                // Collapsing turns the arrow back to 0; expanding below turns it to 180, which
                // marks an open section.
                setViewHeight(content, titlebarHeight, 0, new AnimatorListenerImpl(R.id.sell_arrow, 0));
            } else {
                setViewHeight(content, 0, titlebarHeight, new AnimatorListenerImpl(R.id.sell_arrow, 180));
            }
            // The other two sections are always asked to close. setViewHeight skips any already at
            // 0, so their arrows are not re-animated.
            setViewHeight(findView(R.id.rent_layout_content), titlebarHeight, 0, new AnimatorListenerImpl(R.id.rent_arrow, 0));
            setViewHeight(findView(R.id.owner_layout_content), titlebarHeight, 0, new AnimatorListenerImpl(R.id.owner_arrow, 0));
        });
        uq.id(R.id.rent_layout_titlebar).clicked(view -> {
            if (!canExpand()) {
                return;
            }
            View content = findView(R.id.rent_layout_content);
            if (content.getHeight() == titlebarHeight) {
                setViewHeight(content, titlebarHeight, 0, new AnimatorListenerImpl(R.id.rent_arrow, 0));
            } else {
                setViewHeight(content, 0, titlebarHeight, new AnimatorListenerImpl(R.id.rent_arrow, 180));
            }
            setViewHeight(findView(R.id.sell_layout_content), titlebarHeight, 0, new AnimatorListenerImpl(R.id.sell_arrow, 0));
            setViewHeight(findView(R.id.owner_layout_content), titlebarHeight, 0, new AnimatorListenerImpl(R.id.owner_arrow, 0));
        });
        uq.id(R.id.owner_layout_titlebar).clicked(view -> {
            if (!canExpand()) {
                return;
            }
            View content = findView(R.id.owner_layout_content);
            if (content.getHeight() == titlebarHeight) {
                setViewHeight(content, titlebarHeight, 0, new AnimatorListenerImpl(R.id.owner_arrow, 0));
            } else {
                setViewHeight(content, 0, titlebarHeight, new AnimatorListenerImpl(R.id.owner_arrow, 180));
            }
            setViewHeight(findView(R.id.rent_layout_content), titlebarHeight, 0, new AnimatorListenerImpl(R.id.rent_arrow, 0));
            setViewHeight(findView(R.id.sell_layout_content), titlebarHeight, 0, new AnimatorListenerImpl(R.id.sell_arrow, 0));
        });
        // Measuring after a delay captures the laid-out height of the sell content, which becomes
        // the open height for all three sections.
        findView(R.id.sell_layout_content).postDelayed(() -> titlebarHeight = findView(R.id.sell_layout_content).getHeight(), 500);

        // Matches the 180-degree arrow angle used for open sections, so the sell arrow starts in
        // the open position.
        uq.id(R.id.sell_arrow).getView().setRotation(180);

        // These three calls must run in this order: item sizes are copied into the page fragments,
        // and the fragment lists must exist before the adapters are built.
        calcItemReact();

        initFragmentData();
        initView();

        numberReceiver = new NumberReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_NUMBER);
        // Registered on the activity rather than the fragment, so onDestroy must unregister it on
        // the same activity.
        getActivity().registerReceiver(numberReceiver, intentFilter);
    }

    private void initView() {

        // One LayoutParams instance is shared by all three pagers, making each exactly one item
        // row tall.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        ViewPager sellViewPage = findView(R.id.sell_view_pager);
        sellViewPage.setLayoutParams(layoutParams);
        sellViewPage.setAdapter(new MenuPagerAdapter(getChildFragmentManager(), sellFragments));
        CirclePageIndicator indicator = findView(R.id.sell_indicator);
        indicator.setViewPager(sellViewPage);

        ViewPager rentViewPage = findView(R.id.rent_view_pager);
        rentViewPage.setLayoutParams(layoutParams);
        rentViewPage.setAdapter(new MenuPagerAdapter(getChildFragmentManager(), rentFragments));
        CirclePageIndicator rentIndicator = findView(R.id.rent_indicator);
        rentIndicator.setViewPager(rentViewPage);

        ViewPager ownerViewPage = findView(R.id.owner_view_pager);
        ownerViewPage.setLayoutParams(layoutParams);
        ownerViewPage.setAdapter(new MenuPagerAdapter(getChildFragmentManager(), ownerFragments));
        CirclePageIndicator ownerIndicator = findView(R.id.owner_indicator);
        ownerIndicator.setViewPager(ownerViewPage);
    }

    private void calcItemReact() {
        int screenWidth = getScreenWidth();
        int margin = (int) getResources().getDimension(R.dimen.base_margin);
        // Four items fit across the width between the two side margins. For example, a 1080 px
        // screen with a 30 px margin gives (1080 - 60) / 4 = 255 px. Integer division drops any
        // remainder.
        itemWidth = (screenWidth - margin * 2) / 4;
        itemHeight = itemWidth;
    }

    // 避免重复点击
    private boolean canExpand() {
        long currentTimeMillis = System.currentTimeMillis();
        // Clicks less than 300 ms after the last accepted one, the length of the animation, are
        // dropped. A rejected click does not move lastTimeMillis. With an accepted click at 1000
        // ms, a click at 1200 is refused, while one at 1350 is accepted.
        if (currentTimeMillis - lastTimeMillis < 300) {
            return false;
        } else {
            lastTimeMillis = currentTimeMillis;
        }
        return true;
    }

    private void initFragmentData() {
        sellFragments = new ArrayList<>();

        int sellColor = Color.parseColor("#32a8a6");
        // Sell first menu data
        ExpandMenuPageFragment sellPageFragment = getFragment(ExpandMenuPageFragment.class, "sellPage");
        List<ExpandMenu> sellExpandMenus = new ArrayList<>();
        sellExpandMenus.add(new ExpandMenu(R.mipmap.maifang_ershou, "二手房", sellColor));
        sellExpandMenus.add(new ExpandMenu(R.mipmap.maifang_xf, "新房", sellColor));
        sellExpandMenus.add(new ExpandMenu(R.mipmap.maifang_dt, "地图找房", sellColor, "/welvavio/mapHouse"));
        sellExpandMenus.add(new ExpandMenu(R.mipmap.maifang_zn, "智能找房", sellColor, "/welvavio/intelligentFindHouse"));
        sellPageFragment.setExpandMenus(sellExpandMenus);
        // itemWidth and itemHeight must already be set by calcItemReact, because these setters
        // copy the current values.
        sellPageFragment.setItemWidth(itemWidth);
        sellPageFragment.setItemHeight(itemHeight);
        sellFragments.add(sellPageFragment);

        rentFragments = new ArrayList<>();
        int rentColor = Color.parseColor("#c58a39");
        ExpandMenuPageFragment rentPageFragment = getFragment(ExpandMenuPageFragment.class, "rentPage");
        List<ExpandMenu> rentExpandMenus = new ArrayList<>();
        rentExpandMenus.add(new ExpandMenu(R.mipmap.zufang_zf, "租房", rentColor));
        // The route is passed as null explicitly, so this entry is handled by the label switch in
        // ExpandMenuPageFragment.
        rentExpandMenus.add(new ExpandMenu(R.mipmap.zufang_dt, "地图租房", rentColor, null));
        rentExpandMenus.add(new ExpandMenu(R.mipmap.icon_subway_search, "地铁找房", rentColor));
        rentPageFragment.setExpandMenus(rentExpandMenus);
        rentPageFragment.setItemWidth(itemWidth);
        rentPageFragment.setItemHeight(itemHeight);
        rentFragments.add(rentPageFragment);

        ownerFragments = new ArrayList<>();
        int ownerColor = Color.parseColor("#3287c9");
        ExpandMenuPageFragment ownerPageFragment = getFragment(ExpandMenuPageFragment.class, "ownerPage");
        List<ExpandMenu> ownerExpandMenus = new ArrayList<>();
        ownerExpandMenus.add(new ExpandMenu(R.mipmap.fangzhu_zf, "我要出租", ownerColor, "/welvavio/publishRent"));
        ownerExpandMenus.add(new ExpandMenu(R.mipmap.fangzhu_cs, "我要出售", ownerColor, "/welvavio/publishSales"));
        ownerExpandMenus.add(new ExpandMenu(R.mipmap.fangzhu_wt, "我的委托", ownerColor, "/welvavio/myEntrust"));
        ownerPageFragment.setExpandMenus(ownerExpandMenus);
        ownerPageFragment.setItemWidth(itemWidth);
        ownerPageFragment.setItemHeight(itemHeight);
        ownerFragments.add(ownerPageFragment);
    }

    private void setViewHeight(View view, int height1, int height2, Animator.AnimatorListener listener) {
        // Returns without animating or notifying the listener when the view is already at the
        // target height. height1 is only the animation's start value, not a check of the current
        // height.
        if (view.getHeight() == height2) {
            return;
        }
        ObjectAnimator heightAnimator = ObjectAnimator.ofInt(view, "setViewHeight", height1, height2).setDuration(300);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Each animation frame writes the value into the view's own layout params and reassigns
        // them, so the height change takes effect.
        heightAnimator.addUpdateListener((valueAnimator) -> {
            int val = (Integer) valueAnimator.getAnimatedValue();
            layoutParams.height = val;
            view.setLayoutParams(layoutParams);
        });

        if (listener != null) {
            heightAnimator.addListener(listener);
        }

        heightAnimator.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when start never ran, in which case there is nothing to unregister.
        if (numberReceiver != null) {
            getActivity().unregisterReceiver(numberReceiver);
        }
    }

    /**
     * Drives the arrow rotation only: it starts a 300 ms rotation to angle when the height
     * animation starts, so both finish together. The other callbacks are intentionally empty.
     */
    private class AnimatorListenerImpl implements Animator.AnimatorListener {
        private int arrowId;
        private int angle;

        public AnimatorListenerImpl(int arrowId, int angle) {
            this.arrowId = arrowId;
            this.angle = angle;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            uq.id(arrowId).animate().rotation(angle).setDuration(300).start();
        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    private class NumberReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_NUMBER.equals(intent.getAction())) {
                // Both counts come from string extras, and an extra missing from the intent yields
                // null.
                uq.id(R.id.sell_house_count).text(intent.getStringExtra("sellHouseCount"));
                uq.id(R.id.rent_house_count).text(intent.getStringExtra("rentHouseCount"));
            }
        }
    }
}
