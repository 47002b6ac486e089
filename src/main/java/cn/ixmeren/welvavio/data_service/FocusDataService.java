/*
 * Calls a group of server endpoints that check, add and remove a relation identified by a
 * RelateId/RelateType pair or by record ids. Each method builds its request through the HttpUtils
 * builder, and the progress string is handed to that builder. Every callback passes the response
 * through getErrMsg: a non-null message goes to onFailure, and otherwise the listener gets
 * onSuccess. The check uses a GET with map params, while the changes POST JSON bodies. deleteById
 * funnels into deleteByIds.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FocusDataService extends DataService<FocusDataService> {
    public FocusDataService(Context context) {
        super(context);
    }

    /**
     * Returns whether the relation exists, read from the boolean Data field of the response body.
     */
    public void get(final String progress, final int relateId, final int relateType, final OnDataServiceListener<Boolean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("RelateId", relateId);
        params.put("RelateType", relateType);

        HttpUtils.with(context)
                .params(params)
                .api("Api/Focus/IsFocus")
                .progress(progress)
                .get(response -> {
                    String message = getErrMsg(response);
                    if (message != null) {
                        listener.onFailure(message);
                    } else {
                        // The body is cast to JSONObject, so this path assumes the response body
                        // was parsed as a JSON object.
                        boolean data = JSONHelper.getBoolean((JSONObject) response.body(), "Data");
                        listener.onSuccess(data);
                    }
                });
    }

    public void postFocus(final String progress, final int relateId, final int relateType, final OnDataServiceListener<Boolean> listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("RelateId", relateId);
            body.put("RelateType", relateType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.with(context)
                .api("Api/Focus/Post")
                .params(body)
                .progress(progress)
                .post(response -> {
                    String message = getErrMsg(response);
                    if (message != null) {
                        listener.onFailure(message);
                    } else {
                        // Success is reported as a constant true, and the response payload is not
                        // read.
                        listener.onSuccess(true);
                    }
                });
    }

    /**
     * Sends the same two fields to the same endpoint as deleteByRelateIdAndRelateType, but builds
     * the body by calling put directly instead of converting a map.
     */
    public void deleteFocus(final String progress, final int relateId, final int relateType, final OnDataServiceListener<Boolean> listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("RelateId", relateId);
            body.put("RelateType", relateType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.with(context)
                .api("Api/Focus/DeleteTypeHouseId")
                .params(body)
                .progress(progress)
                .post(response -> {
                    String message = getErrMsg(response);
                    if (message != null) {
                        listener.onFailure(message);
                    } else {
                        listener.onSuccess(true);
                    }
                });
    }

    public void deleteById(final String progress, final int id, final OnDataServiceListener<Boolean> listener) {
        // Arrays.asList boxes the single id into a one-element List<Integer>, so the server
        // receives {"Ids":[id]}.
        deleteByIds(progress, Arrays.asList(id), listener);
    }

    public void deleteByIds(final String progress, final List<Integer> ids, final OnDataServiceListener<Boolean> listener) {
        JSONObject body = new JSONObject();
        // Each id becomes one array element: ids [3, 7] produce {"Ids":[3,7]}, and an empty list
        // sends "Ids":[].
        JSONArray array = new JSONArray(ids);
        try {
            body.put("Ids", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.with(context)
                .progress(progress)
                .params(body)
                .api("Api/Focus/Delete")
                .post(response -> {
                    String message = getErrMsg(response);
                    if (message != null) {
                        listener.onFailure(message);
                    } else {
                        listener.onSuccess(true);
                    }
                });
    }

    public void deleteByRelateIdAndRelateType(final String progress, final int relateId, final int relateType, final OnDataServiceListener<Boolean> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("RelateId", relateId);
        params.put("RelateType", relateType);
        // The JSONObject(Map) constructor copies both entries, giving
        // {"RelateId":…,"RelateType":…}, and no checked exception has to be caught.
        JSONObject json = new JSONObject(params);

        HttpUtils.with(context)
                .params(json)
                .progress(progress)
                .api("Api/Focus/DeleteTypeHouseId")
                .post(response -> {
                    String message = getErrMsg(response);
                    if (message != null) {
                        listener.onFailure(message);
                    } else {
                        listener.onSuccess(true);
                    }
                });
    }
}
