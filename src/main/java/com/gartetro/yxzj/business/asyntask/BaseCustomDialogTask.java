/*
 * Base for the tasks in this package: it fixes the TimeCountDialogAsyncTask types to Integer
 * params and progress and a Bundle result, and passes the title and dialog flags up to that
 * parent. Subclasses do the work in doInBackground and report in their own onPostExecute.
 */
package com.gartetro.yxzj.business.asyntask;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.core.widget.TimeCountDialogAsyncTask;

public abstract class BaseCustomDialogTask extends
		TimeCountDialogAsyncTask<Integer, Integer, Bundle> {

	Context context;

	public BaseCustomDialogTask(Context context, String title) {
		super(context, title, true, 1);
		this.context = context;
		isShowDialog = true;
	}

	public BaseCustomDialogTask(Context context, String title,
			boolean isShowDialog) {
		super(context, title, isShowDialog);
		this.context = context;
		this.isShowDialog = isShowDialog;
	}

	public BaseCustomDialogTask(Context context, String title,
			boolean isShowDialog, boolean iscancancel) {
		super(context, title, isShowDialog, iscancancel);
		this.context = context;
		this.isShowDialog = isShowDialog;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog customProgressDialog) {
		super.onPreExecute(customProgressDialog);
	}

	/**
	 * Does nothing, so a subclass that does not override it delivers no result.
	 */
	@Override
	protected void onPostExecute(CustomProgressDialog customProgressDialog,
			Bundle result) {

	}

}
