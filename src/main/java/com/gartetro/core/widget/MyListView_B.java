/*
 * Adds no behavior to MyListView; both constructors pass straight through.
 */
package com.gartetro.core.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 评价列表用的全高 ListView，与 MyListView 相同。
 */
public class MyListView_B extends MyListView {

	public MyListView_B(Context context) {
		super(context);
	}

	public MyListView_B(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
