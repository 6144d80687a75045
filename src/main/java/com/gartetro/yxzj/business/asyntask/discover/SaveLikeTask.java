/*
 * Sends an account id and a message id to DiscoverBusiness.saveDisLike and passes the resulting
 * Bundle to an optional listener; the shape matches SaveCarLikeTask but the business method
 * differs.
 */
package com.gartetro.yxzj.business.asyntask.discover;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.DiscoverBusiness;

public class SaveLikeTask extends BaseCustomDialogTask
{
  Bundle result = new Bundle();
  private Context cxt;
  private SaveLikeFinishedListener saveFinishedListener;
  private String account_id;
  private String message_id;

  public SaveLikeTask(Context cxt, String msg, String account_id, String message_id, SaveLikeFinishedListener saveFinishedListener)
  {
    super(cxt, msg, true);
    this.cxt = cxt;
    this.account_id = account_id;
    this.message_id = message_id;
    this.saveFinishedListener = saveFinishedListener;
  }

  @Override
  protected Bundle doInBackground(Integer... params) {
    // Calls saveDisLike, not saveCarLike, so this task and SaveCarLikeTask reach different
    // business methods despite identical inputs.
    this.result = DiscoverBusiness.getInstance().saveDisLike(this.account_id, this.message_id);

    return this.result;
  }

  @Override
  protected void onPreExecute(CustomProgressDialog progressDialog)
  {
    super.onPreExecute(progressDialog);
  }

  @Override
  protected void onPostExecute(CustomProgressDialog progressDialog, Bundle result)
  {
    // Without braces the if governs only the next statement; adding a second statement to the
    // callback needs braces.
    if (this.saveFinishedListener != null)
      this.saveFinishedListener.onSaveLikeFinishedListener(result);
  }

  /**
   * static and abstract are implicit for a nested interface and its method, so this behaves like
   * the plain interfaces in the other tasks.
   */
  public static abstract interface SaveLikeFinishedListener
  {
    public abstract void onSaveLikeFinishedListener(Bundle result);
  }
}
