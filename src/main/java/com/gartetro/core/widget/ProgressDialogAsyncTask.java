/*
 * Extends the project's AsyncTask so a task can show a standard ProgressDialog for its lifetime.
 * The final onPreExecute builds and shows the dialog when isShowDialog is set, and the lifecycle
 * overrides pass that dialog on to overloaded hooks for subclasses to use. Finishing or cancelling
 * dismisses the dialog after the subclass hook has run. When cancelable is true, backing out of
 * the dialog cancels the task.
 */
package com.gartetro.core.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.gartetro.core.jdk.AsyncTask;

/**
 * 对显示进度对话框的AsyncTask框架的封装
 *  
 */
public abstract class ProgressDialogAsyncTask<Params, Progress, Result> extends
        AsyncTask<Params, Progress, Result> {

    /**
     * progress dialog
     */
    protected ProgressDialog progressDialog;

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
    
    public ProgressDialogAsyncTask(Context context, String message, boolean isShowDialog) {
        this.context = context;
        this.message = message;
        this.isShowDialog = isShowDialog;
        this.cancelable = true; //默认可以取消掉
        this.progressStyle = ProgressDialog.STYLE_SPINNER;
    }
    
    public ProgressDialogAsyncTask(Context context, String message) {
        this.context = context;
        this.message = message;
        this.isShowDialog = true;
        this.cancelable = true; //默认可以取消掉
        this.progressStyle = ProgressDialog.STYLE_SPINNER;
    }

    /**
     * Both boxed arguments are unboxed when the dialog is built, so with the dialog shown neither
     * may be null.
     */
    public ProgressDialogAsyncTask(Context context, String message, Boolean cancelable, Integer progressStyle) {
        this.context = context;
        this.message = message;
        this.cancelable = cancelable;
        this.progressStyle = progressStyle;
        this.isShowDialog = true;
    }

    /**
     * Empty hooks for subclasses; the dialog argument is null whenever isShowDialog is false.
     */
    protected void onPreExecute(ProgressDialog progressDialog) {};

    protected void onCancelled(ProgressDialog progressDialog) {};

    protected void onPostExecute(ProgressDialog progressDialog, Result result) {};

    protected void onProgressUpdate(ProgressDialog progressDialog, Progress... values) {};

    // 注意，onPreExecute(),onPostExecute(),onProgressUpdate()在UI线程中执行，而doInBackground()在后台任务中执行

    @Override
    final protected void onCancelled() {
        // The subclass hook runs first, so it can still read the dialog before it is dismissed.
        onCancelled(progressDialog);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Not final, so a subclass that overrides this must call super or the dialog stays on screen.
     */
    @Override
    protected void onPostExecute(Result result) {
        onPostExecute(progressDialog, result);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    final protected void onPreExecute() {
        if (isShowDialog) {
            progressDialog = new ProgressDialog(context);
            // Outside touches never close it; whether the back key does follows cancelable.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(cancelable);
            progressDialog.setMessage(message);
            progressDialog.setProgressStyle(progressStyle);
            if (cancelable) {
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Backing out of the dialog asks the task to stop, interrupting its worker
                        // if it is running.
                        ProgressDialogAsyncTask.this.cancel(true);
                    }
                });
            }
            progressDialog.show();
        }
        // Called whether or not a dialog was made, and after it is shown.
        onPreExecute(progressDialog);
    }

    @Override
    final protected void onProgressUpdate(Progress... values) {
        onProgressUpdate(progressDialog, values);
    }

}
