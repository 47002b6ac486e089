/*
 * Fetches and submits a member's asset records over HTTP, and loads the estate, building, unit and
 * door-number lists through HttpUtils requests built on the inherited context. Every method
 * follows one path inside its response lambda. First a transport failure is reported with the
 * response's own error text. Then the server status is checked through the inherited isSuceess.
 * Only after that is the "Data" field parsed with fastjson into model objects, or the server
 * message passed on. Results and errors reach the caller only through the OnDataServiceListener it
 * supplies, so a caller must act inside that callback rather than after the method returns.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;
import android.text.TextUtils;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.AssetsData;
import cn.ixmeren.welvavio.models.BuildingsInfoData;
import cn.ixmeren.welvavio.models.EstateData;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 业主资产服务
 */

public class AssetsDataService extends DataService<AssetsDataService> {
    /**
     * The context goes to the base class, and every request here is built from the inherited
     * context field.
     */
    public AssetsDataService(Context context) {
        super(context);
    }
    /**
     * Sends params with a GET. An empty Data array produces a fresh empty list without calling
     * fastjson. Otherwise the array is turned back into a string and parsed into AssetsData
     * objects in one pass.
     */
    public void getAssetsList(Map<String,Object> params,final OnDataServiceListener<List<AssetsData>> callback){
        HttpUtils.with(context)
                .api("Api/Member/MyAssets")
                .params(params)
                .get(response -> {
                    // A failed transport is reported first and the lambda returns before the body
                    // is cast, so the body is read as an org.json JSONObject only for a successful
                    // response.
                    if(!response.isSuccess() && callback != null){
                        callback.onFailure(response.errorMessage());
                        return;
                    }
                    JSONObject json = (JSONObject) response.body();
                    // A reply that arrived can still carry a failed server status. In that case
                    // the server's message goes to onFailure and no parsing happens.
                    if(isSuceess(json)){
                        try {
                            JSONArray jsonArray = JSONHelper.getJSONArray(json, "Data");
                            if(jsonArray.length() == 0) {
                                callback.onSuccess(new ArrayList<>());
                            } else {
                                callback.onSuccess(JSON.parseArray(jsonArray.toString(), AssetsData.class));
                            }
                        } catch (Exception e) {
                            // Any exception thrown while reading Data or parsing it becomes a
                            // failure. Its text is the fixed prefix followed by the exception
                            // message.
                            callback.onFailure("JSON解析异常" + e.getMessage());
                        }
                    } else {
                        callback.onFailure(getErrMsg(json));
                    }
                });
    }
    /**
     * Posts the JSONObject params and shows the progress text while the request runs.
     */
    public void addAssets(JSONObject params,final OnDataServiceListener<String> callback){
        HttpUtils.with(context)
                .api("Api/Member/AssetsInsert")
                .params(params)
                .progress("正在提交，请稍后...")
                .post(response -> {
                    if(!response.isSuccess() && callback != null){
                        callback.onFailure(response.errorMessage());
                        return;
                    }
                    JSONObject json = (JSONObject) response.body();
                    if(isSuceess(json)){
                        // The server message doubles as the success text. If that message is null
                        // or empty, the fixed saved text is sent instead, so onSuccess here always
                        // receives non-empty text.
                        if(TextUtils.isEmpty(getErrMsg(json))) {
                            callback.onSuccess("保存成功");
                        } else {
                            callback.onSuccess(getErrMsg(json));
                        }

                    }else{
                        callback.onFailure(getErrMsg(json));
                    }
                }) ;
    }
    /**
     * Unlike the asset list, an empty Data array is reported through onFailure with a fixed text.
     * A caller therefore gets a list only when it has at least one estate.
     */
    public void getEstateList(Map<String,Object> params, final OnDataServiceListener<List<EstateData>> callback){
        HttpUtils.with(context).api("Api/HouseHolder/ChoiceResidentialSuburb")
                .params(params)
                .get(response -> {
                    if(!response.isSuccess() && callback != null){
                        callback.onFailure(response.errorMessage());
                        return;
                    }
                    JSONObject json = (JSONObject) response.body();
                    if(isSuceess(json)){
                        try {
                            JSONArray results = JSONHelper.getJSONArray(json, "Data");
                            int length = results.length();
                            if (length == 0) {
                                callback.onFailure(" \"Data\": null");
                                return;
                            }
                            List<EstateData> estates = new ArrayList<>();
                            EstateData estate;
                            // Each element is turned into a string and parsed on its own. For a
                            // three-element array, three EstateData objects are added in array
                            // order.
                            for (int i = 0; i < length; i++) {
                                estate = JSON.parseObject(results.get(i).toString(), EstateData.class);
                                estates.add(estate);
                            }
                            callback.onSuccess(estates);
                        } catch (Exception e) {
                            callback.onFailure("JSON解析异常" + e.getMessage());
                        }
                    } else {
                        callback.onFailure(getErrMsg(json));
                    }
                });
    }
    /**
     * Data is parsed straight into BuildingsInfoData with no separate empty-array branch, so an
     * empty array goes through fastjson like any other.
     */
    public void getBuildingList(Map<String,Object> params,final OnDataServiceListener<List<BuildingsInfoData>> callback){
        HttpUtils.with(context).api("Api/HouseHolder/ChoiceBuilding")
                .params(params)
                .get(response -> {
                    if(!response.isSuccess() && callback != null){
                        callback.onFailure(response.errorMessage());
                        return;
                    }
                    JSONObject json = (JSONObject) response.body();
                    if(isSuceess(json)){
                        try {
                            JSONArray result = JSONHelper.getJSONArray(json, "Data");
                            callback.onSuccess(JSON.parseArray(result.toString(), BuildingsInfoData.class));
                        } catch (Exception e) {
                            callback.onFailure("JSON解析异常" + e.getMessage());
                        }
                    } else {
                        callback.onFailure(getErrMsg(json));
                    }
                });
    }
    /**
     * This follows the same flow as getBuildingList against a different endpoint and yields the
     * same model type. Only the parameter type differs: it takes a HashMap.
     */
    public void getUnitList(HashMap<String,Object> params,final OnDataServiceListener<List<BuildingsInfoData>> callback){
        HttpUtils.with(context).api("Api/HouseHolder/ChoiceHouseUnit")
                .params(params)
                .get(response -> {
                    if(!response.isSuccess() && callback != null){
                        callback.onFailure(response.errorMessage());
                        return;
                    }
                    JSONObject json = (JSONObject) response.body();
                    if(isSuceess(json)){
                        try {
                            JSONArray result = JSONHelper.getJSONArray(json, "Data");
                            callback.onSuccess(JSON.parseArray(result.toString(), BuildingsInfoData.class));
                        } catch (Exception e) {
                            callback.onFailure("JSON解析异常" + e.getMessage());
                        }
                    } else {
                        callback.onFailure(getErrMsg(json));
                    }
                });
    }
    /**
     * This has the same shape as getUnitList against the door-number endpoint, again parsed into
     * BuildingsInfoData.
     */
    public void getDoorNumberList(HashMap<String,Object> params,final OnDataServiceListener<List<BuildingsInfoData>> callback){
        HttpUtils.with(context).api("Api/HouseHolder/ChoiceHouseDoorNo")
                .params(params)
                .get(response -> {
                    if(!response.isSuccess() && callback != null){
                        callback.onFailure(response.errorMessage());
                        return;
                    }
                    JSONObject json = (JSONObject) response.body();
                    if(isSuceess(json)){
                        try {
                            JSONArray result = JSONHelper.getJSONArray(json, "Data");
                            callback.onSuccess(JSON.parseArray(result.toString(), BuildingsInfoData.class));
                        } catch (Exception e) {
                            callback.onFailure("JSON解析异常" + e.getMessage());
                        }
                    } else {
                        callback.onFailure(getErrMsg(json));
                    }
                });
    }
    /**
     * Sends a DELETE with the asset id appended to the path as the Id query value, and shows the
     * progress text. On success the server message is passed through unchanged, with no default
     * text as addAssets has, so it may be empty.
     */
    public void deleteAssets(String assetsId,final OnDataServiceListener<String> callback){
        HttpUtils.with(context)
                .api("Api/Member/DeleteMyAssets?Id="+assetsId)
                .progress("正在删除，请稍后...")
                .delete(response -> {
                    if(!response.isSuccess() && callback != null){
                        callback.onFailure(response.errorMessage());
                        return;
                    }
                    JSONObject json = (JSONObject) response.body();
                    if(isSuceess(json)){
                        // Success and failure both carry getErrMsg(json), so the caller can tell
                        // the outcome apart only by which callback method runs.
                        callback.onSuccess(getErrMsg(json));
                    }else{
                        callback.onFailure(getErrMsg(json));
                    }
                }) ;
    }
}
