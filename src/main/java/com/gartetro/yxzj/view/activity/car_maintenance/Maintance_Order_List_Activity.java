/*
 * Shows the signed-in account's maintenance orders in a pull-to-refresh list, loaded page by page
 * through GetMaintanceOrderListTask. Pulling down, or receiving the order-update broadcast, resets
 * page_number to 1 and replaces datas. Pulling up increments page_number and appends, and steps it
 * back if the load fails. After every load, fillListView binds datas to the adapter and switches
 * between the list and the empty view. Orders in certain statuses open the detail screen, and an
 * order awaiting review is opened for a result so its row can be marked reviewed without
 * reloading.
 */
package com.gartetro.yxzj.view.activity.car_maintenance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Car_Maintance_Order_All_List_Adapter;
import com.gartetro.yxzj.bean.maintance.MaintanceProviderOrder;
import com.gartetro.yxzj.business.asyntask.carmaintance.GetMaintanceOrderListTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 维保订单列表activity
 */
public class Maintance_Order_List_Activity extends BaseFragmentActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView data_list;
	private LinearLayout ll_nodata;
	/**
	 * Current rows: a page-1 load replaces the reference, while later pages add to it, so the
	 * adapter is handed the list again in fillListView through setDatas.
	 */
	private List<MaintanceProviderOrder> datas;
	private Car_Maintance_Order_All_List_Adapter adapter;
	/**
	 * Page last requested, starting at 1; it is changed before each request is built and read by
	 * getOrders when constructing the task.
	 */
	private Integer page_number = 1;
	// 评价订单成功跳转
	public static int ADD_PROVIDER_REMARK = 0x79;
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the action registered in registBroadCast triggers a reload, and initData
			// restarts from page 1.
			if (action.equals("Maintance_Order_Detail_Activity.MAITANCE_ORDER_UPDATE")) {
				// 刷新订单数据
				page_number = 1;
				initData();
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintance_orders_list);
		datas = new ArrayList<MaintanceProviderOrder>();
		// 注册广播，监听订单的变化
		registBroadCast();
		initView();
		initData();
	}

	/**
	 * 注册广播，监听订单的变化
	 */
	private void registBroadCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("Maintance_Order_Detail_Activity.MAITANCE_ORDER_UPDATE");
		// Paired with unregisterReceiver in onDestroy, so the receiver stays active while another
		// screen is on top and picks up changes made there.
		registerReceiver(broadcastReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 取消注册广播
		unregisterReceiver(broadcastReceiver);
	}

	@Override
	protected void initView() {
		initTopBarForLeft("维保订单", R.drawable.base_action_bar_back_bg_selector,
				new HeaderLayout.onLeftImageButtonClickListener() {

					@Override
					public void onClick() {
						goBack();
					}
				});

		data_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
		data_list.setOnRefreshListener(this);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);

		data_list.setOnItemClickListener(new ItemClick());

	}

	/**
	 * listview item点击
	 */
	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
			// Click positions from the pull-to-refresh list are one ahead of datas, so position 1
			// reads datas[0].
			String order_status = datas.get(position - 1).getOrder_status();
			// Clicks on orders in any other status are ignored.
			if ("1003".equals(order_status)
					|| "1006".equals(order_status)// 待评价
					|| "1004".equals(order_status)
					|| "1005".equals(order_status)
					|| "1008".equals(order_status)) {// 已评价

				Intent intent = new Intent(Maintance_Order_List_Activity.this,
						Maintance_Order_Detail_Activity.class);
				intent.putExtra("order_id", datas.get(position - 1).getOrder_id());
				intent.putExtra("order_status", order_status);// 订单状态
				if ("1006".equals(order_status)) {// 待评价
					// Only awaiting-review orders are opened for a result; onActivityResult
					// handles it under ADD_PROVIDER_REMARK.
					startActivityForResult(intent, ADD_PROVIDER_REMARK);
				} else {
					startActivity(intent);
				}
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void goBack() {
		// 获取支付页面压入堆栈的参数，判断是否直接返回“首页”
		String pay_cashier = getIntent().getStringExtra("pay_cashier");
		// When this screen was opened from the cashier with PAY_TAG, back goes to the home screen.
		// A missing extra is treated as a normal back.
		if (pay_cashier != null && pay_cashier.equals(Pay_Cashier_Activity.PAY_TAG)) {
			goHome();
			finish();
		} else {
			finish();
		}
	}

	@Override
	protected void initData() {
		page_number = 1;
		getOrders(true);
	}

	private void getOrders(final boolean refresh) {
		// The account id, the fixed "1000" argument and the current page_number are passed when
		// the task is built, so a later change to page_number does not alter a request already
		// sent.
		new GetMaintanceOrderListTask(this, "正在获取订单信息...", AppConfig.getInstance()
				.getAccount_id(), "1000",page_number, new GetMaintanceOrderListTask.GetOrderFinishedListener() {

			@Override
			public void onGetOrderFinishedListener(Bundle result) {
				boolean success = result.getBoolean("success");
				if (success) {
					// The refresh flag chooses how results merge: page 1 replaces datas with the
					// returned list, and later pages add to it. For example, 10 rows shown plus a
					// page of 10 gives 20 rows.
					if (!refresh) {
						datas.addAll((List<MaintanceProviderOrder>) result.getSerializable("list"));
					} else {
						datas = (List<MaintanceProviderOrder>) result.getSerializable("list");
					}
				} else if (!refresh) {
					// 加载下一页失败，页码回退以便重新加载该页
					page_number--;
				}
				// This runs after failures too, so the pull spinner is stopped and an empty datas
				// shows the no-data view.
				fillListView();

			}
		}).execute();

	}

	private void fillListView() {
		// Both a null and an empty datas fall through to the no-data view.
		if (datas != null && datas.size() > 0) {
			// The adapter is created on the first non-empty load; later loads pass the current
			// list so that a replaced datas reference reaches it.
			if (adapter == null) {
				adapter = new Car_Maintance_Order_All_List_Adapter(Maintance_Order_List_Activity.this,datas,Maintance_Order_List_Activity.this,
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
			getOrders(true);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request; getOrders rolls it back if the load fails, so the next
		// pull-up retries the same page.
		page_number++;
		boolean prepare = true;
		if (prepare) {
			getOrders(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ADD_PROVIDER_REMARK) {//跳转到评论页面
			// Result code 1 with an order id marks the matching row as reviewed (1008) in memory
			// instead of reloading. Only the first matching row is changed.
			if (resultCode == 1 && data != null) {
				String order_id = data.getStringExtra("order_id");// 被评价的订单id
				if (!TextUtils.isEmpty(order_id)) {
					for (MaintanceProviderOrder provider_order : datas) {
						if (order_id.equals(provider_order.getOrder_id())) {
							// 更改订单状态为已评论
							provider_order.setOrder_status("1008");// 已经评价
							provider_order.setOrder_status_name("已评价");// ”已评价“
							break;
						}
					}
				}
				if (adapter != null) {
					// 更新adapter
					adapter.setDatas(datas);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
