/*
 * Shows a titled list dialog that works in single-select or multi-select mode. Builder.create
 * turns the given strings into unselected items in data, marks the ones named in the filtration
 * list as preselected, and stores title, separator, mode and callback. onCreate then binds a
 * ListView adapter over data and reads the mode and title, so everything must be set before the
 * dialog is first shown. In single mode a tap selects only that row, reports its title and
 * dismisses. In multi mode taps toggle a checkmark, and the confirm button, visible only in that
 * mode, reports every selected title joined by the separator.
 */
package cn.ixmeren.common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixmeren.common.R;
import cn.ixmeren.common.extension.UBaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UListDialog extends AppCompatDialog {

    /**
     * Separator placed between titles in the joined text unless Builder.setFormat supplies
     * another.
     */
    private static final String DEFAULT_INTERVAL = ", ";

    private ListView listView;
    private TextView titleView;
    private View btnConfirm;

    private String title;
    private UListDialogAdapter adapter;

    /**
     * Filled in place by setData and handed to the adapter in onCreate; taps and setFiltration
     * change only the selection flags of its items.
     */
    private List<UListDialogItem> data = new ArrayList<>();

    private OnUListDialogListener onUListDialogListener;
    private boolean isMultiSelect;
    private String format = DEFAULT_INTERVAL;

    public UListDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_list_dialog);

        btnConfirm = findViewById(R.id.ld_btn);
        // The confirm button is only needed in multi mode, because a single-mode tap finishes the
        // dialog itself.
        if (isMultiSelect) {
            btnConfirm.setVisibility(View.VISIBLE);
        } else {
            btnConfirm.setVisibility(View.GONE);
        }

        listView = (ListView) findViewById(R.id.ld_list_view);
        adapter = new UListDialogAdapter(getContext(), data);
        listView.setAdapter(adapter);

        // sender is the tapped item and p its position in data.
        adapter.setOnListItemClickListener((p, sender) -> {
            if (isMultiSelect) {
                // Multi mode only toggles and redraws; nothing is reported until confirm.
                UListDialogItem item = (UListDialogItem) sender;
                item.setSelected(!item.isSelected());
                adapter.notifyDataSetChanged();
            } else {
                // Compares by identity, so with duplicate titles only the tapped row ends up
                // selected.
                for (UListDialogItem item : data) {
                    if (item == sender) {
                        item.setSelected(true);
                        continue;
                    }
                    item.setSelected(false);
                }
                adapter.notifyDataSetChanged();
                if (onUListDialogListener != null) {
                    // A one-element list whose only title is also the text, e.g. callback(false,
                    // ", ", ["A"], "A").
                    List<String> selected = Arrays.asList(data.get(p).getTitle());
                    onUListDialogListener.callback(isMultiSelect, format, selected, selected.get(0));
                }
                dismiss();
            }
        });

        titleView = (TextView) findViewById(R.id.ld_title);
        // With no title set, the text from the layout stays.
        if (title != null) {
            titleView.setText(title);
        }

        // Titles are collected in list order, not tap order; with nothing selected the callback
        // gets an empty list and "".
        btnConfirm.setOnClickListener(v -> {
            List<String> selected = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            for (UListDialogItem item : data) {

                if (item.isSelected()) {
                    selected.add(item.getTitle());
                    builder.append(item.getTitle());
                    builder.append(format);
                }

            }
            // With A and C selected and ", " as format the builder holds "A, C, ", and deleting
            // the last format.length() characters leaves "A, C".
            if (builder.length() > 0) {
                // drop the trailing separator
                builder = builder.delete(builder.length() - format.length(), builder.length());
            }

            if (onUListDialogListener != null) {
                onUListDialogListener.callback(isMultiSelect, format, selected, builder.toString());
            }
            dismiss();
        });
    }


    /**
     * Every item starts with id 0 and unselected; the list must not be null, since create passes
     * the Builder's data straight here.
     */
    private void setData(List<String> data) {
        this.data.clear();
        for (String title : data) {
            this.data.add(new UListDialogItem(0, title, false));
        }
    }

    private void setFormat(String format) {
        this.format = format;
    }

    /**
     * A null list preselects nothing. Each given title selects every item with an equal title, so
     * duplicates are all marked, and titles not in data are ignored. This relies on setData having
     * run first.
     */
    private void setFiltration(List<String> filtration) {

        if (filtration == null) {
            return;
        }

        for (String title : filtration) {
            for (UListDialogItem item : data) {
                if (item.equalsStr(title)) {
                    item.setSelected(true);
                }
            }
        }
    }

    private void setMultiSelect(boolean isMultiSelect) {
        this.isMultiSelect = isMultiSelect;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private void setOnUListDialogListener(OnUListDialogListener onUListDialogListener) {
        this.onUListDialogListener = onUListDialogListener;
    }

    /**
     * Row model; setData always creates items with id 0.
     */
    private class UListDialogItem {
        private String title;
        private int id;
        private boolean selected;

        public UListDialogItem(int id, String title, boolean selected) {
            this.id = id;
            this.title = title;
            this.selected = selected;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * An item with a null title never matches.
         */
        public boolean equalsStr(String title) {
            if (getTitle() == null) {
                return false;
            }

            return getTitle().equals(title);
        }

        public boolean equals(UListDialogItem item) {
            if (getTitle() == null) {
                return false;
            }

            return getTitle().equals(item.getTitle());
        }
    }

    public interface OnUListDialogListener {
        void callback(boolean isMultiSelected, String format, List<String> selected, String text);
    }

    /**
     * Each cell shows the item title and shows the checkmark icon only while the item is selected.
     */
    private final class UListDialogAdapter extends UBaseAdapter<UListDialogItem> {

        public UListDialogAdapter(Context context, List<UListDialogItem> data) {
            super(context, data);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.cell_list_dialog;
        }

        @Override
        protected void bindHolder(int position, View view, ViewGroup parent, UListDialogItem item) {

            TextView title = (TextView) getHolder(view, R.id.ld_cell_title);
            View icon = getHolder(view, R.id.ld_cell_icon);

            title.setText(item.getTitle());

            if (item.isSelected()) {
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Gathers settings and applies them to a new dialog in create; an unset format leaves the
     * default separator.
     */
    public static class Builder {

        private List<String> data;
        private List<String> filtration;
        private String format;
        private boolean multiSelect;
        private String title;
        private OnUListDialogListener callback;
        private Context context;
        private DialogInterface.OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * A null or empty format is rejected here with a NullPointerException.
         */
        public Builder setFormat(@NonNull String format) {

            if (TextUtils.isEmpty(format)) {
                throw new NullPointerException("format can't null !");
            }

            this.format = format;
            return this;
        }

        public Builder setMultiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder setData(List<String> data) {
            this.data = data;
            return this;
        }

        public Builder setFiltration(List<String> filtration) {
            this.filtration = filtration;
            return this;
        }

        public Builder setCallback(OnUListDialogListener callback) {
            this.callback = callback;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        /**
         * setData must run before setFiltration, because filtration only marks items that already
         * exist.
         */
        public UListDialog create() {
            UListDialog dialog = new UListDialog(context);
            dialog.setData(data);
            dialog.setFiltration(filtration);
            dialog.setTitle(title);
            // keep the dialog's default separator when none was given
            if (format != null) {
                dialog.setFormat(format);
            }
            dialog.setMultiSelect(multiSelect);
            dialog.setOnUListDialogListener(callback);
            // Runs after each dismiss, which follows every callback in both modes.
            dialog.setOnDismissListener(onDismissListener);
            return dialog;
        }
    }
}
