/*
 * Saves a car's details for an account, including two image files, by handing every constructor
 * value to AccountCarBusiness.saveCarDetails from doInBackground and keeping the Bundle it
 * returns. onPostExecute passes its result argument to the SaveCarFinishedListener given at
 * construction, so callers learn the outcome only through that callback.
 */
package com.gartetro.yxzj.business.asyntask.account;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountCarBusiness;

import java.io.File;

public class SaveCarTask extends BaseCustomDialogTask{
	
	/**
	 * The field has the same name as the nested interface. In expressions such as the null check
	 * in onPostExecute, Java resolves the name to this field and not to the type.
	 */
	SaveCarFinishedListener SaveCarFinishedListener; 
	
	Context cxt;
	
	String account_id;

	String car_id;
	
	String brand_id;
	
	String model_id;
	
	String type_id;

	String province_id;

	String city_id;
	
	String owner_name;
	
	String car_area;
	
	String car_number;
	
	String frame_number;
	
	String engine_number;
	
	String registered_time;
	
	String is_default;
	
	String card_id;
	
	String car_mileage;
	/** 行驶证正面 */
	File zhengmian_file;
	/** 行驶证反面 */
	File fanmian_file;
	
	Bundle result = new Bundle();

	/**
	 * Most values are plain Strings passed by position, so the order here must match the order in
	 * the saveCarDetails call. Swapping two of them still compiles and sends the wrong value.
	 */
	public SaveCarTask(Context context, String message,String account_id,
			String car_id, String brand_id,
			String model_id,String type_id,
			String province_id, String city_id, String owner_name,
			String car_area, String car_number, String frame_number,
			String engine_number, String registered_time, String is_default,
			String card_id, String car_mileage, File zhengmian_file,
			File fanmian_file,
			SaveCarFinishedListener SaveCarFinishedListener) {
		super(context, message,true);
		this.cxt = context;
		
		this.account_id=account_id;
		this.car_id = car_id;
		this.brand_id = brand_id;
		this.model_id = model_id;
		this.type_id = type_id;
		this.province_id = province_id;
		this.city_id = city_id;
		this.owner_name = owner_name;
		this.car_area = car_area;
		this.car_number = car_number;
		this.frame_number = frame_number;
		this.engine_number = engine_number;
		this.registered_time = registered_time;
		this.is_default = is_default;
		this.card_id = card_id;
		this.car_mileage = car_mileage;
		this.zhengmian_file = zhengmian_file;
		this.fanmian_file = fanmian_file;
		
		this.SaveCarFinishedListener=SaveCarFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The Bundle returned by the business call replaces the empty one the field starts with.
		result = AccountCarBusiness.getInstance(
			 ).saveCarDetails(account_id,car_id,
					 brand_id,model_id,type_id,province_id,city_id,
					 owner_name,car_area,car_number,frame_number,engine_number,
					 registered_time,is_default,card_id,car_mileage,
					 zhengmian_file,fanmian_file);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog) {
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// With a null listener the result is dropped without any notice.
		if(SaveCarFinishedListener != null){
			SaveCarFinishedListener.onSaveCarFinishedListener(result);
		}
	}

	public interface SaveCarFinishedListener {
		void onSaveCarFinishedListener(Bundle result);
	}
	
	
	

	
	
}
