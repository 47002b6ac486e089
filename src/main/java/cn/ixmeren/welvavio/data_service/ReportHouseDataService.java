/*
 * Submits a house report by POSTing the caller's JSONObject, with a progress message shown during
 * the request. A transport failure, or a body that isSuceess rejects, is passed to onFailure.
 * Otherwise onSuccess receives whatever getErrMsg returns for the body.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;

import org.json.JSONObject;

public class ReportHouseDataService extends DataService {
    /**
     * 构造函数
     *
     * @param context
     */
    public ReportHouseDataService(Context context) {
        super(context);
    }

    /**
     * 提交房屋报告信息
     *
     * @param huoseReport
     * @param onDataServiceListener
     */
    public void repoet(JSONObject huoseReport, final OnDataServiceListener<String> onDataServiceListener) {
        HttpUtils.with(context)
                .api("Api/Member/HouseReport")
                .params(huoseReport)
                .progress("正在提交数据...")
                .post(res -> {
                    if (!res.isSuccess()) {
                        onDataServiceListener.onFailure(res.errorMessage());
                    } else if (!isSuceess(res.body())) {
                        onDataServiceListener.onFailure(getErrMsg(res.body()));
                    } else {
                        // Unlike the publish and booking methods, there is no fallback success
                        // text here, so the listener may receive an empty string.
                        onDataServiceListener.onSuccess(getErrMsg(res.body()));
                    }
                });
    }
}
