/*
 * Records phone-call actions as Umeng analytics events, with one static method for each listing
 * type. Each method sends its own fixed event ID through MobclickAgent.onEvent with the caller's
 * Context, so these IDs are the names under which the counts appear.
 */
package cn.ixmeren.welvavio.common;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Mobclick 事件日志
 */
public class MobclickEventHelper {

    /**
     * 拨打新房电话
     */
    public static void dialByNewHouse(Context context) {
        MobclickAgent.onEvent(context, "DialByNewHouseEvent");
    }

    /**
     * 拨打二手房电话
     */
    public static void dialByUsedHouse(Context context) {
        MobclickAgent.onEvent(context, "DialByUsedHouseEvent");
    }

    /**
     * 拨打租房电话
     */
    public static void dialByRentHouse(Context context) {
        MobclickAgent.onEvent(context, "DialByRentHouseEvent");
    }

    /**
     * 拨打小区电话
     */
    public static void dialByCommunity(Context context) {
        MobclickAgent.onEvent(context, "DialByCommunityEvent");
    }

}
