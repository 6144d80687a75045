/*
 * Looks up one maintenance order's details by account and order id through
 * CarMaintanceBusiness.getOrderDetail and passes the resulting Bundle to a listener. Its nested
 * listener has the same name and method as the one in GetMaintanceOrderListTask but is a separate
 * type, so callers must implement the one qualified by this class.
 */
package com.gartetro.yxzj.business.asyntask.carmaintance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.CarMaintanceBusiness;

/**
 * 根据订单id，查询保养订单详细信息
 * 
 */
public class GetMaintanceOrder_DetailTask extends BaseCustomDialogTask {
	Bundle result = new Bundle();
	private String order_id;
	private String account_id;

	private GetOrderFinishedListener getOrderFinishedListener;
	Context context;

	public GetMaintanceOrder_DetailTask(Context context, String loadingMessage,
			String account_id, String order_id,
			GetOrderFinishedListener getOrderFinishedListener) {
		// Passes false as the third superclass argument, while the order list task passes true.
		super(context, loadingMessage, false);
		this.context = context;
		this.account_id = account_id;
		this.order_id = order_id;
		this.getOrderFinishedListener = getOrderFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// account_id comes first, then order_id. Both are Strings, so swapping them would still
		// compile.
		result = CarMaintanceBusiness.getInstance().getOrderDetail(account_id,
				order_id);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog) {
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// If there is no listener, the result is ignored.
		if (getOrderFinishedListener != null) {
			getOrderFinishedListener.onGetOrderFinishedListener(result);
		}
	}

	public interface GetOrderFinishedListener {
		void onGetOrderFinishedListener(Bundle result);
	}
}
