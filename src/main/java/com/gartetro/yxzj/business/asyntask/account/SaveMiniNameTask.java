/*
 * Saves a nickname for an account. doInBackground passes account_id and miniName to
 * AccountBusiness.saveMiniName and returns the resulting Bundle, and onPostExecute forwards its
 * result argument to the SaveminiNameFinishedListener if it is not null.
 */
package com.gartetro.yxzj.business.asyntask.account;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

public class SaveMiniNameTask extends BaseCustomDialogTask{
	private SaveminiNameFinishedListener saveminiNameFinishedListener;
	private String account_id;
	/** 用户昵称*/
	private String miniName;
	private Context cxt;
	Bundle result = new Bundle();
	
	public SaveMiniNameTask(Context context, String message,String account_id, String miniName,
			SaveminiNameFinishedListener saveminiNameFinishedListener) {
		super(context, message,true);
		this.cxt = context;
		this.account_id = account_id;
		this.miniName = miniName;
		this.saveminiNameFinishedListener = saveminiNameFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The Bundle from the business call replaces the empty one the field holds after
		// construction.
		result = AccountBusiness.getInstance().saveMiniName(account_id, miniName);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog) {
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// The result parameter shadows the field, so the listener gets whatever Bundle the base
		// class passes in here.
		if(saveminiNameFinishedListener != null){
			saveminiNameFinishedListener.onSaveminiNameFinishedListener(result);
		}
	}

	public interface SaveminiNameFinishedListener {
		void onSaveminiNameFinishedListener(Bundle result);
	}
	
	
	

	
	
}
