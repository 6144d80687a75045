/*
 * Places a points order in the background and reports the Bundle to an
 * AddOrderInfoFinishedListener. The constructor records the account and product ids.
 * doInBackground passes them to Order_Business.addScoreOrder, a different business class from the
 * one the goods tasks use, and onPostExecute forwards the Bundle.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Order_Business;

/**
 * @todo 提交积分订单
 * 
 * 
 */
public class SaveScoreOrderTask extends BaseCustomDialogTask {
	/** 回调接口 **/
	public interface AddOrderInfoFinishedListener {
		public void onAddOrderInfoFinishedListener(Bundle result);
	}

	private Context cxt;
	private AddOrderInfoFinishedListener addOrderInfoFinishedListener;
	/**
	 * Replaced in doInBackground by the Bundle that addScoreOrder returns.
	 */
	Bundle result = new Bundle();
	/**
	 * This and product_id are the only values the request sends. Both are set by the constructor.
	 */
	private String account_id;
	private String product_id;
	private String order_remark;
	
	/**
	 * @param cxt
	 * @param loadingText
	 *            初始化文字
	 * @param addOrderInfoFinishedListener
	 *            完成监听器
	 */
	public SaveScoreOrderTask(Context cxt, String loadingText,String account_id,String product_id,
			AddOrderInfoFinishedListener addOrderInfoFinishedListener) {
		super(cxt, loadingText, true);
		this.cxt = cxt;
		this.account_id = account_id;
		this.product_id = product_id;
		this.addOrderInfoFinishedListener = addOrderInfoFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The argument order is account, then product, matching the constructor. Any exception is
		// not caught here.
		result = Order_Business.getInstance().addScoreOrder(account_id,product_id);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle result) {
		// Calls the listener only if one was given. Otherwise the order result goes nowhere.
		if (addOrderInfoFinishedListener != null) {
			addOrderInfoFinishedListener
			.onAddOrderInfoFinishedListener(result);
		}
	}

}
