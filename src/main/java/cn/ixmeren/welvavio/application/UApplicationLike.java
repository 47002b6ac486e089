/*
 * Sets up process-wide state when the app starts. It puts itself into the UCache singleton and
 * registers the ARouter route indexes by reflection. It then initialises the common library,
 * LitePal, and the HTTP client with a header interceptor and the hosts from HostManager. Finally
 * it restores the saved user and city into the cache and registers for push. The login accessors
 * below only read and write UCache.get().user, so every caller sees the same user.
 */
package cn.ixmeren.welvavio.application;

import android.app.Application;
import android.os.Handler;

import cn.ixmeren.common.UCommon;
import cn.ixmeren.common.models.Config;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.common.others.HostManager;
import cn.ixmeren.welvavio.interceptor.HeaderInterceptor;
import cn.ixmeren.welvavio.models.User;
import cn.ixmeren.welvavio.module.login.LoginHelper;
import cn.ixmeren.welvavio.push.LoggerInterfaceImpl;
import cn.ixmeren.welvavio.push.UPushHandler;

import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.litepal.LitePal;

import java.lang.reflect.Method;

/**
 * 应用入口：初始化公共库、路由与全局缓存，恢复登录用户与当前城市
 */
public class UApplicationLike extends Application {

    /**
     * ARouter's generated index classes. This build has no ARouter plugin and the runtime scan
     * finds no dex, so they are registered by name before ARouter.init.
     */
    private static final String[] ROUTE_INDEXES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
    };

    private static Handler pushHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        UCache cache = UCache.get();
        cache.applicationLike = this;

        Config config = new Config();
        config.setVersionName(Utils.getVersionName(this));
        registerRoutes();
        UCommon.get().init(this, config);
        LitePal.initialize(this);
        HttpUtils.addInterceptor(new HeaderInterceptor());
        HostManager host = HostManager.get();
        HttpUtils.initServerUrl(host.getHost(), host.getResource(), host.getUpload());

        // From here on the cache holds the stored user and city, and isLogin reads the same user
        // field.
        cache.user = LoginHelper.getUser();
        cache.restoreCity();

        // The handler is built only here, so getPushHandler returns null until onCreate has
        // reached this line.
        pushHandler = new UPushHandler(this);
        Logger.setLogger(this, new LoggerInterfaceImpl(this));
        MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
    }

    private void registerRoutes() {
        try {
            // LogisticsCenter.register is looked up and made accessible, then called statically
            // (null receiver) once for each index name.
            Method register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter")
                    .getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : ROUTE_INDEXES) {
                register.invoke(null, name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * May be null: push messages that arrive before it is set are dropped.
     */
    public static Handler getPushHandler() {
        return pushHandler;
    }

    /**
     * Logged in means only that the cached user is non-null.
     */
    public boolean isLogin() {
        return UCache.get().user != null;
    }

    /**
     * null logs out.
     */
    public void setUser(User user) {
        UCache.get().user = user;
    }

    public User getUser_2() {
        return UCache.get().user;
    }
}
