/*
 * Runs the test-drive booking form for one car, whose id arrives in the launching intent. On
 * creation a task loads the car name and the dealer list. The user then picks a dealer on a
 * separate screen, picks a date and then a time (neither may be in the past), and chooses whether
 * the drive starts at the dealer's address or at a typed home address, which a map screen can fill
 * in. Submitting runs `valide`, which checks the fields and settles `selectedAddress`. Only when
 * it passes does `saveOrder` send the shared selection fields to the save task.
 */
package com.gartetro.yxzj.view.activity.buy_car;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.DateUtil;
import com.gartetro.core.util.RegexUtil;
import com.gartetro.core.widget.DatePickUtil;
import com.gartetro.core.widget.TimePickerUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.buy_car.Franchiser;
import com.gartetro.yxzj.bean.buy_car.Pre_Driving_Confirm;
import com.gartetro.yxzj.business.asyntask.buycar.GetPre_Driving_ConfirmListTask;
import com.gartetro.yxzj.business.asyntask.buycar.Save_Pre_Driving_OrderTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.Address_Map_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

// 预约试驾
public class YuYueActivity extends BaseFragmentActivity {
	private Button btn_submit;//提交订单
	/* 车型ID */
	private String car_id;
	private TextView tv_car_name, tv_date, tv_time, tv_franchiser,
			tv_franchiser_address;
	private ImageButton ck_franchiser, ck_shangmen;
	private RelativeLayout ll_date, ll_time;
	private EditText et_phone, et_owner_name, et_owner_address;
	private LinearLayout ll_franchiser, ll_shangmen, ll_franchiser_address;
	/**
	 * `selectedDate` is year-month-day joined by dashes and `selectedTime` is hour:minute, both
	 * taken as picked. `selectedAddress` is only assigned inside `valide`, just before submission.
	 */
	private String selectedDate, selectedTime, selectedAddress;

	/**
	 * Request codes that tell the two screen results apart in `onActivityResult`. Both results are
	 * acted on only when the result code is 1.
	 */
	private final int GET_FRANCHISER = 10;
	private final int MAP_ADDRESS_REQUEST = 11;
	/**
	 * Dealer list from the confirm task. It is handed whole to the dealer screen, and its
	 * selection flags are updated after a pick.
	 */
	private List<Franchiser> franchisers;
	private TextView tv_message;//出错信息
	private ImageView iv_dingwei;
	/**
	 * Set only from the dealer screen's result. `valide` refuses to submit while it is null, which
	 * keeps `saveOrder` from dereferencing null.
	 */
	Franchiser selectedFranchiser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyue_activity);
		// Car id from the launching intent, sent to both the confirm task and the save task.
		car_id = getIntent().getStringExtra("car_id");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("预约试驾");
		ll_franchiser = (LinearLayout) findViewById(R.id.ll_franchiser);
		ll_franchiser.setOnClickListener(new ViewClick());
		tv_car_name = (TextView) findViewById(R.id.tv_car_name);
		et_phone = (EditText) findViewById(R.id.et_phone);

		// Prefills the phone field with the number stored in app config, when there is one.
		if (!TextUtils.isEmpty(AppConfig.getInstance().getPhoneNum()))
			et_phone.setText(AppConfig.getInstance().getPhoneNum());

		ll_date = (RelativeLayout) findViewById(R.id.ll_date);
		ll_date.setOnClickListener(new ViewClick());
		ll_time = (RelativeLayout) findViewById(R.id.ll_time);
		ll_time.setOnClickListener(new ViewClick());
		tv_date = (TextView) findViewById(R.id.comm_date);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_franchiser = (TextView) findViewById(R.id.tv_franchiser);// 经销商名
		tv_franchiser_address = (TextView) findViewById(R.id.tv_franchiser_address);// 经销商地址
		btn_submit = (Button) findViewById(R.id.comm_submit);
		btn_submit.setOnClickListener(new ViewClick());
		tv_message = (TextView) findViewById(R.id.tv_message);
		et_owner_name = (EditText) findViewById(R.id.et_owner_name);
		ck_franchiser = (ImageButton) findViewById(R.id.ck_franchiser);
		ck_shangmen = (ImageButton) findViewById(R.id.ck_shangmen);
		ck_franchiser.setOnClickListener(new ViewClick());
		ck_shangmen.setOnClickListener(new ViewClick());
		ll_shangmen = (LinearLayout) findViewById(R.id.ll_shangmen);
		ll_franchiser_address = (LinearLayout) findViewById(R.id.ll_franchiser_address);
		ll_shangmen.setOnClickListener(new ViewClick());
		ll_franchiser_address.setOnClickListener(new ViewClick());

		et_owner_address = (EditText) findViewById(R.id.et_owner_address);
		// The home-address field starts hidden and appears only when the at-home option is chosen.
		et_owner_address.setVisibility(View.GONE);

		iv_dingwei = (ImageView) findViewById(R.id.iv_dingwei);
		iv_dingwei.setOnClickListener(new ViewClick());
	}

	@Override
	protected void initData() {
		getPre_Driving_Confirm();
	}

	private void getPre_Driving_Confirm() {
		new GetPre_Driving_ConfirmListTask(this, "正在获取信息...",
				AppConfig.getInstance().getAccount_id(), car_id,
				new GetPre_Driving_ConfirmListTask.onGetOrderConfirmListFinishedListener() {

					@Override
					public void onGetOrderConfirmListFinished(Bundle result) {
						// On failure the server message is shown and `franchisers` stays unset.
						if (result.getBoolean("success")) {
							Pre_Driving_Confirm pre_driving_confirm = (Pre_Driving_Confirm) result
									.getSerializable("pre_driving_confirm");
							franchisers = pre_driving_confirm
									.getCar_provider_list();
							tv_car_name
									.setText(pre_driving_confirm.getCar_name());
						} else {
							Toast.makeText(YuYueActivity.this,
									result.get("message") + "",
									Toast.LENGTH_SHORT).show();
						}
					}
				}).execute();
	}

	/**
	 * Precondition: `valide` has just returned true, so `selectedFranchiser` and `selectedAddress`
	 * are set. On success it goes home, opens the order list, sets result 1 and finishes, in that
	 * order.
	 */
	private void saveOrder() {
		tv_message.setText("");
		tv_message.setVisibility(View.GONE);

		new Save_Pre_Driving_OrderTask(this, "正在提交订单...", AppConfig
                .getInstance().getAccount_id(), car_id,
				selectedFranchiser.getProvider_id(), et_owner_name.getText()
						.toString().trim(),
				et_phone.getText().toString().trim(), selectedDate,
				selectedTime, selectedAddress,
				new Save_Pre_Driving_OrderTask.SaveOrderConfirmListFinishedListener() {

					@Override
					public void onSaveOrderConfirmListFinished(Bundle result) {
						if (result.getBoolean("success")) {
							Toast.makeText(YuYueActivity.this, "提交预约订单成功!",
									Toast.LENGTH_SHORT).show();
							goHome();
							Intent intent = new Intent(YuYueActivity.this,
									YuYueOrder_List_Activity.class);
							startActivity(intent);
							setResult(1);
							finish();
						} else {
							Toast.makeText(YuYueActivity.this,
									result.get("message") + "",
									Toast.LENGTH_SHORT).show();
						}
					}
				}).execute();
	}

	/**
	 * Checks the fields in a fixed order: dealer, name, mobile format, date, time, then address.
	 * Only the first failure is written to `tv_message`, and the method returns false. For the
	 * address, dealer mode copies the dealer's address and home mode takes the typed text. If
	 * neither option is selected, whatever `selectedAddress` already holds is used, and a null or
	 * empty value fails with the "choose a location" message.
	 */
	private boolean valide() {
		boolean isValid = false;
		if (selectedFranchiser == null) {
			tv_message.setText("请选择经销商");
			tv_message.setVisibility(View.VISIBLE);
		} else if (TextUtils.isEmpty(et_owner_name.getText().toString().trim())) {
			tv_message.setVisibility(View.VISIBLE);
			tv_message.setText("请填写姓名");
		} else if (!RegexUtil.isMobileNumber(et_phone.getText().toString()
				.trim())) {
			tv_message.setText("请填写正确的手机号");
			tv_message.setVisibility(View.VISIBLE);
		} else if (TextUtils.isEmpty(selectedDate)) {
			tv_message.setText("请选择日期");
			tv_message.setVisibility(View.VISIBLE);
		} else if (TextUtils.isEmpty(selectedTime)) {
			tv_message.setText("请选择时间");
			tv_message.setVisibility(View.VISIBLE);
		} else {
			if (ck_franchiser.isSelected()) {
				selectedAddress = selectedFranchiser.getProvider_address();
			}
			// The click handlers keep the two options exclusive. Because home mode is checked
			// second, it would win if both were ever selected.
			if (ck_shangmen.isSelected()) {
				selectedAddress = et_owner_address.getText().toString().trim();
				if (TextUtils.isEmpty(selectedAddress)) {
					tv_message.setText("请填写上门地址");
					tv_message.setVisibility(View.VISIBLE);
					return isValid;
				}
			}
			if (TextUtils.isEmpty(selectedAddress)) {
				tv_message.setText("请选择试驾地点");
				tv_message.setVisibility(View.VISIBLE);
			} else {
				isValid = true;
			}
		}
		return isValid;
	}

	/**
	 * One stateless listener class is shared by every clickable view and dispatches on the view
	 * id.
	 */
	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_date:
				/* 日期 */
				new DatePickUtil(YuYueActivity.this, "请选择日期",
						new DatePickUtil.DateSetFinished() {

							@Override
							public void onDateSetFinished(String pickYear,
									String pickMonth, String pickDay) {
								// The picked parts are joined unpadded. Today is parsed through
								// the same string conversion, so both dates are compared in the
								// same form and a past day is rejected.
								String date = pickYear + "-" + pickMonth + "-"
										+ pickDay;
								try {
									Date d1 = DateUtil.stringToDate(date);
									Date d2 = DateUtil.stringToDate(DateUtil
											.dateToString(new Date()));
									if (DateUtil.compareToday(d1, d2) < 0) {
										Toast.makeText(YuYueActivity.this,
												"选择日期不能小于当前日期!",
												Toast.LENGTH_SHORT).show();
									} else {
										tv_date.setText(date);
										tv_date.setTextColor(getResources()
												.getColor(R.color.orange));
										selectedDate = date;
										// If a time was already chosen and the new date plus that
										// time (at second 59) is before now, the time is cleared
										// so it must be picked again.
										if (!TextUtils.isEmpty(selectedTime)
												&& DateUtil.compareToday(
														DateUtil.stringToDateTime(date + " "
																+ selectedTime + ":59"),
														DateUtil.stringToDateTime(DateUtil
																.dateTimeToString(new Date()))) < 0) {
											selectedTime = null;
											tv_time.setText("");
										}
									}
								} catch (Exception e) {
									// A parse failure is only logged, and the previous selection
									// stays as it was.
									GartetroLogger.e(TAG, e);
								}
							}
						}).showDateDialog();
				break;
			case R.id.ll_time:
				/* 时间 */
				if (TextUtils.isEmpty(selectedDate)) {
					Toast.makeText(YuYueActivity.this, "请先选择日期!",
							Toast.LENGTH_SHORT).show();
				} else {
					new TimePickerUtil(YuYueActivity.this, "请选择时间",
							new TimePickerUtil.TimeSetFinished() {

								@Override
								public void onTimeSetFinished(String pickHour,
										String pickMinute) {
									String time = pickHour + ":" + pickMinute;
									try {
										// Seconds are set to 59 so that a time in the current
										// minute is not yet past. For example, at 14:30:20 picking
										// 14:30 gives 14:30:59, which is not earlier than now, so
										// it is accepted.
										String dateTime = selectedDate + " "
												+ time + ":59";
										Date d1 = DateUtil
												.stringToDateTime(dateTime);
										Date d2 = DateUtil
												.stringToDateTime(DateUtil
														.dateTimeToString(new Date()));
										GartetroLogger
												.d(TAG,
														DateUtil.dateTimeToString(d1));
										GartetroLogger
												.d(TAG,
														DateUtil.dateTimeToString(d2));
										if (DateUtil.compareToday(d1, d2) < 0) {
											Toast.makeText(YuYueActivity.this,
													"选择时间不能小于当前时间!",
													Toast.LENGTH_SHORT).show();
										} else {
											tv_time.setText(time);
											tv_time.setTextColor(getResources()
													.getColor(R.color.orange));
											selectedTime = time;
										}
									} catch (Resources.NotFoundException e) {
										GartetroLogger.e(TAG, e);
									}
								}

							}).showDateDialog();
				}

				break;
			case R.id.ll_franchiser:
				Intent intent = new Intent(YuYueActivity.this,
						FranchiserActivity.class);
				// Passes the whole list, including each entry's selected flag, so the dealer
				// screen can mark the current choice.
				intent.putExtra("franchisers", (Serializable) franchisers);
				startActivityForResult(intent, GET_FRANCHISER);
				break;
			case R.id.ll_franchiser_address:
			// Dealer-address mode needs a dealer first. It hides the home-address field and the
			// map icon.
			case R.id.ck_franchiser:
				if (selectedFranchiser != null) {
					ck_franchiser.setSelected(true);
					ck_shangmen.setSelected(false);
					et_owner_address.setVisibility(View.GONE);
					iv_dingwei.setVisibility(View.GONE);
				} else {
					tv_message.setText("请先选择经销商");
					tv_message.setVisibility(View.VISIBLE);
				}

				break;
			case R.id.ll_shangmen:
			// Home mode needs no dealer. It shows the address field and the map icon for the map
			// picker.
			case R.id.ck_shangmen:
				ck_franchiser.setSelected(false);
				ck_shangmen.setSelected(true);
				et_owner_address.setVisibility(View.VISIBLE);
				iv_dingwei.setVisibility(View.VISIBLE);

				break;
			case R.id.iv_dingwei:
				Intent intent1 = new Intent(YuYueActivity.this,
						Address_Map_Activity.class);
				startActivityForResult(intent1, MAP_ADDRESS_REQUEST);
				break;
			case R.id.comm_submit:
				// The order is sent only if validation passes. Otherwise `tv_message` already
				// shows the reason.
				if (valide()) {
					saveOrder();
				}
				break;

			default:
				break;
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The map result only fills the text field. `selectedAddress` is read from that field
		// later, at submit time.
		if (requestCode == MAP_ADDRESS_REQUEST
				&& resultCode == 1) {
			/* 地图选择上门地址 */
			String selectedAddress = data.getStringExtra("selectedAddress");
			et_owner_address.setText(selectedAddress);
		}
		if (requestCode == GET_FRANCHISER
				&& resultCode == 1) {
			/* 选择经销商 */
			selectedFranchiser = (Franchiser) data
					.getSerializableExtra("franchiser");
			// A position of -1 (no extra) leaves the flags untouched. Otherwise every flag is
			// cleared and only the entry at that index in `franchisers` is marked.
			int position = data.getIntExtra("position", -1);
			if (position >= 0) {
				for (Franchiser f : franchisers) {
					f.setSelected(false);
				}
				franchisers.get(position).setSelected(true);
			}

			// Picking a dealer switches to dealer-address mode and clears any earlier error
			// message.
			if (selectedFranchiser != null) {
				tv_franchiser.setText(selectedFranchiser.getProvider_name());
				tv_franchiser_address.setText(selectedFranchiser
						.getProvider_address());
				ck_franchiser.setSelected(true);
				ck_shangmen.setSelected(false);
				tv_message.setText("");
				tv_message.setVisibility(View.GONE);
			}
		}
	}
}
