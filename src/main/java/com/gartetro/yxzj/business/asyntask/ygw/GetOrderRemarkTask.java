/*
 * Retrieves the remark information for one order in the background and reports the Bundle to a
 * GetOrderRemarkFinishedListener. The order id set by the constructor goes to
 * GoodOrders_Business.getOrderRemarkInfo, and onPostExecute passes the Bundle it receives to the
 * listener.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodOrders_Business;

/**
 * @todo 获取订单备注信息Task
 * 
 * 
 */
public class GetOrderRemarkTask extends BaseCustomDialogTask {
	/** 回调接口 **/
	public interface GetOrderRemarkFinishedListener {
		/**
		 * GetOrderReturnTask's listener has a method with this same name and signature. A single
		 * class implementing both interfaces would therefore have one method serving both
		 * callbacks and could not tell remark results from return results.
		 */
		public void onOrderReturnFinishedListener(Bundle result);
	}

	private Context cxt;
	private GetOrderRemarkFinishedListener orderRemarkFinishedListener;
	/**
	 * The empty Bundle here is replaced in doInBackground by the value that getOrderRemarkInfo
	 * returns.
	 */
	Bundle result = new Bundle();
	private String order_id;
	
	/**
	 * @param cxt
	 * @param loadingText
	 *            初始化文字
	 * @param orderRemarkFinishedListener
	 *            完成监听器
	 */
	public GetOrderRemarkTask(Context cxt, String loadingText, String order_id,
			GetOrderRemarkFinishedListener orderRemarkFinishedListener) {
		super(cxt, loadingText, true);
		this.cxt = cxt;
		this.order_id = order_id;
		this.orderRemarkFinishedListener = orderRemarkFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The varargs are unused, because the order comes from order_id. Any exception from the
		// call is left uncaught.
		result = GoodOrders_Business.getInstance().getOrderRemarkInfo(order_id);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle result) {
		// When no listener is given, the Bundle is dropped.
		if (orderRemarkFinishedListener != null) {
			orderRemarkFinishedListener
			.onOrderReturnFinishedListener(result);
		}
	}

}
