/*
 * Wraps three appointment endpoints on the shared HttpUtils builder: a GET that lists
 * appointments, and two DELETE calls that cancel or remove one appointment by id. Each request
 * uses the context inherited from DataService. Each JSONObjectCallback sorts the reply into one of
 * three outcomes: a transport failure, a body that the inherited isSuceess check rejects, or
 * accepted data. Results reach the caller only through the OnDataServiceListener.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.network.UResponse;
import cn.ixmeren.common.network.callback.JSONObjectCallback;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.HouseWatchData;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HouseWatchDataService extends DataService<HouseWatchDataService> {

    public HouseWatchDataService(Context context) {
        super(context);
    }

    /**
     * 预约看房
     */
    public void getWatchDataList(Map<String, Object> params, final OnDataServiceListener<List<HouseWatchData>> listener) {
        // The caller's params map is passed to the request unchanged; this method adds no fields
        // of its own.
        HttpUtils.with(context)
                .api("Api/Appointment/List")
                .params(params)
                .get(new JSONObjectCallback() {
                    @Override
                    public void callback(UResponse response) {
                        // The check runs inside the callback, so a null listener does not stop the
                        // request; it only causes the reply to be dropped.
                        if (listener == null) {
                            return;
                        }
                        if (response.isSuccess()) {
                            // Once transport has succeeded, the inherited isSuceess still judges
                            // the body, so an HTTP-level success can end in onFailure below.
                            if (isSuceess((JSONObject) response.body())) {
                                try {
                                    JSONArray jsonArray = JSONHelper.getJSONArray((JSONObject) response.body(), "Data");
                                    List<HouseWatchData> list;
                                    // An empty "Data" array skips fastjson and yields a fresh
                                    // empty list for the listener.
                                    if (jsonArray.length() == 0) {
                                        list = new ArrayList<>();
                                    } else {
                                        // fastjson maps each element of the array to a
                                        // HouseWatchData.
                                        list = JSON.parseArray(jsonArray.toString(), HouseWatchData.class);
                                    }
                                    listener.onSuccess(list);
                                } catch (Exception e) {
                                    listener.onFailure("JSON解析异常" + e.getMessage());
                                }
                            } else {
                                // For a rejected business reply, the whole body's string form
                                // becomes the error text, whereas the two delete calls pass only
                                // getErrMsg.
                                listener.onFailure(String.valueOf(response.body()));
                            }
                        } else {
                            listener.onFailure(response.errorMessage());
                        }
                    }
                });
    }

    /**
     * 取消预约看房
     */
    public void cancelOrder(String id, final OnDataServiceListener<String> listener) {
        // The body stays empty; the appointment id travels only in the query string appended to
        // the path.
        JSONObject params = new JSONObject();

        HttpUtils.with(context)
                .api("Api/Appointment/Delete?Id=" + id)
                .params(params)
                .progress("正在取消，请稍后...")
                .delete(new JSONObjectCallback() {
                    @Override
                    public void callback(UResponse response) {
                        if (listener == null) {
                            return;
                        }
                        if (response.isSuccess()) {
                            if (isSuceess((JSONObject) response.body())) {
                                // A non-empty server message replaces the default success text;
                                // when the message is empty, the fixed cancel-success string is
                                // sent instead.
                                if (TextUtils.isEmpty(getErrMsg((JSONObject) response.body()))) {
                                    listener.onSuccess("取消成功");
                                } else {
                                    listener.onSuccess(getErrMsg((JSONObject) response.body()));
                                }
                            } else {
                                // A rejected reply reports only the message that getErrMsg pulls
                                // from the body.
                                listener.onFailure(getErrMsg((JSONObject) response.body()));
                            }
                        } else {
                            // Transport-level failures use the response's own error message
                            // instead of the body.
                            listener.onFailure(response.errorMessage());
                        }
                    }
                });
    }

    /**
     * 删除预约
     */
    public void deleteOrder(String id, final OnDataServiceListener<String> listener) {
        // This works like cancelOrder and differs only in the endpoint, the progress text and the
        // default success text.
        JSONObject params = new JSONObject();

        HttpUtils.with(context)
                .api("Api/Appointment/DeleteAppointment?Id=" + id)
                .params(params)
                .progress("正在删除，请稍后...")
                .delete(new JSONObjectCallback() {
                    @Override
                    public void callback(UResponse response) {
                        if (listener == null) {
                            return;
                        }
                        if (response.isSuccess()) {
                            if (isSuceess((JSONObject) response.body())) {
                                // As in cancelOrder, an empty server message falls back to the
                                // fixed delete-success string.
                                if (TextUtils.isEmpty(getErrMsg((JSONObject) response.body()))) {
                                    listener.onSuccess("删除成功");
                                } else {
                                    listener.onSuccess(getErrMsg((JSONObject) response.body()));
                                }
                            } else {
                                listener.onFailure(getErrMsg((JSONObject) response.body()));
                            }
                        } else {
                            listener.onFailure(response.errorMessage());
                        }
                    }
                });
    }
}
