/*
 * Builds the pressed and normal looks in code: two GradientDrawables joined in a StateListDrawable
 * make the background, and a ColorStateList sets the text colour. Each setter changes the stored
 * colour and applies it again, so the setters may be called in any order and any number of times.
 */
package cn.ixmeren.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 按状态（常态、按下）变换背景色与文字颜色的按钮
 */
public class StateButton2 extends AppCompatButton {

    /**
     * Pressed also requires enabled, so a disabled button held down keeps the normal look.
     */
    private static final int[] PRESSED = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    /**
     * An empty state set matches every state, so it must come after PRESSED in both the drawable
     * and the colour list, because the first matching entry wins.
     */
    private static final int[] NORMAL = {};

    private final GradientDrawable normalBackground = new GradientDrawable();
    private final GradientDrawable pressedBackground = new GradientDrawable();
    private StateListDrawable stateBackground;

    private int normalTextColor;
    private int pressedTextColor;

    public StateButton2(Context context) {
        this(context, null);
    }

    public StateButton2(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public StateButton2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout's background and text colour stay until a colour is set.
        normalTextColor = pressedTextColor = getCurrentTextColor();
    }

    private void applyBackground() {
        // Built once; later colour changes go to the same GradientDrawables it already holds.
        if (stateBackground == null) {
            stateBackground = new StateListDrawable();
            stateBackground.addState(PRESSED, pressedBackground);
            stateBackground.addState(NORMAL, normalBackground);
            setBackground(stateBackground);
        }
    }

    private void applyTextColor() {
        // Both colours are passed each time, so setting one keeps the other as stored.
        setTextColor(new ColorStateList(new int[][]{PRESSED, NORMAL},
                new int[]{pressedTextColor, normalTextColor}));
    }

    public void setNormalBackgroundColor(int color) {
        normalBackground.setColor(color);
        applyBackground();
    }

    public void setPressedBackgroundColor(int color) {
        pressedBackground.setColor(color);
        applyBackground();
    }

    public void setNormalTextColor(int color) {
        normalTextColor = color;
        applyTextColor();
    }

    public void setPressedTextColor(int color) {
        pressedTextColor = color;
        applyTextColor();
    }
}
