/*
 * Uploads an account's head image. doInBackground makes one AccountBusiness.saveHeadImage call
 * with the stored account id and picture file, and onPostExecute forwards its result Bundle to the
 * SaveFileFinishedListener if one was given.
 */
package com.gartetro.yxzj.business.asyntask.account;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

import java.io.File;

public class SaveHeadImageTask extends BaseCustomDialogTask{
	private SaveFileFinishedListener saveFileFinishedListener;
	private String account_id;
	/** 用户头像*/
	private File picture;
	private Context cxt;
	Bundle result = new Bundle();
	
	public SaveHeadImageTask(Context context, String message,String account_id,File picture, 
			SaveFileFinishedListener saveFileFinishedListener) {
		super(context, message,true);
		this.cxt = context;
		this.account_id = account_id;
		this.picture=picture;
		this.saveFileFinishedListener = saveFileFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The returned Bundle overwrites the empty one the field was created with.
		result = AccountBusiness.getInstance().saveHeadImage(account_id,picture);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog) {
		// This only delegates to the base class, so this class adds no step of its own before the
		// task runs.
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// A null listener means the result is discarded.
		if(saveFileFinishedListener != null){
			saveFileFinishedListener.onSaveFileFinishedListener(result);
		}
	}

	public interface SaveFileFinishedListener {
		void onSaveFileFinishedListener(Bundle result);
	}
	
	
	

	
	
}
