package cn.ixmeren.welvavio.module.used_house;

import android.app.AlertDialog;
import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * View click listener that captures an AlertDialog rather than an activity. Each click calls the
 * static UsedHouseDetailActivity._lambda$showSeeHouseDialog$21 with that dialog and the clicked
 * View.
 */
final class UsedHouseDetailActivity$$Lambda$17 implements View.OnClickListener {
    /**
     * The dialog supplied to lambdaFactory$; it is handed to the static handler on every click.
     */
    private final AlertDialog arg$1;

    private UsedHouseDetailActivity$$Lambda$17(AlertDialog alertDialog) {
        this.arg$1 = alertDialog;
    }

    private static View.OnClickListener get$Lambda(AlertDialog alertDialog) {
        return new UsedHouseDetailActivity$$Lambda$17(alertDialog);
    }

    public static View.OnClickListener lambdaFactory$(AlertDialog alertDialog) {
        return new UsedHouseDetailActivity$$Lambda$17(alertDialog);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        UsedHouseDetailActivity._lambda$showSeeHouseDialog$21(this.arg$1, view);
    }
}
