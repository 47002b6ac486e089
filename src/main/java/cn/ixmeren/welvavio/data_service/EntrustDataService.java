/*
 * Loads the member's current and past entrust records with GET requests and gives the caller lists
 * of EntrustData. The two methods handle responses in the same way and differ only in the endpoint
 * they call. A failed HTTP exchange, a body that is not successful, and a parsing exception each
 * go to onFailure; otherwise the parsed list goes to onSuccess.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.EntrustData;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 获取委托列表数据
 */
public class EntrustDataService extends DataService<EntrustDataService> {

    /**
     * The context passed here is the one both list requests use through HttpUtils.with.
     */
    public EntrustDataService(Context context) {
        super(context);
    }

    /**
     * Loads the current entrust records from "Api/Member/MyAuthorize" and passes the caller's
     * params along unchanged.
     */
    public void getEntrustList(Map<String, Object> params, OnDataServiceListener<List<EntrustData>> listener) {
        HttpUtils
                .with(context)
                .api("Api/Member/MyAuthorize")
                .params(params)
                .get(response -> {
                    // A failed HTTP exchange reports the network library's error message and stops
                    // there.
                    if (!response.isSuccess() && listener != null) {
                        listener.onFailure(response.errorMessage());
                        return;
                    }
                    // An application-level failure in the body is reported with the message that
                    // getErrMsg takes from that body.
                    if (!isSuceess(response.body())) {
                        listener.onFailure(getErrMsg(response.body()));
                        return;
                    }

                    try {
                        JSONArray jsonArray = JSONHelper.getJSONArray(response.body(), "Data");
                        // An empty "Data" array gives a new empty ArrayList without calling
                        // fastjson.
                        List<EntrustData> list = jsonArray.length() == 0 ? new ArrayList<>() : JSON.parseArray(jsonArray.toString(), EntrustData.class);
                        listener.onSuccess(list);
                    } catch (Exception e) {
                        // Exceptions thrown while reading or parsing "Data" are reported with the
                        // "JSON解析异常" prefix.
                        listener.onFailure("JSON解析异常" + e.getMessage());
                    }
                });
    }

    /**
     * Loads past entrust records from "Api/Member/MyAuthorizeHistory" and handles the response the
     * same way as getEntrustList.
     */
    public void getEntrustHistoryList(Map<String, Object> params, OnDataServiceListener<List<EntrustData>> listener) {
        HttpUtils
                .with(context)
                .api("Api/Member/MyAuthorizeHistory")
                .params(params)
                .get(response -> {
                    if (!response.isSuccess() && listener != null) {
                        listener.onFailure(response.errorMessage());
                        return;
                    }
                    if (!isSuceess(response.body())) {
                        listener.onFailure(getErrMsg(response.body()));
                        return;
                    }

                    try {
                        JSONArray jsonArray = JSONHelper.getJSONArray(response.body(), "Data");
                        // An empty history gives a new empty list, and any other array is parsed
                        // into EntrustData objects.
                        List<EntrustData> list = jsonArray.length() == 0 ? new ArrayList<>() : JSON.parseArray(jsonArray.toString(), EntrustData.class);
                        listener.onSuccess(list);
                    } catch (Exception e) {
                        listener.onFailure("JSON解析异常" + e.getMessage());
                    }
                });
    }
}
