/*
 * Shows the log entries of one car-purchase order step and offers pay and cancel buttons. onCreate
 * reads the order id, both statuses and the amount from the launching Intent. initView uses the
 * Intent's log status to decide whether the bottom bar is shown, and initData runs an async query.
 * The query's callback replaces the log status and amount with those of the last returned entry
 * and fills the list. Pay hands the order to the cashier screen; cancel posts a status update
 * that, on success, broadcasts a change, returns result code 1 and closes the screen.
 */
package com.gartetro.yxzj.view.activity.buy_car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Buy_Car_OrderDetail_Logs_Detail_Adapter;
import com.gartetro.yxzj.bean.buy_car.Buy_Car_Order_Detail_Log_Detail;
import com.gartetro.yxzj.business.asyntask.buycar.GetBuyCar_Order_Log_DetailTask;
import com.gartetro.yxzj.business.asyntask.buycar.Update_BuyCar_Order_Task;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

/**
 * 支付意向金
 */
public class Buy_Car_Order_Log_Margin_Trading_Detail_Activity extends
		BaseFragmentActivity {

	private ListView data_list;

	private Button btn_cancle;
	private Button btn_pay;

	private String order_id;

	private Buy_Car_OrderDetail_Logs_Detail_Adapter adapter;

	// 最后状态
	private String order_log_status;
	private String order_status;
	private String order_pay_price;

	/**
	 * Holds the entries from the last successful query; the code treats the last element as the
	 * current state of the order.
	 */
	private List<Buy_Car_Order_Detail_Log_Detail> order_detail_logs;
	private LinearLayout ll_status_search_continue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.buy_car_order_margin_trading_log_detail);

		// Extras must be read before initView, because initView compares order_log_status to
		// decide whether the bottom bar is visible.
		order_pay_price = getIntent().getStringExtra("order_pay_price");
		order_id = getIntent().getStringExtra("order_id");
		order_status = getIntent().getStringExtra("order_status");
		order_log_status = getIntent().getStringExtra("order_log_status");

		initView();

		initData();
	}

	@Override
	protected void initView() {

		initTopBarForLeft("支付意向金");

		data_list = (ListView) findViewById(R.id.data_list);

		ll_status_search_continue = (LinearLayout) findViewById(R.id.ll_status_search_continue);
		// The bar starts hidden and is shown only when the log status from the Intent equals
		// "100101"; visibility is decided once, here.
		ll_status_search_continue.setVisibility(View.GONE);
		if (order_log_status.equals("100101"))
			ll_status_search_continue.setVisibility(View.VISIBLE);

		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		btn_cancle.setOnClickListener(new ViewClick());
		btn_pay.setOnClickListener(new ViewClick());

	}

	@Override
	protected void initData() {

		// 查询详情
		new GetBuyCar_Order_Log_DetailTask(this, "正在查询详情...", order_id,
				order_status,
				new GetBuyCar_Order_Log_DetailTask.onGetFinishedListener() {

					@Override
					public void onGetFinishedListener(Bundle result) {

						boolean success = result.getBoolean("success");
						if (success) {

							// The task stores the list as a Serializable under "list"; the
							// unchecked cast assumes it holds log-detail objects.
							order_detail_logs = (List<Buy_Car_Order_Detail_Log_Detail>) result
									.getSerializable("list");

							if (order_detail_logs != null
									&& order_detail_logs.size() > 0) {
								// Example: with three entries, index 2 supplies both the status
								// and the amount due that the pay button later sends; a null or
								// empty list leaves the Intent values in place and the list
								// without an adapter.
								order_log_status = order_detail_logs.get(
										order_detail_logs.size() - 1)
										.getOrder_log_status();
								order_pay_price = String
										.valueOf(order_detail_logs.get(
												order_detail_logs.size() - 1)
												.getOrder_log_need_pay());
								adapter = new Buy_Car_OrderDetail_Logs_Detail_Adapter(
										Buy_Car_Order_Log_Margin_Trading_Detail_Activity.this,
										order_detail_logs);
								data_list.setAdapter(adapter);
							}

						} else {
							// Prefixing with "" turns a missing message into the text "null"
							// instead of passing null to makeText.
							Toast.makeText(
									Buy_Car_Order_Log_Margin_Trading_Detail_Activity.this,
									"" + result.getString("message"),
									Toast.LENGTH_SHORT).show();
						}

					}
				}).execute();

	}

	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.btn_pay:
				// If either value is empty, the tap does nothing; otherwise the price text is
				// parsed to a double, so "1500" is sent as 1500.0.
				if (!TextUtils.isEmpty(order_id)
						&& !TextUtils.isEmpty(order_pay_price)) {
					Intent intent = new Intent(
							Buy_Car_Order_Log_Margin_Trading_Detail_Activity.this,
							Pay_Cashier_Activity.class);
					intent.putExtra("order_type", "1001");
					intent.putExtra("order_id", order_id);
					intent.putExtra("order_pay_price",
							Double.valueOf(order_pay_price));
					startActivity(intent);
				}

				break;

			case R.id.btn_cancle:
				// Cancel posts order status "2002" with log status "100199" through updateOrder.
				updateOrder("2002", "100199");
				break;

			default:
				break;
			}

		}
	}

	// 更新订单状态
	private void updateOrder(String updateOrderstatus,
			String updateOrder_Log_Status) {
		// The update carries the current account id from AppConfig, this order's id and the two
		// target statuses.
		new Update_BuyCar_Order_Task(this, "正在保存信息...",
				AppConfig.getInstance().getAccount_id(), order_id,
				updateOrderstatus, updateOrder_Log_Status,
				new Update_BuyCar_Order_Task.onUpdateFinishedListener() {

					@Override
					public void onUpdateFinishedListener(Bundle result) {

						boolean success = result.getBoolean("success");
						if (success) {

							// 发广播更新我的订单信息
							Intent intent = new Intent(
									"Buy_Car_Order_Log_Margin_Trading_Detail_Activity.ACTION_BUY_CARORDER_UPDATE");
							// Receivers registered for exactly this action string are notified;
							// the string must match on both sides.
							sendBroadcast(intent);// 发送全局广播

							// Result code 1 reaches a caller that started this screen for a
							// result, and the screen closes only after a successful update.
							setResult(1);
							finish();
							Toast.makeText(
									Buy_Car_Order_Log_Margin_Trading_Detail_Activity.this,
									"保存成功!", Toast.LENGTH_SHORT).show();

						} else {
							// On failure the screen stays open and shows the returned message.
							Toast.makeText(
									Buy_Car_Order_Log_Margin_Trading_Detail_Activity.this,
									"" + result.getString("message"),
									Toast.LENGTH_SHORT).show();
						}

					}
				}).execute();
	}

}
