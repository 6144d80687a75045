/*
 * Sends a new product count for one cart entry to Life_House_Business.UpdateShopCart and passes
 * the returned Bundle to a listener. The constructor stores the account id, the entry id and the
 * count. doInBackground makes the call, and onPostExecute forwards the Bundle when a listener
 * exists.
 */
package com.gartetro.yxzj.business.asyntask.life_house;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Life_House_Business;

public class UpdateLifeShopCartTask extends BaseCustomDialogTask {
	
	Bundle result = new Bundle();
	private Context cxt;
	private String account_id;
	private String cart_id;
	/**
	 * Kept as a String and passed along unparsed, so this task makes no numeric check.
	 */
	private String product_count;
	
	/**< 更新购物车回调接口 */
	private UpdateFinishedListener updateFinishedListener = null;

	public UpdateLifeShopCartTask(Context context, String title, String account_id,String address_id, String product_count, UpdateFinishedListener updateFinishedListener) {
		super(context, title, true);
		this.cxt = context;
		
		this.account_id = account_id;
		// The constructor argument named address_id is what becomes cart_id, and it is sent as the
		// second argument of UpdateShopCart.
		this.cart_id = address_id;
		this.product_count = product_count;
		this.updateFinishedListener = updateFinishedListener;
	}
	
	@Override
	protected Bundle doInBackground(Integer... params) {
		result = Life_House_Business.getInstance().UpdateShopCart(account_id,cart_id,product_count);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progerssDialog, Bundle result) {
		if(updateFinishedListener != null){
			updateFinishedListener.onupdateFinishedListener(result);
		}
	}
	/**
	 * 回调接口
	 *
	 */
	public interface UpdateFinishedListener{
		void onupdateFinishedListener(Bundle result);
	}
}
