package com.gartetro.core.widget.mindicator.smartlayout.library;

import android.content.Context;
import android.util.AttributeSet;

import com.gartetro.core.widget.mindicator.TabPageIndicator;

/**
 * ViewPager 的标签栏（setViewPager），与 TabPageIndicator 相同。
 */
public class SmartTabLayout extends TabPageIndicator {

	public SmartTabLayout(Context context) {
		super(context);
	}

	public SmartTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
