/*
 * Submits user feedback. The caller builds the whole JSON body, and this class posts it to the
 * member feedback endpoint while showing progress text. It then turns the outcome into one
 * listener callback.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;
import android.text.TextUtils;

import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;

import org.json.JSONObject;

/**
 * 反馈
 */

public class FeedbackDataService extends DataService<FeedbackDataService> {

    public FeedbackDataService(Context context) {
        super(context);
    }

    /**
     * The jsonObject is sent unchanged. Its fields are entirely the caller's responsibility.
     */
    public void submitData(JSONObject jsonObject, final OnDataServiceListener<String> listener) {
        HttpUtils.with(context)
                .api("Api/Member/MyFeedback")
                .params(jsonObject)
                .progress("正在提交，请稍后...")
                .post(response -> {
                    if (!response.isSuccess() && listener != null) {
                        listener.onFailure(response.errorMessage());
                    } else if (!isSuceess(response.body())) {
                        listener.onFailure(getErrMsg(response.body()));
                    } else {
                        // On success, the listener gets the server's message if there is one, and
                        // otherwise a fixed thank-you text.
                        if (TextUtils.isEmpty(getErrMsg(response.body()))) {
                            listener.onSuccess("发布成功，感谢您的反馈");
                        } else {
                            listener.onSuccess(getErrMsg(response.body()));
                        }
                    }
                });
    }
}
