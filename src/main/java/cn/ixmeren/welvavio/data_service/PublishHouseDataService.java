/*
 * Sends a house listing to the server as either a sale or a rental. Each method POSTs the caller's
 * JSONObject unchanged and shows a progress message while the request runs. Both methods handle
 * the reply the same way. A transport failure, or a body that isSuceess rejects, goes to
 * onFailure. Otherwise onSuccess receives the string getErrMsg returns for the body, or a fixed
 * publish-success text when that string is empty.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;
import android.text.TextUtils;

import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;

import org.json.JSONObject;

public class PublishHouseDataService extends DataService<PublishHouseDataService> {
    public PublishHouseDataService(Context context) {
        super(context);
    }

    /**
     * Posts the listing to the PublishHouse endpoint, using the JSONObject as the request
     * parameters.
     */
    public void publishSalesHouse(JSONObject jsonObject, final OnDataServiceListener<String> onDataServiceListener) {
        HttpUtils.with(context)
                .api("Api/HouseHolder/PublishHouse")
                .params(jsonObject)
                .progress("正在发布，请稍后...")
                .post(res -> {
                    if (!res.isSuccess() && onDataServiceListener != null) {
                        onDataServiceListener.onFailure(res.errorMessage());
                    } else if (!isSuceess(res.body())) {
                        onDataServiceListener.onFailure(getErrMsg(res.body()));
                    } else if (TextUtils.isEmpty(getErrMsg(res.body()))) {
                        onDataServiceListener.onSuccess("发布成功");
                    } else {
                        onDataServiceListener.onSuccess(getErrMsg(res.body()));
                    }
                });
    }

    /**
     * Follows the same request and reply handling as publishSalesHouse but targets the RentHouse
     * endpoint.
     */
    public void publishRentHouse(JSONObject jsonObject, final OnDataServiceListener<String> onDataServiceListener) {
        HttpUtils.with(context)
                .api("Api/HouseHolder/RentHouse")
                .params(jsonObject)
                .progress("正在发布，请稍后...")
                .post(res -> {
                    if (!res.isSuccess() && onDataServiceListener != null) {
                        onDataServiceListener.onFailure(res.errorMessage());
                    } else if (!isSuceess(res.body())) {
                        onDataServiceListener.onFailure(getErrMsg(res.body()));
                    } else if (TextUtils.isEmpty(getErrMsg(res.body()))) {
                        onDataServiceListener.onSuccess("发布成功");
                    } else {
                        onDataServiceListener.onSuccess(getErrMsg(res.body()));
                    }
                });
    }
}
