package cn.ixmeren.welvavio.module.used_house;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Dialog button listener that keeps one UsedHouseDetailActivity and passes the dialog plus the
 * clicked index to its _lambda$showSeeHouseDialog$20. lambdaFactory$ returns a new instance bound
 * to the given activity each time.
 */
final class UsedHouseDetailActivity$$Lambda$16 implements DialogInterface.OnClickListener {
    private final UsedHouseDetailActivity arg$1;

    private UsedHouseDetailActivity$$Lambda$16(UsedHouseDetailActivity usedHouseDetailActivity) {
        this.arg$1 = usedHouseDetailActivity;
    }

    private static DialogInterface.OnClickListener get$Lambda(UsedHouseDetailActivity usedHouseDetailActivity) {
        return new UsedHouseDetailActivity$$Lambda$16(usedHouseDetailActivity);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(UsedHouseDetailActivity usedHouseDetailActivity) {
        return new UsedHouseDetailActivity$$Lambda$16(usedHouseDetailActivity);
    }

    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        this.arg$1._lambda$showSeeHouseDialog$20(dialogInterface, i);
    }
}
