/*
 * Shows a dialog pinned to the bottom of the screen with two pickers, one for a span of week days
 * and one for a part of the day. The week and day fields hold the current choice. They can be
 * preset through the setters or the Builder before the dialog is first shown. onCreate fills any
 * blank value with the first list entry, selects both values in the pickers, and then keeps the
 * fields in step with picker changes. Confirm dismisses and then reports the fields to the
 * listener, while cancel only dismisses.
 */
package cn.ixmeren.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.ixmeren.common.R;
import cn.ixmeren.common.view.PickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimeDialog extends Dialog {

    /**
     * Fixed choice lists: the first entry of each is the default when nothing was preset, and the
     * last week entry 随时 hides the day picker and clears day.
     */
    private static final List<String> WEEK_DATA = Arrays.asList("周一到周五", "周六到周日", "周六", "周日", "随时");
    private static final List<String> DAY_DATA = Arrays.asList("上午", "中午", "下午", "晚上", "全天");

    private View btnCancel;
    private View btnConfirm;
    private PickerView pvWeek;
    private PickerView pvDay;

    /**
     * Current selection, reported as-is on confirm; day is left empty while week is 随时.
     */
    private String week = "";
    private String day = "";

    private List<String> weeks;
    private List<String> days;

    /**
     * May stay null, in which case confirm only closes the dialog.
     */
    OnTimeSelectedListener onTimeSelectedListener;

    public TimeDialog(@NonNull Context context) {
        super(context, R.style.BaseDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time);
        getWindow().setGravity(Gravity.BOTTOM);


        WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        // Stretches the window to the full display width in pixels so the bottom-anchored panel
        // spans the screen.
        params.width = dm.widthPixels;

        getWindow().setWindowAnimations(R.style.TimeDialog);


        btnCancel = findViewById(R.id.btn_cancel);
        btnConfirm = findViewById(R.id.btn_confirm);

        btnCancel.setOnClickListener(v -> {
            dismiss();
        });

        // Dismisses before calling back, and passes the fields rather than reading the pickers, so
        // the listener gets whatever the select listeners last stored.
        btnConfirm.setOnClickListener(v -> {
            dismiss();
            if (onTimeSelectedListener != null) {
                onTimeSelectedListener.onTimeSelected(this, week, day);
            }
        });

        pvWeek = (PickerView) findViewById(R.id.pv_week);
        pvDay = (PickerView) findViewById(R.id.pv_day);

        // The pickers get their own mutable copies instead of the fixed Arrays.asList constants.
        weeks = new ArrayList<String>(WEEK_DATA);
        days = new ArrayList<String>(DAY_DATA);

        pvWeek.setData(weeks);
        pvDay.setData(days);

        // Choosing 随时 hides the day picker and clears day; any other week shows it again and, if
        // day had been cleared, restores the first day entry in both the field and the picker,
        // e.g. 随时 then 周六 takes day from "" to 上午.
        pvWeek.setOnSelectListener(text -> {
            week = text;
            if ("随时".equals(text)){
                pvDay.setVisibility(View.GONE);
                day = "";
            } else {
                pvDay.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(day)) {
                    day = DAY_DATA.get(0);
                    pvDay.setSelected(day);
                }
            }
        });

        pvDay.setOnSelectListener(text -> {
            day = text;
        });

        // TextUtils.isEmpty treats null as empty, so a Builder built without week or day also ends
        // up with the first entries here.
        if (TextUtils.isEmpty(week)) {
            week = WEEK_DATA.get(0);
        }

        if (TextUtils.isEmpty(day)) {
            day = DAY_DATA.get(0);
        }

        pvWeek.setSelected(week);
        pvDay.setSelected(day);

        // A preset 随时 still leaves the day picker on its default, but the field is cleared so
        // confirm reports an empty day.
        if ("随时".equals(week)) {
            pvDay.setVisibility(View.GONE);
            day = "";
        }
    }

    public String getWeek() {
        return week;
    }

    /**
     * Only the field changes; after onCreate has run, the pickers are not moved to the new value.
     */
    public void setWeek(String week) {
        this.week = week;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        this.onTimeSelectedListener = onTimeSelectedListener;
    }

    /**
     * Collects preset values and a listener and applies them to a new dialog in build; unset
     * values stay null and get defaults in onCreate.
     */
    public static class Builder {

        Context context;
        String week;
        String day;
        OnTimeSelectedListener onTimeSelectedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setWeek(String week) {
            this.week = week;
            return this;
        }

        public Builder setDay(String day) {
            this.day = day;
            return this;
        }

        public Builder setListener(OnTimeSelectedListener onTimeSelectedListener) {
            this.onTimeSelectedListener = onTimeSelectedListener;
            return this;
        }

        public TimeDialog build() {
            TimeDialog timeDialog = new TimeDialog(context);
            timeDialog.setWeek(week);
            timeDialog.setDay(day);
            timeDialog.setOnTimeSelectedListener(onTimeSelectedListener);
            return timeDialog;
        }
    }

    /**
     * Receives the dialog and the chosen values on confirm; day is empty when week is 随时.
     */
    public interface OnTimeSelectedListener {
        void onTimeSelected(TimeDialog dialog, String week, String day);
    }
}
