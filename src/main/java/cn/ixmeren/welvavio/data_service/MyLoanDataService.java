/*
 * Fetches the member's finance list with a GET to "Api/Member/MyFinance" and reports it through
 * the listener. A transport failure and a body whose success flag is false each end in onFailure
 * with a message. Only when both checks pass is the "Data" array bound to MyLoanListData and
 * handed to onSuccess.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.MyLoanListData;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MyLoanDataService extends DataService {

    public MyLoanDataService(Context context) {
        super(context);
    }

    /**
     * 获取贷款数据
     */
    public void getListData(HashMap<String, Object> params, OnDataServiceListener<List<MyLoanListData>> onDataServiceListener) {
        // The caller's params are sent exactly as given; nothing such as paging is added here.
        HttpUtils.with(context).api("Api/Member/MyFinance")
                .params(params)
                .get(response -> {
                    if (!response.isSuccess()) {
                        onDataServiceListener.onFailure(response.errorMessage());
                        return;
                    }
                    // A request that succeeds at the transport level can still carry a failure
                    // flag in its body, so both checks must pass before "Data" is read.
                    if (!isSuceess((JSONObject) response.body())) {
                        onDataServiceListener.onFailure(getErrMsg((JSONObject) response.body()));
                        return;
                    }

                    List<MyLoanListData> list = JSON.parseArray(JSONHelper.getJSONArray((JSONObject) response.body(), "Data").toString(), MyLoanListData.class);
                    onDataServiceListener.onSuccess(list);
                });
    }
}
