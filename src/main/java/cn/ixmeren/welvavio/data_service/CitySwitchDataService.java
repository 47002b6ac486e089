/*
 * Loads the city list and the region and subway data from the server into local LitePal tables,
 * and resolves a city by name from those tables. requestCity replaces the stored City rows with
 * the fresh list. It re-marks the city held in UCache and re-points the HttpUtils server URLs at
 * that city's hosts. switchCity only reads the table, so it finds a city only after requestCity
 * has saved one. requestRegionAndSubwayData wipes and rewrites the region and subway tables, both
 * parent rows and their sections, and results or errors go to an OnDataServiceListener.
 */
package cn.ixmeren.welvavio.data_service;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.common.others.HostManager;
import cn.ixmeren.welvavio.models.City;
import cn.ixmeren.welvavio.models.RegionAndSubwayData;
import cn.ixmeren.welvavio.models.RegionData;
import cn.ixmeren.welvavio.models.RegionSectionData;
import cn.ixmeren.welvavio.models.SubwayData;
import cn.ixmeren.welvavio.models.SubwaySectionData;

import com.alibaba.fastjson.JSON;
import com.welvavio.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class CitySwitchDataService extends DataService<CitySwitchDataService> {

    public CitySwitchDataService(Context context) {
        super(context);
    }

    public void switchCity(Dialog progressDialog, String cityName, final OnDataServiceListener<City> listener) {
        // The lookup is purely local: it takes the first City row whose Name matches exactly, with
        // no network call.
        City city = DataSupport.where("Name=?", cityName)
                .findFirst(City.class);
        // A row found with an empty name counts as not found and falls through to the failure
        // message.
        if (city != null && !TextUtils.isEmpty(city.getName())) {
            listener.onSuccess(city);
            return;
        }
        if (listener != null) {
            listener.onFailure("切换城市失败");
        }
    }

    public void requestCity(Dialog progressDialog, final OnDataServiceListener<List<City>> listener) {
        HttpUtils.with(context).progress(progressDialog)
                .api("Api/Settings/Citys")
                .get(httpResponse -> {
                    if (!httpResponse.isSuccess() && listener != null) {
                        listener.onFailure(httpResponse.errorMessage());
                        return;
                    }
                    if (!isSuceess(httpResponse.body())) {
                        listener.onFailure(getErrMsg(httpResponse.body()));
                        return;
                    }
                    // Cities sit under Data.List in the response body.
                    JSONObject dataJson = JSONHelper.getJSONObject(httpResponse.body(), "Data");
                    JSONArray listArray = JSONHelper.getJSONArray(dataJson, "List");
                    List<City> cities = JSON.parseArray(listArray.toString(), City.class);
                    // The selected city is read from the cache before the table is cleared, so it
                    // stays available as an in-memory copy to match against the new rows.
                    final UCache uCache = UCache.get();
                    final City selectedCity = uCache.getCity();
                    // All stored cities are deleted and then re-saved, so the table mirrors the
                    // latest server list instead of merging with older rows.
                    DataSupport.deleteAll(City.class);
                    for (int i = 0; i < cities.size(); i++) {
                        City city = cities.get(i);
                        // Null entries in the parsed list are skipped and never saved.
                        if (city == null) {
                            continue;
                        }
                        // Matching uses City.equals. The server's fresh copy of the chosen city
                        // replaces the cached one with its selected flag set, and that copy's
                        // resource and upload hosts reconfigure the HTTP base URLs.
                        if (selectedCity != null && selectedCity.equals(city)) {
                            city.setSelected(true);
                            uCache.setCity(city);
                            HttpUtils.initServerUrl(HostManager.get().getHost(), city.getResource(), city.getUpload());
                        }
                        // Every non-null city is saved whether it matched or not; isSaved only
                        // decides whether the log line is written.
                        city.save();
                        if (city.isSaved()) {
                            Log.e("CitySwitch", "城市列表保存成功");
                        }
                    }
                    // An empty list is reported as a failure with the city_not_data string, after
                    // the old rows have already been deleted.
                    if (cities.size() > 0) {
                        listener.onSuccess(cities);
                    } else {
                        listener.onFailure(context.getString(R.string.city_not_data));
                    }
                });
    }

    public void requestRegionAndSubwayData(Dialog progressDialog, final OnDataServiceListener<RegionAndSubwayData> listener) {
        HttpUtils.with(context).progress(progressDialog)
                .api("Api/Settings/Region")
                .get(httpResponse -> {
                    if (!httpResponse.isSuccess() && listener != null) {
                        listener.onFailure(httpResponse.errorMessage());
                        return;
                    }
                    if (!isSuceess(httpResponse.body())) {
                        listener.onFailure(getErrMsg(httpResponse.body()));
                        return;
                    }
                    try {
                        JSONObject dataJson = JSONHelper.getJSONObject(httpResponse.body(), "Data");
                        JSONObject regionJson = JSONHelper.getJSONObject(dataJson, "Region");
                        JSONObject subwayJson = JSONHelper.getJSONObject(dataJson, "Subway");

                        // Both the region list and the subway list come from a Section array one
                        // level below their own objects under Data.
                        JSONArray regionArray = JSONHelper.getJSONArray(regionJson, "Section");
                        JSONArray subwayArray = JSONHelper.getJSONArray(subwayJson, "Section");

                        List<RegionData> regionDataList = JSON.parseArray(regionArray.toString(), RegionData.class);
                        List<RegionSectionData> regionSectionDataList = new ArrayList<>();
                        // Old rows are deleted only after the region array has parsed, so a parse
                        // failure above leaves the previous region data in place.
                        DataSupport.deleteAll(RegionData.class);
                        DataSupport.deleteAll(RegionSectionData.class);
                        for (int i = 0; i < regionDataList.size(); i++) {
                            // Each region's child sections are gathered into one flat list and
                            // saved only after every parent row.
                            regionSectionDataList.addAll(regionDataList.get(i).getSection());
                            RegionData regionData = regionDataList.get(i);
                            // Id is read from the raw JSON object at the same index and stored
                            // through setRegionId, which relies on parseArray keeping the array's
                            // order and count.
                            JSONObject currentJSON = (JSONObject)regionArray.get(i);
                            regionData.setRegionId(currentJSON.getInt("Id"));
                            regionData.save();
                        }
                        for (int i = 0; i < regionSectionDataList.size(); i++) {
                            RegionSectionData section = regionSectionDataList.get(i);
                            section.save();
                        }

                        // The subway block repeats the region steps with SubwayData and
                        // SubwaySectionData, using setSubwayId for the raw Id.
                        List<SubwayData> subwayDataList = JSON.parseArray(subwayArray.toString(), SubwayData.class);
                        List<SubwaySectionData> subwaySectionDataList = new ArrayList<>();
                        DataSupport.deleteAll(SubwayData.class);
                        DataSupport.deleteAll(SubwaySectionData.class);
                        for (int j = 0; j < subwayDataList.size(); j++) {
                            subwaySectionDataList.addAll(subwayDataList.get(j).getSection());
                            SubwayData subwayData = subwayDataList.get(j);
                            JSONObject currentJSON = (JSONObject)subwayArray.get(j);
                            subwayData.setSubwayId(currentJSON.getInt("Id"));
                            subwayData.save();
                        }
                        for (int j = 0; j < subwaySectionDataList.size(); j++) {
                            SubwaySectionData section = subwaySectionDataList.get(j);
                            section.save();
                        }

                        // Success passes null; the result exists only in the tables just written.
                        listener.onSuccess(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Region", "保存城区数据出错" + e.getMessage());
                        if (listener != null) {
                            listener.onFailure("保存城区数据出错");
                        }
                    }
                });
    }
}
