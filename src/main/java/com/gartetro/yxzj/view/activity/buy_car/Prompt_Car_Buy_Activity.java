/*
 * Shows the confirmation for buying a car in stock and places the order. car_id arrives as an
 * intent extra. On start, GetOrderConfirmListTask fetches the order steps, the margin amount and
 * the process text, and the confirm button runs AddOrderConfirmListTask for the same car. Both
 * tasks and the cashier screen receive the order type "1001". A created order opens
 * Pay_Cashier_Activity with its id and the amount to pay.
 */
package com.gartetro.yxzj.view.activity.buy_car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.YuDing_Step_Adapter;
import com.gartetro.yxzj.bean.buy_car.Buy_Car_Order;
import com.gartetro.yxzj.bean.buy_car.OrderStatus;
import com.gartetro.yxzj.bean.buy_car.Order_Confirm;
import com.gartetro.yxzj.business.asyntask.buycar.AddOrderConfirmListTask;
import com.gartetro.yxzj.business.asyntask.buycar.AddOrderConfirmListTask.onAddOrderConfirmListFinishedListener;
import com.gartetro.yxzj.business.asyntask.buycar.GetOrderConfirmListTask;
import com.gartetro.yxzj.business.asyntask.buycar.GetOrderConfirmListTask.onGetOrderConfirmListFinishedListener;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

public class Prompt_Car_Buy_Activity extends BaseFragmentActivity {

	private String car_id;
	private ListView data_list;
	private TextView tv_price;
	private TextView tv_price_b;
	private TextView tv_des;

	private TextView btn_buy_sure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.prompt_car_buy_activity);

		// Read once here and reused by both tasks, so a missing extra reaches them as null.
		car_id = getIntent().getStringExtra("car_id");

		initView();
		initData();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("现车购买");

		data_list = (ListView) findViewById(R.id.data_list);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_price_b = (TextView) findViewById(R.id.tv_price_b);
		tv_des = (TextView) findViewById(R.id.tv_des);
		btn_buy_sure = (TextView) findViewById(R.id.btn_buy_sure);

		btn_buy_sure.setOnClickListener(new ViewClick());
	}

	@Override
	protected void initData() {
		generateBuyCarOrder();
	}

	/**
	 * 获取订单确认信息
	 */
	private void generateBuyCarOrder() {
		GetOrderConfirmListTask task = new GetOrderConfirmListTask(this, "正在获取信息...", AppConfig.getInstance().getAccount_id(), car_id, "1001",
				new onGetOrderConfirmListFinishedListener() {
					@Override
					public void onGetOrderConfirmListFinished(Bundle result) {
						if (result.getBoolean("success")) {

							Order_Confirm order_Confirm = (Order_Confirm) result.getSerializable("order_confirm");

							// The step list from the reply feeds YuDing_Step_Adapter, and a new
							// adapter is set each time the info loads.
							List<OrderStatus> datas = order_Confirm.getOrder_status_list();
							YuDing_Step_Adapter adapter = new YuDing_Step_Adapter(Prompt_Car_Buy_Activity.this, datas);
							data_list.setAdapter(adapter);

							// Both price views show the same margin with two decimals; for
							// example, 5000 becomes "￥5000.00". String.format uses the default
							// locale, so the decimal mark can differ.
							tv_price.setText("￥" + String.format("%.2f", order_Confirm.getOrder_margin()));
							tv_price_b.setText("￥" + String.format("%.2f", order_Confirm.getOrder_margin()));
							tv_des.setText(order_Confirm.getOrder_process_desc());

						} else {
							// On failure the reply message is shown, and the list and prices stay
							// empty.
							Toast.makeText(Prompt_Car_Buy_Activity.this, "" + result.get("message"), Toast.LENGTH_SHORT).show();
						}
					}
				});

		task.execute();
	}

	/**
	 * 添加订单
	 */
	private void addOrder() {
		AddOrderConfirmListTask task = new AddOrderConfirmListTask(this, "正在添加订单...", AppConfig.getInstance().getAccount_id(), car_id, "1001",
				new onAddOrderConfirmListFinishedListener() {
					@Override
					public void onGetOrderConfirmListFinished(Bundle result) {
						if (result.getBoolean("success")) {

							Buy_Car_Order order = (Buy_Car_Order) result.getSerializable("order");

							// A successful reply without an order is only logged, and the user
							// stays on this screen with no message.
							if (order != null) {

								Intent intent = new Intent(Prompt_Car_Buy_Activity.this, Pay_Cashier_Activity.class);
								intent.putExtra("order_type", "1001");
								intent.putExtra("order_id", order.getOrder_id());
								intent.putExtra("order_pay_price", order.getOrder_need_pay());
								// This activity is not finished, so backing out of the cashier
								// returns here. Tapping confirm again then runs another
								// AddOrderConfirmListTask.
								startActivity(intent);

							} else {
								GartetroLogger.d(TAG, "order is null");
							}
						} else {
							Toast.makeText(Prompt_Car_Buy_Activity.this, "" + result.get("message"), Toast.LENGTH_SHORT).show();
						}
					}
				});

		task.execute();
	}

	private class ViewClick implements OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btn_buy_sure:
				// This is the button's only action; each tap creates and runs a new add-order
				// task.
				addOrder();
				break;

			}
		}

	}

}
