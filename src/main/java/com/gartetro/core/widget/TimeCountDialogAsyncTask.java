/*
 * Runs an Android AsyncTask while showing a CustomProgressDialog that counts down 60 seconds. The
 * final onPreExecute sets up the dialog and starts the countdown, and each lifecycle override
 * passes the dialog to an overloaded hook for subclasses. On finish or cancel, a dialog still
 * showing is closed through stopProgressDialog, which also stops its timer and animation. The
 * countdown closes the dialog by itself when it runs out, even if the task has not finished.
 */
package com.gartetro.core.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;

/**
 * 对显示进度对话框的AsyncTask框架的封装
 * 
 * 
 */
public abstract class TimeCountDialogAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	/**
	 * progress dialog
	 */
	protected CustomProgressDialog progressDialog;
	
	/**
	 * context
	 */
	private Context context;

	/**
	 * message
	 */
	private String message;

	/**
	 * is show dialog or not
	 */
	protected boolean isShowDialog;

	/**
	 * progress dialog can cancelable or not
	 */
	private Boolean cancelable;
	
	private Integer progressStyle;
	
    public TimeCountDialogAsyncTask(Context context, String message, boolean isShowDialog, boolean cancelable){
    	this.context = context;
    	this.message = message;
    	this.isShowDialog = isShowDialog;
    	this.cancelable = cancelable; 
    	this.progressStyle = ProgressDialog.STYLE_SPINNER;
    }
    
	public TimeCountDialogAsyncTask(Context context, String message, boolean isShowDialog) {
		this.context = context;
		this.message = message;
		this.isShowDialog = isShowDialog;
		this.cancelable = true; // 默认可以取消掉
		this.progressStyle = ProgressDialog.STYLE_SPINNER;
	}
	
	public TimeCountDialogAsyncTask(Context context, String message) {
		this.context = context;
		this.message = message;
		this.isShowDialog = true;
		this.cancelable = true; // 默认可以取消掉
		this.progressStyle = ProgressDialog.STYLE_SPINNER;
	}

	public TimeCountDialogAsyncTask(Context context, String message, Boolean cancelable, Integer progressStyle) {
		this.context = context;
		this.message = message;
		this.cancelable = cancelable;
		this.progressStyle = progressStyle;
		this.isShowDialog = true;
	}

	/**
	 * Empty hooks for subclasses; the dialog argument is null whenever isShowDialog is false.
	 */
	protected void onPreExecute(CustomProgressDialog progressDialog) {
	};

	protected void onCancelled(CustomProgressDialog progressDialog) {
	};

	protected void onPostExecute(CustomProgressDialog progressDialog, Result result) {
	};

	protected void onProgressUpdate(CustomProgressDialog progressDialog, Progress... values) {
	};

	// 注意，onPreExecute(),onPostExecute(),onProgressUpdate()在UI线程中执行，而doInBackground()在后台任务中执行

	@Override
	final protected void onCancelled() {
		onCancelled(progressDialog);
		if (progressDialog != null && progressDialog.isShowing()) {
			// The isShowing check skips a dialog that the countdown or a back press has already
			// closed.
			progressDialog.stopProgressDialog();
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		onPostExecute(progressDialog, result);
		if (progressDialog != null && progressDialog.isShowing()) {
			// Errors while closing are logged rather than thrown, so they cannot escape this
			// callback.
			try {
				progressDialog.stopProgressDialog();
			} catch (Exception e) {
			    GartetroLogger.e("YouXinZhiJian_Log", e);
			}
		}
	}

	@Override
	final protected void onPreExecute() {
		if (isShowDialog) {
			// This constructor does not keep the context in the dialog's own field.
			progressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		    progressDialog.setCanceledOnTouchOutside(false);
		    progressDialog.setCancelable(cancelable);
		    progressDialog.setMessage(message);
		    // Sets the 60-second length before startProgressDialog resets the count to 0 and
		    // starts ticking.
		    progressDialog.setMaxProgress(60);
			if (cancelable) {
			    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					public void onCancel(DialogInterface dialog) {
						// Backing out of the dialog cancels the task, which then reaches
						// onCancelled.
						TimeCountDialogAsyncTask.this.cancel(true);
					}
				});
			}
			// Shows the dialog, writes the message and posts the first countdown tick.
			progressDialog.startProgressDialog(message);
		}
		// Runs after the countdown starts, or with null when no dialog is shown.
		onPreExecute(progressDialog);
	}

	@Override
	final protected void onProgressUpdate(Progress... values) {
		onProgressUpdate(progressDialog, values);
	}

}
