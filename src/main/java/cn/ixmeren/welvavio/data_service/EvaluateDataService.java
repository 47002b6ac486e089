/*
 * Gives the comment screens two network calls: a paged comment list and posting a new comment. The
 * list call picks its endpoint from a related type. Both calls check twice for failure: first the
 * transport result, then the body's own success flag. Only then do they parse the Data array or
 * report a result message.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;
import android.text.TextUtils;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.EvaluateListData;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论数据服务
 */

public class EvaluateDataService extends DataService<EvaluateDataService> {

    public EvaluateDataService(Context context) {
        super(context);
    }

    /**
     * 获取评论列表
     *
     * @param relatedType 评论类型 【1：新房，2：小区】
     */
    public void requestListData(int relatedType, String relatedId, int index, int size,
                                final OnDataServiceListener<List<EvaluateListData>> listener) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("RelateId", relatedId);
        maps.put("Index", index);
        maps.put("Size", size);
        // Any relatedType other than 1 (new house) or 2 (community) leaves api as the empty
        // string. The request is still sent with that empty path.
        String api = "";
        if (relatedType == 1) {
            api = "Api/NewHouse/CommentList";
        } else if (relatedType == 2) {
            api = "Api/Community/CommentList";
        }
        HttpUtils.with(context)
                .api(api)
                .params(maps)
                .get(response -> {
                    // This check handles transport-level failure. The next check handles a
                    // response that arrived but whose body does not mark success.
                    if (!response.isSuccess() && listener != null) {
                        listener.onFailure(response.errorMessage());
                        return;
                    }
                    if (!isSuceess(response.body())) {
                        listener.onFailure(getErrMsg(response.body()));
                        return;
                    }
                    // This is reached only after both checks pass. Data is re-serialized and
                    // parsed into the model list.
                    listener.onSuccess(JSON.parseArray(JSONHelper.getJSONArray(response.body(), "Data").toString(), EvaluateListData.class));
                });
    }

    /**
     * 发表评论
     *
     * @param relatedId      关联ID
     * @param lbIsAnonymous  是否匿名
     * @param trContent      评论内容
     * @param listener       回调监听
     */
    public void postComment(String relatedId, String lbIsAnonymous, String trContent, final OnDataServiceListener<String> listener) {
        // The body is built as JSON, and IsAnonymous is sent as the string the caller gives. If
        // put throws, the exception is printed and the request still goes out with whatever fields
        // were set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("RelateId", relatedId);
            jsonObject.put("IsAnonymous", lbIsAnonymous);
            jsonObject.put("Content", trContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.with(context)
                .api("Api/NewHouse/PostComment")
                .params(jsonObject)
                .progress("正在提交评价，请稍后...")
                .post(response -> {
                    if (!response.isSuccess() && listener != null) {
                        listener.onFailure(response.errorMessage());
                    } else if (!isSuceess(response.body())) {
                        listener.onFailure(getErrMsg(response.body()));
                    } else {
                        // On success, a server message, if present, is shown instead of the fixed
                        // confirmation text. For example, a body whose message is empty yields
                        // "评价成功".
                        if (TextUtils.isEmpty(getErrMsg(response.body()))) {
                            listener.onSuccess("评价成功");
                        } else {
                            listener.onSuccess(getErrMsg(response.body()));
                        }
                    }
                });
    }
}
