/*
 * Calls AccountBusiness.sendMobileMessage with a mobile number and an operation type, then reports
 * the returned Bundle to a listener. Its nested SendFinishedListener is a separate type from the
 * one in GetLoginPasswordTask, even though both declare the same method, so a callback written for
 * one cannot be passed to the other.
 */
package com.gartetro.yxzj.business.asyntask.login;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

/**
 * 获取验证码任务
 *
 */
public class GetYZMTask extends BaseCustomDialogTask{
	
	Bundle result = new Bundle();
	Context cxt;
	private String mobile_number;
	private String operation_type;
	
	/**<获取验证码的专用backlistener*/
	SendFinishedListener sendFinishedListener = null;

	public GetYZMTask(Context context,String title,String mobile_number,String operation_type, SendFinishedListener sendFinishedListener) {
		// Passes false as the third base-constructor argument, where the check and login tasks
		// pass true.
		super(context, title,false);
		this.cxt = context;
		this.mobile_number = mobile_number;
		this.operation_type = operation_type;
		this.sendFinishedListener = sendFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		result = AccountBusiness.getInstance().sendMobileMessage(mobile_number, operation_type);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progerssDialog, Bundle result) {
		if(sendFinishedListener != null){
			sendFinishedListener.onSendinFinishedListener(result);
		}
	}
	
	/**
	 * 发送验证码接口
	 *
	 */
	public interface SendFinishedListener{
		void onSendinFinishedListener(Bundle result);
	}
}
