/*
 * Shows a filter list that mixes four row kinds, chosen by each MapFilterBean's type. Type 1 binds
 * nothing, type 2 is a clickable option, type 3 holds min and max price fields, and type 4 is a
 * title. Selection flags and typed prices live in the beans of the shared data list. Clicks and
 * text watchers write into those beans, and notifyDataSetChanged then repaints from them. Option
 * rows tagged "price" and the price fields clear each other. A single-select option acts only
 * within its run of consecutive type-2 rows.
 */
package cn.ixmeren.welvavio.module.map.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixmeren.common.util.Utils;
import cn.ixmeren.common.widget.StateButton2;
import cn.ixmeren.welvavio.models.MapFilterBean;

import com.welvavio.R;

import java.util.List;

/**
 * 列表的Adapter
 */
public class MapHouseFilterAdapter extends RecyclerView.Adapter<MapHouseFilterAdapter.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * The click handler casts this context to Activity to close the keyboard, so the adapter must
     * be given an Activity.
     */
    private Context context;
    private List<MapFilterBean> data;
    private RecyclerView recyclerView;

    public MapHouseFilterAdapter(Context context, List<MapFilterBean> data, RecyclerView recyclerView) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;
    }

    @Override
    public MapHouseFilterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // Types 1 to 4 each inflate their own layout, and ViewHolder looks up views by the same
        // type number.
        switch (viewType) {
            case 1:
                holder = new ViewHolder(inflater.inflate(R.layout.cell_map_house_filter_line, parent, false), viewType);
                break;
            case 2:
                holder = new ViewHolder(inflater.inflate(R.layout.cell_map_house_filter_grid, parent, false), viewType);
                break;
            case 3:
                holder = new ViewHolder(inflater.inflate(R.layout.cell_map_house_filter_price, parent, false), viewType);
                break;
            case 4:
                holder = new ViewHolder(inflater.inflate(R.layout.cell_map_house_filter_title, parent, false), viewType);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The view type comes from the bean itself, so only the holder fields for that type are
        // non-null here.
        final int viewType = getItemViewType(position);
        final MapFilterBean item = data.get(position);
        switch (viewType) {
            case 1:
                break;
            case 2:
                holder.title.setText(item.getTitle());
                // This cast needs the grid layout's title view to be a StateButton2.
                StateButton2 title = (StateButton2) holder.title;
                if (item.isSelected()) {
                    title.setNormalBackgroundColor(Color.parseColor("#d5f8f8"));
                    title.setNormalTextColor(Color.parseColor("#31A6A3"));
                } else {
                    title.setNormalBackgroundColor(Color.parseColor("#f5f5f5"));
                    title.setNormalTextColor(Color.parseColor("#666666"));
                }

                // Choosing a preset price clears the typed min and max in every type-3 row and
                // closes the keyboard. Typing a price clears the preset prices in turn, so preset
                // and custom prices never both stay active.
                title.setOnClickListener(view -> {
                    if ("price".equals(item.getTag())) {
                        for (MapFilterBean bean : data) {
                            if (bean.getType() == 3) {
                                bean.setMinPrice("");
                                bean.setMaxPrice("");
                                Utils.closeInputMethod((Activity) context);
                            }
                        }
                    }
                    // A multi-select option toggles on its own and leaves the other options in its
                    // group alone.
                    if (item.isMulti()) {
                        item.setSelected(!item.isSelected());
                    } else {
                        // Clicking a selected single-select option turns it off, which can leave
                        // its group with nothing selected.
                        if (item.isSelected()) {
                            item.setSelected(false);
                        } else {
                            // 单选：只保留同一组中当前点击的一项
                            int maxPosition = 0, minPosition = 0;
                            // These loops scan forward and then backward from the clicked row
                            // while rows are type 2, finding the bounds of its group. For example,
                            // with types [4,2,2,2,1] and a click at position 2, maxPosition
                            // becomes 3 and minPosition becomes 1. Rows 1 to 3 are then set so
                            // that only row 2 is selected. The clicked row is type 2 itself, so
                            // each loop assigns at least one bound.
                            for (int i = position; i < data.size(); i++) {
                                if (data.get(i).getType() != 2) {
                                    break;
                                }
                                maxPosition = i;
                            }

                            for (int i = position; i >= 0; i--) {
                                if (data.get(i).getType() != 2) {
                                    break;
                                }
                                minPosition = i;
                            }

                            // Every other row in the group is deselected here, including rows
                            // marked as multi-select.
                            for (int i = minPosition; i < maxPosition + 1; i++) {
                                data.get(i).setSelected(i == position);
                            }
                        }
                    }
                    // A full rebind is needed because the clicked row and any rows it cleared all
                    // change colour. Price fields also redisplay their cleared values.
                    notifyDataSetChanged();
                });
                break;
            case 3:
                // Each EditText keeps its own watcher in its view tag. A recycled holder therefore
                // reuses one watcher per field, and listeners don't pile up across binds.
                TextWatcher textWatcher1 = (TextWatcher) holder.minPrice.getTag();
                TextWatcher textWatcher2 = (TextWatcher) holder.maxPrice.getTag();
                if (textWatcher1 == null) {
                    textWatcher1 = new TextWatcherImpl(1);
                    holder.minPrice.setTag(textWatcher1);
                } else {
                    // The watcher is detached before setText. Otherwise the text set during
                    // binding would fire onTextChanged, writing back into the bean and clearing
                    // the selected price options.
                    holder.minPrice.removeTextChangedListener((TextWatcher) holder.minPrice.getTag());
                }
                if (textWatcher2 == null) {
                    textWatcher2 = new TextWatcherImpl(2);
                    holder.maxPrice.setTag(textWatcher2);
                } else {
                    holder.maxPrice.removeTextChangedListener((TextWatcher) holder.maxPrice.getTag());
                }
                holder.minPrice.setText(item.getMinPrice());
                holder.maxPrice.setText(item.getMaxPrice());
                ((TextWatcherImpl) textWatcher1).setPosition(position);
                ((TextWatcherImpl) textWatcher2).setPosition(position);
                // The watchers are re-attached only after the text and position are set, so from
                // here on only the user's edits reach the beans.
                holder.minPrice.addTextChangedListener((TextWatcher) holder.minPrice.getTag());
                holder.maxPrice.addTextChangedListener((TextWatcher) holder.maxPrice.getTag());
                break;
            case 4:
                holder.title.setText(item.getTitle());
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the bean's type as the view type ties each row to the matching case in
        // onCreateViewHolder and in the ViewHolder constructor.
        return data.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Only the fields for the holder's type are looked up. The rest stay null, so binding code may
     * touch only the fields for its own type.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View line;
        TextView title;
        EditText minPrice;
        EditText maxPrice;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 1) {
                line = itemView.findViewById(R.id.line);
            }
            if(viewType==4){
                title = (TextView) itemView.findViewById(R.id.title);
            }
            if (viewType == 2) {
                title = (TextView) itemView.findViewById(R.id.title);
            } else if (viewType == 3) {
                minPrice = (EditText) itemView.findViewById(R.id.min_price);
                maxPrice = (EditText) itemView.findViewById(R.id.max_price);
            }
        }
    }

    /**
     * Type 1 writes the minimum price and any other type writes the maximum. Position is reset on
     * each bind, because a recycled holder may now show a different row.
     */
    private class TextWatcherImpl implements TextWatcher {
        private int type;
        private int position;

        public TextWatcherImpl(int type) {
            this.type = type;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (type == 1) {
                // The typed text is stored in the bean at once, so it survives recycling and later
                // rebinds.
                data.get(position).setMinPrice(s.toString());
            } else {
                data.get(position).setMaxPrice(s.toString());
            }
            // Any edit clears the selected price options; other selections stay. The list refreshes
            // only if something was actually selected, which avoids a full rebind on every
            // keystroke.
            boolean isNeedRefresh = false;
            for (int i = 0; i < data.size(); i++) {
                MapFilterBean bean = data.get(i);
                if (bean.isSelected() && "price".equals(bean.getTag())) {
                    bean.setSelected(false);
                    isNeedRefresh = true;
                }
            }
            if (isNeedRefresh)
                notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
