/*
 * Shows the user's order categories as tappable tiles and sends each tap to the matching order
 * list. initView binds each tile from the my_order layout, attaches a ViewClick listener to the
 * order tiles and sizes the bottom two tiles. ViewClick switches on the clicked view's id. For the
 * order tiles it first reads the account id from the AppConfig singleton. If that id is empty, it
 * shows a toast asking the user to log in and opens LoginActivity instead of the list, so no order
 * list opens without a stored account id.
 */
package com.gartetro.yxzj.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gartetro.core.util.AndroidUtil;
import com.gartetro.core.util.PixelUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.buy_car.Buy_CarOrder_List_Activity;
import com.gartetro.yxzj.view.activity.buy_car.YuYueOrder_List_Activity;
import com.gartetro.yxzj.view.activity.car_maintenance.Maintance_Order_List_Activity;
import com.gartetro.yxzj.view.activity.club.Club_Order_List_Activity;
import com.gartetro.yxzj.view.activity.insurerans_order.InsuranceOrder_List_Activity;
import com.gartetro.yxzj.view.activity.invitation.MyInvitationActivity;
import com.gartetro.yxzj.view.activity.life_house.Life_House_Order_Activity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.activity.my_coupon.My_Coupon_Activity;
import com.gartetro.yxzj.view.activity.my_rescue.My_Rescue_Order_Activity;
import com.gartetro.yxzj.view.activity.wash_car.WashOrderListActivity;
import com.gartetro.yxzj.view.activity.ygw.order.Order_All_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

public class My_Order_Activity extends BaseFragmentActivity {
	/**
	 * Tile containers looked up from R.layout.my_order in initView; they stay null until initView
	 * has run.
	 */
	LinearLayout ll_car_order;
	LinearLayout ll_car_service_order;
	LinearLayout ll_rescue_order;
	LinearLayout ll_drive_test_order;
	LinearLayout ll_insurance_order;
	LinearLayout ll_buy_order;
	LinearLayout ll_julebu_order;
	LinearLayout ll_coming_soon;
	LinearLayout ll_wash_car_order;
	LinearLayout life_house_order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because every findViewById there searches this
		// content view and would return null otherwise.
		setContentView(R.layout.my_order);
		initView();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("我的订单");
		ll_car_order =(LinearLayout) findViewById(R.id.ll_car_order);
		life_house_order = (LinearLayout)findViewById(R.id.life_house_order);
		ll_car_service_order =(LinearLayout) findViewById(R.id.ll_car_service_order);
		ll_rescue_order =(LinearLayout) findViewById(R.id.ll_rescue_order);
		ll_drive_test_order =(LinearLayout) findViewById(R.id.ll_drive_test_order);
		ll_insurance_order =(LinearLayout) findViewById(R.id.ll_insurance_order);
		ll_buy_order =(LinearLayout) findViewById(R.id.ll_buy_order);
		ll_julebu_order =(LinearLayout) findViewById(R.id.ll_julebu_order);
		ll_wash_car_order =(LinearLayout) findViewById(R.id.ll_wash_car_order);
		// ll_coming_soon is fetched only so setItemWidth can size it; no click listener is
		// attached to it, so taps on it do nothing here.
		ll_coming_soon =(LinearLayout) findViewById(R.id.ll_coming_soon);
		
		// Every tile gets its own ViewClick, but the listener keeps no state and picks its action
		// from v.getId(), so a tile reacts only if its id has a matching case.
		ll_car_order.setOnClickListener(new ViewClick());
		life_house_order.setOnClickListener(new ViewClick());
		ll_car_service_order.setOnClickListener(new ViewClick());
		ll_rescue_order.setOnClickListener(new ViewClick());
		ll_drive_test_order.setOnClickListener(new ViewClick());
		ll_insurance_order.setOnClickListener(new ViewClick());
		ll_buy_order.setOnClickListener(new ViewClick());
		ll_julebu_order.setOnClickListener(new ViewClick());
		ll_wash_car_order.setOnClickListener(new ViewClick());
		// Called last because it sets layout params on ll_wash_car_order and ll_coming_soon, which
		// must already be assigned.
		setItemWidth();
	}
	
	/**
	 * Gives the wash-car tile and the coming-soon tile a fixed width of a quarter of the display
	 * width minus 4dp, a 1dp right margin, and a height that fills the parent row.
	 */
	private void setItemWidth(){
		// Example: on a 1080px-wide display where dp2px(4) gives 12, each tile gets (1080 - 12) /
		// 4 = 267px, and the integer division drops any remainder.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((AndroidUtil.getDisplayWidth()-PixelUtil.dp2px(4))/4, LinearLayout.LayoutParams.MATCH_PARENT);
		params.rightMargin = PixelUtil.dp2px(1);
		// The same params object is applied to both views, so both tiles end up with an identical
		// width and margin.
		ll_wash_car_order.setLayoutParams(params);
		ll_coming_soon.setLayoutParams(params);
	}
	
	/**
	 * Handles tile clicks by view id; each order case repeats the same login check before starting
	 * its target activity, and an id with no case is ignored.
	 */
	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.ll_car_order:
				// TextUtils.isEmpty treats both null and an empty string as logged out, so a
				// missing account id sends the user to LoginActivity with a short toast asking
				// them to log in first.
				if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
					Toast.makeText(My_Order_Activity.this, "请先登录!", Toast.LENGTH_SHORT).show();
					intent = new Intent(My_Order_Activity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(My_Order_Activity.this, Buy_CarOrder_List_Activity.class);
					startActivity(intent);
				}
				// The break keeps one tap from falling through into the next case and launching a
				// second activity.
				break;
				case R.id.life_house_order:
					if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
						Toast.makeText(My_Order_Activity.this, "请先登录!", Toast.LENGTH_SHORT).show();
						intent = new Intent(My_Order_Activity.this, LoginActivity.class);
						startActivity(intent);
					} else {
						intent = new Intent(My_Order_Activity.this, Life_House_Order_Activity.class);
						startActivity(intent);
					}
					break;
			case R.id.ll_car_service_order:
				if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
					Toast.makeText(My_Order_Activity.this, "请先登录!", Toast.LENGTH_SHORT).show();
					intent = new Intent(My_Order_Activity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(My_Order_Activity.this, Maintance_Order_List_Activity.class);
					startActivity(intent);
				}
				break;
			case R.id.ll_rescue_order:
				if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
					Toast.makeText(My_Order_Activity.this, "请先登录!", Toast.LENGTH_SHORT).show();
					intent = new Intent(My_Order_Activity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(My_Order_Activity.this, My_Rescue_Order_Activity.class);
					startActivity(intent);
				}
				break;
			case R.id.ll_my_coupon:
				if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
					Toast.makeText(My_Order_Activity.this, "请先登录!", Toast.LENGTH_SHORT).show();
					intent = new Intent(My_Order_Activity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(My_Order_Activity.this, My_Coupon_Activity.class);
					startActivity(intent);
				}
				break;
			case R.id.ll_drive_test_order:
				if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
					Toast.makeText(My_Order_Activity.this, "请先登录!", Toast.LENGTH_SHORT).show();
					intent = new Intent(My_Order_Activity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(My_Order_Activity.this, YuYueOrder_List_Activity.class);
					startActivity(intent);
				}
				break;
			case R.id.ll_insurance_order:
				if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
					Toast.makeText(My_Order_Activity.this, "请先登录!", Toast.LENGTH_SHORT).show();
					intent = new Intent(My_Order_Activity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(My_Order_Activity.this, InsuranceOrder_List_Activity.class);
					startActivity(intent);
				}
				break;
			case R.id.ll_buy_order:
				if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
					Toast.makeText(My_Order_Activity.this, "请先登录!", Toast.LENGTH_SHORT).show();
					intent = new Intent(My_Order_Activity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(My_Order_Activity.this, Order_All_Activity.class);
					startActivity(intent);
				}
				break;
			case R.id.ll_julebu_order:
				if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
					Toast.makeText(My_Order_Activity.this, "请先登录!", Toast.LENGTH_SHORT).show();
					intent = new Intent(My_Order_Activity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(My_Order_Activity.this, Club_Order_List_Activity.class);
					startActivity(intent);
				}
				break;
			case R.id.ll_wash_car_order:
				if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
					Toast.makeText(My_Order_Activity.this, "请先登录!", Toast.LENGTH_SHORT).show();
					intent = new Intent(My_Order_Activity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(My_Order_Activity.this, WashOrderListActivity.class);
					// Wash-car orders are the only list here launched with an extra: the
					// order_status string "1000" is passed for WashOrderListActivity to read.
					intent.putExtra("order_status", "1000");
					startActivity(intent);
				}
				break;
			case R.id.ll_invitation:
				intent = new Intent(My_Order_Activity.this, MyInvitationActivity.class);
				startActivity(intent);
				break;
			}
		}
	}
}
