/*
 * Reads the details of a provider comment identified by account, provider and order through
 * CarMaintanceBusiness.getProviderRemarkDetail and hands the Bundle to a listener. The three ids
 * are all Strings, and their order differs between the field list and the constructor. Check their
 * positions when editing, because a swap still compiles.
 */
package com.gartetro.yxzj.business.asyntask.carmaintance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.CarMaintanceBusiness;

/**
 * 查看商家评论详情
 */
public class GetProvider_Remark_DetailTask extends BaseCustomDialogTask {
	Bundle result = new Bundle();
	Context cxt;
	/**
	 * Declared as provider, order, account, unlike the constructor's account, provider, order.
	 */
	String provider_id,order_id,account_id;
	GetProviderRemarkDetaiFinishedListener getProviderRemarkDetaiFinishedListener;

	public GetProvider_Remark_DetailTask(Context context, String loadingMessage,
			String account_id,String provider_id,String order_id,
			GetProviderRemarkDetaiFinishedListener getProviderRemarkDetaiFinishedListener) {
		// The third superclass argument is true.
		super(context, loadingMessage, true);
		this.cxt = context;
		this.provider_id = provider_id;
		this.order_id=order_id;
		this.account_id=account_id;
		this.getProviderRemarkDetaiFinishedListener = getProviderRemarkDetaiFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Passed as account, provider, order, the same order as the constructor parameters.
		result = CarMaintanceBusiness.getInstance().getProviderRemarkDetail(
				account_id,provider_id,order_id);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog) {
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// With no listener there is no callback.
		if (getProviderRemarkDetaiFinishedListener != null) {
			getProviderRemarkDetaiFinishedListener
					.onGetProviderRemarkDetaiFinishedListener(result);
		}
	}

	public interface GetProviderRemarkDetaiFinishedListener {
		void onGetProviderRemarkDetaiFinishedListener(Bundle result);
	}
}
