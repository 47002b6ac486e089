/*
 * Fetches the house-finding list using query parameters the caller supplies. The response passes
 * three checks: transport success, the body's success flag and a Code of 200. Only then is each
 * Data element parsed into a FindHouseData that carries the list's Total.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.FindHouseData;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FindHouseListDataService extends DataService {

    public FindHouseListDataService(Context context) {
        super(context);
    }

    /**
     * 获取找房列表数据
     *
     * @param params   请求参数
     * @param listener 监听
     */
    public void getHouse(HashMap<String, Object> params, final OnDataServiceListener<List<FindHouseData>> listener) {
        // The params map is sent exactly as the caller filled it. Filters and paging keys are
        // chosen outside this class.
        HttpUtils.with(context)
                .api("Api/FindHouse/List")
                .params(params)
                .get(response -> {
                    if (!response.isSuccess()) {
                        listener.onFailure(response.errorMessage());
                    } else if (!isSuceess(response.body())) {
                        listener.onFailure(getErrMsg(response.body()));
                    } else {
                        JSONObject jsonObject = response.body();
                        // Even a body that passes isSuceess is rejected unless its Code field
                        // equals 200.
                        if (JSONHelper.getInt(jsonObject, "Code") != 200) {
                            listener.onFailure(getErrMsg(jsonObject));
                        } else {
                            // Total is read once and copied onto every item. For example, with
                            // Total 57 and a page of 10 items, each of the 10 items reports 57.
                            int total = JSONHelper.getInt(jsonObject, "Total");
                            JSONArray dataArray = JSONHelper.getJSONArray(jsonObject, "Data");
                            List<FindHouseData> mDatas = new ArrayList<FindHouseData>();
                            // An empty Data array gives an empty list, and that list still goes to
                            // onSuccess.
                            for (int i = 0; i < dataArray.length(); i++) {
                                //将json字符串转换成javabean对象
                                FindHouseData data = JSON.parseObject(JSONHelper.getJSONObject(dataArray, i).toString(), FindHouseData.class);
                                data.setTotal(total);
                                mDatas.add(data);
                            }
                            listener.onSuccess(mDatas);
                        }
                    }
                });
    }
}
