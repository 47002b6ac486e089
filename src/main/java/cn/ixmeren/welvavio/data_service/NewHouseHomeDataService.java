/*
 * Loads the data for the new-house home screen: scroll pictures chosen by a type value, and a
 * paged recommended list. Both send a GET through HttpUtils and handle the callback the same way.
 * A transport failure or a body whose success flag is false goes to onFailure. Otherwise the
 * "Data" array is bound to the model class and passed to onSuccess.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.NewHouseListData;
import cn.ixmeren.welvavio.models.ScrollPicData;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewHouseHomeDataService extends DataService<NewHouseHomeDataService> {
    public NewHouseHomeDataService(Context context) {
        super(context);
    }

    public void requestScrollPic(String type, OnDataServiceListener<List<ScrollPicData>> listener) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The key is the lowercase "type", unlike the capitalised keys used by the other requests.
        params.put("type", type);
        HttpUtils.with(context).api("Api/Commons/ResultScrollPic")
                .params(params)
                .get(response -> {
                    if (!response.isSuccess()) {
                        listener.onFailure(response.errorMessage());
                        return;
                    }
                    if (!isSuceess((JSONObject) response.body())) {
                        listener.onFailure(getErrMsg((JSONObject) response.body()));
                        return;
                    }
                    // Each element of the "Data" array becomes a ScrollPicData, in array order.
                    List<ScrollPicData> list = JSON.parseArray(JSONHelper.getJSONArray((JSONObject) response.body(), "Data").toString(), ScrollPicData.class);
                    listener.onSuccess(list);
                });
    }

    public void requestRecommend(int index, int size, OnDataServiceListener<List<NewHouseListData>> listener) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Only Index and Size are sent, because this method takes no extra filter parameters.
        params.put("Index", index);
        params.put("Size", size);
        HttpUtils.with(context).api("Api/NewHouse/Index")
                .params(params)
                .get(response -> {
                    if (!response.isSuccess()) {
                        listener.onFailure(response.errorMessage());
                        return;
                    }
                    if (!isSuceess((JSONObject) response.body())) {
                        listener.onFailure(getErrMsg((JSONObject) response.body()));
                        return;
                    }
                    // Each element of the "Data" array is bound to NewHouseListData, the same
                    // model used by the new-house list request.
                    List<NewHouseListData> list = JSON.parseArray(JSONHelper.getJSONArray((JSONObject) response.body(), "Data").toString(), NewHouseListData.class);
                    listener.onSuccess(list);
                });
    }
}
