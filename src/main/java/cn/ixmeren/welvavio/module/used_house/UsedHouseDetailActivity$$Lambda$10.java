/*
 * Item-click handler for a BaseRecycleAdapter that captures nothing. lambdaFactory$ always returns
 * the same shared instance, and every click goes to the static
 * UsedHouseDetailActivity._lambda$paddingSameHouse$12.
 */
package cn.ixmeren.welvavio.module.used_house;

import android.view.View;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.welvavio.models.UsedHouseDetailData;

import java.lang.invoke.LambdaForm$Hidden;

final class UsedHouseDetailActivity$$Lambda$10 implements BaseRecycleAdapter.OnItemClick {
    private static final UsedHouseDetailActivity$$Lambda$10 instance = new UsedHouseDetailActivity$$Lambda$10();

    private UsedHouseDetailActivity$$Lambda$10() {
    }

    public static BaseRecycleAdapter.OnItemClick lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void onItemClick(View view, int i, int i2, Object obj) {
        // The item is cast to UsedHouseDetailData.SameHouseBean, so an adapter holding other item
        // types would throw ClassCastException here.
        UsedHouseDetailActivity._lambda$paddingSameHouse$12(view, i, i2, (UsedHouseDetailData.SameHouseBean) obj);
    }
}
