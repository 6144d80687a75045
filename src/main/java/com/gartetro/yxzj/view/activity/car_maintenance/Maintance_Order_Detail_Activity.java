/*
 * Shows one maintenance order's prices and service items, lets the user pick or drop a coupon, and
 * leads on to payment. onCreate reads the order id and status. initView shows the pay, remark or
 * see-remark bar for that status and unlocks coupon choice only for 1003. initData loads the
 * detail and seeds the coupon state. A coupon picked in Maintance_Coupon_Activity comes back
 * through onActivityResult, and both it and the checkbox feed payOrderTotal, which redraws the
 * amounts. The confirm button submits the order with selected_coupon_id when the status is 1003,
 * and opens the cashier directly when it is 1004.
 */
package com.gartetro.yxzj.view.activity.car_maintenance;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.util.AndroidUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Maintance_Order_Detail_Service_Adapter;
import com.gartetro.yxzj.bean.Coupon;
import com.gartetro.yxzj.bean.OrderConfirmInfo;
import com.gartetro.yxzj.bean.Product_coupon_details;
import com.gartetro.yxzj.bean.maintance.Maintance_Order_Detail;
import com.gartetro.yxzj.bean.maintance.Maintance_Order_Detail_Service;
import com.gartetro.yxzj.business.asyntask.carmaintance.GetMaintanceOrder_DetailTask;
import com.gartetro.yxzj.business.asyntask.carmaintance.UpdateOrderInfoTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

public class Maintance_Order_Detail_Activity extends BaseFragmentActivity {
	/**
	 * Broadcast action sent after updateOrderInfo succeeds.
	 */
	public static final String MAITANCE_ORDER_UPDATE = "Maintance_Order_Detail_Activity.MAITANCE_ORDER_UPDATE";
	private String order_id;
	private String order_status;
	private ListView data_list;
	private TextView tv_youxin_price;
	private TextView tv_market_price;
	private TextView tv_total_price;
	private TextView tv_coupon_value;
	private TextView tv_item_count;
	private TextView tv_order_price_b;
	private TextView tv_price_b;
	private TextView btn_buy_sure;
	private LinearLayout ll_pay_bottom;
	private RelativeLayout rl_coupon;
	private Button btn_see_remark;
	private Button btn_remark;
	private LinearLayout ll_remark_bottom;
	private LinearLayout ll_see_remark_bottom;
	private CheckBox ck_is_use_coupon;
	private LinearLayout ll_coupon_ck;
	/**
	 * Request code for the coupon picker, matched in onActivityResult.
	 */
	private static final int SELCET_COUPON = 1111;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintance_order_detail);
		order_id = this.getIntent().getStringExtra("order_id");
		order_status = this.getIntent().getStringExtra("order_status");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("维保支付");
		data_list = (ListView) findViewById(R.id.data_list);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		tv_youxin_price = (TextView) findViewById(R.id.tv_youxin_price);
		tv_market_price = (TextView) findViewById(R.id.tv_market_price);
		// OR-ing keeps the paint's existing flags and adds a strike-through to the market price.
		tv_market_price.getPaint().setFlags(tv_market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		tv_coupon_value = (TextView) findViewById(R.id.tv_coupon_value);
		tv_item_count = (TextView) findViewById(R.id.tv_item_count);
		tv_order_price_b = (TextView) findViewById(R.id.tv_order_price_b);
		tv_price_b = (TextView) findViewById(R.id.tv_price_b);
		ll_pay_bottom = (LinearLayout) findViewById(R.id.ll_pay_bottom);
		rl_coupon = (RelativeLayout) findViewById(R.id.rl_coupon);
		rl_coupon.setOnClickListener(new ViewClick());
		ck_is_use_coupon = (CheckBox) findViewById(R.id.ck_is_use_coupon);
		ll_coupon_ck = (LinearLayout) findViewById(R.id.ll_coupon_ck);
		btn_see_remark = (Button) findViewById(R.id.btn_see_remark);
		btn_remark = (Button) findViewById(R.id.btn_remark);
		ll_remark_bottom = (LinearLayout) findViewById(R.id.ll_remark_bottom);
		ll_see_remark_bottom = (LinearLayout) findViewById(R.id.ll_see_remark_bottom);
		// The status checks are separate ifs, but at most one can match. A status not listed
		// leaves each bar and the coupon controls as the layout sets them.
		if ("1003".equals(order_status)) {
			ll_pay_bottom.setVisibility(View.VISIBLE);
			useCoupon();
		}
		if ("1004".equals(order_status)) {
			ll_pay_bottom.setVisibility(View.VISIBLE);
			forbiddCoupon();
		}
		if ("1005".equals(order_status)) {
			ll_pay_bottom.setVisibility(View.GONE);
			forbiddCoupon();
		}
		if ("1006".equals(order_status)) {
			ll_pay_bottom.setVisibility(View.GONE);
			ll_remark_bottom.setVisibility(View.VISIBLE);
			forbiddCoupon();
		}
		if ("1008".equals(order_status)) {
			ll_pay_bottom.setVisibility(View.GONE);
			ll_remark_bottom.setVisibility(View.GONE);
			ll_see_remark_bottom.setVisibility(View.VISIBLE);
			forbiddCoupon();
		}
		btn_buy_sure = (TextView) findViewById(R.id.btn_buy_sure);
		btn_buy_sure.setOnClickListener(new ViewClick());
		btn_remark.setOnClickListener(new ViewClick());
		btn_see_remark.setOnClickListener(new ViewClick());
		// Checking the box disables the coupon row so the picker cannot open, and unchecking
		// enables it again. Either way payOrderTotal recomputes the amount from the old_* coupon
		// values.
		ck_is_use_coupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					rl_coupon.setEnabled(false);
				} else {
					rl_coupon.setEnabled(true);
				}
				payOrderTotal();
			}
		});

	}

	private void useCoupon() {
		rl_coupon.setEnabled(true);
		ll_coupon_ck.setVisibility(View.VISIBLE);
	}

	/**
	 * Locks coupon choice by disabling the row and hiding the checkbox. Used for statuses 1004,
	 * 1005, 1006 and 1008, and after the order is submitted.
	 */
	private void forbiddCoupon() {
		rl_coupon.setEnabled(false);
		ll_coupon_ck.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		// Loads the order detail once. Each amount label is formatted to two decimals after a ¥
		// sign. order_pay_price starts as the server's pay price until payOrderTotal or a submit
		// replaces it.
		new GetMaintanceOrder_DetailTask(this, "正在获取详情信息...", AppConfig.getInstance().getAccount_id(), order_id,
				new GetMaintanceOrder_DetailTask.GetOrderFinishedListener() {

					@Override
					public void onGetOrderFinishedListener(Bundle result) {
						if (result.getBoolean("success")) {
							maintance_order_detail = (Maintance_Order_Detail) result.getSerializable("morder");
							tv_total_price.setText("￥"
									+ String.format("%.2f", maintance_order_detail.getOrder_provider_price()));
							tv_youxin_price.setText("￥"
									+ String.format("%.2f", maintance_order_detail.getOrder_youxin_price()));
							tv_market_price.setText("￥"
									+ String.format("%.2f", maintance_order_detail.getOrder_market_price()));
							tv_coupon_value.setText("￥"
									+ String.format("%.2f", maintance_order_detail.getOrder_coupon_price()));
							tv_order_price_b.setText("￥"
									+ String.format("%.2f", maintance_order_detail.getOrder_pay_price()));
							tv_price_b.setText("￥" + String.format("%.2f", maintance_order_detail.getOrder_pay_price()));
							order_pay_price = maintance_order_detail.getOrder_pay_price();
							Product_coupon_details selected_product_coupon_details = maintance_order_detail
									.getCoupon_details();
							// A coupon already on the order seeds the live and old_* fields with
							// the same id and value. No coupon details, or is_use_coupon other
							// than 1, resets all four to empty and 0.0, so payOrderTotal then
							// subtracts nothing.
							if (selected_product_coupon_details != null) {
								boolean isUseCoupon = false;
								if (1 == selected_product_coupon_details.getIs_use_coupon()) {
									isUseCoupon = true;
								}
								if (isUseCoupon) {
									selected_coupon_id = selected_product_coupon_details.getCoupon_id();
									selected_coupon_price = selected_product_coupon_details.getCoupon_value();
									old_selected_coupon_id = selected_product_coupon_details.getCoupon_id();
									old_selected_coupon_price = selected_product_coupon_details.getCoupon_value();
									tv_coupon_value.setText("您使用了"
											+ String.format("%.2f", selected_product_coupon_details.getCoupon_value())
											+ "元优惠券");
								} else {
									selected_coupon_id = "";
									selected_coupon_price = 0.0;
									old_selected_coupon_id = "";
									old_selected_coupon_price = 0.0;
									tv_coupon_value.setText("您使用了" + String.format("%.2f", 0.00) + "元优惠券");
								}
							} else {
								selected_coupon_id = "";
								selected_coupon_price = 0.0;
								old_selected_coupon_id = "";
								old_selected_coupon_price = 0.0;
								tv_coupon_value.setText("您使用了" + String.format("%.2f", 0.00) + "元优惠券");
							}
							// The service list and its count are filled only for a non-empty list;
							// an empty or null list leaves the list view blank.
							List<Maintance_Order_Detail_Service> datas = maintance_order_detail.getOrder_details_list();
							if (datas != null && datas.size() > 0) {
								tv_item_count.setText("共" + datas.size() + "个项目");
								Maintance_Order_Detail_Service_Adapter adapter = new Maintance_Order_Detail_Service_Adapter(
										Maintance_Order_Detail_Activity.this, datas);
								data_list.setAdapter(adapter);
								AndroidUtil.setListViewHeightBasedOnChildren(data_list);
							}
						} else {
							// Prefixing "" turns a null message into the text null rather than
							// passing null to makeText.
							Toast.makeText(Maintance_Order_Detail_Activity.this, "" + result.getString("message"),
									Toast.LENGTH_SHORT).show();
						}
					}
				}).execute();
	}

	// 最终应支付的总金额
	private Double order_pay_price = 0.0;
	// 维保订单具体详细信息
	private Maintance_Order_Detail maintance_order_detail;
	// 用户所选优惠券
	private String selected_coupon_id = "";
	/**
	 * Coupon amount currently deducted. payOrderTotal sets it to 0.0 while the box is checked and
	 * copies it back from old_selected_coupon_price when the box is unchecked.
	 */
	private Double selected_coupon_price = 0.0;

	// **用于选择优惠券时回显**//
	private String old_selected_coupon_id = "";
	/**
	 * The old_* pair keeps the last real choice, so checking the box, which clears the live pair,
	 * can be undone.
	 */
	private Double old_selected_coupon_price = 0.0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 is what the coupon list sets on a tap. A result without the extra still
		// recomputes the total. A new coupon goes into both pairs, so if the box is checked,
		// payOrderTotal still zeroes the live price.
		if (requestCode == SELCET_COUPON && resultCode == 1 && data != null) {
			if (data.getSerializableExtra("selected_coupon") != null) {
				Coupon coupon = (Coupon) data.getSerializableExtra("selected_coupon");
				selected_coupon_id = coupon.getCoupon_id();
				selected_coupon_price = coupon.getCoupon_value();
				// 用于回显优惠券复选框状态
				old_selected_coupon_id = selected_coupon_id;
				old_selected_coupon_price = selected_coupon_price;
				tv_coupon_value.setText("您使用了" + String.format("%.2f", selected_coupon_price) + "元优惠券");
			}
			payOrderTotal();
		}
		// A finished remark closes this screen and returns result 1 with the order id to the
		// caller.
		if (requestCode == Maintance_Order_List_Activity.ADD_PROVIDER_REMARK && resultCode == 1) {
			Intent intent = this.getIntent();
			intent.putExtra("order_id", order_id);
			setResult(1, intent);
			finish();
		}
	}

	/**
	 * Sends selected_coupon_id, which is empty when no coupon is used. On success the status
	 * becomes 1004 and coupon choice is locked, so a later confirm tap skips the submit and goes
	 * straight to the cashier with order_pay_price.
	 */
	private void updateOrderInfo() {
		new UpdateOrderInfoTask(this, "正在提交订单...", AppConfig.getInstance().getAccount_id(), order_id,
				selected_coupon_id, new UpdateOrderInfoTask.AddOrderInfoFinishedListener() {

					@Override
					public void onAddOrderInfoFinishedListener(Bundle result) {
						if (result.getBoolean("success")) {
							order_status = "1004";
							forbiddCoupon();
							Intent intent2 = new Intent(MAITANCE_ORDER_UPDATE);
							sendBroadcast(intent2);
							// The cashier opens only when the result carries orderConfrimInfo, and
							// then uses the server's pay price, not the one computed here. Without
							// it the status still moves to 1004.
							OrderConfirmInfo orderConfrimInfo = (OrderConfirmInfo) result.get("orderConfrimInfo");
							if (orderConfrimInfo != null) {
								order_pay_price = orderConfrimInfo.getOrder_pay_price();
								Intent intent = new Intent(Maintance_Order_Detail_Activity.this,
										Pay_Cashier_Activity.class);
								intent.putExtra("order_id", orderConfrimInfo.getOrder_id());
								intent.putExtra("order_pay_price", orderConfrimInfo.getOrder_pay_price());
								intent.putExtra("order_type", "1002");
								startActivity(intent);
							}
						} else {
							Toast.makeText(Maintance_Order_Detail_Activity.this, "" + result.getString("message"),
									Toast.LENGTH_SHORT).show();
						}
					}
				}).execute();
	}

	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each case that reads maintance_order_detail stops while it is null, so taps before
			// the detail loads do nothing.
			switch (v.getId()) {
			case R.id.btn_buy_sure:
				// A confirm tap does nothing for any status other than 1003 or 1004.
				if ("1003".equals(order_status)) {
					updateOrderInfo();
				} else if ("1004".equals(order_status)) {
					Intent intent = new Intent(Maintance_Order_Detail_Activity.this, Pay_Cashier_Activity.class);
					intent.putExtra("order_id", order_id);
					intent.putExtra("order_pay_price", order_pay_price);
					intent.putExtra("order_type", "1002");
					startActivity(intent);
				}
				break;
			case R.id.btn_see_remark:
				if (maintance_order_detail == null) {
					break;
				}
				Intent intent2 = new Intent(Maintance_Order_Detail_Activity.this, Provider_Remark__Detail_Activity.class);
				intent2.putExtra("provider_id", maintance_order_detail.getProvider_id());
				intent2.putExtra("order_id", maintance_order_detail.getOrder_id());
				startActivityForResult(intent2, Maintance_Order_List_Activity.ADD_PROVIDER_REMARK);
				break;
			case R.id.btn_remark:
				if (maintance_order_detail == null) {
					break;
				}
				Intent intent = new Intent(Maintance_Order_Detail_Activity.this, Provider_Remark_Activity.class);
				intent.putExtra("provider_id", maintance_order_detail.getProvider_id());
				intent.putExtra("order_id", maintance_order_detail.getOrder_id());
				startActivityForResult(intent, Maintance_Order_List_Activity.ADD_PROVIDER_REMARK);
				break;
			case R.id.rl_coupon:
				if (maintance_order_detail == null) {
					break;
				}
				Intent intent3 = new Intent(Maintance_Order_Detail_Activity.this, Maintance_Coupon_Activity.class);
				// The picker's price limit is the order's provider price.
				intent3.putExtra("product_price", maintance_order_detail.getOrder_provider_price());
				intent3.putExtra("order_id", maintance_order_detail.getOrder_id());
				startActivityForResult(intent3, SELCET_COUPON);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Recomputes the amount to pay as the youxin price minus the active coupon, never below zero.
	 * Example: a price of 120 with a 20 coupon pays 100, and a 150 coupon pays 0. With the box
	 * checked the coupon counts as 0, so 120 is paid. It reads maintance_order_detail, so it
	 * does nothing until the detail has loaded.
	 */
	private void payOrderTotal() {
		if (maintance_order_detail == null) {
			return;
		}
		// The checkbox decides the live coupon pair. Checked clears it, and unchecked restores it
		// from old_*, so toggling twice returns to the picked coupon.
		Double product_price = maintance_order_detail.getOrder_youxin_price();
		if (ck_is_use_coupon.isChecked()) {
			selected_coupon_price = 0.0;
			selected_coupon_id = "";
		} else {
			selected_coupon_price = old_selected_coupon_price;
			selected_coupon_id = old_selected_coupon_id;
		}
		if (selected_coupon_price > maintance_order_detail.getOrder_youxin_price()) {
			product_price = 0.0;
		} else {
			product_price = product_price - selected_coupon_price;
		}
		order_pay_price = product_price;
		tv_coupon_value.setText("您使用了" + String.format("%.2f", selected_coupon_price) + "元优惠券");
		tv_order_price_b.setText("￥" + String.format("%.2f", order_pay_price));
		tv_price_b.setText("￥" + String.format("%.2f", order_pay_price));
	}

}
