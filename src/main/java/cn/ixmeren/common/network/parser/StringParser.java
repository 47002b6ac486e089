/*
 * Returns the raw response text as the body for every status, marking success only for HTTP 200
 * and taking the error text from the JSON body otherwise.
 */
package cn.ixmeren.common.network.parser;

import cn.ixmeren.common.network.NetworkUtils;
import cn.ixmeren.common.network.UResponse;

import java.io.IOException;

import okhttp3.Response;

public class StringParser extends AbsParser<String> {
    @Override
    public UResponse<String> parser(Response response) {

        int code = response.code();
        String message = "";
        String body = null;
        boolean success = false;
        Exception e = null;
        try{
            body = response.body().string();
            if(code != 200){
               message = NetworkUtils.getErrMsg(body);
            }else{
                success = true;
            }
        }catch (IOException io){
            io.printStackTrace();
            e = io;
            // A failed read sets the code to -1 and leaves the body null.
            code = -1;
            message = "连接超时";
        }
        return  new UResponse.Bulider<String>().code(code).body(body).okResponse(response).message(message).success(success).error(e).create();
    }
}
