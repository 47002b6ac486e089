/*
 * Loads a member's bargaining-house list and a single detail record over HTTP GET, through
 * HttpUtils on the inherited context. Both methods check transport success first, then the server
 * status via the inherited isSuceess, and then parse the "Data" field with fastjson. The list
 * reads Data as an array, while the detail reads it as one object. Every outcome, including parse
 * exceptions, is delivered only through the caller's OnDataServiceListener.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.BargainDetailData;
import cn.ixmeren.welvavio.models.BargainingData;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 议价房源 DataService
 */

public class BargainingDataService extends DataService<BargainingDataService> {

    public BargainingDataService(Context context) {
        super(context);
    }
    /**
     * An empty Data array produces a new empty list. A non-empty one is turned back into a string
     * and parsed into BargainingData objects.
     */
    public void getBargainingList(JSONObject params,final OnDataServiceListener<List<BargainingData>> callback){
        HttpUtils.with(context)
                .params(params)
                .api("Api/Member/MyBibHouse")
                .get(response -> {
                    if(!response.isSuccess() && callback != null){
                        callback.onFailure(response.errorMessage());
                        return;
                    }
                    JSONObject json = (JSONObject) response.body();
                    if(isSuceess(json)){
                        try {
                            JSONArray jsonArray = JSONHelper.getJSONArray(json, "Data");
                            if(jsonArray.length() == 0) {
                                callback.onSuccess(new ArrayList<>());
                            } else {
                                callback.onSuccess(JSON.parseArray(jsonArray.toString(), BargainingData.class));
                            }
                        } catch (Exception e) {
                            // Exceptions from reading or parsing Data are reported as a failure,
                            // with the fixed prefix plus the exception message.
                            callback.onFailure("JSON解析异常" + e.getMessage());
                        }
                    } else {
                        callback.onFailure(getErrMsg(json));
                    }
                });
    }

    /**
     * The id string is appended to the path as the Id query value. Data is read as a single
     * JSONObject and parsed into one BargainDetailData.
     */
    public void getBargainingDetail(String param,final OnDataServiceListener<BargainDetailData> callback){
        HttpUtils.with(context)
                .api("Api/Member/MyBibHouseDetail?Id=" + param)
                .get(response -> {
                    // A failed transport is reported and the lambda returns before the body is
                    // cast to JSONObject.
                    if(!response.isSuccess() && callback != null){
                        callback.onFailure(response.errorMessage());
                        return;
                    }
                    JSONObject json = (JSONObject) response.body();
                    if(isSuceess(json)){
                        try {
                            JSONObject data = JSONHelper.getJSONObject(json, "Data");
                            callback.onSuccess(JSON.parseObject(data.toString(), BargainDetailData.class));
                        } catch (Exception e) {
                            callback.onFailure("JSON解析异常" + e.getMessage());
                        }
                    } else {
                        // When the server status check fails, its message goes to onFailure and
                        // Data is never read.
                        callback.onFailure(getErrMsg(json));
                    }
                });
    }
}
