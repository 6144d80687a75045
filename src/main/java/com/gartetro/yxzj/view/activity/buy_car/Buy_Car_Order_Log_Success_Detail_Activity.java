/*
 * Shows the configuration-confirmation log entries of one order. onCreate reads the order id,
 * order status and log status from the launching intent, builds the views, and then starts a
 * background task with the order id and status. The task's callback gets a Bundle. If it reports
 * success and holds a non-empty list, the list fills the list view and the log status is taken
 * from the last entry. If it reports failure, the returned message is shown as a toast.
 */
package com.gartetro.yxzj.view.activity.buy_car;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Buy_Car_OrderDetail_Logs_Detail_Adapter;
import com.gartetro.yxzj.bean.buy_car.Buy_Car_Order_Detail_Log_Detail;
import com.gartetro.yxzj.business.asyntask.buycar.GetBuyCar_Order_Log_DetailTask;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

/**
 * Description：配置确认
 */
public class Buy_Car_Order_Log_Success_Detail_Activity extends BaseFragmentActivity {
	private String order_id;//订单ID
	private String order_status;//订单状态
	/**
	 * Starts as the intent extra, and is overwritten whenever a non-empty log list arrives.
	 */
	private String order_log_status;//日志状态
	private ListView data_list;//配置确认列表
	private Buy_Car_OrderDetail_Logs_Detail_Adapter adapter;
	private List<Buy_Car_Order_Detail_Log_Detail> order_detail_logs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_car_order_log_success_detail);
		order_id = getIntent().getStringExtra("order_id");
		order_status = getIntent().getStringExtra("order_status");
		order_log_status=getIntent().getStringExtra("order_log_status");
		// initView has to run before initData, because the task callback calls setAdapter on
		// data_list.
		initView();
		initData();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("配置确认");
		data_list=(ListView)findViewById(R.id.data_list);
	}

	@Override
	protected void initData() {
		GetBuyCar_Order_Log_DetailTask getBuyCar_Order_Log_DetailTask=new GetBuyCar_Order_Log_DetailTask(this, "正在查询详情...", order_id, order_status, new GetBuyCar_Order_Log_DetailTask.onGetFinishedListener() {
			@Override
			public void onGetFinishedListener(Bundle bundle) {
				if(bundle.getBoolean("success")){
					order_detail_logs= (List<Buy_Car_Order_Detail_Log_Detail>) bundle.getSerializable("list");
					// A null or empty list leaves the list view with no adapter and the log status
					// at its intent value.
					if(order_detail_logs!=null&&order_detail_logs.size()>0){
						// The last entry sets the current status; with three entries that is index
						// 2.
						order_log_status=order_detail_logs.get(order_detail_logs.size()-1).getOrder_log_status();
						adapter=new Buy_Car_OrderDetail_Logs_Detail_Adapter(Buy_Car_Order_Log_Success_Detail_Activity.this,order_detail_logs);
						data_list.setAdapter(adapter);
					}
				}else{
					// Concatenating with "" turns a missing message into the text "null" rather
					// than passing null to makeText.
					Toast.makeText(Buy_Car_Order_Log_Success_Detail_Activity.this,""+bundle.getString("message"),Toast.LENGTH_SHORT).show();
				}
			}
		});
		getBuyCar_Order_Log_DetailTask.execute();
	}
}
