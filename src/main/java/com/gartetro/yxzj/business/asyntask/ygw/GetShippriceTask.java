/*
 * Asks for a shipping price in the background, based on an account, a provider, an address and a
 * product total, then delivers the Bundle to an onGetShippriceFinishedListener. The constructor
 * stores all four values. doInBackground passes them to GoodsBusiness.getShipprice, and
 * onPostExecute forwards the Bundle.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodsBusiness;

public class GetShippriceTask extends BaseCustomDialogTask {
	public interface onGetShippriceFinishedListener {
		public void onGetShippriceFinished(Bundle result);
	}

	private Context cxt;
	private onGetShippriceFinishedListener listener;
	Bundle result = new Bundle();
	private String account_id;
	private String address_id;
	private String provider_id;
	/**
	 * A boxed Double, so the caller may supply null. It is passed to getShipprice without a check.
	 */
	private Double product_sum_price;

	/**
	 * provider_id comes before address_id here. The assignments below route each value by name, so
	 * swapping the arguments at a call site would send the wrong ids.
	 */
	public GetShippriceTask(Context cxt, String loadingText, String account_id,
			String provider_id, String address_id, Double product_sum_price,
			onGetShippriceFinishedListener listener) {
		super(cxt, loadingText, true);
		this.cxt = cxt;
		this.account_id = account_id;
		this.address_id = address_id;
		this.provider_id = provider_id;
		this.product_sum_price = product_sum_price;
		this.listener = listener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The arguments go in account, provider, address, sum order, the same as the constructor.
		// Any exception is not caught here.
		result = GoodsBusiness.getInstance().getShipprice(account_id,
				provider_id, address_id, product_sum_price);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle result) {
		// Delivers the result only if a listener was given.
		if (listener != null) {
			listener.onGetShippriceFinished(result);
		}
	}

}
