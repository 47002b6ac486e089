/*
 * Fetches the personal-center data with a parameterless GET to Api/Member/Index. It hands the
 * listener either a UserIndexData built from the body's Data object or an error message. The
 * callback uses the same three-way branch as the account service: transport failure, then the base
 * class's isSuceess check on the body, then the body's error message.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.UserIndexData;

import com.alibaba.fastjson.JSON;

public class UserDataService extends DataService<UserDataService> {

    public UserDataService(Context context) {
        super(context);
    }

    /**
     * 获取个人中心数据
     *
     * @param listener listener
     */
    public void getUserFragmentInfo(final OnDataServiceListener<UserIndexData> listener) {
        HttpUtils.with(context)
                .api("Api/Member/Index")
                .get(response -> {
                    if (!response.isSuccess() && listener != null) {
                        listener.onFailure(response.errorMessage());
                    } else if (isSuceess(response.body())) {
                        // The Data object is turned to text and mapped by fastjson onto
                        // UserIndexData, so that class's fields must match the keys inside Data.
                        listener.onSuccess(JSON.parseObject(JSONHelper.getJSONObject(response.body(),
                                "Data").toString(), UserIndexData.class));
                    } else {
                        listener.onFailure(getErrMsg(response.body()));
                    }
                });
    }
}
