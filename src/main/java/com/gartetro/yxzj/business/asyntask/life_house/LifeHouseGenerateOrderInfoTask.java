/*
 * Sends an account id and a list of product entries to Life_House_Business.LifeGenerateOrder and
 * hands the resulting Bundle to a listener. The constructor fixes all inputs, so each instance
 * submits the same account and list. doInBackground makes the single call and keeps its return in
 * the result field as well as returning it. onPostExecute delivers the Bundle it is given.
 */
package com.gartetro.yxzj.business.asyntask.life_house;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.bean.life_house.Life_House_Order_Product_Info;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Life_House_Business;

import java.util.List;

public class LifeHouseGenerateOrderInfoTask extends BaseCustomDialogTask{
	Bundle result = new Bundle();
	private Context cxt;
	
	private String account_id;
	private List<Life_House_Order_Product_Info> product_info_list;
	/**< 生成订单回调接口 */
	private GenerateOrderInfoFinishedListener generateOrderInfoFinishedListener = null;
	
	
	
	public LifeHouseGenerateOrderInfoTask(Context context, String title,String account_id,List<Life_House_Order_Product_Info> product_info_list, GenerateOrderInfoFinishedListener generateOrderInfoFinishedListener) {
		// Passes true as the third base-constructor argument, where the order-price task passes
		// the caller's showDialog value.
		super(context, title, true);
		this.cxt = context;
		
		this.account_id = account_id;
		this.product_info_list = product_info_list;
		this.generateOrderInfoFinishedListener = generateOrderInfoFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		result = Life_House_Business.getInstance().LifeGenerateOrder(account_id,product_info_list);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progerssDialog, Bundle result) {
		// If no listener was supplied, the returned Bundle is simply not reported.
		if(generateOrderInfoFinishedListener != null){
			generateOrderInfoFinishedListener.onGenerateOrderInfoFinishedListener(result);
		}
	}
	
	/**
	 * 生成订单完成接口
	 *
	 */
	public interface GenerateOrderInfoFinishedListener{
		void onGenerateOrderInfoFinishedListener(Bundle result);
	}
}
