package cn.ixmeren.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.ixmeren.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of strings. The selected string sits in the middle row with two rows on each side;
 * dragging moves the wheel and releasing it settles on a row and reports that row's string.
 * Setting the selection from code reports nothing.
 */
public class PickerView extends View {

    private static final int SIDE_ROWS = 2;

    private List<String> data = new ArrayList<>();
    private int selected;

    /**
     * How far the wheel is dragged from the selected row, in pixels; positive is down.
     */
    private float offset;
    private float lastY;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedColor;
    private float textSize;

    private onSelectListener onSelectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        selectedColor = ContextCompat.getColor(context, R.color.theme);
        textSize = 16 * getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * The first string becomes the selection.
     */
    public void setData(List<String> data) {
        this.data = data;
        selected = 0;
        offset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    /**
     * A string that is not in the data leaves the selection as it is.
     */
    public void setSelected(String text) {
        setSelected(data.indexOf(text));
    }

    public void setOnSelectListener(onSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private float rowHeight() {
        return getHeight() / (SIDE_ROWS * 2 + 1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = rowHeight();
        float centerY = getHeight() / 2f;
        for (int i = -SIDE_ROWS - 1; i <= SIDE_ROWS + 1; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + i * rowHeight + offset;
            // Rows shrink and fade with their distance from the middle.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (rowHeight * (SIDE_ROWS + 1)));
            paint.setTextSize(textSize * (0.7f + 0.3f * scale));
            paint.setColor(i == 0 ? selectedColor : 0xff333333);
            paint.setAlpha((int) (255 * (0.3f + 0.7f * scale)));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            canvas.drawText(data.get(index), getWidth() / 2f, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float rowHeight = rowHeight();
                while (offset > rowHeight / 2 && selected > 0) {
                    selected--;
                    offset -= rowHeight;
                }
                while (offset < -rowHeight / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += rowHeight;
                }
                // The ends of the wheel do not move past the middle row.
                offset = Math.max(-rowHeight / 2, Math.min(rowHeight / 2, offset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (onSelectListener != null && selected < data.size()) {
                    onSelectListener.onSelect(data.get(selected));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
