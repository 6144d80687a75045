/*
 * Submits a payment for an insurance order through Pay_Business.insurancePay and hands the
 * returned Bundle to an AppPayFinishedListener. The constructor takes the account id, amount,
 * channel type, order id and order type; doInBackground sends them in a different order; and
 * onPostExecute calls the listener. The base constructor is called with four arguments, unlike the
 * three used by the other tasks in this package.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Pay_Business;

/**
 * 保险订单支付
 */
public class InsurancePayTask extends BaseCustomDialogTask {
	/**
	 * The parameter order here is account id, amount, channel type, order id, order type; the
	 * payment call reorders these values, so check both places when adding a field.
	 */
	public InsurancePayTask(Context cxt, String message, String account_id,
			Double pay_money, String channel_type, String order_id, String order_type,
			AppPayFinishedListener appPayFinishedListener) {
		super(cxt, message, true, false);
		this.cxt = cxt;
		this.account_id = account_id;
		this.channel_type = channel_type;
		this.order_id = order_id;
		this.pay_money = pay_money;
		this.order_type=order_type;
		this.appPayFinishedListener = appPayFinishedListener;
	}

	private Context cxt;
	private String account_id;
	private String channel_type;
	private String order_id;
	private String order_type;
	/**
	 * Boxed Double, so a caller can pass null; this task forwards it without any check.
	 */
	private Double pay_money;
	Bundle result = new Bundle();

	private AppPayFinishedListener appPayFinishedListener;

	/**
	 * Uses its own callback name instead of the onFinishListener shape of the other tasks, so code
	 * calling different tasks cannot share one listener type.
	 */
	public interface AppPayFinishedListener {
		// 异步处理完成的回调
		public void onAppPayFinishedListener(Bundle b);
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The arguments go out as account id, channel type, amount, order id, order type, with
		// channel type moved ahead of the amount compared with the constructor; the params
		// argument is unused.
		result = Pay_Business.getInstance().insurancePay(account_id,
				channel_type, pay_money, order_id, order_type);

		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle bundle) {
		// When no listener was passed, the payment request still runs but its result goes
		// unreported.
		if (appPayFinishedListener != null) {
			appPayFinishedListener.onAppPayFinishedListener(bundle);
		}
	}

}
