/*
 * Draws a light gray line under each text line before the text itself. The lines continue at the
 * line height down the whole view, so empty space is ruled too.
 */
package com.gartetro.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 带横线的输入框：每一行文字下画一条线，空白处也画满。
 */
public class LinedEditText extends EditText {

	private final Rect mRect = new Rect();
	private final Paint mPaint = new Paint();

	public LinedEditText(Context context) {
		this(context, null);
	}

	public LinedEditText(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.editTextStyle);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.parseColor("#DDDDDD"));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int lineHeight = getLineHeight();
		// The number of lines drawn is the larger of the text line count and the number of line
		// heights that fit in the view; a height of 400 and a line height of 40 give at least 10.
		int count = Math.max(getLineCount(), lineHeight > 0 ? getHeight() / lineHeight : 0);
		// Starts from the first line's baseline; each later line steps down by the line height, 1
		// px below each baseline.
		int baseline = getLineBounds(0, mRect);
		for (int i = 0; i < count; i++) {
			canvas.drawLine(mRect.left, baseline + 1, mRect.right, baseline + 1, mPaint);
			baseline += lineHeight;
		}
		// The lines are drawn first so the text is painted over them.
		super.onDraw(canvas);
	}
}
