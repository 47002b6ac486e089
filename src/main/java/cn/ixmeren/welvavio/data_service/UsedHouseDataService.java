/*
 * Fetches second-hand house data from HTTP API endpoints and turns the JSON response bodies into
 * model objects delivered through listener callbacks. Each public method builds its parameters,
 * sends a GET through HttpUtils bound to the inherited context, or a POST for the offer, and
 * handles the reply in a callback. The callback first checks transport success, then the body's
 * own status through the inherited isSuceess, and only then reads the "Data" field with fastjson.
 * Failures at either stage reach onFailure with the response error or the body's message from
 * getErrMsg.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;
import android.text.TextUtils;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.network.UResponse;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.UsedHouseDetailData;
import cn.ixmeren.welvavio.models.UsedHouseListData;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二手房网络数据服务类
 */
public class UsedHouseDataService extends DataService<UsedHouseListData> {

    /**
     * The context goes to DataService and is later read as this.context to bind every HttpUtils
     * request.
     */
    public UsedHouseDataService(Context context) {
        super(context);
    }

    /**
     * 请求推荐房源
     *
     * @param index    分页索引
     * @param size     分页大小
     * @param listener 网络数据回调监听
     */
    public void requestRecommend(int index, int size, OnDataServiceListener<List<UsedHouseListData>> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("Index", index);
        params.put("Size", size);
        // The outer branch separates a failed HTTP exchange from a reply whose body reports an
        // application-level error.
        HttpUtils.with(this.context).api("Api/SellHouse/Index").params(params).get(response -> {
            if (!response.isSuccess() && listener != null) {
                listener.onFailure(response.errorMessage());
            } else {
                // The body is cast to JSONObject and passed to the inherited helpers, which decide
                // success and supply the error text.
                if (!isSuceess((JSONObject) response.body())) {
                    listener.onFailure(getErrMsg((JSONObject) response.body()));
                } else {
                    // The "Data" array is turned back into a string and reparsed by fastjson into
                    // typed list items; unlike requestListData, a fastjson parse error is not
                    // caught here.
                    listener.onSuccess(JSON.parseArray(JSONHelper.getJSONArray((JSONObject) response.body(), "Data").toString(), UsedHouseListData.class));
                }
            }
        });
    }

    /**
     * 请求二手房列表
     *
     * @param index        分页索引
     * @param size         分页大小
     * @param extraParams  额外的参数集合
     * @param listener     网络数据回调监听
     */
    public void requestListData(int index, int size, Map<String, Object> extraParams, OnDataServiceListener<List<UsedHouseListData>> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("Index", index);
        params.put("Size", size);
        // putAll runs after the paging keys, so an extraParams entry with the same key wins; for
        // example, index 1 with extraParams {"Size": 50} sends Size 50 instead of the size
        // argument.
        params.putAll(extraParams);
        HttpUtils.with(this.context).api("Api/SellHouse/List").params(params).get(response -> {
            if (!response.isSuccess() && listener != null) {
                listener.onFailure(response.errorMessage());
            } else {
                if (!isSuceess((JSONObject) response.body())) {
                    listener.onFailure(getErrMsg((JSONObject) response.body()));
                } else {
                    List<UsedHouseListData> list;
                    // A fastjson parse error is reported through onFailure, and the early return
                    // keeps onSuccess from running without a parsed list.
                    try {
                        list = JSON.parseArray(JSONHelper.getJSONArray((JSONObject) response.body(), "Data").toString(), UsedHouseListData.class);
                    } catch (com.alibaba.fastjson.JSONException e) {
                        listener.onFailure(e.getMessage());
                        return;
                    }
                    listener.onSuccess(list);
                }
            }
        });
    }

    /**
     * 请求详情数据
     *
     * @param id       二手房ID
     * @param listener 网络数据回调监听
     */
    public void requestDetailData(String id, OnDataServiceListener<UsedHouseDetailData> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", id);
        HttpUtils.with(this.context).api("Api/SellHouse/Detail").params(params).get(response -> {
            if (!response.isSuccess() && listener != null) {
                listener.onFailure(response.errorMessage());
            } else {
                if (!isSuceess((JSONObject) response.body())) {
                    listener.onFailure(getErrMsg((JSONObject) response.body()));
                } else {
                    // "Data" is read as a single object here; when it is null, the failure message
                    // names the empty field instead of passing null on to the parser.
                    JSONObject json = JSONHelper.getJSONObject((JSONObject) response.body(), "Data");
                    if (json == null) {
                        listener.onFailure(" \"Data\": null");
                        return;
                    }
                    listener.onSuccess(JSON.parseObject(json.toString(), UsedHouseDetailData.class));
                }
            }
        });
    }
    /**
     * 提交出价
     *
     * @param houseId  二手房ID
     * @param price    出价
     * @param listener 网络数据回调监听
     */
    public void requestSubmitOffer(String houseId, String price, OnDataServiceListener<String> listener) {
        // The offer is posted as a JSON body rather than a map; put declares a checked
        // JSONException, so it is caught, and the request is sent either way.
        JSONObject params = new JSONObject();
        try {
            params.put("HouseId", houseId);
            params.put("Price", price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress text is passed to HttpUtils for display while the POST is running.
        HttpUtils.with(this.context).api("Api/SellHouse/Offer").params(params).progress("正在提交出价，请稍后...").post(response -> {
            if (!response.isSuccess() && listener != null) {
                listener.onFailure(response.errorMessage());
            } else {
                if (!isSuceess((JSONObject) response.body())) {
                    listener.onFailure(getErrMsg((JSONObject) response.body()));
                } else {
                    // On success the body's message field, read through getErrMsg, becomes the
                    // success text; an empty message falls back to a fixed confirmation string.
                    String msg = getErrMsg((JSONObject) response.body());
                    if (TextUtils.isEmpty(msg)) {
                        listener.onSuccess("出价成功");
                    } else {
                        listener.onSuccess(getErrMsg((JSONObject) response.body()));
                    }
                }
            }
        });
    }

    /**
     * 请求相同楼盘的二手房列表
     *
     * @param index        分页索引
     * @param size         分页大小
     * @param estateName   楼盘名称
     * @param extraParams  额外的参数集合
     * @param listener     网络数据回调监听
     */
    public void requestSameHouseList(int index, int size, String estateName, Map<String, Object> extraParams, OnDataServiceListener<List<UsedHouseListData>> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("Index", index);
        params.put("Size", size);
        // EstateName is set before putAll, so an extraParams entry named "EstateName" replaces the
        // estateName argument, just as with Index and Size.
        params.put("EstateName", estateName);
        params.putAll(extraParams);
        HttpUtils.with(this.context).api("Api/SellHouse/SameHouse").params(params).get(response -> {
            if (!response.isSuccess() && listener != null) {
                listener.onFailure(response.errorMessage());
            } else {
                if (!isSuceess((JSONObject) response.body())) {
                    listener.onFailure(getErrMsg((JSONObject) response.body()));
                } else {
                    // The parsing matches requestRecommend, including the lack of a catch around
                    // fastjson.
                    listener.onSuccess(JSON.parseArray(JSONHelper.getJSONArray((JSONObject) response.body(), "Data").toString(), UsedHouseListData.class));
                }
            }
        });
    }

}
