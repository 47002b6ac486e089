/*
 * Click listener bound to one UsedHouseDetailActivity that forwards every clicked View to that
 * activity's _lambda$initView$0. Each lambdaFactory$ call builds a fresh instance around the
 * activity passed in.
 */
package cn.ixmeren.welvavio.module.used_house;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class UsedHouseDetailActivity$$Lambda$1 implements View.OnClickListener {
    /**
     * Receives every click; it is set once in the constructor and never reassigned.
     */
    private final UsedHouseDetailActivity arg$1;

    private UsedHouseDetailActivity$$Lambda$1(UsedHouseDetailActivity usedHouseDetailActivity) {
        this.arg$1 = usedHouseDetailActivity;
    }

    private static View.OnClickListener get$Lambda(UsedHouseDetailActivity usedHouseDetailActivity) {
        return new UsedHouseDetailActivity$$Lambda$1(usedHouseDetailActivity);
    }

    public static View.OnClickListener lambdaFactory$(UsedHouseDetailActivity usedHouseDetailActivity) {
        return new UsedHouseDetailActivity$$Lambda$1(usedHouseDetailActivity);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$initView$0(view);
    }
}
