package cn.ixmeren.welvavio.module.used_house;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Dialog click listener that captures a UsedHouseDetailActivity and one String. On a click it
 * calls the activity's _lambda$null$6 with the captured string first, followed by the dialog and
 * the clicked index.
 */
final class UsedHouseDetailActivity$$Lambda$21 implements DialogInterface.OnClickListener {
    /**
     * The string fixed at creation; it is replayed unchanged on every click, so later changes in
     * the caller's data are not seen.
     */
    private final String arg$2;
    private final UsedHouseDetailActivity arg$1;

    private UsedHouseDetailActivity$$Lambda$21(UsedHouseDetailActivity usedHouseDetailActivity, String str) {
        this.arg$1 = usedHouseDetailActivity;
        this.arg$2 = str;
    }

    private static DialogInterface.OnClickListener get$Lambda(UsedHouseDetailActivity usedHouseDetailActivity, String str) {
        return new UsedHouseDetailActivity$$Lambda$21(usedHouseDetailActivity, str);
    }

    public static DialogInterface.OnClickListener lambdaFactory$(UsedHouseDetailActivity usedHouseDetailActivity, String str) {
        return new UsedHouseDetailActivity$$Lambda$21(usedHouseDetailActivity, str);
    }

    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int i) {
        // The argument order is string, dialog, index; changing it requires matching the activity
        // method's signature.
        this.arg$1._lambda$null$6(this.arg$2, dialogInterface, i);
    }
}
