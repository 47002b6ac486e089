/*
 * A bottom-anchored dialog that lists items as buttons, plus a cancel button, and reports the
 * tapped item to a delegate. The constructor inflates the layout and attaches the inner ASAdapter,
 * so setItems and setTitle work before the dialog is shown; onCreate then installs the view in the
 * window. The sheet and its adapter share one item list. Each row button dismisses the sheet
 * before calling the delegate with the row's position and item. The tag fields are only stored for
 * callers and are never read here.
 */
package cn.ixmeren.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixmeren.common.R;

import java.util.ArrayList;
import java.util.List;

public class ActionSheet extends Dialog implements View.OnClickListener {

    /**
     * 底部集合
     */
    private List<ASItem> items = new ArrayList<>();

    private Button cancelBtn;

    private ListView listView;

    private TextView titleView;

    // region tag 以及 get set

    private Object tag;
    private String tagString;
    private int tagInt;

    /**
     * Reads the sheet's item list directly, so list changes appear on the next
     * notifyDataSetChanged.
     */
    private ASAdapter adapter;

    public int getTagInt() {
        return tagInt;
    }

    public void setTagInt(int tagInt) {
        this.tagInt = tagInt;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getTagString() {
        return tagString;
    }

    public void setTagString(String tagString) {
        this.tagString = tagString;
    }


    // endregion
    /**
     * 代理
     */
    public ActionSheetDelegate delegate = null;

    private View contentView;


    public ActionSheet(Context context) {
        super(context, R.style.BaseDialogStyle);
        // The layout is inflated with a null parent, so MATCH_PARENT params are set on its root
        // explicitly.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listView = (ListView) contentView.findViewById(R.id.action_sheet_listview);
        cancelBtn = (Button) contentView.findViewById(R.id.action_sheet_cancel);
        cancelBtn.setOnClickListener(this);
        titleView = (TextView) contentView.findViewById(R.id.action_sheet_title);
        adapter = new ASAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view already exists from the constructor, so it is only attached to the
        // window here.
        getWindow().setContentView(contentView);
        // 设置显示的位置
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.ActionSheetAnim);

        // A tap on the view with id action_sheet_content_view closes the sheet without calling the
        // delegate.
        contentView.findViewById(R.id.action_sheet_content_view).setOnClickListener(view -> dismiss());
    }

    public void setItems(List<ASItem> items) {
        // Copies the elements into the sheet's own list, so later changes to the caller's list
        // have no effect. A null argument throws at addAll.
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        // A null or empty title hides the title view with GONE, so it takes no layout space.
        if (TextUtils.isEmpty(title)) {
            titleView.setText("");
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the live list; after editing it, call getAdapter().notifyDataSetChanged() for the
     * change to show.
     */
    public List<ASItem> getItems() {
        return items;
    }

    public ASAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onClick(View view) {
        // Only the cancel button uses this listener, and dismissing here does not call the
        // delegate.
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    public interface ActionSheetDelegate {
        void actionSheetSelected(int index, ASItem item);
    }

    public static class ASItem {

        public ASItem() {
        }

        public ASItem(int id, String title, boolean warning, Object tag) {
            this.id = id;
            this.title = title;
            this.warning = warning;
            this.tag = tag;
        }

        /**
         * id
         */
        private int id;
        /**
         * 标题
         */
        private String title;
        /**
         * 警告
         */
        private boolean warning;
        /**
         * 附加属性
         */
        private Object tag;

        //region get set

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isWarning() {
            return warning;
        }

        public void setWarning(boolean warning) {
            this.warning = warning;
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        //endregion
    }

    public class ASAdapter extends BaseAdapter {

        private LayoutInflater inflater = LayoutInflater.from(getContext());

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the id; ASItem.getId is not consulted.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a row is inflated only when none is passed in, and its holder is
            // stored in the view tag for reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.cell_action_sheet, null);
                holder = new ViewHolder();
                holder.item = (Button) convertView.findViewById(R.id.action_sheet_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.item.setText(items.get(position).getTitle());
            // The listener is replaced on every bind, so a recycled row reports the position it
            // currently shows.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed first. The item is then read from the list at click
                    // time, not at bind time.
                    dismiss();
                    if (delegate != null) {
                        delegate.actionSheetSelected(position, items.get(position));
                    }
                }
            });
            // Warning items use a fixed color literal; other items use the theme color.
            if (items.get(position).isWarning()) {
                holder.item.setTextColor(0xffdd4041);
            } else {
                holder.item.setTextColor(ContextCompat.getColor(getContext(), R.color.theme));
            }
            // Backgrounds follow position; for example, with three items, rows 0, 1 and 2 get the
            // top, middle and bottom drawables.
            if (position == 0) {
                holder.item.setBackgroundResource(R.drawable.action_sheet_item_top);
            } else if (position == items.size() - 1) {
                holder.item.setBackgroundResource(R.drawable.action_sheet_item_bottom);
            } else {
                holder.item.setBackgroundResource(R.drawable.action_sheet_item);
            }
            // A single item is both first and last, so the top drawable set above is replaced with
            // the cancel drawable.
            if (items.size() == 1) {
                holder.item.setBackgroundResource(R.drawable.action_sheet_cancel);
            }
            return convertView;
        }

        private class ViewHolder {
            Button item;
        }
    }

}
