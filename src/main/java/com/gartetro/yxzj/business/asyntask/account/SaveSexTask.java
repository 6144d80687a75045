/*
 * Saves an account's sex value. doInBackground calls AccountBusiness.saveSex once with the stored
 * account_id and sex strings, and onPostExecute passes its result Bundle to the
 * SaveSexFinishedListener when one was supplied.
 */
package com.gartetro.yxzj.business.asyntask.account;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

public class SaveSexTask extends BaseCustomDialogTask{
	private SaveSexFinishedListener saveSexFinishedListener;
	private String account_id;
	/** 用户性别*/
	private String sex;
	private Context cxt;
	Bundle result = new Bundle();
	
	public SaveSexTask(Context context, String message, String account_id,String sex,
			SaveSexFinishedListener saveSexFinishedListener) {
		super(context, message,true);
		this.cxt = context;
		this.account_id = account_id;
		this.sex = sex;
		this.saveSexFinishedListener = saveSexFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		result = AccountBusiness.getInstance().saveSex(account_id, sex);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog) {
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// A null listener makes the task finish without reporting anything.
		if(saveSexFinishedListener != null){
			saveSexFinishedListener.onSaveSexFinishedListener(result);
		}
	}

	public interface SaveSexFinishedListener {
		void onSaveSexFinishedListener(Bundle result);
	}
}
