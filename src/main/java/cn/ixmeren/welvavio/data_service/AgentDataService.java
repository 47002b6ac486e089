/*
 * Wraps the agent-related backend calls and builds the local filter option lists, handing every
 * result to an OnDataServiceListener callback. Each network method builds a request on the
 * inherited context through HttpUtils and checks the response in three stages: transport success,
 * then the body's status via isSuceess, then mapping the "Data" field with fastjson into a model
 * type. A failure at any stage goes to onFailure with a message and stops there. The two filter
 * methods need no request and call onSuccess synchronously; getScreenSort builds its list from the
 * tags field.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.widget.filter.ISimpleFilter;
import cn.ixmeren.common.widget.filter.SimpleFilter;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.AgentData;
import cn.ixmeren.welvavio.models.AgentDetailData;
import cn.ixmeren.welvavio.models.AgentTagsFilter;
import cn.ixmeren.welvavio.models.BingAgent;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 经纪人服务类
 */

public class AgentDataService extends DataService<AgentDataService> {
    /**
     * The context handed to DataService is the one every HttpUtils.with(context) call below uses.
     */
    public AgentDataService(Context context) {
        super(context);
    }

    /**
     * Public and mutable, so any change is picked up the next time getScreenSort builds its list;
     * this array's order is the order of the tag filters after the leading "不限" entry.
     */
    public String[] tags = new String[]{"带看活跃", "销售达人", "客户热评", "房东信赖", "法律顾问", "领鹰训", "铁军训"};

    /**
     * 获取经纪人列表
     *
     * @param map  请求数据
     * @param call 请求回调
     */
    public void getAgentList(Map<String, Object> map, OnDataServiceListener<List<AgentData>> call) {
        HttpUtils.with(context)
                .api("Api/Agent/List")
                .params(map)
                .get(request -> {
                    if (!request.isSuccess() && call != null) {
                        call.onFailure(request.errorMessage());
                        return;
                    }
                    // A request can succeed at transport level while the body reports an error;
                    // that case is reported with the message getErrMsg extracts from the same
                    // body.
                    if (!isSuceess(request.body())) {
                        call.onFailure(getErrMsg(request.body()));
                        return;
                    }
                    try {
                        JSONArray jsonArray = JSONHelper.getJSONArray(request.body(), "Data");
                        // A missing or empty "Data" array yields a new empty list instead of going
                        // through parseArray, so the listener receives a list, never null, in this
                        // case.
                        call.onSuccess(jsonArray == null || jsonArray.length() == 0 ? new ArrayList<>() : JSON.parseArray(jsonArray.toString(), AgentData.class));
                    } catch (Exception e) {
                        // Any exception thrown while extracting or mapping "Data" is reported as a
                        // parse failure with the exception message appended.
                        call.onFailure("JSON解析异常" + e.getMessage());
                    }
                });
    }

    /**
     * 获取经纪人 详情
     *
     * @param agentId 经纪人Id
     * @param call    请求回调
     */
    public void getAgentDetail(String agentId, OnDataServiceListener<AgentDetailData> call) {
        HttpUtils.with(context)
                .api("Api/Agent/Detail?Id=" + agentId)
                .get(request -> {
                    if (!request.isSuccess() && call != null) {
                        call.onFailure(request.errorMessage());
                        return;
                    }
                    if (!isSuceess(request.body())) {
                        call.onFailure(getErrMsg(request.body()));
                        return;
                    }
                    try {
                        // Unlike the list call, there is no empty check here; "Data" is expected
                        // to be an object mapped straight to AgentDetailData.
                        call.onSuccess(JSON.parseObject(JSONHelper.getJSONObject(request.body(), "Data").toString(), AgentDetailData.class));
                    } catch (Exception e) {
                        call.onFailure("JSON解析异常" + e.getMessage());
                    }
                });
    }

    /**
     * 经纪人排序
     *
     * @param call 接口回调
     */
    public void getFilterSort(@NonNull OnDataServiceListener<List<ISimpleFilter>> call) {
        List<ISimpleFilter> filters = new ArrayList<>();
        // Only this first entry is constructed with true, and all three share the group label
        // "排序".
        filters.add(new SimpleFilter("默认", true, "排序"));
        filters.add(new SimpleFilter("评分从高到低", false, "排序"));
        filters.add(new SimpleFilter("成交量从高到低", false, "排序"));
        call.onSuccess(filters);
    }

    /**
     * 获取经纪人标签
     *
     * @param call 请求回调
     */
    public void getScreenSort(@NonNull OnDataServiceListener<ArrayList<AgentTagsFilter>> call) {
        ArrayList<AgentTagsFilter> filters = new ArrayList<>();
        // Prepended before the tags, so the list holds tags.length + 1 entries, e.g. 8 with the
        // seven default tags, none constructed with true.
        filters.add(new AgentTagsFilter("不限", false));
        for (int i = 0; i < tags.length; i++) {
            filters.add(new AgentTagsFilter(tags[i], false));
        }
        call.onSuccess(filters);
    }


    /**
     * 绑定经纪人
     *
     * @param map  绑定参数
     * @param call 请求回调
     */
    public void bindingAgent(JSONObject map, OnDataServiceListener<BingAgent> call) {
        HttpUtils.with(context)
                .api("Api/Member/ExclusiveAgentSetting")
                .params(map)
                .progress("正在绑定...")
                .post(request -> {
                    if (!request.isSuccess()) {
                        call.onFailure(request.errorMessage());
                        return;
                    }
                    if (!isSuceess(request.body())) {
                        call.onFailure(getErrMsg(request.body()));
                        return;
                    }
                    try {
                        JSONObject jsonArray = JSONHelper.getJSONObject(request.body(), "Data");
                        // The "Data" object is mapped to BingAgent, the same model getMyAgentInfo
                        // produces.
                        call.onSuccess(JSON.parseObject(jsonArray.toString(), BingAgent.class));
                    } catch (Exception e) {
                        call.onFailure("JSON解析异常" + e.getMessage());
                    }
                });
    }

    /**
     * 获取绑定后的 经纪人信息
     *
     * @param call 请求回调
     */
    public void getMyAgentInfo(final OnDataServiceListener<BingAgent> call) {
        HttpUtils.with(context)
                .api("Api/Member/GetMyAgent")
                .get(request -> {
                    if (!request.isSuccess()) {
                        call.onFailure(request.errorMessage());
                        return;
                    }
                    if (!isSuceess(request.body())) {
                        call.onFailure(getErrMsg(request.body()));
                        return;
                    }
                    try {
                        JSONObject jsonArray = JSONHelper.getJSONObject(request.body(), "Data");
                        call.onSuccess(JSON.parseObject(jsonArray.toString(), BingAgent.class));
                    } catch (Exception e) {
                        call.onFailure("JSON解析异常" + e.getMessage());
                    }
                });
    }

    /**
     * 解除经纪人绑定
     *
     * @param call 请求回调
     */
    public void unbindAgent(OnDataServiceListener<String> call) {
        HttpUtils.with(context)
                .api("Api/Member/ExclusiveAgentRemove")
                .params(new JSONObject())
                .progress("正在解除绑定...")
                .post(request -> {
                    if (!request.isSuccess()) {
                        call.onFailure(request.errorMessage());
                        return;
                    }
                    if (!isSuceess(request.body())) {
                        call.onFailure(getErrMsg(request.body()));
                        return;
                    }
                    // On success there is no "Data" to parse; the message read by getErrMsg from
                    // the body is passed to onSuccess as the result string.
                    call.onSuccess(getErrMsg(request.body()));
                });
    }
}
