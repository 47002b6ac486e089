package cn.ixmeren.welvavio.module.used_house;

import android.view.View;

import cn.ixmeren.common.extension.BaseRecycleAdapter;
import cn.ixmeren.welvavio.models.AgentData;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Stateless BaseRecycleAdapter item-click handler; lambdaFactory$ returns one shared instance, and
 * each click goes to the static UsedHouseDetailActivity._lambda$paddingAgent$8.
 */
final class UsedHouseDetailActivity$$Lambda$6 implements BaseRecycleAdapter.OnItemClick {
    private static final UsedHouseDetailActivity$$Lambda$6 instance = new UsedHouseDetailActivity$$Lambda$6();

    private UsedHouseDetailActivity$$Lambda$6() {
    }

    public static BaseRecycleAdapter.OnItemClick lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public void onItemClick(View view, int i, int i2, Object obj) {
        // The item is cast to AgentData, so the adapter must hold only AgentData items or this
        // cast throws.
        UsedHouseDetailActivity._lambda$paddingAgent$8(view, i, i2, (AgentData) obj);
    }
}
