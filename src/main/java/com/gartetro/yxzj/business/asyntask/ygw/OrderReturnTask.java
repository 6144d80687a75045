/*
 * Submits a return request for an order in the background and reports the Bundle to an
 * OrderReturnFinishedListener. The constructor stores the account, the order, the order type, the
 * selected order details keyed by integer, the reason fields and the image files. doInBackground
 * flattens the selected details into a list and strips null entries from the image list. It then
 * passes everything to GoodOrders_Business.returnOrder. onPostExecute forwards the resulting
 * Bundle.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.bean.goodorders.Order_Details;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodOrders_Business;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @todo 提交订单退货Task
 * 
 * 
 */
public class OrderReturnTask extends BaseCustomDialogTask {
	/** 回调接口 **/
	public interface OrderReturnFinishedListener {
		public void onOrderReturnFinishedListener(Bundle result);
	}

	private Context cxt;
	private OrderReturnFinishedListener orderReturnFinishedListener;
	Bundle result = new Bundle();
	private String account_id;
	private String order_id;
	private String order_type;
	/**
	 * Only the values of this map reach the request. The integer keys are discarded when the list
	 * is built.
	 */
	private Map<Integer, Order_Details> selectedOrderDetailItem;
	private String reasons_applying;
	private String reasons_desc;
	/**
	 * Holds the caller's own list. The null-removal in doInBackground therefore changes that list
	 * in place, which requires a list that supports Iterator.remove.
	 */
	private List<File> images;
	/**
	 * Rebuilt from scratch on every doInBackground call, so it never keeps entries from an earlier
	 * run.
	 */
	private List<Order_Details> order_details_list;
	
	/**
	 * @param cxt
	 * @param loadingText
	 *            初始化文字
	 * @param orderReturnFinishedListener
	 *            完成监听器
	 */
	public OrderReturnTask(Context cxt, String loadingText,String account_id,String order_id,
			String order_type, Map<Integer, Order_Details> selectedOrderDetailItem,
			String reasons_applying, String reasons_desc, List<File> images,
			OrderReturnFinishedListener orderReturnFinishedListener) {
		super(cxt, loadingText, true);
		this.cxt = cxt;
		this.account_id = account_id;
		this.order_id = order_id;
		this.order_type = order_type;
		this.selectedOrderDetailItem = selectedOrderDetailItem;
		this.reasons_applying = reasons_applying;
		this.reasons_desc = reasons_desc;
		this.images = images;
		this.orderReturnFinishedListener = orderReturnFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// For example, a map {0: a, 3: b} yields the list [a, b] in the map's iteration order. A
		// null map would throw here.
		order_details_list = new ArrayList<Order_Details>();
		Iterator<Map.Entry<Integer, Order_Details>> iter = selectedOrderDetailItem
				.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, Order_Details> entry = iter.next();
			Order_Details cc = entry.getValue();
			order_details_list.add(cc);
		}
		// 去除空图片
		Iterator<File> fileIter = images.iterator();
		while (fileIter.hasNext()) {
			if (fileIter.next() == null) {
				fileIter.remove();
			}
		}
		// Sends the flattened details and the cleaned image list. Any exception from returnOrder
		// is not caught here.
		result = GoodOrders_Business.getInstance().returnOrder(account_id,order_id,order_type,
				order_details_list, reasons_applying, reasons_desc, images);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle result) {
		// Delivers the result only when a listener was supplied.
		if (orderReturnFinishedListener != null) {
			orderReturnFinishedListener
			.onOrderReturnFinishedListener(result);
		}
	}

}
