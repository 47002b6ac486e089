/*
 * Click listener tied to one UsedHouseDetailActivity that forwards each clicked View to its
 * _lambda$initView$2. lambdaFactory$ makes a fresh listener for every call.
 */
package cn.ixmeren.welvavio.module.used_house;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class UsedHouseDetailActivity$$Lambda$3 implements View.OnClickListener {
    /**
     * Activity that handles the click; it is assigned once and never changes.
     */
    private final UsedHouseDetailActivity arg$1;

    private UsedHouseDetailActivity$$Lambda$3(UsedHouseDetailActivity usedHouseDetailActivity) {
        this.arg$1 = usedHouseDetailActivity;
    }

    private static View.OnClickListener get$Lambda(UsedHouseDetailActivity usedHouseDetailActivity) {
        return new UsedHouseDetailActivity$$Lambda$3(usedHouseDetailActivity);
    }

    public static View.OnClickListener lambdaFactory$(UsedHouseDetailActivity usedHouseDetailActivity) {
        return new UsedHouseDetailActivity$$Lambda$3(usedHouseDetailActivity);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$initView$2(view);
    }
}
