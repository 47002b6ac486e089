/*
 * Wraps three finance endpoints: a paged list, a single-record detail and a submit call. The list
 * and detail calls report through OnDataServiceListener2. They call onSuccess first, then
 * onCompleted with the same result plus an optional total. Every method treats a non-null
 * getErrMsg result as failure.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.FinanceDetailsBean;
import cn.ixmeren.welvavio.models.FinanceListBean;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FinanceDataService extends DataService<FinanceDataService> {

    public FinanceDataService(Context context) {
        super(context);
    }

    /**
     * 获取财务列表数据
     *
     * @param index    页码
     * @param size     每页条数
     * @param listener 回调接口
     */
    public void getListData(int index, int size, final OnDataServiceListener2<List<FinanceListBean>> listener) {
        // Index is the page number and Size is the number of items per page. Both go as query
        // parameters.
        Map<String, Object> param = new HashMap<>();
        param.put("Index", index);
        param.put("Size", size);
        HttpUtils.with(context)
                .params(param)
                .api("Api/Finance/List")
                .get(response -> {
                    String errMsg = getErrMsg(response);
                    // Only a null message counts as success here. An empty string would still be
                    // routed to onFailure.
                    if (errMsg != null) {
                        listener.onFailure(errMsg);
                        return;
                    }
                    List<FinanceListBean> result = JSON.parseArray(JSONHelper.getJSONArray(response.body(), "Data").toString(), FinanceListBean.class);
                    listener.onSuccess(result);
                    // onCompleted comes after onSuccess and adds the Total field from the body.
                    // That lets a pager compare the items loaded so far against the server's
                    // total.
                    listener.onCompleted(result, JSONHelper.getInt(response.body(), "Total"));
                });
    }

    /**
     * 获取财务详细数据
     *
     * @param id       详细ID
     * @param listener 回调接口
     */
    public void getDetails(String id, final OnDataServiceListener2<FinanceDetailsBean> listener) {
        HttpUtils.with(context)
                .api("Api/Finance/Detail?Id=" + id)
                .get(response -> {
                    String errMsg = getErrMsg(response);
                    if (errMsg != null) {
                        listener.onFailure(errMsg);
                        return;
                    }
                    FinanceDetailsBean result = JSON.parseObject(JSONHelper.getJSONObject(response.body(), "Data").toString(), FinanceDetailsBean.class);
                    listener.onSuccess(result);
                    // A detail has no total, so onCompleted receives null as its second argument.
                    listener.onCompleted(result, null);
                });
    }

    /**
     * 提交数据
     *
     * @param id       记录ID
     * @param userName 用户名
     * @param phone    手机号
     * @param listener 回调
     */
    public void post(String id, String userName, String phone, final OnDataServiceListener<Boolean> listener) {
        // If building the JSON fails, the exception is printed and the post still runs with
        // whatever fields were set.
        JSONObject object = new JSONObject();
        try {
            object.put("Id", id);
            object.put("UserName", userName);
            object.put("Phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.with(context)
                .params(object)
                .progress("正在提交数据...")
                .api("Api/Finance/Post")
                .post(response -> {
                    String errMsg = getErrMsg(response);
                    if (errMsg != null) {
                        listener.onFailure(errMsg);
                        return;
                    }
                    // The listener only ever receives true. Every failure goes through onFailure
                    // instead.
                    listener.onSuccess(true);
                });
    }
}
