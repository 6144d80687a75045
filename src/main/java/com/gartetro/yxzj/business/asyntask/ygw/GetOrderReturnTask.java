/*
 * Requests the return-goods information for one order off the UI thread and delivers the resulting
 * Bundle to a GetOrderReturnFinishedListener. The constructor stores the order id. doInBackground
 * passes it to GoodOrders_Business.getOrderReturnInfo, and onPostExecute forwards the Bundle it
 * receives.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodOrders_Business;

/**
 * @todo 获取订单退货信息Task
 * 
 * 
 */
public class GetOrderReturnTask extends BaseCustomDialogTask {
	/** 回调接口 **/
	public interface GetOrderReturnFinishedListener {
		/**
		 * The name and signature match GetOrderRemarkTask's callback. One object that implements
		 * both interfaces gets both results through this single method.
		 */
		public void onOrderReturnFinishedListener(Bundle result);
	}

	private Context cxt;
	private GetOrderReturnFinishedListener orderReturnFinishedListener;
	/**
	 * Starts empty and is overwritten with the return value of getOrderReturnInfo.
	 */
	Bundle result = new Bundle();
	private String order_id;
	
	/**
	 * @param cxt
	 * @param loadingText
	 *            初始化文字
	 * @param orderReturnFinishedListener
	 *            完成监听器
	 */
	public GetOrderReturnTask(Context cxt, String loadingText, String order_id,
			GetOrderReturnFinishedListener orderReturnFinishedListener) {
		super(cxt, loadingText, true);
		this.cxt = cxt;
		this.order_id = order_id;
		this.orderReturnFinishedListener = orderReturnFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Only order_id from the constructor is used here, not the varargs. An exception from this
		// call is not caught in this method.
		result = GoodOrders_Business.getInstance().getOrderReturnInfo(order_id);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle result) {
		// Delivers the result parameter only when a listener exists.
		if (orderReturnFinishedListener != null) {
			orderReturnFinishedListener
			.onOrderReturnFinishedListener(result);
		}
	}

}
