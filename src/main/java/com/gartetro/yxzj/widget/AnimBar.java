/*
 * Rounded progress bar drawn in onDraw. It draws a grey full-width pill, then an orange pill whose
 * width is the progress ratio, then text centred in the bar. The setters only store values and do
 * not trigger a redraw, so callers set progress, max and text style before the view draws.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 报名人数进度条：按progress/max画出已填充部分，并在条内居中显示“progress/max”
 */
public class AnimBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private int progress;
	private int max;
	/**
	 * Text size in pixels, as passed to Paint.setTextSize.
	 */
	private float textSize = 30;
	private int textColor = Color.WHITE;

	public AnimBar(Context context) {
		super(context);
	}

	public AnimBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * max为空或不大于0时视为没有人数上限，进度条画满
	 */
	public void setMax(Integer max) {
		this.max = max == null ? 0 : max;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth();
		float h = getHeight();
		// A radius of half the height turns both ends into semicircles.
		float radius = h / 2;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.parseColor("#dddddd"));
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, radius, radius, paint);
		// Clamped to 1. With max 20, progress 5 gives 0.25 and a quarter-width fill; progress 30
		// gives a full bar, and so does max 0.
		float ratio = max > 0 ? Math.min(1f, (float) progress / max) : 1f;
		// No orange layer is drawn when progress is zero or negative.
		if (ratio > 0) {
			paint.setColor(Color.parseColor("#fa7704"));
			rect.set(0, 0, w * ratio, h);
			canvas.drawRoundRect(rect, radius, radius, paint);
		}
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		// The text is "5/20" when there is a limit and just "5" without one.
		String text = max > 0 ? progress + "/" + max : String.valueOf(progress);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so a baseline at (h - ascent - descent)/2 centres the text
		// vertically; x subtracts the measured width to centre it horizontally.
		canvas.drawText(text, (w - paint.measureText(text)) / 2, (h - fm.ascent - fm.descent) / 2, paint);
	}
}
