/*
 * SideBar with a second listener type: OnLetterClickedListener receives the same letter calls as
 * the base touch listener, once for each change of letter while the finger moves.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 字母导航条（A-Z和#），按字母回调OnLetterClickedListener
 */
public class SidebarView extends SideBar {

	public SidebarView(Context context) {
		super(context);
	}

	public SidebarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SidebarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnLetterClickedListener(final OnLetterClickedListener listener) {
		// Wraps the listener in the base class's single listener slot, so it replaces any listener
		// set earlier through either setter.
		setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				listener.onLetterClicked(s);
			}
		});
	}

	public interface OnLetterClickedListener {
		void onLetterClicked(String letter);
	}
}
