package com.gartetro.yxzj.business.asyntask.life_house;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.bean.life_house.Life_House_Goods_Cart;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Life_House_Business;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Deletes a set of cart entries one request at a time, then reports whether any of them failed.
 */
public class DeleteLifeShopCartTask extends BaseCustomDialogTask {

	public interface DeleteFinishedListener {
		public abstract void ondeleteFinishedListener(
				Bundle paramBundle);
	}

	Bundle result = new Bundle();
	private Context cxt;
	private String account_id;

	/**
	 * Only each value's cart id is used; the Integer keys play no part in the deletion.
	 */
	HashMap<Integer, Life_House_Goods_Cart> good_cart;

	private DeleteFinishedListener deleteFinishedListener;

	public DeleteLifeShopCartTask(Context cxt, String message,
								  String account_id,
								  HashMap<Integer, Life_House_Goods_Cart> good_cart,
								  DeleteFinishedListener deleteFinishedListener) {
		super(cxt, message, true);
		this.cxt = cxt;
		this.account_id = account_id;
		this.good_cart = good_cart;

		this.deleteFinishedListener = deleteFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// A null map throws here. An empty map makes no calls and still reports success.
		Iterator<Map.Entry<Integer, Life_House_Goods_Cart>> iter = good_cart.entrySet().iterator();
		boolean success = true;
		while (iter.hasNext()) {
			Map.Entry<Integer, Life_House_Goods_Cart> entry = iter.next();
			Life_House_Goods_Cart val = entry.getValue();
			try{
				// One request per entry, in HashMap iteration order, which is not defined.
				Bundle deleted = Life_House_Business.getInstance().deleteShopCart(account_id,	val.getCart_id());
				if (!deleted.getBoolean("success")) {
					success = false;
				}
			}catch(Exception ex){
				// a failure on any item makes the result report failure
				success = false;
			}
		}
		// Written into the task's own Bundle; only whether every delete went through reaches the listener.
		result.putBoolean("success", success);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog _dialog) {
		super.onPreExecute(_dialog);

	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		if (deleteFinishedListener != null) {
			deleteFinishedListener.ondeleteFinishedListener(result);
		}
	}

}
