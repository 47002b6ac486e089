/*
 * Wraps the rental-house endpoints. Three paged queries (recommendations, a filtered list and a
 * same-estate list) each return a list of RentHouseListData, alongside a detail lookup and an
 * appointment booking. The query methods collect parameters in a HashMap and send GET requests.
 * The booking builds a JSONObject and sends a POST with a progress message. Every callback checks
 * the transport result first, then isSuceess on the body, and only after both pass reads the
 * body's Data field with fastjson.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;
import android.text.TextUtils;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.RentHouseDetailData;
import cn.ixmeren.welvavio.models.RentHouseListData;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RentHouseDataService extends DataService<RentHouseDataService> {
    /**
     * 构造函数
     *
     * @param context
     */
    public RentHouseDataService(Context context) {
        super(context);
    }

    /**
     * 请求首页推荐数据
     *
     * @param index
     * @param size
     * @param onDataServiceListener
     */
    public void requestRecommend(int index, int size, final OnDataServiceListener<List<RentHouseListData>> onDataServiceListener) {
        // Index and Size are passed exactly as given; no range check is done here.
        Map<String, Object> arg = new HashMap<>();
        arg.put("Index", index);
        arg.put("Size", size);
        HttpUtils.with(context)
                .api("Api/RentHouse/Index")
                .params(arg)
                .get(res -> {
                    if (!res.isSuccess() && onDataServiceListener != null) {
                        onDataServiceListener.onFailure(res.errorMessage());
                    } else if (!isSuceess(res.body())) {
                        onDataServiceListener.onFailure(getErrMsg(res.body()));
                    } else {
                        // Data is read as a JSON array, and each element is mapped to a
                        // RentHouseListData before the whole list goes to onSuccess.
                        onDataServiceListener.onSuccess(JSON.parseArray(JSONHelper.getJSONArray(res.body(), "Data").toString(), RentHouseListData.class));
                    }
                });

    }

    /**
     * 获取列表数据
     *
     * @param index
     * @param size
     * @param onDataServiceListener
     */
    public void requestListData(int index, int size, Map<String, Object> request, final OnDataServiceListener<List<RentHouseListData>> onDataServiceListener) {
        Map<String, Object> arg = new HashMap<>();
        arg.put("Index", index);
        arg.put("Size", size);
        // Caller filters are merged after the paging keys. A request map that contains Index or
        // Size therefore replaces the index and size arguments. request must not be null, because
        // HashMap.putAll throws on a null map.
        arg.putAll(request);
        HttpUtils.with(context)
                .api("Api/RentHouse/List")
                .params(arg)
                .get(res -> {
                    if (!res.isSuccess() && onDataServiceListener != null) {
                        onDataServiceListener.onFailure(res.errorMessage());
                    } else if (!isSuceess(res.body())) {
                        onDataServiceListener.onFailure(getErrMsg(res.body()));
                    } else {
                        onDataServiceListener.onSuccess(JSON.parseArray(JSONHelper.getJSONArray(res.body(), "Data").toString(), RentHouseListData.class));
                    }
                });

    }

    /**
     * 获取出租房详情
     *
     * @param id                    房源id
     * @param onDataServiceListener
     */
    public void requestDetailData(String id, final OnDataServiceListener<RentHouseDetailData> onDataServiceListener) {
        Map<String, Object> arg = new HashMap<>();
        // The house id is sent as the Id query parameter in the string form the caller passed.
        arg.put("Id", id);
        HttpUtils.with(context)
                .api("Api/RentHouse/Detail")
                .params(arg)
                .get(res -> {
                    if (!res.isSuccess() && onDataServiceListener != null) {
                        onDataServiceListener.onFailure(res.errorMessage());
                    } else if (!isSuceess(res.body())) {
                        onDataServiceListener.onFailure(getErrMsg(res.body()));
                    } else {
                        JSONObject detailJson = JSONHelper.getJSONObject(res.body(), "Data");
                        // A missing Data object is reported as a failure before fastjson sees it,
                        // so the listener gets an error text instead of a parsed null.
                        if (detailJson == null) {
                            onDataServiceListener.onFailure(" \"Data\": null");
                            return;
                        }
                        RentHouseDetailData data = JSON.parseObject(detailJson.toString(), RentHouseDetailData.class);
                        onDataServiceListener.onSuccess(data);
                    }
                });
    }

    /**
     * 预约看房
     *
     * @param houseId               房源ID
     * @param houseType             房源类型
     * @param appointTimeText
     * @param appointTime
     * @param onDataServiceListener
     */
    public void requestSeeHouse(String houseId, int houseType, String appointTimeText, String appointTime, final OnDataServiceListener<String> onDataServiceListener) {
        // The appointment is posted, so its fields go into a JSONObject rather than the HashMap
        // used by the GET queries.
        JSONObject arg = new JSONObject();
        // For org.json, putting a null value removes the key instead of throwing. A null houseId
        // or time argument is therefore simply left out of the posted body. Any JSONException is
        // printed, and the partly filled object is still sent.
        try {
            arg.put("HouseId", houseId);
            arg.put("HouseType", houseType);
            arg.put("AppointTimeText", appointTimeText);
            arg.put("AppointTime", appointTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.with(context)
                .api("Api/Appointment/Post")
                .params(arg)
                .progress("正在提交预约，请稍后...")
                .post(res -> {
                    if (!res.isSuccess() && onDataServiceListener != null) {
                        onDataServiceListener.onFailure(res.errorMessage());
                    } else if (!isSuceess(res.body())) {
                        onDataServiceListener.onFailure(getErrMsg(res.body()));
                    } else if (TextUtils.isEmpty(getErrMsg(res.body()))) {
                        onDataServiceListener.onSuccess("您已成功预约看房");
                    } else {
                        onDataServiceListener.onSuccess(getErrMsg(res.body()));
                    }
                });
    }

    /**
     * 获取同名小区的房屋列表
     *
     * @param size                  每页显示个数
     * @param estateName            小区名称
     * @param onDataServiceListener 取数据结果的监听器
     */
    public void requestSameHouseList(int index, int size, String estateName, Map<String, Object> request, final OnDataServiceListener<List<RentHouseListData>> onDataServiceListener) {
        Map<String, Object> arg = new HashMap<>();
        arg.put("Index", index);
        arg.put("Size", size);
        // EstateName is set before request is merged, so a request map carrying EstateName, Index
        // or Size overrides the matching argument.
        arg.put("EstateName", estateName);
        arg.putAll(request);
        HttpUtils.with(context)
                .api("Api/RentHouse/SameHouse")
                .params(arg)
                .get(res -> {
                    if (!res.isSuccess() && onDataServiceListener != null) {
                        onDataServiceListener.onFailure(res.errorMessage());
                    } else if (!isSuceess(res.body())) {
                        onDataServiceListener.onFailure(getErrMsg(res.body()));
                    } else {
                        onDataServiceListener.onSuccess(JSON.parseArray(JSONHelper.getJSONArray(res.body(), "Data").toString(), RentHouseListData.class));
                    }
                });
    }
}
