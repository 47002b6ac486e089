package cn.ixmeren.welvavio.module.used_house;

import android.view.View;

import cn.ixmeren.welvavio.module.rent_house.adapter.RentHouseDetailPageAdapter;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Item-click handler for RentHouseDetailPageAdapter that holds one UsedHouseDetailActivity and
 * forwards the View, both int arguments and the item to its _lambda$initImagePage$3.
 * lambdaFactory$ returns a new instance each call.
 */
final class UsedHouseDetailActivity$$Lambda$4 implements RentHouseDetailPageAdapter.OnItemClick {
    private final UsedHouseDetailActivity arg$1;

    private UsedHouseDetailActivity$$Lambda$4(UsedHouseDetailActivity usedHouseDetailActivity) {
        this.arg$1 = usedHouseDetailActivity;
    }

    private static RentHouseDetailPageAdapter.OnItemClick get$Lambda(UsedHouseDetailActivity usedHouseDetailActivity) {
        return new UsedHouseDetailActivity$$Lambda$4(usedHouseDetailActivity);
    }

    public static RentHouseDetailPageAdapter.OnItemClick lambdaFactory$(UsedHouseDetailActivity usedHouseDetailActivity) {
        return new UsedHouseDetailActivity$$Lambda$4(usedHouseDetailActivity);
    }

    @LambdaForm$Hidden
    public void onItemClick(View view, int i, int i2, Object obj) {
        // Unlike the BaseRecycleAdapter handlers, the item object is passed on uncast, so no
        // ClassCastException can arise in this handler; type handling is left to the activity.
        this.arg$1._lambda$initImagePage$3(view, i, i2, obj);
    }
}
