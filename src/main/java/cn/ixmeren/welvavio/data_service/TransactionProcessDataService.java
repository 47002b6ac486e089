/*
 * Loads sale contracts for the member screens: a list filtered by the JSON parameters the caller
 * supplies, and the full detail of one contract by id. Both methods send one asynchronous GET and
 * answer through the given listener. They reject transport errors first, then replies the server
 * marks as unsuccessful, and only then map the Data field with fastjson into model objects.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.ContractDetail;
import cn.ixmeren.welvavio.models.TransactionProcessData;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionProcessDataService extends DataService<TransactionProcessDataService>{

    public TransactionProcessDataService(Context context) {
        super(context);
    }

    public void getListData(JSONObject jsonObject,final OnDataServiceListener<List<TransactionProcessData>> listener){
        HttpUtils.with(context)
                .api("Api/Member/SellContractsList")
                .params(jsonObject)
                .get(response -> {
                    if(!response.isSuccess()){
                       listener.onFailure(response.errorMessage());
                    }else if(!isSuceess((JSONObject) response.body())){
                       listener.onFailure(getErrMsg((JSONObject) response.body()));
                    }else{
                        try {
                            JSONArray jsonArray = JSONHelper.getJSONArray((JSONObject) response.body(), "Data");

                            List<TransactionProcessData> datas = null;

                            // A missing or empty Data array is treated as an empty result rather
                            // than an error, so onSuccess receives a list in that case.
                            if (jsonArray == null || jsonArray.length() == 0) {
                                datas = new ArrayList<>();
                            } else {
                                datas = JSON.parseArray(jsonArray.toString(), TransactionProcessData.class);
                            }

                            listener.onSuccess(datas);

                        }catch (Exception e){
                            // Because onSuccess runs inside this try, an exception thrown by the
                            // listener also ends up here. It then triggers onFailure after
                            // onSuccess was already called.
                            listener.onFailure("JSON解析异常" + e.getMessage());
                        }

                    }

                });

    }

    public void getDetail(String id,final OnDataServiceListener<ContractDetail> listener){
        HttpUtils.with(context)
                .api("Api/Member/SellContractsDetail?Id=" + id)
                .get(response -> {
                    if(!response.isSuccess()){
                        listener.onFailure(response.errorMessage());
                    }else if(!isSuceess((JSONObject) response.body())){
                        listener.onFailure(getErrMsg((JSONObject) response.body()));
                    }
                    else{
                        ContractDetail contractDetail = null;
                        try {
                            // If the Data object cannot be read or mapped to ContractDetail, the
                            // exception is caught here. The return then stops onSuccess from being
                            // called with null.
                            contractDetail = JSON.parseObject(JSONHelper.getJSONObject((JSONObject) response.body(), "Data").toString()
                                    , ContractDetail.class);
                        }catch (Exception e){
                            listener.onFailure("JSON解析异常" + e.getMessage());
                            return;
                        }
                        // Unlike the list call, onSuccess sits outside the try, so exceptions from
                        // the listener are not reported as parse failures.
                        listener.onSuccess(contractDetail);
                    }

                });
    }
}
