/*
 * Supplies the option lists behind the house-search filter menus: regions and their sections,
 * subway lines and stations, price bands, area bands, house types, orientations, tags and several
 * fixed choices. Three request methods fetch label lists from the new, sell and rent endpoints and
 * cache them in LitePal tables, stamping each row with type 1, 2 or 3. The price getters and the
 * "more" panel builders later read those rows by the same type, and use built-in lists when a
 * table holds none for that type, so a request method must succeed before server labels appear.
 * Region and subway trees are read from their own tables on an IO thread and delivered on the main
 * thread. Every other getter answers synchronously on the calling thread through the listener's
 * onSuccess.
 */
package cn.ixmeren.welvavio.data_service;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import cn.ixmeren.common.JSONHelper;
import cn.ixmeren.common.network.HttpUtils;
import cn.ixmeren.common.network.UResponse;
import cn.ixmeren.common.widget.filter.ISimpleFilter;
import cn.ixmeren.common.widget.filter.SimpleFilter;
import cn.ixmeren.welvavio.base.DataService;
import cn.ixmeren.welvavio.models.DecorationLabelListData;
import cn.ixmeren.welvavio.models.HouseTypeFilter;
import cn.ixmeren.welvavio.models.HouseTypeLabelListData;
import cn.ixmeren.welvavio.models.MoreFilter;
import cn.ixmeren.welvavio.models.MoreFilterGroup;
import cn.ixmeren.welvavio.models.NewFilterData;
import cn.ixmeren.welvavio.models.OrientationsLabelListData;
import cn.ixmeren.welvavio.models.PriceFilter;
import cn.ixmeren.welvavio.models.PriceLabelListData;
import cn.ixmeren.welvavio.models.RegionData;
import cn.ixmeren.welvavio.models.RegionSectionData;
import cn.ixmeren.welvavio.models.RentFilterData;
import cn.ixmeren.welvavio.models.SizeLabelListData;
import cn.ixmeren.welvavio.models.SubwayData;
import cn.ixmeren.welvavio.models.SubwaySectionData;
import cn.ixmeren.welvavio.models.TagsLabelListData;
import cn.ixmeren.welvavio.models.UsedFilterData;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The type code 1, 2 or 3 links each request method to the getters that read its cached rows: 1 is
 * written by the NewHouse request, 2 by the SellHouse request and 3 by the RentHouse request. The
 * `context` used for HTTP calls is the one passed to the constructor and kept by the base class.
 */
public class FilterDataService extends DataService<FilterDataService> {

    /**
     * The context is handed to the base class, and the request methods later pass it to
     * HttpUtils.with.
     */
    public FilterDataService(Context context) {
        super(context);
    }

    /**
     * Overload that always attaches section children under each region entry.
     */
    public void getRegion(@NonNull OnDataServiceListener<List<ISimpleFilter>> listener) {
        getRegion(true, listener);
    }

    /**
     * Builds a flat region list: one leading '不限' entry, then one entry per stored region, each
     * optionally carrying its sections as children. Example: regions A and B, where A has sections
     * X and Y and B has none, give [不限, A(不限, X, Y), B()] when isHasSubChild is true; B still gets
     * a child list, but it is empty. When isHasSubChild is false, region entries get no child list
     * and no marker parent at all.
     */
    public void getRegion(boolean isHasSubChild, @NonNull OnDataServiceListener<List<ISimpleFilter>> listener) {
        // The query and tree building sit inside the OnSubscribe body so that
        // subscribeOn(Schedulers.io()) keeps the database read off the main thread; observeOn then
        // moves delivery back to it.
        Observable.create((Observable.OnSubscribe<List<ISimpleFilter>>) (subscriber) -> {
            // Every region row is read; entries appear in the order this query returns them.
            List<RegionData> regionDataList = DataSupport.findAll(RegionData.class);
            List<ISimpleFilter> filters = new ArrayList<>();
            // With no regions stored, a single '不限' entry is emitted and the stream completes; the
            // return skips the loop, so no second '不限' entry can be added below.
            if (regionDataList.isEmpty()) {
                filters.add(new SimpleFilter("不限", false, "区域"));
                subscriber.onNext(filters);
                subscriber.onCompleted();
                return;
            }

            int count = regionDataList.size();

            //遍历区域数据库数据
            for (int i = 0; i < count; i++) {
                // Adding '不限' on the first iteration puts it ahead of all region entries, and only
                // once, since index 0 is visited once; this is reached only when at least one
                // region exists.
                if (i == 0) {
                    filters.add(new SimpleFilter("不限", false, "区域"));
                }

                // Region entries carry the tag '区域' while their children carry '片区', so the third
                // argument tells the two levels apart.
                SimpleFilter entity = new SimpleFilter(regionDataList.get(i).getName(), false, "区域");
                filters.add(entity);

                if (isHasSubChild) {
                    List<ISimpleFilter> childFilters = new ArrayList<>();
                    // Sections are matched by the region's numeric id turned into a string,
                    // compared against the ParentId column of the section table.
                    String[] sections = getSectionSource(String.valueOf(regionDataList.get(i).getRegionId()));
                    // The child list is attached before it is filled; it is the same list object,
                    // so the section entries added below appear under the region without a second
                    // setChilds call.
                    entity.setChilds(childFilters);
                    // 设置一个标记值
                    entity.setParent(new SimpleFilter("test", false, "区域"));
                    // Each section becomes a '片区' entry parented to its real region entry, while
                    // the region entry itself points at the marker filter named 'test'; walking up
                    // from a section therefore reaches the region, and walking up from a region
                    // reaches the marker.
                    for (int j = 0; j < sections.length; j++) {
                        SimpleFilter subEntity = new SimpleFilter(sections[j], false, "片区");
                        subEntity.setParent(entity);
                        childFilters.add(subEntity);
                    }
                }
            }
            // The whole list is emitted once, followed by completion, so the subscriber's onNext
            // runs exactly once per successful call.
            subscriber.onNext(filters);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ISimpleFilter>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // An error signalled by the pipeline reaches the listener only as its message
                    // text, which Throwable allows to be null.
                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure(e.getMessage());
                    }

                    // Runs on the main thread because of observeOn, so the listener may update
                    // views directly.
                    @Override
                    public void onNext(List<ISimpleFilter> iSimpleFilters) {
                        listener.onSuccess(iSimpleFilters);
                    }
                });
    }

    /**
     * Returns the section names under one region, prefixed with '不限' whenever at least one section
     * row exists, with duplicate names dropped while the first-seen order is kept. Example: rows
     * named X, Y, X give [不限, X, Y]; no rows give an empty array, so the region gets an empty
     * child list. The contains check is a linear scan, so cost grows with the square of the
     * section count.
     */
    private String[] getSectionSource(String regionId) {
        // The region id is bound as a query argument for the ParentId placeholder rather than
        // concatenated into the condition.
        List<RegionSectionData> regionSectionDataList = DataSupport.where("ParentId=?",regionId).find(RegionSectionData.class);
        List<String> sections = new ArrayList<>();
        if (!regionSectionDataList.isEmpty()) {
            // The prefix is added only for a non-empty result, so a region without sections never
            // gets a lone '不限' child.
            sections.add("不限");
        }
        for (int i = 0; i < regionSectionDataList.size(); i++) {
            RegionSectionData sectionData = regionSectionDataList.get(i);
            // A section whose name is '不限' is also skipped here, since the prefix already holds
            // that name.
            if (!sections.contains(sectionData.getName())) {
                sections.add(sectionData.getName());
            }
        }
        return sections.toArray(new String[sections.size()]);
    }

    /**
     * 地铁线路下的站点
     */
    private String[] getSubwaySectionData(String subwayRegionId) {
        // Applies the same rules as getSectionSource to the stations of one subway line: '不限'
        // first when any station row exists, duplicate names removed in first-seen order, an empty
        // array when the line has none. Example: stations P, Q, P give [不限, P, Q].
        List<SubwaySectionData> subwaySectionDataList = DataSupport.where("ParentId=?", subwayRegionId).find(SubwaySectionData.class);
        List<String> sections = new ArrayList<>();
        if (!subwaySectionDataList.isEmpty()) {
            sections.add("不限");
        }
        for (int i = 0; i < subwaySectionDataList.size(); i++) {
            SubwaySectionData subwaySectionData = subwaySectionDataList.get(i);
            // Station names are compared by string equality, so two rows spelled the same collapse
            // into one entry even if they are distinct records.
            if (!sections.contains(subwaySectionData.getName())) {
                sections.add(subwaySectionData.getName());
            }
        }
        return sections.toArray(new String[sections.size()]);
    }

    /**
     * Fixed community price bands delivered synchronously; nothing is read from the database, so
     * server labels never change this list. The first entry has empty bounds, matching the '不限'
     * entry the cached price paths create, the second uses the six-argument constructor with its
     * extra flag, and the rest are consecutive bands from 100–150 up to 500–700, all with
     * PriceFilter type 1.
     */
    public void getCommunityPrice(OnDataServiceListener<List<PriceFilter>> listener) {
        List<PriceFilter> filters = new ArrayList<>();
        filters.add(new PriceFilter("", "", false, true, 1));
        filters.add(new PriceFilter("", "100", true, false, false, 1));
        filters.add(new PriceFilter("100", "150", false, false, 1));
        filters.add(new PriceFilter("150", "200", false, false, 1));
        filters.add(new PriceFilter("200", "300", false, false, 1));
        filters.add(new PriceFilter("300", "500", false, false, 1));
        filters.add(new PriceFilter("500", "700", false, false, 1));
        listener.onSuccess(filters);
    }

    /**
     * Price options for new houses: rows cached under type 1 by requestNewFilterData when any
     * exist, otherwise the built-in bands. The query runs on the calling thread, and onSuccess is
     * called before this method returns.
     */
    public void getHouseNewPrice(OnDataServiceListener<List<PriceFilter>> listener) {

        List<PriceFilter> filters = new ArrayList<>();
        List<PriceLabelListData> priceData = DataSupport.where("type = ?", "1").find(PriceLabelListData.class);
        // The built-in list is identical, entry for entry, to getCommunityPrice and is used until
        // a successful new-house request has stored price labels.
        if (priceData == null || priceData.isEmpty()) {
            filters.add(new PriceFilter("", "", false, true, 1));
            filters.add(new PriceFilter("", "100", true, false, false, 1));
            filters.add(new PriceFilter("100", "150", false, false, 1));
            filters.add(new PriceFilter("150", "200", false, false, 1));
            filters.add(new PriceFilter("200", "300", false, false, 1));
            filters.add(new PriceFilter("300", "500", false, false, 1));
            filters.add(new PriceFilter("500", "700", false, false, 1));
        } else {
            // In the cached branch the leading entry gets the explicit label '不限' and empty
            // bounds, followed by one entry per row in query order.
            filters.add(new PriceFilter("", "", false, true, 1, "不限"));
            for (int i = 0; i < priceData.size(); i++) {
                PriceLabelListData priceLabelListData = priceData.get(i);

                // Each row's min, max and label are copied onto a fresh PriceFilter of type 1 with
                // both boolean flags false, so no cached band starts selected.
                PriceFilter priceFilter = new PriceFilter();
                priceFilter.setType(1);
                priceFilter.setSelected(false);
                priceFilter.setHigher(false);
                priceFilter.setMaxPrice(priceLabelListData.getValueMax());
                priceFilter.setMinPrice(priceLabelListData.getValueMin());
                priceFilter.setLabel(priceLabelListData.getLabel());
                filters.add(priceFilter);
            }

        }
        listener.onSuccess(filters);
    }

    /**
     * Rent price options from rows cached under database type 3 by requestRentFilterData. Unlike
     * the new and used lists, every PriceFilter here carries type 2, and the built-in bands (up to
     * 2000, then 2000–2500 through 4000–5000) use the longer constructor that adds the unit string
     * '元'.
     */
    public void getHouseRentPrice(OnDataServiceListener<List<PriceFilter>> listener) {

        List<PriceFilter> filters = new ArrayList<>();
        List<PriceLabelListData> priceData = DataSupport.where("type = ?", "3").find(PriceLabelListData.class);
        if (priceData == null || priceData.isEmpty()) {
            // The built-in first entry keeps empty bounds and type 2 like the cached path, but
            // gets no '不限' label here.
            filters.add(new PriceFilter("", "", false, true, 2));
            filters.add(new PriceFilter("", "2000", true, false, "元", "", false, 2));
            filters.add(new PriceFilter("2000", "2500", false, false, "元", "", false, 2));
            filters.add(new PriceFilter("2500", "3000", false, false, "元", "", false, 2));
            filters.add(new PriceFilter("3000", "4000", false, false, "元", "", false, 2));
            filters.add(new PriceFilter("4000", "5000", false, false, "元", "", false, 2));
        } else {
            filters.add(new PriceFilter("", "", false, true, 2, "不限"));
            for (int i = 0; i < priceData.size(); i++) {
                PriceLabelListData priceLabelListData = priceData.get(i);

                PriceFilter priceFilter = new PriceFilter();
                // Type 2 here is the PriceFilter's own type, not the database type 3 used in the
                // query above; the two numbering schemes must not be mixed when adding categories.
                priceFilter.setType(2);
                priceFilter.setSelected(false);
                priceFilter.setHigher(false);
                priceFilter.setMaxPrice(priceLabelListData.getValueMax());
                priceFilter.setMinPrice(priceLabelListData.getValueMin());
                priceFilter.setLabel(priceLabelListData.getLabel());
                filters.add(priceFilter);
            }
        }
        listener.onSuccess(filters);
    }

    /**
     * Used-house prices: rows under database type 2, written by requestUsedFilterData, mapped to
     * PriceFilter type 1 exactly like new-house prices and with the same built-in bands when none
     * are cached.
     */
    public void getHouseUsedPrice(OnDataServiceListener<List<PriceFilter>> listener) {
        List<PriceFilter> filters = new ArrayList<>();
        List<PriceLabelListData> priceData = DataSupport.where("type = ?", "2").find(PriceLabelListData.class);
        if (priceData == null || priceData.isEmpty()) {
            filters.add(new PriceFilter("", "", false, true, 1));
            filters.add(new PriceFilter("", "100", true, false, false, 1));
            filters.add(new PriceFilter("100", "150", false, false, 1));
            filters.add(new PriceFilter("150", "200", false, false, 1));
            filters.add(new PriceFilter("200", "300", false, false, 1));
            filters.add(new PriceFilter("300", "500", false, false, 1));
            filters.add(new PriceFilter("500", "700", false, false, 1));
        } else {
            filters.add(new PriceFilter("", "", false, true, 1, "不限"));
            for (int i = 0; i < priceData.size(); i++) {
                PriceLabelListData priceLabelListData = priceData.get(i);

                PriceFilter priceFilter = new PriceFilter();
                // PriceFilter type 1 again, so used and new price entries are shaped alike even
                // though their rows come from different database types.
                priceFilter.setType(1);
                priceFilter.setSelected(false);
                priceFilter.setHigher(false);
                priceFilter.setMaxPrice(priceLabelListData.getValueMax());
                priceFilter.setMinPrice(priceLabelListData.getValueMin());
                priceFilter.setLabel(priceLabelListData.getLabel());
                filters.add(priceFilter);
            }
        }
        listener.onSuccess(filters);
    }

    /**
     * Fetches the new-house label lists from Api/NewHouse/LabelList, replaces the type 1 rows of
     * each cached label table that arrives in the response, then hands the whole Data object,
     * parsed as NewFilterData, to the listener. The progress dialog is passed to HttpUtils
     * alongside the request. This request alone caches decoration labels.
     */
    public void requestNewFilterData(Dialog progress, OnDataServiceListener<NewFilterData> listener) {
        HttpUtils.with(context)
                .progress(progress)
                .api("Api/NewHouse/LabelList")
                .get(result -> {
                    // Checks run in order: transport result, body-level status through isSuceess,
                    // then presence of the Data object; no table is modified until all three pass,
                    // so a failed request leaves earlier cached rows in place.
                    if (!result.isSuccess() && listener != null) {
                        listener.onFailure(result.errorMessage());
                        return;
                    }
                    // For a body that arrived but reports failure, the error text comes from
                    // getErrMsg on the body rather than from the transport result.
                    if (!isSuceess(result.body())) {
                        listener.onFailure(getErrMsg(result.body()));
                        return;
                    }

                    // Data holds all label arrays; the same object is parsed into NewFilterData at
                    // the end.
                    JSONObject data = JSONHelper.getJSONObject(result.body(), "Data");
                    if (null == data) {
                        listener.onFailure(getErrMsg(result.body()));
                        return;
                    }
                    // Each label table is handled on its own: when an array comes back null its
                    // table keeps its old rows, while an empty array clears the type 1 rows and
                    // makes the getters use their built-in lists.
                    JSONArray priceLabelList = JSONHelper.getJSONArray(data, "PriceLabelList");
                    JSONArray sizeLabelList = JSONHelper.getJSONArray(data, "SizeLabelList");
                    JSONArray orientationLabelList = JSONHelper.getJSONArray(data, "OrientationsLabelList");
                    JSONArray tagsLabelList = JSONHelper.getJSONArray(data, "TagsLabelList");
                    JSONArray houseTypeLabelList = JSONHelper.getJSONArray(data, "HouseTypeLabelList");
                    JSONArray decorationLabelList = JSONHelper.getJSONArray(data, "DecorationLabelList");
                    if (priceLabelList != null) {
                        // The array is re-serialized and parsed with fastjson into model objects
                        // only to read their fields; these parsed objects themselves are not
                        // saved.
                        List<PriceLabelListData> priceLabelListDatas = JSON.parseArray(priceLabelList.toString(), PriceLabelListData.class);
                        // Deleting before saving replaces the whole type 1 set, so repeating the
                        // request does not pile up duplicate rows; rows of types 2 and 3 stay
                        // untouched.
                        DataSupport.deleteAll(PriceLabelListData.class, "type = ?", "1");
                        for (int i = 0; i < priceLabelListDatas.size(); i++) {
                            // A fresh record per entry copies only label and bounds and stamps
                            // type 1, the key getHouseNewPrice queries on.
                            PriceLabelListData filterPriceLabelListData = new PriceLabelListData();
                            filterPriceLabelListData.setType(1);
                            filterPriceLabelListData.setLabel(priceLabelListDatas.get(i).getLabel());
                            filterPriceLabelListData.setValueMax(priceLabelListDatas.get(i).getValueMax());
                            filterPriceLabelListData.setValueMin(priceLabelListDatas.get(i).getValueMin());
                            filterPriceLabelListData.save();
                        }
                    }
                    // Area bands for new houses, read back under type 1 by getNewHouseFilter for
                    // its single-choice area group; they keep a min and max like prices.
                    if (sizeLabelList != null) {
                        List<SizeLabelListData> sizeLabelListDatas = JSON.parseArray(sizeLabelList.toString(), SizeLabelListData.class);
                        DataSupport.deleteAll(SizeLabelListData.class, "type = ?", "1");
                        for (int i = 0; i < sizeLabelListDatas.size(); i++) {
                            SizeLabelListData filterSizeLabelListData = new SizeLabelListData();
                            filterSizeLabelListData.setType(1);
                            filterSizeLabelListData.setLabel(sizeLabelListDatas.get(i).getLabel());
                            filterSizeLabelListData.setValueMax(sizeLabelListDatas.get(i).getValueMax());
                            filterSizeLabelListData.setValueMin(sizeLabelListDatas.get(i).getValueMin());
                            filterSizeLabelListData.save();
                        }
                    }
                    if (orientationLabelList != null) {
                        // Orientation, tag, house-type and decoration entries carry a single value
                        // instead of a min/max range.
                        List<OrientationsLabelListData> orientationsLabelListDatas = JSON.parseArray(orientationLabelList.toString(), OrientationsLabelListData.class);
                        DataSupport.deleteAll(OrientationsLabelListData.class, "type = ?", "1");
                        for (int i = 0; i < orientationsLabelListDatas.size(); i++) {
                            OrientationsLabelListData filterOrientationsLabelListData = new OrientationsLabelListData();
                            filterOrientationsLabelListData.setType(1);
                            filterOrientationsLabelListData.setLabel(orientationsLabelListDatas.get(i).getLabel());
                            filterOrientationsLabelListData.setValue(orientationsLabelListDatas.get(i).getValue());
                            filterOrientationsLabelListData.save();
                        }
                    }
                    if (tagsLabelList != null) {
                        List<TagsLabelListData> tagsLabelListDatas = JSON.parseArray(tagsLabelList.toString(), TagsLabelListData.class);
                        DataSupport.deleteAll(TagsLabelListData.class, "type = ?", "1");
                        for (int i = 0; i < tagsLabelListDatas.size(); i++) {
                            TagsLabelListData filterTagsLabelListData = new TagsLabelListData();
                            filterTagsLabelListData.setType(1);
                            filterTagsLabelListData.setLabel(tagsLabelListDatas.get(i).getLabel());
                            filterTagsLabelListData.setValue(tagsLabelListDatas.get(i).getValue());
                            filterTagsLabelListData.save();
                        }
                    }
                    // House-type rows stored here feed the multi-choice '类型' group in
                    // getNewHouseFilter.
                    if (houseTypeLabelList != null) {
                        List<HouseTypeLabelListData> houseTypeLabelListDatas = JSON.parseArray(houseTypeLabelList.toString(), HouseTypeLabelListData.class);
                        DataSupport.deleteAll(HouseTypeLabelListData.class, "type = ?", "1");
                        for (int i = 0; i < houseTypeLabelListDatas.size(); i++) {
                            HouseTypeLabelListData filterHouseTypeLabelListData = new HouseTypeLabelListData();
                            filterHouseTypeLabelListData.setType(1);
                            filterHouseTypeLabelListData.setLabel(houseTypeLabelListDatas.get(i).getLabel());
                            filterHouseTypeLabelListData.setValue(houseTypeLabelListDatas.get(i).getValue());
                            filterHouseTypeLabelListData.save();
                        }
                    }
                    if (decorationLabelList != null) {
                        // Decoration labels are the sixth array, cached only by this request; the
                        // sell and rent requests handle five arrays.
                        List<DecorationLabelListData> decorationLabelListDatas = JSON.parseArray(decorationLabelList.toString(), DecorationLabelListData.class);

                        DataSupport.deleteAll(DecorationLabelListData.class, "type = ?", "1");
                        for (int i = 0; i < decorationLabelListDatas.size(); i++) {
                            DecorationLabelListData entity = new DecorationLabelListData();
                            entity.setType(1);
                            entity.setLabel(decorationLabelListDatas.get(i).getLabel());
                            entity.setValue(decorationLabelListDatas.get(i).getValue());
                            entity.save();
                        }
                    }
                    // The complete Data object is parsed into NewFilterData, so the listener
                    // receives the server's lists directly, independent of which tables were
                    // updated above.
                    NewFilterData newFilterData = JSON.parseObject(data.toString(), NewFilterData.class);
                    listener.onSuccess(newFilterData);
                });
    }

    /**
     * Same flow as requestNewFilterData against Api/SellHouse/LabelList, writing under type 2 the
     * rows that getHouseUsedPrice and getUsedHouseFilter read. Five label arrays are handled here,
     * without a decoration list.
     */
    public void requestUsedFilterData(Dialog progress, OnDataServiceListener<UsedFilterData> dataServiceListener) {
        HttpUtils.with(context)
                .progress(progress)
                .api("Api/SellHouse/LabelList")
                .get(result -> {
                    // A transport failure reports result.errorMessage(); a failure reported in the
                    // body and a missing Data object both report getErrMsg of the body.
                    if (!result.isSuccess() && dataServiceListener != null) {
                        dataServiceListener.onFailure(result.errorMessage());
                        return;
                    }
                    if (!isSuceess(result.body())) {
                        dataServiceListener.onFailure(getErrMsg(result.body()));
                        return;
                    }

                    JSONObject data = JSONHelper.getJSONObject(result.body(), "Data");
                    if (null == data) {
                        dataServiceListener.onFailure(getErrMsg(result.body()));
                        return;
                    }
                    // The same five keys as the new-house response; each array that arrives
                    // replaces only its type 2 rows.
                    JSONArray priceLabelList = JSONHelper.getJSONArray(data, "PriceLabelList");
                    JSONArray sizeLabelList = JSONHelper.getJSONArray(data, "SizeLabelList");
                    JSONArray orientationLabelList = JSONHelper.getJSONArray(data, "OrientationsLabelList");
                    JSONArray tagsLabelList = JSONHelper.getJSONArray(data, "TagsLabelList");
                    JSONArray houseTypeLabelList = JSONHelper.getJSONArray(data, "HouseTypeLabelList");
                    if (priceLabelList != null) {
                        List<PriceLabelListData> priceLabelListDatas = JSON.parseArray(priceLabelList.toString(), PriceLabelListData.class);
                        // Type 2 scopes the delete to used-house price rows, leaving the new-house
                        // (1) and rent (3) sets intact.
                        DataSupport.deleteAll(PriceLabelListData.class, "type = ?", "2");
                        for (int i = 0; i < priceLabelListDatas.size(); i++) {
                            PriceLabelListData filterPriceLabelListData = new PriceLabelListData();
                            filterPriceLabelListData.setType(2);
                            filterPriceLabelListData.setLabel(priceLabelListDatas.get(i).getLabel());
                            filterPriceLabelListData.setValueMax(priceLabelListDatas.get(i).getValueMax());
                            filterPriceLabelListData.setValueMin(priceLabelListDatas.get(i).getValueMin());
                            filterPriceLabelListData.save();
                        }
                    }
                    if (sizeLabelList != null) {
                        List<SizeLabelListData> sizeLabelListDatas = JSON.parseArray(sizeLabelList.toString(), SizeLabelListData.class);
                        DataSupport.deleteAll(SizeLabelListData.class, "type = ?", "2");
                        for (int i = 0; i < sizeLabelListDatas.size(); i++) {
                            SizeLabelListData filterSizeLabelListData = new SizeLabelListData();
                            filterSizeLabelListData.setType(2);
                            filterSizeLabelListData.setLabel(sizeLabelListDatas.get(i).getLabel());
                            filterSizeLabelListData.setValueMax(sizeLabelListDatas.get(i).getValueMax());
                            filterSizeLabelListData.setValueMin(sizeLabelListDatas.get(i).getValueMin());
                            filterSizeLabelListData.save();
                        }
                    }
                    // House types are handled before orientations here, an order with no effect on
                    // the result because each array writes only its own table.
                    if (houseTypeLabelList != null) {
                        List<HouseTypeLabelListData> houseTypeLabelListDatas = JSON.parseArray(houseTypeLabelList.toString(), HouseTypeLabelListData.class);
                        DataSupport.deleteAll(HouseTypeLabelListData.class, "type = ?", "2");
                        for (int i = 0; i < houseTypeLabelListDatas.size(); i++) {
                            HouseTypeLabelListData filterHouseTypeLabelListData = new HouseTypeLabelListData();
                            filterHouseTypeLabelListData.setType(2);
                            filterHouseTypeLabelListData.setLabel(houseTypeLabelListDatas.get(i).getLabel());
                            filterHouseTypeLabelListData.setValue(houseTypeLabelListDatas.get(i).getValue());
                            filterHouseTypeLabelListData.save();
                        }
                    }
                    if (orientationLabelList != null) {
                        List<OrientationsLabelListData> orientationsLabelListDatas = JSON.parseArray(orientationLabelList.toString(), OrientationsLabelListData.class);
                        DataSupport.deleteAll(OrientationsLabelListData.class, "type = ?", "2");
                        for (int i = 0; i < orientationsLabelListDatas.size(); i++) {
                            OrientationsLabelListData filterOrientationsLabelListData = new OrientationsLabelListData();
                            filterOrientationsLabelListData.setType(2);
                            filterOrientationsLabelListData.setLabel(orientationsLabelListDatas.get(i).getLabel());
                            filterOrientationsLabelListData.setValue(orientationsLabelListDatas.get(i).getValue());
                            filterOrientationsLabelListData.save();
                        }
                    }
                    if (tagsLabelList != null) {
                        List<TagsLabelListData> tagsLabelListDatas = JSON.parseArray(tagsLabelList.toString(), TagsLabelListData.class);
                        DataSupport.deleteAll(TagsLabelListData.class, "type = ?", "2");
                        for (int i = 0; i < tagsLabelListDatas.size(); i++) {
                            TagsLabelListData filterTagsLabelListData = new TagsLabelListData();
                            filterTagsLabelListData.setType(2);
                            filterTagsLabelListData.setLabel(tagsLabelListDatas.get(i).getLabel());
                            filterTagsLabelListData.setValue(tagsLabelListDatas.get(i).getValue());
                            filterTagsLabelListData.save();
                        }
                    }
                    // The listener gets UsedFilterData parsed from the same Data object.
                    UsedFilterData usedFilterData = JSON.parseObject(data.toString(), UsedFilterData.class);
                    dataServiceListener.onSuccess(usedFilterData);
                });
    }

    /**
     * Rent counterpart against Api/RentHouse/LabelList, writing type 3 rows for getHouseRentPrice
     * and getRentHouseFilter; the checks, the delete-then-save steps and the five arrays match
     * requestUsedFilterData.
     */
    public void requestRentFilterData(Dialog progress, OnDataServiceListener<RentFilterData> dataServiceListener) {
        HttpUtils.with(context)
                .progress(progress)
                .api("Api/RentHouse/LabelList")
                .get(result -> {
                    if (!result.isSuccess() && dataServiceListener != null) {
                        dataServiceListener.onFailure(result.errorMessage());
                        return;
                    }
                    if (!isSuceess(result.body())) {
                        dataServiceListener.onFailure(getErrMsg(result.body()));
                        return;
                    }

                    JSONObject data = JSONHelper.getJSONObject(result.body(), "Data");
                    if (null == data) {
                        dataServiceListener.onFailure(getErrMsg(result.body()));
                        return;
                    }
                    JSONArray priceLabelList = JSONHelper.getJSONArray(data, "PriceLabelList");
                    JSONArray sizeLabelList = JSONHelper.getJSONArray(data, "SizeLabelList");
                    JSONArray orientationLabelList = JSONHelper.getJSONArray(data, "OrientationsLabelList");
                    JSONArray tagsLabelList = JSONHelper.getJSONArray(data, "TagsLabelList");
                    JSONArray houseTypeLabelList = JSONHelper.getJSONArray(data, "HouseTypeLabelList");
                    if (priceLabelList != null) {
                        List<PriceLabelListData> priceLabelListDatas = JSON.parseArray(priceLabelList.toString(), PriceLabelListData.class);

                        // Only type 3 price rows are replaced; getHouseRentPrice reads them and
                        // turns them into PriceFilter type 2 entries.
                        DataSupport.deleteAll(PriceLabelListData.class, "type = ?", "3");
                        for (int i = 0; i < priceLabelListDatas.size(); i++) {
                            PriceLabelListData filterPriceLabelListData = new PriceLabelListData();
                            filterPriceLabelListData.setType(3);
                            filterPriceLabelListData.setLabel(priceLabelListDatas.get(i).getLabel());
                            filterPriceLabelListData.setValueMax(priceLabelListDatas.get(i).getValueMax());
                            filterPriceLabelListData.setValueMin(priceLabelListDatas.get(i).getValueMin());
                            filterPriceLabelListData.save();
                        }
                    }
                    if (sizeLabelList != null) {
                        List<SizeLabelListData> sizeLabelListDatas = JSON.parseArray(sizeLabelList.toString(), SizeLabelListData.class);

                        // Type 3 size rows feed the area group of getRentHouseFilter.
                        DataSupport.deleteAll(SizeLabelListData.class, "type = ?", "3");
                        for (int i = 0; i < sizeLabelListDatas.size(); i++) {
                            SizeLabelListData filterSizeLabelListData = new SizeLabelListData();
                            filterSizeLabelListData.setType(3);
                            filterSizeLabelListData.setLabel(sizeLabelListDatas.get(i).getLabel());
                            filterSizeLabelListData.setValueMax(sizeLabelListDatas.get(i).getValueMax());
                            filterSizeLabelListData.setValueMin(sizeLabelListDatas.get(i).getValueMin());
                            filterSizeLabelListData.save();
                        }
                    }
                    if (houseTypeLabelList != null) {
                        List<HouseTypeLabelListData> houseTypeLabelListDatas = JSON.parseArray(houseTypeLabelList.toString(), HouseTypeLabelListData.class);

                        DataSupport.deleteAll(HouseTypeLabelListData.class, "type = ?", "3");
                        for (int i = 0; i < houseTypeLabelListDatas.size(); i++) {
                            HouseTypeLabelListData filterHouseTypeLabelListData = new HouseTypeLabelListData();
                            filterHouseTypeLabelListData.setType(3);
                            filterHouseTypeLabelListData.setLabel(houseTypeLabelListDatas.get(i).getLabel());
                            filterHouseTypeLabelListData.setValue(houseTypeLabelListDatas.get(i).getValue());
                            filterHouseTypeLabelListData.save();
                        }
                    }
                    if (orientationLabelList != null) {
                        List<OrientationsLabelListData> orientationsLabelListDatas = JSON.parseArray(orientationLabelList.toString(), OrientationsLabelListData.class);

                        DataSupport.deleteAll(OrientationsLabelListData.class, "type = ?", "3");
                        for (int i = 0; i < orientationsLabelListDatas.size(); i++) {
                            OrientationsLabelListData filterOrientationsLabelListData = new OrientationsLabelListData();
                            filterOrientationsLabelListData.setType(3);
                            filterOrientationsLabelListData.setLabel(orientationsLabelListDatas.get(i).getLabel());
                            filterOrientationsLabelListData.setValue(orientationsLabelListDatas.get(i).getValue());
                            filterOrientationsLabelListData.save();
                        }
                    }
                    if (tagsLabelList != null) {
                        List<TagsLabelListData> tagsLabelListDatas = JSON.parseArray(tagsLabelList.toString(), TagsLabelListData.class);

                        DataSupport.deleteAll(TagsLabelListData.class, "type = ?", "3");
                        for (int i = 0; i < tagsLabelListDatas.size(); i++) {
                            TagsLabelListData filterTagsLabelListData = new TagsLabelListData();
                            filterTagsLabelListData.setType(3);
                            filterTagsLabelListData.setLabel(tagsLabelListDatas.get(i).getLabel());
                            filterTagsLabelListData.setValue(tagsLabelListDatas.get(i).getValue());
                            filterTagsLabelListData.save();
                        }
                    }

                    // The listener gets RentFilterData parsed from the whole Data object after all
                    // present arrays have been cached.
                    RentFilterData rentFilterData = JSON.parseObject(data.toString(), RentFilterData.class);

                    dataServiceListener.onSuccess(rentFilterData);
                });
    }

    /**
     * Fixed community building types with '不限' first; each entry is a bare SimpleFilter holding
     * only a name, with no tag or children.
     */
    public void getCommunityType(OnDataServiceListener<List<ISimpleFilter>> listener) {
        String[] source = {"不限", "板楼", "塔楼", "板塔结合", "其他"};
        List<ISimpleFilter> filterEntities = new ArrayList<>();
        for (String s : source) {
            SimpleFilter filterEntity = new SimpleFilter();
            filterEntity.setName(s);
            filterEntities.add(filterEntity);
        }
        listener.onSuccess(filterEntities);
    }

    /**
     * Fixed building-age bands built the same way as getCommunityType: five name-only entries
     * starting with '不限'.
     */
    public void getBuildAge(OnDataServiceListener<List<ISimpleFilter>> listener) {
        String[] source = {"不限", "5年以内", "5-10年", "10-20年", "20年以上"};
        List<ISimpleFilter> filterEntities = new ArrayList<>();
        for (String s : source) {
            SimpleFilter filterEntity = new SimpleFilter();
            filterEntity.setName(s);
            filterEntities.add(filterEntity);
        }
        listener.onSuccess(filterEntities);
    }

    /**
     * Builds the "more" panel for new houses as four groups in order: area (single choice, from
     * type 1 size rows or defaults), type (multi-choice, from type 1 house-type rows or defaults),
     * opening time and sale status (multi-choice, fixed). Every group is laid out in 4 columns,
     * and none of them gets a '不限' entry.
     */
    public void getNewHouseFilter(OnDataServiceListener<List<MoreFilterGroup>> listener) {
        List<MoreFilterGroup> groups = new ArrayList<>();
        MoreFilterGroup groupEntity;
        List<MoreFilter> filterArrayList;

        // 建面单选
        groupEntity = new MoreFilterGroup();
        // groupEntity and filterArrayList are reassigned for each group; every group gets new
        // objects, so later steps never alter a group already added.
        groupEntity.setColumn(4);
        groupEntity.setMulti(false);
        groupEntity.setTitle("建筑面积(㎡)");
        filterArrayList = new ArrayList<>();

        List<SizeLabelListData> sizeLabelListData = DataSupport.where("type = ?", "1").find(SizeLabelListData.class);

        // Built-in area bands carry only a display name and no numeric bounds, unlike entries
        // built from cached rows.
        if (sizeLabelListData == null || sizeLabelListData.isEmpty()) {
            filterArrayList.add(new MoreFilter("50以下"));
            filterArrayList.add(new MoreFilter("50-80"));
            filterArrayList.add(new MoreFilter("80-100"));
            filterArrayList.add(new MoreFilter("100-150"));
            filterArrayList.add(new MoreFilter("150以上"));
        } else {
            // Cached size rows supply the label as name plus a min/max range copied onto the
            // MoreFilter.
            for (int i = 0; i < sizeLabelListData.size(); i++) {
                MoreFilter entityIcon = new MoreFilter();
                entityIcon.setName(sizeLabelListData.get(i).getLabel());
                entityIcon.setValueMin(sizeLabelListData.get(i).getValueMin());
                entityIcon.setValueMax(sizeLabelListData.get(i).getValueMax());
                filterArrayList.add(entityIcon);
            }
        }

        groupEntity.setChilds(filterArrayList);
        groups.add(groupEntity);

        // 类型多选
        groupEntity = new MoreFilterGroup();
        groupEntity.setColumn(4);
        groupEntity.setMulti(true);
        groupEntity.setTitle("类型");
        filterArrayList = new ArrayList<>();

        // House-type rows map to a name plus a single value, not a range.
        List<HouseTypeLabelListData> houseTypeLabelListData = DataSupport.where("type = ?", "1").find(HouseTypeLabelListData.class);
        if (houseTypeLabelListData == null || houseTypeLabelListData.isEmpty()) {
            filterArrayList.add(new MoreFilter("住宅"));
            filterArrayList.add(new MoreFilter("别墅"));
            filterArrayList.add(new MoreFilter("写字楼"));
            filterArrayList.add(new MoreFilter("商铺"));
            filterArrayList.add(new MoreFilter("车位"));
        } else {
            for (int i = 0; i < houseTypeLabelListData.size(); i++) {
                MoreFilter entityIcon = new MoreFilter();
                entityIcon.setName(houseTypeLabelListData.get(i).getLabel());
                entityIcon.setValue(houseTypeLabelListData.get(i).getValue());
                filterArrayList.add(entityIcon);
            }
        }

        groupEntity.setChilds(filterArrayList);
        groups.add(groupEntity);

        // 开盘时间多选
        String[] openTime = {"已开盘", "本月", "下月", "近半年"};
        // Opening-time and sale-status choices are never cached, so they are always these fixed
        // names.
        groupEntity = new MoreFilterGroup();
        groupEntity.setColumn(4);
        groupEntity.setMulti(true);
        groupEntity.setTitle("开盘时间");
        filterArrayList = new ArrayList<>();
        for (String s : openTime) {
            MoreFilter entityIcon = new MoreFilter();
            entityIcon.setName(s);
            filterArrayList.add(entityIcon);
        }
        groupEntity.setChilds(filterArrayList);
        groups.add(groupEntity);

        // 售卖情况多选
        String[] situationOfSale = {"在售", "待售", "售罄"};
        groupEntity = new MoreFilterGroup();
        groupEntity.setColumn(4);
        groupEntity.setMulti(true);
        groupEntity.setTitle("售卖情况");
        filterArrayList = new ArrayList<>();
        for (String s : situationOfSale) {
            MoreFilter entityIcon = new MoreFilter();
            entityIcon.setName(s);
            filterArrayList.add(entityIcon);
        }
        groupEntity.setChilds(filterArrayList);
        groups.add(groupEntity);

        listener.onSuccess(groups);
    }

    /**
     * Seven groups for used houses, in order: orientation, area (the only single-choice group),
     * type and tags from type 2 cached rows or built-in lists, then fixed floor, decoration and
     * elevator choices. All groups use 4 columns.
     */
    public void getUsedHouseFilter(OnDataServiceListener<List<MoreFilterGroup>> listener) {
        List<MoreFilterGroup> groups = new ArrayList<>();
        MoreFilterGroup groupEntity;
        List<MoreFilter> filterArrayList;

        // 朝向多选
        groupEntity = new MoreFilterGroup();
        groupEntity.setColumn(4);
        groupEntity.setMulti(true);
        groupEntity.setTitle("朝向");
        filterArrayList = new ArrayList<>();

        // Orientation rows are those stored under type 2 by requestUsedFilterData; without them
        // the ten built-in directions are used.
        List<OrientationsLabelListData> orientationsLabelListData = DataSupport.where("type = ?", "2").find(OrientationsLabelListData.class);

        if (orientationsLabelListData == null || orientationsLabelListData.isEmpty()) {
            filterArrayList.add(new MoreFilter("东"));
            filterArrayList.add(new MoreFilter("南"));
            filterArrayList.add(new MoreFilter("西"));
            filterArrayList.add(new MoreFilter("北"));
            filterArrayList.add(new MoreFilter("东北"));
            filterArrayList.add(new MoreFilter("东南"));
            filterArrayList.add(new MoreFilter("东西"));
            filterArrayList.add(new MoreFilter("西北"));
            filterArrayList.add(new MoreFilter("西南"));
            filterArrayList.add(new MoreFilter("南北"));
        } else {
            for (int i = 0; i < orientationsLabelListData.size(); i++) {
                MoreFilter entityIcon = new MoreFilter();
                entityIcon.setName(orientationsLabelListData.get(i).getLabel());
                entityIcon.setValue(orientationsLabelListData.get(i).getValue());
                filterArrayList.add(entityIcon);
            }
        }
        groupEntity.setChilds(filterArrayList);
        groups.add(groupEntity);

        // 建面单选
        groupEntity = new MoreFilterGroup();
        groupEntity.setColumn(4);
        groupEntity.setMulti(false);
        groupEntity.setTitle("建筑面积(㎡)");
        filterArrayList = new ArrayList<>();

        List<SizeLabelListData> sizeLabelListData = DataSupport.where("type = ?", "2").find(SizeLabelListData.class);

        // The used and rent built-in area bands are finer than the new-house ones: nine bands from
        // under 30 to over 200.
        if (sizeLabelListData == null || sizeLabelListData.isEmpty()) {
            filterArrayList.add(new MoreFilter("30以下"));
            filterArrayList.add(new MoreFilter("30-50"));
            filterArrayList.add(new MoreFilter("50-70"));
            filterArrayList.add(new MoreFilter("70-90"));
            filterArrayList.add(new MoreFilter("90-120"));
            filterArrayList.add(new MoreFilter("120-140"));
            filterArrayList.add(new MoreFilter("140-160"));
            filterArrayList.add(new MoreFilter("160-200"));
            filterArrayList.add(new MoreFilter("200以上"));
        } else {
            for (int i = 0; i < sizeLabelListData.size(); i++) {
                MoreFilter entityIcon = new MoreFilter();
                entityIcon.setName(sizeLabelListData.get(i).getLabel());
                entityIcon.setValueMin(sizeLabelListData.get(i).getValueMin());
                entityIcon.setValueMax(sizeLabelListData.get(i).getValueMax());
                filterArrayList.add(entityIcon);
            }
        }

        groupEntity.setChilds(filterArrayList);
        groups.add(groupEntity);

        // 类型多选
        groupEntity = new MoreFilterGroup();
        groupEntity.setColumn(4);
        groupEntity.setMulti(true);
        groupEntity.setTitle("类型");
        filterArrayList = new ArrayList<>();
        List<HouseTypeLabelListData> houseTypeLabelListData = DataSupport.where("type = ?", "2").find(HouseTypeLabelListData.class);
        if (houseTypeLabelListData == null || houseTypeLabelListData.isEmpty()) {
            filterArrayList.add(new MoreFilter("住宅"));
            filterArrayList.add(new MoreFilter("别墅"));
            filterArrayList.add(new MoreFilter("写字楼"));
            filterArrayList.add(new MoreFilter("商铺"));
            filterArrayList.add(new MoreFilter("车位"));
        } else {
            for (int i = 0; i < houseTypeLabelListData.size(); i++) {
                MoreFilter entityIcon = new MoreFilter();
                entityIcon.setName(houseTypeLabelListData.get(i).getLabel());
                entityIcon.setValue(houseTypeLabelListData.get(i).getValue());
                filterArrayList.add(entityIcon);
            }
        }
        groupEntity.setChilds(filterArrayList);
        groups.add(groupEntity);

        // 标签多选
        groupEntity = new MoreFilterGroup();
        groupEntity.setColumn(4);
        groupEntity.setMulti(true);
        groupEntity.setTitle("标签");
        filterArrayList = new ArrayList<>();
        // Tag rows under type 2 give name and value; without them seven built-in tags are listed
        // by name only.
        List<TagsLabelListData> tagsLabelListData = DataSupport.where("type = ?", "2").find(TagsLabelListData.class);

        if (tagsLabelListData == null || tagsLabelListData.isEmpty()) {
            filterArrayList.add(new MoreFilter("满五唯一"));
            filterArrayList.add(new MoreFilter("满二唯一"));
            filterArrayList.add(new MoreFilter("学区房"));
            filterArrayList.add(new MoreFilter("地铁房"));
            filterArrayList.add(new MoreFilter("急售"));
            filterArrayList.add(new MoreFilter("楼中楼"));
            filterArrayList.add(new MoreFilter("70年产权"));
        } else {
            for (int i = 0; i < tagsLabelListData.size(); i++) {
                MoreFilter entityIcon = new MoreFilter();
                entityIcon.setName(tagsLabelListData.get(i).getLabel());
                entityIcon.setValue(tagsLabelListData.get(i).getValue());
                filterArrayList.add(entityIcon);
            }
        }
        groupEntity.setChilds(filterArrayList);
        groups.add(groupEntity);

        // 楼层
        String[] floor = {"低楼层", "中楼层", "高楼层"};
        // Floor, decoration and elevator groups are always built from fixed arrays, whatever the
        // cache holds.
        groupEntity = new MoreFilterGroup();
        groupEntity.setColumn(4);
        groupEntity.setMulti(true);
        groupEntity.setTitle("楼层");
        filterArrayList = new ArrayList<>();
        for (String s : floor) {
            MoreFilter entityIcon = new MoreFilter();
            entityIcon.setName(s);
            filterArrayList.add(entityIcon);
        }
        groupEntity.setChilds(filterArrayList);
        groups.add(groupEntity);

        // 装修
        String[] decoration = {"毛坯", "简装", "普装", "精装", "豪装"};
        groupEntity = new MoreFilterGroup();
        groupEntity.setColumn(4);
        groupEntity.setMulti(true);
        groupEntity.setTitle("装修");
        filterArrayList = new ArrayList<>();
        for (String s : decoration) {
            MoreFilter entityIcon = new MoreFilter();
            entityIcon.setName(s);
            filterArrayList.add(entityIcon);
        }
        groupEntity.setChilds(filterArrayList);
        groups.add(groupEntity);

        // 电梯
        String[] elevator = {"有电梯", "无电梯"};
        groupEntity = new MoreFilterGroup();
        groupEntity.setColumn(4);
        groupEntity.setMulti(true);
        groupEntity.setTitle("电梯");
        filterArrayList = new ArrayList<>();
        for (String s : elevator) {
            MoreFilter entityIcon = new MoreFilter();
            entityIcon.setName(s);
            filterArrayList.add(entityIcon);
        }
        groupEntity.setChilds(filterArrayList);
        groups.add(groupEntity);

        listener.onSuccess(groups);
    }

    /**
     * Rent version of the panel: the same seven groups, order, column count and built-in lists as
     * getUsedHouseFilter, but every cached lookup uses type 3, the rows written by
     * requestRentFilterData.
     */
    public void getRentHouseFilter(OnDataServiceListener<List<MoreFilterGroup>> listener) {
        List<MoreFilterGroup> groups = new ArrayList<>();
        MoreFilterGroup groupEntity;
        List<MoreFilter> filterArrayList;
        // 朝向多选
        groupEntity = new MoreFilterGroup();
        groupEntity.setColumn(4);
        groupEntity.setMulti(true);
        groupEntity.setTitle("朝向");
        filterArrayList = new ArrayList<>();

        // Type 3 orientation rows replace the ten built-in directions once a rent request has
        // cached them.
        List<OrientationsLabelListData> orientationsLabelListData = DataSupport.where("type = ?", "3").find(OrientationsLabelListData.class);
        if (orientationsLabelListData == null || orientationsLabelListData.isEmpty()) {
            filterArrayList.add(new MoreFilter("东"));
            filterArrayList.add(new MoreFilter("南"));
            filterArrayList.add(new MoreFilter("西"));
            filterArrayList.add(new MoreFilter("北"));
            filterArrayList.add(new MoreFilter("东北"));
            filterArrayList.add(new MoreFilter("东南"));
            filterArrayList.add(new MoreFilter("东西"));
            filterArrayList.add(new MoreFilter("西北"));
            filterArrayList.add(new MoreFilter("西南"));
            filterArrayList.add(new MoreFilter("南北"));
        } else {
            for (int i = 0; i < orientationsLabelListData.size(); i++) {
                MoreFilter entityIcon = new MoreFilter();
                entityIcon.setName(orientationsLabelListData.get(i).getLabel());
                entityIcon.setValue(orientationsLabelListData.get(i).getValue());
                filterArrayList.add(entityIcon);
            }
        }

        groupEntity.setChilds(filterArrayList);
        groups.add(groupEntity);

        // 建面单选
        groupEntity = new MoreFilterGroup();
        groupEntity.setColumn(4);
        groupEntity.setMulti(false);
        groupEntity.setTitle("建筑面积(㎡)");
        filterArrayList = new ArrayList<>();

        // Type 3 size rows keep their min/max range; the built-in bands again have names only.
        List<SizeLabelListData> sizeLabelListData = DataSupport.where("type = ?", "3").find(SizeLabelListData.class);

        if (sizeLabelListData == null || sizeLabelListData.isEmpty()) {
            filterArrayList.add(new MoreFilter("30以下"));
            filterArrayList.add(new MoreFilter("30-50"));
            filterArrayList.add(new MoreFilter("50-70"));
            filterArrayList.add(new MoreFilter("70-90"));
            filterArrayList.add(new MoreFilter("90-120"));
            filterArrayList.add(new MoreFilter("120-140"));
            filterArrayList.add(new MoreFilter("140-160"));
            filterArrayList.add(new MoreFilter("160-200"));
            filterArrayList.add(new MoreFilter("200以上"));
        } else {
            for (int i = 0; i < sizeLabelListData.size(); i++) {
                MoreFilter entityIcon = new MoreFilter();
                entityIcon.setName(sizeLabelListData.get(i).getLabel());
                entityIcon.setValueMin(sizeLabelListData.get(i).getValueMin());
                entityIcon.setValueMax(sizeLabelListData.get(i).getValueMax());
                filterArrayList.add(entityIcon);
            }
        }

        groupEntity.setChilds(filterArrayList);
        groups.add(groupEntity);

        // 类型多选
        groupEntity = new MoreFilterGroup();
        groupEntity.setColumn(4);
        groupEntity.setMulti(true);
        groupEntity.setTitle("类型");
        filterArrayList = new ArrayList<>();
        // House types cached under type 3; the built-in five types match the used and new lists.
        List<HouseTypeLabelListData> houseTypeLabelListData = DataSupport.where("type = ?", "3").find(HouseTypeLabelListData.class);
        if (houseTypeLabelListData == null || houseTypeLabelListData.isEmpty()) {
            filterArrayList.add(new MoreFilter("住宅"));
            filterArrayList.add(new MoreFilter("别墅"));
            filterArrayList.add(new MoreFilter("写字楼"));
            filterArrayList.add(new MoreFilter("商铺"));
            filterArrayList.add(new MoreFilter("车位"));
        } else {
            for (int i = 0; i < houseTypeLabelListData.size(); i++) {
                MoreFilter entityIcon = new MoreFilter();
                entityIcon.setName(houseTypeLabelListData.get(i).getLabel());
                entityIcon.setValue(houseTypeLabelListData.get(i).getValue());
                filterArrayList.add(entityIcon);
            }
        }
        groupEntity.setChilds(filterArrayList);
        groups.add(groupEntity);

        // 标签多选
        groupEntity = new MoreFilterGroup();
        groupEntity.setColumn(4);
        groupEntity.setMulti(true);
        groupEntity.setTitle("标签");
        filterArrayList = new ArrayList<>();
        // Rent tags come from type 3 rows, otherwise the same seven built-in tags as the used
        // panel.
        List<TagsLabelListData> tagsLabelListData = DataSupport.where("type = ?", "3").find(TagsLabelListData.class);

        if (tagsLabelListData == null || tagsLabelListData.isEmpty()) {
            filterArrayList.add(new MoreFilter("满五唯一"));
            filterArrayList.add(new MoreFilter("满二唯一"));
            filterArrayList.add(new MoreFilter("学区房"));
            filterArrayList.add(new MoreFilter("地铁房"));
            filterArrayList.add(new MoreFilter("急售"));
            filterArrayList.add(new MoreFilter("楼中楼"));
            filterArrayList.add(new MoreFilter("70年产权"));
        } else {
            for (int i = 0; i < tagsLabelListData.size(); i++) {
                MoreFilter entityIcon = new MoreFilter();
                entityIcon.setName(tagsLabelListData.get(i).getLabel());
                entityIcon.setValue(tagsLabelListData.get(i).getValue());
                filterArrayList.add(entityIcon);
            }
        }

        groupEntity.setChilds(filterArrayList);
        groups.add(groupEntity);

        // 楼层
        String[] floor = {"低楼层", "中楼层", "高楼层"};
        // The last three groups reuse the fixed floor, decoration and elevator names of the used
        // panel.
        groupEntity = new MoreFilterGroup();
        groupEntity.setColumn(4);
        groupEntity.setMulti(true);
        groupEntity.setTitle("楼层");
        filterArrayList = new ArrayList<>();
        for (String s : floor) {
            MoreFilter entityIcon = new MoreFilter();
            entityIcon.setName(s);
            filterArrayList.add(entityIcon);
        }
        groupEntity.setChilds(filterArrayList);
        groups.add(groupEntity);

        // 装修
        String[] decoration = {"毛坯", "简装", "普装", "精装", "豪装"};
        groupEntity = new MoreFilterGroup();
        groupEntity.setColumn(4);
        groupEntity.setMulti(true);
        groupEntity.setTitle("装修");
        filterArrayList = new ArrayList<>();
        for (String s : decoration) {
            MoreFilter entityIcon = new MoreFilter();
            entityIcon.setName(s);
            filterArrayList.add(entityIcon);
        }
        groupEntity.setChilds(filterArrayList);
        groups.add(groupEntity);

        // 电梯
        String[] elevator = {"有电梯", "无电梯"};
        groupEntity = new MoreFilterGroup();
        groupEntity.setColumn(4);
        groupEntity.setMulti(true);
        groupEntity.setTitle("电梯");
        filterArrayList = new ArrayList<>();
        for (String s : elevator) {
            MoreFilter entityIcon = new MoreFilter();
            entityIcon.setName(s);
            filterArrayList.add(entityIcon);
        }
        groupEntity.setChilds(filterArrayList);
        groups.add(groupEntity);

        listener.onSuccess(groups);
    }

    /**
     * Builds the tabbed location filter: a '区域' root whose children are '不限' plus every region
     * with its sections, a '地铁' root with lines and stations when subway rows exist, and a '附近'
     * root with fixed distances. Unlike getRegion, section children are always attached and the
     * '不限' entries are created with the boolean argument true. It runs on the IO scheduler and
     * reports on the main thread.
     */
    public void getUsedRegion(@NonNull OnDataServiceListener<List<ISimpleFilter>> listener) {

        Observable.create((Observable.OnSubscribe<List<ISimpleFilter>>) (subscriber) -> {
            List<ISimpleFilter> filters = new ArrayList<>();
            // The region root is created first but added to the result only after the loop has
            // filled its children.
            SimpleFilter entity = new SimpleFilter("区域", true, "区域");
            List<ISimpleFilter> entities = new ArrayList<>();

            List<RegionData> regionDatas = DataSupport.findAll(RegionData.class);
            // With no regions the method emits the flat list holding one '不限' entry and stops, so
            // in that case the subscriber gets neither the '区域' root nor the subway and nearby
            // groups.
            if (regionDatas.isEmpty()) {
                entities.add(new SimpleFilter("不限", false, "区域"));
                subscriber.onNext(entities);
                subscriber.onCompleted();
                return;
            }

            // count is reused below for the number of subway lines.
            int count = regionDatas.size();
            for (int i = 0; i < count; i++) {
                if (i == 0) {
                    // Here '不限' is passed true while region entries are false; in getRegion both
                    // are false.
                    entities.add(new SimpleFilter("不限", true, "区域"));
                }
                SimpleFilter entity2 = new SimpleFilter(regionDatas.get(i).getName(), false, "区域");
                entities.add(entity2);
                List<ISimpleFilter> childEntities = new ArrayList<>();
                // Sections come from getSectionSource, so a region with sections gets '不限' first
                // and duplicate names removed, and one without sections gets an empty child list.
                String[] source2 = getSectionSource(String.valueOf(regionDatas.get(i).getRegionId()));
                entity2.setChilds(childEntities);
                // 设置一个标记值
                entity2.setParent(new SimpleFilter("test", false, "区域"));
                // Section entries are tagged '片区' and parented to their region entry, the same
                // structure getRegion builds.
                for (int j = 0; j < source2.length; j++) {
                    SimpleFilter entity3 = new SimpleFilter(source2[j], false, "片区");
                    entity3.setParent(entity2);
                    childEntities.add(entity3);
                }
            }

            entity.setChilds(entities);
            filters.add(entity);

            // The subway root is added only when at least one subway row exists; otherwise the
            // result holds just the region and nearby roots.
            SimpleFilter entity2 = new SimpleFilter("地铁", false, "地铁");
            List<SubwayData> subwayDatas = DataSupport.findAll(SubwayData.class);
            if (subwayDatas != null && !subwayDatas.isEmpty()) {

                List<ISimpleFilter> childEntities = new ArrayList<>();
                count = subwayDatas.size();
                for (int i = 0; i < count; i++) {
                    if (i == 0) {
                        // A '不限' line entry goes ahead of the first line, passed true like the
                        // region one.
                        childEntities.add(new SimpleFilter("不限", true, "地铁"));
                    }
                    SimpleFilter lineEntity = new SimpleFilter(subwayDatas.get(i).getName(), false, "地铁");
                    childEntities.add(lineEntity);

                    List<ISimpleFilter> childEntities2 = new ArrayList<>();
                    // Stations are looked up with the line's subway id as ParentId; a line without
                    // stations gets an empty child list.
                    String[] stationSource = getSubwaySectionData(String.valueOf(subwayDatas.get(i).getSubwayId()));
                    lineEntity.setChilds(childEntities2);
                    // 设置一个标记值
                    lineEntity.setParent(new SimpleFilter("test", false, "地铁"));
                    for (int j = 0; j < stationSource.length; j++) {
                        // Stations are tagged '地铁站点', which tells them apart from line entries
                        // tagged '地铁', and each points back to its line.
                        SimpleFilter entity3 = new SimpleFilter(stationSource[j], false, "地铁站点");
                        entity3.setParent(lineEntity);
                        childEntities2.add(entity3);
                    }
                }
                entity2.setChilds(childEntities);
                filters.add(entity2);
            }
            // The nearby distances are fixed; only '不限' is passed true, so it is the only child
            // with the flag set.
            String[] sources2 = {"不限", "1km", "1.5km", "2km"};
            // entity2 is reused for the nearby root; the subway root was already added to filters,
            // so this reassignment leaves it untouched.
            entity2 = new SimpleFilter("附近", false, "附近");
            List<ISimpleFilter> childEntities = new ArrayList<>();
            for (int i = 0; i < sources2.length; i++) {
                if (sources2[i].equals("不限")) {
                    childEntities.add(new SimpleFilter(sources2[i], true, "附近"));
                } else {
                    childEntities.add(new SimpleFilter(sources2[i], false, "附近"));
                }
            }
            entity2.setChilds(childEntities);
            filters.add(entity2);
            // The emitted list holds two or three roots in the order region, subway (when
            // present), nearby.
            subscriber.onNext(filters);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ISimpleFilter>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure(e.getMessage());
                    }

                    @Override
                    public void onNext(List<ISimpleFilter> simpleFilters) {
                        listener.onSuccess(simpleFilters);
                    }
                });
    }

    /**
     * Room-count options: id 0 '不限', then ids 1 to 6 where 6 is labelled '五室以上'. Example: i = 3
     * takes case 3 and adds HouseTypeFilter(3, '三室', false). Every entry starts with the flag
     * false, and the list is delivered synchronously.
     */
    public void getHouseTypeFilterData(OnDataServiceListener<ArrayList<HouseTypeFilter>> listener) {
        ArrayList<HouseTypeFilter> houseTypeFilters = new ArrayList<>();
        houseTypeFilters.add(new HouseTypeFilter(0, "不限", false));
        for (int i = 1; i <= 6; i++) {
            // The empty default would remain only for an i outside 1–6, which the loop bounds
            // never produce.
            String label = "";
            switch (i) {
                case 1:
                    label = "一室";
                    break;
                case 2:
                    label = "两室";
                    break;
                case 3:
                    label = "三室";
                    break;
                case 4:
                    label = "四室";
                    break;
                case 5:
                    label = "五室";
                    break;
                case 6:
                    label = "五室以上";
                    break;
            }
            houseTypeFilters.add(new HouseTypeFilter(i, label, false));
        }
        listener.onSuccess(houseTypeFilters);
    }
}
