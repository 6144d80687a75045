/*
 * Fetches one page of maintenance orders for an account, filtered by an order status string,
 * through CarMaintanceBusiness.getOrderList and delivers the Bundle to a listener. The inputs are
 * private and set only in the constructor, so loading another page needs a new task with a
 * different page_number.
 */
package com.gartetro.yxzj.business.asyntask.carmaintance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.CarMaintanceBusiness;

/**
 * 查询订单列表
 * 
 */
public class GetMaintanceOrderListTask extends BaseCustomDialogTask {
	Bundle result = new Bundle();
	private String order_status;
	private String account_id;
	/**
	 * This is a boxed Integer, so a caller may pass null, and it is forwarded as given.
	 */
	private Integer page_number;
	private GetOrderFinishedListener getOrderFinishedListener;
	Context context;

	public GetMaintanceOrderListTask(Context context, String loadingMessage,
			String account_id, String order_status, Integer page_number,
			GetOrderFinishedListener getOrderFinishedListener) {
		super(context, loadingMessage, true);
		this.context = context;
		this.account_id = account_id;
		this.order_status = order_status;
		this.page_number = page_number;
		this.getOrderFinishedListener = getOrderFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The arguments go in the order account, status, page, which matches the constructor.
		result = CarMaintanceBusiness.getInstance().getOrderList(account_id,
				order_status, page_number);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog) {
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// The listener may be null, in which case the fetched Bundle is discarded.
		if (getOrderFinishedListener != null) {
			getOrderFinishedListener.onGetOrderFinishedListener(result);
		}
	}

	public interface GetOrderFinishedListener {
		void onGetOrderFinishedListener(Bundle result);
	}
}
