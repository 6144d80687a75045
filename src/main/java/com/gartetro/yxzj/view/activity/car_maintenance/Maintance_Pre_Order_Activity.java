/*
 * Collects a maintenance booking (owner name and mobile, car brand and model, date and time) and
 * submits it together with the service type and provider ids from the launching intent. Choosing a
 * brand clears any model and fetches that brand's models, which are offered in a second popup. The
 * date and time pickers reject moments already past, and changing the date drops a chosen time
 * that would now be past. saveOrder relies on valide having confirmed that a brand and a model are
 * chosen. On success it opens the order list, returns result 1 and closes.
 */
package com.gartetro.yxzj.view.activity.car_maintenance;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.gartetro.yxzj.bean.BrandInfo;
import com.gartetro.yxzj.bean.Car_Mode;
import com.gartetro.yxzj.business.asyntask.GetCarBrandModelListTask;
import com.gartetro.yxzj.business.asyntask.carmaintance.SaveOrderTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.Car_Brand_RightPopupWindow;
import com.gartetro.yxzj.widget.Car_Mode_RightPopupWindow;

import java.util.Date;
import java.util.List;

public class Maintance_Pre_Order_Activity extends BaseFragmentActivity {
	private TextView tv_car_brand, tv_message, tv_date, tv_time;
	private LinearLayout ll_car_brand;
	private RelativeLayout ll_date, ll_time;
	private EditText et_onwer_name, et_onwer_mobile;
	private Button btn_submit;
	private Car_Brand_RightPopupWindow brandWindow;
	private BrandInfo selectedBrand; // 选择的品牌

	/**
	 * Cleared whenever a new brand is picked, so a model chosen under a previous brand is not
	 * kept.
	 */
	private Car_Mode selected_car_mode; // 选择车型
	/**
	 * service_type_id and provider_id are read once from the launching intent. selectedDate and
	 * selectedTime hold picker text only after it has passed the not-in-past checks.
	 */
	private String service_type_id, provider_id, selectedDate, selectedTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintance_pre_order);

		service_type_id = getIntent().getStringExtra("service_type_id");
		provider_id = getIntent().getStringExtra("provider_id");
		initView();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("预约保养订单");
		ll_date = (RelativeLayout) findViewById(R.id.ll_date);
		ll_date.setOnClickListener(new ViewClick());

		ll_time = (RelativeLayout) findViewById(R.id.ll_time);
		ll_time.setOnClickListener(new ViewClick());

		tv_date = (TextView) findViewById(R.id.comm_date);
		tv_time = (TextView) findViewById(R.id.tv_time);

		ll_car_brand = (LinearLayout) findViewById(R.id.ll_car_brand);
		ll_car_brand.setOnClickListener(new ViewClick());

		tv_car_brand = (TextView) findViewById(R.id.tv_car_brand);

		brandWindow = new Car_Brand_RightPopupWindow(this, new Car_Brand_RightPopupWindow.Car_Mode_SelecedListener() {

			@Override
			public void onCar_Mode_Seleced(BrandInfo info) {
				if (info != null) {
					selectedBrand = info;
					// Drops the earlier model so it cannot be submitted with the new brand; valide
					// then asks for a model again.
					selected_car_mode = null;
					tv_car_brand.setText(info.getBrand_name());
					// 根据品牌获取车系
					getCarBrandModeList(info);
				}
			}
		});

		tv_message = (TextView) findViewById(R.id.tv_message);
		btn_submit = (Button) findViewById(R.id.comm_submit);
		btn_submit.setOnClickListener(new ViewClick());
		et_onwer_name = (EditText) findViewById(R.id.et_onwer_name);
		et_onwer_mobile = (EditText) findViewById(R.id.et_onwer_mobile);
		// Prefills the mobile field with the stored phone number when one exists; the field stays
		// editable.
		if (!TextUtils.isEmpty(AppConfig.getInstance().getPhoneNum())) {
			et_onwer_mobile.setText(AppConfig.getInstance().getPhoneNum());
		}

	}

	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_car_brand:
				InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// Hides the soft keyboard before the brand popup opens from the right edge of the
				// main layout.
				im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				brandWindow.showAtLocation((View) findViewById(R.id.main), Gravity.RIGHT, 0, 0);
				break;
			case R.id.ll_date:
				// 日期选择
				new DatePickUtil(Maintance_Pre_Order_Activity.this, "请选择日期", new DatePickUtil.DateSetFinished() {

					@Override
					public void onDateSetFinished(String pickYear, String pickMonth, String pickDay) {
						// The date text is built from the picker parts and compared with today's
						// date at day level. A date earlier than today is rejected, and
						// selectedDate is left unchanged.
						String date = pickYear + "-" + pickMonth + "-" + pickDay;
						try {
							Date d1 = DateUtil.stringToDate(date);
							Date d2 = DateUtil.stringToDate(DateUtil.dateToString(new Date()));
							if (DateUtil.compareToday(d1, d2) < 0) {
								Toast.makeText(Maintance_Pre_Order_Activity.this, "选择日期不能小于当前日期!", Toast.LENGTH_SHORT)
										.show();
							} else {
								tv_date.setText(date);
								tv_date.setTextColor(getResources().getColor(R.color.orange));
								selectedDate = date;
								// If a time is already chosen, it is rechecked against the new
								// date with the same :59 allowance. Example: 09:00 is chosen for a
								// later day, then the date is switched to today at 10:15. Since
								// 09:00:59 is earlier than 10:15, the time is cleared and valide
								// asks for it again.
								if (!TextUtils.isEmpty(selectedTime) && DateUtil.compareToday(
										DateUtil.stringToDateTime(date + " " + selectedTime + ":59"),
										DateUtil.stringToDateTime(DateUtil.dateTimeToString(new Date()))) < 0) {
									selectedTime = null;
									tv_time.setText("");
								}
							}
						} catch (Exception e) {
							// A failure here is only logged and no message is shown to the user.
							GartetroLogger.e(TAG, e);
						}

					}
				}).showDateDialog();

				break;
			case R.id.comm_submit:
				// The order is sent only after every field passes valide.
				if (valide()) {
					saveOrder();
				}
				break;
			case R.id.ll_time:
				// 时间选择
				new TimePickerUtil(Maintance_Pre_Order_Activity.this, "请选择时间", new TimePickerUtil.TimeSetFinished() {

					@Override
					public void onTimeSetFinished(String pickHour, String pickMinute) {
						String time = pickHour + ":" + pickMinute;
						try {
							// Adding ":59" lets the current minute pass. For example, picking
							// 14:30 at 14:30:20 compares 14:30:59 with now and is accepted. The
							// time is judged against selectedDate at the moment of picking, and
							// again when the date changes.
							String dateTime = selectedDate + " " + time + ":59";
							Date d1 = DateUtil.stringToDateTime(dateTime);
							Date d2 = DateUtil.stringToDateTime(DateUtil.dateTimeToString(new Date()));
							GartetroLogger.d(TAG, DateUtil.dateTimeToString(d1));
							GartetroLogger.d(TAG, DateUtil.dateTimeToString(d2));
							if (DateUtil.compareToday(d1, d2) < 0) {
								Toast.makeText(Maintance_Pre_Order_Activity.this, "选择时间不能小于当前时间!", Toast.LENGTH_SHORT).show();
							} else {
								tv_time.setText(time);
								tv_time.setTextColor(getResources().getColor(R.color.orange));
								selectedTime = time;
							}
						} catch (Resources.NotFoundException e) {
							GartetroLogger.e(TAG, e);
						}

					}
				}).showDateDialog();

				break;
			default:
				break;
			}

		}

	}

	/**
	 * 查询品牌车系
	 */
	private void getCarBrandModeList(BrandInfo brand) {
		// Fetches the models for the chosen brand. On success, each lookup builds a new model
		// popup shown under the action bar. On failure, the returned message appears in
		// tv_message.
		new GetCarBrandModelListTask(Maintance_Pre_Order_Activity.this, "正在获取品牌车系..", brand.getBrand_id(),
				new GetCarBrandModelListTask.GetCarBrandModeFinishedListener() {

					@Override
					public void onGetCarBrandModeFinishedListener(Bundle result) {
						boolean success = result.getBoolean("success");
						if (success) {
							List<Car_Mode> mode_list = (List<Car_Mode>) result.getSerializable("list");
							// 查询车型，弹出popwindow
							Car_Mode_RightPopupWindow menuWindow = new Car_Mode_RightPopupWindow(Maintance_Pre_Order_Activity.this, mode_list,
									new Car_Mode_RightPopupWindow.Car_Mode_SelecedListener() {

										@Override
										public void onCar_Mode_Seleced(Car_Mode info) {
											selected_car_mode = info;
											// The label joins the brand and model names with no
											// separator, so "X" and "Y" display as "XY".
											tv_car_brand.setText(selectedBrand.getBrand_name() + info.getModel_name());
										}
									});
							menuWindow.showAsDropDown(findViewById(R.id.common_actionbar));
						} else {
							tv_message.setText(result.getString("message"));
							tv_message.setVisibility(View.VISIBLE);
						}
					}
				}).execute();
	}

	/**
	 * 保存预约保养订单
	 */
	private void saveOrder() {
		// Clears any earlier validation message before sending. The name and mobile are trimmed
		// here in the same way valide checks them.
		tv_message.setText("");
		new SaveOrderTask(Maintance_Pre_Order_Activity.this, "正在提交订单...", AppConfig.getInstance().getAccount_id(),
				provider_id, et_onwer_name.getText().toString().trim(), et_onwer_mobile.getText().toString().trim(),
				selectedBrand.getBrand_id(), selected_car_mode.getModel_id(), service_type_id, selectedDate,
				selectedTime, new SaveOrderTask.SaveOrderFinishedListener() {

					@Override
					public void onSaveOrderFinishedListener(Bundle result) {
						boolean success = result.getBoolean("success");
						// On success the order list opens and this screen returns result 1 before
						// finishing. On failure the returned message is shown as a toast and the
						// form keeps its input.
						if (success) {
							Toast.makeText(Maintance_Pre_Order_Activity.this, "提交预约订单成功", Toast.LENGTH_SHORT).show();
							Intent intent = new Intent(Maintance_Pre_Order_Activity.this,
									Maintance_Order_List_Activity.class);
							startActivity(intent);
							setResult(1);
							finish();
						} else {
							Toast.makeText(Maintance_Pre_Order_Activity.this, "" + result.getString("message"),
									Toast.LENGTH_SHORT).show();
						}

					}
				}).execute();

	}

	/**
	 * 校验表单输入，不通过时在tv_message中显示提示
	 */
	private boolean valide() {
		// The checks run in a fixed order and only the first failure is reported. For example,
		// with both the name and the brand missing, only the name prompt is shown.
		boolean validate = false;

		if (TextUtils.isEmpty(et_onwer_name.getText().toString().trim())) {
			tv_message.setText("请输入车主姓名");
		} else if (!RegexUtil.isMobileNumber(et_onwer_mobile.getText().toString().trim())) {
			// 手机号码有效性检测
			tv_message.setText("请输入正确的手机号码");
		}

		else if (selectedBrand == null) {
			tv_message.setText("请选择品牌");
		} else if (selected_car_mode == null) {
			tv_message.setText("请选择车型");
		} else if (TextUtils.isEmpty(selectedDate)) {
			tv_message.setText("请选择日期");
		} else if (TextUtils.isEmpty(selectedTime)) {
			tv_message.setText("请选择时间");
		} else {
			validate = true;
		}

		return validate;
	}

}
