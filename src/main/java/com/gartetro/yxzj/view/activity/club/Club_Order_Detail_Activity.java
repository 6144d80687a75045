/*
 * Shows one club activity order, fetched by the "order_id" intent extra, and offers actions on it.
 * getOrderDetail loads the order into club_orders through GetClub_Order_DetailTask, and refreshUI
 * then fills the text fields and decides which rows and buttons are visible from the rebate flag,
 * discount, remark, activity status, pay price and order status. Handlers that need order data
 * check club_orders first and do nothing before a successful load. Cancelling goes through a
 * confirmation popup and CancleClubOrderTask, then broadcasts, marks the order locally and closes
 * the screen with result code 1.
 */
package com.gartetro.yxzj.view.activity.club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.club.ActivityDetails;
import com.gartetro.yxzj.bean.club.Club_Orders;
import com.gartetro.yxzj.business.asyntask.club.CancleClubOrderTask;
import com.gartetro.yxzj.business.asyntask.club.GetClub_Order_DetailTask;
import com.gartetro.yxzj.view.activity.my_account_balance.Balance_Record_Activity;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.CallPopupWindow;
import com.gartetro.yxzj.widget.ClubActivitySharePopupWindow;
import com.gartetro.yxzj.widget.DialogPopupWindow;

public class Club_Order_Detail_Activity extends BaseFragmentActivity {
	private TextView tv_OrderStatus_PendingPayment;
	private LinearLayout ll_call,activity_detail_order_ll,ll_share_activity;
	private TextView tv_order_code,tv_activity_name,tv_date,tv_activity_price,tv_activity_num,tv_pay_price,tv_address,tv_cancle_order,tv_discount_price,tv_service_remark,tv_order_status_name;
	private LinearLayout ll_action_waitting_pay,ll_service_remark;
	/**
	 * Last loaded order; null until a detail request succeeds with a non-null detail, and changed
	 * in place after a cancel.
	 */
	private Club_Orders club_orders;
	private String order_id;
	private RelativeLayout rl_discount_price,rl_is_rebate;
	/**
	 * Built from the order on the first share tap and reused for every later tap.
	 */
	private ClubActivitySharePopupWindow clubActivitySharePopupWindow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.club_order_detail);
	
		order_id =  getIntent().getStringExtra("order_id");
		
		initView();
		initData();
	}
	
	@Override
	protected void initView() {
		
		initTopBarForLeft("订单详情");

		ll_call = (LinearLayout) findViewById(R.id.ll_call);
		ll_call.setOnClickListener(new ViewClick());
		
		tv_order_code = (TextView) findViewById(R.id.tv_order_code);
		tv_activity_name = (TextView) findViewById(R.id.tv_activity_name);
		tv_activity_name.setOnClickListener(new ViewClick());
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_activity_price = (TextView) findViewById(R.id.tv_activity_price);
		tv_pay_price = (TextView) findViewById(R.id.tv_pay_price);
		tv_activity_num = (TextView) findViewById(R.id.tv_activity_num);
		tv_address = (TextView) findViewById(R.id.tv_address);
		ll_action_waitting_pay = (LinearLayout) findViewById(R.id.ll_action_waitting_pay);
		tv_cancle_order = (TextView) findViewById(R.id.tv_cancle_order);
		tv_OrderStatus_PendingPayment = (TextView) findViewById(R.id.tv_OrderStatus_PendingPayment);
		tv_cancle_order.setOnClickListener(new ViewClick());
		tv_OrderStatus_PendingPayment.setOnClickListener(new ViewClick());
		
		activity_detail_order_ll = (LinearLayout) findViewById(R.id.activity_detail_order_ll);
		activity_detail_order_ll.setOnClickListener(new ViewClick());
		rl_is_rebate = (RelativeLayout) findViewById(R.id.rl_is_rebate);
		rl_is_rebate.setOnClickListener(new ViewClick());
		rl_discount_price = (RelativeLayout) findViewById(R.id.rl_discount_price);
		tv_discount_price = (TextView) findViewById(R.id.tv_discount_price);
		tv_order_status_name = (TextView) findViewById(R.id.tv_order_status_name);
		
		ll_service_remark = (LinearLayout) findViewById(R.id.ll_service_remark);
		tv_service_remark = (TextView) findViewById(R.id.tv_service_remark);
		
		ll_share_activity = (LinearLayout) findViewById(R.id.ll_share_activity);
		ll_share_activity.setOnClickListener(new ViewClick());
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initData() {
		getOrderDetail();
	}
	
	private void getOrderDetail(){
		new GetClub_Order_DetailTask(this, "正在获取订单详情...", order_id, new GetClub_Order_DetailTask.onGetFinishedListener() {
			public void onGetFinishedListener(Bundle result) {
				
				if(result.getBoolean("success")){
					club_orders = (Club_Orders) result.getSerializable("detail");
					// A success that carries no detail leaves the screen unfilled and shows no
					// message.
					if(club_orders != null){
						refreshUI();
					}
				}else{
					Toast.makeText(Club_Order_Detail_Activity.this, ""+ result.getString("message"), Toast.LENGTH_SHORT).show();
				}
				
			}
		}).execute();
	}
	
	private void refreshUI(){
		tv_order_code.setText(club_orders.getOrder_code());
		tv_activity_name.setText(club_orders.getActivity_name());
		// Prices are formatted to two decimals, e.g. 12.5 becomes "￥12.50".
		tv_activity_price.setText("￥"+String.format("%.2f",club_orders.getActivity_price()));
		tv_pay_price.setText("￥"+String.format("%.2f",club_orders.getPay_price()));
		tv_activity_num.setText("X"+club_orders.getParticipate_number());
		tv_address.setText(club_orders.getActivity_address());
		// With no expiry date only the start date is shown; otherwise the text is "start-end".
		if(TextUtils.isEmpty(club_orders.getExpired_date())){
			tv_date.setText(club_orders.getEffective_date());	
		}else{
			tv_date.setText(club_orders.getEffective_date()+"-"+club_orders.getExpired_date());
		}
		
		GartetroLogger.d(TAG,  "club_orders.getCircle_activity_status(): "+club_orders.getCircle_activity_status());
		//是否有返利（1是，0否）
		if(club_orders.getIs_rebate() != null && 1 == club_orders.getIs_rebate()){
			rl_is_rebate.setVisibility(View.VISIBLE);
		}else{
			rl_is_rebate.setVisibility(View.GONE);
		}
		
		// The discount row shows only for a positive discount, and its text is cleared when hidden
		// so no old value remains.
		if(club_orders.getDiscount_price() != null && club_orders.getDiscount_price() > 0){
			rl_discount_price.setVisibility(View.VISIBLE);
			tv_discount_price.setText("¥"+String.format("%.2f",club_orders.getDiscount_price()));
		} else {
			tv_discount_price.setText("");
			rl_discount_price.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(club_orders.getOrder_remark())){
			ll_service_remark.setVisibility(View.VISIBLE);
			tv_service_remark.setText(club_orders.getOrder_remark());
		}else{
			ll_service_remark.setVisibility(View.GONE);
			tv_service_remark.setText("");
		}
		
		
		tv_order_status_name.setText(club_orders.getOrder_status_name());

		// Decides the action bar. Activity status "1001" with pay price above 0: only order status
		// "1001" shows the bar with both cancel and pay, and every other status hides the bar.
		// Activity status "1001" with pay price 0 or less: the bar shows cancel only. Any other
		// activity status hides all three. Example: activity "1001", pay 0.00, so only cancel is
		// offered.
		if("1001".equals(club_orders.getCircle_activity_status())){
			if(club_orders.getPay_price() > 0){//圈子活动的订单支付金额大于0
				
				switch (club_orders.getOrder_status()) {
				case "1001":
					ll_action_waitting_pay.setVisibility(View.VISIBLE);
					tv_cancle_order.setVisibility(View.VISIBLE);
					tv_OrderStatus_PendingPayment.setVisibility(View.VISIBLE);
					
					break;
				case "1002":
					// Only the bar is hidden here; its child buttons keep their visibility but
					// cannot be seen.
					ll_action_waitting_pay.setVisibility(View.GONE);
					
					break;
				case "1003":	
					ll_action_waitting_pay.setVisibility(View.GONE);
					
					break;
				default:
					ll_action_waitting_pay.setVisibility(View.GONE);
					
					break;
				}
				
			}else{
				
				ll_action_waitting_pay.setVisibility(View.VISIBLE);
				tv_cancle_order.setVisibility(View.VISIBLE);
				tv_OrderStatus_PendingPayment.setVisibility(View.GONE);
				
			}
		}else{
			ll_action_waitting_pay.setVisibility(View.GONE);
			tv_cancle_order.setVisibility(View.GONE);
			tv_OrderStatus_PendingPayment.setVisibility(View.GONE);
		}
	}
	
	private class ViewClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.tv_cancle_order:
				cancleOrder();
				break;

			case R.id.tv_activity_name:
			// Both the name text and the activity row open the activity details for the order's
			// activity_id.
			case R.id.activity_detail_order_ll:
				//跳转到活动详情
				if(club_orders != null){
					Intent intent = new Intent( Club_Order_Detail_Activity.this, HuodongDetailsActivity.class);	
					intent.putExtra("activity_id", club_orders.getActivity_id());
					startActivity(intent);
				}
				break;
				
			case R.id.ll_share_activity:
				if(club_orders != null){
					// The share popup needs only id, name, image and content, so these are copied
					// from the order into a new ActivityDetails.
					ActivityDetails activityDetails = new ActivityDetails();
					activityDetails.setActivity_id(club_orders.getActivity_id());
					activityDetails.setActivity_name(club_orders.getActivity_name());
					activityDetails.setActivity_image(club_orders.getActivity_image());
					activityDetails.setActivity_content(club_orders.getActivity_content());
					
					if(clubActivitySharePopupWindow == null){	
						clubActivitySharePopupWindow = new ClubActivitySharePopupWindow(Club_Order_Detail_Activity.this, activityDetails);
					}
					clubActivitySharePopupWindow.showAtLocation((View) findViewById(R.id.main),Gravity.BOTTOM, 0, 0);
				}
				break;
				
			// Opens the balance record screen and needs no order data.
			case R.id.rl_is_rebate:
				Intent intent = new Intent( Club_Order_Detail_Activity.this, Balance_Record_Activity.class);
				startActivity(intent);
				break;
				

			case R.id.ll_call:
				
				if(club_orders != null){
					// The customer service phone number is handed to CallPopupWindow; an empty one
					// shows a toast instead.
					final String user_name = club_orders.getCustomer_service_phone();
					if(!TextUtils.isEmpty(user_name)){
						CallPopupWindow callPopupWindow = new CallPopupWindow(Club_Order_Detail_Activity.this, user_name);
						callPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
					}else{
						Toast.makeText(Club_Order_Detail_Activity.this, "未获取到服务商电话!", Toast.LENGTH_SHORT).show();
					}
				}
				
				break;
				
			case R.id.tv_OrderStatus_PendingPayment:
				if(club_orders != null){
					// Reuses the intent variable declared in the rl_is_rebate case; all cases of a
					// Java switch share one scope. The cashier gets the order id, the pay price
					// and the type "1010".
					intent = new Intent( Club_Order_Detail_Activity.this, Pay_Cashier_Activity.class);	
					intent.putExtra("order_id", club_orders.getOrder_id());
					intent.putExtra("order_pay_price", club_orders.getPay_price());
					intent.putExtra("order_type", "1010");
					startActivity(intent);
				}
				break;
			}
		}
	}
	
	/**
	 * Inflates my_dialog_layout as the popup content and asks for confirmation; the cancel button
	 * does nothing, and only the confirm button runs the cancel task.
	 */
	private void cancleOrder(){

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView =inflater.inflate(R.layout.my_dialog_layout,null);
		DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView, Club_Order_Detail_Activity.this, "是否删除订单?", "取消", "确定", new DialogPopupWindow.OnButtonClick() {
			
			@Override
			public void onCancleClick() {
				
			}
			
			@Override
			public void onSureClick() {
				
				// Cancels by the order_id from the intent, not by the id inside club_orders.
				new CancleClubOrderTask(Club_Order_Detail_Activity.this, "正在取消...", order_id, new CancleClubOrderTask.CancleOrderFinishedListener() {
					
					@Override
					public void onCancleOrderFinishedListener(Bundle result) {
						if(result.getBoolean("success")){
							
							// On success, other screens are notified through this broadcast, the
							// local status becomes "1008" and the view is redrawn. setResult is
							// called before finish so the calling screen receives code 1.
							Club_Order_Detail_Activity.this.sendBroadcast(new Intent("com.gartetro.yxzjHUODONG_DETAILS"));
							club_orders.setOrder_status("1008");
							refreshUI();
							setResult(1);
							finish();
							
						}else{
							Toast.makeText(Club_Order_Detail_Activity.this, ""+ result.getString("message"), Toast.LENGTH_SHORT).show();
						}
					}
				}).execute();
				
			}
		});
		
		dialogPopupWindow.setCancelable(true);
		// The popup is shown over the R.id.main view.
		dialogPopupWindow.show(findViewById(R.id.main));
		
	}

}
