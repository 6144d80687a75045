/*
 * Sends an account id and a list of SplitCartDetail entries to GoodsBusiness.getSplitCartList in
 * the background. It then passes the resulting Bundle to an onGetSplitCartListFinishedListener.
 * Unlike its sibling tasks, it keeps no Context of its own and hands the context only to the base
 * task.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.bean.SplitCartDetail;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodsBusiness;

import java.util.List;

public class GetSplitCartListTask extends BaseCustomDialogTask {
	public interface onGetSplitCartListFinishedListener {
		public void onGetSplitCartListFinished(Bundle result);
	}

	private onGetSplitCartListFinishedListener listener;
	Bundle result = new Bundle();
	private String account_id;
	/**
	 * Holds the very list the caller passed in, so changes the caller makes before doInBackground
	 * runs are seen by the request.
	 */
	private List<SplitCartDetail> product_info_list;

	public GetSplitCartListTask(Context cxt, String loadingText, String account_id, List<SplitCartDetail> product_info_list,
			onGetSplitCartListFinishedListener listener) {
		super(cxt, loadingText, true);
		this.account_id = account_id;
		this.product_info_list = product_info_list;
		this.listener = listener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Sends both fields unchanged and ignores the varargs. An exception from this call is not
		// caught here.
		result = GoodsBusiness.getInstance().getSplitCartList(account_id, product_info_list);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle result) {
		// Forwards the Bundle only when a listener is present.
		if (listener != null) {
			listener.onGetSplitCartListFinished(result);
		}
	}

}
