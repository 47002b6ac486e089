/*
 * Runs a one-time introduction: four layouts are inflated into viewList and shown in a non-looping
 * horizontal pager with a dot indicator. The enter button is shown only while the last page is
 * selected. Tapping it saves the first_open flag, routes to the home screen when a city with a
 * name is cached and to city selection otherwise, then closes this screen. initGuideView must run
 * before initViewPager, because the adapter is built from the same list object and reads its size
 * as the page count.
 */
package cn.ixmeren.welvavio.module.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import cn.ixmeren.common.cache.KVCache;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.common.widget.StateButton2;
import cn.ixmeren.welvavio.base.BaseActivity;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.models.City;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tmall.ultraviewpager.UltraViewPager;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/welvavio/appGuide")
public class GuideActivity extends BaseActivity {

    private UltraViewPager mViewPager;
    private GuidePageAdapter pageAdapter;
    private StateButton2 btnGoAPP;
    /**
     * Shared by reference with GuidePageAdapter, so its size is both the page count and the basis
     * of the last-page check in onPageSelected.
     */
    private List<View> viewList = new ArrayList<>();
    private AlphaAnimation mShowAnimation = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guide);
        initGuideView();
        initViewPager();
        btnGoAPP = findView(R.id.button_home);
        btnGoAPP.setOnClickListener(view -> {
            // The first_open flag is set to true and committed before any navigation starts.
            KVCache.putBoolean("first_open", true).commit();
            City city = UCache.get().getCity();
            // A cached city with a null or empty name counts as no city and leads to city
            // selection.
            if (city != null && !TextUtils.isEmpty(city.getName())) {
                ARouter.getInstance().build("/welvavio/home").navigation();
            } else {
                ARouter.getInstance().build("/welvavio/switchCity").navigation();
            }
            finish();
        });
    }

    private void initViewPager() {
        mViewPager = findView(R.id.viewpager_guide);
        mViewPager.setHGap(0);
        mViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        mViewPager.initIndicator();
        mViewPager.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(ContextCompat.getColor(getActivity(), R.color.theme))
                .setNormalColor(ContextCompat.getColor(getActivity(), R.color.gray))
                .setMargin(0, 0, 0, Utils.getDip2(getActivity(), 30f).intValue())
                .setRadius(Utils.getDip2(getActivity(), 4f).intValue());
        mViewPager.getIndicator().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mViewPager.getIndicator().build();
        // With looping off, the pager stops at the fourth page instead of wrapping to the first.
        mViewPager.setInfiniteLoop(false);
        pageAdapter = new GuidePageAdapter(viewList);
        mViewPager.setAdapter(pageAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With four layouts the button shows only at position 3; selecting any other page
                // hides it again.
                if (position == viewList.size() - 1) {
                    btnGoAPP.setVisibility(View.VISIBLE);
                } else {
                    btnGoAPP.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initGuideView() {
        int[] layoutIds = {R.layout.layout_guide_view1, R.layout.layout_guide_view2, R.layout.layout_guide_view3, R.layout.layout_guide_view4};
        for (int i = 0; i < layoutIds.length; i++) {
            // Each page is inflated with a null parent so that the pager can attach it in
            // instantiateItem.
            View view = LayoutInflater.from(this).inflate(layoutIds[i], null);
            viewList.add(view);
        }
    }

    /**
     * Each page is a prebuilt view that is its own key: instantiateItem adds the view and returns
     * it, isViewFromObject compares by identity, and destroyItem removes the same view.
     */
    private class GuidePageAdapter extends PagerAdapter {
        private List<View> views;

        public GuidePageAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            if (views != null) {
                return views.size();
            }
            return 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewList = null;
        if (pageAdapter != null) {
            pageAdapter = null;
        }
    }
}
