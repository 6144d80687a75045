/*
 * Adds a quantity of one product to an account's cart through Life_House_Business and hands the
 * resulting Bundle to a listener. The account id, product id and count all come from the
 * constructor, and doInBackground does not use the params it is given.
 */
package com.gartetro.yxzj.business.asyntask.life_house;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Life_House_Business;

/**
 * 添加到购物车
 */
public class AddLifeShopCartTask extends BaseCustomDialogTask {

	public interface AddShopCartFinishedListener {
		public abstract void onAddShopCartFinishedListener(
				Bundle paramBundle);
	}

	Bundle result = new Bundle();
	private Context cxt;
	private AddShopCartFinishedListener addshopcartFinishedListener;
	private String account_id;
	private String product_id;
	/**
	 * This boxed Integer is forwarded untouched to AddShopCart. No range check is made here, so
	 * zero or negative counts are left to that call.
	 */
	private Integer product_count;


	public AddLifeShopCartTask(Context cxt, String message,
							   String account_id,
							   String product_id,
							   Integer product_count,
						  AddShopCartFinishedListener addshopcartFinishedListener) {
		super(cxt, message, true);
		this.cxt = cxt;
		this.account_id = account_id;
		this.product_id = product_id;
		this.product_count = product_count;

		this.addshopcartFinishedListener = addshopcartFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		result = Life_House_Business.getInstance().AddShopCart(account_id, product_id, product_count);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog _dialog) {
		super.onPreExecute(_dialog);

	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// The callback is skipped when no listener was supplied.
		if (this.addshopcartFinishedListener != null) {
			addshopcartFinishedListener.onAddShopCartFinishedListener(result);
		}
	}

}
