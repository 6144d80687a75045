/*
 * Shows the log entries of one car-purchase order with no action buttons. onCreate takes the order
 * id and statuses from the Intent, initView hides both status bars, and initData runs an async
 * query. Its callback records the last entry's log status and binds all entries to the list
 * through the shared log-detail adapter. A failed query shows the returned message as a toast.
 */
package com.gartetro.yxzj.view.activity.buy_car;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Buy_Car_OrderDetail_Logs_Detail_Adapter;
import com.gartetro.yxzj.bean.buy_car.Buy_Car_Order_Detail_Log_Detail;
import com.gartetro.yxzj.business.asyntask.buycar.GetBuyCar_Order_Log_DetailTask;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

/**
 * 配置确认
 */
public class Buy_Car_Order_Log_OverSea_Detail_Activity extends BaseFragmentActivity {

	private ListView data_list;
	// 数据Adapter
	private Buy_Car_OrderDetail_Logs_Detail_Adapter adapter;

	private LinearLayout ll_status_confirm, ll_status_search_continue;

	private String order_id;
	// 最后状态
	private String order_log_status;

	private String order_status;

	private List<Buy_Car_Order_Detail_Log_Detail> order_detail_logs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.buy_car_order_log_detail);

		order_id = getIntent().getStringExtra("order_id");
		order_status = getIntent().getStringExtra("order_status");
		// Read before initView runs, although this screen only uses it as the fallback until the
		// query replaces it.
		order_log_status = getIntent().getStringExtra("order_log_status");

		initView();

		initData();
	}

	@Override
	protected void initView() {

		initTopBarForLeft("配置确认");

		data_list = (ListView) findViewById(R.id.data_list);
		ll_status_confirm = (LinearLayout) findViewById(R.id.ll_status_confirm);
		ll_status_search_continue = (LinearLayout) findViewById(R.id.ll_status_search_continue);

		// Both bottom bars stay hidden here whatever the status, and nothing later in this class
		// shows them.
		ll_status_confirm.setVisibility(View.GONE);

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

							// The list arrives as a Serializable under "list"; the cast is
							// unchecked.
							order_detail_logs = (List<Buy_Car_Order_Detail_Log_Detail>) result
									.getSerializable("list");

							if (order_detail_logs != null
									&& order_detail_logs.size() > 0) {
								// The last entry's status replaces the Intent's value; with a
								// single entry, index 0 is used. A null or empty list leaves the
								// list view without an adapter.
								order_log_status = order_detail_logs.get(
										order_detail_logs.size() - 1)
										.getOrder_log_status();

								adapter = new Buy_Car_OrderDetail_Logs_Detail_Adapter(
										Buy_Car_Order_Log_OverSea_Detail_Activity.this,
										order_detail_logs);
								data_list.setAdapter(adapter);
							}

						} else {
							// The "" prefix turns a missing message into the text "null".
							Toast.makeText(
									Buy_Car_Order_Log_OverSea_Detail_Activity.this,
									"" + result.getString("message"),
									Toast.LENGTH_SHORT).show();
						}

					}
				}).execute();

	}

}
