/*
 * Shows a Toast with a custom layout: white message text on a partly transparent, dark, rounded
 * background. The builder-style methods each return this so calls can be chained before show.
 * gravity adds a fixed vertical offset for top or bottom placement.
 */
package cn.ixmeren.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixmeren.common.R;
import cn.ixmeren.common.util.SystemUtils;
import cn.ixmeren.common.util.Utils;

public class UToast extends Toast {

    private Context context;

    private View contentView;
    private TextView messageView;

    public UToast(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        contentView = LayoutInflater.from(context).inflate(R.layout.widget_toast, null);
        setView(contentView);
        messageView = (TextView) contentView.findViewById(R.id.toast_message);
        messageView.setTextColor(Color.WHITE);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#CC212121"));
        // Corner radius is 5dp as converted by Utils.getDip2.
        drawable.setCornerRadius(Utils.getDip2(context, 5f).intValue());

        if (SystemUtils.v17()) {
            messageView.setBackground(drawable);
        } else {
            messageView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Replaces the message view's size; the values are pixels or the LayoutParams MATCH_PARENT and
     * WRAP_CONTENT constants.
     */
    public UToast setParams(int width, int height) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        messageView.setLayoutParams(params);
        return this;
    }

    /**
     * String.valueOf shows null as "null" and shows numbers and other objects as their text.
     */
    public UToast message(Object msg) {
        messageView.setText(String.valueOf(msg));
        return this;
    }

    public UToast duration(int duration) {
        setDuration(duration);
        return this;
    }

    public UToast gravity(int gravity) {

        int xOffset = 0;
        int yOffset = 0;

        // Only exact values match: TOP and TOP|CENTER_HORIZONTAL get an 80dp offset, BOTTOM and
        // BOTTOM|CENTER_HORIZONTAL get 50dp, and anything else, such as CENTER or TOP|LEFT, gets
        // zero offsets.
        switch (gravity) {
            case Gravity.TOP | Gravity.CENTER_HORIZONTAL:
            case Gravity.TOP:
                yOffset = Utils.getDip2(context, 80f).intValue();
                break;
            case Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL:
            case Gravity.BOTTOM:
                yOffset = Utils.getDip2(context, 50f).intValue();
                break;
        }

        setGravity(gravity, xOffset, yOffset);
        return this;
    }
}
