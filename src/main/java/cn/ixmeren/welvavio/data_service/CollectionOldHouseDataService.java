/*
 * Backs the member's second-hand house collection with two requests: a GET that lists the
 * collected OldHouseCollectionData items and a POST that deletes collections by id. Both response
 * lambdas check transport success first and then the body, through the inherited isSuceess and
 * getErrMsg. Either failure is reported through onFailure before any payload is read.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.OldHouseCollectionData;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectionOldHouseDataService extends DataService<CollectionOldHouseDataService> {

    public CollectionOldHouseDataService(Context context) {
        super(context);
    }

    /**
     * 获取我的二手房收藏列表
     *
     * @param onDataServiceListener
     */
    public void getCollectionData(JSONObject jsonObject, final OnDataServiceListener2<List<OldHouseCollectionData>> onDataServiceListener) {
        HttpUtils.with(context)
                .api("Api/Member/MySellHouse")
                .params(jsonObject)
                .get(response -> {
                    // A transport error ends here with the HTTP layer's own message, before the
                    // body is looked at.
                    if (!response.isSuccess() && onDataServiceListener != null) {
                        onDataServiceListener.onFailure(response.errorMessage());
                        return;
                    }
                    if (!isSuceess(response.body())) {
                        onDataServiceListener.onFailure(getErrMsg(response.body()));
                        return;
                    }
                    try {
                        JSONArray jsonArray = JSONHelper.getJSONArray(response.body(), "Data");
                        List<OldHouseCollectionData> dataList;
                        // An empty "Data" array gives a fresh empty ArrayList without calling
                        // fastjson.
                        if (jsonArray.length() == 0) {
                            dataList = new ArrayList<>();
                        } else {
                            dataList = JSON.parseArray(jsonArray.toString(), OldHouseCollectionData.class);
                        }
                        // The list goes to onCompleted with the "Total" count first and then to
                        // onSuccess, and an exception from either callback lands in the catch
                        // below.
                        onDataServiceListener.onCompleted(dataList, JSONHelper.getInt(response.body(), "Total"));
                        onDataServiceListener.onSuccess(dataList);
                    } catch (Exception e) {
                        onDataServiceListener.onFailure("JSON解析异常" + e.getMessage());
                    }
                });
    }

    /**
     * 取消收藏
     *
     * @param id
     * @param onDataServiceListener
     */
    public void cancelCollect(List<Integer> id, final OnDataServiceListener<String> onDataServiceListener) {
        // Wraps the whole id list under the "Ids" key of one JSON body, so several ids go out in a
        // single POST rather than one request per id.
        Map<String, Object> map = new HashMap<>();
        map.put("Ids", id);
        JSONObject jsonObject = new JSONObject(map);
        HttpUtils.with(context)
                .api("Api/Focus/Delete")
                .params(jsonObject)
                .post((response) -> {
                    if (!response.isSuccess() && onDataServiceListener != null) {
                        onDataServiceListener.onFailure(response.errorMessage());
                        return;
                    }
                    if (!isSuceess(response.body())) {
                        onDataServiceListener.onFailure(getErrMsg(response.body()));
                        return;
                    }
                    // On success the listener receives the text that getErrMsg pulls from the
                    // body, which is the same extraction the failure branch above uses.
                    onDataServiceListener.onSuccess(getErrMsg(response.body()));
                });
    }
}
