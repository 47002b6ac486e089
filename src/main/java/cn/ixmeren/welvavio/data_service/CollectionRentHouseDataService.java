/*
 * Loads the member's rental-house collection list with a GET and delivers the
 * RentHouseCollectionData objects, plus the "Total" count, to an OnDataServiceListener2. A
 * transport failure, a body rejected by the inherited isSuceess check, and an error while parsing
 * "Data" each end in one onFailure call before any success callback.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.RentHouseCollectionData;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectionRentHouseDataService extends DataService<CollectionRentHouseDataService> {

    public CollectionRentHouseDataService(Context context) {
        super(context);
    }

    public void getCollectionRentHouseList(JSONObject jsonObject, final OnDataServiceListener2<List<RentHouseCollectionData>> onDataServiceListener) {
        HttpUtils.with(context)
                .api("Api/Member/MyRentHouse")
                .params(jsonObject)
                .get(response -> {
                    if (!response.isSuccess() && onDataServiceListener != null) {
                        onDataServiceListener.onFailure(response.errorMessage());
                        return;
                    }
                    // This is reached only when the transport succeeded, yet the body's own status
                    // can still reject the call, with getErrMsg giving the reason.
                    if (!isSuceess(response.body())) {
                        onDataServiceListener.onFailure(getErrMsg(response.body()));
                        return;
                    }
                    try {
                        JSONArray jsonArray = JSONHelper.getJSONArray(response.body(), "Data");
                        List<RentHouseCollectionData> dataList;
                        // An empty "Data" array skips fastjson and yields a fresh mutable
                        // ArrayList.
                        if (jsonArray.length() == 0) {
                            dataList = new ArrayList<>();
                        } else {
                            dataList = JSON.parseArray(jsonArray.toString(), RentHouseCollectionData.class);
                        }
                        // onCompleted runs before onSuccess with the same list, and if either
                        // throws, the catch reports it as a parse failure.
                        onDataServiceListener.onCompleted(dataList, JSONHelper.getInt(response.body(), "Total"));
                        onDataServiceListener.onSuccess(dataList);
                    } catch (Exception e) {
                        onDataServiceListener.onFailure("JSON解析异常" + e.getMessage());
                    }
                });
    }
}
