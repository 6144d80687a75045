/*
 * Loads the detail record of one product via Life_House_Business.getGoodDetail and passes the
 * resulting Bundle to a listener. Only the product id stored by the constructor feeds the request;
 * doInBackground ignores its params.
 */
package com.gartetro.yxzj.business.asyntask.life_house;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Life_House_Business;

/**
 * 获取商品详细信息
 */
public class GetLifeGoodsDetailTask extends BaseCustomDialogTask {

	public interface GetGoods_DetailFinishedListener {
		public abstract void onGetGoods_DetailFinishedListener(
				Bundle paramBundle);
	}

	Bundle result = new Bundle();
	private Context cxt;
	private String product_id;

	private GetGoods_DetailFinishedListener getGoods_DetailFinishedListener;

	public GetLifeGoodsDetailTask(Context cxt, String message,
							  String product_id,
							  GetGoods_DetailFinishedListener getGoods_DetailFinishedListener) {
		// Passes true as the third base-class argument, where the image and video detail tasks
		// pass false.
		super(cxt, message, true);
		this.cxt = cxt;
		this.product_id = product_id;

		this.getGoods_DetailFinishedListener = getGoods_DetailFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// There is no try/catch here, so an exception from getGoodDetail propagates out of
		// doInBackground instead of producing a Bundle.
		result = Life_House_Business.getInstance().getGoodDetail(product_id);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog _dialog) {
		super.onPreExecute(_dialog);

	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		if (this.getGoods_DetailFinishedListener != null) {
			getGoods_DetailFinishedListener.onGetGoods_DetailFinishedListener(result);
		}
	}

}
