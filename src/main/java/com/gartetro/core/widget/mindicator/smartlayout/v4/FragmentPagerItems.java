package com.gartetro.core.widget.mindicator.smartlayout.v4;

import android.content.Context;

import java.util.ArrayList;

/**
 * 页列表，记住用来创建 Fragment 的 Context。
 */
public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {

	private final Context context;

	public FragmentPagerItems(Context context) {
		this.context = context;
	}

	Context getContext() {
		return context;
	}
}
