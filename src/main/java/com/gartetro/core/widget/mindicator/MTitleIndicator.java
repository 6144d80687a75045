package com.gartetro.core.widget.mindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标题下的滑动横条：宽度为一个标签宽，随 ViewPager 的滚动距离移动。
 */
public class MTitleIndicator extends View {

	private int mCurrentTab;
	private int mTabCount = 1;
	private int mScroll = -1;
	private ViewPager mViewPager;
	private final Paint mPaint = new Paint();

	public MTitleIndicator(Context context) {
		this(context, null);
	}

	public MTitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.parseColor("#E5383B"));
	}

	public void init(int startTab, int tabCount, ViewPager viewPager) {
		mCurrentTab = startTab;
		mTabCount = Math.max(1, tabCount);
		mViewPager = viewPager;
		mScroll = -1;
		invalidate();
	}

	/** h：ViewPager 的总滚动距离（页宽加页间距乘页码，再加页内偏移）。 */
	public void onScrolled(int h) {
		mScroll = h;
		invalidate();
	}

	public void onSwitched(int position) {
		mCurrentTab = position;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float tabWidth = (float) getWidth() / mTabCount;
		float left = mCurrentTab * tabWidth;
		if (mScroll >= 0 && mViewPager != null) {
			int pageWidth = mViewPager.getWidth() + mViewPager.getPageMargin();
			if (pageWidth > 0) {
				left = mScroll * tabWidth / pageWidth;
			}
		}
		canvas.drawRect(left, 0, left + tabWidth, getHeight(), mPaint);
	}
}
