/*
 * Shows the configuration-confirmation stage of an order. It reads order_id, order_status and
 * order_log_status from the Intent and fetches the stage's log entries with
 * GetBuyCar_Order_Log_DetailTask. The bottom buttons follow the log sub-status: the Intent's value
 * is used first, then the last fetched entry's value replaces it and the bar is redrawn. Each
 * button sends a new order and log status pair through updateOrder. On success the screen
 * broadcasts an update action, sets result 1 and finishes, and the order detail screen then
 * fetches the order again.
 */
package com.gartetro.yxzj.view.activity.buy_car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Buy_Car_OrderDetail_Logs_Detail_Adapter;
import com.gartetro.yxzj.bean.buy_car.Buy_Car_Order_Detail_Log_Detail;
import com.gartetro.yxzj.business.asyntask.buycar.GetBuyCar_Order_Log_DetailTask;
import com.gartetro.yxzj.business.asyntask.buycar.Update_BuyCar_Order_Task;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

/**
 * 某笔订单-配置确认 页面
 * 
 */
public class Buy_Car_Order_Log_Config_Detail_Activity extends BaseFragmentActivity {
	// ---------------------attribute--------------------------
	private LinearLayout ll_status_confirm, ll_status_search_continue,ll_bottom;
	private Button btn_find_continue, btn_confirm, btn_cancle,
	btn_find_continue_b;

	private ListView data_list;
	private List<Buy_Car_Order_Detail_Log_Detail> order_detail_logs;
	private String order_id, order_status, order_log_status;
	private Buy_Car_OrderDetail_Logs_Detail_Adapter adapter;

	// ---------------------override method--------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_car_order_log_detail);
		order_id = getIntent().getStringExtra("order_id");
		order_status = getIntent().getStringExtra("order_status");
		order_log_status = getIntent().getStringExtra("order_log_status");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		// top
		initTopBarForLeft("配置确认");
		// middle
		data_list = (ListView) findViewById(R.id.data_list);
		// bottom
		ll_status_confirm = (LinearLayout) findViewById(R.id.ll_status_confirm);
		ll_status_search_continue = (LinearLayout) findViewById(R.id.ll_status_search_continue);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		btn_find_continue = (Button) findViewById(R.id.btn_find_continue);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		btn_find_continue_b = (Button) findViewById(R.id.btn_find_continue_b);
		btn_find_continue.setOnClickListener(new ViewClick());
		btn_confirm.setOnClickListener(new ViewClick());
		btn_cancle.setOnClickListener(new ViewClick());
		btn_find_continue_b.setOnClickListener(new ViewClick());
		// Drawn from the Intent's sub-status so the bar is already right while the fetch is still
		// running.
		refreshBottom();
	}

	/**
	 * 100202 shows only the continue-search panel, 100203 shows only the confirm panel, and any
	 * other sub-status hides the whole bottom bar; both panels are hidden first so at most one of
	 * them is ever visible.
	 */
	private void refreshBottom() {
		ll_status_confirm.setVisibility(View.GONE);
		ll_status_search_continue.setVisibility(View.GONE);
		GartetroLogger.d(TAG, "order_log_status: "+order_log_status);
		if ((order_log_status).equals("100202")) {
			ll_status_confirm.setVisibility(View.GONE);
			ll_status_search_continue.setVisibility(View.VISIBLE);
			ll_bottom.setVisibility(View.VISIBLE);
		} else if ((order_log_status).equals("100203")) {
			ll_status_confirm.setVisibility(View.VISIBLE);
			ll_bottom.setVisibility(View.VISIBLE);
			ll_status_search_continue.setVisibility(View.GONE);
		}
		else{
			ll_bottom.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initData() {
		new GetBuyCar_Order_Log_DetailTask(this, "正在查询详情...", order_id,
				order_status, new GetBuyCar_Order_Log_DetailTask.onGetFinishedListener() {

					@Override
					public void onGetFinishedListener(Bundle bundle) {
						if (bundle.getBoolean("success")) {
							// 解析
							order_detail_logs = (List<Buy_Car_Order_Detail_Log_Detail>) bundle
									.getSerializable("list");
							// 渲染
							if (order_detail_logs != null
									&& order_detail_logs.size() > 0) {
								// The last entry is taken as the current sub-status; for example,
								// a list ending in 100203 switches the bar to the confirm panel.
								order_log_status = order_detail_logs.get(
										order_detail_logs.size() - 1)
										.getOrder_log_status();
								refreshBottom();
								// A new adapter is built on each successful fetch; an empty or
								// missing list leaves the previous bar and rows unchanged.
								adapter = new Buy_Car_OrderDetail_Logs_Detail_Adapter(
										Buy_Car_Order_Log_Config_Detail_Activity.this,
										order_detail_logs);
								data_list.setAdapter(adapter);
							}
						} else {
							Toast.makeText(
									Buy_Car_Order_Log_Config_Detail_Activity.this,
									"" + bundle.getString("message"),
									Toast.LENGTH_SHORT).show();
						}

					}
				}).execute();
	}

	/**
	 * Sends the account id, this order id and the new order and log status to
	 * Update_BuyCar_Order_Task; the status pair comes from the button that was pressed.
	 */
	private void updateOrder(final String updateOrderstatus,
			final String updateOrder_Log_Status) {
		new Update_BuyCar_Order_Task(this, "正在保存信息...", AppConfig
				.getInstance().getAccount_id(), order_id, updateOrderstatus,
				updateOrder_Log_Status, new Update_BuyCar_Order_Task.onUpdateFinishedListener() {
					@Override
					public void onUpdateFinishedListener(Bundle bundle) {
						if (bundle.getBoolean("success")) {
							// The action string is a fixed text; receivers registered for it are
							// told that an order changed.
							Intent mIntent = new Intent(
									"Buy_Car_Order_Log_Margin_Trading_Detail_Activity.ACTION_BUY_CARORDER_UPDATE");
							sendBroadcast(mIntent);
							// The parent refetches whatever the result code is; finishing right
							// after means each confirmed update closes this screen.
							setResult(1);
							finish();
							Toast.makeText(
									Buy_Car_Order_Log_Config_Detail_Activity.this,
									"保存成功!", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(
									Buy_Car_Order_Log_Config_Detail_Activity.this,
									"" + bundle.getString("message"),
									Toast.LENGTH_SHORT).show();
						}
					}
				}).execute();
	}

	// ---------------------listener-----------------------
	private class ViewClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Both continue-search buttons send 1002/100201, which keeps the order in the
			// configuration stage; cancel sends 2002/100299 (terminated), and confirm sends
			// 1003/100204, which moves the order to the signing stage.
			case R.id.btn_find_continue:
			case R.id.btn_find_continue_b:// 继续找车
				updateOrder("1002", "100201");
				break;
			case R.id.btn_cancle:// 交易终止
				updateOrder("2002", "100299");
				break;
			case R.id.btn_confirm:// 确认成交
				updateOrder("1003", "100204");
				break;
			default:
				break;
			}
		}
	}
}
