/*
 * Shows an order confirmation page for the items passed in the launching intent, then submits the
 * order and opens the cashier. On start it asks GenerateOrderInfo for a server-built preview
 * (address, prices, shipping and coupon details), keeps those details in fields and fills the
 * views. The address and coupon pickers return through onActivityResult, which updates the shared
 * shipping, address and coupon fields and calls payOrderTotal to recompute the payable amount
 * locally. payOrderTotal needs the preview first and returns early while order_price_details is
 * null. Submitting is refused until coupon details, shipping details and an address id are
 * present. Once an order is submitted, address and coupon choices are locked and the button only
 * reopens the cashier.
 */
package com.gartetro.yxzj.view.activity.ygw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.util.StringUtils;
import com.gartetro.core.widget.MyListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Order_Good_List_Adapter;
import com.gartetro.yxzj.bean.AddressDetails;
import com.gartetro.yxzj.bean.Address_Info;
import com.gartetro.yxzj.bean.Coupon;
import com.gartetro.yxzj.bean.OrderConfirmInfo;
import com.gartetro.yxzj.bean.OrderGenerator;
import com.gartetro.yxzj.bean.OrderProducts;
import com.gartetro.yxzj.bean.Order_price_details;
import com.gartetro.yxzj.bean.Product_coupon_details;
import com.gartetro.yxzj.bean.Shipping_coupon_details;
import com.gartetro.yxzj.bean.goodorders.Order_Details;
import com.gartetro.yxzj.business.asyntask.ygw.AddOrderInfoTask;
import com.gartetro.yxzj.business.asyntask.ygw.GenerateOrderInfo;
import com.gartetro.yxzj.business.asyntask.ygw.GetShippriceTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

/**
 * 好东西确认订单
 */
public class Order_Confirm_Activity extends BaseFragmentActivity {

	/**
	 * Request code for the address picker; onActivityResult acts on it only when the result code
	 * is 1.
	 */
	private final int EDIT_ADDRESS_INFO = 0;
	/**
	 * Request code for the coupon picker; like the address picker, its result is used only when
	 * the result code is 1.
	 */
	private final int SELCET_COUPON = 111;
	private final int PAY_ORDER = 112;

	/**
	 * 商品信息
	 */
	private List<Order_Details> product_info_list;
	
	/**
	 * Set from a successful submission; the submit button reuses it to reopen the cashier without
	 * submitting again.
	 */
	private OrderConfirmInfo addorderConfirmInfo;

	/**
	 * 商品个数
	 */
	private TextView good_count;
	/**
	 * 商品总价
	 */
	private TextView order_price;
	/**
	 * 全部信息ll
	 */
	private LinearLayout ll_goods_list;
	/**
	 * 提交按钮ll
	 */
	private LinearLayout ll_submit_order;
	/**
	 * 失败信息
	 */
	private TextView tv_message;
	/**
	 * 商品信息
	 */
	private MyListView data_list;
	
	/**
	 * Created only when the generated order contains at least one product.
	 */
	private Order_Good_List_Adapter adapter;
	/**
	 * 收货人姓名
	 */
	private TextView tv_contact_name;
	/**
	 * 收货人电话
	 */
	private TextView tv_contact_phone;
	/**
	 * 收货人地址
	 */
	private TextView tv_contact_address;
	/**
	 * 详细地址
	 */
	private TextView tv_address_des;
	/**
	 * 运费
	 */
	private TextView tv_shipping_price;
	/**
	 * 选择收货人地址ll
	 */
	private LinearLayout tv_edit_address;
	/**
	 * 优惠券信息
	 */
	private TextView tv_coupon_info;
	/**
	 * 实付金额
	 */
	private TextView tv_order_pay_price;
	/**
	 * 备注信息
	 */
	private EditText et_order_remark;
	/**
	 * 收货人信息
	 */
	private Address_Info selectedDaddress;

	/**
	 * 订单支付信息
	 */
	private Order_price_details order_price_details;
	/**
	 * 商品优惠券信息
	 */
	private Product_coupon_details product_coupon_details;
	/**
	 * 运费信息
	 */
	private Shipping_coupon_details shipping_coupon_details;
	
	/**
	 * 选择优惠券的LinearLayout
	 */	
	private LinearLayout ll_yhj;
	
	/**
	 * 是否不使用优惠券
	 */
	private CheckBox ck_is_use_coupon;
	
	/**
	 * 是否使用优惠券
	 */
	private LinearLayout ll_coupon_ck;
	/**
	 * 运费
	 */
	private Double shipprice = 0.0;

	/**
	 * 实付金额
	 */
	private Double order_pay_price = 0.0;

	/**
	 * 运费是否免费
	 */
	boolean isShipFree = false;
	
	/**
	 * 选择的优惠券ID
	 */
	private String selected_coupon_id = "";
	
	/**
	 * 选择的优惠券金额
	 */
	private Double selected_coupon_price = 0.0;

	
	//以前的优惠券ID
	private String old_selected_coupon_id = "";
	
	//以前的优惠券金额
	private Double old_selected_coupon_price = 0.0;
	
	/**
	 * Action of the broadcast sent after each successful submission, before the returned order
	 * info is checked for null.
	 */
	public static final String ACTION_NEW_ORDER_CONFIRM = "action_neworderconfrim";
	/**
	 * 是否已提交订单
	 */
	boolean isAddOrder = false;
	
	/**
	 * Provider id of the first product in the generated order, sent with shipping price requests
	 * when the address changes.
	 */
	private String provider_id = "";
	
	/**
	 * Product subtotal from the generated order, also sent with shipping price requests.
	 */
	private Double product_sum_price = 0.0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData, because initData and the task callbacks write into
		// the views it looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ordergood_confirm);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		initTopBarForLeft(getResources().getString(R.string.order_confirm));
		ll_goods_list = (LinearLayout) findViewById(R.id.ll_goods_list);
		ll_submit_order = (LinearLayout) findViewById(R.id.ll_submit_order);
		// Each clickable view gets its own ViewClick, and all of them dispatch on the view id.
		ll_submit_order.setOnClickListener(new ViewClick());
		data_list = (MyListView) findViewById(R.id.data_list);
		tv_contact_name = (TextView) findViewById(R.id.tv_contact_name);
		tv_contact_phone = (TextView) findViewById(R.id.tv_contact_phone);
		tv_contact_address = (TextView) findViewById(R.id.tv_contact_address);
		tv_address_des = (TextView) findViewById(R.id.tv_address_des);
		tv_shipping_price = (TextView) findViewById(R.id.tv_shipping_price);
		tv_edit_address = (LinearLayout) findViewById(R.id.tv_edit_address);
		tv_edit_address.setOnClickListener(new ViewClick());
		tv_coupon_info = (TextView) findViewById(R.id.tv_coupon_info);
		tv_order_pay_price = (TextView) findViewById(R.id.tv_order_pay_price);
		et_order_remark = (EditText) findViewById(R.id.et_order_remark);
		tv_message = (TextView) findViewById(R.id.tv_message);
		good_count = (TextView) findViewById(R.id.good_count);
		order_price = (TextView) findViewById(R.id.order_price);
		
		ll_yhj = (LinearLayout)findViewById(R.id.ll_yhj);
		ll_yhj.setOnClickListener(new ViewClick());
		
		// When checked, this box means no coupon is used. It is inverted relative to the coupon
		// row.
		ck_is_use_coupon	= (CheckBox) findViewById(R.id.ck_is_use_coupon);
		ll_coupon_ck		= (LinearLayout) findViewById(R.id.ll_coupon_ck);
		//是否使用优惠券
		ck_is_use_coupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking the box disables the coupon row so the picker cannot open;
				// payOrderTotal then zeroes the coupon.
				if( isChecked ){
					ll_yhj.setEnabled( false );
				}else{
					ll_yhj.setEnabled( true );
				}
				// The total is recomputed on every toggle, so unchecking restores the remembered
				// coupon.
				payOrderTotal();
			}
		});

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		tv_message.setText("");
		tv_message.setVisibility(View.GONE);
		// The caller passes the items as a serializable extra. Without it nothing is generated and
		// payOrderTotal keeps returning early.
		product_info_list = (List<Order_Details>) getIntent().getSerializableExtra("product_info_list");
		if (product_info_list != null) {
			//获取订单明细
			generateOrder();
		}
	}

	/**
	 * 提交订单信息
	 */
	private void addOrderInfo() {
		tv_message.setText("");
		tv_message.setVisibility(View.GONE);
		// Sends the address id and the current selected_coupon_id, which is empty when no coupon
		// applies or the no-coupon box is checked.
		new AddOrderInfoTask(this, "正在提交订单..", AppConfig.getInstance().getAccount_id(), selectedDaddress.getAddress_id(), product_info_list, selected_coupon_id, "", "", "", new AddOrderInfoTask.AddOrderInfoFinishedListener() {

			@Override
			public void onAddOrderInfoFinishedListener(Bundle result) {
				if (result.getBoolean("success")) {
					addorderConfirmInfo = (OrderConfirmInfo) result.get("orderConfrimInfo");
					// The broadcast goes out on any success flag, even when no order info came
					// back.
					Intent intent = new Intent(ACTION_NEW_ORDER_CONFIRM);
					sendBroadcast(intent);
					// Only non-null order info sets isAddOrder, which switches the submit button
					// to reopening the cashier.
					if(addorderConfirmInfo!=null){
						isAddOrder = true;
						forbiddenAddressAndCoupon();
						gotoPay(addorderConfirmInfo);
					}
				} else {
					// The failure text has the server message appended directly, with no
					// separator.
					tv_message.setText("提交订单失败"+result.getString("message"));
					tv_message.setVisibility(View.VISIBLE);
				}
			}
		}).execute();
	}
	
	/**
	 * The cashier receives the order id and the price from the server response, not the locally
	 * computed order_pay_price; the order type is passed as the fixed value shown.
	 */
	private void gotoPay(OrderConfirmInfo orderConfirmInfo){
		Intent intent = new Intent(Order_Confirm_Activity.this, Pay_Cashier_Activity.class);
		intent.putExtra("order_id", orderConfirmInfo.getOrder_id());
		intent.putExtra("order_pay_price", orderConfirmInfo.getOrder_pay_price());
		intent.putExtra("order_type", "1004");
		startActivityForResult(intent, PAY_ORDER);
	}
	
	
	/**
	 * 提交订单后禁止优惠券和地址选择 
	 */
	private void forbiddenAddressAndCoupon(){
		// Locks the address and coupon choices so the page keeps showing the choices sent with the
		// submitted order.
		tv_edit_address.setEnabled(false);
		ll_yhj.setEnabled(false);
		// The no-coupon box is hidden rather than disabled, so it can no longer be toggled.
		ll_coupon_ck.setVisibility(View.GONE);
	}
	
	private void refreshAddressUi() {
		// Does nothing until an address object exists.
		if (selectedDaddress != null) {
			tv_contact_name.setText(selectedDaddress.getContact_name());
			// The phone number is shown through StringUtils.secretPhoneNum, not in raw form.
			tv_contact_phone.setText(StringUtils.secretPhoneNum(selectedDaddress.getContact_phone()));
			// Province, city and area names are joined with no separators.
			tv_contact_address.setText(selectedDaddress.getProvince_name() + selectedDaddress.getCity_name() + selectedDaddress.getArea_name());
			tv_address_des.setText(selectedDaddress.getAddress_desc());
			
			// The shipping line reads the address's own shipping price, so callers set that price
			// before refreshing. For example, 12.5 is shown as "￥12.50".
			tv_shipping_price.setText("￥" + String.format("%.2f", (selectedDaddress.getShipping_price())));
		}
	}

	/**
	 * 生成订单
	 */
	private void generateOrder() {
		// All results are applied inside the completion listener. On failure, only the message
		// line is shown and the fields keep their defaults.
		new GenerateOrderInfo(Order_Confirm_Activity.this,
				"正在生成订单..",
				AppConfig.getInstance().getAccount_id(), product_info_list, new GenerateOrderInfo.GenerateOrderInfoFinishedListener() {

					@Override
					public void onGenerateOrderInfoFinishedListener(Bundle result) {
						if (result.getBoolean("success")) {
							OrderGenerator orderGenerator = (OrderGenerator) result.getSerializable("orderGenerator");
							if (orderGenerator != null) {
								//收货人地址
								AddressDetails addressDetail = orderGenerator.getAddressDetails();
								//订单支付信息
								order_price_details = orderGenerator.getOrder_price_details();
								//运费
								shipping_coupon_details =  orderGenerator.getShipping_coupon_details();	

								//订单商品信息
								List<OrderProducts> orderProducts = orderGenerator.getOrderProducts();
								if (orderProducts != null && orderProducts.size() > 0) {
									//设置店铺ID
									provider_id = orderProducts.get(0).getProvider_id();
									adapter = new Order_Good_List_Adapter(Order_Confirm_Activity.this, orderProducts);
									data_list.setAdapter(adapter);
								}
								//优惠券信息
								product_coupon_details = orderGenerator.getProduct_coupon_details();
								// An address object is created even when the server returns none.
								// Its id is then never set, so the submit check on an empty id
								// catches it.
								selectedDaddress = new Address_Info();
								if (addressDetail != null) {
									//是否默认地址
									selectedDaddress.setIs_default(addressDetail.getIs_default_address());
									//地址ID
									selectedDaddress.setAddress_id(addressDetail.getAddress_id());
									//地址描述
									selectedDaddress.setAddress_desc(addressDetail.getAddress_desc());
									//区域ID
									selectedDaddress.setArea_id(addressDetail.getArea_id());
									//区域名称
									selectedDaddress.setArea_name(addressDetail.getArea_name());
									//城市ID
									selectedDaddress.setCity_id(addressDetail.getCity_id());
									//城市名称
									selectedDaddress.setCity_name(addressDetail.getCity_name());
									//收货人姓名
									selectedDaddress.setContact_name(addressDetail.getContact_name());
									//收货人电话
									selectedDaddress.setContact_phone(addressDetail.getContact_phone());
									//省份ID
									selectedDaddress.setProvince_id(addressDetail.getProvince_id());
									//省份名称
									selectedDaddress.setProvince_name(addressDetail.getProvince_name());
									
									selectedDaddress.setUsed(true);
								} else {
									tv_message.setText("请先添加地址信息");
									tv_message.setVisibility(View.VISIBLE);
								}

								//运费是否免费 1 免费
								if( shipping_coupon_details!=null ){
									// A value of 1 means free shipping. If the shipping details
									// are missing, isShipFree keeps its previous value, which
									// starts as false.
									isShipFree = ( 1 == shipping_coupon_details.getIs_free_shipping() ? true : false);
								}else{
									tv_message.setText("未获取到邮费优惠信息" + result.getString("message"));
									tv_message.setVisibility(View.VISIBLE);
								}
								
								
								if( isShipFree ){
									if (selectedDaddress != null) {
										//设置地址的运费
										selectedDaddress.setShipping_price( 0.0 );
									}
									shipprice = 0.0;
								}else{
									if( order_price_details!=null ){
										if (selectedDaddress != null) {
											//设置地址的运费
											selectedDaddress.setShipping_price(order_price_details.getShipping_price());
										}
										// Stored in shipprice so later payOrderTotal runs add the
										// same shipping.
										shipprice = order_price_details.getShipping_price();

									}else{
										tv_message.setText("未获取到订单支付明细" + result.getString("message"));
										tv_message.setVisibility(View.VISIBLE);
									}
								}
								
								
								if( order_price_details!=null ){
									// Kept for GetShippriceTask requests made after an address
									// change.
									product_sum_price = orderGenerator.getOrder_price_details().getOrder_product_price();
									// The first payable amount comes from the server as is; only
									// later changes are computed locally in payOrderTotal.
									order_pay_price = order_price_details.getOrder_pay_price();
									tv_order_pay_price.setText("￥" + String.format("%.2f", order_pay_price));
									order_price.setText("￥" + String.format("%.2f", order_price_details.getOrder_product_price()));
									if (orderProducts != null){
										// Counts quantities, not product lines: two products with
										// counts 2 and 3 give "共5件商品".
										int count = 0;
										for (OrderProducts o : orderProducts){
											count += o.getProduct_count();
										}
										good_count.setText("共" + String.valueOf(count) + "件商品");
									}
									
								}else{
									tv_message.setText("未获取到订单支付明细" + result.getString("message"));
									tv_message.setVisibility(View.VISIBLE);
								}
								
								
								if( product_coupon_details!= null ){
									// A value of 1 means the server already applied a coupon. The
									// old_ copies keep it so that unchecking the no-coupon box can
									// restore it.
									boolean isUseCoupon = 1 == product_coupon_details.getIs_use_coupon() ? true : false;
									if( isUseCoupon ){
										selected_coupon_id = product_coupon_details.getCoupon_id();
										selected_coupon_price = product_coupon_details.getCoupon_value();
										
										old_selected_coupon_id = product_coupon_details.getCoupon_id();
										old_selected_coupon_price = product_coupon_details.getCoupon_value();
										
										tv_coupon_info.setText("您已经使用" + String.format("%.2f", (selected_coupon_price)) + "元优惠券");
									}else{
										selected_coupon_id = "";
										selected_coupon_price = 0.0;
										
										old_selected_coupon_id = "";
										old_selected_coupon_price = 0.0;
										tv_coupon_info.setText("您已经使用" + String.format("%.2f", (selected_coupon_price)) + "元优惠券");
									}
								}else{
									selected_coupon_id = "";
									selected_coupon_price = 0.0;
									
									old_selected_coupon_id = "";
									old_selected_coupon_price = 0.0;
									tv_coupon_info.setText("您已经使用" + String.format("%.2f", (selected_coupon_price)) + "元优惠券");
								}
								
								// Refreshes the address block, which also shows the shipping price
								// set above.
								refreshAddressUi();
							}
						} else {
							tv_message.setText("获取订单信息失败" + result.getString("message"));
							tv_message.setVisibility(View.VISIBLE);
						}
					}

				}).execute();
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == EDIT_ADDRESS_INFO && resultCode == 1) {
			if (data != null && data.getSerializableExtra("selected_address") != null) {
				// Replaces the shown address. Its shipping price is then refreshed below.
				selectedDaddress = (Address_Info) data.getSerializableExtra("selected_address");
				if (selectedDaddress != null) {
					if( !isShipFree ){
						// Asks for the new address's shipping price using provider_id and the
						// product subtotal. Only a successful reply changes shipprice and the
						// total; a failure only shows a toast.
						new GetShippriceTask(Order_Confirm_Activity.this, "正在获取邮费...", AppConfig.getInstance().getAccount_id(), provider_id, selectedDaddress.getAddress_id(), product_sum_price,
								new GetShippriceTask.onGetShippriceFinishedListener() {

									@Override
									public void onGetShippriceFinished(Bundle result) {
										if (result.getBoolean("success")) {
											Double shipping_price = result.getDouble("shipping_price");
											selectedDaddress.setShipping_price(shipping_price);
											
											shipprice = shipping_price;
											payOrderTotal();
										} else {
											Toast.makeText(Order_Confirm_Activity.this, "" + result.get("message"), Toast.LENGTH_SHORT).show();
										}
									}
								}).execute();
					}else{
						// With free shipping, no request is made and the total is recomputed with
						// zero shipping.
						shipprice = 0.0;
						payOrderTotal();
					}

				}
			} else {
				// If the picker returned no address and none is held yet, the whole order is
				// regenerated to reload the server default address.
				if (selectedDaddress == null) {
					generateOrder();
				}
			}
		}
		if (requestCode == SELCET_COUPON && resultCode == 1) {
			// A chosen coupon is stored both as the current coupon and the remembered one, so
			// payOrderTotal keeps it unless the no-coupon box is checked.
			Coupon selected_coupon = (Coupon) data.getSerializableExtra("selected_coupon");
			if (selected_coupon != null) {
				
				//优惠券金额
				selected_coupon_price 		= selected_coupon.getCoupon_value();
				//优惠券ID
				selected_coupon_id		= selected_coupon.getCoupon_id();
				
				//优惠券ID
				old_selected_coupon_id 		= selected_coupon_id;
				//优惠券金额
				old_selected_coupon_price 	= selected_coupon_price;
				
			}
			// The total is recomputed even when no coupon came back.
			payOrderTotal();
		}
	}

	/**
	 * 计算订单支付金额
	 */
	private void payOrderTotal() {
		if (shipping_coupon_details != null) {
			// isShipFree is re-derived from the shipping details on every recompute.
			isShipFree = ( 1 == shipping_coupon_details.getIs_free_shipping() ? true : false);
		}
		//订单明细未获取到时无法计算
		if (order_price_details == null) {
			// This early return applies before the preview has loaded, which also covers any
			// toggle made before then.
			return;
		}
		//商品原价
		Double product_price = order_price_details.getOrder_product_price();
		
		
		//如果不使用优惠券
		if (ck_is_use_coupon.isChecked()){
			
			//优惠券
			selected_coupon_price	 	= 0.0;
			
			//优惠券ID
			selected_coupon_id = "";
		}
		else{
			//优惠券
			selected_coupon_price 		= old_selected_coupon_price;
			
			//优惠券ID
			selected_coupon_id			= old_selected_coupon_id;
		}
		
		//如果用券>商品原价，实价为0
		if (selected_coupon_price>order_price_details.getOrder_product_price()){
			product_price 		= 0.0;
		}
		else{
			// A coupon larger than the subtotal makes the product part 0, not negative. For
			// example, subtotal 80 with coupon 100 gives 0, while coupon 20 gives 60. A coupon
			// equal to the subtotal also gives 0, through this branch.
			product_price 		= product_price - selected_coupon_price;
		}

		// Shipping is added after the discount, so a coupon never reduces shipping. For example,
		// 60 + 10 gives "￥70.00".
		order_pay_price 		= product_price + shipprice ;

		// Refreshes the address block so the shipping price shown matches shipprice after an
		// address change.
		refreshAddressUi();
		tv_coupon_info.setText("您已经使用" + String.format("%.2f", (selected_coupon_price)) + "元优惠券");
		tv_order_pay_price.setText("￥" + String.format("%.2f", order_pay_price));
	}

	private class ViewClick implements android.view.View.OnClickListener {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.tv_edit_address:
				Intent it = new Intent(Order_Confirm_Activity.this, GoodAddress_Activity.class);
				if (selectedDaddress != null) {
					// Passes the current address id to the picker when an address exists.
					it.putExtra("selectedDaddressId", selectedDaddress.getAddress_id());
				}
				startActivityForResult(it, EDIT_ADDRESS_INFO);
				break;
			case R.id.ll_yhj:
				// The coupon picker opens only after the order details have loaded, and it is
				// given the product subtotal.
				if( order_price_details!= null ){
					
					Intent yhjit = new Intent(Order_Confirm_Activity.this, YHJ_Activity.class);
					yhjit.putExtra("product_price", order_price_details.getOrder_product_price());
					startActivityForResult(yhjit, SELCET_COUPON);
				}
				break;
			case R.id.ll_submit_order:
				// After a submission, the button never submits again; it only reopens the cashier.
				if( isAddOrder ){
					if( addorderConfirmInfo != null ){
						gotoPay(addorderConfirmInfo);
					}else{
						Toast.makeText(Order_Confirm_Activity.this, "订单信息错误，请重新选择商品", Toast.LENGTH_SHORT).show();
					}
				}else{
					// The checks run in order: coupon details, shipping details, then an address
					// with a non-empty id. Only when all pass is the order submitted.
					if( product_coupon_details == null ){
						Toast.makeText(Order_Confirm_Activity.this, "未获取到优惠券信息,请重新选择", Toast.LENGTH_SHORT).show();
					}else if( shipping_coupon_details == null ){
						Toast.makeText(Order_Confirm_Activity.this, "未获取到运费信息,请重新选择", Toast.LENGTH_SHORT).show();
					}else if( selectedDaddress == null || TextUtils.isEmpty(selectedDaddress.getAddress_id()) ){
						Toast.makeText(Order_Confirm_Activity.this, "请先添加收货地址", Toast.LENGTH_SHORT).show();
					}else{
						addOrderInfo();
					}
				}
				break;
			}
		}
	}

}
