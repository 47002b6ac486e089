/*
 * An OkHttp interceptor that copies each outgoing request, adds fixed client headers plus user and
 * city headers read from UCache, and passes the copy down the chain. The cached user and city are
 * read again for every request, so a change takes effect on the next call.
 */
package cn.ixmeren.welvavio.interceptor;

import android.text.TextUtils;

import cn.ixmeren.common.UCommon;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.models.City;
import cn.ixmeren.welvavio.models.User;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求头拦截器
 *
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Configure the request to add header, and re-write it.
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        setDefaultHeader(requestBuilder);
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

    /**
     * 添加自定义头参数
     *
     * @param builder {@link okhttp3.Request.Builder}
     */
    protected void setDefaultHeader(Request.Builder builder) {

        // addHeader appends rather than replaces, so a header already on the request is sent
        // twice.
        builder.addHeader("YJ-Role", "AUser");
        builder.addHeader("YJ-Source", "android");
        builder.addHeader("YJ-Version", UCommon.get().getConfig().getVersionName());
        User user = UCache.get().user;
        if (user != null) {
            if (!TextUtils.isEmpty(user.getToken())) {
                builder.addHeader("YJ-Token", user.getToken());
            }
            // Ids of zero or below count as no user id, so both id headers are left out.
            if (user.getId() > 0) {
                builder.addHeader("YJ-UId", String.valueOf(user.getId()));
                builder.addHeader("YJ-Id", String.valueOf(user.getId()));
            }
        }

        City city = UCache.get().getCity();
        if (null != city && !TextUtils.isEmpty(city.getTable())) {
            builder.addHeader("YJ-City", city.getTable());
        }
    }
}
