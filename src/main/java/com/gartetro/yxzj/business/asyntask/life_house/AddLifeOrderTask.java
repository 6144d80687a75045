/*
 * Places an order with Life_House_Business using the account, provider, delivery details, product
 * list and remark gathered in the constructor, then reports the returned Bundle to a listener.
 * Every order field is stored as given and forwarded in one call, so nothing is validated or
 * defaulted here. doInBackground ignores its params, and onPostExecute calls back only when a
 * listener exists.
 */
package com.gartetro.yxzj.business.asyntask.life_house;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.bean.life_house.Life_House_Order_Product_Info;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Life_House_Business;

import java.util.List;

public class AddLifeOrderTask extends BaseCustomDialogTask {

	public interface AddFinishedListener {
		public abstract void onAddFinishedListener(
				Bundle paramBundle);
	}

	Bundle result = new Bundle();
	private Context cxt;
	private AddFinishedListener addFinishedListener;
	private String account_id;
	private String provider_id;
	private String receive_address;
	private String contact_phone;
	private String receive_time;
	private String estimated_return_time;
	/**
	 * This stays a boxed Integer, so a null value reaches AddLifeOrder unchanged instead of
	 * failing here.
	 */
	private Integer estimated_days;
	/**
	 * Only the list reference is kept, so changes the caller makes to the list before
	 * doInBackground runs reach the order request.
	 */
	private List<Life_House_Order_Product_Info> product_info_list;
	private String order_remark;

	public AddLifeOrderTask(Context cxt, String message,
							String account_id,
							String provider_id,
							String receive_address,
							String contact_phone,
							String receive_time,
							String estimated_return_time,
							Integer estimated_days,
							List<Life_House_Order_Product_Info> product_info_list,
							String order_remark,
							AddFinishedListener addFinishedListener) {
		super(cxt, message, true);
		this.cxt = cxt;
		this.account_id = account_id;
		this.provider_id = provider_id;
		this.receive_address = receive_address;
		this.contact_phone = contact_phone;
		this.receive_time = receive_time;
		this.estimated_return_time = estimated_return_time;
		this.estimated_days = estimated_days;
		this.product_info_list = product_info_list;
		this.order_remark = order_remark;

		this.addFinishedListener = addFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The argument order must match the parameters of AddLifeOrder exactly. Several of them
		// are Strings, so swapping two would still compile.
		result = Life_House_Business.getInstance().AddLifeOrder(account_id, provider_id, receive_address, contact_phone, receive_time, estimated_return_time,  estimated_days,product_info_list, order_remark );
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog _dialog) {
		super.onPreExecute(_dialog);

	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		if (this.addFinishedListener != null) {
			addFinishedListener.onAddFinishedListener(result);
		}
	}

}
