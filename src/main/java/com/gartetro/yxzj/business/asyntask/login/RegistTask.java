/*
 * Registers an account by calling AccountBusiness.regist with a mobile number, a password and
 * mini_name, then passes the returned Bundle to a listener. The three values are fixed in the
 * constructor and read once in doInBackground. onPostExecute does nothing beyond forwarding the
 * Bundle when a listener was given.
 */
package com.gartetro.yxzj.business.asyntask.login;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

/**
 * 注册任务
 *
 */
public class RegistTask extends BaseCustomDialogTask{
	
	Bundle result = new Bundle();
	private Context cxt;
	private String mobile_number;
	private String login_password;
	private String mini_name;
	
	/**<注册专用backlistener*/
	private RegistFinishedListener registFinishedListener = null;

	public RegistTask(Context context,String title,String mobile_number, String login_password,String mini_name,RegistFinishedListener registFinishedListener) {
		super(context, title, true);
		this.cxt = context;
		this.mobile_number = mobile_number;
  		this.login_password = login_password;
		this.mini_name = mini_name;
		this.registFinishedListener = registFinishedListener;
		
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Argument order matters here: mobile number, then password, then mini_name, matching the
		// regist parameters; the params varargs are ignored.
		result = AccountBusiness.getInstance().regist(mobile_number,login_password,mini_name);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progerssDialog, Bundle result) {
		if(registFinishedListener != null){
			registFinishedListener.onRegistFinishedListener(result);
		}
	}
	
	/**
	 * 注册接口
	 *
	 */
	public interface RegistFinishedListener{
		void onRegistFinishedListener(Bundle result);
	}
	
}
