/*
 * Applies two settings to the given bar in one static call: every item always shows its label, and
 * horizontal item translation is turned off.
 */
package cn.ixmeren.welvavio.common.others;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * 底部导航栏: 关闭位移动画, 每一项都显示文字
 */
public class BottomNavigationViewHelper {

    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
