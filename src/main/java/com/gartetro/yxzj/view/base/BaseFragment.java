/*
 * Base class for tab fragments. onAttach stores the context, and also the activity when the
 * context is one; findViewById searches this fragment's root view. setUserVisibleHint routes to
 * onVisible or onInvisible, and onVisible calls lazyLoad. The init, load and refresh hooks are
 * empty for subclasses to override.
 */
package com.gartetro.yxzj.view.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 所有页面Fragment的基类。子类在onActivityCreated里调用initView和initData。
 */
public class BaseFragment extends Fragment {

	protected Context context;

	protected Activity activity;

	protected String TAG = getClass().getSimpleName();

	public BaseFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		if (context instanceof Activity) {
			// activity stays null when the fragment is attached to a context that is not an
			// Activity.
			this.activity = (Activity) context;
		}
	}

	/**
	 * 在本Fragment的根View里查找控件
	 */
	protected View findViewById(int id) {
		View root = getView();
		// getView is null before onCreateView returns a view and after the view is destroyed, so
		// lookups then return null.
		return root == null ? null : root.findViewById(id);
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

	/**
	 * 对用户可见时
	 */
	protected void onVisible() {
		lazyLoad();
	}

	/**
	 * 对用户不可见时
	 */
	protected void onInvisible() {
	}

	protected void lazyLoad() {
	}

	protected void initView() {
	}

	protected void initData() {
	}

	protected void refreshData() {
	}
}
