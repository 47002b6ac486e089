/*
 * Runs a server-side text search for houses, picking one of three endpoints from the house-type
 * label. The matches come back in the response's Data array and are turned into HomeSearch objects
 * before being passed to the listener.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;
import android.text.TextUtils;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.HomeSearch;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeSearchDataService extends DataService<HomeSearchDataService> {
    public HomeSearchDataService(Context context) {
        super(context);
    }

    public void search(final String houseType, final String key, final String progress, final OnDataServiceListener<List<HomeSearch>> listener) {
        Map<String, Object> params = new HashMap<>();
        // The key goes into the params as typed; the request's query encodes it.
        params.put("Key", key);
        String api;
        // Calling equals on the constant keeps a null houseType safe. A null value, or any label
        // other than the first two, falls through to the rent endpoint.
        if ("新房".equals(houseType)) {
            api = "Api/Commons/SearchNewHouseText";
        } else if ("二手房".equals(houseType)) {
            api = "Api/Commons/SearchSellHouseText";
        } else {
            api = "Api/Commons/SearchRentHouseText";
        }

        HttpUtils.with(context)
                .params(params)
                .api(api)
                .progress(progress)
                .get(response -> {
                    String message = getErrMsg(response);
                    // Uses isEmpty rather than a null check, so an empty error string also counts
                    // as success.
                    if (!TextUtils.isEmpty(message)) {
                        listener.onFailure(message);
                    } else {
                        JSONArray jsonArray = JSONHelper.getJSONArray((JSONObject) response.body(), "Data");
                        // The Data array is re-serialized and parsed by fastjson into a typed
                        // list, one HomeSearch per element.
                        listener.onSuccess(JSON.parseArray(jsonArray.toString(), HomeSearch.class));
                    }
                });
    }
}
