/*
 * Creates a recharge order for an account. doInBackground sends account_id and order_pay_price to
 * AccountBusiness.rechargeAddOrder and keeps the returned Bundle, and onPostExecute hands that
 * result to the GetFinishedListener if it is not null.
 */
package com.gartetro.yxzj.business.asyntask.account;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

public class Vip_RecargeGetOrderTask extends BaseCustomDialogTask {

	GetFinishedListener getFinishedListener;

	Context cxt;

	String account_id;

	/**
	 * Passed to rechargeAddOrder unchanged. As an Integer it can be null, and this class checks
	 * neither its value nor its sign.
	 */
	Integer order_pay_price;

	Bundle result = new Bundle();

	public Vip_RecargeGetOrderTask(Context context, String message,
			String account_id, Integer order_pay_price,
			GetFinishedListener getFinishedListener) {
		super(context, message, true);
		this.cxt = context;
		this.account_id = account_id;
		this.order_pay_price = order_pay_price;
		this.getFinishedListener = getFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		result = AccountBusiness.getInstance().rechargeAddOrder(account_id,
				order_pay_price);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog) {
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// Without a listener the order result is not reported.
		if (getFinishedListener != null) {
			getFinishedListener.onGetFinishedListener(result);
		}
	}

	public interface GetFinishedListener {
		void onGetFinishedListener(Bundle result);
	}

}
