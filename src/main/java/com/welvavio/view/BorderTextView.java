/*
 * Draws a two-pixel outline in the given color around the text, after the normal drawing.
 */
package com.welvavio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * 带边框的文字(房源标签), 边框为给定颜色
 */
public class BorderTextView extends TextView {

	private Paint paint = new Paint();

	public BorderTextView(Context context, int color) {
		super(context);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The inset of 1 keeps the stroke, which is centred on the edge, inside the view; a 100 by
		// 40 view gets a rectangle from 1,1 to 99,39.
		canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
	}
}
