/*
 * Shows a filter as up to three side-by-side lists. Picking an entry with children opens those
 * children in the next list, and picking a leaf reports it. setData fills the first list and, for
 * the first selected entry with children, the second. Each row click then goes through the inner
 * adapter, which marks that row selected and either builds the next level's adapter or calls
 * setResult. setResult wraps the chosen filter in a map under the key "result", passes it to the
 * inherited listener and closes the container. The list views are looked up in onCreate, so that
 * must run before setData or any click.
 */
package cn.ixmeren.common.widget.filter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixmeren.common.R;
import cn.ixmeren.common.UQuery;
import cn.ixmeren.common.extension.UBaseAdapter;
import cn.ixmeren.common.models.EmptyFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleFilterContainer extends BaseFilterContainerView {
    private UQuery uq;
    private ListView listView1;
    private ListView listView2;
    private ListView listView3;
    private SimpleFilterAdapter adapter;
    private List<ISimpleFilter> data;
    /**
     * Upper bound in pixels used by adjustListHeights; zero or less means no cap.
     */
    private int maxListViewHeight;

    public SimpleFilterContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the layout and caches the three list views. setData and the row click handlers read
     * these fields, so they are null until this has run.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        setContentView(R.layout.filter_simple_container);
        uq = new UQuery(this);
        listView1 = uq.id(R.id.simple_filter_listview1).getListView();
        listView2 = uq.id(R.id.simple_filter_listview2).getListView();
        listView3 = uq.id(R.id.simple_filter_listview3).getListView();
    }


    /**
     * 设置列表高度
     */
    private void setListHeight() {
        // Sets all three lists to half the display height, e.g. 960 px on a 1920 px tall screen. A
        // list with no layout params yet gets new MATCH_PARENT-wide ones.
        ViewGroup.LayoutParams params1 = listView1.getLayoutParams();
        if (params1 == null) params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , getResources().getDisplayMetrics().heightPixels / 2);
        else params1.height = getResources().getDisplayMetrics().heightPixels / 2;
        listView1.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = listView2.getLayoutParams();
        if (params2 == null) params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , getResources().getDisplayMetrics().heightPixels / 2);
        else params2.height = getResources().getDisplayMetrics().heightPixels / 2;
        listView2.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 = listView3.getLayoutParams();
        if (params3 == null) params3 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , getResources().getDisplayMetrics().heightPixels / 2);
        else params3.height = getResources().getDisplayMetrics().heightPixels / 2;
        listView3.setLayoutParams(params3);
    }

    /**
     * Marks the first entry selected, which changes the caller's objects, and shows the list at
     * Level_1. Lists two and three are hidden first. The loop then shows the children of the first
     * entry that is both selected and has children. With [A, B], where A has no children and B is
     * already selected with children, both end up selected and B's children appear. Unlike the
     * click path, these children are not padded with empty rows.
     */
    public void setData(List<ISimpleFilter> data) {
        this.data = data;
        if(this.data != null && this.data.size() > 0) this.data.get(0).setSelected(true);
        adapter = new SimpleFilterAdapter(getContext(), this.data);
        listView1.setAdapter(adapter);
        listView2.setVisibility(GONE);
        listView3.setVisibility(GONE);
        if(data != null) for(ISimpleFilter filter : data){
            if(filter.isSelected() && hasChilds(filter)) {
                listView2.setVisibility(VISIBLE);
                listView2.setAdapter(new SimpleFilterAdapter(getContext(), filter.getChilds(), Level.Level_2));
                listView3.setVisibility(GONE);
                break;
            }
        }
    }

    /**
     * True only for a non-null, non-empty child list; an entry for which this is false is treated
     * as a leaf.
     */
    private boolean hasChilds(ISimpleFilter filter){
        return filter.getChilds() != null && filter.getChilds().size() > 0;
    }

    /**
     * The filter must be a SimpleFilter, or the cast throws ClassCastException before the listener
     * is called. close() runs whether or not a listener is set.
     */
    public void setResult(ISimpleFilter filter) {
        SimpleFilter selected = (SimpleFilter) filter;
        Map<String, Object> result = new HashMap<>();
        result.put("result", selected);
        if (onFilterResultListener != null) {
            onFilterResultListener.onResult(this, result);
        }
        close();
    }

    @Deprecated
    public UBaseAdapter<ISimpleFilter> getAdapter1() {
        return null;
    }

    @Deprecated
    public UBaseAdapter<ISimpleFilter> getAdapter2() {
        return null;
    }

    @Deprecated
    public void setData1(List<ISimpleFilter> data1) {

    }

    @Deprecated
    public void setData2(List<ISimpleFilter> data2) {

    }

    @Deprecated
    public List<ISimpleFilter> getData1() {
        return null;
    }

    @Deprecated
    public List<ISimpleFilter> getData2() {
        return null;
    }


    /**
     * 列表确定高度
     * @param listView1
     * @param listView2
     */
    @Deprecated
    private void setListViewHeight(final ListView listView1,final ListView listView2){
        // Posting defers the height match to a Runnable on the UI thread, so it runs after work
        // already queued, such as a pending layout pass.
        listView2.post(() -> adjustListHeights(listView1, listView2));
    }

    /**
     * Makes both lists as tall as the taller one, then caps each at maxListViewHeight when that is
     * positive. Heights 300 and 500 both become 500, and with a cap of 400 both become 400. If
     * either list has no layout params yet, nothing is resized. Heights are compared as stored, so
     * MATCH_PARENT (-1) or WRAP_CONTENT (-2) lose to any pixel height.
     */
    final void adjustListHeights(ListView listView1, ListView listView2){
        ViewGroup.LayoutParams params1 = listView1.getLayoutParams();
        ViewGroup.LayoutParams params2 = listView2.getLayoutParams();
        if(params1 == null || params2 == null) {
            Toast.makeText(getContext(), "null", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), "params1.height=" + params1.height + "   params2.height:" + params2.height, Toast.LENGTH_SHORT).show();
            if(params2.height > params1.height){
                params1.height = params2.height;
            } else if(params2.height < params1.height){
                params2.height = params1.height;
            }

            //如果大于最大高度 以最大高度为准
            if(maxListViewHeight > 0 && params1.height > maxListViewHeight)  params1.height = maxListViewHeight;
            if(maxListViewHeight > 0 && params2.height > maxListViewHeight)  params2.height = maxListViewHeight;


            listView1.setLayoutParams(params1);
            listView2.setLayoutParams(params2);
        }
    }

    /**
     * Depth of the list an adapter serves. The click handler compares value to decide whether a
     * click opens list two, opens list three, or ends the selection.
     */
    enum Level {
        Level_1(1), Level_2(2), Level_3(3);
        public int value;
        Level(int value) {
            this.value = value;
        }
    }

    /**
     * Adapter for one level. A fresh instance is created each time a parent row is clicked, so the
     * level passed at construction fixes what its rows' clicks do.
     */
    final class SimpleFilterAdapter extends UBaseAdapter<ISimpleFilter> {

        /**
         * Unselected text colour; selected rows use the theme colour read in the constructors.
         */
        private int defaultColor = Color.parseColor("#666666"); //textColor
        private int selectedColor;
        private Level currentLevel = Level.Level_1;


        public SimpleFilterAdapter(Context context, List<ISimpleFilter> data) {
            super(context, data);
            selectedColor = ContextCompat.getColor(context, R.color.theme);
        }

        public SimpleFilterAdapter(Context context, List<ISimpleFilter> data, Level level) {
            super(context, data);
            this.currentLevel = level;
            selectedColor = ContextCompat.getColor(context, R.color.theme);
        }

        public void setCurrentLevel(Level level){
            this.currentLevel = level;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.cell_simple_container;
        }

        @Override
        protected void bindHolder(int position, View convertView, ViewGroup parent, ISimpleFilter item) {
            TextView textView = ((TextView) getHolder(convertView, R.id.simple_filter_title));
            textView.setText(item.getTitle());
            //填充空位
            View view = getHolder(convertView, R.id.simple_filter_line);
            // EmptyFilter rows are padding. INVISIBLE hides their divider but keeps its space in
            // the row.
            if (item instanceof EmptyFilter) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            // Colour follows each item's selected flag, which changeColor rewrites on click.
            if (item.isSelected()) {
                textView.setTextColor(selectedColor);
            } else {
                textView.setTextColor(defaultColor);
            }

            // A new listener is attached on every bind because convertView is reused for different
            // positions. position and item are captured per bind.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Padding rows ignore taps, so they are never selected or reported.
                    if (item instanceof EmptyFilter) return;

                    changeColor(position);
                    // At level one, a parent row opens list two with a copy of its children. The
                    // copy is padded with EmptyFilter until it has as many rows as data, e.g. 2
                    // children against 5 entries get 3 empty rows. List three is hidden because
                    // its old content belonged to another branch. A leaf hides both deeper lists
                    // and reports itself.
                    if(currentLevel.value == Level.Level_1.value){
                        if(hasChilds(item)){
                            listView2.setVisibility(VISIBLE);
                            List<ISimpleFilter> data2 = new ArrayList<>();
                            data2.addAll(item.getChilds());
                            //补空位
                            int diff = data.size() - data2.size();
                            if(diff > 0){
                                for(int i = 0; i < diff; i++){
                                    data2.add(new EmptyFilter());
                                }
                            }
                            listView2.setAdapter(new SimpleFilterAdapter(context, data2, Level.Level_2));
                            listView3.setVisibility(GONE);
                        } else {
                            listView2.setVisibility(GONE);
                            listView3.setVisibility(GONE);
                            setResult(item);
                        }
                    } else if(currentLevel.value == Level.Level_2.value){
                        if(hasChilds(item)){
                            listView3.setVisibility(VISIBLE);
                            List<ISimpleFilter> data3 = new ArrayList<>();
                            data3.addAll(item.getChilds());
                            //补空位
                            int diff = data.size() - data3.size();
                            if(diff > 0){
                                for(int i = 0; i < diff; i++){
                                    data3.add(new EmptyFilter());
                                }
                            }
                            listView3.setAdapter(new SimpleFilterAdapter(context, data3, Level.Level_3));
                        } else {
                            listView3.setVisibility(GONE);
                            setResult(item);
                        }
                    } else {
                        setResult(item);
                    }
                }
            });
        }

        /**
         * Selects only the entry at x and clears every other one in data, then redraws so the
         * colours update.
         */
        private void changeColor(int x){
            for(int i = 0; i < data.size(); i++){
                data.get(i).setSelected(x == i);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Reveals the hint_bottom view through the UQuery helper created in onCreate.
     */
    protected void showBottomView() {
        uq.id(R.id.hint_bottom).visible();
    }
}
