/*
 * Collects a car-finding request and submits it. One shared click listener, ViewClick, dispatches
 * by view id for the form rows, the confirm button and the time-slot options in the popup built by
 * initPopupWindow. Brand and series come back from Brand_Activity, and the car type from
 * Car_Type_Activity, through onActivityResult. That method fills fields which the confirm branch
 * reads later, and the type screen opens only after a brand result has arrived. On confirm,
 * required fields and the phone format are checked, FindCarTask sends the data, and a successful
 * reply closes the screen.
 */
package com.gartetro.yxzj.view.activity.buy_car;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.DateUtil;
import com.gartetro.core.util.RegexUtil;
import com.gartetro.core.widget.DatePickUtil;
import com.gartetro.core.widget.DatePickUtil.DateSetFinished;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Car_Type;
import com.gartetro.yxzj.bean.SystemParam;
import com.gartetro.yxzj.business.asyntask.buycar.FindCarTask;
import com.gartetro.yxzj.business.asyntask.buycar.FindCarTask.onSaveFindCarDetailsFinishedListener;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.mycar.Brand_Activity;
import com.gartetro.yxzj.view.activity.mycar.Car_Type_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.CallPopupWindow;

import java.util.Date;
import java.util.List;

/**
 * 
 * @类说明：找车
 *
 */
public class FindCarActivity extends BaseFragmentActivity {

	private LinearLayout ll_findcar_brand;
	private LinearLayout ll_findcar_time_slot;
	private LinearLayout ll_findcar_type;
	private LinearLayout ll_kefu;

	private TextView tv_findcar_brand;
	private TextView tv_findcar_time_slot;
	private TextView tv_findcar_type;
	private TextView tv_buy_car_time;

	private PopupWindow popupWindow;
	private PopupWindow confirm_success_popupWindow;

	/**
	 * Labels offered in the time-slot popup. The chosen one is written into tv_findcar_time_slot,
	 * and the confirm step reads the slot back from that view's text rather than from a field.
	 */
	private static final String QUANTIAN = "全天都可以";
	private static final String WUXIU = "午休时间";
	private static final String WANSHANG = "晚上时间";
	private static final String XIANDUANXIN = "打电话前先发短信";

	private EditText et_findcar_remark;
	private EditText et_findcar_phone;

	private Button btn_findcar_confirm;

	/**
	 * Request code passed to startActivityForResult and matched in onActivityResult, so a brand
	 * result is told apart from a type result.
	 */
	private static final int SELECT_BRAND = 10;

	private static final int SELECT_TYPE = 11;

	/**
	 * Set only by the SELECT_BRAND result. Both the type row and the submit depend on these, so
	 * they stay null until a brand is picked.
	 */
	private String selected_brand_id;
	private String selected_car_mode_id;

	private String brand_name;
	private String car_mode_name;
	/**
	 * Brand name followed directly by series name, with no separator. The confirm check uses its
	 * emptiness to decide whether a brand was chosen.
	 */
	private String selected_name;
	/**
	 * Optional: when no type was picked it stays null, and an empty id and name are submitted
	 * instead.
	 */
	private Car_Type car_Type;

	private String remark;
	private String phoneNumber;
	private String time_slot;

	private LinearLayout ll_buy_car_time;
	
	/**
	 * Starts empty, so confirm is refused until the date picker has accepted a date.
	 */
	private String buyCarTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findcar);

		initView();
	}

	@Override
	protected void initView() {

		initTopBarForLeft("找车");

		ll_findcar_brand = (LinearLayout) findViewById(R.id.ll_findcar_brand);
		ll_findcar_brand.setOnClickListener(new ViewClick());

		ll_findcar_time_slot = (LinearLayout) findViewById(R.id.ll_findcar_time_slot);
		ll_findcar_time_slot.setOnClickListener(new ViewClick());

		ll_findcar_type = (LinearLayout) findViewById(R.id.ll_findcar_type);
		ll_findcar_type.setOnClickListener(new ViewClick());

		tv_findcar_brand = (TextView) findViewById(R.id.tv_findcar_brand);
		tv_findcar_time_slot = (TextView) findViewById(R.id.tv_findcar_time_slot);
		tv_findcar_type = (TextView) findViewById(R.id.tv_findcar_type);
		tv_buy_car_time=(TextView) findViewById(R.id.tv_buy_car_time);

		et_findcar_remark = (EditText) findViewById(R.id.et_findcar_remark);
		et_findcar_phone = (EditText) findViewById(R.id.et_findcar_phone);
		btn_findcar_confirm = (Button) findViewById(R.id.btn_findcar_confirm);
		btn_findcar_confirm.setOnClickListener(new ViewClick());

		ll_kefu = (LinearLayout) findViewById(R.id.ll_kefu);
		ll_kefu.setOnClickListener(new ViewClick());

		ll_buy_car_time = (LinearLayout) findViewById(R.id.ll_buy_car_time);
		ll_buy_car_time.setOnClickListener(new ViewClick());
	}

	private class ViewClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_findcar_time_slot:

				// Editing the remark or phone may leave the soft keyboard open, so it is hidden
				// before the bottom popup appears.
				InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				}

				initPopupWindow();
				break;

			case R.id.ll_time_slot_quantian:

				// These four ids exist only in the popup layout, so by the time they are clicked
				// initPopupWindow has already assigned popupWindow.
				popupWindow.dismiss();
				tv_findcar_time_slot.setText(QUANTIAN);
				break;

			case R.id.ll_time_slot_wuxiu:
				popupWindow.dismiss();
				tv_findcar_time_slot.setText(WUXIU);

				break;

			case R.id.ll_time_slot_wanshang:
				popupWindow.dismiss();
				tv_findcar_time_slot.setText(WANSHANG);
				break;

			case R.id.ll_time_slot_xianduanxin:
				popupWindow.dismiss();
				tv_findcar_time_slot.setText(XIANDUANXIN);
				break;

			case R.id.ll_findcar_brand:
				Intent intent = new Intent(FindCarActivity.this, Brand_Activity.class);
				startActivityForResult(intent, SELECT_BRAND);
				break;

			case R.id.ll_findcar_type:

				// Needs the series id and name from the brand result, because both are passed on
				// to Car_Type_Activity.
				if (TextUtils.isEmpty(selected_car_mode_id) || TextUtils.isEmpty(car_mode_name)) {
					Toast.makeText(FindCarActivity.this, "请先选择品牌车系！", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent_type = new Intent(FindCarActivity.this, Car_Type_Activity.class);
					intent_type.putExtra("model_id", selected_car_mode_id);// 品牌车系id
					intent_type.putExtra("selected_name", car_mode_name);// 车系名
					startActivityForResult(intent_type, SELECT_TYPE);
				}
				break;

			case R.id.ll_kefu:

				// The service number comes from the cached system-parameter JSON. The loop stops
				// at the first entry whose setting_id matches, and when the JSON is empty or no
				// entry matches, nothing is shown.
				if (!TextUtils.isEmpty(AppConfig.getInstance().getSystem_Param_Json())) {

					Bundle bundle = AppBusiness.getInstance().parseSystemParam(AppConfig.getInstance().getSystem_Param_Json());

					List<SystemParam> list = (List<SystemParam>) bundle.get("list");

					for (SystemParam systemParam : list) {
						if ("find_car_customer_service_phone".equals(systemParam.getSetting_id())) {
							String phone = systemParam.getSetting_value();
							// This local popup shadows the popupWindow field, so the time-slot
							// popup reference is left untouched.
							CallPopupWindow popupWindow = new CallPopupWindow(FindCarActivity.this, phone);
							popupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.CENTER, 0, 0);
							break;
						}
					}
				}

				break;

			case R.id.btn_findcar_confirm:
				// 点击确认

				remark = et_findcar_remark.getText().toString().trim();
				phoneNumber = et_findcar_phone.getText().toString().trim();
				time_slot = tv_findcar_time_slot.getText().toString().trim();

				// Remark, brand, phone, time slot and purchase date are all required; the car type
				// is not checked.
				if (TextUtils.isEmpty(remark) || TextUtils.isEmpty(selected_name) || TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(time_slot) || TextUtils.isEmpty(buyCarTime)) {
					Toast.makeText(FindCarActivity.this, "请填写完整的找车信息！", Toast.LENGTH_SHORT).show();
				} else {

					// The phone goes through RegexUtil.isMobileNumber only after the presence
					// checks pass, and a failing number gets its own message.
					if (RegexUtil.isMobileNumber(phoneNumber)) {

						String car_type_id = "";
						String car_type_name = "";

						if (car_Type != null) {
							car_type_id = car_Type.getType_id();
							car_type_name = car_Type.getType_name();
						}

						// Arguments are positional: account, phone, brand id and name, series id
						// and name, time slot, remark, type id and name, purchase date, then an
						// empty string.
						FindCarTask task = new FindCarTask(FindCarActivity.this, "正在提交找车信息...", AppConfig.getInstance().getAccount_id(), phoneNumber, selected_brand_id, brand_name,
								selected_car_mode_id, car_mode_name, time_slot, remark, car_type_id, car_type_name, buyCarTime,"",
								new onSaveFindCarDetailsFinishedListener() {
									@Override
									public void onSaveFindCarDetailsFinished(Bundle result) {

										// On success the activity finishes and the user returns to
										// the previous screen. On failure it stays open and shows
										// the server message, which the empty-string concatenation
										// turns into text even when it is null.
										if (result.getBoolean("success")) {
											Toast.makeText(FindCarActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
											FindCarActivity.this.finish();
										} else {
											Toast.makeText(FindCarActivity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
										}
									}
								});

						task.execute();

					} else {
						Toast.makeText(FindCarActivity.this, "请输入正确的号码！", Toast.LENGTH_SHORT).show();
					}
				}
				break;

			case R.id.ll_buy_car_time:
				/**
				 * 购车时间
				 */
				DatePickUtil mDatePickUtil = new DatePickUtil(FindCarActivity.this, "请选择日期", new DateSetFinished() {
					// DateSetFinished为接口类型
					@Override
					public void onDateSetFinished(String pickYear, String pickMonth, String pickDay) {

						// The date is built by joining the picker's year, month and day with
						// dashes. It is kept in buyCarTime only when the check below accepts it.
						String pickedTime = pickYear + "-" + pickMonth + "-" + pickDay;
						
						try {
							// Both dates go through DateUtil, so the comparison works on whole
							// days. Today is formatted and parsed back to drop the time of day, so
							// picking today passes and only earlier days are refused.
							Date todayDate = DateUtil.stringToDate(pickedTime);
							
							Date dateSysTemp = DateUtil.stringToDate(DateUtil.dateToString(new Date()));

							if (DateUtil.compareToday(todayDate, dateSysTemp) < 0) {
								Toast.makeText(FindCarActivity.this, "选择日期不能小于当前日期!", Toast.LENGTH_SHORT).show();
							} else {
								// A rejected date leaves buyCarTime and the label unchanged. A
								// parse failure is logged and also leaves them unchanged.
								buyCarTime = pickedTime;
								tv_buy_car_time.setText(buyCarTime);
							}
						} catch (Exception e) {
							GartetroLogger.e(TAG, e);
						}


					}
				});
				mDatePickUtil.showDateDialog();

				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {


		// Only result code 1 with data counts as a selection; cancelling keeps the earlier
		// choices.
		if (requestCode == SELECT_BRAND) {

			if (resultCode == 1 && data != null) {
				selected_brand_id = data.getStringExtra("brand_id");
				selected_car_mode_id = data.getStringExtra("car_mode_id");

				brand_name = data.getStringExtra("brand_name");
				car_mode_name = data.getStringExtra("car_mode_name");

				// Example: brand "A" and series "B" give "AB" on the label.
				selected_name = brand_name + car_mode_name;

				tv_findcar_brand.setText(selected_name);
			}

		} else if (requestCode == SELECT_TYPE) {
			/**
			 * 选择车型
			 */

			if (resultCode == 1 && data != null) {

				// The type screen returns the whole Car_Type as a Serializable extra, and its id
				// and name are read at submit time.
				car_Type = (Car_Type) data.getSerializableExtra("car_type");

				tv_findcar_type.setText(car_Type.getType_name());
			}

		}

	}

	private void initConfirmSuccessPop() {

		// Builds a full-screen, focusable popup from findcar_confirm_dialog and shows it centred
		// over ll_main.
		LayoutInflater inflater1 = (LayoutInflater) FindCarActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewGroup menuView = (ViewGroup) inflater1.inflate(R.layout.findcar_confirm_dialog, null, true);

		confirm_success_popupWindow = new PopupWindow(menuView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

		confirm_success_popupWindow.setBackgroundDrawable(new BitmapDrawable());
		confirm_success_popupWindow.setAnimationStyle(R.style.AnimBottom);
		confirm_success_popupWindow.setFocusable(true);

		confirm_success_popupWindow.update();
		confirm_success_popupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.CENTER, 0, 0);
	}

	@SuppressWarnings("deprecation")
	private void initPopupWindow() {

		// A new popup with new listeners is built on every tap of the time-slot row. The field is
		// overwritten, so the dismiss calls in ViewClick act on the latest popup.
		final LayoutInflater inflater1 = (LayoutInflater) FindCarActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewGroup menuView = (ViewGroup) inflater1.inflate(R.layout.findcar_time_slot_popupwindow, null, true);

		LinearLayout ll_quantian = (LinearLayout) menuView.findViewById(R.id.ll_time_slot_quantian);
		ll_quantian.setOnClickListener(new ViewClick());

		LinearLayout ll_wuxiu = (LinearLayout) menuView.findViewById(R.id.ll_time_slot_wuxiu);
		ll_wuxiu.setOnClickListener(new ViewClick());

		LinearLayout ll_wanshang = (LinearLayout) menuView.findViewById(R.id.ll_time_slot_wanshang);
		ll_wanshang.setOnClickListener(new ViewClick());

		LinearLayout ll_xianduanxin = (LinearLayout) menuView.findViewById(R.id.ll_time_slot_xianduanxin);
		ll_xianduanxin.setOnClickListener(new ViewClick());

		LinearLayout ll = (LinearLayout) menuView.findViewById(R.id.ll);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The popup fills the screen and is anchored at the bottom, so a bottom margin equal to
		// the bottom bar height keeps the options above that bar.
		params.bottomMargin = AppConfig.getInstance().getBottomBarHeight();

		ll.setLayoutParams(params);

		popupWindow = new PopupWindow(menuView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);

		// A background drawable lets the popup respond to outside touches and the back key on
		// older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setFocusable(true);

		popupWindow.update();
		popupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM, 0, 0);
	}

}
