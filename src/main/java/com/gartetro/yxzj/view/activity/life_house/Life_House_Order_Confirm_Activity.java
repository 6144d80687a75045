/*
 * Runs the confirm-order screen for renting a list of products: the user picks a pickup provider,
 * a contact phone, a start date and time and a number of rental days, and the page shows the
 * derived end date and the rent, deposit and total prices. Prices come from
 * LifeHouseCaculateOrderPriceTask, first with a fixed one day and again each time the day count
 * changes. Submitting goes through AddLifeOrderTask and then opens the cashier screen. startDay,
 * startTime, endDay, the chosen provider, product_info_list, isAddOrder and addorderConfirmInfo
 * are shared across the click handlers and the task callbacks. onCreate must read the product list
 * before initView and initData run.
 */
package com.gartetro.yxzj.view.activity.life_house;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.DateUtil;
import com.gartetro.core.widget.DatePickUtil;
import com.gartetro.core.widget.DatePickUtil.DateSetFinished;
import com.gartetro.core.widget.MyListView;
import com.gartetro.core.widget.TimePickerUtil;
import com.gartetro.core.widget.TimePickerUtil.TimeSetFinished;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.LifeHouse_Order_Product_List_Adapter;
import com.gartetro.yxzj.bean.OrderConfirmInfo;
import com.gartetro.yxzj.bean.life_house.LifeHouseProvider;
import com.gartetro.yxzj.bean.life_house.Life_House_Order_Product_Info;
import com.gartetro.yxzj.bean.life_house.Life_House_Order_price_details;
import com.gartetro.yxzj.business.asyntask.life_house.AddLifeOrderTask;
import com.gartetro.yxzj.business.asyntask.life_house.AddLifeOrderTask.AddFinishedListener;
import com.gartetro.yxzj.business.asyntask.life_house.LifeHouseCaculateOrderPriceTask;
import com.gartetro.yxzj.business.asyntask.life_house.LifeHouseCaculateOrderPriceTask.CaculateOrderPriceFinishedListener;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.Life_House_Order_Mingxi_PopupWindow;

import java.util.Date;
import java.util.List;

/**
 * 生活家 确认订单  页面
 * 
 */
public class Life_House_Order_Confirm_Activity extends BaseFragmentActivity{
	
	
	//提货商家ID 
	private   String  select_povider_id;
	//提货商家地址
	private  String   select_povider_address;
	
	/**
	 * Request code for the cashier screen; onActivityResult does not check for it, so returning
	 * from payment changes nothing here.
	 */
	private  final int PAY_ORDER=112;
	
	/**
	 * Request code for the provider picker; onActivityResult accepts its result only when
	 * resultCode is 1.
	 */
	private  static  final  int  SELECTE_PROVIDER=111;
		
	private  LinearLayout ll_select_provider;//选择自提点
	
	private  TextView tv_provider_address;//自提点
	
	private  EditText  et_phone;// 联系电话
	
	private  LinearLayout ll_start_date;//选择租借开始日期
	
	private  LinearLayout ll_start_time;//选择租借开始时间
	
	private EditText tv_differ_day;//租用天数
	
	private TextView tv_start_date;//开始日期
	
	private TextView tv_start_time;//开始时间
	
	private TextView tv_end_date;//结束日期
	
	private MyListView data_list;//商品列表
	
	private TextView tv_zu_price;//租赁费
	
	private TextView tv_ya_price;//押金
	
	
	private TextView order_price; //订单金额
	
	private TextView tv_order_pay_price; //应付价格
	
	private LinearLayout ll_submit_order;//提交订单
	
	private  LinearLayout ll_mingxi;//明细
	
	//价格明细
	private  Life_House_Order_price_details price_detail;
	//明细弹出窗口
	
	private  Life_House_Order_Mingxi_PopupWindow popupWindow;
	
	private TextView good_count;//商品件数
	
	/**
	 * Holds the extra from the intent until the first price calculation succeeds, then the list
	 * returned by that calculation; every later price, detail and submit call sends this list.
	 */
	private  List<Life_House_Order_Product_Info> product_info_list;
	
	private String startDay = "";  // 开始日期
	/**
	 * Stays null until getEndDate first runs, which initView does before any order can be
	 * submitted.
	 */
	private String endDay ;  // 结束日期
	private String startTime = "";  // 开始时间
	
	/**
	 * Set once an order is created; after that, submit reopens payment for the stored order
	 * instead of creating another one.
	 */
	boolean isAddOrder = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.life_house_order_confirm);
		// The extra may be absent, which leaves the list null; initData then shows a message and
		// skips the price calculation.
		product_info_list=(List<Life_House_Order_Product_Info>)  getIntent().getSerializableExtra("product_info_list");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("确认订单");
		et_phone = (EditText)findViewById(R.id.et_phone);
		et_phone.setText(AppConfig.getInstance().getPhoneNum());
		tv_provider_address=(TextView)findViewById(R.id.tv_provider_address);
		ll_start_time = (LinearLayout)findViewById(R.id.ll_start_time);
		ll_start_time.setOnClickListener(new ViewClick());
		ll_start_date = (LinearLayout)findViewById(R.id.ll_start_date);
		ll_start_date.setOnClickListener(new ViewClick());
		tv_differ_day = (EditText)findViewById(R.id.tv_differ_day);
		// The default of one day is set before the TextWatcher is attached, so it fires no
		// recalculation and matches the fixed one day that generateOrderInfo sends.
		tv_differ_day.setText("1");
		tv_differ_day.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the field triggers nothing, so the end date and prices keep their last
				// values until a day count is typed again.
				if(!TextUtils.isEmpty(tv_differ_day.getText().toString().trim()))
				{
					getEndDate();
					getRefreshPrice();
				}
			}});
		tv_start_date = (TextView)findViewById(R.id.tv_start_date);
		tv_start_time = (TextView)findViewById(R.id.tv_start_time);
		tv_end_date = (TextView)findViewById(R.id.tv_end_date);
		ll_select_provider=(LinearLayout)findViewById(R.id.ll_select_provider);
		ll_select_provider.setOnClickListener(new ViewClick());
		data_list = (MyListView)findViewById(R.id.data_list);
		tv_zu_price = (TextView)findViewById(R.id.tv_zu_price);
		tv_ya_price = (TextView)findViewById(R.id.tv_ya_price);
		order_price = (TextView)findViewById(R.id.order_price);
		tv_order_pay_price = (TextView)findViewById(R.id.tv_order_pay_price);
		// Defaults the start to the current date and time so getEndDate below has both parts and
		// an end date is shown right away.
		startDay = DateUtil.dateToString(new Date());
		startTime = DateUtil.dateToString_df7(new Date());
		tv_start_date.setText(startDay);
		tv_start_time.setText(startTime);
		getEndDate();
		ll_submit_order=(LinearLayout)findViewById(R.id.ll_submit_order);
		ll_submit_order.setOnClickListener(new ViewClick());
		ll_mingxi=(LinearLayout)findViewById(R.id.ll_mingxi);
		ll_mingxi.setOnClickListener(new ViewClick());
		good_count=(TextView)findViewById(R.id.good_count);
	}
	
	/**
	 * 重新刷新商品价格
	 */
	private void getRefreshPrice(){
		// Sends the current day count with the detail flag false; on success only the four price
		// labels change, and product_info_list and the list view are left as they are.
		new LifeHouseCaculateOrderPriceTask(Life_House_Order_Confirm_Activity.this, "正在计算价格..", AppConfig.getInstance().getAccount_id(), Integer.valueOf(tv_differ_day.getText().toString().trim()), product_info_list, false, new CaculateOrderPriceFinishedListener(){
			@Override
			public void onCaluateFinishedListener(Bundle result) {
				if(result.getBoolean("success"))
				{
                 Double rent_total_price= result.getDouble("rent_total_price");
                 Double deposit_total_price= result.getDouble("deposit_total_price");
                 Double total_price= result.getDouble("total_price");
                 tv_zu_price.setText("￥"+String.format("%.2f", rent_total_price));
                 tv_ya_price.setText("￥"+String.format("%.2f", deposit_total_price));
                 order_price.setText("￥"+String.format("%.2f", total_price));
                 // The order amount and the payable amount both show total_price.
                 tv_order_pay_price.setText("￥"+String.format("%.2f", total_price));
				}
				else
				{
					Toast.makeText(Life_House_Order_Confirm_Activity.this, result.get("message")+"",Toast.LENGTH_SHORT).show();
				}
			}
		}).execute();
	}
	
	
	/**
	 * Joins startDay and startTime into one string, parses it with the df6 format, moves it by the
	 * day count through DateUtil.getDay and writes the result to endDay and its label. It does
	 * nothing while either part is empty, and the day field must already hold digits, because
	 * Integer.parseInt throws on anything else.
	 */
	private void getEndDate() {
		if (!TextUtils.isEmpty(startDay) && !TextUtils.isEmpty(startTime)) {
			int differDay = Integer.parseInt(tv_differ_day.getText().toString().trim());

			Date endDate = DateUtil.getDay(DateUtil.stringToDate_Df6(startDay + " " + startTime), differDay);

			endDay = DateUtil.dateToString_df6(endDate);

			tv_end_date.setText(endDay);

		}

	}


	@Override
	protected void initData() {
		// Only a non-empty product list starts the first price calculation; otherwise the page
		// stays without prices or items.
		if(product_info_list!=null  &&  product_info_list.size()>0 )
        {
        	generateOrderInfo();
        }
        else
        {
        	Toast.makeText(this,  "没有得到产品信息!", Toast.LENGTH_SHORT).show();
        }
	 
	}
/***
 * 生成订单信息
 */
private void  generateOrderInfo()
{
	// Uses a fixed one day, matching the field's initial text, rather than reading the field.
	new LifeHouseCaculateOrderPriceTask(this,  "正在计算价格..",  AppConfig.getInstance().getAccount_id()  , 1, product_info_list,false,new CaculateOrderPriceFinishedListener(){
		@Override
		public void onCaluateFinishedListener(Bundle result) {
			if(result.getBoolean("success"))
			{
                 Double rent_total_price= result.getDouble("rent_total_price");
                 Double deposit_total_price= result.getDouble("deposit_total_price");
                 Double total_price= result.getDouble("total_price");
                 tv_zu_price.setText("￥"+String.format("%.2f", rent_total_price));
                 tv_ya_price.setText("￥"+String.format("%.2f", deposit_total_price));
                 order_price.setText("￥"+String.format("%.2f", total_price));
                 tv_order_pay_price.setText("￥"+String.format("%.2f", total_price));
                 // Replaces the intent's product list with the list returned by the calculation,
                 // so later requests and the item count use that list.
                 product_info_list=(List<Life_House_Order_Product_Info>)result.getSerializable("list");
                 filllistView(product_info_list);
			}
			else
			{
				Toast.makeText(Life_House_Order_Confirm_Activity.this, result.get("message")+"",Toast.LENGTH_SHORT).show();
			}
		}
	}).execute();
}

/**
 * 初始化UI
 * @param price_detail
 */
private void initUI(Life_House_Order_price_details  price_detail)
{
	// Each amount is formatted to two decimals behind a yuan sign; the order and payable amounts
	// are rent plus deposit, for example 30.0 rent and 200.0 deposit give "￥230.00".
	tv_zu_price.setText("￥"+String.format("%.2f", price_detail.getRent_total_price()));
	tv_ya_price.setText("￥"+String.format("%.2f", price_detail.getDeposit_total_price()));
	order_price.setText("￥"+String.format("%.2f", price_detail.getRent_total_price()+price_detail.getDeposit_total_price()));
	tv_order_pay_price.setText("￥"+String.format("%.2f", price_detail.getRent_total_price()+price_detail.getDeposit_total_price()));
}
/***
 *填充ListView 
 */
private void filllistView(List<Life_House_Order_Product_Info>  datas)
{
	// A null or empty list leaves the current adapter and item count as they were.
	if(datas  !=  null  && datas.size()>0)
	{
    LifeHouse_Order_Product_List_Adapter    adapter=new LifeHouse_Order_Product_List_Adapter(this,datas);
    data_list.setAdapter(adapter);
    // Adds up the quantity of each item, not the number of rows: rows with counts 2 and 3 give
    // "共5件商品".
    int count=0;
    for(Life_House_Order_Product_Info  h: datas)
    {
    count+=  h.getProduct_count();
    }
    good_count.setText("共"+count+"件商品");
	}
}
	/**
	 * 加入订单
	 */
	private void addOrder()
	{
		// The start is sent as startDay and startTime joined by a space, and the end as endDay.
		// The day count is parsed without a check here, so callers must run validOrder first.
		new AddLifeOrderTask(this,  "正在提交订单...", AppConfig.getInstance()
				.getAccount_id(), select_povider_id, select_povider_address,et_phone.getText().toString().trim(),startDay + " " + startTime, endDay,Integer.parseInt(tv_differ_day.getText().toString().trim()),product_info_list, "", new AddFinishedListener(){
			@Override
			public void onAddFinishedListener(Bundle result) {
				if(result.getBoolean("success"))
				{
					  //已经提交了订单，则不能修改页面选项
					isAddOrder = true;
					// Locks the inputs right away so they cannot drift from the order the server
					// has created, even when no confirm info comes back.
					forbiddenAddressAndTime();
					addorderConfirmInfo=(OrderConfirmInfo) result.getSerializable("orderConfrimInfo");
					if(addorderConfirmInfo!=null)
					{
		          // Payment opens only when the result holds the confirm info; without it the
		          // order still counts as added, and a later submit shows an error instead.
		          gotoPay(addorderConfirmInfo);
	              
                    }
					
					//发送广播通知订单已添加
					 Intent  broadCast=new Intent("com.gartetro.yxzj.lifehouseorderadded");
					 // The broadcast goes out on every successful add, whether or not the cashier
					 // was opened.
					 sendBroadcast(broadCast);
				}
				else
				{
					Toast.makeText(Life_House_Order_Confirm_Activity.this, result.getString("message")+"",Toast.LENGTH_SHORT).show();
				}
			}
		}).execute();
	}
	/***
	 * 
	 * 获取明细
	 */
	private void  getDetails(){
		// Passing true asks the calculation task for a per-item breakdown, which is read from the
		// "list" entry instead of the totals.
		new LifeHouseCaculateOrderPriceTask(this,  "正在获取明细..", AppConfig.getInstance().getAccount_id(), Integer.valueOf(tv_differ_day.getText().toString().trim()),product_info_list,true,new CaculateOrderPriceFinishedListener(){
			@Override
			public void onCaluateFinishedListener(Bundle result) {
				if(result.getBoolean("success"))
				{
					List<Life_House_Order_Product_Info>  details= (List<Life_House_Order_Product_Info>) result.getSerializable("list");
					if(details!=null && details.size()>0  )
					{
						// The popup is built once and then reused: later calls give it the new
						// breakdown and refill its list before it is shown again.
						if(popupWindow  ==null)
						{
							popupWindow=new Life_House_Order_Mingxi_PopupWindow(Life_House_Order_Confirm_Activity.this,   details);
						}
						else
						{
						   popupWindow.setDetailses(details);
						   popupWindow.fillListView(Life_House_Order_Confirm_Activity.this);
						}
						// Anchors the popup to the bottom of the root layout ll_main, so that view
						// must exist in the layout.
						popupWindow.showAtLocation((View) Life_House_Order_Confirm_Activity.this.findViewById(R.id.ll_main), Gravity.BOTTOM, 0, 0);
					}
					else
					{
						Toast.makeText(Life_House_Order_Confirm_Activity.this, "未获取到明细信息!", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(Life_House_Order_Confirm_Activity.this, result.get("message")+"",Toast.LENGTH_SHORT).show();
				}
			}
		}).execute();
	}
	
	/**
	 * 加入订单成功后，禁用地址和时间选项
	 */
	private void  forbiddenAddressAndTime()
	{
		// The detail and submit rows stay enabled, so the user can still view the breakdown and
		// reopen payment for the order that was created.
		ll_select_provider.setEnabled(false);
		ll_start_time.setEnabled(false);
		ll_start_date.setEnabled(false);
		et_phone.setEnabled(false);
		tv_differ_day.setEnabled(false);
	}
	
	/**
	 * 验证有效性
	 * @return
	 */
	private  boolean   validOrder()
	{
		// Checks run in a fixed order, provider, then phone, then days, and only the first failure
		// is shown.
		boolean flag = false;
		if (TextUtils.isEmpty(select_povider_id)) {
			Toast.makeText(this, "请选择领取地点!", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
			Toast.makeText(this, "请填写联系电话!", Toast.LENGTH_SHORT).show();
		}  else if (TextUtils.isEmpty(tv_differ_day.getText().toString().trim())) {
			Toast.makeText(this, "请填写租用天数!", Toast.LENGTH_SHORT).show();
		}  else {
			flag = true;
		}
		
		return flag;
	}
	
	
	private OrderConfirmInfo  addorderConfirmInfo;

	private  void  gotoPay(OrderConfirmInfo  orderConfirmInfo)
	{
		//去支付
        Intent  intent=new Intent(Life_House_Order_Confirm_Activity.this, Pay_Cashier_Activity.class);
 		intent.putExtra("order_id",orderConfirmInfo.getOrder_id());
 		intent.putExtra("order_pay_price", orderConfirmInfo.getOrder_pay_price());
 		// The order_type value is passed to the cashier screen unchanged.
 		intent.putExtra("order_type", "1008");
 		startActivityForResult(intent, PAY_ORDER);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	   // Any other request code or result code, including a cancelled pick, leaves the current
	   // provider selection as it is.
	   if( requestCode == SELECTE_PROVIDER  && resultCode   ==1 )
	   {
		   LifeHouseProvider  provider=(LifeHouseProvider)data.getSerializableExtra("provider");
		   if(provider  !=  null)
		   {
			   // The provider id and address are kept for the order request, while the label shows
			   // the provider's name.
			   select_povider_id=provider.getProvider_id();
			   select_povider_address=provider.getProvider_address();
			   tv_provider_address.setText(provider.getProvider_name());
		   }
	   }
	}
	
	
	/**
	 * A single stateless listener handles every clickable row by switching on the view id, so a
	 * new instance is made for each row.
	 */
	private  class  ViewClick  implements  OnClickListener{
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_select_provider:
				Intent intent = new Intent(Life_House_Order_Confirm_Activity.this, Life_House_Provider_Activity.class);
				startActivityForResult(intent, SELECTE_PROVIDER);
				break;
			case R.id.ll_start_date:
				new DatePickUtil(Life_House_Order_Confirm_Activity.this,
						"请选择日期", new DateSetFinished() {

					@Override
					public void onDateSetFinished(String pickYear, String pickMonth,
							String pickDay) {
						// Builds the date as year-month-day from the picker's strings, in the same
						// form that DateUtil.stringToDate reads.
						String day = pickYear + "-" + pickMonth + "-"
								+ pickDay;
						
						 try {
							 Date d1 = DateUtil.stringToDate(day);
							 // Formatting and reparsing the current date drops its time of day, so
							 // today's date passes and only earlier dates are rejected.
							 Date d2 = DateUtil.stringToDate(DateUtil.dateToString(new Date()));
							 
							if(DateUtil.compareToday(d1, d2) < 0)
							{
								Toast.makeText(Life_House_Order_Confirm_Activity.this, "选择日期不能小于当前日期!", Toast.LENGTH_SHORT).show();
								return;
							}else
							{
								startDay = day;
								tv_start_date.setText(startDay);
								// A start time already past on the new day falls back to now.
								if(DateUtil.compareToday(DateUtil.stringToDateTime(startDay + " " + startTime + ":59"),
										DateUtil.stringToDateTime(DateUtil.dateTimeToString(new Date()))) < 0)
								{
									startTime = DateUtil.dateToString_df7(new Date());
									tv_start_time.setText(startTime);
								}
								// The end date is recalculated only when a day count is present,
								// because getEndDate parses that field; prices are not
								// recalculated here.
								if(! TextUtils.isEmpty(tv_differ_day.getText()))
								{
									getEndDate();
								}
							}
						} catch (Exception e) {
							GartetroLogger.e(TAG, e);
						}
					}
				}).showDateDialog();
break;	
case R.id.ll_start_time:
	new TimePickerUtil(Life_House_Order_Confirm_Activity.this,
			"请选择时间", new TimeSetFinished() {

		@Override
		public void onTimeSetFinished(String pickHour, String pickMinute) {
			String time = pickHour + ":" + pickMinute;
			try {
				// The picked time is checked against the current startDay, so a time earlier today
				// is rejected, but the same time on a later day is allowed.
				String dateTime = startDay + " " + time + ":59";
				Date d1 = DateUtil.stringToDateTime(dateTime);
				Date d2 = DateUtil.stringToDateTime(DateUtil.dateTimeToString(new Date()));
				
				GartetroLogger.d(TAG, DateUtil.dateTimeToString(d1));
				GartetroLogger.d(TAG, DateUtil.dateTimeToString(d2));
				
				// A rejected time leaves startTime and its label as they were.
				if(DateUtil.compareToday(d1, d2) < 0)
				{
					Toast.makeText(Life_House_Order_Confirm_Activity.this, "选择时间不能小于当前时间!", Toast.LENGTH_SHORT).show();
					return;
				}else
				{
					startTime = time;
					tv_start_time.setText(startTime);
					if(! TextUtils.isEmpty(tv_differ_day.getText()))
					{
						// A new start time moves the end date but not the prices, since the price
						// request sends only the day count.
						getEndDate();
					}
				}
			} catch (Resources.NotFoundException e) {
				GartetroLogger.e(TAG, e);
			}
		}
	}).showDateDialog();
			break;
case R.id.ll_submit_order:
	//订单已经添加,只需调到支付方式页面
	  if(isAddOrder)
	   {
		  // Reuses the stored confirm info so that pressing submit again opens payment for the
		  // same order and does not create a second one.
		  if(addorderConfirmInfo!=null)
	      {
	       gotoPay(addorderConfirmInfo);
	       }
		  else
		  {
			  Toast.makeText(Life_House_Order_Confirm_Activity.this, "订单信息错误，请重新选择商品", Toast.LENGTH_SHORT).show();
		  }
	   }
	   else
	   {
		 // Only a valid form creates an order; validOrder shows its own message when a check
		 // fails.
		 if(validOrder())
		 {
		  addOrder();
		 }
	   }
	   break;
   case  R.id.ll_mingxi:
	   // getDetails parses the day count, so an empty field is caught here with a message instead
	   // of sending a request.
	   if(!TextUtils.isEmpty(tv_differ_day.getText().toString().trim()))
	   {  
		   getDetails();
	   }
	else
	{
  Toast.makeText(Life_House_Order_Confirm_Activity.this, "请填写租用天数!", Toast.LENGTH_SHORT).show();
	}
	   break;
			}
			}
	}


}
