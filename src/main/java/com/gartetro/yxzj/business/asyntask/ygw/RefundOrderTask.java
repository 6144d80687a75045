/*
 * Sends a refund request for one order off the UI thread and delivers the Bundle to a
 * RefundOrderFinishedListener. The constructor captures the order id. doInBackground passes it to
 * GoodOrders_Business.refundOrder, and onPostExecute forwards the Bundle it receives to the
 * listener.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodOrders_Business;

/**
 * @todo 订单退款Task
 * 
 * 
 */
public class RefundOrderTask extends BaseCustomDialogTask {
	/** 回调接口 **/
	public interface RefundOrderFinishedListener {
		public void onRefundOrderFinishedListener(Bundle result);
	}

	private Context cxt;
	private RefundOrderFinishedListener refundOrderFinishedListener;
	/**
	 * Starts empty and is overwritten by the value that refundOrder returns.
	 */
	Bundle result = new Bundle();
	/**
	 * This is the only value sent with the refund request. No account id travels with it in this
	 * task.
	 */
	private String order_id;
	
	/**
	 * @param cxt
	 * @param loadingText
	 *            初始化文字
	 * @param refundOrderFinishedListener
	 *            完成监听器
	 */
	public RefundOrderTask(Context cxt, String loadingText, String order_id,
			RefundOrderFinishedListener refundOrderFinishedListener) {
		super(cxt, loadingText, true);
		this.cxt = cxt;
		this.order_id = order_id;
		this.refundOrderFinishedListener = refundOrderFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The execute varargs are ignored. An exception from refundOrder is not caught in this
		// method.
		result = GoodOrders_Business.getInstance().refundOrder(order_id);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle result) {
		// With no listener attached, the refund result is dropped.
		if (refundOrderFinishedListener != null) {
			refundOrderFinishedListener
			.onRefundOrderFinishedListener(result);
		}
	}

}
