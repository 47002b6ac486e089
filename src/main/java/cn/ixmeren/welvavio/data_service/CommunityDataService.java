/*
 * Fetches community data from the server with HTTP GET requests and hands the parsed model objects
 * to a listener supplied by the caller. Each method builds a request through HttpUtils, using the
 * context kept by DataService. In the response callback it checks for errors, reads the "Data"
 * field of the body with JSONHelper, and turns it into beans with fastjson. Errors go to onFailure
 * and results go to onSuccess. The methods share no state beyond the inherited context, so they
 * can be called in any order.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.AgentBean;
import cn.ixmeren.welvavio.models.CommunityData;
import cn.ixmeren.welvavio.models.CommunityDetailsBean;
import cn.ixmeren.welvavio.models.CommunityServiceBean;
import cn.ixmeren.welvavio.models.CommunityServiceDetailsBean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取小区列表数据
 */

public class CommunityDataService extends DataService<CommunityDataService> {

    /**
     * The context passed here is the one every request in this class uses through HttpUtils.with.
     */
    public CommunityDataService(Context context) {
        super(context);
    }

    /**
     * 获取小区的列表
     *
     * @param params
     * @param listener
     */
    public void getCommunityList(Map<String, Object> params, OnDataServiceListener<List<CommunityData>> listener) {
        // Forwards the caller's params map to the "Api/Community/List" GET request without
        // changing it.
        HttpUtils
                .with(context)
                .api("Api/Community/List")
                .params(params)
                .get(response -> {
                    // The first check covers a failed HTTP exchange and reports the error message
                    // from the network library.
                    if (!response.isSuccess() && listener != null) {
                        listener.onFailure(response.errorMessage());
                        return;
                    }
                    // A successful exchange can still carry an application-level failure in the
                    // body; isSuceess judges that, and getErrMsg takes the message out of the
                    // body.
                    if (!isSuceess(response.body())) {
                        listener.onFailure(getErrMsg(response.body()));
                        return;
                    }

                    try {
                        JSONArray jsonArray = JSONHelper.getJSONArray(response.body(), "Data");
                        // An empty "Data" array gives a new empty ArrayList without calling
                        // fastjson; otherwise the array is turned back into a string and parsed
                        // into CommunityData objects.
                        List<CommunityData> list = jsonArray.length() == 0 ? new ArrayList<>() : JSON.parseArray(jsonArray.toString(), CommunityData.class);
                        listener.onSuccess(list);
                    } catch (Exception e) {
                        // Any exception thrown while reading or parsing "Data" becomes a failure
                        // whose text is "JSON解析异常" followed by the exception's message.
                        listener.onFailure("JSON解析异常" + e.getMessage());
                    }
                });
    }

    /**
     * 获取已关注的小区列表
     *
     * @param params
     * @param listener
     */
    public void getFollowCummunityList(Map<String, Object> params, OnDataServiceListener2<List<CommunityData>> listener) {
        // Uses OnDataServiceListener2, which has onCompleted, so the caller also gets the "Total"
        // value along with the list.
        HttpUtils
                .with(context)
                .api("Api/Member/MyCommunity")
                .params(params)
                .get(response -> {
                    if (!response.isSuccess() && listener != null) {
                        listener.onFailure(response.errorMessage());
                        return;
                    }
                    if (!isSuceess(response.body())) {
                        listener.onFailure(getErrMsg(response.body()));
                        return;
                    }

                    try {
                        JSONArray jsonArray = JSONHelper.getJSONArray(response.body(), "Data");
                        List<CommunityData> list = jsonArray.length() == 0 ? new ArrayList<>() : JSON.parseArray(jsonArray.toString(), CommunityData.class);

                        // Reads "Total" from the body, and onCompleted receives it with the list.
                        // onSuccess then receives the same list again, so this listener is called
                        // twice for each successful response, in that order.
                        int total = JSONHelper.getInt(response.body(), "Total");
                        listener.onCompleted(list, total);

                        listener.onSuccess(list);
                    } catch (Exception e) {
                        listener.onFailure("JSON解析异常" + e.getMessage());
                    }
                });

    }


    /**
     * 获取小区的详情
     *
     * @param id
     * @param communityName
     * @param listener
     */
    public void getCummunityDetails(String id, String communityName, OnDataServiceListener<CommunityDetailsBean> listener) {
        // A non-empty communityName takes precedence over id. The name goes through Uri.encode, so
        // "A B" becomes "CommunityName=A%20B", while id is appended exactly as given.
        StringBuilder builder = new StringBuilder("Api/Community/Detail?");
        if (TextUtils.isEmpty(communityName)) {
            builder
                    .append("Id=").append(id);
        } else {
            builder
                    .append("CommunityName=").append(Uri.encode(communityName));
        }
        HttpUtils.with(context).api(builder.toString())
                .get(response -> {

                    // Here getErrMsg is given the whole response, and any non-empty message counts
                    // as a failure.
                    String errMsg = getErrMsg(response);
                    if (!TextUtils.isEmpty(errMsg)) {
                        listener.onFailure(errMsg);
                        return;
                    }

                    // Prints the raw body before parsing.
                    println(response.body());
                    // The null default means a body with no "Data" object ends in the fixed
                    // failure text instead of a parse attempt.
                    JSONObject data = JSONHelper.getJSONObject(response.body(), "Data", null);
                    if (data == null) {
                        listener.onFailure("获取数据失败！");
                        return;
                    }

                    listener.onSuccess(JSON.parseObject(data.toString(), CommunityDetailsBean.class));
                });
    }

    /**
     * 获取小区的经纪人
     *
     * @param estateName
     * @param listener
     */
    public void getAgents(String estateName, OnDataServiceListener<List<AgentBean>> listener) {
        // Asks for the first page with up to 100 agents for the given estate name, so any agents
        // past the first 100 are not returned.
        Map<String, Object> params = new HashMap();
        params.put("Index", 1);
        params.put("Size", 100);
        params.put("EstateName", estateName);

        HttpUtils.with(context)
                .params(params)
                .api("Api/Agent/CommunityAgentList")
                .get(response -> {
                    String errMsg = getErrMsg(response);
                    // Only a null message counts as success here, so an empty string would still
                    // be reported as a failure.
                    if (errMsg != null) {
                        listener.onFailure(errMsg);
                        return;
                    }

                    // There is no check for an empty array and no try block; the "Data" array is
                    // parsed directly into AgentBean objects.
                    JSONArray jsonArray = JSONHelper.getJSONArray(response.body(), "Data");
                    List<AgentBean> dataList = JSON.parseArray(jsonArray.toString(), AgentBean.class);
                    listener.onSuccess(dataList);
                });
    }

    /**
     * Pages through a community's service entries; index and size are sent as "Index" and "Size"
     * together with "CommunityName".
     */
    public void getCommunityServiceData(int index, int size, String communityName, OnDataServiceListener<List<CommunityServiceBean>> listener) {
        Map<String, Object> params = new HashMap();
        params.put("Index", index);
        params.put("Size", size);
        params.put("CommunityName", communityName);

        HttpUtils.with(context)
                .params(params)
                .api("Api/Community/ServerList")
                .get(response -> {
                    String errMsg = getErrMsg(response);
                    if (errMsg != null) {
                        listener.onFailure(errMsg);
                        return;
                    }

                    JSONArray jsonArray = JSONHelper.getJSONArray(response.body(), "Data");
                    List<CommunityServiceBean> dataList = JSON.parseArray(jsonArray.toString(), CommunityServiceBean.class);
                    listener.onSuccess(dataList);
                });
    }

    /**
     * The id is joined straight onto the query string with no encoding.
     */
    public void getCommunityServiceDetails(String id, OnDataServiceListener<CommunityServiceDetailsBean> listener) {
        HttpUtils.with(context)
                .api("Api/Community/ServerDetail?Id=" + id)
                .get(response -> {
                    String errMsg = getErrMsg(response);
                    if (errMsg != null) {
                        listener.onFailure(errMsg);
                        return;
                    }

                    // Takes the "Data" object from the body and parses it into one
                    // CommunityServiceDetailsBean, even though the local variable is named
                    // dataList.
                    JSONObject jsonObject = JSONHelper.getJSONObject(response.body(), "Data");
                    CommunityServiceDetailsBean dataList = JSON.parseObject(jsonObject.toString(), CommunityServiceDetailsBean.class);
                    listener.onSuccess(dataList);
                });
    }
}
