package cn.ixmeren.welvavio.module.used_house;

import cn.ixmeren.welvavio.module.rent_house.adapter.RentHouseDetailAgentAdapter;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Handles call-agent clicks from RentHouseDetailAgentAdapter by passing the adapter's String to
 * the bound activity's _lambda$paddingAgent$7. Each lambdaFactory$ call returns a new handler for
 * the given activity.
 */
final class UsedHouseDetailActivity$$Lambda$5 implements RentHouseDetailAgentAdapter.OnCallAgentClick {
    private final UsedHouseDetailActivity arg$1;

    private UsedHouseDetailActivity$$Lambda$5(UsedHouseDetailActivity usedHouseDetailActivity) {
        this.arg$1 = usedHouseDetailActivity;
    }

    private static RentHouseDetailAgentAdapter.OnCallAgentClick get$Lambda(UsedHouseDetailActivity usedHouseDetailActivity) {
        return new UsedHouseDetailActivity$$Lambda$5(usedHouseDetailActivity);
    }

    public static RentHouseDetailAgentAdapter.OnCallAgentClick lambdaFactory$(UsedHouseDetailActivity usedHouseDetailActivity) {
        return new UsedHouseDetailActivity$$Lambda$5(usedHouseDetailActivity);
    }

    @LambdaForm$Hidden
    public void callAgentClick(String str) {
        this.arg$1._lambda$paddingAgent$7(str);
    }
}
