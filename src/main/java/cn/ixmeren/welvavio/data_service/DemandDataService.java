/*
 * Posts a user's demand as a JSON object to the server while a progress message is shown. It
 * passes a result text to the listener: a fixed success message, or the server's own message.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;
import android.text.TextUtils;

import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;

import org.json.JSONObject;

/**
 * 提交需求数据
 */

public class DemandDataService extends DataService<DemandDataService> {

    /**
     * Stores the context in DataService, where the HttpUtils request in submitData uses it.
     */
    public DemandDataService(Context context) {
        super(context);
    }

    /**
     * 提交需求
     *
     * @param params
     * @param listener
     */
    public void submitData(JSONObject params, OnDataServiceListener<String> listener) {
        // While the POST is running, the progress text "正在提交，请稍后..." is displayed.
        HttpUtils
                .with(context)
                .api("Api/Member/DemandInsert")
                .params(params)
                .progress("正在提交，请稍后...")
                .post(response -> {
                    if (!response.isSuccess() && listener != null) {
                        listener.onFailure(response.errorMessage());
                        return;
                    }
                    if (!isSuceess(response.body())) {
                        listener.onFailure(getErrMsg(response.body()));
                        return;
                    }

                    // Once the body passes isSuceess, an empty error message gives the fixed text
                    // "保存成功". Any other message from the body is sent to onSuccess as the success
                    // text, not treated as a failure.
                    if (TextUtils.isEmpty(getErrMsg(response.body()))) {
                        listener.onSuccess("保存成功");
                        return;
                    }

                    listener.onSuccess(getErrMsg(response.body()));
                });
    }

}
