/*
 * Fetches system-wide settings with a GET and turns the body's Data object into a RateData using
 * fastjson. A transport error, a body rejected by isSuceess, or an exception while parsing is each
 * reported through onFailure with a message.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.RateData;

import com.alibaba.fastjson.JSON;

public class RateDataService extends DataService<RateDataService> {
    public RateDataService(Context context) {
        super(context);
    }

    public void getRate(final OnDataServiceListener<RateData> onDataServiceListener) {
        HttpUtils.with(context)
                .api("Api/Settings/SystemGlobal")
                .get(res -> {
                    if (!res.isSuccess()) {
                        onDataServiceListener.onFailure(res.errorMessage());
                    } else if (!isSuceess(res.body())) {
                        onDataServiceListener.onFailure(getErrMsg(res.body()));
                    } else {
                        // The try also wraps onSuccess, so any exception thrown here, whether from
                        // parsing or from the listener, becomes an onFailure call with the
                        // exception message appended.
                        try {
                            RateData rateData = JSON.parseObject(JSONHelper.getJSONObject(res.body(), "Data").toString(), RateData.class);
                            onDataServiceListener.onSuccess(rateData);
                        } catch (Exception e) {
                            onDataServiceListener.onFailure("JSON解析异常" + e.getMessage());
                        }
                    }
                });
    }
}
