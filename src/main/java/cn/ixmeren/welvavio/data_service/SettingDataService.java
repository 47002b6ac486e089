/*
 * Fetches the region settings from the server and turns the subway section of the reply into a
 * list of Metro lines, each holding its MetroStation entries. The list is then stored in the
 * shared UCache. Nothing is returned to the caller, so other code reads the lines from the cache
 * once the request has finished.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.cache.UCache;
import cn.ixmeren.welvavio.models.Metro;
import cn.ixmeren.welvavio.models.MetroStation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingDataService extends DataService<SettingDataService> {
    public SettingDataService(Context context) {
        super(context);
    }

    /**
     * 加载地铁数据
     */
    public void loadMetro(String region, boolean showPress){
        // The request is asynchronous, so the cache is filled only some time after this method
        // returns. Callers must not expect UCache to hold the lines yet.
        HttpUtils.with(context)
                .api("Api/Settings/Region")
                .get(response -> {
                    String errMsg = super.getErrMsg(response);

                    // Any non-null error message from the base class skips parsing entirely, and
                    // whatever lines UCache held before are left untouched.
                    if (errMsg == null) {
                        JSONObject data = JSONHelper.getJSONObject((JSONObject) response.body(), "Data");
                        JSONObject metos = JSONHelper.getJSONObject(data, "Subway");
                        List<Metro> metroList = new ArrayList<>();

                        // The reply nests two levels of arrays, both keyed "Section".
                        // Data.Subway.Section lists the lines, and each line's own Section lists
                        // its stations with Name, Latitude and Longitude.
                        JSONArray metoArray = JSONHelper.getJSONArray(metos, "Section");

                        int length = metoArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = metoArray.optJSONObject(i);

                            Metro metro = new Metro();
                            metro.setName(JSONHelper.getString(jsonObject, "Name"));

                            List<MetroStation> stations = new ArrayList<MetroStation>();

                            JSONArray jsonArray1 = JSONHelper.getJSONArray(jsonObject, "Section");

                            int length_1 = jsonArray1.length();
                            for (int j = 0; j < length_1; j++) {
                                JSONObject jsonObject_1 = jsonArray1.optJSONObject(j);
                                MetroStation station = new MetroStation();
                                station.setName(JSONHelper.getString(jsonObject_1, "Name"));
                                station.setLatitude(JSONHelper.getDouble(jsonObject_1, "Latitude"));
                                station.setLongitude(JSONHelper.getDouble(jsonObject_1, "Longitude"));

                                stations.add(station);
                            }

                            metro.setStations(stations);

                            metroList.add(metro);
                        }

                        // The list is built completely before it is handed to the cache, so the
                        // cache is given a finished set of lines in a single call.
                        UCache.get().setMetros(metroList);

                    }
                });
    }
}
