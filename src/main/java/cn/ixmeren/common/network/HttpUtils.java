/*
 * Concrete request builder over OkHttp. with(context) creates an instance and chained setters
 * configure it; get, post, put or delete then turns params into a URL query or a body, builds the
 * Call, and passes it to the String, JSONObject or JSONArray path of AbsHttpUtils according to the
 * callback's type. Instances created with an Activity are registered with one static
 * HttpUtilsMaintainer hooked into the application's activity lifecycle callbacks. Static setters
 * install the global listeners and interceptors read by every instance, and getImageUrl resolves
 * image paths against BASE_RESOURCE_URL.
 */
package cn.ixmeren.common.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.ixmeren.common.network.callback.AbsCallback;
import cn.ixmeren.common.network.callback.FileCallback;
import cn.ixmeren.common.network.callback.JSONArrayCallback;
import cn.ixmeren.common.network.callback.JSONObjectCallback;
import cn.ixmeren.common.network.callback.StringCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HttpUtils, 底层网络请求实现
 * <p/>
 * 通过 HttpUtilsMaintainer 监听 Activity 生命周期, 管理该 Activity 中发起的请求
 */
public class HttpUtils extends AbsHttpUtils<HttpUtils> {

    /**
     * Created once, on the first construction with an Activity context, and registered with that
     * Activity's Application; this class never resets it.
     */
    private static HttpUtilsMaintainer maintainer;

    public HttpUtils(Context context) {
        super(context);

        if (maintainer == null && context != null && context instanceof Activity) {

            maintainer = new HttpUtilsMaintainer();
            ((Activity) context).getApplication().registerActivityLifecycleCallbacks(maintainer);
        }

        // Only Activity contexts are tracked; instances built with an application context or null
        // are not added to the maintainer.
        if (maintainer != null && context != null && context instanceof Activity) {
            maintainer.add(context, this);
        }
    }

    public static HttpUtils with(Context context) {

        return new HttpUtils(context);
    }

    /**
     * 设置全局自定义的工具类属性
     */
    public static void setOnHttpUtilsListener(OnHttpUtilsListener listener) {
        onHttpUtilsListener = listener;
    }

    /**
     * 设置全局的HttpLog监听器
     */
    public static void setOnHttpLogListener(OnHttpLogListener listener) {
        onHttpLogListener = listener;
    }

    /**
     * 设置全局的HTTP响应回调监听
     */
    public static void setOnHttpResponseListener(OnHttpResponseListener listener) {
        onHttpResponseListener = listener;
    }

    /**
     * 全局增加拦截器
     * <p/>
     * 调用之后新建的 HttpUtils 发起的请求都会应用此拦截器
     */
    public static void addInterceptor(Interceptor interceptor) {
        // The list is copied into each client in the AbsHttpUtils constructor, so instances
        // created before this call keep their old interceptors. Adding the same interceptor twice
        // makes it run twice.
        interceptors.add(interceptor);
    }

    /**
     * 全局删除某项拦截器
     */
    public static void removeInterceptor(Interceptor interceptor) {
        // Removes one occurrence, matched by equals; existing instances are unaffected.
        interceptors.remove(interceptor);
    }

    /**
     * 获取图片地址处理, 判断是否存在http地址
     * <p/>
     * 如果地址不以 http 开头，则自动拼接图片服务器地址
     *
     * @param imgUrl 图片相对地址
     * @return 图片完整地址
     */
    public static String getImageUrl(String imgUrl) {

        // Null or empty input gives an empty string; any address starting with "http", which
        // includes "https", is returned unchanged.
        if (TextUtils.isEmpty(imgUrl)) {
            return "";
        }

        if (imgUrl.startsWith("http")) {
            return imgUrl;
        }
        // 判斷是否包含 uploads
        if (BASE_RESOURCE_URL.contains("uploads")) {
            return BASE_RESOURCE_URL + imgUrl;
        }
        // Example with BASE_RESOURCE_URL "r/": "a.png" becomes "r/uploads/a.png". With
        // "r/uploads/" it also becomes "r/uploads/a.png", because the segment is not added twice.
        // No slash is inserted, so the base must end with one.
        return BASE_RESOURCE_URL + "uploads/" + imgUrl;
    }

    /**
     * When the global response listener is set, it decides for every instance whether a result is
     * consumed before caching and delivery.
     */
    @Override
    protected boolean intercept(UResponse<?> response) {
        if (onHttpResponseListener != null) {
            return onHttpResponseListener.intercept(response);
        }
        return super.intercept(response);
    }

    /**
     * The callback's type picks the parsing path; any other callback type, including FileCallback,
     * or null, builds no request and gets no answer. An exception while building the Call, such as
     * an invalid URL rejected by OkHttp, is only printed and the callback is not called.
     */
    @Override
    public HttpUtils get(final AbsCallback<?> callback) {

        try {
            if (callback != null && callback instanceof StringCallback) {
                reqString(get(), (StringCallback) callback);
            } else if (callback != null && callback instanceof JSONObjectCallback) {
                reqJSONObject(get(), (JSONObjectCallback) callback);
            } else if (callback != null && callback instanceof JSONArrayCallback) {
                reqJSONArray(get(), (JSONArrayCallback) callback);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return self();
    }

    /**
     * Same dispatch and error handling as get(callback); only the Call differs.
     */
    @Override
    public HttpUtils post(final AbsCallback<?> callback) {

        try {
            if (callback != null && callback instanceof StringCallback) {
                reqString(post(), (StringCallback) callback);
            } else if (callback != null && callback instanceof JSONObjectCallback) {
                reqJSONObject(post(), (JSONObjectCallback) callback);
            } else if (callback != null && callback instanceof JSONArrayCallback) {
                reqJSONArray(post(), (JSONArrayCallback) callback);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return self();
    }

    @Override
    public HttpUtils put(final AbsCallback<?> callback) {

        try {
            if (callback != null && callback instanceof StringCallback) {
                reqString(put(), (StringCallback) callback);
            } else if (callback != null && callback instanceof JSONObjectCallback) {
                reqJSONObject(put(), (JSONObjectCallback) callback);
            } else if (callback != null && callback instanceof JSONArrayCallback) {
                reqJSONArray(put(), (JSONArrayCallback) callback);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return self();
    }

    @Override
    public HttpUtils delete(final AbsCallback<?> callback) {

        try {
            if (callback != null && callback instanceof StringCallback) {
                reqString(delete(), (StringCallback) callback);
            } else if (callback != null && callback instanceof JSONObjectCallback) {
                reqJSONObject(delete(), (JSONObjectCallback) callback);
            } else if (callback != null && callback instanceof JSONArrayCallback) {
                reqJSONArray(delete(), (JSONArrayCallback) callback);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return self();
    }

    /**
     * A lambda passed to get, post, put or delete takes one of these overloads, so it becomes a
     * JSONObjectCallback and receives the body parsed as a JSONObject.
     */
    public HttpUtils get(final JSONObjectCallback callback) {
        return get((AbsCallback<?>) callback);
    }

    public HttpUtils post(final JSONObjectCallback callback) {
        return post((AbsCallback<?>) callback);
    }

    public HttpUtils put(final JSONObjectCallback callback) {
        return put((AbsCallback<?>) callback);
    }

    public HttpUtils delete(final JSONObjectCallback callback) {
        return delete((AbsCallback<?>) callback);
    }

    /**
     * Map params, and the values of JSONObject params, go into the query string for GET.
     */
    private Call get() {
        // JSONObject params are flattened into an insertion-ordered map so that buildRequestUrl
        // puts them in the query. params is replaced by that map, so the instance keeps the Map
        // form afterwards. Example: {"a":1,"b":"x y"} gives "?a=1&b=x%20y", and a nested object is
        // sent as its JSON text.
        if (params instanceof JSONObject) {
            JSONObject json = (JSONObject) params;
            Map<String, Object> query = new LinkedHashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                query.put(key, json.opt(key));
            }
            params = query;
        }

        Request request = new Request.Builder()
                .url(buildRequestUrl())
                .get()
                .build();
        // Stored in call so that getCache and putCache can read the HTTP method.
        this.call = httpClient.newCall(request);
        return this.call;
    }

    private Call post() {

        RequestBody body = null;
        // A Map param is sent in the query by buildRequestUrl, not as a body.
        if (params != null) {
            if (params instanceof JSONObject) {
                body = RequestBody.create(JSON, ((JSONObject) params).toString());
            } else if (params instanceof RequestBody) {
                body = (RequestBody) params;
            }
        }
        // OkHttp rejects a POST without a body, so a zero-length body with no content type is used
        // when params give none.
        Request request = new Request.Builder()
                .url(buildRequestUrl())
                .post(body != null ? body : RequestBody.create(null, new byte[0]))
                .build();
        this.call = httpClient.newCall(request);
        return this.call;
    }

    private Call put() {

        RequestBody body = null;
        // Unlike post, a RequestBody param is not used here; only a JSONObject becomes the body,
        // and otherwise an empty one is sent.
        if (params != null && params instanceof JSONObject) {
            body = RequestBody.create(JSON, ((JSONObject) params).toString());
        }
        Request request = new Request.Builder()
                .url(buildRequestUrl())
                .put(body != null ? body : RequestBody.create(null, new byte[0]))
                .build();
        this.call = httpClient.newCall(request);
        return this.call;
    }

    private Call delete() {

        Request request;
        // DELETE can carry a JSON body; with other params the no-body form is used, and Map params
        // still reach the query.
        if (params != null && params instanceof JSONObject) {

            RequestBody body = RequestBody.create(JSON, ((JSONObject) params).toString());
            request = new Request.Builder()
                    .url(buildRequestUrl())
                    .delete(body)
                    .build();
        } else {
            request = new Request.Builder()
                    .url(buildRequestUrl())
                    .delete()
                    .build();
        }
        this.call = httpClient.newCall(request);
        return this.call;
    }

    /**
     * Uses the url field directly, without buildRequestUrl, so api and params are ignored and the
     * address comes from url() or BASE_URL.
     */
    @Override
    public HttpUtils download(File file, FileCallback callback) {

        try {
            Request request = new Request.Builder()
                    .get()
                    .url(url)
                    .build();
            call = httpClient.newCall(request);
            reqFile(call, file, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return self();
    }
}
