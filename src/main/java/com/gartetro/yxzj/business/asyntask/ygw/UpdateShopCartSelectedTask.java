/*
 * Wraps one request that sets a shopping-cart item's selected flag in a progress-dialog task. The
 * constructor stores the account id, cart id and flag. doInBackground passes them to
 * GoodsBusiness.UpdateShopCartSelected, and onPostExecute hands the returned Bundle to the
 * listener.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodsBusiness;

public class UpdateShopCartSelectedTask extends BaseCustomDialogTask {
	Bundle result = new Bundle();

	private Context cxt;
	
	private String account_id;
	private String cart_id;
	private Integer is_selected;
	
	private UpdateSelectedFinishedListener updateFinishedListener;
	
	public UpdateShopCartSelectedTask(Context context,String str_loading_message, String account_id, String cart_id, Integer is_selected, UpdateSelectedFinishedListener updateFinishedListener) {
		super(context, str_loading_message, true);
		this.cxt = context;
		this.account_id = account_id;
		this.cart_id = cart_id;
		this.is_selected = is_selected;
		this.updateFinishedListener = updateFinishedListener;
	}
	
	@Override
	protected Bundle doInBackground(Integer... params) {
		// The varargs params are ignored. Every input comes from the constructor fields, so each
		// update needs its own task built with the values to send.
		result = GoodsBusiness.getInstance().UpdateShopCartSelected(this.account_id, this.cart_id, this.is_selected);
		return result;
	}
	
	@Override
	protected void onPreExecute(CustomProgressDialog dialog) {
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog,
			Bundle result) {
		// A null listener is allowed, and in that case the result Bundle is simply dropped.
		if(this.updateFinishedListener != null)
			this.updateFinishedListener.onupdateFinishedListener(result);
	}

	public static interface UpdateSelectedFinishedListener {
		void onupdateFinishedListener(Bundle result);
	}
}
