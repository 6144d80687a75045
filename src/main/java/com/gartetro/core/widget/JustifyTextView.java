/*
 * Draws the text itself instead of letting TextView do it, following the line breaks of the layout
 * TextView already computed. Every line except the last line of a paragraph is drawn one character
 * at a time with an equal extra gap so it fills the width. Other lines are drawn normally from the
 * left.
 */
package com.gartetro.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的 TextView：除段落最后一行外，每行把多余的宽度平均分到字与字之间。
 */
public class JustifyTextView extends TextView {

	public JustifyTextView(Context context) {
		super(context);
	}

	public JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		if (layout == null) {
			// Before the first layout there are no line breaks to follow, so normal drawing is
			// used.
			super.onDraw(canvas);
			return;
		}
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		// The paint is set up by hand because super.onDraw, which normally sets the color and
		// drawable state, is not called on this path.
		paint.drawableState = getDrawableState();
		CharSequence text = getText();
		float left = getCompoundPaddingLeft();
		float width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		for (int i = 0; i < layout.getLineCount(); i++) {
			String line = text.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString();
			float y = getExtendedPaddingTop() + layout.getLineBaseline(i);
			// A line that ends in a newline closes its paragraph and is not stretched, just like
			// the final line.
			boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
			line = line.replace("\n", "");
			if (lastOfParagraph || line.length() < 2) {
				canvas.drawText(line, left, y, paint);
				continue;
			}
			// Example: a width of 300, a text width of 270 and 11 characters leave 30 px spread
			// over 10 gaps, which puts 3 px between each pair of characters.
			float gap = (width - paint.measureText(line)) / (line.length() - 1);
			float x = left;
			for (int c = 0; c < line.length(); c++) {
				String ch = String.valueOf(line.charAt(c));
				canvas.drawText(ch, x, y, paint);
				x += paint.measureText(ch) + gap;
			}
		}
	}
}
