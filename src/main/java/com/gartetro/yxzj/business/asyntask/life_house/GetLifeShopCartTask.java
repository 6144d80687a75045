/*
 * Loads an account's cart contents through Life_House_Business and hands the resulting Bundle to a
 * listener. It is the only task here whose constructor lets the caller choose the third base-class
 * argument, named showDialog. Exceptions from the cart request are caught and printed, which
 * leaves the field's initial empty Bundle as the result.
 */
package com.gartetro.yxzj.business.asyntask.life_house;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Life_House_Business;

/**
 * 获取购物车详细信息
 */
public class GetLifeShopCartTask extends BaseCustomDialogTask {

	public interface GetShopCartFinishedListener {
		public abstract void onGetShopCartFinishedListener(
				Bundle paramBundle);
	}

	Bundle result = new Bundle();
	private Context cxt;
	private String account_id;

	private GetShopCartFinishedListener getshopcartFinishedListener;

	public GetLifeShopCartTask(Context cxt, String message,
							   String account_id,boolean showDialog,
							   GetShopCartFinishedListener getshopcartFinishedListener) {
		// showDialog is passed straight through, while the other tasks hard-code true or false in
		// this position.
		super(cxt, message, showDialog);
		this.cxt = cxt;
		this.account_id = account_id;

		this.getshopcartFinishedListener = getshopcartFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		try {
			result = Life_House_Business.getInstance().getShopCart(account_id);
		}catch(Exception ex){
			// After this, the listener receives the empty Bundle created with the field, not null.
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog _dialog) {
		super.onPreExecute(_dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		if (this.getshopcartFinishedListener != null) {
			getshopcartFinishedListener.onGetShopCartFinishedListener(result);
		}
	}

}
