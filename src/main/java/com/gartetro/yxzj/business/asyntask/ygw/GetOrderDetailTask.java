/*
 * Fetches the details of one order off the UI thread and delivers the response Bundle to a
 * GetOrderDetailFinishedListener. The constructor captures the order id. doInBackground passes
 * that id to GoodOrders_Business.getOrderDetail, and onPostExecute hands its Bundle argument to
 * the listener if there is one.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodOrders_Business;

/**
 * @todo 获取订单详情Task
 * 
 * 
 */
public class GetOrderDetailTask extends BaseCustomDialogTask {
	/** 回调接口 **/
	public interface GetOrderDetailFinishedListener {
		public void onGetOrderDetailFinishedListener(Bundle result);
	}

	private Context cxt;
	private GetOrderDetailFinishedListener getOrderDetailFinishedListener;
	/**
	 * Holds an empty Bundle until doInBackground overwrites it with the value returned by
	 * getOrderDetail.
	 */
	Bundle result = new Bundle();
	private String order_id;
	
	/**
	 * @param cxt
	 * @param loadingText
	 *            初始化文字
	 * @param getOrderDetailFinishedListener
	 *            完成监听器
	 */
	public GetOrderDetailTask(Context cxt, String loadingText,String order_id,
			GetOrderDetailFinishedListener getOrderDetailFinishedListener) {
		super(cxt, loadingText, true);
		this.cxt = cxt;
		this.order_id = order_id;
		this.getOrderDetailFinishedListener = getOrderDetailFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The params passed to execute are ignored, because the order id always comes from the
		// field. An exception from this call is not caught here, unlike in GetShopCartTask.
		result = GoodOrders_Business.getInstance().getOrderDetail(order_id);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle result) {
		// Forwards the result parameter rather than the field of the same name, and skips delivery
		// when no listener was given.
		if (getOrderDetailFinishedListener != null) {
			getOrderDetailFinishedListener
			.onGetOrderDetailFinishedListener(result);
		}
	}

}
