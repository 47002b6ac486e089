/*
 * Shows a price filter panel with a list of preset price ranges, two fields for typing a range and
 * a confirm button. setData has to run after onCreate, because it uses the UQuery and ListView
 * that onCreate creates. It reads the unit and the field hints from the first preset, then wires
 * the confirm button and list taps. Both paths end in callback, which passes the min, max and
 * label to the inherited result listener and closes the panel. Confirming a typed range clears
 * every preset's selection, and picking a preset empties the typed fields.
 */
package cn.ixmeren.welvavio.common.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixmeren.common.UQuery;
import cn.ixmeren.common.extension.UBaseAdapter;
import cn.ixmeren.common.widget.filter.BaseFilterContainerView;
import cn.ixmeren.welvavio.models.PriceFilter;

import com.welvavio.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceFilterContainer extends BaseFilterContainerView {
    /**
     * Preset ranges shared with the adapter; their selected flags are changed in place and decide
     * which row is highlighted.
     */
    private List<PriceFilter> data;
    private PriceFilterAdapter adapter;
    private UQuery uq;
    private ListView listView;
    private Context mContext;
    /**
     * Unit suffix for labels of typed ranges, set in setData from the first preset's type.
     */
    private String priceUnit;

    public PriceFilterContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        this.setContentView(R.layout.filter_price_container);
        uq = new UQuery(this);
        listView = uq.id(R.id.filter_price_list_view).getListView();
        //获取焦点并显示软键盘
        uq.id(R.id.min_price).clicked(a -> {
            // Focusability is turned back on before requestFocus, since Android ignores a focus
            // request on a view that is not focusable.
            a.clearFocus();
            a.setFocusable(true);
            a.setFocusableInTouchMode(true);
            a.requestFocus();
            ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        });
        // Same focus and keyboard handling for the upper bound field.
        uq.id(R.id.max_price).clicked(a -> {
            a.clearFocus();
            a.setFocusable(true);
            a.setFocusableInTouchMode(true);
            a.requestFocus();
            ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        });
    }

    /**
     * Replaces the list reference and builds a new adapter, so calling it again registers both
     * listeners again on fresh objects.
     */
    public void setData(List<PriceFilter> data) {
        this.data = data;
        if (data != null && !data.isEmpty()) {
            // Only the first preset's type is read: 1 selects 万 and 2 selects 元, and any other
            // type leaves the unit and hints as they were.
            int priceType = data.get(0).getType();
            if (1 == priceType) {
                priceUnit = "万";
                uq.id(R.id.min_price).hint("最低价格(万)");
                uq.id(R.id.max_price).hint("最高价格(万)");
            } else if (2 == priceType) {
                priceUnit = "元";
                uq.id(R.id.min_price).hint("最低价格(元)");
                uq.id(R.id.max_price).hint("最高价格(元)");
            }
        }

        // Checks run in order and stop at the first failure: both fields filled, max above zero,
        // then min not above max. Example: min 5 and max 3 pass the first three checks and fail
        // the comparison, while min 0 and max 20 pass because only max must be positive.
        uq.id(R.id.btn_price_ok).clicked(a -> {
            String minPrice = uq.id(R.id.min_price).text();
            String maxPrice = uq.id(R.id.max_price).text();
            if (TextUtils.isEmpty(minPrice)) {
                Toast.makeText(mContext, "请输入最低价格", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(maxPrice)) {
                Toast.makeText(mContext, "请输入最高价格", Toast.LENGTH_SHORT).show();
            } else if (new BigDecimal(maxPrice).signum() <= 0) {
                Toast.makeText(mContext, "最高价格必须大于0！", Toast.LENGTH_SHORT).show();
            } else if (new BigDecimal(minPrice).compareTo(new BigDecimal(maxPrice)) > 0) {
                Toast.makeText(mContext,
                        "最低价格不能大于最高价格！", Toast.LENGTH_SHORT).show();
            } else {
                //上面的可选列表全部显示为false
                for (int i = 0; data != null && i < data.size(); i++) {
                    data.get(i).setSelected(false);
                }
                // adapter is assigned further down in this method, before any tap can run this
                // lambda.
                adapter.notifyDataSetChanged();
                // Example: min 10 and max 20 with type 1 give the label 10-20万.
                String label = minPrice + "-" + maxPrice + priceUnit;
                // Type falls back to 0 when there are no presets.
                callback(minPrice, maxPrice, data == null || data.isEmpty() ? 0 : data.get(0).getType(), label);
            }
        });

        adapter = new PriceFilterAdapter(this.getContext(), data);
        listView.setAdapter(adapter);
        adapter.setOnListItemClickListener((position, item) -> {
            // Only the tapped row keeps its selected flag and all others are cleared, so one row
            // stays highlighted.
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelected(i == position);
            }
            adapter.notifyDataSetChanged();
            // The preset's values are passed on as stored, including its own label, which may be
            // empty.
            callback(data.get(position).getMinPrice(),
                    data.get(position).getMaxPrice(),
                    data.get(position).getType(),
                    data.get(position).getLabel());

           // The typed fields are emptied so a typed range does not stay visible beside the chosen
           // preset.
           uq.id(R.id.min_price).text("");
           uq.id(R.id.max_price).text("");
        });
    }

    /**
     * Puts MinPrice, MaxPrice and Label into a new map and hands it to the listener when one is
     * set; the panel closes whether or not a listener exists.
     */
    private void callback(String minPrice, String maxPrice, int type, String label) {
        if (onFilterResultListener != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("MinPrice", minPrice);
            map.put("MaxPrice", maxPrice);
            map.put("Label", label);
            if (!map.isEmpty()) {
                onFilterResultListener.onResult(this, map);
            } else {
                onFilterResultListener.onResult(this, null);
            }
        }
        this.close();
    }

    /**
     * Draws each preset as one text row, colored by its selected flag.
     */
    private final class PriceFilterAdapter extends UBaseAdapter<PriceFilter> {
        private int defaultColor;
        private int selectedColor;

        public PriceFilterAdapter(final Context context, final List<PriceFilter> list) {
            super(context, list);
            defaultColor = Color.parseColor("#666666");
            selectedColor = ContextCompat.getColor(context, R.color.theme);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.cell_simple_container;
        }

        @Override
        protected void bindHolder(int index, View view, ViewGroup viewGroup, PriceFilter item) {
            TextView titleV = (TextView) getHolder(view, R.id.simple_filter_title);
            // Both bounds empty means an unrestricted row; otherwise a label is used if present,
            // else the text is built from the bounds with the item's unit, defaulting to 万.
            // Example: a lower preset with max 30 and no unit shows 30万以下, and one with neither
            // flag, min 10 and max 20 shows 10 - 20万.
            if (TextUtils.isEmpty(item.getMinPrice()) && TextUtils.isEmpty(item.getMaxPrice())) {
                titleV.setText("不限");
            } else {
                //标签不为空则用标签显示，如果为空则判断是价格多少以上，多少以下，或者介于二者之间
                if (!TextUtils.isEmpty(item.getLabel())) {
                    titleV.setText(item.getLabel());
                } else {
                    String priceUnit = item.getUnit();
                    if (TextUtils.isEmpty(priceUnit)) {
                        priceUnit = "万";
                    }

                    // isLower is checked first, so a preset flagged both ways shows the below
                    // form.
                    if (item.isLower()) {
                        titleV.setText(String.format("%s%s以下", item.getMaxPrice(), priceUnit));
                    } else if (item.isHigher()) {
                        titleV.setText(String.format("%s%s以上", item.getMinPrice(), priceUnit));
                    } else {
                        titleV.setText(String.format("%s - %s%s", item.getMinPrice(), item.getMaxPrice(), priceUnit));
                    }

                }
            }

            // The color is set in both branches so a reused row view cannot keep the color of the
            // item it showed before.
            if (item.isSelected()) {
                titleV.setTextColor(selectedColor);
            } else {
                titleV.setTextColor(defaultColor);
            }
        }
    }
}
