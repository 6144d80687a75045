/*
 * Shows the log entries of the contract-signing step of a car-purchase order and offers a pay
 * button. Intent extras seed the order id, statuses and amount. refreshBottom shows the bottom bar
 * only for log status "100303": it runs first with the Intent value and again after the async
 * query takes status and amount from the last log entry. Pressing pay forwards the order id, order
 * type "1001" and the parsed amount to the cashier screen.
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
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

/**
 * 签订合同
 */
public class Buy_Car_Order_Log_Sign_Contact_Detail_Activity extends BaseFragmentActivity {

	private ListView data_list;
	// 数据Adapter
	private Buy_Car_OrderDetail_Logs_Detail_Adapter adapter;

	private LinearLayout ll_status_search_continue;

	private Button btn_pay;

	private String order_id;
	// 最后状态
	private String order_log_status;

	private String order_status;
	private String order_pay_price;

	private List<Buy_Car_Order_Detail_Log_Detail> order_detail_logs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.buy_car_order_log_sign_contact_detail);

		order_id = getIntent().getStringExtra("order_id");
		order_status = getIntent().getStringExtra("order_status");
		order_log_status = getIntent().getStringExtra("order_log_status");
		// All extras are read before initView, since refreshBottom there needs order_log_status.
		order_pay_price = getIntent().getStringExtra("order_pay_price");

		initView();

		initData();
	}

	@Override
	protected void initView() {

		initTopBarForLeft("签订合同");

		data_list = (ListView) findViewById(R.id.data_list);

		ll_status_search_continue = (LinearLayout) findViewById(R.id.ll_status_search_continue);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		btn_pay.setOnClickListener(new ViewClick());

		// The first check uses the Intent's status; the query callback repeats it with fresher
		// data.
		refreshBottom();
	}

	// 刷新底部的按钮
	private void refreshBottom() {
		// Hiding first means only an exact "100303" match leaves the bar visible; a later status
		// change after the query hides it again.
		ll_status_search_continue.setVisibility(View.GONE);
		if (order_log_status.equals("100303"))
			ll_status_search_continue.setVisibility(View.VISIBLE);
		else
			ll_status_search_continue.setVisibility(View.GONE);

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

							// The list comes back as a Serializable under "list" and is cast
							// without a check.
							order_detail_logs = (List<Buy_Car_Order_Detail_Log_Detail>) result
									.getSerializable("list");

							if (order_detail_logs != null
									&& order_detail_logs.size() > 0) {
								// Example: for entries whose last status is "100303", the bar is
								// shown, and the amount due from that same entry becomes the text
								// the pay button parses. A null or empty list keeps the Intent
								// values.
								order_log_status = order_detail_logs.get(
										order_detail_logs.size() - 1)
										.getOrder_log_status();
								order_pay_price = String
										.valueOf(order_detail_logs.get(
												order_detail_logs.size() - 1)
												.getOrder_log_need_pay());

								// This runs after both fields are replaced, so visibility follows
								// the newest entry.
								refreshBottom();

								adapter = new Buy_Car_OrderDetail_Logs_Detail_Adapter(
										Buy_Car_Order_Log_Sign_Contact_Detail_Activity.this,
										order_detail_logs);
								data_list.setAdapter(adapter);
							}

						} else {
							// The "" prefix shows "null" when no message is returned; the earlier
							// screen state stays as it was.
							Toast.makeText(
									Buy_Car_Order_Log_Sign_Contact_Detail_Activity.this,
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
				// The tap is ignored when the id or amount is empty; the amount text goes through
				// Double.valueOf, so "2000" becomes 2000.0.
				if (!TextUtils.isEmpty(order_id)
						&& !TextUtils.isEmpty(order_pay_price)) {
					Intent intent = new Intent(
							Buy_Car_Order_Log_Sign_Contact_Detail_Activity.this,
							Pay_Cashier_Activity.class);
					// This sends the same order type "1001" as the other pay screens here, so the
					// cashier receives identical extras from each.
					intent.putExtra("order_type", "1001");
					intent.putExtra("order_id", order_id);
					intent.putExtra("order_pay_price",
							Double.valueOf(order_pay_price));
					startActivity(intent);
				}

				break;

			default:
				break;
			}

		}
	}

}
