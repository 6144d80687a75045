/*
 * Shows one rental order loaded by the id in the starting intent. A background task fetches the
 * order, fills the labels, picks the action buttons and the status colour from the status code,
 * and lists the ordered products. One click listener handles the breakdown area, customer service,
 * delete, pay and confirm-return controls. The breakdown, customer-service and pay handlers read
 * the cached orderDesc and do nothing until the load has set it. Delete and confirm-return need
 * only order_id.
 */
package com.gartetro.yxzj.view.activity.life_house;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.widget.MyListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.LifeHouse_Order_Product_List_Adapter;
import com.gartetro.yxzj.bean.life_house.Life_House_Order_Product_Info;
import com.gartetro.yxzj.bean.life_house.OrderDesc;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Life_House_Business;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.CallPopupWindow;
import com.gartetro.yxzj.widget.DialogPopupWindow;
import com.gartetro.yxzj.widget.Life_House_Order_Mingxi_PopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 租用订单详情
 */
public class Life_House_Order_Detail_Activity extends
		BaseFragmentActivity {
	private TextView tv_provider_address,et_phone;
	private TextView tv_start_date,tv_differ_day;
	private TextView cancel_order,pay_order,ensure_back;
	private LinearLayout mingxi_ll;
	private RelativeLayout lianxikefu;
	private TextView order_status_name;

	private MyListView data_list;
	private TextView tv_zu_price, tv_ya_price,good_count,order_price,tuihuanshijian_tv;
	private String order_id;

	private Life_House_Order_Mingxi_PopupWindow popupWindow;
	String life_house = null;
	/**
	 * The same pattern both parses the server's time strings and formats them again, so any text
	 * after the minutes, such as a trailing ":ss", is ignored by parse and dropped from the label.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_house_order_detail);
		// order_id is the key for every server call here (detail, return, delete) and is also
		// handed to the cashier screen.
		order_id = getIntent().getStringExtra("order_id");
		life_house = getIntent().getStringExtra("life_house");
		initTopBarForLeft("租用订单");
		// initView must run before initData because the load's callback writes into the views that
		// initView looks up.
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		tv_provider_address = (TextView) findViewById(R.id.tv_provider_address);
		et_phone = (TextView) findViewById(R.id.et_phone);
		tv_start_date = (TextView) findViewById(R.id.tv_start_date);
		tv_differ_day = (TextView) findViewById(R.id.tv_differ_day);
		tuihuanshijian_tv=(TextView)findViewById(R.id.tuihuanshijian_tv);
		cancel_order = (TextView) findViewById(R.id.cancel_order);
		pay_order = (TextView) findViewById(R.id.pay_order);
		ensure_back=(TextView)findViewById(R.id.ensure_back);
		order_status_name=(TextView)findViewById(R.id.order_status_name);
		tv_zu_price = (TextView) findViewById(R.id.tv_zu_price);
		tv_ya_price = (TextView) findViewById(R.id.tv_ya_price);
		good_count = (TextView) findViewById(R.id.good_count);
		order_price = (TextView) findViewById(R.id.order_price);
		tuihuanshijian_tv = (TextView) findViewById(R.id.tuihuanshijian_tv);
		mingxi_ll = (LinearLayout) findViewById(R.id.mingxi_ll);
		lianxikefu = (RelativeLayout) findViewById(R.id.lianxikefu);
		data_list = (MyListView) findViewById(R.id.data_list);

		// All five controls share ViewClick, which dispatches on the clicked view's id.
		mingxi_ll.setOnClickListener(ViewClick);
		lianxikefu.setOnClickListener(ViewClick);
		cancel_order.setOnClickListener(ViewClick);
		pay_order.setOnClickListener(ViewClick);
		ensure_back.setOnClickListener(ViewClick);
	}

	@Override
	protected void initData() {
		super.initData();
		getOrderDesc();
	}
	/**
	 * Stays null until a detail load succeeds; the click handlers that need order fields check it
	 * first.
	 */
	OrderDesc orderDesc = null;
	//获取订单详情
	private void getOrderDesc() {
		// The request runs in doInBackground and the view updates in onPostExecute. The returned
		// Bundle carries "success", plus "orderDesc" on success or "message" otherwise.
		new BaseCustomDialogTask(this, "") {
			@Override
			protected Bundle doInBackground(Integer... params) {
				return Life_House_Business.getInstance().getOrderDetail(
							order_id);
			}

			@Override
			protected void onPostExecute(Bundle result) {
				super.onPostExecute(result);
				// A null result shows nothing at all, while a failed result shows the server's
				// message.
				if (result != null && result.getBoolean("success")) {
					orderDesc = (OrderDesc) result.getSerializable("orderDesc");
					tv_provider_address.setText(orderDesc.getReceive_address());
					et_phone.setText(orderDesc.getContact_phone());
					try {
						// If the time string does not match the pattern, the ParseException is
						// only logged and the label keeps whatever the layout gave it.
						tv_start_date.setText(sdf.format(sdf.parse(orderDesc.getReceive_time())));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// For example, 3 estimated days shows as "3天", and the prices below get a "￥"
					// prefix.
					tv_differ_day.setText(orderDesc.getEstimated_days()+"天");
					tv_zu_price.setText("￥"+orderDesc.getRent_total_price());
					tv_ya_price.setText("￥"+orderDesc.getDeposit_total_price());
					good_count.setText("共"+orderDesc.getOrder_product_count()+"件商品");
					try {
						tuihuanshijian_tv.setText(sdf.format(sdf.parse(orderDesc.getEstimated_return_time())));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					order_price.setText("￥" + orderDesc.getOrder_price());
					String order_status=orderDesc.getOrder_status();
					// Only "1001" shows both the cancel and pay buttons. Every other listed code
					// hides both and differs only in the label colour. A code not listed leaves
					// visibility and colour as the layout set them.
					switch (order_status){
						case "1001":
							cancel_order.setVisibility(View.VISIBLE);
							pay_order.setVisibility(View.VISIBLE);
							order_status_name.setTextColor(getResources().getColor(R.color.orange));
							break;
						case "1002":
							cancel_order.setVisibility(View.GONE);
							pay_order.setVisibility(View.GONE);
							order_status_name.setTextColor(getResources().getColor(R.color.text_color));
							break;
						case "1003":
							cancel_order.setVisibility(View.GONE);
							pay_order.setVisibility(View.GONE);
							order_status_name.setTextColor(getResources().getColor(R.color.orange));
							break;
						case "1004":
							cancel_order.setVisibility(View.GONE);
							pay_order.setVisibility(View.GONE);
							order_status_name.setTextColor(getResources().getColor(R.color.text_color));
							break;
						case "1005":
							cancel_order.setVisibility(View.GONE);
							pay_order.setVisibility(View.GONE);
							order_status_name.setTextColor(getResources().getColor(R.color.green));
							break;
						case "1006":
							cancel_order.setVisibility(View.GONE);
							pay_order.setVisibility(View.GONE);
							order_status_name.setTextColor(getResources().getColor(R.color.text_color));
							break;
						case "1007":
							cancel_order.setVisibility(View.GONE);
							pay_order.setVisibility(View.GONE);
							order_status_name.setTextColor(getResources().getColor(R.color.text_color));
							break;
					}
					order_status_name.setText(orderDesc.getOrder_status_name());
					// This same product list is later given to the breakdown popup when mingxi_ll
					// is tapped.
					List<Life_House_Order_Product_Info> datas =orderDesc.getOrder_details_list();
					filllistView(datas);
				} else if (result != null) {
					Toast.makeText(Life_House_Order_Detail_Activity.this, result.getString("message"), Toast.LENGTH_LONG).show();
				}
			}

		}.execute();
	}

	/**
	 * 填充
	 * @param datas
	 */
	private void filllistView(List<Life_House_Order_Product_Info> datas){
		// A null or empty list leaves the list view without an adapter; otherwise a new adapter
		// replaces any earlier one on each call.
		if(datas!=null && datas.size()>0){
			LifeHouse_Order_Product_List_Adapter adapter = new LifeHouse_Order_Product_List_Adapter(Life_House_Order_Detail_Activity.this, datas);
			data_list.setAdapter(adapter);
			}
	}

	//确认归还
	private void ensureReturn(final String order_id) {
		// Success and failure both only toast the server's message; the order is not reloaded, so
		// the labels and buttons keep their old state.
		new BaseCustomDialogTask(this, "") {
			@Override
			protected Bundle doInBackground(Integer... params) {
				return Life_House_Business.getInstance().ensureReturn(
						order_id);
			}

			@Override
			protected void onPostExecute(Bundle result) {
				super.onPostExecute(result);
				if (result != null &&result.getBoolean("success")) {
					Toast.makeText(Life_House_Order_Detail_Activity.this,result.getString("message"),Toast.LENGTH_LONG).show();
				} else if (result != null) {
					Toast.makeText(Life_House_Order_Detail_Activity.this, result.getString("message"), Toast.LENGTH_LONG).show();
				}
			}

		}.execute();
	}

	//删除订单
	private void deleteOrder(final String order_id) {
		// Nothing is sent until the user taps the confirm button in the popup; the cancel callback
		// does nothing here.
		LayoutInflater inflater = (LayoutInflater)
				getSystemService(LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.my_dialog_layout, null);
		DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView,
				this,"是否删除订单?","取消","确定", new DialogPopupWindow.OnButtonClick() {
			@Override
			public void onCancleClick() {
				//此处可省略
			}

			@Override
			public void onSureClick() {
				//删除订单
				new BaseCustomDialogTask(Life_House_Order_Detail_Activity.this, "") {
					@Override
					protected Bundle doInBackground(Integer... params) {
						return Life_House_Business.getInstance().deleteOrder(order_id);
					}

					@Override
					protected void onPostExecute(Bundle result) {
						super.onPostExecute(result);
						if (result != null && result.getBoolean("success")) {
							Toast.makeText(Life_House_Order_Detail_Activity.this,
									result.getString("message"),
									Toast.LENGTH_LONG).show();
							// On success a broadcast with action "ORDER_RECORD" goes out so that
							// registered receivers can react, and this screen closes.
							Intent intent = new Intent("ORDER_RECORD");
							sendBroadcast(intent);
							finish();
						}else if (result != null) {
							Toast.makeText(Life_House_Order_Detail_Activity.this, result.getString("message"), Toast.LENGTH_LONG).show();
						}
					}

				}.execute();
			}
		});
		dialogPopupWindow.setCancelable(true);
		// The popup is shown over the root view with id main and may be dismissed by the user.
		dialogPopupWindow.show(findViewById(R.id.main));
	}


	private View.OnClickListener ViewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// The popup is built once with the first list; later taps push the current list
				// into it and refill it before showing it again.
				case R.id.mingxi_ll://订单明细
					if (orderDesc != null){
					ArrayList<Life_House_Order_Product_Info> detailses = orderDesc.getOrder_details_list();
					if (detailses != null && detailses.size() > 0) {
						if (popupWindow == null){
							popupWindow = new Life_House_Order_Mingxi_PopupWindow(Life_House_Order_Detail_Activity.this, detailses);
						} else {
							popupWindow.setDetailses(detailses);
							popupWindow.fillListView(Life_House_Order_Detail_Activity.this);
						}
						popupWindow.showAtLocation((View) findViewById(R.id.main),
								Gravity.BOTTOM,0,0);
					} else {
						Toast.makeText(Life_House_Order_Detail_Activity.this, "未获取到明细信息!", Toast.LENGTH_SHORT).show();
					}
				}
					break;
				case R.id.lianxikefu:
					if (orderDesc == null) break;
					// A new call popup is built on each tap with the service phone number taken
					// from the loaded order.
					CallPopupWindow callPopupWindow = new CallPopupWindow(Life_House_Order_Detail_Activity.this, orderDesc.getCustomer_service_phone());
					callPopupWindow.showAtLocation((View) findViewById(R.id.main),
							Gravity.CENTER,0,0);
					break;
				case R.id.cancel_order: //删除订单
					deleteOrder(order_id);
					break;
				case R.id.pay_order: //去支付
					if (orderDesc != null) {
					Intent intent = new Intent(Life_House_Order_Detail_Activity.this,
							Pay_Cashier_Activity.class);
					intent.putExtra("order_id", order_id);
					// The pay price string is converted with Double.valueOf into a double extra,
					// and the order type is passed as the fixed string "1008".
					intent.putExtra("order_pay_price", Double.valueOf(orderDesc.getPay_price()));
					intent.putExtra("order_type", "1008");
					startActivity(intent);
					}
					break;
				case R.id.ensure_back: //确认归还
					ensureReturn(order_id);
					break;
				default:
					break;
			}
		}

	};



}
