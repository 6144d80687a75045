/*
 * Fetches the details of one points product in the background and reports the Bundle to a
 * GetScoreDetailFinishedListener. The constructor records the product id. doInBackground hands it
 * to GoodsBusiness.getScoreDetail, and onPostExecute passes the Bundle it receives to the
 * listener.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodsBusiness;

/**
 * @todo 获取积分商品详情
 * 
 * 
 */
public class GetScoreDetailTask extends BaseCustomDialogTask {
	/** 回调接口 **/
	public interface GetScoreDetailFinishedListener {
		public void onGetScoreDetailFinishedListener(Bundle result);
	}

	private Context cxt;
	private GetScoreDetailFinishedListener getScoreDetailFinishedListener;
	/**
	 * Begins as an empty Bundle, and getScoreDetail's return value overwrites it in
	 * doInBackground.
	 */
	Bundle result = new Bundle();
	/**
	 * This is the only input the request uses. Everything else in the task is plumbing for the
	 * dialog and the callback.
	 */
	private String product_id;
	
	/**
	 * @param cxt
	 * @param loadingText
	 *            初始化文字
	 * @param getScoreDetailFinishedListener
	 *            完成监听器
	 */
	public GetScoreDetailTask(Context cxt, String loadingText, String product_id,
			GetScoreDetailFinishedListener getScoreDetailFinishedListener) {
		super(cxt, loadingText, true);
		this.cxt = cxt;
		this.product_id = product_id;
		this.getScoreDetailFinishedListener = getScoreDetailFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The execute varargs are ignored. An exception from getScoreDetail is not caught in this
		// method.
		result = GoodsBusiness.getInstance().getScoreDetail(product_id);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle result) {
		// With a null listener the result goes nowhere.
		if (getScoreDetailFinishedListener != null) {
			getScoreDetailFinishedListener
			.onGetScoreDetailFinishedListener(result);
		}
	}

}
