/*
 * Stand-in for com.jzxiang.pickerview.TimePickerDialog (jzxiang TimePickerDialog), which no registry
 * serves. A plain dialog holding the platform's date picker (Type.YEAR_MONTH_DAY) or 24-hour time picker
 * (Type.HOURS_MINS), opened at the current milliseconds. The sure button hands the chosen instant to the
 * callback: the picked fields replace those of the current instant, the others stay. The theme colour
 * tints the buttons; the wheel text colours, size and cyclic flag belong to the original's wheels and
 * are not used by the platform pickers.
 */
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private OnDateSetListener callBack;
    private String cancelString;
    private String sureString;
    private String titleString;
    private long minMillseconds;
    private long currentMillseconds = System.currentTimeMillis();
    private Integer themeColor;
    private Type type = Type.YEAR_MONTH_DAY;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentMillseconds);
        final View picker;
        if (type == Type.HOURS_MINS) {
            TimePicker timePicker = new TimePicker(getActivity());
            timePicker.setIs24HourView(true);
            timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(calendar.get(Calendar.MINUTE));
            picker = timePicker;
        } else {
            DatePicker datePicker = new DatePicker(getActivity());
            if (minMillseconds > 0 && minMillseconds <= currentMillseconds) {
                datePicker.setMinDate(minMillseconds);
            }
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            picker = datePicker;
        }
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(titleString)
                .setView(picker)
                .setNegativeButton(cancelString, null)
                .setPositiveButton(sureString, (DialogInterface d, int which) -> {
                    if (picker instanceof TimePicker) {
                        calendar.set(Calendar.HOUR_OF_DAY, ((TimePicker) picker).getHour());
                        calendar.set(Calendar.MINUTE, ((TimePicker) picker).getMinute());
                    } else {
                        DatePicker datePicker = (DatePicker) picker;
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    }
                    if (callBack != null) {
                        callBack.onDateSet(this, calendar.getTimeInMillis());
                    }
                })
                .create();
        if (themeColor != null) {
            dialog.setOnShowListener(d -> {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(themeColor);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(themeColor);
            });
        }
        return dialog;
    }

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String cancel) {
            dialog.cancelString = cancel;
            return this;
        }

        public Builder setSureStringId(String sure) {
            dialog.sureString = sure;
            return this;
        }

        public Builder setTitleStringId(String title) {
            dialog.titleString = title;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            dialog.minMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            dialog.currentMillseconds = millseconds;
            return this;
        }

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
