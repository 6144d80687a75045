/*
 * Loads one page of an account's orders, filtered by a status value, in the background and hands
 * the Bundle to a GetOrdersFinishedListener. The constructor stores the account id, search status
 * and page number, and doInBackground passes all three to GoodOrders_Business.getOrderList.
 * onPostExecute then forwards the Bundle it receives.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodOrders_Business;

/**
 * @todo 获取订单列表Task
 * 
 * 
 */
public class GetOrdersTask extends BaseCustomDialogTask {
	/** 回调接口 **/
	public interface GetOrdersFinishedListener {
		public void onGetOrdersFinishedListener(Bundle result);
	}

	private Context cxt;
	private GetOrdersFinishedListener getOrdersFinishedListener;
	/**
	 * Replaced in doInBackground by the list response, so the empty Bundle is only its starting
	 * value.
	 */
	Bundle result = new Bundle();
	private String account_id;
	private String search_status;
	/**
	 * A boxed Integer, so a caller may pass null, and it is handed on to getOrderList as is.
	 */
	private Integer page_number;
	
	/**
	 * @param cxt
	 * @param loadingText
	 *            初始化文字
	 * @param getOrdersFinishedListener
	 *            完成监听器
	 */
	public GetOrdersTask(Context cxt, String loadingText, String account_id, String search_status,
			Integer page_number,
			GetOrdersFinishedListener getOrdersFinishedListener) {
		super(cxt, loadingText, true);
		this.cxt = cxt;
		this.account_id = account_id;
		this.search_status = search_status;
		this.page_number = page_number;
		this.getOrdersFinishedListener = getOrdersFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The arguments go in account, status, page order, the same order the constructor takes
		// them in. The execute varargs are not read, and any exception is not caught here.
		result = GoodOrders_Business.getInstance().getOrderList(account_id,search_status,page_number);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle result) {
		// Skips delivery entirely when the listener is null.
		if (getOrdersFinishedListener != null) {
			getOrdersFinishedListener
			.onGetOrdersFinishedListener(result);
		}
	}

}
