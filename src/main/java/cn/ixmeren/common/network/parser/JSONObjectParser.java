/*
 * Reads an OkHttp response body as text and parses it into a JSONObject whatever the status, so a
 * non-200 result still carries the server's JSON body. Success means HTTP 200 with either valid
 * JSON or an empty body.
 */
package cn.ixmeren.common.network.parser;

import android.text.TextUtils;

import cn.ixmeren.common.network.NetworkUtils;
import cn.ixmeren.common.network.UResponse;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectParser extends AbsParser<JSONObject> {

    @Override
    public UResponse<JSONObject> parser(Response response) {

        int code = response.code();
        String message = "";
        JSONObject body = null;
        boolean success = false;
        Exception e = null;
        try {
            String bodyString = response.body().string();

            if(code != 200){
                message = NetworkUtils.getErrMsg(bodyString);
            }else{
                success = true;
            }

            // An empty body leaves the result body null; a 200 with no content still counts as
            // success.
            if(!TextUtils.isEmpty(bodyString)){
                body = new JSONObject(bodyString);
            }
        } catch (JSONException ex){
            ex.printStackTrace();
            message = "数据解析异常:" + ex.getMessage();
            e = ex;
            code = -1;
            success = false;
        } catch (IOException o){
            o.printStackTrace();
            // Unlike a parse failure, a read failure keeps the original status code.
            e = o;
            message = "连接超时";
        }

        return  new UResponse.Bulider<JSONObject>().code(code).body(body).okResponse(response).message(message).success(success).error(e).create();

    }
}
