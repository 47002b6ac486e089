/*
 * Loads the member message list and single message details from the server and reports results
 * through OnDataServiceListener. The list call also sets each message's read flag from local
 * state. If a boolean stored under the message activity's class name is set, every message counts
 * as read. Otherwise each message's read flag comes from BrowseHelper's record of its id under
 * "Type_Message".
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.cache.KVCache;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.common.others.BrowseHelper;
import cn.ixmeren.welvavio.models.MessageData;
import cn.ixmeren.welvavio.models.MessageDetailData;
import cn.ixmeren.welvavio.module.message.MyMessageActivity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * <pre>
 * desc   : 消息推送相关的数据加载service
 * </pre>
 */
public class MessageDataService extends DataService<MessageDataService> {

    public MessageDataService(Context context) {
        super(context);
    }

    /**
     * 加载消息列表
     *
     * @param params   参数
     * @param listener listener
     */
    public void getMessageList(Map<String, Object> params,
                               final OnDataServiceListener<List<MessageData>> listener) {

        HttpUtils.with(context)
                .api("Api/Member/MyMessage")
                .params(params)
                .get(response -> {
                    // Two failure levels are checked in order: first the transport result from
                    // isSuccess, then the server status inside the body through isSuceess, whose
                    // message comes from getErrMsg.
                    if (!response.isSuccess() && listener != null) {
                        listener.onFailure(response.errorMessage());
                    } else if (!isSuceess(response.body())) {
                        listener.onFailure(getErrMsg(response.body()));
                    } else {
                        try {
                            JSONArray jsonArray = JSONHelper.getJSONArray(
                                    response.body(), "Data");
                            int length = jsonArray.length();
                            List<MessageData> list = new ArrayList<>();
                            MessageData messageData;
                            // The flag is read once before the loop, so all messages in one
                            // response use the same setting.
                            boolean hasClickClearButton = KVCache.getBoolean(MyMessageActivity.class
                                    .getSimpleName());
                            for (int i = 0; i < length; i++) {
                                messageData = JSON.parseObject(jsonArray.get(i)
                                        .toString(), MessageData.class);
                                // With the flag unset, read state comes per message from whether
                                // its id was recorded under "Type_Message".
                                if (!hasClickClearButton) {
                                    messageData.setRead(BrowseHelper
                                            .hasBrowse("Type_Message",
                                                    messageData.getId()));
                                } else {
                                    messageData.setRead(true);
                                }
                                list.add(messageData);
                            }
                            // Only onSuccess is called here; this listener type gets no separate
                            // completion call.
                            listener.onSuccess(list);
                        } catch (Exception e) {
                            // Any exception while parsing the array or the items ends the call
                            // with one failure message. That message is the fixed prefix followed
                            // by the exception text, and no partial list is delivered.
                            listener.onFailure("JSON解析异常"
                                    + e.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取消息详情
     *
     * @param id       id
     * @param listener listener
     */
    public void getMessageDetail(String id, final OnDataServiceListener<MessageDetailData> listener) {

        // The id is joined into the api path as a query string rather than passed through params,
        // so it is sent exactly as given.
        HttpUtils.with(context)
                .api("Api/Member/MyMessageDetail?Id=" + id)
                .get(response -> {
                    if (!response.isSuccess() && listener != null) {
                        listener.onFailure(response.errorMessage());
                    } else if (!isSuceess(response.body())) {
                        listener.onFailure(getErrMsg(response.body()));
                    } else {
                        // The "Data" object is parsed straight into MessageDetailData with no
                        // try/catch, so a parse error here does not reach onFailure.
                        listener.onSuccess(JSON.parseObject(JSONHelper.getJSONObject(response.body(), "Data").toString(), MessageDetailData.class));
                    }
                });
    }
}
