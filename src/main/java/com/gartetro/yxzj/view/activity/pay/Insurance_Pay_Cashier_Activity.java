/*
 * Presents a checkout screen for one insurance order. onCreate reads the price, order id, order
 * type and rebate flag from the launching intent, and builds the view only when the first three
 * are valid. Tapping a payment row highlights its selector and stores a channel code in
 * channel_type. The confirm button sends code "1004" to payByFanli and every other code to appPay,
 * which opens a web payment page and waits for its result. Two background threads started from
 * initView decide whether the reward row shows and how many points remain, posting their results
 * to the views through runOnUiThread. Success dialogs then choose the next screen by order_type
 * and is_rebate and finish this one.
 */
package com.gartetro.yxzj.view.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.PixelUtil;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.insurance.RebateBaseInfoBean;
import com.gartetro.yxzj.business.asyntask.insurance.InsurancePayTask;
import com.gartetro.yxzj.business.asyntask.pay.RebatePayTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;
import com.gartetro.yxzj.business.httpbusiness.Pay_Business;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.insurance.Rebat_Info_Activity;
import com.gartetro.yxzj.view.activity.insurerans_order.InsuranceOrder_List_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.DialogPopupWindow;
import com.gartetro.yxzj.widget.DialogPopupWindowB;
import com.gartetro.yxzj.widget.Insurance_Main_PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银台-保险订单
 */
public class Insurance_Pay_Cashier_Activity extends BaseFragmentActivity {

	/**
	 * The row layouts are the click targets; the matching ImageButton selectors only show which
	 * row is chosen.
	 */
	private RelativeLayout ll_zfb;  //支付宝
	private RelativeLayout ll_weixin_pay; //微信
	private RelativeLayout ll_yinlian_pay; //银联
	private RelativeLayout ll_chexian_fanli_pay; //保险返利
	private RelativeLayout ll_kuaiqian_pay; //快钱支付
	private Button btn_sure_pay;
	private TextView tv_order_pay;
	private TextView tv_message;
	
	/**
	 * Set only by tapping a payment row and null until then, which the confirm button checks for.
	 */
	private String channel_type;
	private String order_id; //订单的id号
	private String order_type; //订单类型
	private TextView tv_rebate_value; //返利点文字
	private ImageButton baoxian_fanli_select;
	
	/**
	 * onActivityResult matches this code to recognise the return from the web payment page.
	 */
	protected static final int REQUEST_CODE_PAYMENT = 99;
	private String pay_type="";
	/**
	 * Filled in initView so changeBtnBackground can clear every selector before marking one, which
	 * keeps at most one selected.
	 */
	private List<ImageButton> imageButtons; //返利，银联，支付宝，微信，快钱    ImageButton
	
	/**
	 * Read with -1 as the default, so a missing extra fails the positive-price check in onCreate.
	 */
	private Double order_pay_price; //订单实际支付金额

	private ImageButton zfb_select;
	private ImageButton wxzf_select;
	private ImageButton yl_select;
	private ImageButton kuaiqian_select;
	private Insurance_Main_PopupWindow mainPopupWindow;
	/** 支付完成跳转时传递给目标页面的标识 */
	public static String PAY_TAG = "pay_cashier";

	/**
	 * Defaults to true when the extra is absent; only the success dialogs read it.
	 */
	boolean is_rebate=true; //该量主要用于支付完成以后的跳转，是跳转到续险返利页面还是续险订单管理页面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_order_cashier);
		imageButtons = new ArrayList<ImageButton>();
		order_pay_price = getIntent().getDoubleExtra("order_pay_price",-1);
		order_id = getIntent().getStringExtra("order_id");
		order_type = getIntent().getStringExtra("order_type");
		is_rebate = getIntent().getBooleanExtra("is_rebate", true);
		GartetroLogger.d("YouXinZhiJian_Log", "支付金额:" + order_pay_price);
		GartetroLogger.d("YouXinZhiJian_Log", "order_id:" + order_id);
		GartetroLogger.d("YouXinZhiJian_Log", "order_type:" + order_type);
		GartetroLogger.d("YouXinZhiJian_Log", "is_rebate:" + is_rebate);
		// The checks run in this order and only the first failure is shown. On any failure
		// initView never runs, so no views are bound and no network threads start.
		if (order_pay_price <= 0) {
			Toast.makeText(this, "未获取到支付价格信息", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(order_id)) {
			Toast.makeText(this, "未获取到订单信息", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(order_type)){
			Toast.makeText(this, "未获取到支付类型", Toast.LENGTH_SHORT).show();
		}else {
			initView();
		}
	}

	/*
	 * (非 Javadoc) 
	 * @see com.gartetro.yxzj.view.base.BaseFragmentActivity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initView() {
		initTopBarForLeft("收银台");
		initTopBarForBoth("收银台", R.mipmap.ic_shezhi,
				new HeaderLayout.onRightImageButtonClickListener() {
					@Override
					public void onClick() {
						//这里也可以设置首页右上角的点击事件,如果不需要，不用设置即可
						if (mainPopupWindow == null)
							mainPopupWindow = new Insurance_Main_PopupWindow(Insurance_Pay_Cashier_Activity.this,true);
						mainPopupWindow.showAsDropDown(Insurance_Pay_Cashier_Activity.this.findViewById(R.id.header_layout_rightview_container),0,-PixelUtil.dp2px(10));
					}
				});
		ll_chexian_fanli_pay = (RelativeLayout)findViewById(R.id.ll_chexian_fanli_pay);
		ll_chexian_fanli_pay.setOnClickListener(new ViewClick());
		
		tv_rebate_value = (TextView)findViewById(R.id.tv_rebate_value);
		baoxian_fanli_select = (ImageButton)findViewById(R.id.baoxian_fanli_select);
		
		tv_order_pay = (TextView)findViewById(R.id.tv_order_pay);
		// Two decimals are always shown, e.g. 120.5 displays as 120.50.
		tv_order_pay.setText(String.format("%.2f", order_pay_price));
		
		zfb_select = (ImageButton)findViewById(R.id.zfb_select);
		wxzf_select = (ImageButton)findViewById(R.id.wxzf_select);
		yl_select = (ImageButton)findViewById(R.id.yl_select);
		kuaiqian_select = (ImageButton)findViewById(R.id.kuaiqian_select);
		imageButtons.add(zfb_select);
		imageButtons.add(wxzf_select);
		imageButtons.add(yl_select);
		imageButtons.add(baoxian_fanli_select);
		imageButtons.add(kuaiqian_select);
		
		ll_zfb = (RelativeLayout)findViewById(R.id.ll_zfb);
		ll_weixin_pay = (RelativeLayout)findViewById(R.id.ll_weixin_pay);
		ll_yinlian_pay = (RelativeLayout)findViewById(R.id.ll_yinlian_pay);
		ll_kuaiqian_pay = (RelativeLayout)findViewById(R.id.ll_kuaiqian_pay);
		ll_kuaiqian_pay.setOnClickListener(new ViewClick());
		ll_zfb.setOnClickListener(new ViewClick());
		ll_weixin_pay.setOnClickListener(new ViewClick());
		ll_yinlian_pay.setOnClickListener(new ViewClick());
		
		btn_sure_pay = (Button)findViewById(R.id.btn_sure_pay);
		btn_sure_pay.setOnClickListener(new ViewClick());
		
		tv_message = (TextView)findViewById(R.id.tv_message);
		
		//隐藏支付宝和微信，只显示银联
		ll_zfb.setVisibility(View.GONE);
		ll_weixin_pay.setVisibility(View.GONE);
		ll_yinlian_pay.setVisibility(View.VISIBLE);
		
		// The two requests run on separate threads with no fixed completion order, and the screen
		// is usable before either one answers.
		getIsUsedRebate();
		getLastPoint();
	}

	//查询返利点是否可用，如果可用，就显示；不可用，就不显示
	private void getIsUsedRebate(){
		// The network call runs off the main thread and only the visibility change is posted back.
		// If the request fails, the reward row keeps the visibility set in the layout.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				final Bundle result = Pay_Business.getInstance().getPayIsUsedRebate(AppConfig.getInstance().getAccount_id(), order_type);
				if(result.getBoolean("success")){
					Insurance_Pay_Cashier_Activity.this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if(result.getBoolean("is_used")){
								ll_chexian_fanli_pay.setVisibility(View.VISIBLE);
							}else{
								ll_chexian_fanli_pay.setVisibility(View.GONE);
							}
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * Holds the point balance shown in tv_rebate_value. It is written on the UI thread and read
	 * there by payByFanli.
	 */
	double lastPoint;
	private void getLastPoint() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				final Bundle rebateresult = InsuranceBusiness.getInstance()
						.getRebateBaseInfo();
				if (rebateresult.getBoolean("success")) {
					Insurance_Pay_Cashier_Activity.this
							.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									RebateBaseInfoBean r = (RebateBaseInfoBean) rebateresult
											.getSerializable("rebate_base_info");
									// A null balance is stored as 0, so the label reads 可用奖励点0.00.
									lastPoint = r.getLast_deduction_point() == null ? 0
											: r.getLast_deduction_point();
									tv_rebate_value.setText("可用奖励点"
											+ String.format("%.2f", lastPoint));
								}
							});

				}
			}
		}).start();
	}
	

	private void payByFanli(){
		// The points must be at least the price. A smaller balance, or one
		// still at 0 because getLastPoint has not answered yet, is refused.
		if(lastPoint>=order_pay_price)
		{
			// On success a success dialog opens and an UPDATE_MY_INCOME broadcast is sent. On
			// failure the server message appears in tv_message and an error dialog opens.
			new RebatePayTask(this, "正在支付..", AppConfig.getInstance().getAccount_id(), order_id,
					order_type, order_pay_price, new RebatePayTask.AppPayFinishedListener() {

						@Override
						public void onAppPayFinishedListener(Bundle result) {
							if (result.getBoolean("success")) {
								showPayMessage("支付成功", "支付成功,点击确定跳转");
								Intent intent = new Intent("UPDATE_MY_INCOME");
								sendBroadcast(intent);
							}else {
								tv_message.setText("" + result.getString("message"));
								tv_message.setVisibility(View.VISIBLE);
								showPayMessage_error("支付失败", "支付失败，点击确定返回首页，取消可重新尝试支付");
							}
						}
					}).execute();
		}else{
			Toast.makeText(this, "抱歉，您的奖励余额不足，请选择其它支付方式!", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 改变ImageButton 背景色
	 */
	private void changeBtnBackground(View v){
		// Once initView has run, the list holds all five selectors; null entries are skipped.
		if(imageButtons!=null){
			for(int i=0;i<imageButtons.size();i++){
				if(imageButtons.get(i)!=null){
					imageButtons.get(i).setSelected(false);
				}
			}
		}
		// v is the selector button that ViewClick passes in, not the row that was tapped.
		v.setSelected(true);
		
	}

	/**
	 * One listener class serves the five rows and the confirm button, each bound with its own
	 * instance; the view id picks the branch.
	 */
	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// For example, tapping the bank row selects yl_select and sets "1001"; a later confirm
			// sends that code through appPay.
			switch (v.getId()) {
			case R.id.ll_yinlian_pay: //银联
				changeBtnBackground(yl_select);
				channel_type = "1001";
				break;
			case R.id.ll_zfb: //支付宝
				changeBtnBackground(zfb_select);
				channel_type = "1002";
				break;
			case R.id.ll_weixin_pay: //微信
				changeBtnBackground(wxzf_select);
				channel_type = "1003";
				break;
			case R.id.ll_chexian_fanli_pay: //车险返利
				changeBtnBackground(baoxian_fanli_select);
				channel_type = "1004";
				break;
			case R.id.ll_kuaiqian_pay: //快钱支付
				changeBtnBackground(kuaiqian_select);
				channel_type = "1005";
				break;
			case R.id.btn_sure_pay: //确认支付
				// The message stays until appPay hides it; tapping a row afterwards does not clear
				// it.
				if(TextUtils.isEmpty(channel_type)){
					tv_message.setVisibility(View.VISIBLE);
					tv_message.setText("请先选择支付方式");
				}else{
					switch (channel_type) {
					case "1004"://奖励点支付
						payByFanli();
						break;
					
					default:
						appPay();
						break;
					}
				}
				break;
			default:
				break;
			}
		}

	}

	private void appPay() {
		// Clears any earlier error before a new attempt.
		tv_message.setVisibility(View.GONE);
		tv_message.setText("");
		// Repeats the checks from onCreate; if any check fails, nothing happens and no message is
		// shown.
		if (!TextUtils.isEmpty(order_id) && !TextUtils.isEmpty(channel_type) && order_pay_price > 0) {
			new InsurancePayTask(this, "正在支付..", AppConfig
					.getInstance().getAccount_id(), 
					order_pay_price,
					channel_type, order_id, order_type,
					new InsurancePayTask.AppPayFinishedListener() {

						@Override
						public void onAppPayFinishedListener(Bundle result) {
							if (result.getBoolean("success")) {
								
								// The task returns a page url and a parameter string. Both go to
								// Insurance_Pay_Web_Activity, whose answer comes back to
								// onActivityResult under REQUEST_CODE_PAYMENT.
								String url = result.getString("url");
								String parameter = result.getString("parameter");
								Intent intent = new Intent(Insurance_Pay_Cashier_Activity.this,Insurance_Pay_Web_Activity.class);
								intent.putExtra("url", url);
								intent.putExtra("parameter", parameter);
								startActivityForResult(intent, REQUEST_CODE_PAYMENT);
							}else {
								tv_message.setText("" + result.getString("message"));
								tv_message.setVisibility(View.VISIBLE);
							}
						}
					}).execute();
		}
	}
	
	/**
	 * 获取支付动作回调结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// startActivityForResult返回结果
		switch (requestCode) {
		case REQUEST_CODE_PAYMENT:
			// Only RESULT_OK is expected to carry a pay_result extra. "success" opens the success
			// dialog; any other value opens the error dialog.
			if (resultCode == RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				GartetroLogger.d(TAG, "支付 result :" + result);
				if ("success".equals(result)) {// 表示支付成功
					showPayMessage("支付成功", "支付成功,点击确定跳转");
				} else {
					showPayMessage_error("支付失败", "出现其它问题,支付失败");
				}
			}else{
				// Any other result code, such as RESULT_CANCELED when the page is closed with
				// back, is shown as still processing and leads to the order list.
				showMessage("订单处理中", "订单支付已提交至天安支付系统，支付结果正在处理中，请10秒钟后刷新页面，查看订单状态及支付状态～", R.mipmap.do_paying);
			}
			break;
		}
	}
	
	/**
	 * 提示信息
	 * @param title
	 * @param message
	 * @param imgSource
	 */
	private void showMessage(String title,String message,int imgSource){
		// Inflated without a parent; the popup is anchored to the root view ll_main.
		View mMenuView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_dialog_layout_b, null);
		DialogPopupWindowB dialogPopupWindow = new DialogPopupWindowB(mMenuView, this, title, message, imgSource, "", "确定",new DialogPopupWindowB.OnButtonClick(){

			@Override
			public void onSureClick() {
				// Always opens the order list regardless of is_rebate, passing the same order id
				// and price the other dialogs pass.
				Intent intent;
				intent = new Intent(Insurance_Pay_Cashier_Activity.this, InsuranceOrder_List_Activity.class);
				intent.putExtra("pay_cashier", Insurance_Pay_Cashier_Activity.PAY_TAG);
				intent.putExtra("order_id", order_id);
				intent.putExtra("order_pay_price", order_pay_price);
				startActivity(intent);
				// Hands result code 1 to the caller if this screen was started for a result, then
				// closes the cashier.
				setResult(1);
				finish();
			}

			@Override
			public void onCancleClick() {
			}} );
		// Hides the cancel button so only the confirm button is left.
		dialogPopupWindow.getTv_cancle().setVisibility(View.GONE);
		dialogPopupWindow.show(findViewById(R.id.ll_main));
	}
	
	/**
	 * 更新支付状态
	 */
	private synchronized void updateOrderOnlinePayStatus(){
		// The call runs on its own thread and its return value is not read.
		new Thread(new Runnable() {
			@Override
			public void run() {
				//更新支付状态
				Pay_Business.getInstance().updateOrderOnlinePayStatus(AppConfig.getInstance().getAccount_id(), order_id, order_type, order_pay_price);
			}
		}).start();
	}

	
	private void showPayMessage_error(String title,String message){
		View mMenuView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_dialog_layout, null);
		// Both button handlers are empty, so neither button navigates and the user remains on this
		// screen.
		DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView, this, message, "重试", "确定", new DialogPopupWindow.OnButtonClick(){

			@Override
			public void onSureClick() {
			}

			@Override
			public void onCancleClick() {
			}} );
		dialogPopupWindow.getTv_cancle().setVisibility(View.GONE);
		dialogPopupWindow.show( findViewById(R.id.ll_main) );
	}
	
	private void showPayMessage_Result(String title,String message){
		View mMenuView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_dialog_layout, null);
		// Navigates the same way as the "1003" branch of showPayMessage, but without checking
		// order_type.
		DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView, this, message, "支付遇到问题", "支付成功", new DialogPopupWindow.OnButtonClick(){
			@Override
			public void onSureClick() {		
				
				Intent intent;
				//车险返利或非车险返利，需要跳转到相应的页面
				if(is_rebate){
					intent = new Intent(Insurance_Pay_Cashier_Activity.this, Rebat_Info_Activity.class);
				}else{
					intent = new Intent(Insurance_Pay_Cashier_Activity.this, InsuranceOrder_List_Activity.class);
				}
				intent.putExtra("pay_cashier", Insurance_Pay_Cashier_Activity.PAY_TAG);
				intent.putExtra("order_id", order_id);
				intent.putExtra("order_pay_price", order_pay_price);
				startActivity(intent);
				setResult(1);
				finish();
			}

			@Override
			public void onCancleClick() {
			}} );
		dialogPopupWindow.show( findViewById(R.id.ll_main) );
	}
	
	/**
	 * 显示支付成功信息
	 * @param title
	 * @param message
	 */
	private void showPayMessage(String title,String message){
		View mMenuView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_dialog_layout, null);
		DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView, this, message, "", "确定", new DialogPopupWindow.OnButtonClick(){

			@Override
			public void onSureClick() {
				// Order type "1003" goes to the rebate info screen or the order list, depending on
				// is_rebate; any other type goes home.
				switch (order_type) {
				case "1003"://车险相关订单时支付完成，跳转至如下页面
					Intent intent;
					//车险返利或非车险返利，需要跳转到相应的页面
					if(is_rebate){
						intent = new Intent(Insurance_Pay_Cashier_Activity.this, Rebat_Info_Activity.class);
					}else{
						intent = new Intent(Insurance_Pay_Cashier_Activity.this, InsuranceOrder_List_Activity.class);
					}
					intent.putExtra("pay_cashier", Insurance_Pay_Cashier_Activity.PAY_TAG);
					intent.putExtra("order_id", order_id);
					intent.putExtra("order_pay_price", order_pay_price);
					startActivity(intent);
					setResult(1);
					finish();
					break;

				default:
					// goHome belongs to the base activity; finish then removes the cashier from
					// the back stack.
					goHome();
					finish();
					break;
				}
			}

			@Override
			public void onCancleClick() {
			}} );
		dialogPopupWindow.getTv_cancle().setVisibility(View.GONE);
		dialogPopupWindow.show( findViewById(R.id.ll_main) );
	}
}
