/*
 * Wraps one request that changes a shopping-cart item's quantity in a progress-dialog task. The
 * constructor stores the account id, cart id and count. doInBackground passes them to
 * GoodsBusiness.UpdateShopCart, and onPostExecute forwards the returned Bundle to the listener.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodsBusiness;

public class UpdateShopCartTask extends BaseCustomDialogTask {
	Bundle result = new Bundle();

	private Context cxt;
	
	private String  account_id;
	private String  cart_id;
	private String  product_count;
	
	private UpdateFinishedListener updateFinishedListener;
	
	public UpdateShopCartTask(Context context,String str_loading_message, String account_id, String address_id, String product_count, UpdateFinishedListener updateFinishedListener) {
		super(context, str_loading_message, true);
		this.cxt = context;
		this.account_id = account_id;
		this.cart_id = address_id;
		this.product_count = product_count;
		this.updateFinishedListener = updateFinishedListener;
	}
	
	@Override
	protected Bundle doInBackground(Integer... params) {
		// The varargs params are ignored. The count is sent as the String given to the
		// constructor, with no conversion or check here.
		result = GoodsBusiness.getInstance().UpdateShopCart(this.account_id, this.cart_id, this.product_count);
		return result;
	}
	
	@Override
	protected void onPreExecute(CustomProgressDialog dialog) {
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog,
			Bundle result) {
		// With no listener set, the Bundle is discarded.
		if(this.updateFinishedListener != null)
			this.updateFinishedListener.onupdateFinishedListener(result);
	}

	public static interface UpdateFinishedListener {
		void onupdateFinishedListener(Bundle result);
	}
	
}
