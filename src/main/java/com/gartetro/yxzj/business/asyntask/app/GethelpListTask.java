/*
 * Fetches the help list through AppBusiness and passes the returned Bundle to a
 * GetFinishedListener. The constructor gives the context, message and true to BaseCustomDialogTask
 * and keeps the listener. doInBackground needs no input beyond the singleton call, and
 * onPostExecute forwards the Bundle it receives.
 */
package com.gartetro.yxzj.business.asyntask.app;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;

public class GethelpListTask extends BaseCustomDialogTask
{
	Context cxt;
	Bundle result = new Bundle();
	GetFinishedListener getFinishedListener;

	public GethelpListTask(Context context, String message, GetFinishedListener getFinishedListener)
	{
		super(context, message, true);
		cxt = context;
		this.getFinishedListener = getFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params)
	{
		result = AppBusiness.getInstance().getHelplList();
		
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
		// Without a listener the fetched list is discarded.
		if (getFinishedListener != null)
		{
			getFinishedListener.onGetFinishedListener(result);
		}

	}

	public interface GetFinishedListener
	{
		public void onGetFinishedListener(Bundle data);
	}

}
