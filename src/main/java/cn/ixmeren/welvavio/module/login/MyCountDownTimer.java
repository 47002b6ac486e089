/*
 * Shows a countdown on a button in one-second ticks. The constructor disables the button, and each
 * tick shows the remaining seconds on a grey background. When the countdown finishes, the button
 * is re-enabled with a retry label and a red background.
 */
package cn.ixmeren.welvavio.module.login;

import android.os.CountDownTimer;
import android.widget.Button;

import com.welvavio.R;

public class MyCountDownTimer extends CountDownTimer {
    private Button btnRegCode;
    public MyCountDownTimer(long millisInFuture, Button btn_RegCode) {
        super(millisInFuture, 1000);
        btnRegCode = btn_RegCode;
        btnRegCode.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates the remaining time, so 59500 ms left shows 59.
        btnRegCode.setText("还剩(" + millisUntilFinished/1000 + "秒)");
        btnRegCode.setBackgroundResource(R.drawable.button_gary);
    }

    @Override
    public void onFinish() {
        btnRegCode.setText("重新获取");
        btnRegCode.setEnabled(true);
        btnRegCode.setBackgroundResource(R.drawable.button_red);
    }
}
