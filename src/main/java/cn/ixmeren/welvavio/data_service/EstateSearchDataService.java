/*
 * Looks up residential communities matching a search keyword. It sends one GET request carrying
 * the keyword and converts the response's Data array into EstateSearch objects for the listener.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;
import android.text.TextUtils;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.EstateSearch;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 小区搜索关键字查询结果
 */

public class EstateSearchDataService extends DataService {

    public EstateSearchDataService(Context context) {
        super(context);
    }

    /**
     * The progress text is handed to the request so it can show while the call runs. The listener
     * gets exactly one callback: onFailure or onSuccess.
     */
    public void loadData(String progress, String key, final OnDataServiceListener<List<EstateSearch>> listener) {

        Map<String, Object> maps = new HashMap<>();
        // The keyword is sent as the single query parameter Key.
        maps.put("Key", key);
        HttpUtils.with(context)
                .progress(progress)
                .params(maps)
                .api("Api/HouseHolder/ChoiceResidentialSuburb")
                .get(response -> {
                    String errMsg = getErrMsg(response);
                    // A non-empty error message ends the call with a failure. A null or empty
                    // message lets the parse go ahead.
                    if (!TextUtils.isEmpty(errMsg)) {
                        listener.onFailure(errMsg);
                        return;
                    }
                    // The Data array is turned back into a string and parsed by fastjson into a
                    // list of EstateSearch items.
                    listener.onSuccess(JSON.parseArray(JSONHelper.getJSONArray(response.body(), "Data").toString(), EstateSearch.class));
                });
    }
}
