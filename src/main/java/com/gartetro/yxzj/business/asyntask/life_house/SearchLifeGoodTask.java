/*
 * Runs a product search through Life_House_Business.getSearchList with a keyword, a category id
 * and a page number, and reports the returned Bundle to a listener. Each instance holds one page,
 * so fetching another page means building a new task with a different page_number. onPostExecute
 * only forwards the Bundle and leaves all reading of it to the listener.
 */
package com.gartetro.yxzj.business.asyntask.life_house;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Life_House_Business;

public class SearchLifeGoodTask extends BaseCustomDialogTask {
	Bundle result = new Bundle();
	private Context cxt;
	private String product_key;
	private String category_id;
	/**
	 * Passed straight through to getSearchList with no range check here, so a zero or negative
	 * value reaches the business call unchanged.
	 */
	private int page_number;
	
	/**< 搜索接口 */
	private SearchGoodFinishedListener searchgoodFinishedListener = null;
	public SearchLifeGoodTask(Context context, String title,String product_key,String category_id,int page_number, SearchGoodFinishedListener searchgoodFinishedListener) {
		super(context, title, false);
		this.cxt = context;
		
		this.product_key = product_key;
		this.category_id = category_id;
		this.page_number = page_number;
		this.searchgoodFinishedListener = searchgoodFinishedListener;
	}
	
	
	@Override
	protected Bundle doInBackground(Integer... params) {
		result = Life_House_Business.getInstance().getSearchList(product_key, category_id,page_number);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progerssDialog, Bundle result) {
		if(searchgoodFinishedListener != null){
			searchgoodFinishedListener.onsearchGoodFinishedListener(result);
		}
	}
	
	/**
	 * 搜索接口
	 *
	 */
	public interface SearchGoodFinishedListener{
		void onsearchGoodFinishedListener(Bundle result);
	}
}
