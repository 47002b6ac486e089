/*
 * A text field that cannot be focused. A tap opens an hours-and-minutes wheel picker and writes
 * the chosen time back as HH:mm text. The picked time in milliseconds is kept so the next opening
 * starts there. The view's own context must be a FragmentActivity, because the dialog is shown
 * through its support fragment manager.
 */
package cn.ixmeren.common.view;

import android.content.Context;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;

import cn.ixmeren.common.R;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Non-editable field that opens a time picker on click.
 */
public class TimePickerEditText extends AppCompatEditText {

    private TimePickerDialog timePickerDialog;

    private String time;

    /**
     * -1 means nothing has been picked yet, so the picker opens at the current time.
     */
    private long millseconds = -1;


    public TimePickerEditText(Context context) {
        super(context);
        init();
    }

    public TimePickerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimePickerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Without focus no keyboard appears, and consuming long presses blocks the field's default
        // long-press handling.
        setFocusable(false);
        setOnClickListener(new OnClickListenerImpl());
        setOnLongClickListener(view -> true);
    }

    public void setDateText(String text) {
        setText(text);
    }

    final
    class OnClickListenerImpl implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            timePickerDialog = new TimePickerDialog.Builder()
                    .setCallBack((timePickerView, milliseconds) -> {
                        // The full millisecond value is stored for the next opening, but only hour
                        // and minute are shown in the default time zone; for example, 13:05 local
                        // time becomes 13:05.
                        TimePickerEditText.this.millseconds = milliseconds;
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        Date d = new Date(milliseconds);
                        time = sdf.format(d);
                        setDateText(time);
                    })
                    .setCancelStringId("取消")
                    .setSureStringId("确定")
                    .setTitleStringId("选择时间")
                    .setCyclic(false)
                    .setMinMillseconds(1L)
                    .setCurrentMillseconds(millseconds == -1 ? System.currentTimeMillis() : millseconds)
                    .setThemeColor(getResources().getColor(R.color.theme))
                    .setType(Type.HOURS_MINS)
                    .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color)).setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                    .setWheelItemTextSize(14)
                    .build();

            // getContext() is cast here, so a context that is not a FragmentActivity throws
            // ClassCastException.
            timePickerDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "1");

            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(10);
        }

    }
}
