/*
 * Sets a login password for a mobile number. doInBackground calls
 * AccountBusiness.saveLoginPassword once with the two stored strings and returns its Bundle, and
 * onPostExecute hands that result to the SaveFinishedListener when one is set.
 */
package com.gartetro.yxzj.business.asyntask.account;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

public class SaveLoginPasswordTask extends BaseCustomDialogTask{
	private SaveFinishedListener saveFinishedListener;
	private String mobile_number;
	/** 用户登录密码*/
	private String login_password;
	private Context cxt;
	Bundle result = new Bundle();
	
	/**
	 * The account is identified by mobile number rather than by an account id, unlike the head
	 * image, nickname and sex tasks.
	 */
	public SaveLoginPasswordTask(Context context, String message,String mobile_number, String login_password,
			SaveFinishedListener saveFinishedListener) {
		super(context, message,true);
		this.cxt = context;
		this.mobile_number = mobile_number;
		this.login_password = login_password;
		this.saveFinishedListener = saveFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		result = AccountBusiness.getInstance().saveLoginPassword(mobile_number, login_password);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog) {
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// Without a listener the outcome is lost.
		if(saveFinishedListener != null){
			saveFinishedListener.onSaveFinishedListener(result);
		}
	}

	public interface SaveFinishedListener {
		void onSaveFinishedListener(Bundle result);
	}
	
	
	

	
	
}
