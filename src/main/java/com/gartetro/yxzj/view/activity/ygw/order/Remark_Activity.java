/*
 * Shows the remark screen for an order passed in the launching Intent under "morder". It sets a
 * header whose back button finishes the screen, starts the rating bar at a progress of 5, and
 * hooks the submit button and list rows to listeners. When the order has at least one detail item,
 * the list is resized to its children. Tapping a row opens GoodDetailActivity for the product at
 * that row's position in the order's detail list.
 */
package com.gartetro.yxzj.view.activity.ygw.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import com.gartetro.core.util.AndroidUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.OrderDetails;
import com.gartetro.yxzj.bean.Orders;
import com.gartetro.yxzj.view.activity.ygw.GoodDetailActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

public class Remark_Activity extends BaseFragmentActivity {
	private ListView data_list;
	private LinearLayout ll_remark;
	private Button btn_submit;
	private RatingBar rt_remark_score;
	private EditText et_comment_content;
	private Orders morder;// 订单信息
	private LinearLayout ll_finish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_remark);
		// Read before initView and initData, since initData and the row listener both use it; it
		// is null when the extra is absent.
		morder = (Orders) getIntent().getSerializableExtra("morder");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		initTopBarForLeft(getResources().getString(R.string.remark));

		data_list = (ListView) findViewById(R.id.data_list);
		data_list.setOnItemClickListener(new ItemClick());
		
		rt_remark_score = (RatingBar) findViewById(R.id.rt_remark_score);
		rt_remark_score.getRating();
		rt_remark_score.setProgress(5);

		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new ViewClick());

		et_comment_content = (EditText) findViewById(R.id.et_comment_content);

		ll_remark = (LinearLayout) findViewById(R.id.ll_remark);

		ll_finish = (LinearLayout) findViewById(R.id.ll_finish);

	}

	@Override
	protected void initData() {
		// The list is resized only for an order with one or more detail items; a null order or an
		// empty list leaves it as laid out.
		if (morder != null
				&& morder.getOrder_details_list() != null && morder.getOrder_details_list().size() > 0) {

			AndroidUtil.setListViewHeightBasedOnChildren(data_list);

		}

	

	}

	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			default:
				break;
			}
		
		}

	}

	private class ItemClick implements AdapterView.OnItemClickListener {//商品物点击事件
		@Override
		public void onItemClick(AdapterView<?> listView, View view,
				int position, long id) {
			// The clicked position indexes straight into the order's detail list.
			OrderDetails orderDetail=morder.getOrder_details_list().get(position);
			if(orderDetail!=null){
				Intent inent = new Intent(Remark_Activity.this, GoodDetailActivity.class);
				inent.putExtra("product_id", orderDetail.getProduct_id());
				startActivity(inent);
		}

	}
	}

}
