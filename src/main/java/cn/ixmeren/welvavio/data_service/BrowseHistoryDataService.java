/*
 * Fetches four kinds of history list from the server and deletes single history entries, each
 * through one HTTP call whose callback reports to an OnDataServiceListener. The four list methods
 * differ only in endpoint and target model. Each callback first checks the transport result, then
 * the body's own success flag via isSuceess, then reads the "Data" array and maps it with
 * fastjson. Calls are independent of one another and share nothing but the context inherited from
 * DataService.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.CommunityHistory;
import cn.ixmeren.welvavio.models.NewHouseHistory;
import cn.ixmeren.welvavio.models.RentHouseHistory;
import cn.ixmeren.welvavio.models.SellHouseHistory;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrowseHistoryDataService extends DataService<BrowseHistoryDataService> {

    public BrowseHistoryDataService(Context context) {
        super(context);
    }

    //获取新房历史
    public void getNewHouseHistoryList(JSONObject params, final OnDataServiceListener<List<NewHouseHistory>> listener){
        HttpUtils.with(context).api("Api/Member/BrowseHistoryNewHouse")
                .params(params).get(httpResponse -> {
            // A transport failure is reported with the HTTP layer's own message and stops here, so
            // the body checks below only run on a response that actually arrived.
            if(!httpResponse.isSuccess() && listener != null){
                listener.onFailure(httpResponse.errorMessage());
                return;
            }
            // A delivered response can still carry an application-level failure; the text
            // getErrMsg pulls from the body goes to onFailure, and parsing is skipped.
            if(!isSuceess(httpResponse.body())){
                listener.onFailure(getErrMsg(httpResponse.body()));
                return;
            }
            try{
                JSONArray dataArray = JSONHelper.getJSONArray(httpResponse.body(), "Data");
                List<NewHouseHistory> dataObjList;
                // A zero-length "Data" array yields a new empty ArrayList, so callers get an empty
                // list rather than null when there are no records.
                dataObjList = dataArray.length() == 0 ? new ArrayList<>() : JSON.parseArray(dataArray.toString(), NewHouseHistory.class);
                listener.onSuccess(dataObjList);
            }catch (Exception e){
                listener.onFailure("JSON解析异常" + e.getMessage());
            }
        });
    }

    //获取二手房历史
    public void getSellHouseHistoryList(JSONObject params, final OnDataServiceListener<List<SellHouseHistory>> listener){
        // Same three-stage flow as the new-house list, against the sell-house endpoint and mapped
        // to SellHouseHistory.
        HttpUtils.with(context).api("Api/Member/BrowseHistorySellHouse")
                .params(params).get(httpResponse -> {
            if(!httpResponse.isSuccess() && listener != null){
                listener.onFailure(httpResponse.errorMessage());
                return;
            }
            if(!isSuceess(httpResponse.body())){
                listener.onFailure(getErrMsg(httpResponse.body()));
                return;
            }
            try{
                JSONArray dataArray = JSONHelper.getJSONArray(httpResponse.body(), "Data");
                List<SellHouseHistory> dataObjList;
                dataObjList = dataArray.length() == 0 ? new ArrayList<>() : JSON.parseArray(dataArray.toString(), SellHouseHistory.class);
                listener.onSuccess(dataObjList);
            }catch (Exception e){
                listener.onFailure("JSON解析异常" + e.getMessage());
            }
        });
    }

    //获取租房历史
    public void getRentHouseHistoryList(JSONObject params, final OnDataServiceListener<List<RentHouseHistory>> listener){
        // Same flow again, with the rent-house endpoint and RentHouseHistory as the element type.
        HttpUtils.with(context).api("Api/Member/BrowseHistoryRentHouse")
                .params(params).get(httpResponse -> {
            if(!httpResponse.isSuccess() && listener != null){
                listener.onFailure(httpResponse.errorMessage());
                return;
            }
            if(!isSuceess(httpResponse.body())){
                listener.onFailure(getErrMsg(httpResponse.body()));
                return;
            }
            try{
                JSONArray dataArray = JSONHelper.getJSONArray(httpResponse.body(), "Data");
                List<RentHouseHistory> dataObjList;
                dataObjList = dataArray.length() == 0 ? new ArrayList<>() : JSON.parseArray(dataArray.toString(), RentHouseHistory.class);
                listener.onSuccess(dataObjList);
            }catch (Exception e){
                listener.onFailure("JSON解析异常" + e.getMessage());
            }
        });
    }

    //获取小区历史
    public void getCommunityHistoryList(JSONObject params, final OnDataServiceListener<List<CommunityHistory>> listener){
        // Same flow again, with the community endpoint and CommunityHistory as the element type.
        HttpUtils.with(context).api("Api/Member/BrowseHistoryCommunity")
                .params(params).get(httpResponse -> {
            if(!httpResponse.isSuccess() && listener != null){
                listener.onFailure(httpResponse.errorMessage());
                return;
            }
            if(!isSuceess(httpResponse.body())){
                listener.onFailure(getErrMsg(httpResponse.body()));
                return;
            }
            try{
                JSONArray dataArray = JSONHelper.getJSONArray(httpResponse.body(), "Data");
                List<CommunityHistory> dataObjList;
                dataObjList = dataArray.length() == 0 ? new ArrayList<>() : JSON.parseArray(dataArray.toString(), CommunityHistory.class);
                listener.onSuccess(dataObjList);
            }catch (Exception e){
                listener.onFailure("JSON解析异常" + e.getMessage());
            }
        });
    }

    //删除房源历史
    public void deleteHistory(String houseType, String id, final OnDataServiceListener<String> listener){
        // houseType and id are appended to the path as query parameters, so no params object is
        // sent; a progress message is shown while the DELETE runs.
        HttpUtils.with(context).api("Api/Member/DeleteMyHouseHistory?HouseType=" + houseType + "&Id=" + id)
                .progress("正在删除，请稍后...").delete(httpResponse -> {
            if(!httpResponse.isSuccess() && listener != null){
                listener.onFailure(httpResponse.errorMessage());
                return;
            }
            if(!isSuceess(httpResponse.body())){
                listener.onFailure(getErrMsg(httpResponse.body()));
                return;
            }
            // On success the listener receives the message text getErrMsg reads from the body, not
            // a record or id.
            listener.onSuccess(getErrMsg(httpResponse.body()));
        });
    }

}
