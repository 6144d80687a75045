/*
 * Checks a code entered for a mobile number by calling AccountBusiness.checkMobileMessage with the
 * number, the code and an operation type, then gives the returned Bundle to a listener. All three
 * inputs are set once in the constructor. doInBackground makes the single call, stores the Bundle
 * in the result field and returns it. onPostExecute forwards the Bundle it receives.
 */
package com.gartetro.yxzj.business.asyntask.login;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

/**
 * 校验验证码任务
 *
 */
public class CheckYZMTask extends BaseCustomDialogTask{
	
	Bundle result = new Bundle();
	Context cxt;
	private String mobile_number;
	private String mobile_code;
	private String operation_type;
	
	/**<验证码校验专用backlistener*/
	CheckFinishedListener checkFinishedListener = null;
	
	public CheckYZMTask(Context context,String title,String mobile_number,String mobile_code, String operation_type,CheckFinishedListener checkFinishedListener) {
		super(context, title, true);
		this.cxt = context;
		this.mobile_number = mobile_number;
		this.mobile_code = mobile_code;
		this.operation_type = operation_type;
		this.checkFinishedListener = checkFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		result = AccountBusiness.getInstance().checkMobileMessage(mobile_number, mobile_code, operation_type);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progerssDialog, Bundle result) {
		// A null listener means the check result is not reported anywhere.
		if(checkFinishedListener != null){
			checkFinishedListener.onCheckFinishedListener(result);
		}
	}
	
	/**
	 * 校验验证码接口
	 *
	 */
	public interface CheckFinishedListener{
		void onCheckFinishedListener(Bundle result);
	}
}
