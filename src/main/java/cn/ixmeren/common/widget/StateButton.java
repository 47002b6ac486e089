/*
 * Only forwards its two constructors to StateButton2; the three-argument form is not offered here.
 */
package cn.ixmeren.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 状态按钮，与StateButton2相同
 */
public class StateButton extends StateButton2 {

    public StateButton(Context context) {
        super(context);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
