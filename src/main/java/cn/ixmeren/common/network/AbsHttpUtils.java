/*
 * Builds and runs one HTTP request per instance on OkHttp and delivers the parsed result to a
 * callback on the Android main thread. Callers configure an instance through chained setters that
 * return self(). A subclass's get, post, put, delete or download then builds an okhttp Call, using
 * buildRequestUrl, which also rewrites url to the full address, and hands it to reqString,
 * reqJSONObject, reqJSONArray or reqFile. Those methods first try UDataCache through getCache;
 * otherwise they execute the call on an RxJava io thread, and on the main thread they show and
 * dismiss the progress dialog, apply intercept, store GET results with putCache and invoke the
 * callback. Failures become a code -1 UResponse whose message depends on the exception type, while
 * the static server addresses, listeners and interceptor list are shared by all instances.
 */
package cn.ixmeren.common.network;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ixmeren.common.UCommon;
import cn.ixmeren.common.cache.UDataCache;
import cn.ixmeren.common.network.callback.AbsCallback;
import cn.ixmeren.common.network.callback.FileCallback;
import cn.ixmeren.common.network.callback.JSONArrayCallback;
import cn.ixmeren.common.network.callback.JSONObjectCallback;
import cn.ixmeren.common.network.callback.StringCallback;
import cn.ixmeren.common.network.parser.FileParser;
import cn.ixmeren.common.network.parser.JSONArrayParser;
import cn.ixmeren.common.network.parser.JSONObjectParser;
import cn.ixmeren.common.network.parser.StringParser;

import java.io.File;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * AbsHttpUtils
 */
public abstract class AbsHttpUtils<T> implements Constants {

    /**
     * 缺省服务器地址
     */
    public static String BASE_URL = "";
    /**
     * 资源文件地址
     */
    public static String BASE_RESOURCE_URL = "";
    /**
     * 上传文件地址
     */
    public static String BASE_UPLOAD_URL = "";

    /**
     * 连接及读取超时时间(秒)
     */
    public static final long TIMEOUT_SECONDS = 30;

    /**
     * HTTP响应监听
     */
    protected static OnHttpResponseListener onHttpResponseListener;
    /**
     * HttpUtils 初始化监听器
     */
    protected static OnHttpUtilsListener onHttpUtilsListener;
    /**
     * 请求日志监听
     */
    protected static OnHttpLogListener onHttpLogListener;

    /**
     * RequestBody
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * okhttp client
     */
    public OkHttpClient httpClient;

    /**
     * Request Call
     */
    public Call call;

    /**
     * 业务地址主体
     */
    protected String url;

    /**
     * 业务地址(不包含域名)
     */
    protected String api = "";

    /**
     * 发送参数
     */
    protected Object params;

    /**
     * 上下文
     */
    protected Context context;

    /**
     * 请求 tag
     */
    public Object tag;

    /**
     * 自动控制Request取消，默认为TRUE
     */
    public boolean autoCancelRequest;

    /**
     * 加载中 dialog
     */
    protected Dialog progress;

    /**
     * 拦截器
     */
    protected static List<Interceptor> interceptors = new ArrayList<>();

    /**
     * 是否将服务器返回结果缓存
     */
    private boolean isPutCache;

    /**
     * 是否自动取缓存数据
     */
    private boolean isGetCache;
    /**
     * 清除缓存
     */
    private boolean isClearCache;

    /**
     * 缓存实例
     */
    private UDataCache dataCache;


    /**
     * Order matters here: onInit runs before the client exists, and url is read from BASE_URL
     * afterwards, so a listener that calls initServerUrl affects this instance. The interceptor
     * list is copied into the builder at this point, so interceptors added later apply only to
     * instances created later.
     */
    public AbsHttpUtils(Context context) {
        this.context = context;

        if (onHttpUtilsListener != null) {
            onHttpUtilsListener.onInit(this);
        }

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);

        for (Interceptor interceptor : interceptors) {
            okHttpBuilder.addInterceptor(interceptor);
        }

        // In debug builds the client uses the system proxy settings; otherwise Proxy.NO_PROXY
        // makes every request connect directly.
        if (UCommon.get().isDebug()) {
            this.httpClient = okHttpBuilder.build();
        } else {
            this.httpClient = okHttpBuilder.proxy(Proxy.NO_PROXY).build();
        }

        this.url = BASE_URL;
        // With a null context there is no data cache, so cache(boolean, boolean, long) has no
        // effect and getCache and putCache never touch storage.
        if (context != null) {
            this.dataCache = UDataCache.getInstance(context);
        }
        this.autoCancelRequest = true;
    }

    /**
     * Sets the static addresses shared by every instance; instances already built keep the url
     * they copied from BASE_URL in their constructor.
     */
    public static void initServerUrl(String server, String resourceUrl, String upload) {
        BASE_URL = server;
        BASE_RESOURCE_URL = resourceUrl;
        BASE_UPLOAD_URL = upload;
    }

    /**
     * Falls back to the application context when this instance has none. The limit 100 * 1024 *
     * 1024 is 104,857,600 bytes in the app's cache directory, and with no context at all it
     * returns null, which leaves the client without an HTTP cache.
     */
    private Cache provideCache() {
        Context mContext = context != null ? context : UCommon.get().getApplication();
        if (mContext != null) {
            return new Cache(mContext.getCacheDir(), 100 * 1024 * 1024);
        }
        return null;
    }

    /**
     * @deprecated 使用 {@link #cache(boolean, boolean, long)} 方法代替此方法
     */
    @Deprecated
    public T cache() {
        // OkHttpClient cannot be changed in place, so a derived client with the cache replaces the
        // field; this must happen before a request method creates the Call.
        httpClient = httpClient.newBuilder().cache(provideCache()).build();
        return self();
    }

    /**
     * @deprecated 使用 {@link #cache(boolean, boolean, long)} 方法代替此方法
     */
    @Deprecated
    public T cache(File cacheDirectory, long maxSize) {
        httpClient = httpClient.newBuilder().cache(new Cache(cacheDirectory, maxSize)).build();
        return self();
    }

    /**
     * 是否启用缓存功能, 缓存功能默认根据最近一次请求成功的服务器返回进行缓存(此方法由请求回调执行成功后触发),
     * 启用缓存功能后会在发送真正的请求之前进行缓存数据判断(存在且未过期时, 直接返回缓存数据, 否则发起真正的网络请求),
     * 否则每次执行都发起真正的网络请求
     *
     * @param maxCacheTime 数据缓存时间, 超过此设置时间将重新发起网络请求
     */
    public T cache(boolean isPutCache, boolean isGetCache, long maxCacheTime) {

        // The flags are set only when a data cache exists, so with a null context caching stays
        // off; maxCacheTime is handed to the cache object, not kept on this instance.
        if (dataCache != null) {
            this.isPutCache = isPutCache;
            this.isGetCache = isGetCache;
            dataCache.setMaxCacheTime(maxCacheTime);
        }
        return self();
    }

    /**
     * 是否在发起请求之前清除缓存, 开启此设置将在发送真正的请求之前清除本地缓存
     */
    public T clearCache(boolean isClearCache) {

        // getCache checks this first: when true, the stored entry for the request URL is removed
        // and the network is used, even if isGetCache is set.
        this.isClearCache = isClearCache;
        return self();
    }

    /**
     * 是否启用取消请求功能
     */
    public T autoCancelRequest(boolean autoCancelRequest) {
        this.autoCancelRequest = autoCancelRequest;
        return self();
    }

    /**
     * 设置请求的 tag, 主要用于取消请求使用
     *
     * @param tag Object
     */
    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /**
     * 设置请求地址主体
     */
    public T url(String url) {
        // Replaces the base address, including the one copied from BASE_URL; buildRequestUrl later
        // joins it with api and overwrites this field with the full address.
        this.url = url;
        return self();
    }

    /**
     * 设置请求 api
     */
    public T api(String api) {
        // Appended to url with no separator added, so one of the two must carry the slash.
        this.api = api;
        return self();
    }

    /**
     * 设置请求参数, 支持 Map(拼接到地址中), JSONObject 及 RequestBody 格式
     */
    public T params(Object params) {
        this.params = params;
        return self();
    }

    /**
     * 加载进度条显示
     */
    public T progress(Dialog dialog) {
        // The dialog is shown only if context is an Activity, and it is dropped when the first
        // request finishes, so a reused instance needs it set again.
        this.progress = dialog;
        return self();
    }

    /**
     * 加载进度条显示, 使用系统默认样式
     *
     * @param message 加载时的提示信息
     */
    public T progress(String message) {
        // An empty or null message leaves any dialog set earlier in place.
        if (TextUtils.isEmpty(message)) {
            return self();
        }
        // Built with this instance's context, so a non-Activity context still creates it, but
        // showProgress will never display it.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        this.progress = progressDialog;
        return self();
    }

    private void closeProgress() {

        // dismiss can throw if the dialog's window is no longer attached; the exception is only
        // printed.
        try {
            if (this.progress != null && this.progress.isShowing()) {
                this.progress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared whether or not dismiss succeeded, so each dialog serves one request at most.
        this.progress = null;
    }

    private void showProgress() {
        // A dialog needs an Activity window; nothing is shown for other contexts, for a finishing
        // Activity, or when the dialog is already visible.
        if (this.context instanceof Activity) {
            if (this.progress != null && !this.progress.isShowing() && !((Activity) this.context).isFinishing()) {
                this.progress.show();
            }
        }
    }

    /**
     * 生产请求Url
     *
     * @return String
     */
    public String  buildRequestUrl() {
        // An api beginning with "http" is taken as a full address and the base url is ignored.
        // Example: url "s/", api "a", params {k=1, m=x y} gives "s/a?k=1&m=x%20y": each value is
        // URL-encoded. Query order follows the map's iteration order.
        String reqUrl = api.startsWith("http") ? api : (url + api);
        StringBuilder builder = new StringBuilder();
        builder.append(reqUrl);
        // Only Map params are added to the address; JSONObject and RequestBody params leave it
        // unchanged here. Keys are appended unencoded and each value passes through
        // String.valueOf, so a null value becomes the text "null".
        if (params != null) {
            if (params instanceof Map) {
                Map<String, Object> paramsMap = (Map<String, Object>) params;
                builder.append("?");
                Set<String> keys = paramsMap.keySet();
                for (String key : keys) {
                    String value = String.valueOf(paramsMap.get(key));
                    builder.append(key).append("=").append(Uri.encode(value)).append("&");
                }
            }
        }
        String finalUrl = builder.toString();
        // Each pair ends with "&", so the last one is trimmed: "s/a?k=1&" becomes "s/a?k=1".
        finalUrl = finalUrl.endsWith("&") ? finalUrl.substring(0, finalUrl.length() - 1) : finalUrl;

        // The log receives both the address without the query and the full address.
        if (onHttpLogListener != null) {
            HttpLog httpLog = new HttpLog();
            httpLog.setReqUrl(reqUrl);
            httpLog.setReqUrlParams(finalUrl);
            onHttpLogListener.onLogResult(httpLog);
        }

        // Overwrites url with the full address, which getCache and putCache use as the cache key,
        // so both depend on this having run for the current request.
        url = finalUrl;
        return finalUrl;
    }

    private void closeResponseBody(ResponseBody body) {
        if (body != null) {
            body.close();
        }
    }

    /**
     * Returns null to mean "use the network" in these cases: clearing is on (after the entry is
     * removed), the data cache is absent, the request is not a GET, reading is off, nothing is
     * stored, or the stored text fails to parse as the requested JSON type. It needs call and url
     * already set by the subclass's request builder.
     */
    @SuppressWarnings("unchecked")
    private <R extends UResponse> R getCache(Class<?> typeCls) {
        UResponse<?> response = null;
        if (isClearCache && dataCache != null) {
            dataCache.remove(UDataCache.DataType.HTTP, url);
            return null;
        }
        if (call.request().method().toLowerCase().equals("get") && isGetCache && dataCache != null) {
            try {
                String cacheData = dataCache.get(UDataCache.DataType.HTTP, url);
                if (TextUtils.isEmpty(cacheData)) {
                    return null;
                }
                // The body type is chosen by the simple class name: String keeps the text, while
                // JSONObject and JSONArray re-parse it. Any other type gets no response and so
                // goes to the network.
                if ("String".equals(typeCls.getSimpleName())) {
                    // A cache hit looks like a successful 200 response but has no okhttp Response
                    // behind it.
                    response = new UResponse.Bulider()
                            .code(200)
                            .body(cacheData)
                            .okResponse(null)
                            .message("请求成功")
                            .success(true)
                            .error(null)
                            .create();
                } else if ("JSONObject".equals(typeCls.getSimpleName())) {

                    response = new UResponse.Bulider()
                            .code(200)
                            .body(new JSONObject(cacheData))
                            .okResponse(null)
                            .message("请求成功")
                            .success(true)
                            .error(null)
                            .create();
                } else if ("JSONArray".equals(typeCls.getSimpleName())) {
                    response = new UResponse.Bulider()
                            .code(200)
                            .body(new JSONArray(cacheData))
                            .okResponse(null)
                            .message("请求成功")
                            .success(true)
                            .error(null)
                            .create();
                }
            } catch (Exception e) {
                // A parse failure is only printed; response stays null, so the request is sent.
                e.printStackTrace();
            }
        }

        return (R) response;
    }

    /**
     * Stores only successful GET results, and only when putting is enabled and a data cache
     * exists, keyed by the full url. String.valueOf turns a JSONObject or JSONArray body into its
     * JSON text, which getCache parses back.
     */
    private void putCache(UResponse<?> response) {

        if (call.request().method().toLowerCase().equals("get") && isPutCache && dataCache != null) {
            try {
                if (response.isSuccess()) {
                    dataCache.put(UDataCache.DataType.HTTP, url, String.valueOf(response.body()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hook run on the main thread before a result is cached and delivered; returning true drops
     * the result, so neither putCache nor the callback runs. The default never intercepts.
     */
    protected boolean intercept(UResponse<?> response) {
        return false;
    }

    /**
     * On a cache hit the callback runs at once on the caller's thread, with no progress dialog and
     * no intercept, and the Call is never executed.
     */
    protected void reqString(final Call call, final StringCallback callback) {

        UResponse response = getCache(String.class);
        if (response != null) {
            if (callback != null) {
                callback.callback(response);
            }
            return;
        }
        // Otherwise the Call runs on an io thread and its result is delivered on the main thread,
        // where showProgress, closeProgress and the callback all run.
        Observable.create(new Observable.OnSubscribe<UResponse<String>>() {
            @Override
            public void call(Subscriber<? super UResponse<String>> subscriber) {
                try {
                    subscriber.onStart();
                    // execute blocks until the response arrives and does not throw for HTTP error
                    // statuses; network failures and parser exceptions both reach onError.
                    Response response = call.execute();
                    subscriber.onNext(new StringParser().parser(response));
                    subscriber.onCompleted();
                    // The body is closed after the parsed result has been passed on.
                    closeResponseBody(response.body());
                } catch (Exception e) {

                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UResponse<String>>() {
                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onCompleted() {
                        closeProgress();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        closeProgress();
                        // errorHandle gives a non-null callback a failed UResponse, so callers see
                        // errors through the same callback as results.
                        errorHandle(callback, e);
                    }

                    @Override
                    public void onNext(UResponse<String> response) {
                        // With a null callback the result is neither intercepted nor cached.
                        if (callback != null) {
                            if (!intercept(response)) {
                                // Caching happens before delivery, and only for results that
                                // intercept let through.
                                putCache(response);
                                callback.callback(response);
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as reqString, with JSONArrayParser, and cached text is re-parsed as a JSONArray.
     */
    protected void reqJSONArray(final Call call, final JSONArrayCallback callback) {

        UResponse response = getCache(JSONArray.class);
        if (response != null) {
            if (callback != null) {
                callback.callback(response);
            }
            return;
        }

        Observable.create(new Observable.OnSubscribe<UResponse<JSONArray>>() {
            @Override
            public void call(Subscriber<? super UResponse<JSONArray>> subscriber) {
                try {
                    subscriber.onStart();
                    Response response = call.execute();
                    subscriber.onNext(new JSONArrayParser().parser(response));
                    subscriber.onCompleted();
                    closeResponseBody(response.body());
                } catch (Exception e) {

                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UResponse<JSONArray>>() {
                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onCompleted() {
                        closeProgress();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        closeProgress();
                        errorHandle(callback, e);
                    }

                    @Override
                    public void onNext(UResponse<JSONArray> response) {
                        if (callback != null) {
                            if (!intercept(response)) {
                                putCache(response);
                                callback.callback(response);
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as reqString, with JSONObjectParser, and cached text is re-parsed as a JSONObject.
     */
    protected void reqJSONObject(final Call call, final JSONObjectCallback callback) {

        UResponse response = getCache(JSONObject.class);
        if (response != null) {
            if (callback != null) {
                callback.callback(response);
            }
            return;
        }

        Observable.create(new Observable.OnSubscribe<UResponse<JSONObject>>() {
            @Override
            public void call(Subscriber<? super UResponse<JSONObject>> subscriber) {
                try {
                    subscriber.onStart();
                    Response response = call.execute();
                    subscriber.onNext(new JSONObjectParser().parser(response));
                    subscriber.onCompleted();
                    closeResponseBody(response.body());
                } catch (Exception e) {

                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UResponse<JSONObject>>() {
                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onCompleted() {
                        closeProgress();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        closeProgress();
                        errorHandle(callback, e);
                    }

                    @Override
                    public void onNext(UResponse<JSONObject> response) {
                        if (callback != null) {
                            if (!intercept(response)) {
                                putCache(response);
                                callback.callback(response);
                            }
                        }
                    }
                });
    }

    /**
     * Downloads never use the data cache, intercept or putCache; progress updates and the final
     * result both go to the callback.
     */
    protected void reqFile(final Call call, final File file, final FileCallback callback) {

        // Created on the calling thread without an explicit Looper, so that thread must have one,
        // as the main thread does. It carries each progress UResponse from the io thread back to
        // that thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (callback != null) {
                    UResponse<File> response = (UResponse<File>) msg.obj;
                    callback.callback(response);
                }
            }
        };
        Observable.create(new Observable.OnSubscribe<UResponse<File>>() {
            @Override
            public void call(Subscriber<? super UResponse<File>> subscriber) {
                try {
                    subscriber.onStart();
                    Response response = call.execute();
                    // Each time the parser reports progress, its UResponse is posted through the
                    // handler, so those updates and the final onNext result reach the same
                    // callback.
                    subscriber.onNext(new FileParser(file) {
                        @Override
                        public void progress(UResponse<File> response) {
                            Message message = handler.obtainMessage();
                            message.obj = response;
                            handler.sendMessage(message);
                        }
                    }.parser(response));
                    subscriber.onCompleted();
                } catch (Exception e) {

                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UResponse<File>>() {
                    @Override
                    public void onStart() {
                        showProgress();
                    }

                    @Override
                    public void onCompleted() {
                        closeProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeProgress();
                        errorHandle(callback, e);
                    }

                    @Override
                    public void onNext(UResponse<File> response) {
                        if (callback != null) {
                            callback.callback(response);
                        }
                    }
                });
    }

    /**
     * Picks the message by exception type: unknown host, socket timeout, other socket errors, and
     * everything else. The last case includes parsing errors and appends the exception's own
     * message.
     */
    private void errorHandle(AbsCallback<?> callback, Throwable e) {
        if (callback != null) {
            if (e instanceof UnknownHostException) {
                callback.callback(getResponse("网络连接异常或服务器出错"));
            } else if (e instanceof SocketTimeoutException) {
                callback.callback(getResponse("连接服务器超时"));
            } else if (e instanceof SocketException) {
                callback.callback(getResponse("网络异常"));
            } else {
                callback.callback(getResponse("客户端数据解析异常:" + e.getMessage()));
            }
        }
        printError(e);
    }

    private void printError(Throwable e) {
        if (e != null) e.printStackTrace();
    }

    private <T> UResponse<T> getResponse() {
        return getResponse("网络异常");
    }

    /**
     * Code -1 marks the response as produced locally rather than by an HTTP status; the body and
     * okhttp Response are null and success is false.
     */
    private <T> UResponse<T> getResponse(String errorInfo) {

        return new UResponse.Bulider()
                .code(-1)
                .body(null)
                .okResponse(null)
                .message(errorInfo)
                .success(false)
                .error(null)
                .create();
    }

    /**
     * Each request method builds the Call for its HTTP method and passes it, with the callback, to
     * the matching req method; the return value allows further chaining.
     */
    public abstract T get(final AbsCallback<?> callback);

    public abstract T post(final AbsCallback<?> callback);

    public abstract T put(final AbsCallback<?> callback);

    public abstract T delete(final AbsCallback<?> callback);

    /**
     * 下载文件
     *
     * @param file     将文件下载到指定路径
     * @param callback 执行回调
     * @return T HttpUtils
     */
    public abstract T download(File file, FileCallback callback);

    /**
     * Unchecked cast: T must be the concrete subclass itself, as in AbsHttpUtils<HttpUtils>, or
     * callers get a ClassCastException when they use the returned value.
     */
    public T self() {
        return (T) this;
    }
}
