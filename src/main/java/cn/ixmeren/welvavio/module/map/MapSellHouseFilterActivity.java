/*
 * Builds a sale filter list: total price ranges in 万, a custom price row, orientation options and
 * feature tags. onInitBefore takes the FilterResult passed to start, and onDataCreate uses it to
 * preselect items by exact title and prefill the price row. On confirm, onConfirm collects the
 * current choices into a new FilterResult returned under "result" with RESULT_OK.
 */
package cn.ixmeren.welvavio.module.map;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.ixmeren.welvavio.models.FilterResult;
import cn.ixmeren.welvavio.models.MapFilterBean;

import java.util.ArrayList;
import java.util.List;

public class MapSellHouseFilterActivity extends MapHouseFilterActivity {
    private FilterResult filter;

    /**
     * Without a filter no extra is added, and onInitBefore starts from an empty FilterResult; the
     * zero transition leaves the opening to the panel's slide-in.
     */
    public static void start(Activity activity, int requestCode, FilterResult filter) {
        Intent intent = new Intent(activity, MapSellHouseFilterActivity.class);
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
        // Built from scratch, so unchosen sections come back unset. List order decides overlaps: a
        // later item setting min and max replaces earlier values.
        FilterResult filterResult = new FilterResult();
        for (MapFilterBean item : getData()) {
            switch (item.getType()) {
                case 3:
                    // Only when both bounds are empty is the row skipped, so a lone minimum or
                    // maximum is still returned.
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
                        filterResult.setTotalPrice(price);
                        // '100万以下' sets only maxPrice, to '100'.
                        if (price.contains("万以下")) {
                            String maxPrice = price.replaceAll("万以下", "");
                            filterResult.setMaxPrice(maxPrice);
                        } else {
                            // For '150-200万', removing 万 gives '150-200', which splits into min
                            // '150' and max '200'.
                            price = price.replaceAll("万", "");
                            String[] prices = price.split("-");
                            filterResult.setMinPrice(prices[0]);
                            filterResult.setMaxPrice(prices[1]);
                        }
                    } else if ("orientation".equals(item.getTag())) {
                        filterResult.setOrientation(item.getTitle());
                    } else if ("tag".equals(item.getTag())) {
                        filterResult.setTag(item.getTitle());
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
        // Typed bounds are restored only without a saved preset, so values derived from a preset
        // do not show up as typed input. With totalPrice '100-150万' the row stays empty and that
        // preset is selected.
        if (TextUtils.isEmpty(filter.getTotalPrice())
                && (!TextUtils.isEmpty(filter.getMinPrice()) || !TextUtils.isEmpty(filter.getMaxPrice()))) {
            min = filter.getMinPrice();
            max = filter.getMaxPrice();
        }
        list.add(MapFilterBean.newPrice(min, max));

        list.add(MapFilterBean.newLine());
        list.add(MapFilterBean.newTitle("朝向"));
        // Orientation and tag options come from cache.dictionary; the price ranges are fixed
        // above.
        for (String item : cache.dictionary.getOrientations()) {
            MapFilterBean bean = MapFilterBean.newGrid(item, "orientation");
            if (item.equals(filter.getOrientation())) {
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
