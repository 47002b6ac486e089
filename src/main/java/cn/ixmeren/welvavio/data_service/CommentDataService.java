/*
 * Fetches the member's own comments with a GET built from a plain parameter map and returns them
 * as CommentData objects through an OnDataServiceListener. Unlike the collection services, it
 * reads no "Total" count and calls no onCompleted, so the listener hears back only through
 * onSuccess or onFailure.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.CommentData;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentDataService extends DataService<CommentDataService> {

    public CommentDataService(Context context) {
        super(context);
    }

    public void getCommentList(Map<String, Object> params, final OnDataServiceListener<List<CommentData>> onDataServiceListener) {
        HttpUtils.with(context)
                .api("Api/Member/MyComment")
                .params(params)
                .get(response -> {
                    if (!response.isSuccess() && onDataServiceListener != null) {
                        onDataServiceListener.onFailure(response.errorMessage());
                        return;
                    }
                    // A successful transport can still return a body that isSuceess rejects, and
                    // getErrMsg then supplies the message.
                    if (!isSuceess(response.body())) {
                        onDataServiceListener.onFailure(getErrMsg(response.body()));
                        return;
                    }
                    try {
                        JSONArray jsonArray = JSONHelper.getJSONArray(response.body(), "Data");
                        List<CommentData> dataList;
                        // No items means a fresh empty ArrayList rather than a fastjson parse.
                        if (jsonArray.length() == 0) {
                            dataList = new ArrayList<>();
                        } else {
                            dataList = JSON.parseArray(jsonArray.toString(), CommentData.class);
                        }
                        onDataServiceListener.onSuccess(dataList);
                    } catch (Exception e) {
                        // onSuccess runs inside the try, so an exception it throws is also
                        // reported here, as "JSON解析异常" followed by the exception's message.
                        onDataServiceListener.onFailure("JSON解析异常" + e.getMessage());
                    }
                });
    }
}
