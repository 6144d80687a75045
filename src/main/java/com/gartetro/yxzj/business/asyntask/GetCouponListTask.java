/*
 * Requests one page of an account's coupons through AccountBusiness.getAccountCouponList, filtered
 * by search_status and search_type, and passes the Bundle to a GetCouponFinishedListener. The
 * caller drives paging: each task fetches only the page_number it was built with, so another page
 * needs another task with a different page_number.
 */
package com.gartetro.yxzj.business.asyntask;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

public class GetCouponListTask extends BaseCustomDialogTask {

	Bundle result = new Bundle();
	Context cxt;
	private GetCouponFinishedListener getCouponFinishedListener;
	private String account_id;
	private String search_status;
	private String search_type;
	/**
	 * Boxed Integer, passed unchanged to the business call.
	 */
	private Integer page_number;

	public GetCouponListTask(Context cxt, String title, String account_id,
			String search_status, String search_type, Integer page_number,
			GetCouponFinishedListener getCouponFinishedListener) {
		super(cxt, title, true);
		this.cxt = cxt;
		this.account_id = account_id;
		this.search_status = search_status;
		this.search_type = search_type;
		this.page_number = page_number;
		this.getCouponFinishedListener = getCouponFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		result = AccountBusiness.getInstance().getAccountCouponList(
				account_id, search_status, search_type, page_number);
		return result;

	}

	@Override
	protected void onPreExecute(CustomProgressDialog customProgressDialog) {
		super.onPreExecute(customProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog customProgressDialog,
			Bundle result) {

		// A null listener leaves the fetched page unused.
		if (getCouponFinishedListener != null) {
			getCouponFinishedListener.onGetCouponFinishedListener(result);
		}

	}

	public interface GetCouponFinishedListener {
		public void onGetCouponFinishedListener(Bundle result);
	}
}
