/*
 * Shows the details of an order handed over in the launching intent and lets the user delete it
 * after confirming in a popup. onCreate reads the order and title extras, initView binds the
 * widgets and sets the bottom bar's visibility from the passed order's status, and initData
 * fetches the full order by id through GetOrderDetailTask to fill them. The fetched order replaces
 * the morder field, which list clicks and the delete request then read. The delete button opens a
 * DialogPopupWindow, and only its confirm button runs CancleOrderTask; success returns result code
 * 1 and closes the screen, failure shows a toast.
 */
package com.gartetro.yxzj.view.activity.ygw.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.DateUtil;
import com.gartetro.core.util.StringUtils;
import com.gartetro.core.widget.MyListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Order_Product_List_Adapter;
import com.gartetro.yxzj.bean.goodorders.Order_Details;
import com.gartetro.yxzj.bean.goodorders.Orders;
import com.gartetro.yxzj.business.asyntask.ygw.CancleOrderTask;
import com.gartetro.yxzj.business.asyntask.ygw.GetOrderDetailTask;
import com.gartetro.yxzj.view.activity.ygw.GoodDetailActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.DialogPopupWindow;

/**
 * 
 * 订单详情
 * 
 *
 */
public class Order_Detail_Finished_Activity extends BaseFragmentActivity{
	private Button btn_order_delete;
	/**
	 * Starts as the intent's "morder" extra and is replaced by the fetched order; if the extra is
	 * missing, nothing loads and confirming the dialog sends no request.
	 */
	private Orders morder;	
	private TextView tv_contact_address,tv_address_des,tv_contact_phone,tv_contact_name,tv_order_code ,tv_order_date,tv_order_pay_type_name ,tv_order_pay_price_b,tv_edit_address,tv_order_time;
	
	private TextView tv_coupon_value,tv_product_price,tv_shipping_price;
	
	
	private TextView pay_sm;
	private String title;//标题
	private View v_line;
	private LinearLayout ll_bottom;					
	private MyListView data_list;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goodorder_detail_finished);
		this.morder = (Orders)getIntent().getSerializableExtra("morder");
		this.title = getIntent().getStringExtra("title");
		// initView must run first, because the detail callback writes into the views it looks up.
		initView();
		initData();

	}
	
	
	/**
	 * 初始化控件
	 */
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
	    ll_bottom = (LinearLayout)findViewById(R.id.ll_bottom);
	    
	    // Checked once against the passed order before loading: status "1005" shows pay_sm, v_line
	    // and the bottom bar, while any other status or a null order hides all three.
	    if(this.morder!=null&&this.morder.getOrder_status().equals("1005"))
		{
			pay_sm.setVisibility(View.VISIBLE);
			v_line.setVisibility(View.VISIBLE);
			ll_bottom.setVisibility(View.VISIBLE);
			
		}else{
			pay_sm.setVisibility(View.GONE);
			v_line.setVisibility(View.GONE);
			ll_bottom.setVisibility(View.GONE);
		}
	    
	    
	    
		btn_order_delete = (Button)findViewById(R.id.btn_order_delete);
		
		btn_order_delete.setOnClickListener(new ViewClick());
		data_list.setOnItemClickListener(new ItemClick());
		
		tv_product_price=(TextView)findViewById(R.id.tv_product_price);	
		tv_coupon_value=(TextView)findViewById(R.id.tv_coupon_value);	
		tv_shipping_price=(TextView)findViewById(R.id.tv_shipping_price);		
	}
	
   /**
    * 异步加载数据
    */
	@Override
	protected void initData() {
	   if(this.morder!=null){
		   new GetOrderDetailTask(Order_Detail_Finished_Activity.this,"正在获取订单详情...",this.morder.getOrder_id(),new GetOrderDetailTask.GetOrderDetailFinishedListener(){

					@Override
					public void onGetOrderDetailFinishedListener(Bundle data) {
						// On failure nothing is updated, so the views keep their layout defaults.
						if(data.getBoolean("success")){
							morder=(Orders)data.get("morder");
							tv_order_code.setText(morder.getOrder_code());
							tv_contact_name.setText(morder.getContact_name());
							tv_contact_address.setText(morder.getProvince_name()+" "
									+morder.getCity_name()+" "
									+morder.getArea_name());
							tv_address_des.setText(morder.getContact_address());
							tv_contact_phone.setText(StringUtils.secretPhoneNum(morder.getContact_phone()));
							// The date field shows the parsed and re-formatted time, while
							// tv_order_time below shows the raw string.
							tv_order_date.setText(DateUtil.dateToString(DateUtil.stringToDate(morder.getOrder_time())));
							tv_order_time.setText(morder.getOrder_time());
							tv_order_pay_type_name.setText(morder.getPay_type_name());
							// Amounts get a ￥ sign and two decimals, e.g. 8 shows as ￥8.00.
							tv_order_pay_price_b.setText("￥"+String.format("%.2f",morder.getOrder_pay_price()));
							
							tv_product_price.setText("￥"+String.format("%.2f",morder.getProduct_price()));
							tv_coupon_value.setText("￥"+String.format("%.2f",morder.getCoupon_minus_price()));
							tv_shipping_price.setText("￥"+String.format("%.2f",morder.getShipping_price()));
							
							
							// A null or empty details list leaves the list view without an
							// adapter.
							if(morder.getOrder_details_list()!=null&&morder.getOrder_details_list().size()>0)
							{
								Order_Product_List_Adapter adapter = new Order_Product_List_Adapter(Order_Detail_Finished_Activity.this,morder.getOrder_details_list());
								data_list.setAdapter(adapter);
								
							}
							
							
						}
						
					}
				   
			   }).execute();
		   
	   }
	}
	
   /**
    * 取消订单
    */
	private void cancleOrder(){
		GartetroLogger.d(TAG, "取消订单...");
		
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflated layout is passed to DialogPopupWindow as its content view, with no parent.
		View mMenuView = inflater.inflate(R.layout.my_dialog_layout,null);
		
		//取消订单
		DialogPopupWindow dialog = new DialogPopupWindow(mMenuView, this,"是否删除订单?","取消","确定",new DialogPopupWindow.OnButtonClick(){

			@Override
			public void onSureClick() {
				
				// The order is read when the user confirms, so it is the fetched order if the
				// detail load has finished by then.
				if(morder!=null){
					
					new CancleOrderTask(Order_Detail_Finished_Activity.this,"正在删除订单..",morder.getOrder_id(),new CancleOrderTask.CancleOrderFinishedListener(){

						@Override
						public void onCancleOrderFinishedListener(Bundle data) {
							if(data.getBoolean("success")){
								
								// Result code 1 goes back to the launching activity before this
								// screen closes.
								setResult(1);
								Order_Detail_Finished_Activity.this.finish();
							}else{
								Toast.makeText(Order_Detail_Finished_Activity.this, "订单删除失败", Toast.LENGTH_SHORT).show();
							}
							
						}
						   
					   }).execute();
				   
				}
				
			}

			@Override
			public void onCancleClick() {
				
			}
			
			
		});
		
		dialog.setCancelable(true);
		// The popup is shown against the ll_main view of this screen's layout, so that id must
		// exist in goodorder_detail_finished.
		dialog.show(this.findViewById(R.id.ll_main));

	}

	
	private class ItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
			
			// The position indexes straight into morder's details list, which is the same list the
			// adapter was built from after the fetch.
			Order_Details details = morder.getOrder_details_list().get(position);
			if(details!=null){
				Intent intent = new Intent(Order_Detail_Finished_Activity.this,GoodDetailActivity.class);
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
			
			// Only the delete button is handled; clicks from any other view fall through the
			// switch.
			switch(v.getId()){
			
			case R.id.btn_order_delete:
				cancleOrder();
				
				break;
	
			}
			
		}
		
	}
}
