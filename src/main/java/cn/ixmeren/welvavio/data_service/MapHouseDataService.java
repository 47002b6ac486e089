/*
 * Fetches map listings for new, second-hand and rental homes over HTTP GET and hands parsed lists
 * to a caller's listener. Every method follows one path: build a request from the inherited
 * context with a fixed api path and the caller's params. In the response callback it asks
 * getErrMsg about the response, and a non-null message goes to onFailure and ends the call.
 * Otherwise it pulls the "Data" array from the body, parses it with fastjson into MapBean or
 * MapHouseBean objects, then calls onSuccess followed by onCompleted. The methods share only the
 * context, so they may be called in any order.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.MapBean;
import cn.ixmeren.welvavio.models.MapHouseBean;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * <pre>
 * desc   : 地图上{ 房源数据加载服务 }
 * </pre>
 */
public class MapHouseDataService extends DataService<MapHouseDataService> {

    /**
     * The context is kept by DataService and read by every request here through HttpUtils.with.
     */
    public MapHouseDataService(Context context) {
        super(context);
    }

    /**
     * 加载新房数据
     *
     * @param params   参数
     * @param listener 回调
     */
    public void loadNewHouse(Map<String, Object> params,
                             final OnDataServiceListener2<List<MapBean>> listener) {

        // The params map is passed to the request unchanged, so any filters or map bounds the
        // server expects must already be in it.
        HttpUtils.with(context)
                .api("Api/Map/NewHouse")
                .params(params)
                .get(response -> {
                    // A non-null error message is the only failure test here; a null result is
                    // taken as success and the body is parsed as a list.
                    String errMsg = getErrMsg(response);
                    if (errMsg != null) {
                        listener.onFailure(errMsg);
                        return;
                    }

                    // The "Data" array is turned back into a JSON string because fastjson parses
                    // from text rather than from an org.json JSONArray.
                    List<MapBean> maps = JSON.parseArray(
                            JSONHelper.getJSONArray(
                                    response.body(),
                                    "Data"
                            ).toString(), MapBean.class);
                    // onSuccess always runs before onCompleted, and onCompleted gets the same list
                    // with null as its second argument. A listener that handles both may therefore
                    // see one result twice.
                    listener.onSuccess(maps);
                    listener.onCompleted(maps, null);
                });
    }

    /**
     * 加载新房数据
     *
     * @param params   参数
     * @param listener 回调
     */
    public void loadNewHouseEnlarge(Map<String, Object> params,
                                    final OnDataServiceListener2<List<MapBean>> listener) {

        // Same flow as loadNewHouse, only against the NewHouseEnlarge endpoint; the result type is
        // still a list of MapBean.
        HttpUtils.with(context)
                .api("Api/Map/NewHouseEnlarge")
                .params(params)
                .get(response -> {
                    String errMsg = getErrMsg(response);
                    if (errMsg != null) {
                        listener.onFailure(errMsg);
                        return;
                    }

                    List<MapBean> maps = JSON.parseArray(
                            JSONHelper.getJSONArray(
                                    response.body(),
                                    "Data"
                            ).toString(), MapBean.class);
                    listener.onSuccess(maps);
                    listener.onCompleted(maps, null);
                });
    }

    /**
     * 加载二手房
     *
     * @param params   参数
     * @param listener 回调
     */
    public void loadSellHouse(Map<String, Object> params,
                              final OnDataServiceListener2<List<MapBean>> listener) {

        // The second-hand endpoint differs from the others only in holding the array in a local
        // and passing it to println before parsing.
        HttpUtils.with(context)
                .api("Api/Map/SellHouse")
                .params(params)
                .get(response -> {
                    String errMsg = getErrMsg(response);
                    if (errMsg != null) {
                        listener.onFailure(errMsg);
                        return;
                    }

                    JSONArray dataArray = JSONHelper.getJSONArray(response.body(),
                            "Data"
                    );
                    // The raw array goes to println before parsing, so what is printed is the
                    // server data as received, not the parsed beans.
                    println(dataArray);
                    List<MapBean> maps = JSON.parseArray(dataArray.toString(),
                            MapBean.class);
                    listener.onSuccess(maps);
                    listener.onCompleted(maps, null);
                });
    }

    /**
     * 加载二手房
     *
     * @param params   参数
     * @param listener 回调
     */
    public void loadSellHouseEnlarge(Map<String, Object> params,
                                     final OnDataServiceListener2<List<MapBean>> listener) {

        // Enlarged second-hand listings reuse the same MapBean parse and the same println step as
        // loadSellHouse.
        HttpUtils.with(context)
                .api("Api/Map/SellHouseEnlarge")
                .params(params)
                .get(response -> {
                    String errMsg = getErrMsg(response);
                    if (errMsg != null) {
                        listener.onFailure(errMsg);
                        return;
                    }

                    JSONArray dataArray = JSONHelper.getJSONArray(response.body(),
                            "Data"
                    );
                    println(dataArray);
                    List<MapBean> maps = JSON.parseArray(dataArray.toString(),
                            MapBean.class);
                    listener.onSuccess(maps);
                    listener.onCompleted(maps, null);
                });
    }

    /**
     * 获取房源列表
     *
     * @param params   参数
     * @param listener listener
     */
    public void loadSellHouseList(Map<String, Object> params,
                                  final OnDataServiceListener2<List<MapHouseBean>> listener) {
        // Unlike the map point methods, this list call parses into MapHouseBean, so callers get
        // individual listings rather than MapBean entries.
        HttpUtils.with(context)
                .api("Api/Map/SellHouseList")
                .params(params)
                .get(response -> {
                    String errMsg = getErrMsg(response);
                    if (errMsg != null) {
                        listener.onFailure(errMsg);
                        return;
                    }

                    List<MapHouseBean> maps = JSON.parseArray(
                            JSONHelper.getJSONArray(response.body(),
                                    "Data"
                            ).toString(),
                            MapHouseBean.class);
                    listener.onSuccess(maps);
                    listener.onCompleted(maps, null);
                });
    }

    /**
     * 加载租房数据
     *
     * @param params   参数
     * @param listener 回调
     */
    public void loadRentHouse(Map<String, Object> params,
                              final OnDataServiceListener2<List<MapBean>> listener) {

        // Rental map data uses the same error check and MapBean parse as the new-home methods.
        HttpUtils.with(context)
                .api("Api/Map/RentHouse")
                .params(params)
                .get(response -> {
                    String errMsg = getErrMsg(response);
                    if (errMsg != null) {
                        listener.onFailure(errMsg);
                        return;
                    }

                    List<MapBean> maps = JSON.parseArray(
                            JSONHelper.getJSONArray(response.body(), "Data")
                                    .toString(), MapBean.class);
                    listener.onSuccess(maps);
                    listener.onCompleted(maps, null);
                });
    }

    /**
     * 加载租房数据
     *
     * @param params   参数
     * @param listener 回调
     */
    public void loadRentHouseEnlarge(Map<String, Object> params,
                                     final OnDataServiceListener2<List<MapBean>> listener) {

        // Enlarged rental data follows the same steps as loadRentHouse against the
        // RentHouseEnlarge endpoint.
        HttpUtils.with(context)
                .api("Api/Map/RentHouseEnlarge")
                .params(params)
                .get(response -> {
                    String errMsg = getErrMsg(response);
                    if (errMsg != null) {
                        listener.onFailure(errMsg);
                        return;
                    }

                    List<MapBean> maps = JSON.parseArray(
                            JSONHelper.getJSONArray(response.body(),
                                    "Data"
                            ).toString(), MapBean.class);
                    listener.onSuccess(maps);
                    listener.onCompleted(maps, null);
                });
    }

    /**
     * 获取租房列表
     *
     * @param params   参数
     * @param listener 回调
     */
    public void loadRentHouseList(Map<String, Object> params,
                                  final OnDataServiceListener2<List<MapHouseBean>> listener) {
        // The rental list mirrors loadSellHouseList and also yields MapHouseBean objects.
        HttpUtils.with(context)
                .api("Api/Map/RentHouseList")
                .params(params)
                .get(response -> {
                    String errMsg = getErrMsg(response);
                    if (errMsg != null) {
                        listener.onFailure(errMsg);
                        return;
                    }

                    List<MapHouseBean> maps = JSON.parseArray(
                            JSONHelper.getJSONArray(response.body(), "Data")
                                    .toString(),
                            MapHouseBean.class);
                    listener.onSuccess(maps);
                    listener.onCompleted(maps, null);
                });
    }
}
