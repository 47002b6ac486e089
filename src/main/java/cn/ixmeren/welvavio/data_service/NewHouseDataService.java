/*
 * Serves the new-house screens. It fetches paged lists, single details and preferential-offer
 * submissions over HTTP, and it builds the region/section filter tree from local LitePal tables.
 * Each HTTP callback makes the same two checks in order: first transport success, then the body's
 * success flag. Only after both does it parse "Data" and call onSuccess, so the listener receives
 * exactly one of onFailure or onSuccess. getRegionData calls getSectionSource once per region to
 * fill that region's children. It queries the database on an IO thread and delivers the finished
 * tree on the main thread.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.widget.filter.ISimpleFilter;
import cn.ixmeren.common.widget.filter.SimpleFilter;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.NewHouseDetailData;
import cn.ixmeren.welvavio.models.NewHouseListData;
import cn.ixmeren.welvavio.models.RegionData;
import cn.ixmeren.welvavio.models.RegionSectionData;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 楼盘数据服务
 */
public class NewHouseDataService extends DataService<NewHouseDataService> {

    public NewHouseDataService(Context context) {
        super(context);
    }

    //========= 获取列表数据 ================
    public void requestListData(int index, int size, Map<String, Object> params, OnDataServiceListener<List<NewHouseListData>> onDataServiceListener) {
        // Index and Size are put before putAll(params), so an "Index" or "Size" key in the
        // caller's map overrides the paging arguments. For example, index 1 with params {Index=3}
        // sends Index=3.
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("Index", index);
        requestParams.put("Size", size);
        requestParams.putAll(params);

        HttpUtils.with(context).api("Api/NewHouse/List")
                .params(requestParams)
                .get(response -> {
                    if (!response.isSuccess()) {
                        onDataServiceListener.onFailure(response.errorMessage());
                        return;
                    }
                    if (!isSuceess((JSONObject) response.body())) {
                        onDataServiceListener.onFailure(getErrMsg((JSONObject) response.body()));
                        return;
                    }

                    List<NewHouseListData> list = JSON.parseArray(JSONHelper.getJSONArray((JSONObject) response.body(), "Data").toString(), NewHouseListData.class);
                    onDataServiceListener.onSuccess(list);
                });
    }

    /**
     * 获取片区数据
     */
    public void getRegionData(@NonNull OnDataServiceListener<List<ISimpleFilter>> listener) {
        // The database reads happen inside call(). Because of subscribeOn(Schedulers.io()) they
        // run off the main thread, and observeOn sends the result back to the main thread for the
        // listener.
        Observable.create(new Observable.OnSubscribe<List<ISimpleFilter>>() {
            @Override
            public void call(Subscriber<? super List<ISimpleFilter>> subscriber) {
                // findAll loads every stored region row. The filter entries follow the order of
                // this list.
                List<RegionData> regionDataList = DataSupport.findAll(RegionData.class);

                List<ISimpleFilter> listSource = new ArrayList<>();
                int size = regionDataList.size();
                for (int i = 0; i < size; i++) {
                    // A single "不限" entry goes in front of the first region only. If the region
                    // table is empty the loop never runs, so an empty list is emitted.
                    if (i == 0) {
                        listSource.add(new SimpleFilter("不限", false, "区域"));
                    }
                    SimpleFilter filter = new SimpleFilter(regionDataList.get(i).getName(), false, "区域");
                    listSource.add(filter);
                    List<ISimpleFilter> childs = new ArrayList<>();
                    // The numeric region id is turned into a string to match the ParentId=?
                    // argument that getSectionSource queries.
                    String[] sections = getSectionSource(regionDataList.get(i).getRegionId() + "");
                    filter.setChilds(childs);
                    filter.setParent(new SimpleFilter("test", false, "区域"));
                    for (int j = 0; j < sections.length; j++) {
                        // Each section name becomes a child tagged "片区" and is linked back to its
                        // region filter as its parent.
                        SimpleFilter listTest28 = new SimpleFilter(sections[j], false, "片区");
                        listTest28.setParent(filter);
                        childs.add(listTest28);
                    }
                }
                // The whole tree is emitted once and the stream then completes. onCompleted below
                // does nothing, so onNext is the only success path.
                subscriber.onNext(listSource);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ISimpleFilter>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown while building the tree reaches here and is
                        // reported to the listener on the main thread as its message.
                        listener.onFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(List<ISimpleFilter> list) {
                        listener.onSuccess(list);
                    }
                });
    }

    /**
     * Returns the distinct section names whose ParentId equals parentId, in query order, with "不限"
     * first whenever at least one row exists. For example, rows A, B, A give ["不限", "A", "B"], and
     * no rows give an empty array.
     */
    public String[] getSectionSource(String parentId) {
        List<RegionSectionData> regionList = DataSupport.where("ParentId=?", parentId).find(RegionSectionData.class);

        List<String> list = new ArrayList<>();
        if (!regionList.isEmpty()) {
            list.add("不限");
        }
        for (int i = 0; i < regionList.size(); i++) {
            RegionSectionData data = regionList.get(i);
            // The contains check drops repeated names, and because "不限" is already in the list it
            // also drops any section with that exact name.
            if (!list.contains(data.getName())) {
                list.add(data.getName());
            }
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * 获取楼盘详情数据
     */
    public void requestDetailData(String id, OnDataServiceListener<NewHouseDetailData> autoCompleteTextView) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", id);
        // The id goes in the query string under the key "Id".
        HttpUtils.with(context).api("Api/NewHouse/Detail")
                .params(params)
                .get(response -> {
                    if (!response.isSuccess()) {
                        autoCompleteTextView.onFailure(response.errorMessage());
                        return;
                    }
                    if (!isSuceess((JSONObject) response.body())) {
                        autoCompleteTextView.onFailure(getErrMsg((JSONObject) response.body()));
                        return;
                    }

                    JSONObject json = JSONHelper.getJSONObject((JSONObject) response.body(), "Data");
                    // Unlike the list calls, a missing "Data" object is checked here and turned
                    // into a failure with a fixed message, so onSuccess never receives null from
                    // this path.
                    if (json == null) {
                        autoCompleteTextView.onFailure(" \"Data\": null");
                        return;
                    }

                    NewHouseDetailData data = JSON.parseObject(json.toString(), NewHouseDetailData.class);
                    autoCompleteTextView.onSuccess(data);
                });
    }

    /**
     * 申请优惠
     *
     * @param name  姓名
     * @param phone 手机号
     */
    public void requestPreferential(String name, String phone, OnDataServiceListener<String> listener) {
        // Name and phone are sent as a JSON object. If put throws, the exception is only printed
        // and the request still goes out with whatever fields were set.
        JSONObject params = new JSONObject();
        try {
            params.put("Phone", phone);
            params.put("Name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request is a POST and carries the progress text "请稍后...".
        HttpUtils.with(context).api("Api/NewHouse/Preferential")
                .params(params)
                .progress("请稍后...")
                .post(response -> {
                    if (!response.isSuccess()) {
                        listener.onFailure(response.errorMessage());
                        return;
                    }
                    if (!isSuceess((JSONObject) response.body())) {
                        listener.onFailure(getErrMsg((JSONObject) response.body()));
                        return;
                    }

                    // Once both checks pass the result always goes to onSuccess. The message is
                    // the server's own message when it is non-empty, otherwise the default text
                    // "提交成功".
                    if (TextUtils.isEmpty(getErrMsg((JSONObject) response.body()))) {
                        listener.onSuccess("提交成功");
                    } else {
                        listener.onSuccess(getErrMsg((JSONObject) response.body()));
                    }
                });
    }
}
