package cn.ixmeren.welvavio.module.used_house;

import android.view.View;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.welvavio.models.UsedHouseDetailData;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Item-click handler for a BaseRecycleAdapter that holds no state. It is shared through
 * lambdaFactory$, and every click goes to the static
 * UsedHouseDetailActivity._lambda$paddingSurroundingHouse$14.
 */
final class UsedHouseDetailActivity$$Lambda$12 implements BaseRecycleAdapter.OnItemClick {
    private static final UsedHouseDetailActivity$$Lambda$12 instance = new UsedHouseDetailActivity$$Lambda$12();

    private UsedHouseDetailActivity$$Lambda$12() {
    }

    public static BaseRecycleAdapter.OnItemClick lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void onItemClick(View view, int i, int i2, Object obj) {
        // The item object is cast to UsedHouseDetailData.SurroundingHouseBean; any other item type
        // in the adapter would throw ClassCastException.
        UsedHouseDetailActivity._lambda$paddingSurroundingHouse$14(view, i, i2, (UsedHouseDetailData.SurroundingHouseBean) obj);
    }
}
