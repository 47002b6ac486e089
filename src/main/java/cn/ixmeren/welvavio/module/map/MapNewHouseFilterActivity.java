/*
 * Builds the item list for the base filter panel with six sections, tagged price, orientation,
 * type, decoration, status and tag, plus a custom price row. A FilterResult given to start is read
 * in onInitBefore, and onDataCreate uses it to preselect matching items and prefill the price row.
 * onConfirm walks the shared list and builds a fresh FilterResult, which the caller receives under
 * the "result" extra with RESULT_OK.
 */
package cn.ixmeren.welvavio.module.map;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.ixmeren.welvavio.models.FilterResult;
import cn.ixmeren.welvavio.models.MapFilterBean;

import java.util.ArrayList;
import java.util.List;

public class MapNewHouseFilterActivity extends MapHouseFilterActivity {

    private FilterResult filter;

    /**
     * The extra is added only when filter is non-null, and onInitBefore then falls back to an
     * empty FilterResult. The zero transition leaves the opening to the panel's own slide-in.
     */
    public static void start(Activity activity, int requestCode, FilterResult filter) {
        Intent intent = new Intent(activity, MapNewHouseFilterActivity.class);
        if (filter != null) {
            intent.putExtra("filter", filter);
        }
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onInitBefore() {
        if (getIntent().hasExtra("filter")) {
            filter = getIntent().getParcelableExtra("filter");
        } else {
            filter = new FilterResult();
        }
    }

    @Override
    protected void onConfirm() {
        // Starts from an empty FilterResult, not the incoming one, so a section with nothing
        // chosen comes back unset.
        FilterResult filterResult = new FilterResult();
        for (MapFilterBean item : getData()) {
            // Items are visited in list order, so a later item that sets min and max overwrites
            // values an earlier one set, and among selected items with the same tag the last wins.
            switch (item.getType()) {
                case 3:
                    // Skipped only when both bounds are empty, so a single typed bound is kept and
                    // the other is stored as empty.
                    if (TextUtils.isEmpty(item.getMinPrice())
                            && TextUtils.isEmpty(item.getMaxPrice())) {
                        continue;
                    }
                    filterResult.setMinPrice(item.getMinPrice());
                    filterResult.setMaxPrice(item.getMaxPrice());
                    break;
                case 2:
                    if (!item.isSelected()) {
                        continue;
                    }
                    if ("price".equals(item.getTag())) {
                        String price = item.getTitle();
                        // The preset title is stored as totalPrice so onDataCreate can reselect
                        // the same item, while its numbers go into min and max.
                        filterResult.setTotalPrice(price);
                        // '100万以下' sets only maxPrice, to '100'.
                        if (price.contains("万以下")) {
                            String maxPrice = price.replaceAll("万以下", "");
                            filterResult.setMaxPrice(maxPrice);
                        } else {
                            // For '100-150万', removing 万 gives '100-150', which splits into min
                            // '100' and max '150'.
                            price = price.replaceAll("万", "");
                            String[] prices = price.split("-");
                            filterResult.setMinPrice(prices[0]);
                            filterResult.setMaxPrice(prices[1]);
                        }
                    } else if ("orientation".equals(item.getTag())) {
                        filterResult.setOrientation(item.getTitle());
                    } else if ("tag".equals(item.getTag())) {
                        filterResult.setTag(item.getTitle());
                    } else if ("type".equals(item.getTag())) {
                        filterResult.setType(item.getTitle());
                    } else if ("decoration".equals(item.getTag())) {
                        filterResult.setDecoration(item.getTitle());
                    } else if ("status".equals(item.getTag())) {
                        filterResult.setStatus(item.getTitle());
                    }
                    break;
            }
        }

        Intent intent = new Intent();
        intent.putExtra("result", filterResult);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected List<MapFilterBean> onDataCreate() {
        List<MapFilterBean> list = new ArrayList<>();

        list.add(MapFilterBean.newLine());
        list.add(MapFilterBean.newTitle("总价（万）"));
        String[] prices = new String[]{"100万以下", "100-150万", "150-200万", "200-250万", "250-300万", "300-350万"};
        for (String s : prices) {
            MapFilterBean bean = MapFilterBean.newGrid(s, "price");
            if (s.equals(filter.getTotalPrice())) {
                bean.setSelected(true);
            }
            list.add(bean);
        }
        String min = "";
        String max = "";
        // The row is prefilled only when no preset was chosen but a bound exists, so bounds taken
        // from a preset are not shown as typed input. With totalPrice '100-150万' and min '100',
        // both fields stay empty and that preset is reselected.
        if (TextUtils.isEmpty(filter.getTotalPrice())
                && (!TextUtils.isEmpty(filter.getMinPrice()) || !TextUtils.isEmpty(filter.getMaxPrice()))) {
            min = filter.getMinPrice();
            max = filter.getMaxPrice();
        }
        list.add(MapFilterBean.newPrice(min, max));

        list.add(MapFilterBean.newLine());
        list.add(MapFilterBean.newTitle("朝向"));
        // Orientation, decoration and tag options come from cache.dictionary; price, type and
        // status options are fixed here.
        for (String item : cache.dictionary.getOrientations()) {
            MapFilterBean bean = MapFilterBean.newGrid(item, "orientation");
            // Selection is restored by exact title match, each section against its own
            // FilterResult field.
            if (item.equals(filter.getOrientation())) {
                bean.setSelected(true);
            }
            list.add(bean);
        }

        list.add(MapFilterBean.newLine());
        list.add(MapFilterBean.newTitle("类型"));
        String[] types = new String[]{"住宅", "写字楼", "商铺", "别墅", "车位", "新房", "车库"};
        for (String item : types) {
            MapFilterBean bean = MapFilterBean.newGrid(item, "type");
            if (item.equals(filter.getType())) {
                bean.setSelected(true);
            }
            list.add(bean);
        }

        list.add(MapFilterBean.newLine());
        list.add(MapFilterBean.newTitle("装修"));
        for (String item : cache.dictionary.getDecoration()) {
            MapFilterBean bean = MapFilterBean.newGrid(item, "decoration");
            if (item.equals(filter.getDecoration())) {
                bean.setSelected(true);
            }
            list.add(bean);
        }

        list.add(MapFilterBean.newLine());
        list.add(MapFilterBean.newTitle("状态"));
        String[] status = new String[]{"上架", "下架"};
        for (String item : status) {
            MapFilterBean bean = MapFilterBean.newGrid(item, "status");
            if (item.equals(filter.getStatus())) {
                bean.setSelected(true);
            }
            list.add(bean);
        }

        list.add(MapFilterBean.newLine());
        list.add(MapFilterBean.newTitle("特色标签"));
        for (String item : cache.dictionary.getTags()) {
            MapFilterBean bean = MapFilterBean.newGrid(item, "tag");
            if (item.equals(filter.getTag())) {
                bean.setSelected(true);
            }
            list.add(bean);
        }

        return list;
    }
}
