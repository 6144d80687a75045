/*
 * Saves a find-car request made of twelve String values through BuyCarBusiness.saveFindCarDetails
 * and passes the returned Bundle to an onSaveFindCarDetailsFinishedListener. The constructor
 * copies every value into a field and passes the context, message and true to
 * BaseCustomDialogTask. doInBackground sends the fields in the constructor's parameter order, and
 * onPostExecute forwards the Bundle it receives when a listener was set.
 */
package com.gartetro.yxzj.business.asyntask.buycar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.BuyCarBusiness;

public class FindCarTask extends BaseCustomDialogTask
{
	private Context cxt;

	Bundle result = new Bundle();
	private onSaveFindCarDetailsFinishedListener listener;
	private String account_id;
	private String account_telephone;
	private String find_car_brand_id;
	private String find_car_brand_name;
	private String find_car_model_id;
	private String find_car_model_name;
	private String answer_call_time;
	private String find_car_desc;
	private String type_id;
	private String type_name;
	private String buy_car_time;
	private String real_name;

	/**
	 * Every argument is a String, and several neighbours have close names (brand id and name,
	 * model id and name, type id and name), so a caller who swaps two of them gets no compile
	 * error; the values are stored as given, with no check for null or empty.
	 */
	public FindCarTask(Context context, String message, String account_id, String account_telephone, String find_car_brand_id, String find_car_brand_name, String find_car_model_id, String find_car_model_name, String answer_call_time,
			String find_car_desc, String type_id, String type_name, String buy_car_time, String real_name, onSaveFindCarDetailsFinishedListener listener)
	{
		super(context, message, true);
		this.cxt = context;
		this.account_id = account_id;
		this.account_telephone = account_telephone;
		this.find_car_brand_id = find_car_brand_id;
		this.find_car_brand_name = find_car_brand_name;
		this.find_car_model_id = find_car_model_id;
		this.find_car_model_name = find_car_model_name;
		this.answer_call_time = answer_call_time;
		this.find_car_desc = find_car_desc;
		this.type_id = type_id;
		this.type_name = type_name;
		this.buy_car_time = buy_car_time;
		this.real_name = real_name;
		this.listener = listener;
	}

	@Override
	protected Bundle doInBackground(Integer... params)
	{
		// The call mirrors the constructor's order exactly, ending with buy_car_time and then
		// real_name.
		result = BuyCarBusiness.getInstance().saveFindCarDetails(account_id, account_telephone, find_car_brand_id, find_car_brand_name, find_car_model_id, find_car_model_name, answer_call_time, find_car_desc, type_id, type_name,
				buy_car_time, real_name);

		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog)
	{
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result)
	{
		if (listener != null)
		{
			listener.onSaveFindCarDetailsFinished(result);
		}
	}

	public interface onSaveFindCarDetailsFinishedListener
	{
		public void onSaveFindCarDetailsFinished(Bundle data);
	}
}
