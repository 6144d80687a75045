/*
 * Shows one buy-car order. It reads "order_id" from the launching Intent, binds the views, then
 * runs GetBuyCar_Order_DetailTask; the task's callback fills the header, decides whether the
 * no-contract hint is shown and binds the list of stage logs. Tapping a stage row opens a stage
 * screen chosen by that row's order status, usually through startActivityForResult. When any of
 * those screens returns, the whole order is fetched again, so stage screens never hand data back
 * directly. order_detail, order_detail_logs and car_id are set only by a successful fetch, and the
 * click handlers read them afterwards.
 */
package com.gartetro.yxzj.view.activity.buy_car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Buy_Car_OrderDetail_Logs_Adapter;
import com.gartetro.yxzj.bean.buy_car.Buy_Car_Order_Detail;
import com.gartetro.yxzj.bean.buy_car.Buy_Car_Order_Detail_Log;
import com.gartetro.yxzj.business.asyntask.buycar.GetBuyCar_Order_DetailTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.CallPopupWindow;

import java.util.List;

/**
 * 订单详情页面
 * 
 */
public class Buy_Car_Order_Detail_Activity extends BaseFragmentActivity {
	// ---------------------attribute--------------------------
	private LinearLayout ll_left, ll_phone,ll_help;
	private ImageView back, iv_car_img;
	private TextView tv_order_status, tv_car_name, tv_order_code,
			tv_payed_price, tv_order_price,tv_no_contact;
	private ListView data_list;
	private String order_id,car_id;
	private Buy_Car_Order_Detail order_detail;
	private List<Buy_Car_Order_Detail_Log> order_detail_logs;

	/**
	 * Request codes for the stage screens; onActivityResult ignores them and refetches for every
	 * code, so they only tell the launches apart.
	 */
	private final int MARGING_TRADING = 1110;
	private final int CONFIG_CONFIRM = 1111;
	private final int SIGN_CONTACT = 1112;
	private final int OVERSEA = 1113;
	private final int PAY_GET = 1114;

	// ---------------------override method--------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_car_order_detail);
		// Passed unchanged to the detail task and to every stage screen, so every screen in this
		// flow works on the same order.
		order_id = getIntent().getStringExtra("order_id");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		// top
		ll_help = (LinearLayout) findViewById(R.id.ll_help);
		// Every view gets its own ViewClick instance; they all dispatch on the clicked view's id,
		// so sharing one instance would behave the same.
		ll_help.setOnClickListener(new ViewClick());
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		back = (ImageView) findViewById(R.id.back);
		ll_left.setOnClickListener(new ViewClick());
		back.setOnClickListener(new ViewClick());
		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
		ll_phone.setOnClickListener(new ViewClick());
		// middle
		iv_car_img = (ImageView) findViewById(R.id.iv_car_img);
		iv_car_img.setOnClickListener(new ViewClick());
		tv_car_name = (TextView) findViewById(R.id.tv_car_name);
		tv_order_status = (TextView) findViewById(R.id.tv_order_status);

		tv_order_code = (TextView) findViewById(R.id.tv_order_code);

		tv_payed_price = (TextView) findViewById(R.id.tv_payed_price);

		tv_order_price = (TextView) findViewById(R.id.tv_order_price);

		// bottom
		data_list = (ListView) findViewById(R.id.data_list);
		data_list.setOnItemClickListener(new ItemClick());
		
		tv_no_contact=(TextView) findViewById(R.id.tv_no_contact);
	}

	@Override
	protected void initData() {
		new GetBuyCar_Order_DetailTask(this, "正在查询订单详情...", AppConfig
				.getInstance().getAccount_id(), order_id,
				new GetBuyCar_Order_DetailTask.onGetFinishedListener() {

					@Override
					public void onGetFinishedListener(Bundle bundle) {
						// The callback receives a Bundle whose "success" flag picks between
						// rendering "order_detail" and toasting the server's "message".
						if (bundle.getBoolean("success")) {
							// 解析
							order_detail = (Buy_Car_Order_Detail) bundle
									.getSerializable("order_detail");
							if (order_detail != null) {
								//状态是1001 1002 1003 时显示无合同提示
								if(order_detail.getOrder_status().equals("1001") || order_detail.getOrder_status().equals("1002")||order_detail.getOrder_status().equals("1003")){
									tv_no_contact.setVisibility(View.VISIBLE);
								}
								else{
									tv_no_contact.setVisibility(View.GONE);
								}
								// Kept for the car image click; until a fetch succeeds it is null
								// and tapping the image does nothing.
								car_id=order_detail.getCar_id();
								// 渲染
								tv_car_name.setText(order_detail.getCar_name());
								tv_order_status.setText(order_detail
										.getOrder_status_name());
								tv_order_code.setText(order_detail
										.getOrder_code());
								// "%.2f" always prints two decimals, so a pay price of 1234.5
								// shows as "￥1234.50".
								tv_payed_price.setText("￥"
										+ String.format("%.2f",
												order_detail.getPay_price()));
								tv_order_price.setText("￥"
										+ String.format("%.2f",
												order_detail.getOrder_price()));
								ImageLoderUtil.getInstance(
										Buy_Car_Order_Detail_Activity.this)
										.displayImage(
												iv_car_img,
												order_detail
														.getCar_image_url(),
												R.mipmap.jiazai_no_img);
								
								order_detail_logs = order_detail
										.getOrder_details_list();
								// The adapter is replaced only when the new list has entries; on a
								// refetch that returns an empty list, the previously attached
								// adapter and its rows stay on screen.
								if (order_detail_logs != null
										&& order_detail_logs.size() > 0) {
									// The adapter holds the same list object the row click handler
									// indexes into, which keeps the clicked positions and the list
									// entries aligned.
									Buy_Car_OrderDetail_Logs_Adapter adapter = new Buy_Car_OrderDetail_Logs_Adapter(
											Buy_Car_Order_Detail_Activity.this,
											order_detail_logs, order_detail,Buy_Car_Order_Detail_Activity.this);
									data_list.setAdapter(adapter);
								}
							}
						} else {
							Toast.makeText(Buy_Car_Order_Detail_Activity.this,
									"" + bundle.getString("message"),
									Toast.LENGTH_SHORT).show();
						}
					}
				}).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every returning child triggers a full refetch, whatever its result code, so the status,
		// hint and stage list show any change the child saved.
		initData();
	}

	// ---------------------listener-----------------------
	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_left:
			case R.id.back:
				finish();
				break;
			case R.id.ll_phone:
				// The popup is built with the service phone number from resources and centred on
				// the root layout ll_main.
				CallPopupWindow callPopupWindow=new CallPopupWindow(Buy_Car_Order_Detail_Activity.this, getResources().getString(R.string.service_phone));
				callPopupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.CENTER, 0, 0);
				break;
			case R.id.ll_help:
				Intent intent=new Intent(Buy_Car_Order_Detail_Activity.this,Buy_Car_Des_Activity.class);
				startActivity(intent);
				break;
			case R.id.iv_car_img:
				// Guards against a tap before the fetch has set car_id, or a detail response
				// without a car id.
				if(!TextUtils.isEmpty(car_id)){
					Intent intent1=new Intent(Buy_Car_Order_Detail_Activity.this,CarDetailActivity.class);
					intent1.putExtra("car_id", car_id);
					startActivity(intent1);
				}
				break;
			default:
				break;
			}
		}
	}

	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Position indexes straight into order_detail_logs; no header views are added to
			// data_list, so list positions equal adapter positions.
			String order_log_status = order_detail_logs.get(position)
					.getOrder_log_status();
			String order_status = order_detail_logs.get(position)
					.getOrder_status();
			// The row's own order status, not the order's current status, picks which stage screen
			// opens, so earlier stages can be reopened from their rows.
			switch (order_status) {
			// Stages 1001, 1003 and 1005 also pass the row's amount to pay as "order_pay_price";
			// stages 1002 and 1004 pass only the id and the two statuses.
			case "1001":// 保证金交易

				Intent intent = new Intent(Buy_Car_Order_Detail_Activity.this,
						Buy_Car_Order_Log_Margin_Trading_Detail_Activity.class);
				intent.putExtra("order_id", order_id);
				intent.putExtra("order_status", order_status);
				intent.putExtra("order_log_status", order_log_status);
				intent.putExtra("order_pay_price", order_detail_logs.get(position).getOrder_log_need_pay());
				Buy_Car_Order_Detail_Activity.this.startActivityForResult(
						intent, MARGING_TRADING);
				break;
			case "1002":// 配置确认
				Intent intent1 = new Intent(Buy_Car_Order_Detail_Activity.this,
						Buy_Car_Order_Log_Config_Detail_Activity.class);
				intent1.putExtra("order_id", order_id);
				intent1.putExtra("order_status", order_status);
				intent1.putExtra("order_log_status", order_log_status);
				Buy_Car_Order_Detail_Activity.this.startActivityForResult(
						intent1, CONFIG_CONFIRM);
				break;
			case "1003":// 签约交付
				Intent intent2 = new Intent(Buy_Car_Order_Detail_Activity.this,
						Buy_Car_Order_Log_Sign_Contact_Detail_Activity.class);
				intent2.putExtra("order_id", order_id);
				intent2.putExtra("order_status", order_status);
				intent2.putExtra("order_log_status", order_log_status);
				intent2.putExtra("order_pay_price", order_detail_logs.get(position).getOrder_log_need_pay());
				Buy_Car_Order_Detail_Activity.this.startActivityForResult(
						intent2, SIGN_CONTACT);
				break;
			case "1004":// 临时车
				Intent intent3 = new Intent(Buy_Car_Order_Detail_Activity.this,
						Buy_Car_Order_Log_OverSea_Detail_Activity.class);
				intent3.putExtra("order_id", order_id);
				intent3.putExtra("order_status", order_status);
				intent3.putExtra("order_log_status", order_log_status);
				Buy_Car_Order_Detail_Activity.this.startActivityForResult(
						intent3, OVERSEA);
				break;

			case "1005":// 提车付款
				Intent intent4 = new Intent(Buy_Car_Order_Detail_Activity.this,
						Buy_Car_Order_Log_Pay_Get_Activity.class);
				intent4.putExtra("order_id", order_id);
				intent4.putExtra("order_status", order_status);
				intent4.putExtra("order_log_status", order_log_status);
				intent4.putExtra("order_pay_price", order_detail_logs.get(position).getOrder_log_need_pay());
				Buy_Car_Order_Detail_Activity.this.startActivityForResult(
						intent4, PAY_GET);
				break;
			case "2001":// 交易完成
				Intent intent5 = new Intent(Buy_Car_Order_Detail_Activity.this,
						Buy_Car_Order_Log_Success_Detail_Activity.class);
				intent5.putExtra("order_id", order_id);
				intent5.putExtra("order_status", order_status);
				intent5.putExtra("order_log_status", order_log_status);
				// Unlike the other stages, the completed stage opens with startActivity, so
				// returning from it does not refetch the order.
				Buy_Car_Order_Detail_Activity.this.startActivity(intent5);
				break;
			// Terminated orders and unknown statuses open nothing.
			case "2002":// 交易终止
				break;
			default:
				break;
			}
		}
	}
}
