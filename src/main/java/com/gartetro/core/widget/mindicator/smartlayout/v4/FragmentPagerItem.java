package com.gartetro.core.widget.mindicator.smartlayout.v4;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 一页：标题和要创建的 Fragment 类。
 */
public class FragmentPagerItem {

	private final CharSequence title;
	private final String className;

	private FragmentPagerItem(CharSequence title, String className) {
		this.title = title;
		this.className = className;
	}

	public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz) {
		return new FragmentPagerItem(title, clazz.getName());
	}

	CharSequence getTitle() {
		return title;
	}

	Fragment instantiate(Context context) {
		return Fragment.instantiate(context, className);
	}
}
