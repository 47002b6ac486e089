/*
 * Wraps the account endpoints: SMS code, registration, quick login, password login, password reset
 * and change, and avatar update. Each method builds or takes JSON parameters and sends them
 * through HttpUtils with a progress message. It then routes the outcome to an
 * OnDataServiceListener. Most callbacks share one three-way branch: a failed response passes its
 * own error message, a body accepted by the base class's isSuceess check yields a result, and any
 * other body passes the message from getErrMsg. The context used for every request comes from the
 * DataService base through the constructor.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;
import android.text.TextUtils;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.User;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountDataService extends DataService<UserAccountDataService> {

    /**
     * Only forwards the context to DataService, which holds the context field that every request
     * method here passes to HttpUtils.with.
     */
    public UserAccountDataService(Context context) {
        super(context);
    }

    /**
     * 获取注册验证码
     *
     * @param phone    手机号
     * @param listener listener
     */
    public void getRegisterCode(String phone,
                                int codeType,
                                OnDataServiceListener<String> listener) {
        // Builds the request body from phone and codeType; a JSONException from put is only
        // printed, so the request is still sent with whatever keys were set before it.
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("Phone", phone);
            jsonParam.put("CodeType", codeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.with(context)
                .api("Api/Settings/GetSmsCode")
                .params(jsonParam)
                .progress("正在获取，请稍后...")
                .post(response -> {
                    // A response that did not succeed at transport level is handled first, so the
                    // body is only inspected after this check passes.
                    if (!response.isSuccess() && listener != null) {
                        listener.onFailure(response.errorMessage());
                    } else if (isSuceess(response.body())) {
                        // Success carries the fixed text "success" rather than any body data, so
                        // callers learn only that the code request went through.
                        listener.onSuccess("success");
                    } else {
                        listener.onFailure(getErrMsg(response.body()));
                    }
                });
    }

    /**
     * 注册
     *
     * @param jsonParam jsonParams 参数
     * @param listener  listener
     */
    public void register(final JSONObject jsonParam,
                         final OnDataServiceListener<User> listener) {
        // Takes the caller's jsonParam unchanged, so the caller must supply every field the
        // register endpoint expects.
        HttpUtils.with(context)
                .api("Api/User/Register")
                .params(jsonParam)
                .progress("正在提交，请稍后...")
                .post(response -> {
                    if (!response.isSuccess() && listener != null) {
                        listener.onFailure(response.errorMessage());
                    } else if (isSuceess(response.body())) {
                        // The body's Data object is turned back to text and mapped onto User by
                        // fastjson, so User's fields must match the keys inside Data.
                        User user =
                                JSON.parseObject(JSONHelper.getJSONObject(response.body(),
                                        "Data").toString(), User.class);
                        listener.onSuccess(user);
                    } else {
                        listener.onFailure(getErrMsg(response.body()));
                    }
                });
    }

    /**
     * 免验证码登录
     *
     * @param jsonParam jsonParams 参数
     * @param listener  listener
     */
    public void fastLogin(final JSONObject jsonParam,
                          final OnDataServiceListener<User> listener) {
        // Same flow as register, but against the quick-login endpoint with a shorter progress
        // message.
        HttpUtils.with(context)
                .api("Api/User/QuickLogin")
                .params(jsonParam)
                .progress("正在登录...")
                .post(response -> {
                    if (!response.isSuccess() && listener != null) {
                        listener.onFailure(response.errorMessage());
                    } else if (isSuceess(response.body())) {
                        // Same Data-to-User mapping as in register, so both login paths hand
                        // callers an identically built User.
                        User user =
                                JSON.parseObject(JSONHelper.getJSONObject(response.body(),
                                        "Data").toString(),
                                        User.class);
                        listener.onSuccess(user);
                    } else {
                        listener.onFailure(getErrMsg(response.body()));
                    }
                });

    }

    /**
     * 账号登录
     *
     * @param jsonParam jsonParams 参数
     * @param listener  listener
     */
    public void accountLogin(final JSONObject jsonParam,
                             OnDataServiceListener<User> listener) {
        // Password login mirrors fastLogin and differs only in the endpoint it posts to.
        HttpUtils.with(context)
                .api("Api/User/Login")
                .params(jsonParam)
                .progress("正在登录...")
                .post(response -> {
                    if (!response.isSuccess() && listener != null) {
                        listener.onFailure(response.errorMessage());
                    } else if (isSuceess(response.body())) {
                        User user =
                                JSON.parseObject(JSONHelper.getJSONObject(response.body(),
                                        "Data").toString(), User.class);
                        listener.onSuccess(user);
                    } else {
                        listener.onFailure(getErrMsg(response.body()));
                    }
                });
    }

    /**
     * 忘记密码
     *
     * @param jsonParam jsonParams 参数
     * @param listener  listener
     */
    public void findPassword(JSONObject jsonParam, OnDataServiceListener<String> listener) {
        HttpUtils.with(context)
                .api("Api/User/FindPassword")
                .params(jsonParam)
                .progress("正在提交，请稍后...")
                .post(response -> {
                    if (!response.isSuccess() && listener != null) {
                        listener.onFailure(response.errorMessage());
                    } else if (isSuceess(response.body())) {
                        // On success the server's message is reused as the success text when it is
                        // not empty; for an empty or null message the fixed text "修改成功" is sent
                        // instead.
                        if (TextUtils.isEmpty(getErrMsg(response.body()))) {
                            listener.onSuccess("修改成功");
                        } else {
                            listener.onSuccess(getErrMsg(response.body()));
                        }
                    } else {
                        listener.onFailure(getErrMsg(response.body()));
                    }
                });
    }

    /**
     * 修改密码
     *
     * @param jsonParam jsonParams 参数
     * @param listener  listener
     */
    public void modifyPassword(JSONObject jsonParam,
                               final OnDataServiceListener<String> listener) {
        // Shares findPassword's callback logic, so both password flows report to the listener in
        // the same way.
        HttpUtils.with(context)
                .api("Api/User/ModifyPassword")
                .params(jsonParam)
                .progress("正在提交，请稍后...")
                .post(response -> {
                    if (!response.isSuccess() && listener != null) {
                        listener.onFailure(response.errorMessage());
                    } else if (isSuceess(response.body())) {
                        // As in findPassword, a non-empty server message takes precedence over the
                        // fixed success text.
                        if (TextUtils.isEmpty(getErrMsg(response.body()))) {
                            listener.onSuccess("修改成功");
                        } else {
                            listener.onSuccess(getErrMsg(response.body()));
                        }
                    } else {
                        listener.onFailure(getErrMsg(response.body()));
                    }
                });
    }

    /**
     * 修改用户头像
     *
     * @param url      图片url
     * @param listener listener
     */
    public void modifyUserHeader(String url, final OnDataServiceListener<String> listener) {
        // Wraps the single url under the HeadImg key; as in getRegisterCode, a put failure is only
        // printed.
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("HeadImg", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.with(context)
                .api("Api/Member/UpdatePicture")
                .params(jsonParam)
                .progress("正在更新头像...")
                .put(response -> {
                    // The outcome rests only on getErrMsg applied to the whole response: null
                    // counts as success, and the listener then gets back the same url that was
                    // passed in, not a value from the server.
                    String errMsg = getErrMsg(response);
                    if (errMsg == null) {
                        listener.onSuccess(url);
                    } else {
                        listener.onFailure(errMsg);
                    }
                });
    }
}
