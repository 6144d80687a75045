/*
 * Despite the class name, the work done is a call to AccountBusiness.sendMobileMessage with a
 * mobile number and an operation type, the same call GetYZMTask makes, and the returned Bundle
 * goes to a listener. Both inputs come from the constructor. The third base-constructor argument
 * is false, as in GetYZMTask, so the two tasks differ only in name and listener type.
 */
package com.gartetro.yxzj.business.asyntask.login;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

/**
 * 获取登录密码任务
 *
 */
public class GetLoginPasswordTask extends BaseCustomDialogTask{
	
	Bundle result = new Bundle();
	Context cxt;
	private String mobile_number;
	private String operation_type;
	
	/**<登陆poassword专用backlistener*/
	SendFinishedListener sendFinishedListener = null;

	public GetLoginPasswordTask(Context context,String title,String mobile_number, String operation_type,SendFinishedListener sendFinishedListener) {
		super(context, title, false);
		this.cxt = context;
		this.mobile_number = mobile_number;
		this.operation_type = operation_type;
		this.sendFinishedListener = sendFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The params varargs are ignored; only the constructor's fields feed the call.
		result = AccountBusiness.getInstance().sendMobileMessage(mobile_number, operation_type);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progerssDialog, Bundle result) {
		//通知监听器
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
