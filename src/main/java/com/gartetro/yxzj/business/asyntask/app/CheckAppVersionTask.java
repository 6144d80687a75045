/*
 * Checks the app version given at construction through AppBusiness and hands the returned Bundle
 * to a CheckFinishedListener. The constructor stores the version and the listener, and passes the
 * context, message and true to BaseCustomDialogTask. doInBackground makes the call, and
 * onPostExecute forwards the Bundle it receives to the listener if one was set.
 */
package com.gartetro.yxzj.business.asyntask.app;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;

public class CheckAppVersionTask extends BaseCustomDialogTask
{
	Context cxt;
	Bundle result = new Bundle();
	CheckFinishedListener checkFinishedListener;
	Integer app_version;

	public CheckAppVersionTask(Context context, String message,
			Integer app_version, CheckFinishedListener checkFinishedListener)
	{
		super(context, message, true);
		cxt = context;
		this.app_version = app_version;
		this.checkFinishedListener = checkFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params)
	{
		result = AppBusiness.getInstance().checkAppVersion(app_version);

		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog)
	{
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result)
	{
		// With a null listener the result is dropped silently; a null Bundle is passed on
		// unchanged.
		if (checkFinishedListener != null)
		{
			checkFinishedListener.onCheckFinishedListener(result);
		}

	}

	public interface CheckFinishedListener
	{
		public void onCheckFinishedListener(Bundle data);
	}

}
