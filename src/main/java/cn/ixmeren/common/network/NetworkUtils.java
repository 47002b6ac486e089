/*
 * Extracts an error text from a server JSON body, preferring the "Message" key over "message". The
 * String overload falls back to a fixed default text on any parse failure; the JSONObject overload
 * returns an empty string when the object is null or neither key is present.
 */
package cn.ixmeren.common.network;

import org.json.JSONObject;

public class NetworkUtils {
    public static String getErrMsg(String jsonString){
        String errMsg = "网络异常";
        try{
            JSONObject jsonObject = new JSONObject(jsonString);
            if(jsonObject.has("Message")){
                errMsg = jsonObject.getString("Message");
            }
            else if(jsonObject.has("message")){
                errMsg = jsonObject.getString("message");
            }
        }catch (Exception e){
        }
        return errMsg;
    }

    public static String getErrMsg(JSONObject jsonObject){
        if(jsonObject == null){
            return "";
        }
        if(jsonObject.has("Message")){
            return jsonObject.optString("Message");
        }
        else if(jsonObject.has("message")){
            return jsonObject.optString("message");
        }else{
            return "";
        }
    }

}
