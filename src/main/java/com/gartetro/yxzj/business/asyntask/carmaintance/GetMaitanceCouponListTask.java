/*
 * Requests the maintenance coupons available for an account and order through
 * CarMaintanceBusiness.getMaintanceCouponList. When the base class calls onPostExecute, the Bundle
 * goes to a listener. Construction stores the inputs, doInBackground makes the call and
 * onPostExecute forwards the result.
 */
package com.gartetro.yxzj.business.asyntask.carmaintance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.CarMaintanceBusiness;

/**
 * 获取保养优惠券接口
 */
public class GetMaitanceCouponListTask extends BaseCustomDialogTask {
	/**
	 * doInBackground overwrites this field. The listener receives the Bundle handed to
	 * onPostExecute, not this field.
	 */
	Bundle result = new Bundle();
	private String account_id, order_id;
	private GetCouponFinishedListener getCouponFinishedListener;
	Context cxt;

	public GetMaitanceCouponListTask(Context context, String loadingMessage,
			String account_id, String order_id,
			GetCouponFinishedListener getCouponFinishedListener) {
		super(context, loadingMessage, true);
		this.cxt = context;
		this.account_id = account_id;
		this.order_id = order_id;
		this.getCouponFinishedListener = getCouponFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Both ids are Strings passed account first, then order, so a swap would still compile.
		result = CarMaintanceBusiness.getInstance().getMaintanceCouponList(
				account_id, order_id);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog) {
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// Skips the callback when no listener was given.
		if (getCouponFinishedListener != null) {
			getCouponFinishedListener.onGetCouponFinishedListener(result);
		}
	}

	public interface GetCouponFinishedListener {
		void onGetCouponFinishedListener(Bundle result);
	}
}
