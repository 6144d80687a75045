/*
 * Changes the selected flag of one cart entry by calling
 * Life_House_Business.UpdateShopCartSelected with an account id, a cart id and a flag value, then
 * hands the resulting Bundle to a listener. The inputs are fixed at construction and read once in
 * doInBackground. onPostExecute does nothing but forward the Bundle.
 */
package com.gartetro.yxzj.business.asyntask.life_house;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Life_House_Business;

public class UpdateLifeShopCartSelectedTask extends BaseCustomDialogTask {
	Bundle result = new Bundle();
	private Context cxt;
	private String account_id;
	private String cart_id;
	/**
	 * A boxed Integer, so null can be stored and is passed to UpdateShopCartSelected as is; which
	 * values are accepted is decided by that call, not here.
	 */
	private Integer is_selected;
	/**< 更新选中状态回调接口 */
	private UpdateSelectedFinishedListener updateFinishedListener = null;
	
	public UpdateLifeShopCartSelectedTask(Context context, String title,String account_id, String cart_id,Integer is_selected, UpdateSelectedFinishedListener updateFinishedListener) {
		super(context, title, true);
		this.cxt = context;
		this.account_id = account_id;
		this.cart_id = cart_id;
		this.is_selected = is_selected;
		this.updateFinishedListener  = updateFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		result = Life_House_Business.getInstance().UpdateShopCartSelected(account_id,cart_id,is_selected);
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
	public interface UpdateSelectedFinishedListener{
		void onupdateFinishedListener(Bundle result);
	}

}
