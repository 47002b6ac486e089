package cn.ixmeren.welvavio.module.used_house;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Click listener tied to a single UsedHouseDetailActivity that forwards each clicked View to
 * _lambda$initBottomView$19 on that activity. A new listener is created for every lambdaFactory$
 * call.
 */
final class UsedHouseDetailActivity$$Lambda$15 implements View.OnClickListener {
    /**
     * Bound activity; because the field is final, the listener cannot be retargeted after
     * creation.
     */
    private final UsedHouseDetailActivity arg$1;

    private UsedHouseDetailActivity$$Lambda$15(UsedHouseDetailActivity usedHouseDetailActivity) {
        this.arg$1 = usedHouseDetailActivity;
    }

    private static View.OnClickListener get$Lambda(UsedHouseDetailActivity usedHouseDetailActivity) {
        return new UsedHouseDetailActivity$$Lambda$15(usedHouseDetailActivity);
    }

    public static View.OnClickListener lambdaFactory$(UsedHouseDetailActivity usedHouseDetailActivity) {
        return new UsedHouseDetailActivity$$Lambda$15(usedHouseDetailActivity);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$initBottomView$19(view);
    }
}
