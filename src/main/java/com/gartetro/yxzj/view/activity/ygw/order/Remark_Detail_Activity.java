/*
 * Shows a saved remark for an order passed under "morder" in read-only form, reusing the remark
 * layout with the submit button hidden and the comment field disabled. When the order has detail
 * items, they fill the list through Order_Product_List_Adapter and the list is resized. Then, for
 * any non-null order, GetOrderRemarkTask is started with the order id, and its callback writes the
 * stored comment text and score into the views. Tapping a row opens GoodDetailActivity for that
 * row's product.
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
import com.gartetro.yxzj.adapter.Order_Product_List_Adapter;
import com.gartetro.yxzj.bean.goodorders.Order_Details;
import com.gartetro.yxzj.bean.goodorders.Order_Remark;
import com.gartetro.yxzj.bean.goodorders.Orders;
import com.gartetro.yxzj.business.asyntask.ygw.GetOrderRemarkTask;
import com.gartetro.yxzj.view.activity.ygw.GoodDetailActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

public class Remark_Detail_Activity extends BaseFragmentActivity {
	private ListView data_list;
	private LinearLayout ll_remark;
	private Button btn_submit;
	private RatingBar rt_remark_score;
	private EditText et_comment_content;
	private Orders morder;//订单信息
	private LinearLayout ll_finish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_remark);
		morder=(Orders) getIntent().getSerializableExtra("morder");
		initView();
		initData();
	}

	@Override
	protected void initView() {	
		initTopBarForLeft(getResources().getString(R.string.remark));
		data_list=(ListView) findViewById(R.id.data_list);
		data_list.setOnItemClickListener(new ItemClick());
		
		rt_remark_score=(RatingBar) findViewById(R.id.rt_remark_score);
		rt_remark_score.getRating();
	

		btn_submit=(Button) findViewById(R.id.btn_submit);
		// The button is hidden and given no listener, so this screen cannot submit a remark.
		btn_submit.setVisibility(View.GONE);
		
		et_comment_content=(EditText) findViewById(R.id.et_comment_content);	
		et_comment_content.setEnabled(false);
		

		ll_remark=(LinearLayout) findViewById(R.id.ll_remark);
	
		ll_finish=(LinearLayout) findViewById(R.id.ll_finish);	
		
	}

	@Override
	protected void initData() {
			if(morder!=null){
				if(morder.getOrder_details_list()!=null&&morder.getOrder_details_list().size()>0){
					// The adapter and the row listener read the same list, so a row at position n
					// maps to detail item n.
					data_list.setAdapter(new Order_Product_List_Adapter<Order_Details>(this, morder.getOrder_details_list()));
					AndroidUtil.setListViewHeightBasedOnChildren(data_list);

				}
				
				
				// The fetch is started even when the detail list is empty; only a null order skips
				// it.
				new GetOrderRemarkTask(Remark_Detail_Activity.this, "正在获取评论信息..", morder.getOrder_id(),
						new GetOrderRemarkTask.GetOrderRemarkFinishedListener() {
							
							@Override
							public void onOrderReturnFinishedListener(Bundle result) {
								// If the bundle's success flag is false, nothing is set, and the
								// comment field and rating bar stay as initView left them.
								if(result.getBoolean("success")){
									Order_Remark order_Remark=(Order_Remark) result.getSerializable("order_Remark");
									et_comment_content.setText(order_Remark.getComment_content());
									// The stored score is applied as the bar's progress, the same
									// unit the new-remark screen uses for its starting value of 5.
									rt_remark_score.setProgress(order_Remark.getComment_score());
								}
							}
						}).execute();
				
			}
			
	}

	private class ItemClick implements AdapterView.OnItemClickListener {//商品物点击事件

		@Override
		public void onItemClick(AdapterView<?> listView, View view, int position,
				long id) {
			
			Order_Details orderDetail=morder.getOrder_details_list().get(position);
			if(orderDetail!=null){
				Intent inent = new Intent(Remark_Detail_Activity.this, GoodDetailActivity.class);
				inent.putExtra("product_id", orderDetail.getProduct_id());
				startActivity(inent);
		}
		}

	
	}

}
