/*
 * Shows the detail screen of one order handed over in the launching intent, and lets the user ask
 * for a refund. onCreate reads the order and title extras, then initView binds the widgets and
 * initData fetches the full order by id through GetOrderDetailTask to fill them. The morder field
 * is shared: the fetched order replaces the passed one, and both the list clicks and the refund
 * request read it. A successful refund returns result code 1 and closes the screen.
 */
package com.gartetro.yxzj.view.activity.ygw.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.util.DateUtil;
import com.gartetro.core.util.StringUtils;
import com.gartetro.core.widget.MyListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Order_Product_List_Adapter;
import com.gartetro.yxzj.bean.goodorders.Order_Details;
import com.gartetro.yxzj.bean.goodorders.Orders;
import com.gartetro.yxzj.business.asyntask.ygw.GetOrderDetailTask;
import com.gartetro.yxzj.business.asyntask.ygw.RefundOrderTask;
import com.gartetro.yxzj.view.activity.ygw.GoodDetailActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

/**
 * 
 * 订单详情发货中
 * 
 *
 */
public class Order_Detail_Delivering_Activity extends BaseFragmentActivity{
	private Button btn_order_return;
	/**
	 * Starts as the intent's "morder" extra and is replaced by the fetched order; if the extra is
	 * missing, nothing is loaded and the refund button does nothing.
	 */
	private Orders morder;	
	private TextView tv_contact_address,tv_address_des,tv_contact_phone,tv_contact_name,tv_order_code ,tv_order_date,tv_order_pay_type_name ,tv_order_pay_price_b,tv_edit_address,tv_order_time;
	
	private TextView tv_coupon_value,tv_product_price,tv_shipping_price;
	
	
	private TextView pay_sm;
	private String title;//标题
	private View v_line;
					
	private MyListView data_list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goodorder_detail_delivering);
		this.morder = (Orders)getIntent().getSerializableExtra("morder");
		this.title = getIntent().getStringExtra("title");
		
		// initView must run first, because the detail callback writes into the views it looks up.
		initView();
		initData();

	}
	
	@Override
	protected void initView() {
	    initTopBarForLeft(title);
	    
	    tv_order_code = (TextView)findViewById(R.id.tv_order_code);
	    tv_contact_name = (TextView)findViewById(R.id.tv_contact_name);
	    tv_contact_phone = (TextView)findViewById(R.id.tv_contact_phone);
	    tv_contact_address = (TextView)findViewById(R.id.tv_contact_address);
	    tv_address_des = (TextView)findViewById(R.id.tv_address_des);
	    
	    tv_order_date = (TextView)findViewById(R.id.tv_order_date);
	    tv_order_pay_type_name = (TextView)findViewById(R.id.tv_order_pay_type_name);
	    tv_order_pay_price_b = (TextView)findViewById(R.id.tv_order_pay_price_b);
	    tv_edit_address = (TextView)findViewById(R.id.tv_edit_address);
	    
	    tv_order_time = (TextView)findViewById(R.id.tv_order_time);
	    
	    pay_sm = (TextView)findViewById(R.id.pay_sm);
	    pay_sm.setVisibility(View.GONE);
	    tv_edit_address.setVisibility(View.GONE);
	    
	    data_list =(MyListView)findViewById(R.id.data_list);
	 
	    v_line = findViewById(R.id.v_line);
	    
	    // Visibility is decided once from the order passed in the intent, before any fetch; a null
	    // order or any status other than "1005" hides both pay_sm and v_line.
	    if(this.morder!=null&&this.morder.getOrder_status().equals("1005"))
		{
			pay_sm.setVisibility(View.VISIBLE);
			v_line.setVisibility(View.VISIBLE);
			
		}else{
			pay_sm.setVisibility(View.GONE);
			v_line.setVisibility(View.GONE);
		}
	    
	    data_list.setOnItemClickListener(new ItemClick());
	    
	    btn_order_return = (Button)findViewById(R.id.btn_order_return);
	    btn_order_return.setOnClickListener(new ViewClick());    
	    
	    tv_product_price=(TextView)findViewById(R.id.tv_product_price);	
		tv_coupon_value=(TextView)findViewById(R.id.tv_coupon_value);	
		tv_shipping_price=(TextView)findViewById(R.id.tv_shipping_price);		
	}
	

	@Override
	protected void initData() {
	   if(this.morder!=null){
		   new GetOrderDetailTask(Order_Detail_Delivering_Activity.this,"正在获取订单详情...",this.morder.getOrder_id(),new GetOrderDetailTask.GetOrderDetailFinishedListener(){

					@Override
					public void onGetOrderDetailFinishedListener(Bundle data) {
						// On failure nothing is updated, so the views keep their layout defaults.
						if(data.getBoolean("success")){
							// Later item clicks and the refund request read this fetched order,
							// not the one from the intent.
							morder=(Orders)data.get("morder");
							tv_order_code.setText(morder.getOrder_code());
							tv_contact_name.setText(morder.getContact_name());
							tv_contact_address.setText
							(morder.getProvince_name()+" "
									+morder.getCity_name()+" "
									+morder.getArea_name());
							tv_address_des.setText(morder.getContact_address());
							tv_contact_phone.setText(StringUtils.secretPhoneNum(morder.getContact_phone()));
							// The time string is parsed and re-formatted through DateUtil for the
							// date field, while tv_order_time below shows the raw string
							// unchanged.
							tv_order_date.setText(DateUtil.dateToString(DateUtil.stringToDate(morder.getOrder_time())));
							tv_order_time.setText(morder.getOrder_time());
							tv_order_pay_type_name.setText(morder.getPay_type_name());
							// Amounts get a ￥ sign and two decimals, e.g. 12.5 shows as ￥12.50.
							tv_order_pay_price_b.setText("￥"+String.format("%.2f",morder.getOrder_pay_price()));
							
							tv_product_price.setText("￥"+String.format("%.2f",morder.getProduct_price()));
							tv_coupon_value.setText("￥"+String.format("%.2f",morder.getCoupon_minus_price()));
							tv_shipping_price.setText("￥"+String.format("%.2f",morder.getShipping_price()));
							// The adapter is set only when there are items, so a null or empty
							// list leaves the list view without an adapter.
							if(morder.getOrder_details_list()!=null&&morder.getOrder_details_list().size()>0)
							{
								Order_Product_List_Adapter adapter = new Order_Product_List_Adapter(Order_Detail_Delivering_Activity.this,morder.getOrder_details_list());
								data_list.setAdapter(adapter);
								
							}
							
							
						}
						
					}
					   
				   }).execute();
		   
	   }
	}
	


	
	/**
	 * 申请退款
	 */
	private void refundOrder(){
	   if(this.morder!=null){
		   new RefundOrderTask(Order_Detail_Delivering_Activity.this,"正在申请退款...",this.morder.getOrder_id(),new RefundOrderTask.RefundOrderFinishedListener(){

					@Override
					public void onRefundOrderFinishedListener(Bundle data) {
						if(data.getBoolean("success")){
							// Result code 1 goes back to the launching activity before this screen
							// closes; on failure the screen stays open and only a toast appears.
							setResult(1);
							Order_Detail_Delivering_Activity.this.finish();
							
						}else{
							Toast.makeText(Order_Detail_Delivering_Activity.this, "申请退款失败", Toast.LENGTH_SHORT).show();
						}
						
					}
				   
			   }).execute();
		   
	   }
	}

	
	private class ItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
			
			// The position indexes straight into morder's details list, which is the same list the
			// adapter was built from after the fetch.
			Order_Details details = morder.getOrder_details_list().get(position);
			if(details!=null){
				Intent intent = new Intent(Order_Detail_Delivering_Activity.this,GoodDetailActivity.class);
				intent.putExtra("product_id", details.getProduct_id());
				startActivity(intent);
			}
			
		}
		
	}
	
	/**
	 * 
	 * 控件点击事件
	 *
	 */
	private class ViewClick implements View.OnClickListener{


		@Override
		public void onClick(View v) {
			
			// Only the refund button is handled; clicks from any other view fall through the
			// switch.
			switch(v.getId()){
			
			case R.id.btn_order_return:
				refundOrder();
				
				break;
	
			}
			
		}
		
	}
}
