/*
 * Changes the default flag of one car on an account. doInBackground calls
 * AccountCarBusiness.updateIsDefault with the stored account id, car id and flag, then keeps and
 * returns the Bundle. onPostExecute forwards its result argument to the
 * UpdateIsDefaultFinishedListener if one is set.
 */
package com.gartetro.yxzj.business.asyntask.account;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountCarBusiness;

public class UpdateIsDefaultTask extends BaseCustomDialogTask{
	
	UpdateIsDefaultFinishedListener updateIsDefaultFinishedListener; 
	
	Context cxt;
	
	String	account_id;
	
	String	car_id;
	
	/**
	 * This is an Integer here, while SaveCarTask carries is_default as a String. It may also be
	 * null, because nothing in this class checks it before the call.
	 */
	Integer	is_default;
	
	Bundle result = new Bundle();
	
	public UpdateIsDefaultTask(Context context, String message, 
			String account_id, String car_id, Integer is_default,
			UpdateIsDefaultFinishedListener updateIsDefaultFinishedListener) {
		super(context, message,true);
		this.cxt = context;
		this.account_id = account_id;
		this.car_id = car_id;
		this.is_default = is_default;
		
		this.updateIsDefaultFinishedListener = updateIsDefaultFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		result = AccountCarBusiness.getInstance().updateIsDefault(account_id, car_id, is_default);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog) {
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// With a null listener the result is dropped.
		if(updateIsDefaultFinishedListener != null){
			updateIsDefaultFinishedListener.onUpdateIsDefaultFinishedListener(result);
		}
	}

	public interface UpdateIsDefaultFinishedListener {
		void onUpdateIsDefaultFinishedListener(Bundle result);
	}
	
	
	

	
	
}
