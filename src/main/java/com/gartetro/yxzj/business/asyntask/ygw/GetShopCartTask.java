/*
 * Loads an account's shopping cart off the UI thread and hands the Bundle to a
 * GetShopCartFinishedListener. Unlike most of the tasks here, the caller chooses the flag passed
 * as the base task's third argument. doInBackground wraps GoodsBusiness.getShopCart in a
 * try/catch, so a failing call still produces a Bundle. onPostExecute forwards that Bundle.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodsBusiness;

/**
 * @todo 获取购物车
 * 
 * 
 */
public class GetShopCartTask extends BaseCustomDialogTask {
	/** 回调接口 **/
	public interface GetShopCartFinishedListener {
		public void onGetShopCartFinishedListener(Bundle result);
	}

	private Context cxt;
	private GetShopCartFinishedListener getshopcartFinishedListener;
	/**
	 * This empty initial value matters. If getShopCart throws, the assignment never happens and
	 * doInBackground returns this untouched empty Bundle.
	 */
	Bundle result = new Bundle();
	private String account_id;
	
	/**
	 * @param cxt
	 * @param loadingText
	 *            初始化文字
	 * @param getshopcartFinishedListener
	 *            完成监听器
	 */
	public GetShopCartTask(Context cxt, String loadingText,String account_id,boolean isShowDialog,
			GetShopCartFinishedListener getshopcartFinishedListener) {
		// isShowDialog is passed straight through. The other constructors in this package pass a
		// fixed true or false.
		super(cxt, loadingText, isShowDialog);
		this.cxt = cxt;
		this.account_id = account_id;
		this.getshopcartFinishedListener = getshopcartFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// For example, if getShopCart throws, the stack trace is printed and the method returns
		// the field's earlier value. That is the empty Bundle on a first run.
		try {
			result = GoodsBusiness.getInstance().getShopCart(account_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle result) {
		// The listener gets an empty Bundle rather than nothing when the request failed with an
		// exception.
		if (getshopcartFinishedListener != null) {
			getshopcartFinishedListener
			.onGetShopCartFinishedListener(result);
		}
	}

}
