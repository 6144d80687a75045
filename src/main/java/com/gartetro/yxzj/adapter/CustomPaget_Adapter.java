/*
 * Pager adapter over a prepared list of views. Each page is the view at its index: it is added to
 * the container when instantiated and removed when destroyed. A click on a page reports the page's
 * position to the listener, if one is set.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 由现成的View组成的翻页Adapter，点击某页时回调它的位置
 */
public class CustomPaget_Adapter extends PagerAdapter {

	private List<View> views;
	private Context context;
	private PageItemClickListener listener;

	public CustomPaget_Adapter(List<View> views, Context context, PageItemClickListener listener) {
		this.views = views;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are matched by the view itself, because instantiateItem returns the view as the
		// page key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = views.get(position);
		// A view still attached to another parent must be detached first, because addView throws
		// when the child already has a parent.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClickListener(position);
				}
			}
		});
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public interface PageItemClickListener {
		void onItemClickListener(int position);
	}
}
