/*
 * An ARouter interceptor that gates navigation on login. Routes whose extra flag is 1 go through
 * only when LoginHelper reports a login, and the application-level login state is restored first
 * if it has lapsed. Otherwise it opens the login route, passing the requested URI, and interrupts.
 * Every other route continues unchanged. process uses the context that init stored.
 */
package cn.ixmeren.welvavio.interceptor;

import android.content.Context;

import cn.ixmeren.welvavio.application.UApplicationLike;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.module.login.LoginHelper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 权限验证拦截器
 */
@Interceptor(name = "登录验证拦截器", priority = 8)
public class AuthInterceptor implements IInterceptor {

    private Context context;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        //情况1：需要登录
        if (1 == postcard.getExtra()) {
            //已登录：必要时恢复登录状态后放行
            if (LoginHelper.isLogin(context)) {
                UApplicationLike applicationLike = UCache.get().applicationLike;
                // Covers a saved login that the application object does not yet reflect; a null
                // application object skips the restore.
                if (applicationLike != null && !applicationLike.isLogin()) {
                    LoginHelper.login(context, LoginHelper.getUser());
                }
                callback.onContinue(postcard);

            } else {
                String url = postcard.getUri() != null ? postcard.getUri().toString() : "";
                ARouter.getInstance().build("/welvavio/login").withString("uri",url).greenChannel().navigation();
                callback.onInterrupt(null);
            }
        } else {
            //情况2：不需要登录的，直接放行
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
