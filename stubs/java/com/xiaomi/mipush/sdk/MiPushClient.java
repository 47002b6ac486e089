/*
 * Stand-in for com.xiaomi.mipush.sdk.MiPushClient (Xiaomi push SDK), which no registry serves. There is
 * no push service on this host: registering gives the app a registration id of its own, and the aliases
 * are kept in the app's SharedPreferences, readable back with getAllAlias. Each command's result reaches
 * the app's PushMessageReceiver by broadcast, as the service would send it.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";

    private static final String PREFERENCES = "mipush";
    private static final String KEY_REG_ID = "regId";
    private static final String KEY_ALIAS = "alias";

    public static void registerPush(Context context, String appID, String appKey) {
        SharedPreferences preferences = preferences(context);
        String regId = preferences.getString(KEY_REG_ID, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_REG_ID, regId).apply();
        }
        Logger.log("register " + appID + ": " + regId);
        deliver(context, PushMessageReceiver.KIND_REGISTER, new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(regId)));
    }

    public static void setAlias(Context context, String alias, String category) {
        changeAlias(context, alias, true);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        changeAlias(context, alias, false);
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<>(preferences(context).getStringSet(KEY_ALIAS, Collections.<String>emptySet()));
    }

    private static void changeAlias(Context context, String alias, boolean set) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        Set<String> aliases = new HashSet<>(getAllAlias(context));
        if (set) {
            aliases.add(alias);
        } else {
            aliases.remove(alias);
        }
        preferences(context).edit().putStringSet(KEY_ALIAS, aliases).apply();
        String command = set ? COMMAND_SET_ALIAS : COMMAND_UNSET_ALIAS;
        Logger.log(command + " " + alias);
        deliver(context, PushMessageReceiver.KIND_COMMAND, new MiPushCommandMessage(command, Collections.singletonList(alias)));
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static void deliver(Context context, int kind, MiPushCommandMessage message) {
        context.sendBroadcast(PushMessageReceiver.newIntent(context, kind, message));
    }
}
