package cn.ixmeren.welvavio.module.used_house;

import cn.ixmeren.welvavio.common.SeeHouseDialog;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Receives time selections from a SeeHouseDialog and forwards the dialog and both selected strings
 * to the bound activity's _lambda$null$18. Each lambdaFactory$ call wraps the given activity in a
 * new instance.
 */
final class UsedHouseDetailActivity$$Lambda$19 implements SeeHouseDialog.OnTimeSelectedListener {
    private final UsedHouseDetailActivity arg$1;

    private UsedHouseDetailActivity$$Lambda$19(UsedHouseDetailActivity usedHouseDetailActivity) {
        this.arg$1 = usedHouseDetailActivity;
    }

    private static SeeHouseDialog.OnTimeSelectedListener get$Lambda(UsedHouseDetailActivity usedHouseDetailActivity) {
        return new UsedHouseDetailActivity$$Lambda$19(usedHouseDetailActivity);
    }

    public static SeeHouseDialog.OnTimeSelectedListener lambdaFactory$(UsedHouseDetailActivity usedHouseDetailActivity) {
        return new UsedHouseDetailActivity$$Lambda$19(usedHouseDetailActivity);
    }

    @LambdaForm$Hidden
    public void onTimeSelected(SeeHouseDialog seeHouseDialog, String str, String str2) {
        this.arg$1._lambda$null$18(seeHouseDialog, str, str2);
    }
}
