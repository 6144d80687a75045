/*
 * Searches for goods by keyword and category, one page at a time, in the background and passes the
 * Bundle to a SearchGoodFinishedListener. It hands false to the base task's third constructor
 * argument, where most sibling tasks pass true. The constructor stores the keyword, the category
 * and the page. doInBackground passes them to GoodsBusiness.getSearchList, and onPostExecute
 * forwards the Bundle it receives.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodsBusiness;

/**
 * @todo 获取商品清单
 * 
 * 
 */
public class SearchGoodTask extends BaseCustomDialogTask {
	/** 回调接口 **/
	public interface SearchGoodFinishedListener {
		public void onsearchGoodFinishedListener(Bundle result);
	}
	
	private Context cxt;
	private SearchGoodFinishedListener searchgoodFinishedListener;
	Bundle result = new Bundle();
	private String category_id;
	/**
	 * A primitive int, so unlike the Integer page fields elsewhere it can never be null.
	 */
	private int page_number;
	private String product_key;
	
	/**
	 * @param cxt
	 * @param loadingText
	 *            初始化文字
	 * @param searchgoodFinishedListener
	 *            完成监听器
	 */
	public SearchGoodTask(Context cxt, String loadingText, String product_key, String category_id, int page_number,
			SearchGoodFinishedListener searchgoodFinishedListener) {
		super(cxt, loadingText, false);
		this.cxt = cxt;
		this.product_key = product_key;
		this.category_id = category_id;
		this.page_number = page_number;
		this.searchgoodFinishedListener = searchgoodFinishedListener;
	}
	
	@Override
	protected Bundle doInBackground(Integer... params) {
		// The inputs come from fields, not from the varargs. An exception from getSearchList is
		// not caught here.
		result = GoodsBusiness.getInstance().getSearchList(product_key, category_id, page_number);
		return result;
	}
	
	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}
	
	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle result) {
		// When no listener exists, the search result is dropped.
		if (searchgoodFinishedListener != null) {
			searchgoodFinishedListener
			.onsearchGoodFinishedListener(result);
		}
	}
	
}
