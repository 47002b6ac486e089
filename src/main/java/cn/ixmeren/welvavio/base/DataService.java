/*
 * Base for data service classes that read the server's JSON responses and report results through
 * listener callbacks. The constructor captures the cached user once, so a later login or logout
 * does not reach an existing instance. Responses carry a boolean "Result"; on failure the message
 * is read from "message" or "Message", and list payloads sit under data.list. The log and println
 * helpers print only when UCommon reports debug mode.
 */
package cn.ixmeren.welvavio.base;

import android.content.Context;
import android.util.Log;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.UCommon;
import cn.ixmeren.common.network.Constants;
import cn.ixmeren.common.network.UResponse;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.models.User;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataService<T> implements Constants{
    private static final String LOG_TAG = "DataService";

    protected Context context;

    protected User user;

    public DataService(Context context){
        this.context = context;
        // Reads the user field of the cache at construction time; later changes in the cache do
        // not reach this instance.
        user = UCache.get().user;
    }

    public boolean isDebug(){
        return UCommon.get().isDebug();
    }

    public void println(Object msg) {
        if(isDebug())
            System.out.println(msg);
    }

    public void log(Object msg){
        // log(tag, msg) checks isDebug again, so the check here only skips the String.valueOf
        // call.
        if(isDebug())
            log(LOG_TAG, String.valueOf(msg));
    }

    public void log(String tag, Object msg){

        if(isDebug())
            Log.d(tag, String.valueOf(msg));
    }

    public JSONArray getJSONArrayFromKeyList(JSONObject json) {
        return JSONHelper.getJSONArray(JSONHelper.getJSONObject(json, "data"), "list");
    }

    public <E> List<E> getListWithYoujuJSONData(Class<E> cls, JSONObject json){

        // Takes data.list from the response, turns it back into JSON text and lets fastjson map
        // each element to cls.
        return (List<E>) JSON.parseArray(JSONHelper.getJSONArray(JSONHelper.getJSONObject(json, "data"), "list").toString(), cls);
    }

    public String getErrMsg(String responseString) {
        // Returned when the body cannot be parsed or has neither "message" nor "Message";
        // lowercase "message" wins when both are present.
        String result = "连接超时";
        try {
            JSONObject map = new JSONObject(responseString);
            if (map.has("message"))
                result = map.getString("message");
            else if(map.has("Message"))
                result = map.getString("Message");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getErrMsg(JSONObject response) {
        String result = "连接超时";
        try {
            if (response.has("message"))
                result = response.getString("message");
            else if(response.has("Message"))
                result = response.getString("Message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A transport failure returns the response's own error message. A body whose "Result" is not
     * true returns its message. Null means the request succeeded.
     */
    public String getErrMsg(UResponse<JSONObject> response){

        if(!response.isSuccess())
            return response.errorMessage();

        if(!isSuceess(response.body())){
            return getErrMsg(response.body());
        }

        return null;
    }

    public boolean isSuceess(JSONObject json){

        return JSONHelper.getBoolean(json,"Result");
    }


    @SuppressWarnings("unchecked")
    public T self() {

        // Unchecked cast that lets a subclass declared as DataService of itself return its own
        // type from chained calls.
        return (T) this;
    }

    public interface OnDataServiceListener<T>{

        void onSuccess(T data);

        void onFailure(String err);
    }

    public interface OnDataServiceListener2<T> extends OnDataServiceListener<T>{

        /**
         * Adds one callback carrying both the data and the error value.
         */
        void onCompleted(T data, Object err);
    }
}
