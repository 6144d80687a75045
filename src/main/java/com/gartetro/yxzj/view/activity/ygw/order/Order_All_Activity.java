/*
 * Shows the signed-in account's orders in a pull-to-refresh list, filtered by one of three status
 * tabs, and opens a detail screen chosen by the tapped order's status. Every load goes through
 * getOrder, which runs GetOrdersTask with the current order_status and page_number; its callback
 * either replaces datas (refresh) or appends to it (next page), then fillListView hands datas to
 * one reused adapter or shows the empty view. Tab clicks, pull-down, the "action_neworderconfrim"
 * broadcast and some detail-screen results all reload from page 1, while pull-up moves to the next
 * page and steps back if that fetch fails. The receiver is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.gartetro.yxzj.view.activity.ygw.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Order_All_List_Adapter;
import com.gartetro.yxzj.bean.goodorders.Orders;
import com.gartetro.yxzj.business.asyntask.ygw.GetOrdersTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Order_All_Activity extends BaseFragmentActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Request code for the waiting-payment detail screen; onActivityResult reloads the list when
	 * it returns result 1.
	 */
	private final int ORDER_DETAIL_PAY = 11;

	/**
	 * Request code for the waiting-receipt detail screen; onActivityResult has no branch of its
	 * own for it, so only a -1 result from that screen reloads.
	 */
	private final int ORDER_DETAIL_GET = 12;
	/**
	 * Request codes checked in onActivityResult, where a result of 1 for any of them reloads from
	 * page 1.
	 */
	public static final int ORDER_DELIVERING = 13;
	public static final int ORDER_CONDIRM = 14;
	public static final int ORDER_FINISHED = 15;

	private PullToRefreshListView data_list;
	private LinearLayout ll_nodata;
	private LinearLayout ll_left;

	private ImageView radio_all_order;
	private ImageView radio_waiting_pay_order;
	private ImageView radio_wating_get;

	/**
	 * The three tab images, kept so changetab can clear the selection on all of them before
	 * selecting one.
	 */
	private List<View> views;

	/**
	 * One-based page last requested; pull-up raises it before the request, and getOrder lowers it
	 * again if that request fails.
	 */
	private Integer page_number = 1;
	/**
	 * Status filter sent with every request; the tabs set "1000" (all orders), "1001" (waiting
	 * payment) and "1004" (waiting receipt), and the default matches the all-orders tab selected
	 * in initView.
	 */
	private String order_status = "1000";

	/**
	 * Rows currently shown; a refresh swaps in the task's list object, so the adapter must be
	 * given the new reference through setDatas.
	 */
	private List<Orders> datas;

	private Order_All_List_Adapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_orders_list);
		datas = new ArrayList<Orders>();
		initView();
		initData();
		registBroadCast();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		// Back goes through goBack so that arriving from the cashier also triggers goHome; the key
		// event is still passed to the superclass afterwards.
		return super.onKeyDown(keyCode, event);
	}

	private void goBack() {
		// An intent extra "pay_cashier" equal to Pay_Cashier_Activity.PAY_TAG marks an arrival
		// from the cashier, which calls goHome before finishing; any other value, or none, just
		// finishes.
		String pay_cashier = getIntent().getStringExtra("pay_cashier");
		if (null != pay_cashier
				&& pay_cashier.equals(Pay_Cashier_Activity.PAY_TAG)) {
			goHome();
			finish();
		} else {
			finish();
		}
	}

	private void registBroadCast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_neworderconfrim");
		// The same receiver instance is unregistered in onDestroy, so it must not be replaced
		// between the two calls.
		registerReceiver(mbroadcastReceiver, intentFilter);
	}

	/**
	 * 查询最新订单
	 */
	private BroadcastReceiver mbroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action_neworderconfrim")) {
				// Each broadcast reloads page 1 under the currently selected tab's status,
				// dropping any pages already appended.
				initData();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 注销广播
		unregisterReceiver(mbroadcastReceiver);
	}

	@Override
	protected void initView() {
		views = new ArrayList<View>();
		radio_all_order = (ImageView) findViewById(R.id.radio_all_order);
		// Starts on the all-orders tab to match the initial order_status of "1000".
		radio_all_order.setSelected(true);
		radio_waiting_pay_order = (ImageView) findViewById(R.id.radio_waiting_pay_order);
		radio_wating_get = (ImageView) findViewById(R.id.radio_wating_get);
		views.add(radio_all_order);
		views.add(radio_waiting_pay_order);
		views.add(radio_wating_get);
		// A single ViewClick type dispatches every click by view id, including the back area
		// below.
		radio_all_order.setOnClickListener(new ViewClick());
		radio_waiting_pay_order.setOnClickListener(new ViewClick());
		radio_wating_get.setOnClickListener(new ViewClick());

		data_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
		data_list.setOnRefreshListener(this);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		data_list.setOnItemClickListener(new ItemClick());
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		ll_left.setOnClickListener(new ViewClick());
	}

	@Override
	protected void initData() {
		// Restarting at page 1 and refreshing replaces the whole list rather than appending.
		page_number = 1;
		getOrder(true);
	}

	/**
	 * refresh true replaces datas with the fetched page, false appends it; on a failed append
	 * page_number is lowered, e.g. a failed request for page 3 leaves it at 2, so the next pull-up
	 * asks for page 3 again.
	 */
	private void getOrder(final boolean refresh) {
		new GetOrdersTask(Order_All_Activity.this, "正在查询订单..",
				AppConfig.getInstance().getAccount_id(), order_status,
				page_number, new GetOrdersTask.GetOrdersFinishedListener() {

					@Override
					public void onGetOrdersFinishedListener(Bundle bundle) {
						boolean success = bundle.getBoolean("success");
						if (success) {
							if (!refresh) {
								datas.addAll((List<Orders>) bundle
										.getSerializable("list"));
							} else {
								// The list read from the bundle may be null or empty, which
								// fillListView turns into the empty view.
								datas = (List<Orders>) bundle
										.getSerializable("list");
							}
						} else if (!refresh && page_number > 1) {
							page_number = page_number - 1;
						}

						// Runs on both success and failure so onRefreshComplete always ends the
						// pull indicator; on a failed refresh datas is unchanged and simply
						// redrawn.
						fillListView();
					}
				}).execute();
	}

	private void fillListView() {
		if (datas != null && datas.size() > 0) {
			// The adapter is built once, from the first non-empty datas; later loads only swap its
			// list and notify it.
			if (adapter == null) {
				adapter = new Order_All_List_Adapter(this, datas, this,
						findViewById(R.id.ll_main));
				data_list.setAdapter(adapter);
			} else {
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}

			data_list.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		} else {
			setNoData();
		}
		// Called on both branches so the refresh animation stops even when nothing was loaded.
		data_list.onRefreshComplete();
	}

	private void setNoData() {
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_number = 1;
		boolean prepare = true;
		if (prepare) {
			getOrder(true);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Raised before the request; getOrder undoes this if the fetch fails.
		page_number = page_number + 1;
		boolean prepare = true;
		if (prepare) {
			getOrder(false);
		}
	}

	private class ViewClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_left:
				goBack();
				break;
			case R.id.btn_go_shopping:
				goHome();
				break;
			case R.id.radio_all_order:
				changetab(radio_all_order);
				// Each tab sets its status filter, resets to page 1 and refreshes, so rows from
				// the previous tab are replaced, not mixed in.
				order_status = "1000";
				page_number = 1;
				getOrder(true);
				break;
			case R.id.radio_waiting_pay_order:
				changetab(radio_waiting_pay_order);
				order_status = "1001";
				page_number = 1;
				getOrder(true);
				break;
			case R.id.radio_wating_get:
				changetab(radio_wating_get);
				order_status = "1004";
				page_number = 1;
				getOrder(true);
				break;
			}
		}
	}

	/**
	 * Deselects every tab then selects the given one; with views unset, nothing changes.
	 */
	private void changetab(ImageView view) {
		if (views != null) {
			for (View v : views) {
				v.setSelected(false);
			}
			view.setSelected(true);
		}
	}

	private class ItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> listView, View view,
				int position, long id) {
			// datas is indexed one below the reported position, so position 1 maps to datas index
			// 0. Statuses 1001, 1003, 1004 and 1005 open screens for a result so the list can
			// reload on return; 1002, 1006 to 1009 and "10010" open the finished-order screen with
			// a title only; any other status does nothing.
			if ("1001".equals(datas.get(
					position - 1).getOrder_status())) {
				// 订单待付款
				if (null != datas && datas.size() > 0) {
					Intent intent = new Intent(Order_All_Activity.this,
							Order_Detail_Waiting_Pay_Activity.class);
					intent.putExtra("morder", (Serializable) datas
							.get(position - 1));
					startActivityForResult(intent, ORDER_DETAIL_PAY);
				}
			} else if ("1003".equals(datas.get(
					position - 1).getOrder_status())) {
				// 待发货
				if (null != datas && datas.size() > 0) {
					Intent intent = new Intent(Order_All_Activity.this,
							Order_Detail_Delivering_Activity.class);
					intent.putExtra("morder", (Serializable) datas
							.get(position - 1));
					intent.putExtra("title", "待发货");
					startActivityForResult(intent, ORDER_DELIVERING);
				}
			} else if ("1004".equals(datas.get(
					position - 1).getOrder_status())) {
				// 待收货
				if (null != datas && datas.size() > 0) {
					Intent intent = new Intent(Order_All_Activity.this,
							Order_Detail_Waiting_Get_Activity.class);
					intent.putExtra("morder", (Serializable) datas
							.get(position - 1));
					startActivityForResult(intent, ORDER_DETAIL_GET);
				}
			} else if ("1006".equals(datas.get(
					position - 1).getOrder_status())) {
				// 已删除
				if (null != datas && datas.size() > 0) {
					Intent intent = new Intent(Order_All_Activity.this,
							Order_Detail_Finished_Activity.class);
					intent.putExtra("morder", (Serializable) datas
							.get(position - 1));
					intent.putExtra("title", "已删除");
					startActivity(intent);
				}
			} else if ("1005".equals(datas.get(
					position - 1).getOrder_status())) {
				// 已完成
				if (null != datas && datas.size() > 0) {
					Intent intent = new Intent(Order_All_Activity.this,
							Order_Detail_Finished_Activity.class);
					intent.putExtra("morder", (Serializable) datas
							.get(position - 1));
					intent.putExtra("title", "已完成");
					startActivityForResult(intent, ORDER_FINISHED);
				}
			} else if ("1007".equals(datas.get(
					position - 1).getOrder_status())) {
				// 已失效
				Intent intent = new Intent(Order_All_Activity.this,
						Order_Detail_Finished_Activity.class);
				intent.putExtra("morder", (Serializable) datas.get(position - 1));
				intent.putExtra("title", "已失效");
				startActivity(intent);
			} else if ("1002"
					.equals(datas.get(position - 1).getOrder_status())) {
				// 待交易
				Intent intent = new Intent(Order_All_Activity.this,
						Order_Detail_Finished_Activity.class);
				intent.putExtra("morder", (Serializable) datas.get(position - 1));
				intent.putExtra("title", "待交易");
				startActivity(intent);
			} else if ("1008"
					.equals(datas.get(position - 1).getOrder_status())) {
				// 待退款
				Intent intent = new Intent(Order_All_Activity.this,
						Order_Detail_Finished_Activity.class);
				intent.putExtra("morder", (Serializable) datas.get(position - 1));
				intent.putExtra("title", "待退款");
				startActivity(intent);
			} else if ("1009".equals(datas.get(
					position - 1).getOrder_status())) {
				// 退款成功
				Intent intent = new Intent(Order_All_Activity.this,
						Order_Detail_Finished_Activity.class);
				intent.putExtra("morder", (Serializable) datas.get(position - 1));
				intent.putExtra("title", "退款成功");
				startActivity(intent);
			} else if ("10010".equals(datas.get(
					position - 1).getOrder_status())) {
				// 退款失败
				Intent intent = new Intent(Order_All_Activity.this,
						Order_Detail_Finished_Activity.class);
				intent.putExtra("morder", (Serializable) datas.get(position - 1));
				intent.putExtra("title", "退款失败");
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The checks are independent, but request codes and result codes each match at most one,
		// so a single return reloads at most once; -1 (Activity.RESULT_OK) reloads for any request
		// code.
		if (requestCode == ORDER_DETAIL_PAY && resultCode == 1) {
			initData();
		}
		if (requestCode == ORDER_DELIVERING && resultCode == 1) {
			initData();
		}
		if (requestCode == ORDER_FINISHED && resultCode == 1) {
			initData();
		}
		if (-1 == resultCode) {
			initData();
		}
		if (requestCode == ORDER_CONDIRM && resultCode == 1) {
			initData();
		}
	}

}
