/*
 * Runs the withdrawal form: the user enters an amount, an account number and an account name, and
 * picks a transfer type from a bottom popup whose list is loaded on a background thread. Each text
 * watcher and the popup's dismiss listener call valid(), so the submit button is enabled only
 * while every field is filled and the amount lies in (0, my_collect]. Submitting starts
 * WithdrawDepositAddOrderTask. Its callback then always opens ReWord_Cash_Result_Activity with the
 * success flag and closes this screen.
 */
package com.gartetro.yxzj.view.activity.mypeople;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Transfer_Type_Adapter;
import com.gartetro.yxzj.bean.TransFerType;
import com.gartetro.yxzj.business.asyntask.withdrawdeposit.WithdrawDepositAddOrderTask;
import com.gartetro.yxzj.business.httpbusiness.WithdrawDeposit_Business;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.projectconfig.Constant;
import com.gartetro.yxzj.view.activity.BaseRecommendActivity;

import java.util.List;

public class ReWord_Cash_Activity extends BaseRecommendActivity {
	private RelativeLayout rl_reword_type;
	private EditText et_tixian_value, et_account_num, et_account_name;
	/**
	 * Upper limit for the amount, read once from the launching intent; with the default of 0 no
	 * amount can pass valid().
	 */
	private Double my_collect;
	private Button btn_sure;
	private TextView tv_error;
	/**
	 * Filled by the background load in initpopuwindow(); the popup's row positions index straight
	 * into this list.
	 */
	List<TransFerType> transFerTypes;// 款项类型
	private PopupWindow popupWindow;
	/**
	 * Stays empty until a popup row is picked, and valid() rejects an empty type, so submit cannot
	 * be enabled before a selection.
	 */
	private String transfer_type = "";
	private TextView tv_transfer_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reword_cash);
		my_collect = getIntent()
				.getDoubleExtra("my_collect", Double.valueOf(0));
		initView();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("提现");
		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new ViewClick());
		// Submit starts disabled because all fields are empty; only valid() turns it on later.
		btn_sure.setEnabled(false);
		tv_error = (TextView) findViewById(R.id.tv_error);
		rl_reword_type = (RelativeLayout) findViewById(R.id.rl_reword_type);
		rl_reword_type.setOnClickListener(new ViewClick());
		et_tixian_value = (EditText) findViewById(R.id.et_tixian_value);
		// The hint shows the limit to two decimals, e.g. my_collect 12.5 gives "12.50".
		et_tixian_value.setHint("本次最多提现金额" + String.format("%.2f", my_collect)
				+ "元");
		et_account_num = (EditText) findViewById(R.id.et_account_num);
		et_account_name = (EditText) findViewById(R.id.et_account_name);
		et_tixian_value.addTextChangedListener(new TextWatcher() {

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
				// The error appears only for non-empty text out of range: with my_collect 100,
				// "100.5" or "0" shows it, while clearing the field hides it even though valid()
				// is still false.
				if (!TextUtils.isEmpty(et_tixian_value.getText().toString()
						.trim())
						&& (parseAmount() <= 0
						|| parseAmount() > my_collect)) {
					tv_error.setVisibility(View.VISIBLE);
					tv_error.setText("请输入正确金额");
				} else {
					tv_error.setVisibility(View.GONE);
					tv_error.setText("");
				}
				// The button state is recomputed after every amount edit, independently of the
				// error label above.
				if (valid()) {
					btn_sure.setEnabled(true);
					btn_sure.setTextColor(getResources().getColor(R.color.white));
					btn_sure.setBackgroundResource(R.drawable.btn_blue_round_bg_selector);
				} else {
					btn_sure.setEnabled(false);
					btn_sure.setTextColor(getResources()
							.getColor(R.color.text_gray));
					btn_sure.setBackgroundColor(getResources().getColor(
							R.color.insurance_combo_toubao_dark_color));
				}

			}
		});
		// The account number and account name fields only re-run valid() to toggle the button;
		// they show no error text.
		et_account_num.addTextChangedListener(new TextWatcher() {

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
				if (valid()) {
					btn_sure.setEnabled(true);
					btn_sure.setTextColor(getResources().getColor(R.color.white));
					btn_sure.setBackgroundResource(R.drawable.btn_blue_round_bg_selector);
				} else {
					btn_sure.setEnabled(false);
					btn_sure.setTextColor(getResources()
							.getColor(R.color.text_gray));
					btn_sure.setBackgroundColor(getResources().getColor(
							R.color.insurance_combo_toubao_dark_color));
				}

			}
		});
		et_account_name.addTextChangedListener(new TextWatcher() {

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
				if (valid()) {
					btn_sure.setEnabled(true);
					btn_sure.setTextColor(getResources().getColor(R.color.white));
					btn_sure.setBackgroundResource(R.drawable.btn_blue_round_bg_selector);
				} else {
					btn_sure.setEnabled(false);
					btn_sure.setTextColor(getResources()
							.getColor(R.color.text_gray));
					btn_sure.setBackgroundColor(getResources().getColor(
							R.color.insurance_combo_toubao_dark_color));
				}

			}
		});

		tv_transfer_type = (TextView) findViewById(R.id.tv_transfer_type);
	}

	/**
	 * True only when a transfer type is chosen, all three fields are non-blank after trimming, and
	 * the parsed amount is greater than 0 and at most my_collect; unparsable text counts as 0 and
	 * fails.
	 */
	private boolean valid() {
		return !(TextUtils.isEmpty(transfer_type)
				|| TextUtils.isEmpty(et_account_num.getText().toString().trim())
				|| TextUtils
						.isEmpty(et_account_name.getText().toString().trim())
				|| TextUtils
						.isEmpty(et_tixian_value.getText().toString().trim())
				|| parseAmount() <= 0 || parseAmount() > my_collect);
	}

	/**
	 * Maps text that Double.valueOf cannot parse to 0, so callers treat it as an out-of-range
	 * amount rather than crashing.
	 */
	private double parseAmount() {
		try {
			return Double.valueOf(et_tixian_value.getText().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Reached only from the enabled submit button, so the amount was already parsed successfully
	 * by valid(); all fields are trimmed the same way as in validation.
	 */
	private void addWithDrawDepositOrder() {
		new WithdrawDepositAddOrderTask(ReWord_Cash_Activity.this, "正在提交请求...",
				AppConfig.getInstance().getAccount_id(), Double
						.valueOf(et_tixian_value.getText().toString().trim()),
				transfer_type, et_account_num.getText().toString().trim(),
				et_account_name.getText().toString().trim(),
				new WithdrawDepositAddOrderTask.OnFinishedListener() {

					@Override
					public void onFinishedListener(Bundle bundle) {
						// On failure the server message is shown as a toast; prefixing "" keeps a
						// null message from being passed as the text.
						if (!bundle.getBoolean("success")) {
							Toast.makeText(ReWord_Cash_Activity.this,
									"" + bundle.getString("message"), Toast.LENGTH_SHORT)
									.show();
						} else {
							// The broadcast goes out only on success, so other listeners of this
							// action hear only of accepted orders.
							sendBroadcast(new Intent(Constant.WITHDRAW_DEPOSIT_SUCCESS));
						}
						// Whatever the result, the result screen is opened with the same success
						// flag and this form is finished, so back navigation does not return to
						// it.
						Intent intent = new Intent(ReWord_Cash_Activity.this,
								ReWord_Cash_Result_Activity.class);
						intent.putExtra("success",bundle.getBoolean("success"));
						startActivity(intent);
						finish();
					}
				}).execute();
	}

	/**
	 * One listener class serves the type row, the submit button and the popup's cancel row,
	 * dispatching on view id.
	 */
	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_reword_type:
				initpopuwindow();
				break;
			case R.id.btn_sure:
				addWithDrawDepositOrder();
				break;
			case R.id.ll_cancle:
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Builds a new popup on every tap of the type row, re-fetching the type list each time and
	 * replacing the previous popupWindow reference.
	 */
	private void initpopuwindow() {
		// The keyboard is closed first so it does not cover the popup that opens from the bottom.
		AndroidUtil.closeSolftInput(this);
		LayoutInflater layoutInflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		ViewGroup menuView = (ViewGroup) layoutInflater.inflate(
				R.layout.pay_type, null, true);
		final ListView data_list = (ListView) menuView
				.findViewById(R.id.data_list);

		// The type list is fetched off the main thread because the business call blocks.
		new Thread(new Runnable() {

			@Override
			public void run() {

				Bundle bundle = WithdrawDeposit_Business.getInstance()
						.getWithdrawDepositTransferType();
				transFerTypes = (List<TransFerType>) bundle
						.getSerializable("list");
				// The adapter must be set on the UI thread, so the result is handed back through
				// runOnUiThread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Transfer_Type_Adapter adapter = new Transfer_Type_Adapter(
								ReWord_Cash_Activity.this, transFerTypes);
						data_list.setAdapter(adapter);
					}
				});
			}
		}).start();

		data_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Stores the type code for submission and shows its display name; the button state
				// is refreshed by the dismiss listener that runs next.
				transfer_type = transFerTypes.get(position).getTransfer_type();
				tv_transfer_type.setText(transFerTypes.get(position)
						.getTransfer_type_name());
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});
		LinearLayout ll_cancle = (LinearLayout) menuView
				.findViewById(R.id.ll_cancle);
		ll_cancle.setOnClickListener(new ViewClick());
		LinearLayout ll = (LinearLayout) menuView.findViewById(R.id.ll);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The bottom margin is set to the stored bottom bar height so the list sits above that
		// bar.
		params.bottomMargin = AppConfig.getInstance().getBottomBarHeight();
		GartetroLogger.d(TAG,"bottomMargin : " +  AppConfig.getInstance().getBottomBarHeight());
		ll.setLayoutParams(params);

		// The window fills the screen and is focusable, so it takes input until it is dismissed.
		popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,
				true);
		// A background drawable is set so touches outside the content can dismiss the popup on
		// platform versions that need one for that.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setFocusable(true);
		popupWindow.update();
		popupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM, 0, 0);
		// Choosing a type fires no text watcher, so the button state is recomputed here when the
		// popup closes.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (valid()) {
					btn_sure.setEnabled(true);
					btn_sure.setTextColor(getResources().getColor(R.color.white));
					btn_sure.setBackgroundResource(R.drawable.btn_blue_round_bg_selector);
				} else {
					btn_sure.setEnabled(false);
					btn_sure.setTextColor(getResources()
							.getColor(R.color.text_gray));
					btn_sure.setBackgroundColor(getResources().getColor(
							R.color.insurance_combo_toubao_dark_color));
				}
			}
		});
	}
}
