/*
 * Shows or hides a set of sub views around a main view on each click of the main view. On opening
 * it finds the main view's center relative to the activity's content frame and adds each sub view
 * at a point on an arc, with angles spread evenly from startAngle to endAngle. On closing it
 * removes the sub views from whatever parent holds them. The open flag decides which action comes
 * next, and the optional state listener hears both changes. Instances come only from Builder,
 * which must be given the main view through attachTo before build.
 */
package com.gartetro.core.widget.circularfloatingmenu;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆弧菜单：点主按钮时把子按钮按 startAngle 到 endAngle 的圆弧（半径 radius）摆在主按钮四周，
 * 放在 Activity 的内容层最上面；再点一次收起。
 */
public class FloatingActionMenu {

	public interface MenuStateChangeListener {
		void onMenuOpened(FloatingActionMenu menu);

		void onMenuClosed(FloatingActionMenu menu);
	}

	private final Activity activity;
	private final View mainActionView;
	private final int startAngle;
	private final int endAngle;
	private final int radius;
	private final List<View> subActionViews;
	private boolean open;
	private MenuStateChangeListener stateChangeListener;

	private FloatingActionMenu(Builder builder) {
		activity = builder.activity;
		mainActionView = builder.mainActionView;
		startAngle = builder.startAngle;
		endAngle = builder.endAngle;
		radius = builder.radius;
		subActionViews = builder.subActionViews;
		mainActionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (open) {
					close();
				} else {
					open();
				}
			}
		});
	}

	public void setStateChangeListener(MenuStateChangeListener listener) {
		stateChangeListener = listener;
	}

	private void open() {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		int[] main = new int[2];
		int[] origin = new int[2];
		mainActionView.getLocationInWindow(main);
		content.getLocationInWindow(origin);
		// Subtracting the content frame's window position turns window coordinates into margins
		// inside the content frame.
		float centerX = main[0] - origin[0] + mainActionView.getWidth() / 2f;
		float centerY = main[1] - origin[1] + mainActionView.getHeight() / 2f;
		int count = subActionViews.size();
		for (int i = 0; i < count; i++) {
			View sub = subActionViews.get(i);
			ViewGroup.LayoutParams size = sub.getLayoutParams();
			int width = size == null ? ViewGroup.LayoutParams.WRAP_CONTENT : size.width;
			int height = size == null ? ViewGroup.LayoutParams.WRAP_CONTENT : size.height;
			// Angles are in degrees, measured clockwise from the right because screen y grows
			// downward. Example: three items from 180 to 270 get 180, 225 and 270, that is left,
			// upper left and straight up; a single item sits at startAngle.
			double angle = Math.toRadians(count == 1 ? startAngle : startAngle + (endAngle - startAngle) * i / (double) (count - 1));
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.LEFT);
			// Negative sizes such as WRAP_CONTENT count as 0, so for such a view its top left
			// corner, not its center, lands on the arc point.
			lp.leftMargin = (int) (centerX + radius * Math.cos(angle) - Math.max(width, 0) / 2f);
			lp.topMargin = (int) (centerY + radius * Math.sin(angle) - Math.max(height, 0) / 2f);
			// A view can have only one parent, so it is detached from any earlier parent first.
			if (sub.getParent() != null) {
				((ViewGroup) sub.getParent()).removeView(sub);
			}
			content.addView(sub, lp);
		}
		open = true;
		if (stateChangeListener != null) {
			stateChangeListener.onMenuOpened(this);
		}
	}

	private void close() {
		// Each sub view is removed from any parent, even one other than the content frame.
		for (View sub : subActionViews) {
			if (sub.getParent() != null) {
				((ViewGroup) sub.getParent()).removeView(sub);
			}
		}
		open = false;
		if (stateChangeListener != null) {
			stateChangeListener.onMenuClosed(this);
		}
	}

	/**
	 * The angles and radius default to 0 if not set, which stacks every sub view on the main
	 * view's center.
	 */
	public static class Builder {
		private final Activity activity;
		private View mainActionView;
		private int startAngle;
		private int endAngle;
		private int radius;
		private final List<View> subActionViews = new ArrayList<View>();

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder setStartAngle(int startAngle) {
			this.startAngle = startAngle;
			return this;
		}

		public Builder setEndAngle(int endAngle) {
			this.endAngle = endAngle;
			return this;
		}

		public Builder setRadius(int radius) {
			this.radius = radius;
			return this;
		}

		public Builder addSubActionView(View subActionView) {
			subActionViews.add(subActionView);
			return this;
		}

		public Builder attachTo(View mainActionView) {
			this.mainActionView = mainActionView;
			return this;
		}

		public FloatingActionMenu build() {
			return new FloatingActionMenu(this);
		}
	}
}
