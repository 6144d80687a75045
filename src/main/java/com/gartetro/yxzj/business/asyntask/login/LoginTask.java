/*
 * Logs in with a name and password through AccountBusiness.login, then, in the same
 * doInBackground, requests a chat token through ChatBusiness for the account id held by AppConfig.
 * Only the login Bundle is returned and delivered to the listener; the return value of the
 * chat-token call is not kept.
 */
package com.gartetro.yxzj.business.asyntask.login;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;
import com.gartetro.yxzj.business.httpbusiness.ChatBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;

/**
 * 标准登录任务
 */
public class LoginTask extends BaseCustomDialogTask{

	Bundle result = new Bundle();
	Context cxt;
	private String login_name;
	private String login_password;
	
	/**<登陆poassword专用backlistener*/
	LoginFinishedListener loginFinishedListener = null;

	public LoginTask(Context context,String title,String login_name, String login_password,LoginFinishedListener loginFinishedListener) {
		super(context, title, true);
		this.cxt = context;
		this.login_name = login_name;
		this.login_password = login_password;
		this.loginFinishedListener = loginFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The chat-token request that follows reads the account id from AppConfig at that moment
		// rather than from this Bundle. It runs whether or not the login succeeded, since nothing
		// checks result first.
		result = AccountBusiness.getInstance().login(login_name, login_password);
		//登录之后，获取聊天token
		ChatBusiness.getInstance().getChatToken(AppConfig.getInstance().getAccount_id());
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progerssDialog, Bundle result) {
		if(loginFinishedListener != null){
			loginFinishedListener.onLoginFinishedListener(result);
		}
	}
	
	/**
	 * 登陆接口
	 *
	 */
	public interface LoginFinishedListener{
		void onLoginFinishedListener(Bundle result);
	}
	

}
