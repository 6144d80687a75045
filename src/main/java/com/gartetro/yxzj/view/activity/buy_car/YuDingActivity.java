/*
 * Reservation screen for one car, whose id comes from the "car_id" intent extra. On creation it
 * runs GetOrderConfirmListTask. A successful result fills the step list, both price labels and the
 * process description. The confirm button runs AddOrderConfirmListTask, and when that returns an
 * order it opens Pay_Cashier_Activity with the order type, id and amount due. Both tasks send the
 * account id, car_id and "1002". A failed result shows its message in a toast.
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
import com.gartetro.yxzj.business.asyntask.buycar.GetOrderConfirmListTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

/**
 * 预定界面
 */
public class YuDingActivity extends BaseFragmentActivity
{
	private ListView data_list;
	private TextView tv_price;
	private TextView tv_price_b;
	private TextView tv_des;
	private TextView btn_buy_sure;

	private String car_id;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuding_activity);

		// May be null if the extra is absent. It is passed unchanged to both tasks.
		car_id = getIntent().getStringExtra("car_id");

		// Views are bound before the request starts so the task callback can fill them.
		initViews();
		initData();
	}

	private void initViews()
	{
		initTopBarForLeft("预定购买");
		data_list = (ListView) findViewById(R.id.data_list);
		data_list = (ListView) findViewById(R.id.data_list);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_price_b = (TextView) findViewById(R.id.tv_price_b);
		tv_des = (TextView) findViewById(R.id.tv_des);

		btn_buy_sure = (TextView) findViewById(R.id.btn_buy_sure);
		btn_buy_sure.setOnClickListener(new ViewClick());
	}

	@Override
	protected void initData()
	{
		generateBuyCarOrder();
	}

	/**
	 * 生成预定单
	 */
	private void generateBuyCarOrder()
	{
		GetOrderConfirmListTask task = new GetOrderConfirmListTask(this, "正在获取信息...",
				AppConfig.getInstance().getAccount_id(), car_id, "1002", new GetOrderConfirmListTask.onGetOrderConfirmListFinishedListener()
				{
					@Override
					public void onGetOrderConfirmListFinished(Bundle result)
					{
						// The result Bundle carries "success" and, depending on the outcome,
						// "order_confirm" or "message".
						if (result.getBoolean("success"))
						{
							Order_Confirm order_Confirm = (Order_Confirm) result.getSerializable("order_confirm");
							List<OrderStatus> datas = order_Confirm.getOrder_status_list();
							YuDing_Step_Adapter adapter = new YuDing_Step_Adapter(YuDingActivity.this, datas);
							data_list.setAdapter(adapter);
							// "%.2f" rounds to two decimals in the default locale, so a margin of
							// 1500.5 is shown as "￥1500.50". The same value fills both price
							// labels.
							tv_price.setText("￥" + String.format("%.2f", order_Confirm.getOrder_margin()));
							tv_price_b.setText("￥" + String.format("%.2f", order_Confirm.getOrder_margin()));
							tv_des.setText(order_Confirm.getOrder_process_desc());
						}
						else
						{
							// Concatenating with "" turns a missing message into the text "null"
							// rather than throwing.
							Toast.makeText(YuDingActivity.this, result.get("message") + "", Toast.LENGTH_SHORT).show();
						}
					}
				});

		// The caller passes an empty Integer array, so the task gets its inputs only through its
		// constructor.
		task.execute(new Integer[0]);
	}

	/**
	 * 添加预定单
	 */
	private void addOrder()
	{
		AddOrderConfirmListTask task = new AddOrderConfirmListTask(this, "正在添加订单...",
				AppConfig.getInstance().getAccount_id(), car_id, "1002", new AddOrderConfirmListTask.onAddOrderConfirmListFinishedListener()
				{
					@Override
					public void onGetOrderConfirmListFinished(Bundle result)
					{
						if (result.getBoolean("success"))
						{

							// Even on success the order may be null. In that case it is only
							// logged and no payment screen opens.
							Buy_Car_Order order = (Buy_Car_Order) result.getSerializable("order");

							if (order != null)
							{

								Intent intent = new Intent(YuDingActivity.this, Pay_Cashier_Activity.class);
								intent.putExtra("order_type", "1001");
								intent.putExtra("order_id", order.getOrder_id());
								// The amount passed to the cashier comes from
								// order.getOrder_need_pay, not from the margin shown on this
								// screen.
								intent.putExtra("order_pay_price", order.getOrder_need_pay());

								startActivity(intent);
							}
							else
							{
								GartetroLogger.d(TAG, "order is null");
							}
						}
						else
						{
							Toast.makeText(YuDingActivity.this, result.get("message") + "", Toast.LENGTH_SHORT).show();
						}
					}
				});

		task.execute(new Integer[0]);
	}

	private class ViewClick implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				// btn_buy_sure is the only view given this listener, so it is the only case
				// handled.
				case R.id.btn_buy_sure:// 添加预定单
					addOrder();
					break;
			}
		}
	}
}
