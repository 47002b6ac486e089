/*
 * Click listener with no captured state: lambdaFactory$ returns one shared instance, and each
 * click passes its View to the static UsedHouseDetailActivity._lambda$paddingSurroundingHouse$13.
 */
package cn.ixmeren.welvavio.module.used_house;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class UsedHouseDetailActivity$$Lambda$11 implements View.OnClickListener {
    /**
     * Built once when the class loads; it can be shared because it holds no activity.
     */
    private static final UsedHouseDetailActivity$$Lambda$11 instance = new UsedHouseDetailActivity$$Lambda$11();

    private UsedHouseDetailActivity$$Lambda$11() {
    }

    public static View.OnClickListener lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        UsedHouseDetailActivity._lambda$paddingSurroundingHouse$13(view);
    }
}
