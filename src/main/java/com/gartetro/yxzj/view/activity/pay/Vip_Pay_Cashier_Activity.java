/*
 * Runs the VIP recharge checkout: the user enters an amount or takes the configured minimum, picks
 * a payment channel, creates an order, then pays with reward points or through an external payment
 * activity. onCreate reads the intent extras, builds the views, and starts background loads of
 * system parameters, the reward point balance and whether reward payment is allowed. Each load
 * posts its view updates back to the UI thread. Clicks set channel_type and order_pay_price. The
 * confirm button runs valid() and then getOrder(), whose callback replaces the order id and price
 * with the server's values and dispatches by channel. Success ends in a dialog that broadcasts,
 * sets result code 1 and finishes.
 */
package com.gartetro.yxzj.view.activity.pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.SystemParam;
import com.gartetro.yxzj.bean.insurance.RebateBaseInfoBean;
import com.gartetro.yxzj.business.asyntask.AppPayTask;
import com.gartetro.yxzj.business.asyntask.account.Vip_RecargeGetOrderTask;
import com.gartetro.yxzj.business.asyntask.pay.RebatePayTask;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;
import com.gartetro.yxzj.business.httpbusiness.Pay_Business;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.DialogPopupWindow;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.List;

/***
 * 充值vip
 */
public class Vip_Pay_Cashier_Activity extends BaseFragmentActivity {

	/**
	 * Only displayed; it comes from the "account_balance" extra and falls back to 0 when the extra
	 * is absent.
	 */
	private Integer account_balance;// 账户余额
	private ImageButton zfb_select, wxzf_select, yl_select,
			baoxian_fanli_select;
	private RelativeLayout ll_zfb, ll_weixin_pay, ll_yinlian_pay,
			ll_chexian_fanli_pay;
	private Button btn_sure_pay, btn_default_value;
	private TextView tv_message, tv_account_balance, tv_rebate_value;
	/**
	 * Holds the four selection indicators so that changeBtnBackground can clear them all before
	 * marking one, which keeps at most one channel looking selected.
	 */
	private List<ImageButton> imageButtons;
	/**
	 * Filled from the "recharge_min_money" system parameter and used both as the quick-pick amount
	 * and as the minimum in valid(); while it is null, valid() skips the minimum check.
	 */
	private Integer default_value;
	private String pay_type = "";// 系统中支持的支付方式
	/**
	 * Null means there is no usable amount yet. It is written by the text watcher and the default
	 * button, then overwritten with the server's price once the order exists.
	 */
	private Double order_pay_price;// 充值金额

	/* 渠道参数 android支付渠道类型 10:支付宝 20:微信 30:银联 */
	protected static final int REQUEST_CODE_PAYMENT = 99;
	/**
	 * Empty until a payment row is clicked, then one of "1001" to "1004"; "1004" is the
	 * reward-point row and routes payment to payByFanli().
	 */
	private String channel_type;
	public static String PAY_TAG = "pay_cashier";
	private EditText et_value;
	private String order_id;
	private String order_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_pay_cashier);
		imageButtons = new ArrayList<>();
		account_balance = (Integer) getIntent().getIntExtra("account_balance",
				0);
		order_type = getIntent().getStringExtra("order_type");
		// Without an order type nothing is initialized, so no listeners are attached and no
		// background loads start.
		if (TextUtils.isEmpty(order_type)) {
			Toast.makeText(this, "未获取到支付类型", Toast.LENGTH_SHORT).show();
		} else {
			// initView must run before the two loaders, because their UI-thread callbacks write to
			// views that initView looks up.
			initView();
			initSystemInfo();
			getLastPoint();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initView() {
		initTopBarForLeft("充值VIP");
		ll_chexian_fanli_pay = (RelativeLayout) findViewById(R.id.ll_chexian_fanli_pay);
		ll_chexian_fanli_pay.setOnClickListener(new ViewClick());

		tv_rebate_value = (TextView) findViewById(R.id.tv_rebate_value);
		baoxian_fanli_select = (ImageButton) findViewById(R.id.baoxian_fanli_select);

		tv_account_balance = (TextView) findViewById(R.id.tv_account_balance);
		tv_account_balance.setText("" + account_balance);
		zfb_select = (ImageButton) findViewById(R.id.zfb_select);
		wxzf_select = (ImageButton) findViewById(R.id.wxzf_select);
		yl_select = (ImageButton) findViewById(R.id.yl_select);
		imageButtons.add(zfb_select);
		imageButtons.add(wxzf_select);
		imageButtons.add(yl_select);
		imageButtons.add(baoxian_fanli_select);
		ll_zfb = (RelativeLayout) findViewById(R.id.ll_zfb);
		ll_weixin_pay = (RelativeLayout) findViewById(R.id.ll_weixin_pay);
		ll_yinlian_pay = (RelativeLayout) findViewById(R.id.ll_yinlian_pay);
		ll_zfb.setOnClickListener(new ViewClick());
		ll_weixin_pay.setOnClickListener(new ViewClick());
		ll_yinlian_pay.setOnClickListener(new ViewClick());
		btn_sure_pay = (Button) findViewById(R.id.btn_sure_pay);
		btn_sure_pay.setOnClickListener(new ViewClick());
		tv_message = (TextView) findViewById(R.id.tv_message);
		btn_default_value = (Button) findViewById(R.id.btn_default_value);
		btn_default_value.setOnClickListener(new ViewClick());
		et_value = (EditText) findViewById(R.id.et_value);
		et_value.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Cleared first so that any path that fails to parse leaves null: "12.5" gives
				// 12.5, while "abc" or "." gives null.
				order_pay_price = null;
				if (TextUtils.isEmpty(s)) {
					et_value.setSelected(false);
					order_pay_price = null;
				} else {
					et_value.setSelected(true);
					try {
						order_pay_price = Double.valueOf(et_value.getText()
								.toString().trim());
					} catch (NumberFormatException e) {
						order_pay_price = null;
					}
				}
				// Typing deselects the default button, so only the typed amount appears active.
				btn_default_value.setSelected(false);
			}
		});
		et_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					btn_default_value.setSelected(false);
				}

			}
		});

		// Called last because its callback changes the visibility of ll_chexian_fanli_pay, which
		// must already be found.
		getIsUsedRebate();
	}

	/***
	 * 获取当前订单类型是否支持使用返利点进行支付
	 */
	private void getIsUsedRebate() {
		// The network call runs off the UI thread and only the visibility change is posted back.
		// When "success" is false, the row keeps its layout visibility.
		new Thread(new Runnable() {

			@Override
			public void run() {
				final Bundle result = Pay_Business.getInstance()
						.getPayIsUsedRebate(
								AppConfig.getInstance().getAccount_id(),
								order_type);
				if (result.getBoolean("success")) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (result.getBoolean("is_used")) {
								ll_chexian_fanli_pay.setVisibility(View.VISIBLE);
							} else {
								ll_chexian_fanli_pay.setVisibility(View.GONE);
							}

						}
					});
				}

			}
		}).start();
	}

	/**
	 * Reward balance, 0 until getLastPoint's callback runs; valid() and payByFanli() compare it
	 * with the amount.
	 */
	double lastPoint;

	/***
	 * 获取可用奖励点
	 */
	private void getLastPoint() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				final Bundle rebateresult = InsuranceBusiness.getInstance()
						.getRebateBaseInfo();
				if (rebateresult.getBoolean("success")) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							RebateBaseInfoBean r = (RebateBaseInfoBean) rebateresult
									.getSerializable("rebate_base_info");
							// A null deduction point counts as 0; for example, 7.5 is shown with
							// two decimals as "7.50".
							lastPoint = r.getLast_deduction_point() == null ? 0
									: r.getLast_deduction_point().doubleValue();
							tv_rebate_value
									.setText("可用奖励点"
											+ String.format("%.2f", lastPoint));

						}
					});
				}

			}
		}).start();
	}

	/***
	 * 获取系统配置项
	 */
	private synchronized void initSystemInfo() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Its return value is not used here; both refresh methods below read the system
				// parameter JSON from AppConfig afterwards.
				AppBusiness.getInstance().getParameterList();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Both refreshes touch views, so they run inside runOnUiThread, after the
						// parameter list call has returned.
						refresh_android_pay_type();
						refresh_default_value();
					}
				});

			}
		}).start();

	}

	/***
	 * 刷新默认值界面
	 */
	@SuppressWarnings("unchecked")
	private void refresh_default_value() {
		String param_json = AppConfig.getInstance().getSystem_Param_Json();
		if (!TextUtils.isEmpty(param_json)) {
			Bundle param_bundle = AppBusiness.getInstance().parseSystemParam(
					AppConfig.getInstance().getSystem_Param_Json());
			List<SystemParam> list = (List<SystemParam>) param_bundle
					.get("list");
			for (SystemParam p : list) {
				if ("recharge_min_money".equals(p.getSetting_id())) {
					// The setting value is parsed as an integer; for example, "50" becomes the
					// minimum and the button label "50".
					default_value = Integer.valueOf(p.getSetting_value());
					break;
				}
			}
			btn_default_value.setText("" + default_value);
		}
	}

	/**
	 * 刷新支付方式
	 */
	@SuppressWarnings("unchecked")
	private void refresh_android_pay_type() {
		String param_json = AppConfig.getInstance().getSystem_Param_Json();
		if (!TextUtils.isEmpty(param_json)) {
			Bundle param_bundle = AppBusiness.getInstance().parseSystemParam(
					AppConfig.getInstance().getSystem_Param_Json());
			List<SystemParam> list = (List<SystemParam>) param_bundle
					.get("list");
			for (SystemParam p : list) {
				if ("android_pay_type".equals(p.getSetting_id())) {
					pay_type = p.getSetting_value();
					break;
				}
			}
			// Channels are matched by substring. For example, a value of "10,30" shows ll_zfb and
			// ll_yinlian_pay and hides ll_weixin_pay; when the setting is absent, pay_type stays
			// "" and all three rows are hidden.
			if (pay_type.contains("10")) {
				ll_zfb.setVisibility(View.VISIBLE);
			} else {
				ll_zfb.setVisibility(View.GONE);
			}

			if (pay_type.contains("20")) {
				ll_weixin_pay.setVisibility(View.VISIBLE);
			} else {
				ll_weixin_pay.setVisibility(View.GONE);
			}

			if (pay_type.contains("30")) {
				ll_yinlian_pay.setVisibility(View.VISIBLE);
			} else {
				ll_yinlian_pay.setVisibility(View.GONE);
			}
		}
	}

	/***
	 * 关闭软键盘
	 */
	private void closeInputMethod() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(et_value
				.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Checks run in order and the first failure ends the check. For example, with a minimum of 50,
	 * entering 30 shows the minimum toast. Entering 60 with channel "1004" and 40 points shows the
	 * insufficient-balance toast. A missing channel is reported in tv_message rather than a toast.
	 */
	private boolean valid() {
		boolean isValid = false;
		if (order_pay_price == null || order_pay_price <= 0) {
			Toast.makeText(this, "请先填写要充值的金额!", Toast.LENGTH_SHORT).show();
		} else if (default_value != null && order_pay_price < default_value) {
			Toast.makeText(this, "填写的金额不能小于" + default_value,
					Toast.LENGTH_SHORT).show();
		} else {
			if (TextUtils.isEmpty(channel_type)) {
				tv_message.setVisibility(View.VISIBLE);
				tv_message.setText("请先选择支付方式");
			} else if (channel_type.equals("1004") && lastPoint < order_pay_price) {
				Toast.makeText(this, "抱歉，您的奖励余额不足，请选择其它支付方式!",
						Toast.LENGTH_SHORT).show();
			} else {
				isValid = true;
			}

		}

		return isValid;
	}

	private class ViewClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_default_value:
				// Clearing the text fires afterTextChanged, which nulls order_pay_price and
				// deselects this button. That is why the selection and price are set after this
				// line, not before.
				et_value.setText("");
				et_value.clearFocus();
				btn_default_value.setSelected(true);
				// A null default_value leaves the price null, so valid() will then ask for an
				// amount.
				order_pay_price = default_value == null ? null : Double.valueOf(default_value);
				closeInputMethod();
				break;
			case R.id.ll_zfb:
				changeBtnBackground(zfb_select);
				channel_type = "1002";
				break;
			case R.id.ll_weixin_pay:
				changeBtnBackground(wxzf_select);
				channel_type = "1003";
				break;

			case R.id.ll_yinlian_pay:
				changeBtnBackground(yl_select);
				channel_type = "1001";
				break;
			case R.id.btn_sure_pay:
				// An order is created only after all checks in valid() pass.
				if (valid()) {
					getOrder();
				}
				break;
			case R.id.ll_chexian_fanli_pay:
				changeBtnBackground(baoxian_fanli_select);
				channel_type = "1004";
				break;

			}
		}
	}

	/***
	 * 生成充值订单
	 */
	private void getOrder() {
		// The amount is cast to int when sent, so 99.9 is submitted as 99.
		if (order_pay_price != null && order_pay_price > 0) {
			new Vip_RecargeGetOrderTask(this, "正在生成订单...",
					AppConfig.getInstance().getAccount_id(),
					(int) order_pay_price.doubleValue(),
					new Vip_RecargeGetOrderTask.GetFinishedListener() {

						@Override
						public void onGetFinishedListener(Bundle result) {
							if (result.getBoolean("success")) {
								order_id = result.getString("order_id");
								// The server's price replaces the entered amount, so the payment
								// calls and the later status update use the order's own figure.
								order_pay_price = result
										.getDouble("order_pay_price");
								// Reward points are used only for "1004"; every other channel goes
								// through appPay().
								switch (channel_type) {
								case "1004":
									payByFanli();
									break;

								default:
									appPay();
									break;
								}
							} else {
								Toast.makeText(
										Vip_Pay_Cashier_Activity.this,
										"" + result.getString("message"),
										Toast.LENGTH_SHORT).show();
							}
						}
					}).execute();
		}

	}

	/***
	 * 使用返利点进行支付
	 */
	private void payByFanli() {
		// Rechecked here because the server price may differ from the amount that valid()
		// compared.
		if (lastPoint >= order_pay_price) {
			new RebatePayTask(Vip_Pay_Cashier_Activity.this, "正在支付..",
					AppConfig.getInstance().getAccount_id(), order_id,
					order_type, order_pay_price,
					new RebatePayTask.AppPayFinishedListener() {

						@Override
						public void onAppPayFinishedListener(Bundle result) {
							if (result.getBoolean("success")) {
								showPayMessage("支付成功", "支付成功,点击确定跳转");
								// 订单支付成功，发送广播通知我的收益刷新
								Intent intent = new Intent(
										"UPDATE_MY_INCOME");
								sendBroadcast(intent);
							} else {
								tv_message.setText(result
										.getString("message") + "");
								tv_message.setVisibility(View.VISIBLE);
								showPayMessage_error("支付失败",
										"支付失败，点击确定返回首页，取消可重新尝试支付");
							}
						}
					}).execute();
		} else {
			Toast.makeText(this, "抱歉，您的奖励余额不足，请选择其它支付方式!",
					Toast.LENGTH_SHORT).show();
		}
	}

	/***
	 * APP在线支付
	 */
	private void appPay() {
		tv_message.setVisibility(View.GONE);
		tv_message.setText("");
		// Nothing is launched unless an order id, a channel and a positive price are all present.
		if (!TextUtils.isEmpty(order_id) && !TextUtils.isEmpty(channel_type)
				&& order_pay_price > 0) {
			new AppPayTask(Vip_Pay_Cashier_Activity.this, "正在支付..",
					AppConfig.getInstance().getAccount_id(), order_pay_price,
					channel_type, order_id, order_type,
					new AppPayTask.AppPayFinishedListener() {

						@Override
						public void onAppPayFinishedListener(Bundle result) {
							if (result.getBoolean("success")) {
								// 调起ping++窗口

								String charge = result.getString("charge");
								Intent intent = new Intent();
								String packageName = getPackageName();
								// The payment screen is addressed by class name inside this app's
								// own package and receives the server's charge string as an extra.
								// Its outcome arrives in onActivityResult under
								// REQUEST_CODE_PAYMENT.
								ComponentName componentName = new ComponentName(
										packageName, packageName
												+ ".wxapi.WXPayEntryActivity");
								intent.setComponent(componentName);
								intent.putExtra(
										"com.pingplusplus.android.PaymentActivity.CHARGE",
										charge);
								startActivityForResult(intent,
										REQUEST_CODE_PAYMENT);

							} else {
								tv_message.setText(result
										.getString("message") + "");
								tv_message.setVisibility(View.VISIBLE);
							}
						}
					}).execute();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_PAYMENT) {
			// Any result code other than RESULT_OK is treated as a failure, whatever the extras
			// contain.
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				String errorMsg = data.getExtras().getString("error_msg");
				String extraMsg = data.getExtras().getString("extra_msg");
				GartetroLogger.d(TAG, "支付 result :" + result);
				GartetroLogger.d(TAG, "支付 errorMsg :" + errorMsg);
				GartetroLogger.d(TAG, "支付 extraMsg :" + extraMsg);
				if ("success".equals(result)) {
					// The server is told about the success on a background thread while the
					// success dialog is shown.
					updateOrderOnlinePayStatus();
					showPayMessage("支付成功", "支付成功(余额显示若有延迟,请稍后刷新查看)");
				} else if ("cancel".equals(result)) {
					showPayMessage_error("支付取消", "您已取消支付");
				} else if ("fail".equals(result)) {
					showPayMessage_error("支付失败", "支付渠道出现问题,请重新尝试支付");
				} else if ("invalid".equals(result)
						&& this.channel_type == "1001") {
					// For an "invalid" result on the "1001" channel, the UPPayAssistEx plugin
					// install is started instead of showing a dialog.
					UPPayAssistEx.installUPPayPlugin(this);
				} else {
					showPayMessage_error("支付失败", "出现其它问题,点击确定返回首页,取消可重新尝试支付");
				}
			} else {
				showPayMessage_error("支付失败", "支付失败，点击确定返回首页，取消可重新尝试支付");
			}
		}
	}

	/**
	 * Fire-and-forget: the update call's result is not read, and nothing happens if the order data
	 * is incomplete.
	 */
	private synchronized void updateOrderOnlinePayStatus() {
		if (!TextUtils.isEmpty(order_id) && !TextUtils.isEmpty(channel_type)
				&& order_pay_price > 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Pay_Business.getInstance().updateOrderOnlinePayStatus(
							AppConfig.getInstance().getAccount_id(), order_id,
							order_type, order_pay_price);
				}
			}).start();
		}
	}

	/********************** 弹框提示 start ****************************/
	/***
	 * 显示支付错误提示信息
	 */
	private void showPayMessage_error(String title, String message) {
		// Both buttons do nothing and the cancel text is hidden, so the dialog only informs and
		// the user stays here and can try again.
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.my_dialog_layout, null);
		DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView,
				this, message, "重试", "确定", new DialogPopupWindow.OnButtonClick() {

					@Override
					public void onSureClick() {

					}

					@Override
					public void onCancleClick() {
					}
				});
		dialogPopupWindow.getTv_cancle().setVisibility(View.GONE);
		dialogPopupWindow.show(findViewById(R.id.ll_main));
	}

	/***
	 * 显示支付成功提示框
	 */
	private void showPayMessage(String title, String message) {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.my_dialog_layout, null);
		DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView,
				this, message, "", "确定", new DialogPopupWindow.OnButtonClick() {

					@Override
					public void onSureClick() {
						// 发送VIP支付成功的广播
						Intent intent = new Intent("com.gartetro.yxzj.vippaysuccess");
						// Broadcast only when the user confirms, before the screen closes.
						sendBroadcast(intent);
						// The caller receives result code 1 from this screen once payment
						// succeeds.
						setResult(1);//结果码要设置为1
						finish();
					}

					@Override
					public void onCancleClick() {
					}
				});
		dialogPopupWindow.getTv_cancle().setVisibility(View.GONE);
		dialogPopupWindow.show(findViewById(R.id.ll_main));
	}

	/**************************** 弹框提示 end ********************************/
	private void changeBtnBackground(View v) {
		// Acts as a radio group: every indicator is cleared, then the clicked one is marked
		// selected.
		if (imageButtons != null) {
			for (int i = 0; i < imageButtons.size(); i++) {
				if (imageButtons.get(i) != null) {
					imageButtons.get(i).setSelected(false);
				}
			}
		}
		v.setSelected(true);
	}
}
