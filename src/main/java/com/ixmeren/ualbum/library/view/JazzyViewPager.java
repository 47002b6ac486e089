/*
 * ViewPager that, with the Tablet effect set, turns the two visible pages about their vertical
 * centre line while scrolling. Pages are found only through views the adapter registers with
 * setObjectForPosition; unregistered positions get no effect. The rotation is applied before the
 * superclass handles the scroll.
 */
package com.ixmeren.ualbum.library.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * 带切换效果的ViewPager。适配器须用setObjectForPosition登记每页的View，滑动时按登记的View做效果
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        /**
         * 相邻两页绕竖直中轴转动，最大30度
         */
        Tablet
    }

    private static final float TABLET_MAX_ANGLE = 30.0f;

    private TransitionEffect mEffect;
    /**
     * Maps each position to its page view. setObjectForPosition overwrites an entry, and this
     * class never removes one.
     */
    private HashMap<Integer, View> mObjs = new HashMap<>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        mEffect = effect;
    }

    public void setObjectForPosition(View view, int position) {
        mObjs.put(position, view);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        // At offset 0.5 the left page is at 15 degrees and the right page at -15. At offset 0 the
        // current page is flat and the next page is at -30.
        if (mEffect == TransitionEffect.Tablet) {
            // 左页从0转到30度，右页从-30度转回0
            rotateY(mObjs.get(position), TABLET_MAX_ANGLE * offset);
            rotateY(mObjs.get(position + 1), -TABLET_MAX_ANGLE * (1 - offset));
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }

    private void rotateY(View view, float angle) {
        // Skips positions with no registered view, such as position + 1 on the last page.
        if (view == null) {
            return;
        }
        // The pivot is the view's centre, so it turns about its own middle. Before the first
        // measure the size is 0 and the pivot falls at the left-top corner.
        view.setPivotX(view.getMeasuredWidth() * 0.5f);
        view.setPivotY(view.getMeasuredHeight() * 0.5f);
        view.setRotationY(angle);
    }
}
