/*
 * Lets the user pick a house-viewing day and a time-of-day slot from two PickerViews in a
 * full-width dialog anchored to the bottom of the screen. On confirm it reports both strings to a
 * listener. The day list is one fixed first option followed by TimeUtils.getLaterDate(30), and the
 * slot list has five fixed entries. Initial values come from the Builder or the setters before the
 * dialog is shown. onCreate falls back to the first entries when they are empty and preselects
 * them, and the picker callbacks then overwrite the fields with each new choice.
 */
package cn.ixmeren.welvavio.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.ixmeren.common.util.TimeUtils;
import cn.ixmeren.common.view.PickerView;

import com.welvavio.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SeeHouseDialog extends Dialog {

    /**
     * Shared by every instance and refilled on each onCreate, so all dialogs see the same day
     * list.
     */
    private static final List<String> WEEK_DATA = new ArrayList<>();
    private static final List<String> DAY_DATA = Arrays.asList("全天", "上午", "中午", "下午", "晚上");

    OnTimeSelectedListener onTimeSelectedListener;
    private View btnCancel, btnConfirm;
    private PickerView pvWeek, pvDay;
    private List<String> weeks, days;

    /**
     * An empty or null value means no preset; TextUtils.isEmpty treats both alike, so a Builder
     * with no setWeek call (null) also falls back.
     */
    private String week = "", day = "";

    public SeeHouseDialog(@NonNull Context context) {
        super(context, R.style.BaseDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_time);

        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getAttributes().width = getContext().getResources().getDisplayMetrics().widthPixels;
        getWindow().setWindowAnimations(R.style.TimeDialog);

        // The list is static, so rebuild it instead of appending on every dialog
        WEEK_DATA.clear();
        WEEK_DATA.add("随时可看");
        WEEK_DATA.addAll(TimeUtils.getLaterDate(30));

        btnCancel = findViewById(R.id.btn_cancel);
        btnConfirm = findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(view -> dismiss());
        // Dismisses first, then passes this dialog and the current week and day to the listener,
        // if one is set.
        btnConfirm.setOnClickListener(view -> {
            dismiss();
            if (onTimeSelectedListener != null) {
                onTimeSelectedListener.onTimeSelected(this, week, day);
            }
        });

        pvWeek = (PickerView) this.findViewById(R.id.pv_week);
        pvDay = (PickerView) this.findViewById(R.id.pv_day);


        // The pickers get their own copies, so a later clear and refill of the static list by
        // another dialog does not change these lists.
        weeks = new ArrayList<>(WEEK_DATA);
        days = new ArrayList<>(DAY_DATA);

        pvWeek.setData(weeks);
        pvDay.setData(days);

        pvWeek.setOnSelectListener(selected -> week = selected);
        pvDay.setOnSelectListener(selected -> day = selected);

        // Example: a Builder that never called setWeek passes null, isEmpty is true, and the fixed
        // first day option is chosen.
        if (TextUtils.isEmpty(week)) {
            week = WEEK_DATA.get(0);
        }
        if (TextUtils.isEmpty(day)) {
            day = DAY_DATA.get(0);
        }

        pvWeek.setSelected(week);
        pvDay.setSelected(day);
    }

    public String getWeek() {
        return week;
    }

    /**
     * This changes the picker's selection only if called before onCreate runs; afterwards it only
     * changes the value reported on confirm until the user picks again.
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


    public interface OnTimeSelectedListener {
        void onTimeSelected(SeeHouseDialog dialog, String week, String day);
    }

    public static class Builder {
        Context context;
        String week, day;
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

        /**
         * Only creates and configures the dialog; the caller still has to call show().
         */
        public SeeHouseDialog build() {
            SeeHouseDialog dialog = new SeeHouseDialog(context);
            dialog.setWeek(week);
            dialog.setDay(day);
            dialog.setOnTimeSelectedListener(onTimeSelectedListener);
            return dialog;
        }
    }
}
