package cn.ixmeren.welvavio.module.used_house;

import android.support.design.widget.AppBarLayout;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Listens for AppBarLayout scroll offset changes and forwards the layout and its offset to the
 * bound activity's _lambda$setToolBarOnOffsetChanged$22. lambdaFactory$ creates one listener per
 * call.
 */
final class UsedHouseDetailActivity$$Lambda$18 implements AppBarLayout.OnOffsetChangedListener {
    private final UsedHouseDetailActivity arg$1;

    private UsedHouseDetailActivity$$Lambda$18(UsedHouseDetailActivity usedHouseDetailActivity) {
        this.arg$1 = usedHouseDetailActivity;
    }

    private static AppBarLayout.OnOffsetChangedListener get$Lambda(UsedHouseDetailActivity usedHouseDetailActivity) {
        return new UsedHouseDetailActivity$$Lambda$18(usedHouseDetailActivity);
    }

    public static AppBarLayout.OnOffsetChangedListener lambdaFactory$(UsedHouseDetailActivity usedHouseDetailActivity) {
        return new UsedHouseDetailActivity$$Lambda$18(usedHouseDetailActivity);
    }

    @LambdaForm$Hidden
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        this.arg$1._lambda$setToolBarOnOffsetChanged$22(appBarLayout, i);
    }
}
