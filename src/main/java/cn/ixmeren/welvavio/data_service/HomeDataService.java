/*
 * Loads the home screen model with a single GET request and reports the result through a two-stage
 * listener. Errors are checked in two layers, transport failure first and then the server's own
 * error message. Only then is the Data object parsed with fastjson into a Home instance.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.Home;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

public class HomeDataService extends DataService<HomeDataService> {

    public HomeDataService(Context context) {
        super(context);
    }

    public void loadData(final OnDataServiceListener2<Home> listener) {
        HttpUtils.with(context)
                .api("Api/Home/Index")
                .get(response -> {
                    // Transport-level failures are handled first, so getErrMsg is only consulted
                    // for responses that actually arrived.
                    if (!response.isSuccess()) {
                        listener.onFailure(response.errorMessage());
                    } else {
                        String message = getErrMsg(response);
                        if (message != null) {
                            listener.onFailure(message);
                        } else {
                            JSONObject data = JSONHelper.getJSONObject((JSONObject) response.body(), "Data");
                            // The org.json object is turned back into text so fastjson can bind it
                            // onto the Home fields.
                            Home model = JSON.parseObject(data.toString(), Home.class);
                            listener.onSuccess(model);
                            // Both callbacks fire on success, onSuccess first and then onCompleted
                            // with a null second argument. Neither is called on failure.
                            listener.onCompleted(model, null);
                        }
                    }
                });
    }
}
