/*
 * Lazy-loading base class for pager fragments. lazyLoad calls initData only when isPrepared is
 * true, the user-visible hint is true and hasInitData is still false. isPrepared is set in
 * onActivityCreated and cleared in onDestroyView. Both the posted Runnable from onActivityCreated
 * and setUserVisibleHint call lazyLoad, so loading happens on whichever of them comes last.
 */
package com.gartetro.yxzj.view.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager里的Fragment基类：View创建好并且对用户可见时才调用initData（懒加载）。
 * 子类把hasInitData置为false后，下次可见时会重新加载。
 */
public abstract class BaseViewPagerFragment extends Fragment {

	protected Context context;

	protected String TAG = getClass().getSimpleName();

	protected View rootView;

	/** View是否已创建好 */
	protected boolean isPrepared;

	/** 数据是否已加载 */
	protected boolean hasInitData;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is built once and kept across view re-creation; if it is still attached to
		// an old parent, it is detached first, because a view cannot be added to two parents.
		if (rootView == null) {
			rootView = initView(inflater, container);
		} else if (rootView.getParent() instanceof ViewGroup) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isPrepared = true;
		// 子类在super之后才调用initView()，所以推迟到消息队列里再加载
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				lazyLoad();
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Blocks lazyLoad until the view is rebuilt; hasInitData is kept, so reattaching the same
		// rootView does not reload.
		isPrepared = false;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			onVisible();
		} else {
			onInvisible();
		}
	}

	protected void onVisible() {
		lazyLoad();
	}

	protected void onInvisible() {
	}

	private void lazyLoad() {
		// For example, if the visible hint arrives before the view is ready, this returns, and the
		// posted call after onActivityCreated then loads.
		if (!isPrepared || !getUserVisibleHint() || hasInitData) {
			return;
		}
		// The flag is set before initData, so a repeated call cannot start a second load.
		hasInitData = true;
		initData();
	}

	protected View findViewById(int id) {
		return rootView == null ? null : rootView.findViewById(id);
	}

	protected abstract View initView(LayoutInflater inflater, ViewGroup container);

	protected void initView() {
	}

	protected void initData() {
	}
}
