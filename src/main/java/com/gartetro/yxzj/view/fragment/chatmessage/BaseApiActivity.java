/*
 * Base for activities that receive HTTP results through ApiCallback. Both callbacks post to
 * runOnUiThread before calling the matching abstract hook, so subclasses get the request and its
 * result or exception on the UI thread.
 */
package com.gartetro.yxzj.view.fragment.chatmessage;

import com.sea_monster.exception.BaseException;
import com.sea_monster.network.AbstractHttpRequest;
import com.sea_monster.network.ApiCallback;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

public abstract class BaseApiActivity extends BaseFragmentActivity implements
		ApiCallback {
	@Override
	public void onComplete(final AbstractHttpRequest request,
			final Object result) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onCallApiSuccess(request, result);
			}
		});
	}

	@Override
	public void onFailure(final AbstractHttpRequest request,
			final BaseException exception) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onCallApiFailure(request, exception);
			}
		});
	}

	/**
	 * Subclasses implement both hooks, and because they run on the UI thread they can update views
	 * directly.
	 */
	public abstract void onCallApiSuccess(AbstractHttpRequest request,
			Object result);

	public abstract void onCallApiFailure(AbstractHttpRequest request,
			BaseException exception);
}
