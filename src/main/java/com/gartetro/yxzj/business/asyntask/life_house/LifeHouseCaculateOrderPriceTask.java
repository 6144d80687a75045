/*
 * Asks Life_House_Business to price an order from an account id, an estimated day count and a list
 * of product entries, then passes the returned Bundle to a caller-supplied listener. The
 * constructor stores every input. doInBackground makes the one pricing call with those inputs.
 * onPostExecute forwards whatever Bundle it receives to the listener, if one was given.
 */
package com.gartetro.yxzj.business.asyntask.life_house;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.bean.life_house.Life_House_Order_Product_Info;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Life_House_Business;

import java.util.List;

public class LifeHouseCaculateOrderPriceTask extends BaseCustomDialogTask{
	Bundle result = new Bundle();
	private Context cxt;
	
	private String account_id;
	private Integer estimated_days;
	private List<Life_House_Order_Product_Info> product_info_list;
	
	/**< 计算商品完成接口 */
	private CaculateOrderPriceFinishedListener caluateFinishedListener = null;
	
	
	public LifeHouseCaculateOrderPriceTask(Context context, String title,String account_id,Integer estimated_days,List<Life_House_Order_Product_Info> product_info_list, boolean showDialog,CaculateOrderPriceFinishedListener caluateFinishedListener) {
		// Unlike the other tasks here, this one takes its third argument from the caller's
		// showDialog flag, and it passes a fourth argument of false to the base constructor.
		super(context, title, showDialog, false);
		this.cxt = context;
		
		this.account_id = account_id;
		this.estimated_days = estimated_days;
		this.product_info_list = product_info_list;
		
		this.caluateFinishedListener = caluateFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The params varargs are ignored; all inputs come from the fields set in the constructor.
		result = Life_House_Business.getInstance().calculateOrderPrice(account_id,estimated_days,product_info_list);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progerssDialog, Bundle result) {
		// With a null listener the priced Bundle is dropped and nothing else happens.
		if(caluateFinishedListener != null){
			caluateFinishedListener.onCaluateFinishedListener(result);
		}
	}
	
	/**
	 * 计算报价完成接口
	 *
	 */
	public interface CaculateOrderPriceFinishedListener{
		void onCaluateFinishedListener(Bundle result);
	}
}
