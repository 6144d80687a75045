/*
 * TextSwitcher for one line of text that can scroll vertically between values. Calling next()
 * before setText makes the new text slide up from below while the old text slides out at the top.
 * Both animations take 500 ms.
 */
package com.gartetro.yxzj.widget.autotextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 上下滚动切换的文字：先调next()，再setText，新文字从下方移入，旧文字向上移出
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

	private static final int DURATION = 500;

	public AutoTextView(Context context) {
		this(context, null);
	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// TextSwitcher calls makeView once for each of its two child views, so both are
		// single-line and vertically centered.
		setFactory(this);
	}

	@Override
	public View makeView() {
		TextView t = new TextView(getContext());
		t.setGravity(Gravity.CENTER_VERTICAL);
		t.setSingleLine(true);
		return t;
	}

	/**
	 * 设置向上滚动的进出动画
	 */
	public void next() {
		// Distances come from the current height, so next() must be called after layout; at height
		// 0 the text swaps without moving. Each call builds new animations with the current
		// height.
		TranslateAnimation in = new TranslateAnimation(0, 0, getHeight(), 0);
		in.setDuration(DURATION);
		TranslateAnimation out = new TranslateAnimation(0, 0, 0, -getHeight());
		out.setDuration(DURATION);
		setInAnimation(in);
		setOutAnimation(out);
	}
}
