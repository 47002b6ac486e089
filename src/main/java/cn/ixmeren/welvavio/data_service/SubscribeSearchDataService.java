/*
 * Wraps the member subscription endpoints: listing saved subscriptions, deleting one by id and
 * saving a new one. Each method sends one asynchronous request and reports the outcome only
 * through the OnDataServiceListener passed in, via onSuccess or onFailure. The list and delete
 * calls check the transport result first and then the server's own success flag in the JSON body.
 * Saving relies instead on the base class's getErrMsg to decide failure.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.SubscribeSearchData;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscribeSearchDataService extends DataService{
     public SubscribeSearchDataService(Context context) {
        super(context);
    }

    public void getSubscribeList(Map<String,Object>parameters,
                                 final OnDataServiceListener<List<SubscribeSearchData>>listener){

         HttpUtils.with(context)
                 .api("Api/Member/MySubscribe")
                 .params(parameters)
                 .get(response ->
                     {

                         // Failures are checked in order. A transport error uses the HTTP layer's
                         // message, and a reply whose body is not marked successful uses the
                         // server's error text. Only after both checks pass is Data parsed.
                         if (!response.isSuccess()){
                             listener.onFailure(response.errorMessage());
                         }else if (!super.isSuceess((JSONObject) response.body())){
                             listener.onFailure(super.getErrMsg((JSONObject) response.body()));
                         }else {
                             try {
                                 JSONArray jsonArray = JSONHelper.getJSONArray((JSONObject) response.body(), "Data");
                                 // An empty Data array yields a fresh empty list instead of going
                                 // through fastjson, so onSuccess is never handed null here.
                                 List<SubscribeSearchData> datas = jsonArray.length() == 0 ? new ArrayList<SubscribeSearchData>()
                                         : JSON.parseArray(jsonArray.toString(), SubscribeSearchData.class);
                                 listener.onSuccess(datas);

                             } catch (Exception e) {
                                 // Any exception inside the try, including one thrown by the
                                 // listener's own onSuccess, is reported as a JSON parse failure
                                 // with the exception message appended.
                                 listener.onFailure("JSON解析异常" + e.getMessage());
                             }
                         }

                     }
                 );
    }

    public void deleteSubscribeSearch(String id, final OnDataServiceListener<String> listener){
            HttpUtils.with(context)
                    .api("Api/Member/DeleteMySubscribe?Id=" + id)
                    .delete(response -> {
                        if (!response.isSuccess()){
                            listener.onFailure(response.errorMessage());
                        }else if (!super.isSuceess((JSONObject) response.body())){
                            listener.onFailure(super.getErrMsg((JSONObject) response.body()));
                        }else {
                            // On success the listener receives whatever text getErrMsg pulls from
                            // the body, rather than a fixed value.
                            listener.onSuccess(super.getErrMsg((JSONObject) response.body()));
                        }

                    });
    }

    public void postMySubscribe(String title,String url,int houseType,String progress,
                                final OnDataServiceListener<Boolean> listener){
        Map<String,Object> map = new HashMap<>();
        map.put("Title",title);
        map.put("Url",url);
        map.put("HouseType",houseType);

        // The three fields are sent as a JSON object body. Progress is not part of that body and
        // only goes to the request's progress setting.
        JSONObject obj = new JSONObject(map);

        HttpUtils.with(context)
                 .api("Api/Member/PostMySubscribe")
                 .params(obj)
                 .progress(progress)
                 .post(response -> {
                     String errMsg = super.getErrMsg(response);

                     // The return keeps onSuccess from also firing after a failure has been
                     // reported.
                     if (errMsg != null) {
                         listener.onFailure(errMsg);
                         return;
                     }

                     listener.onSuccess(true);

                 });
    }
}
