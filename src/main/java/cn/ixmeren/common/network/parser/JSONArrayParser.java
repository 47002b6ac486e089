/*
 * Reads an OkHttp response body as text and parses it into a JSONArray on HTTP 200. A non-200
 * status returns early with the server's error text and a null body; parse or read failures set
 * the code to -1 with a fixed message.
 */
package cn.ixmeren.common.network.parser;

import cn.ixmeren.common.network.NetworkUtils;
import cn.ixmeren.common.network.UResponse;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

public class JSONArrayParser extends AbsParser<JSONArray> {

    @Override
    public UResponse<JSONArray> parser(Response response) {

        int code = response.code();
        String message = "";
        boolean success = false;
        JSONArray body = null;
        Exception e = null;

        try{
            // The body can be read only once, so the string is kept for both the error lookup and
            // parsing.
            String bodyString = response.body().string();

            if(code != 200){
                message = NetworkUtils.getErrMsg(bodyString);
                return  new UResponse.Bulider<JSONArray>().code(code).body(null).okResponse(response).message(message).success(false).error(e).create();
            }

            body = new JSONArray(bodyString);
            message = "";
            success = true;

        }catch (JSONException ex){
            ex.printStackTrace();
            code = -1;
            e = ex;
            message = "数据解析异常";
        }catch (IOException o){
            o.printStackTrace();
            code = -1;
            e = o;
            message = "连接超时";
        }
        return  new UResponse.Bulider<JSONArray>().code(code).body(body).okResponse(response).message(message).success(success).error(e).create();

    }
}
