/*
 * Keeps the signed-in user in two places: the application object and KVCache under
 * LOGIN_KEY_CACHE. isLogin and getUser read only the cache. login fills both stores, posts
 * HouseWatchEvent(true), sets the MiPush alias to the cellphone and signs in the analytics profile
 * by user id. logout clears the cache and the application user, posts the same event, unsets the
 * alias, signs off analytics and broadcasts ACTION_LOGOUT.
 */
package cn.ixmeren.welvavio.module.login;

import android.content.Context;
import android.content.Intent;

import cn.ixmeren.common.cache.KVCache;
import cn.ixmeren.welvavio.application.UApplicationLike;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.models.User;
import cn.ixmeren.welvavio.module.home.event.HouseWatchEvent;

import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.greenrobot.eventbus.EventBus;

public class LoginHelper {
    public static final String LOGIN_KEY_REQUEST="requestLogin";
    public final static String LOGIN_KEY_CACHE="user";
    public static final String LOGIN_KEY_ACCOUNT = "login_account";
    public static final String LOGIN_KEY_PWD = "login_pwd";
    public static final String ACTION_LOGOUT = "com.welvavio.Logout";
    public static final int LOGIN_CODE_REQUEST=124;

    /**
     * The result depends only on whether the cache holds a User, not on the context or the
     * application object.
     */
    public static boolean isLogin(Context context){
        User user = (User) KVCache.getSerializable(LOGIN_KEY_CACHE);
        return user!=null;
    }

    public static User getUser(){
        return (User) KVCache.getSerializable(LOGIN_KEY_CACHE);
    }

    public static void logout(Context context){

        try {
            KVCache.removeSerializable(LOGIN_KEY_CACHE);
            UApplicationLike app = UCache.get().applicationLike;
            //改变数据
            EventBus.getDefault().post(new HouseWatchEvent(true));
            //小米
            try {
                // A push-alias failure is swallowed here so analytics sign-off, clearing the user
                // and the broadcast still run; any other exception is logged by the outer catch
                // and skips the remaining steps.
                MiPushClient.unsetAlias(context.getApplicationContext(),app.getUser_2().getCellphone(),null);
            }catch (Exception e){

            }
            // 友盟统计
            MobclickAgent.onProfileSignOff();
            //退出
            app.setUser(null);
            // Receivers registered for ACTION_LOGOUT learn of the sign-out through this broadcast.
            Intent logout = new Intent();
            logout.setAction(LoginHelper.ACTION_LOGOUT);
            context.sendBroadcast(logout);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void login(Context context, User user){
        try {
            //全局变量
            UApplicationLike app = UCache.get().applicationLike;
            app.setUser(user);
            //缓存
            KVCache.putSerializable(LoginHelper.LOGIN_KEY_CACHE,user);

            //改变数据
            EventBus.getDefault().post(new HouseWatchEvent(true));
            //小米
            try {
                // Errors from setting the alias are swallowed so the analytics sign-in still
                // happens.
                MiPushClient.setAlias(context.getApplicationContext(),user.getCellphone(),null);
            }catch (Exception e){

            }
            // 友盟统计
            MobclickAgent.onProfileSignIn(String.valueOf(user.getId()));

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
