/*
 * Requests the member's new-house collection list with a GET and passes the parsed
 * NewHouseCollectionData list to an OnDataServiceListener2. The response lambda checks three
 * stages in turn: a transport failure, then a body rejected by the inherited isSuceess check, then
 * the parsing of the "Data" array, with the "Total" count read alongside it.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.NewHouseCollectionData;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectionNewHouseDataService extends DataService<CollectionNewHouseDataService> {

    public CollectionNewHouseDataService(Context context) {
        super(context);
    }

    public void getNewHouseCollectionList(JSONObject jsonObject, final OnDataServiceListener2<List<NewHouseCollectionData>> onDataServiceListener) {
        HttpUtils.with(context)
                .api("Api/Member/MyNewHouse")
                .params(jsonObject)
                .get(response -> {
                    if (!response.isSuccess() && onDataServiceListener != null) {
                        onDataServiceListener.onFailure(response.errorMessage());
                        return;
                    }
                    // A transport success can still carry a rejected body, and getErrMsg then
                    // supplies the failure text.
                    if (!isSuceess(response.body())) {
                        onDataServiceListener.onFailure(getErrMsg(response.body()));
                        return;
                    }
                    try {
                        JSONArray jsonArray = JSONHelper.getJSONArray(response.body(), "Data");
                        List<NewHouseCollectionData> dataList;
                        if (jsonArray.length() == 0) {
                            dataList = new ArrayList<>();
                        } else {
                            dataList = JSON.parseArray(jsonArray.toString(), NewHouseCollectionData.class);
                        }
                        // onCompleted fires before onSuccess and both receive the same list, but
                        // only onCompleted also gets "Total", for example 10 parsed items with a
                        // Total of 37.
                        onDataServiceListener.onCompleted(dataList, JSONHelper.getInt(response.body(), "Total"));
                        onDataServiceListener.onSuccess(dataList);
                    } catch (Exception e) {
                        // The listener calls sit inside the try, so an exception thrown by the
                        // listener itself is also reported through onFailure with the parse-error
                        // prefix.
                        onDataServiceListener.onFailure("JSON解析异常" + e.getMessage());
                    }
                });
    }
}
