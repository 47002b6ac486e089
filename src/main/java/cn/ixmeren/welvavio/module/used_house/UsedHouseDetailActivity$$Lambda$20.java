package cn.ixmeren.welvavio.module.used_house;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Dialog click listener that keeps one UsedHouseDetailActivity and hands the dialog and clicked
 * index to its _lambda$null$15. A new instance is made for each lambdaFactory$ call.
 */
final class UsedHouseDetailActivity$$Lambda$20 implements DialogInterface.OnClickListener {
    /**
     * Bound activity; the listener keeps it referenced for as long as the dialog holds the
     * listener.
     */
    private final UsedHouseDetailActivity arg$1;

    private UsedHouseDetailActivity$$Lambda$20(UsedHouseDetailActivity usedHouseDetailActivity) {
        this.arg$1 = usedHouseDetailActivity;
    }

    private static DialogInterface.OnClickListener get$Lambda(UsedHouseDetailActivity usedHouseDetailActivity) {
        return new UsedHouseDetailActivity$$Lambda$20(usedHouseDetailActivity);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(UsedHouseDetailActivity usedHouseDetailActivity) {
        return new UsedHouseDetailActivity$$Lambda$20(usedHouseDetailActivity);
    }

    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        this.arg$1._lambda$null$15(dialogInterface, i);
    }
}
