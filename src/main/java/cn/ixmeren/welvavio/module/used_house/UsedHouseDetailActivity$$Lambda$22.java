package cn.ixmeren.welvavio.module.used_house;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Runnable that captures a UsedHouseDetailActivity and a String; each run calls _lambda$null$4 on
 * that activity with the captured string. lambdaFactory$ returns a new Runnable per call.
 */
final class UsedHouseDetailActivity$$Lambda$22 implements Runnable {
    /**
     * Captured when the Runnable is built, so every run passes the same value, even a null one.
     */
    private final String arg$2;
    private final UsedHouseDetailActivity arg$1;

    private UsedHouseDetailActivity$$Lambda$22(UsedHouseDetailActivity usedHouseDetailActivity, String str) {
        this.arg$1 = usedHouseDetailActivity;
        this.arg$2 = str;
    }

    private static Runnable get$Lambda(UsedHouseDetailActivity usedHouseDetailActivity, String str) {
        return new UsedHouseDetailActivity$$Lambda$22(usedHouseDetailActivity, str);
    }

    public static Runnable lambdaFactory$(UsedHouseDetailActivity usedHouseDetailActivity, String str) {
        return new UsedHouseDetailActivity$$Lambda$22(usedHouseDetailActivity, str);
    }

    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$null$4(this.arg$2);
    }
}
