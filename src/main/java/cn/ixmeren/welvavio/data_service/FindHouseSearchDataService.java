/*
 * Searches four local LitePal tables for rows whose Name contains the typed key and turns the hits
 * into one flat list of label/name maps for the listener. The four queries run on the calling
 * thread before anything is scheduled. Only the conversion into maps runs on a new thread, and the
 * result is delivered on the Android main thread. Results keep table order: regions, then
 * sections, then subways, then subway sections.
 */
package cn.ixmeren.welvavio.data_service;

import android.content.Context;

import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.RegionData;
import cn.ixmeren.welvavio.models.RegionSectionData;
import cn.ixmeren.welvavio.models.SubwayData;
import cn.ixmeren.welvavio.models.SubwaySectionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindHouseSearchDataService extends DataService {

    public FindHouseSearchDataService(Context context) {
        super(context);
    }

    public void getData(String key, final OnDataServiceListener<ArrayList<HashMap<String, String>>> listener) {
        // The key is wrapped in % on both sides, so this is a substring match: key "东" matches any
        // name containing it. An empty key gives "%%", which matches every row, and a null key
        // becomes the literal text "%null%" through string concatenation.
        final List<RegionData> regions = DataSupport.where("Name like ?", "%" + key + "%").find(RegionData.class);
        final List<RegionSectionData> sections = DataSupport.where("Name like ?", "%" + key + "%").find(RegionSectionData.class);
        final List<SubwayData> subways = DataSupport.where("Name like ?", "%" + key + "%").find(SubwayData.class);
        final List<SubwaySectionData> subwaySections = DataSupport.where("Name like ?", "%" + key + "%").find(SubwaySectionData.class);

        // The emitter sends exactly one list and then completes, so the listener gets a single
        // onSuccess call per search, even when all four lists are empty.
        Observable.<ArrayList<HashMap<String, String>>>create(subscriber -> {
            final ArrayList<HashMap<String, String>> allData = new ArrayList<>();
            try {
                for (RegionData d : regions) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("label", "城区");
                    map.put("name", d.getName());
                    allData.add(map);
                }
                for (RegionSectionData d : sections) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("label", "商圈");
                    map.put("name", d.getName());
                    allData.add(map);
                }
                for (SubwayData d : subways) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("name", d.getName());
                    // Subway lines and subway sections share the label "地铁", so a consumer cannot
                    // tell those two kinds apart by label alone.
                    map.put("label", "地铁");
                    allData.add(map);
                }
                for (SubwaySectionData d : subwaySections) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("name", d.getName());
                    map.put("label", "地铁");
                    allData.add(map);
                }
                subscriber.onNext(allData);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<HashMap<String, String>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Only the message reaches the listener, and a Throwable's getMessage can be null.
                listener.onFailure(e.getMessage());
            }

            @Override
            public void onNext(ArrayList<HashMap<String, String>> maps) {
                // This runs on the main thread because of observeOn, so the listener can touch
                // views directly.
                listener.onSuccess(maps);
            }
        });
    }
}
