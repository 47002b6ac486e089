/*
 * Turns a click on any view into a call to UsedHouseDetailActivity.onSameHouseClick, passing the
 * clicked view.
 */
package cn.ixmeren.welvavio.module.used_house;

import android.view.View;

final class UsedHouseDetailSameHouseClickListener implements View.OnClickListener {
    private final UsedHouseDetailActivity activity;

    private UsedHouseDetailSameHouseClickListener(UsedHouseDetailActivity activity) {
        this.activity = activity;
    }

    private static View.OnClickListener newInstance(UsedHouseDetailActivity activity) {
        return new UsedHouseDetailSameHouseClickListener(activity);
    }

    /**
     * Each call builds a new listener bound to the given activity, because the constructor is
     * private.
     */
    public static View.OnClickListener create(UsedHouseDetailActivity activity) {
        return new UsedHouseDetailSameHouseClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSameHouseClick(view);
    }
}
