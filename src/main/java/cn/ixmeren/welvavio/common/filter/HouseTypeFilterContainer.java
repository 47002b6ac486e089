/*
 * Shows a checkable list of house type filters and reports the selected room values and titles
 * through a callback. setData builds the adapter and must be called after onCreate has located the
 * list view and before OK is pressed, since the OK handler reads the adapter. Tapping a row
 * toggles its item's selection in place. OK turns the selected items into parallel "Room" and
 * "RoomName" JSONArrays. A row with an empty or "不限" title clears every selection and sends an
 * empty map instead, and both paths close the panel.
 */
package cn.ixmeren.welvavio.common.filter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixmeren.common.UQuery;
import cn.ixmeren.common.extension.UBaseAdapter;
import cn.ixmeren.common.util.Utils;
import cn.ixmeren.common.widget.filter.BaseFilterContainerView;
import cn.ixmeren.welvavio.models.HouseTypeFilter;

import com.welvavio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 筛选--户型
 */
public class HouseTypeFilterContainer extends BaseFilterContainerView {

    private UQuery uq;
    private ListView listView;
    /**
     * Context kept from the constructor for building the adapter and converting the divider
     * margin.
     */
    private Context mContent;
    private HouseTypeFilterAdapter adapter;
    private CallBack callBack;
    /**
     * Rebuilt on each OK press, and filled only when at least one row is selected.
     */
    private Map<String, JSONArray> hashMap;

    public HouseTypeFilterContainer(Context context
            , AttributeSet attrs) {
        super(context, attrs);
        mContent = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setContentView(R.layout.filter_house_type);
        uq = new UQuery(this);
        listView = uq.id(R.id.filter_house_type).getListView();
        uq.id(R.id.ok_btn).clicked(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the adapter's whole backing list, so each item's selection is tested
                // below.
                List<HouseTypeFilter> list = adapter.getSelectData();
                hashMap = new HashMap<>();
                ArrayList<Integer> room = new ArrayList<>();
                ArrayList<String> roomName = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    HouseTypeFilter houseTypeFilter = list.get(i);
                    if (houseTypeFilter.isSelect()) {
                        // A room value of 6 is sent as -1 and other values pass unchanged; for
                        // example, selected rooms 2 and 6 give Room [2, -1], with their titles at
                        // the same indexes in RoomName.
                        if (6 == houseTypeFilter.getRoom()){
                            room.add(-1);
                        }else {
                            room.add(houseTypeFilter.getRoom());
                        }
                        roomName.add(houseTypeFilter.getTitle());
                    }
                }
                // Unlike the reset row, OK with nothing selected fires no callback at all, so a
                // listener keeps whatever it last received; the panel still closes.
                if (callBack != null && !room.isEmpty()) {
                    hashMap.put("Room", new JSONArray(room));
                    hashMap.put("RoomName", new JSONArray(roomName));
                    callBack.onCallBack(hashMap);
                }
                close();
            }
        });
    }

    /**
     * Replaces any previous adapter; each item's isSelect value seeds its row's checkbox.
     */
    public void setData(ArrayList<HouseTypeFilter> list) {
        adapter = new HouseTypeFilterAdapter(mContent, list);
        listView.setAdapter(adapter);
    }

    class HouseTypeFilterAdapter extends UBaseAdapter<HouseTypeFilter> {
        public HouseTypeFilterAdapter(Context context, List<HouseTypeFilter> list) {
            super(context, list);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.cell_house_type;
        }

        @Override
        protected void bindHolder(final int position, View convertView, ViewGroup parent , final HouseTypeFilter item) {
            final TextView title = (TextView) convertView.findViewById(R.id.title);
            final CheckBox box = (CheckBox) convertView.findViewById(R.id.checkbox);
            // Recycled rows may have had the checkbox hidden by the reset case, so it is shown
            // again first.
            box.setVisibility(View.VISIBLE);
            title.setText(item.getTitle());
            box.setChecked(item.isSelect());

            // An empty or "不限" title marks the reset row, which shows "不限" and hides its checkbox.
            if (TextUtils.isEmpty(item.getTitle()) || item.getTitle().equals("不限")) {
                title.setText("不限");
                box.setVisibility(View.GONE);
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unchecks every item; the empty map sent afterwards is the only way this
                        // panel reports a cleared filter.
                        for (int i = 0; i < data.size(); i++) {
                            HouseTypeFilter list = data.get(i);
                            list.setSelect(false);
                            data.set(i, list);
                        }
                        if (callBack != null) {
                            callBack.onCallBack(new HashMap<String, JSONArray>());
                        }
                        close();
                        // Refreshes the rows so the cleared flags show when the list is drawn
                        // again.
                        notifyDataSetChanged();
                    }
                });
            }else{
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HouseTypeFilterAdapter.this.onClick(box, item, position);
                    }
                });
            }

            View line = convertView.findViewById(R.id.line);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line.getLayoutParams();
            // The last row's divider runs full width; every other divider is inset by 16dp
            // converted to pixels.
            if (position == data.size() - 1) {
                layoutParams.leftMargin = 0;
            } else {
                layoutParams.leftMargin = Utils.dip2px(mContent, (float)16);
            }
            line.setLayoutParams(layoutParams);
        }

        /**
         * Inverts the checkbox's current state and stores the same value on the item, keeping the
         * view and the model in agreement for the OK handler.
         */
        private void onClick(CheckBox box, HouseTypeFilter item, int position) {
            boolean checked = box.isChecked();
            box.setChecked(!checked);
            item.setSelect(!checked);
            data.set(position, item);
        }

        /**
         * Returns the backing list itself, selected and unselected items alike.
         */
        public List<HouseTypeFilter> getSelectData() {
            return data;
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives either the Room and RoomName arrays from OK or an empty map from the reset row.
     */
    public interface CallBack {
        public void onCallBack(Map<String, JSONArray> hashMap);
    }
}
