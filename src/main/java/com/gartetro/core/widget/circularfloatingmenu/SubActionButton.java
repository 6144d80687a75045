/*
 * Holds only a Builder that keeps the given activity; it creates no view and has no other members.
 */
package com.gartetro.core.widget.circularfloatingmenu;

import android.app.Activity;

/**
 * 圆弧菜单的子按钮。页面自己创建子按钮的 View 交给 FloatingActionMenu.Builder，只用到这里的 Builder 构造。
 */
public class SubActionButton {

	public static class Builder {
		private final Activity activity;

		public Builder(Activity activity) {
			this.activity = activity;
		}
	}
}
