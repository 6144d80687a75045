/*
 * A plain ViewPager subclass with no added behavior. Both constructors pass straight to ViewPager,
 * so page change listeners and transformers use ViewPager's own API.
 */
package com.gartetro.core.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 支持翻页动画的 ViewPager（OnPageChangeListener、PageTransformer 即 ViewPager 的接口）。
 */
public class ViewPagerCompat extends ViewPager {

	public ViewPagerCompat(Context context) {
		super(context);
	}

	public ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
