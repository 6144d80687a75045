/*
 * Animates a view's layout height. A hidden view is measured at its parent's width, shown at 1 px
 * and grown to its full height. A visible view is shrunk from its current height and then set to
 * GONE. Each frame writes the height into the layout params and requests layout; at the end the
 * height returns to WRAP_CONTENT.
 */
package com.gartetro.core.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 展开/收起动画：隐藏的 View 从 0 长到自身高度并显示，显示的 View 缩到 0 后隐藏。
 */
public class ExpandAnimation extends Animation {

	private final View mView;
	private final boolean mExpand;
	private final int mHeight;

	public ExpandAnimation(View view, int duration) {
		mView = view;
		// The direction is fixed at construction from the current visibility, so the animation
		// should be created right before it starts.
		mExpand = view.getVisibility() != View.VISIBLE;
		setDuration(duration);
		if (mExpand) {
			// Using the parent's width and an unconstrained height gives the height the content
			// needs when expanded; the parent must already be laid out.
			int width = ((View) view.getParent()).getWidth();
			view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			mHeight = view.getMeasuredHeight();
			view.getLayoutParams().height = 1;
			view.setVisibility(View.VISIBLE);
		} else {
			mHeight = view.getHeight();
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		ViewGroup.LayoutParams lp = mView.getLayoutParams();
		if (interpolatedTime < 1.0f) {
			float part = mExpand ? interpolatedTime : 1.0f - interpolatedTime;
			// The height stays at least 1 px: mHeight 300 at time 0.5 gives 150, and time 0 gives
			// 1 rather than 0.
			lp.height = Math.max(1, (int) (mHeight * part));
		} else {
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			if (!mExpand) {
				mView.setVisibility(View.GONE);
			}
		}
		mView.requestLayout();
	}
}
