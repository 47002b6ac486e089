/*
 * Subclass of the ViewPagerIndicator circle indicator with no added behaviour; each of its three
 * constructors forwards its arguments unchanged to the matching library constructor.
 */
package cn.ixmeren.welvavio.common.view.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager 圆点指示器, 由 ViewPagerIndicator 库的 CirclePageIndicator 实现
 */
public class CirclePageIndicator extends com.viewpagerindicator.CirclePageIndicator {

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
