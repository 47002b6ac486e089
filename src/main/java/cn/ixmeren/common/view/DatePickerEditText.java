/*
 * A text field that cannot be focused or typed into. A tap builds a year-month-day wheel picker
 * and writes the chosen day back as yyyy-MM-dd text. The picked time in milliseconds is kept so
 * the next opening starts there, and setMilliseconds lets callers preset that start. The view must
 * be created with an AppCompatActivity, because the dialog is shown through its support fragment
 * manager.
 */
package cn.ixmeren.common.view;

import android.content.Context;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;

import cn.ixmeren.resource.R;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Non-editable field that opens a date picker on click.
 */
public class DatePickerEditText extends AppCompatEditText {

    private String time;

    /**
     * -1 marks that no date has been picked or preset, so the picker opens at the current time
     * instead.
     */
    private long milliseconds = -1;

    private TimePickerDialog timePickerDialog;

    /**
     * Kept so onClick can cast it to AppCompatActivity and reach the fragment manager.
     */
    private Context context;

    public DatePickerEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DatePickerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DatePickerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // With focus off, the keyboard never opens and a tap is the only way to change the text.
        // The long-click listener returns true, which consumes long presses so the field's default
        // long-press handling never runs.
        setFocusable(false);
        setOnClickListener(new OnClickListenerImpl());
        setOnLongClickListener(view -> true);
    }

    public void setDateText(String text) {
        setText(text);
    }

    public void setMilliseconds(long milliseconds) {
        this.milliseconds = milliseconds;
    }

    final
    class OnClickListenerImpl implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // A new dialog is built on every tap, so each opening starts from the current value of
            // milliseconds.
            timePickerDialog = new TimePickerDialog.Builder()
                    .setCallBack((timePickerView, milliseconds) -> {
                        // The raw picked time is stored, then formatted in the default time zone;
                        // for example, a pick of 0 ms shows 1970-01-01 in a UTC zone.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        DatePickerEditText.this.milliseconds = milliseconds;
                        Date d = new Date(milliseconds);
                        time = sdf.format(d);
                        setDateText(time);
                    })
                    .setCancelStringId("取消")
                    .setSureStringId("确定")
                    .setTitleStringId("选择日期")
                    .setCyclic(false)
                    .setMinMillseconds(1L)
                    .setCurrentMillseconds(milliseconds == -1 ? System.currentTimeMillis() : milliseconds)
                    .setThemeColor(ContextCompat.getColor(getContext(), R.color.theme))
                    .setType(Type.YEAR_MONTH_DAY)
                    .setWheelItemTextNormalColor(ContextCompat.getColor(getContext(), R.color.timetimepicker_default_text_color)).setWheelItemTextSelectorColor(ContextCompat.getColor(getContext(), R.color.timepicker_toolbar_bg))
                    .setWheelItemTextSize(14)
                    .build();

            // If the context is not an AppCompatActivity, this cast throws ClassCastException.
            timePickerDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "1");

            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(10);
        }

    }
}
