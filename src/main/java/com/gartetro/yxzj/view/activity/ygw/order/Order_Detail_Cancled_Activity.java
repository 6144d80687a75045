/*
 * Shows the read-only details of the single order passed in the "morder" intent extra, reusing the
 * finished-order layout with address editing, return and remark controls hidden. Tapping a line
 * item opens the product page for that item's product_id, and the buy-again button only writes a
 * log line.
 */
package com.gartetro.yxzj.view.activity.ygw.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.MyListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.goodorders.Order_Details;
import com.gartetro.yxzj.bean.goodorders.Orders;
import com.gartetro.yxzj.view.activity.ygw.GoodDetailActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

public class Order_Detail_Cancled_Activity extends BaseFragmentActivity {

	private TextView tv_order_code;

	private TextView tv_contact_name;
	private TextView tv_contact_phone;
	private TextView tv_contact_address;
	private TextView tv_address_des;
	private TextView tv_order_date;
	private TextView tv_order_pay_type_name;
	private TextView tv_order_pay_price_b;

	private TextView tv_order_time;

	private TextView tv_edit_address;

	private MyListView data_list;

	private Button btn_order_return;
	private Button btn_order_remark;
	private Button btn_buy_again;

	/**
	 * Read from the intent in onCreate before initView and initData; ItemClick calls into it
	 * directly, so it must be present with a detail list for taps to work.
	 */
	private Orders morder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goodorder_detail_finished);
		GartetroLogger.d(TAG, "订单详情....onCreate");
		morder = (Orders) this.getIntent().getSerializableExtra("morder");

		initView();
		initData();
	}

	@Override
	protected void initView() {
		initTopBarForLeft(getResources().getString(R.string.order_info));
		tv_order_code = (TextView) findViewById(R.id.tv_order_code);
		tv_contact_name = (TextView) findViewById(R.id.tv_contact_name);
		tv_contact_phone = (TextView) findViewById(R.id.tv_contact_phone);
		tv_contact_address = (TextView) findViewById(R.id.tv_contact_address);
		tv_address_des = (TextView) findViewById(R.id.tv_address_des);
		tv_order_date = (TextView) findViewById(R.id.tv_order_date);
		tv_order_pay_type_name = (TextView) findViewById(R.id.tv_order_pay_type_name);
		tv_order_pay_price_b = (TextView) findViewById(R.id.tv_order_pay_price_b);
		tv_edit_address = (TextView) findViewById(R.id.tv_edit_address);
		tv_order_time = (TextView) findViewById(R.id.tv_order_time);
		// Address editing, return and remark are hidden because this screen only displays the
		// order.
		tv_edit_address.setVisibility(View.GONE);
		data_list = (MyListView) findViewById(R.id.data_list);
		btn_order_return = (Button) findViewById(R.id.btn_order_return);
		btn_order_return.setVisibility(View.GONE);
		btn_order_remark = (Button) findViewById(R.id.btn_order_remark);
		btn_order_remark.setVisibility(View.GONE);
		btn_buy_again = (Button) findViewById(R.id.btn_buy_again);
		btn_buy_again.setOnClickListener(new ViewClick());
		data_list.setOnItemClickListener(new ItemClick());
	}

	/**
	 * Results from screens started here are ignored; GoodDetailActivity is opened with
	 * startActivity and returns none.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	private class ViewClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Buy again only logs; no purchase is started.
			case R.id.btn_buy_again:
				GartetroLogger.d(TAG, "购买..............");
				break;
			}
		}
	}

	private class ItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> listview, View view,
				int position, long id) {
			// The tapped position indexes the order's detail list directly, with no header offset;
			// a null entry at that index opens nothing.
			Order_Details order_details = morder.getOrder_details_list().get(
					position);
			if (null != order_details) {
				Intent intent = new Intent(Order_Detail_Cancled_Activity.this,
						GoodDetailActivity.class);
				intent.putExtra("product_id", order_details.getProduct_id());
				startActivity(intent);
			}
		}
	}
}
