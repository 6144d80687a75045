/*
 * Lets the user view, edit and delete one saved car of the signed-in account. It also handles
 * capturing or picking photos of both sides of the vehicle licence. The car passed in the
 * launching intent decides whether the screen is locked for authenticated cars and whether a
 * delete button is offered. initData then loads the car's detail from the server and fills the
 * form. Picker popups and onActivityResult write the chosen brand, plate area, city, date and
 * photo files into fields. saveCar sends all of these together after validSave passes.
 */
package com.gartetro.yxzj.view.activity.mycar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.core.widget.DatePickUtil;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.core.widget.wheelarea.MyCityPicker;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.AccountCar;
import com.gartetro.yxzj.bean.AccountCarDetail;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.asyntask.GetCity_InfoTask;
import com.gartetro.yxzj.business.asyntask.account.DeletAccountCarTask;
import com.gartetro.yxzj.business.asyntask.account.GetAccountCarTask;
import com.gartetro.yxzj.business.asyntask.account.SaveCarTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;
import com.gartetro.yxzj.foldmanager.FoldManager;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.CaptureActivity;
import com.gartetro.yxzj.view.activity.life_house.PersonActivity;
import com.gartetro.yxzj.widget.CarNoPopupWindow;
import com.gartetro.yxzj.widget.Pop_DriverPhoto;
import com.gartetro.yxzj.widget.Pop_YulanImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 修改车辆信息
 */

public class Edit_Car_Activity extends CaptureActivity {

	/**
	 * Car summary from the launching intent; initData and the delete task read its car id, so the
	 * screen needs this extra to be present.
	 */
	private AccountCar accountCar;
	/**
	 * Detail loaded by initData; saveCar, the city picker and yulan fall back on its stored image
	 * URLs and ids.
	 */
	private AccountCarDetail accountCarDetail;

	private TextView tv_car_type;//车型
	private LinearLayout ll_car_brand;//品牌车系
	private TextView tv_message;//错误信息提示
	private TextView tv_drive_city;//常开车所在城市
	private LinearLayout ll_city_info;//城市信息选择
	private Button btn_add_car;
	private EditText et_master_name;//车主名字
	private LinearLayout ll_date;//购车时间
	private TextView tv_date;//购车时间
	private TextView tv_brand_name;//品牌车系
	private LinearLayout ll_car_type;//车型
	private LinearLayout chejiahaoma;//车架号码
	private LinearLayout fadongjihao;//发动机号码
	private LinearLayout ll_car_no;//选择车牌
	private TextView tv_car_no;//车牌号区域
	private EditText et_car_no;//车牌号
	private TextView et_engin_no;//发动机号码
	private TextView et_frame_no;//车架号码
	private EditText et_car_distance;//行驶里程
	private EditText et_master_identify;//车主身份证
	private ImageView btn_isdefault;//是否默认按钮

	private PopupWindow popupWindow;// 城市选择弹窗
	private MyCityPicker citypicker;// 城市选择
	/**
	 * Plate area chosen in CarNoPopupWindow or loaded from the detail; validSave requires it and
	 * saveCar sends it apart from the typed number.
	 */
	private String selected_car_no_area;//选择的车牌号区域
	private String selected_brand_id;//选择的品牌id
	private String selected_car_mode_id;//选择的型号id
	private String selected_name;//选择的品牌车系名称
	/**
	 * Province and city ids come from the detail at load time and are overwritten by the city
	 * popup's confirm button; saveCar sends whichever was set last.
	 */
	private String seleted_province_id;//保存省ID
	private String seleted_city_id;//保存城市ID
	/**
	 * Request code that onActivityResult matches, together with RESULT_FIRST_USER, to read the
	 * brand and model chosen in Brand_Activity.
	 */
	private static final int SELECT_BRAND = 10;//选择品牌车系
	private static final int SELECT_TYPE = 11;// 选择车型
	/**
	 * Whether the car was the default when loaded; only initData sets it, and the default toggle
	 * uses it to decide whether to warn.
	 */
	boolean isDefault = false;
	private String life_house = null;

	//驾驶证正反面图片
	private ImageView zhengmian_iv, fanmian_iv;
	RelativeLayout zhengmian_rl, fanmian_rl;
	/**
	 * A null photo file means no new image was taken or picked for that side, so saveCar relies on
	 * the server URL already stored in the detail.
	 */
	private File zhengmian_file = null;
	private File fanmian_file = null;
	/**
	 * ImageView that receives the next captured or picked photo; it is set together with
	 * imageName.
	 */
	private ImageView handle_image = null;//当前操作的图片
	/**
	 * Either "driverzhengmian_rl" or "driverfanmian_rl" once a photo area is tapped; it marks the
	 * side being edited and is also part of the camera file name.
	 */
	private String imageName = "";
	private Pop_DriverPhoto pop_driverPhoto = null;
	// 正反面图片点击，弹出拍照/选图窗口
	private View.OnClickListener ViewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The photo-area listener is this field. The ViewClick name used with new elsewhere
			// refers to the inner class, and Java keeps the two names apart. An unknown id keeps
			// the previous imageName and handle_image.
			switch (v.getId()) {
				case R.id.zhengmian_rl:
					imageName = "driverzhengmian_rl";
					handle_image = (ImageView) findViewById(R.id.zhengmian_iv);
					break;
				case R.id.fanmian_rl:
					imageName = "driverfanmian_rl";
					handle_image = (ImageView) findViewById(R.id.fanmian_iv);
					break;
				default:
					break;
			}
			// A new photo popup is built on each tap and given imageName, so it knows which side
			// it serves; onActivityResult and onKeyUp dismiss it through this field.
			pop_driverPhoto = new Pop_DriverPhoto(Edit_Car_Activity.this, imageName);
			pop_driverPhoto.showAtLocation((View) findViewById(R.id.main), Gravity.NO_GRAVITY, 0, 0);
		}
	};
	private Pop_YulanImage yulanImage = null;

	/**
	 * Request codes that onActivityResult uses to choose between the camera branch and the gallery
	 * branch.
	 */
	public static final int PHOTO_REQUEST_TAKEPHOTO = 8;// 拍照
	public static final int PHOTO_REQUEST_GALLERY = 9;// 从相册中选择
	/**
	 * Time value that forms part of the camera file name; it is saved and restored so the name
	 * rebuilt after recreation stays the same.
	 */
	public long mills;

	boolean isAuthenticate;//车辆是否已认证，已认证无法修改
	boolean isFreeCar;//是否免费洗车车辆，是则无法删除


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_car_layout);
		life_house = getIntent().getStringExtra("life_house");
		accountCar = (AccountCar) getIntent().getSerializableExtra("accountCar");
		if (accountCar != null) {
			// Both flags are computed before initView because initView reads them to lock fields
			// and to choose the header buttons.
			isFreeCar = accountCar.getIs_free_wash() == 1;
			isAuthenticate = "1003".equals(accountCar.getAuthenticate_status());
		}
		initView();
		// Restoring happens after initView so that zhengmian_iv and fanmian_iv exist when
		// handle_image is pointed back at the side named by imageName.
		if (savedInstanceState != null) {
			mills = savedInstanceState.getLong("mills");
			imageName = savedInstanceState.getString("imageName", "");
			if (imageName.equals("driverzhengmian_rl")) {
				handle_image = zhengmian_iv;
			} else if (imageName.equals("driverfanmian_rl")) {
				handle_image = fanmian_iv;
			}
		}
		// initData runs last and depends on accountCar being non-null, because it reads the car
		// id.
		initData();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Without these values a photo result delivered after the activity is recreated would look
		// for a different file name and would not know which side to update.
		outState.putLong("mills", mills);
		outState.putString("imageName", imageName);
	}

	@Override
	protected void initView() {
		tv_car_type = (TextView) findViewById(R.id.tv_car_type);

		ll_car_brand = (LinearLayout) findViewById(R.id.ll_car_brand);
		// Every form control shares the ViewClick inner class, which hides the keyboard and then
		// switches on the view id.
		ll_car_brand.setOnClickListener(new ViewClick());
		tv_message = (TextView) findViewById(R.id.tv_message);
		tv_drive_city = (TextView) findViewById(R.id.tv_drive_city);

		ll_car_brand = (LinearLayout) findViewById(R.id.ll_car_brand);
		ll_car_brand.setOnClickListener(new ViewClick());
		ll_city_info = (LinearLayout) findViewById(R.id.ll_city_info);//城市信息选择
		ll_city_info.setOnClickListener(new ViewClick());
		tv_drive_city = (TextView) findViewById(R.id.tv_drive_city);//常开车所在城市
		btn_add_car = (Button) findViewById(R.id.btn_add_car);
		btn_add_car.setOnClickListener(new ViewClick());
		tv_message = (TextView) findViewById(R.id.tv_message);//错误信息提示
		et_master_name = (EditText) findViewById(R.id.et_master_name);//车主名字
		ll_date = (LinearLayout) findViewById(R.id.ll_date);//购车时间
		ll_date.setOnClickListener(new ViewClick());
		tv_date = (TextView) findViewById(R.id.comm_date);//购车时间
		tv_brand_name = (TextView) findViewById(R.id.tv_brand_name);//品牌车系
		ll_car_type = (LinearLayout) findViewById(R.id.ll_car_type);//车型
		chejiahaoma = (LinearLayout) findViewById(R.id.chejiahaoma);//车架号码
		fadongjihao = (LinearLayout) findViewById(R.id.fadongjihao);//发动机号码
		ll_car_no = (LinearLayout) findViewById(R.id.ll_car_no);//选择车牌
		ll_car_no.setOnClickListener(new ViewClick());
		tv_car_no = (TextView) findViewById(R.id.tv_car_no);//车牌号区域
		et_car_no = (EditText) findViewById(R.id.et_car_no);
		et_engin_no = (TextView) findViewById(R.id.et_engin_no);
		et_frame_no = (TextView) findViewById(R.id.et_frame_no);
		et_car_distance = (EditText) findViewById(R.id.et_car_distance);
		et_master_identify = (EditText) findViewById(R.id.et_master_identify);
		btn_isdefault = (ImageView) findViewById(R.id.btn_isdefault);
		btn_isdefault.setOnClickListener(new ViewClick());

		zhengmian_rl = (RelativeLayout) findViewById(R.id.zhengmian_rl);
		zhengmian_rl.setOnClickListener(ViewClick);
		fanmian_rl = (RelativeLayout) findViewById(R.id.fanmian_rl);
		fanmian_rl.setOnClickListener(ViewClick);
		zhengmian_iv = (ImageView) findViewById(R.id.zhengmian_iv);
		fanmian_iv = (ImageView) findViewById(R.id.fanmian_iv);

		// An authenticated car keeps brand, plate and licence photos read-only. Among
		// authenticated cars, a free-wash car also gets a header without the delete button, while
		// other cars can still be deleted.
		if (isAuthenticate) {
			ll_car_brand.setEnabled(false);
			ll_car_no.setEnabled(false);
			tv_brand_name.setEnabled(false);
			tv_car_no.setEnabled(false);
			et_car_no.setEnabled(false);
			zhengmian_iv.setEnabled(false);
			fanmian_iv.setEnabled(false);
			fanmian_rl.setEnabled(false);
			zhengmian_rl.setEnabled(false);

			if (isFreeCar) {
				initTopBarForLeft("爱车");
			} else {
				initTopBarForBoth("爱车", R.drawable.aiche_delete_selector, new HeaderLayout.onRightImageButtonClickListener() {
					@Override
					public void onClick() {
						// Deleting reports RESULT_FIRST_USER and closes the screen on success; on
						// failure it shows the server message and stays open.
						new DeletAccountCarTask(Edit_Car_Activity.this, "正在删除..",
								AppConfig.getInstance().getAccount_id(),
								accountCar.getCar_id(), new DeletAccountCarTask.DeleteAccountCarFinishedListener() {
							@Override
							public void onDeleteAccountCarFinishedListener(Bundle result) {
								if (result.getBoolean("success")) {
									setResult(RESULT_FIRST_USER);
									finish();
								} else {
									Toast.makeText(Edit_Car_Activity.this,
											"" + result.getString("message"), Toast.LENGTH_SHORT)
									     .show();
								}
							}
						}).execute();
					}
				});
			}
		} else {
			initTopBarForBoth("爱车", R.drawable.aiche_delete_selector, new HeaderLayout.onRightImageButtonClickListener() {
				@Override
				public void onClick() {
					new DeletAccountCarTask(Edit_Car_Activity.this, "正在删除..",
							AppConfig.getInstance().getAccount_id(),
							accountCar.getCar_id(), new DeletAccountCarTask.DeleteAccountCarFinishedListener() {
						@Override
						public void onDeleteAccountCarFinishedListener(Bundle result) {
							if (result.getBoolean("success")) {
								setResult(RESULT_FIRST_USER);
								finish();
							} else {
								Toast.makeText(Edit_Car_Activity.this,
										"" + result.getString("message"), Toast.LENGTH_SHORT)
								     .show();
							}
						}
					}).execute();
				}
			});

			// Controls are enabled explicitly in the unlocked branch, so their state does not
			// depend on the layout defaults.
			tv_brand_name.setEnabled(true);
			tv_car_no.setEnabled(true);
			et_car_no.setEnabled(true);
			zhengmian_iv.setEnabled(true);
			fanmian_iv.setEnabled(true);
			fanmian_rl.setEnabled(true);
			zhengmian_rl.setEnabled(true);
			ll_car_brand.setEnabled(true);
			ll_car_no.setEnabled(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void initData() {
		// The detail is fetched from the server in the background; the form stays empty until the
		// listener fills it.
		new GetAccountCarTask(this, "正在获取详情..", AppConfig.getInstance().getAccount_id(),
				accountCar.getCar_id(), new GetAccountCarTask.GetAccountCarFinishedListener() {
			@Override
			public void onGetAccountCarFinishedListener(Bundle result) {
				if (result.getBoolean("success")) {
					accountCarDetail = (AccountCarDetail) result.getSerializable("accountCarDetail");
					// Province and city names are joined with no separator; the ids kept below are
					// what saveCar sends.
					tv_drive_city.setText(accountCarDetail.getProvince_name() + accountCarDetail.getCity_name());
					et_master_name.setText(accountCarDetail.getOwner_name());
					tv_brand_name.setText(accountCarDetail.getBrand_name() + accountCarDetail.getModel_name());
					selected_brand_id = accountCarDetail.getBrand_id();
					selected_car_mode_id = accountCarDetail.getModel_id();
					tv_car_type.setText(accountCarDetail.getType_name());
					selected_car_no_area = accountCarDetail.getCar_area();
					tv_car_no.setText(accountCarDetail.getCar_area());
					et_car_no.setText(accountCarDetail.getCar_number());
					et_engin_no.setText(accountCarDetail.getEngine_number());
					et_frame_no.setText(accountCarDetail.getFrame_number());
					tv_date.setText(accountCarDetail.getRegistered_time());
					seleted_province_id = accountCarDetail.getProvince_id();
					seleted_city_id = accountCarDetail.getCity_id();
					et_master_identify.setText(accountCarDetail.getCard_id());
					// Mileage is turned into text by string concatenation, so a number 0 shows as
					// "0".
					et_car_distance.setText("" + accountCarDetail.getCar_mileage());
					// Only the value 1 counts as default; any other value leaves the toggle
					// unselected.
					if (1 == accountCarDetail.getIs_default()) {
						btn_isdefault.setSelected(true);
						isDefault = true;
					} else {
						btn_isdefault.setSelected(false);
						isDefault = false;
					}

					// Both licence images load from their server URLs, with R.mipmap.wu as the
					// placeholder when there is no image.
					ImageLoderUtil.getInstance(Edit_Car_Activity.this)
					              .displayImage(zhengmian_iv, accountCarDetail.getCar_registration_direct(),
							              R.mipmap.wu);
					ImageLoderUtil.getInstance(Edit_Car_Activity.this)
					              .displayImage(fanmian_iv, accountCarDetail.getCar_registration_reverse(),
							              R.mipmap.wu);

					// Rows for type, engine number and frame number are hidden when the server
					// value is empty, because these fields cannot be typed in here.
					if (TextUtils.isEmpty(accountCarDetail.getType_name())) {
						ll_car_type.setVisibility(View.GONE);
					}
					if (TextUtils.isEmpty(accountCarDetail.getEngine_number())) {
						fadongjihao.setVisibility(View.GONE);
					}
					if (TextUtils.isEmpty(accountCarDetail.getFrame_number())) {
						chejiahaoma.setVisibility(View.GONE);
					}

				} else {
					// A failed load leaves the form empty and shows the server message in the
					// error line.
					tv_message.setText(result.getString("message"));
					tv_message.setVisibility(View.VISIBLE);
				}
			}
		}).execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses the city popup if one was opened, since it is not tied to the activity's
		// lifecycle.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the message text is cleared; the error line keeps its visibility.
		tv_message.setText("");
	}


	/**
	 * Requires accountCarDetail to be loaded, since the photo checks read its stored URLs.
	 */
	private void saveCar() {
		tv_message.setText("");
		// Each licence side is satisfied either by a new local file or by an existing server URL.
		// For example, a car whose front image is already on the server passes with zhengmian_file
		// still null.
		if (zhengmian_file == null && TextUtils.isEmpty(accountCarDetail.getCar_registration_direct())) {
			Toast.makeText(this, "请上传行驶证正页！", Toast.LENGTH_LONG).show();
		} else if (fanmian_file == null && TextUtils.isEmpty(accountCarDetail.getCar_registration_reverse())) {
			Toast.makeText(this, "请上传行驶证副页！", Toast.LENGTH_LONG).show();
		} else {
			// Every form value is trimmed and sent; the default flag becomes "1" or "0", and photo
			// files that were not replaced are passed as null.
			new SaveCarTask(this, "正在修改信息..", AppConfig.getInstance().getAccount_id(), accountCarDetail.getCar_id(),
					selected_brand_id, selected_car_mode_id, tv_car_type.getText()
					                                                    .toString()
					                                                    .trim(), seleted_province_id, seleted_city_id,
					et_master_name.getText()
					              .toString()
					              .trim(), selected_car_no_area, et_car_no.getText()
					                                                      .toString()
					                                                      .trim(), et_frame_no.getText()
					                                                                          .toString()
					                                                                          .trim(),
					et_engin_no.getText()
					           .toString()
					           .trim(), tv_date.getText()
					                           .toString()
					                           .trim(), btn_isdefault.isSelected() ? "1" : "0",
					et_master_identify.getText()
					                  .toString()
					                  .trim(), et_car_distance.getText()
					                                          .toString()
					                                          .trim(), zhengmian_file, fanmian_file,
					new SaveCarTask.SaveCarFinishedListener() {
						@Override
						public void onSaveCarFinishedListener(Bundle result) {
							// On success the screen broadcasts a user-info refresh. It returns
							// RESULT_FIRST_USER with the isDefault extra and opens PersonActivity
							// when the life_house extra was given. It then broadcasts the car-list
							// update before finishing.
							if (result.getBoolean("success")) {
								Intent intent = new Intent("com.gartetro.yxzj.refreshuserinfo");
								sendBroadcast(intent);
								Intent data = getIntent();
								data.putExtra("isDefault", btn_isdefault.isSelected());
								setResult(RESULT_FIRST_USER, data);
								if (!TextUtils.isEmpty(life_house)) {
									Intent intent11 = new Intent(Edit_Car_Activity.this, PersonActivity.class);
									startActivity(intent11);
								}
								sendBroadcast(new Intent("UPDATE_MY_LOVE_CAR"));
								Edit_Car_Activity.this.finish();
							} else {
								tv_message.setText(result.getString("message"));
								tv_message.setVisibility(View.VISIBLE);
							}
						}
					}).execute();
		}
	}


	/**
	 * 保存车辆信息验证
	 */
	private boolean validSave() {
		// Checks run in order and stop at the first failure, which is shown both in the error line
		// and as a toast.
		boolean flag = false;
		if (TextUtils.isEmpty(selected_brand_id)) {
			tv_message.setText("请选择车系");
			tv_message.setVisibility(View.VISIBLE);
			Toast.makeText(this, "请选择车系", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(selected_car_no_area)) {
			tv_message.setText("请选择车牌区域");
			tv_message.setVisibility(View.VISIBLE);
			Toast.makeText(this, "请选择车牌区域", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(et_car_no.getText()
		                                      .toString()
		                                      .trim())) {
			tv_message.setText("请填写车牌号");
			tv_message.setVisibility(View.VISIBLE);
			Toast.makeText(this, "请填写车牌号", Toast.LENGTH_SHORT).show();
		} else if (et_car_no.getText()
		                    .toString()
		                    .trim()
		                    .length() != 6) {
			tv_message.setText("请填写正确的车牌号");
			tv_message.setVisibility(View.VISIBLE);
			Toast.makeText(this, "请填写正确的车牌号", Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}


	/**
	 * 初始化popuwindow
	 */
	private void initpopuwindow() {
		// 加载popu
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new popup is built on each open, so the picker always starts from the loaded detail
		// rather than from an earlier choice.
		ViewGroup menuView = (ViewGroup) mLayoutInflater.inflate(R.layout.city_select, null, true);
		// 背景
		RelativeLayout select_bg = (RelativeLayout) menuView.findViewById(R.id.select_bg);
		select_bg.setBackgroundColor(getResources().getColor(R.color.transparent));
		// 按钮
		Button btn_sure = (Button) menuView.findViewById(R.id.btn_sure);
		Button btn_cancle = (Button) menuView.findViewById(R.id.btn_cancle);
		// 绑定监听事件
		btn_sure.setOnClickListener(new ViewClick());
		btn_cancle.setOnClickListener(new ViewClick());
		// 加载popu选项
		citypicker = (MyCityPicker) menuView.findViewById(R.id.citypicker);
		// Only province and city are offered; the area level is hidden.
		citypicker.hideArea();
		// The picker is preselected from the loaded detail, not from seleted_province_id and
		// seleted_city_id. It therefore reads accountCarDetail only once initData has succeeded.
		if (accountCarDetail != null) {
			citypicker.selectCity(accountCarDetail.getProvince_id(), accountCarDetail.getCity_id());
			GartetroLogger.d(TAG, "accountCarDetail.getProvince_id():" + accountCarDetail.getProvince_id());
			GartetroLogger.d(TAG, "accountCarDetail.getCity_id():" + accountCarDetail.getCity_id());
		}

		// 创建PopuWindow实例
		popupWindow = new PopupWindow(menuView, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// A background drawable together with focusable lets a touch outside or the back key close
		// the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置背景
		popupWindow.setFocusable(true);// 可获取焦点
		popupWindow.update();
		popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
	}


	/**
	 * 点击事件内部类
	 */
	private class ViewClick implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The soft keyboard is hidden before any action, so popups and dialogs are not covered
			// by it.
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			switch (v.getId()) {
				case R.id.btn_isdefault:
					// The toggle can only be switched on here; tapping it on a car that was
					// already the default just warns that one default car must remain.
					if (isDefault) {
						Toast.makeText(Edit_Car_Activity.this, "至少有一个默认车辆", Toast.LENGTH_SHORT).show();
					}
					btn_isdefault.setSelected(true);
					break;
				case R.id.ll_city_info:// 城市选择按钮
					// When city data is already cached the popup opens at once. Otherwise it is
					// fetched first, and the popup opens whatever the fetch returned.
					if (!TextUtils.isEmpty(AppConfig.getInstance().getCity_Info_Json())) {
						// 初始化popuwindow
						initpopuwindow();
					} else {
						new GetCity_InfoTask(Edit_Car_Activity.this, "正在获取信息..", new GetCity_InfoTask.GetCityFinishedListener() {
							@Override
							public void onGetAddressFinishedListener(Bundle result) {
								initpopuwindow();
							}
						}).execute();
					}
					break;
				case R.id.ll_car_brand:// 选择品牌车系按钮
					// The result returns through onActivityResult with SELECT_BRAND.
					Intent intent = new Intent(Edit_Car_Activity.this, Brand_Activity.class);
					startActivityForResult(intent, SELECT_BRAND);
					break;
				case R.id.ll_car_no:
					CarNoPopupWindow carNoPopupWindow = new CarNoPopupWindow(Edit_Car_Activity.this, new CarNoPopupWindow.CarNoSelected() {
						@Override
						public void onCarNoSelectedListener(String carNo) {
							// The chosen area is shown and stored separately from the typed
							// number, which validSave checks on its own.
							selected_car_no_area = carNo;
							tv_car_no.setText(carNo);
						}
					});
					carNoPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					break;

				case R.id.ll_date://选择购车时间按钮
					new DatePickUtil(Edit_Car_Activity.this, "请选择日期", new DatePickUtil.DateSetFinished() {
						@Override
						public void onDateSetFinished(String pickYear, String pickMonth, String pickDay) {
							// The date text is the year, month and day strings joined with
							// hyphens, exactly as the picker supplies them.
							String birthday = pickYear + "-" + pickMonth + "-" + pickDay ;
							tv_date.setText(birthday);
						    	}
					}).showDateDialog();
					break;
				case R.id.btn_add_car://添加车辆管家按钮
					// saveCar only runs after validSave passes, so brand, plate area and a
					// 6-character plate number are present.
					if (validSave()) {
						saveCar();
					}
					break;
				case R.id.btn_cancle:// 城市选择popu取消按钮
					if (popupWindow != null){
						popupWindow.dismiss();
				                               }
					break;
				case R.id.btn_sure:// 城市选择popu选择按钮
					if (popupWindow != null){
						popupWindow.dismiss();
							}
					// Confirming copies the picker's display string and ids into the form; the new
					// ids are only sent when the car is saved.
					if (citypicker != null) {
						tv_drive_city.setText(citypicker.gePrivance_tCity_string());
						seleted_province_id = citypicker.getPrivince_Id();
						seleted_city_id = citypicker.getCity_Id();

						GartetroLogger.d(TAG, "seleted_province_id : " + citypicker.getPrivince_Id());
						GartetroLogger.d(TAG, "seleted_city_id : " + citypicker.getCity_Id());
							}
					break;
				default:
					break;
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Brand_Activity must answer with RESULT_FIRST_USER and data, or the current brand and
		// model stay unchanged.
		if (requestCode == SELECT_BRAND && resultCode == RESULT_FIRST_USER && data != null) {
			selected_brand_id = data.getStringExtra("brand_id");
			selected_car_mode_id = data.getStringExtra("car_mode_id");
			String brand_name = data.getStringExtra("brand_name");
			String car_mode_name = data.getStringExtra("car_mode_name");
			selected_name = brand_name + car_mode_name;
			tv_brand_name.setText(brand_name + car_mode_name);
		}

		switch (requestCode) {
			case PHOTO_REQUEST_TAKEPHOTO:
				// Any other result leaves the photo popup open and the stored files unchanged.
				if (resultCode == RESULT_OK) {
					// The camera file name is rebuilt from the account id, mills and imageName.
					// For example, account "42", mills 1000 and the front side give
					// "42_1000driverzhengmian_rl.jpg" in the image cache folder.
					String fileName = AppConfig.getInstance().getAccount_id()
							+ "_" + mills
							+ imageName + ".jpg";
					File picture = new File(FoldManager.getInstance(this).getImageCacheDirctory(), fileName);
					// The file is compressed before it is displayed and later uploaded by saveCar.
					compressImage(picture);

					ImageLoderUtil.getInstance(this).displayImage(handle_image, Uri.fromFile(picture).toString(), R.mipmap.wu);

					try {
						// Only the side named by imageName takes the new file, so the other side
						// keeps its earlier choice.
						if (imageName != null) {
							if (imageName.equals("driverzhengmian_rl")) {
								zhengmian_file = picture;
							} else if (imageName.equals("driverfanmian_rl")) {
								fanmian_file = picture;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (pop_driverPhoto != null) {
						pop_driverPhoto.dismiss();
					}

				}
				break;
			case PHOTO_REQUEST_GALLERY:
				if (resultCode == RESULT_OK && data != null) {
					try {
						Uri uri = AndroidUtil.geturi(data, this);
						String imageFolder = "content://media/external/images/media/";
						String uriStr = uri.toString();
						GartetroLogger.d(TAG, "uriStr: " + uriStr);
						if (uriStr.contains("%3A")) {
							uriStr = uriStr.substring(uriStr
									.indexOf("%3A") + "%3A".length(), uriStr.length());
							uriStr = imageFolder + uriStr;
						}

						// A new file from createImageFile receives the image read from saveUri,
						// and that file is then shown and stored as the chosen side.
						imageFile = createImageFile();

						Uri saveUri = Uri.parse(uriStr);
						saveImage(saveUri);
						GartetroLogger.d(TAG, "picture: " + imageFile.getAbsolutePath());

						ImageLoderUtil.getInstance(this).displayImage(handle_image, Uri.fromFile(imageFile).toString(), R.mipmap.wu);

						if (imageName != null) {
							if (imageName.equals("driverzhengmian_rl")) {
								zhengmian_file = imageFile;
							} else if (imageName.equals("driverfanmian_rl")) {
								fanmian_file = imageFile;
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Unlike the camera branch, the gallery branch closes the photo popup whatever the
				// result was.
				if (pop_driverPhoto != null && pop_driverPhoto.isShowing()) {
					pop_driverPhoto.dismiss();
				}

				break;
			default:
				break;
		}

	}

	/**
	 * 预览行驶证图片
	 */
	public void yulan() {
		// isDismiss becomes false only when the server image is being fetched, and that skips the
		// local-file preview below.
		boolean isDismiss = true;
		Bitmap bitmap = null;
		File file = null;
		// Depends on imageName being set by a tap on a photo area or restored in onCreate; any
		// other value finds no file and shows the no-image toast.
		if (imageName.equals("driverzhengmian_rl")) {//照正面
			file = zhengmian_file;
			if (file == null) {
				// With no new local photo, the stored server image is downloaded in the background
				// and shown once its bytes arrive.
				if (accountCarDetail != null && !TextUtils.isEmpty(accountCarDetail.getCar_registration_direct())) {
					isDismiss = false;
					new BaseCustomDialogTask(this, "") {
						@Override
						protected Bundle doInBackground(Integer... params) {
							return InsuranceBusiness.getInstance()
							                        .getImage(accountCarDetail.getCar_registration_direct());
						}

						@Override
						protected void onPostExecute(Bundle bundle) {
							super.onPostExecute(bundle);
							// A missing bundle or missing image bytes shows nothing, with no
							// toast.
							if (bundle != null && bundle.getSerializable("image") != null) {
								byte[] bs = (byte[]) bundle.getSerializable("image");
								yulanImage = new Pop_YulanImage(Edit_Car_Activity.this,
										BitmapFactory.decodeByteArray(bs, 0, bs.length));
								yulanImage.showAtLocation((View) findViewById(R.id.main), Gravity.NO_GRAVITY, 0,
										0);
							}
						}
					}.execute();
				}
			}
		} else if (imageName.equals("driverfanmian_rl")) {//副页
			file = fanmian_file;
			if (file == null) {
				if (accountCarDetail != null && !TextUtils.isEmpty(accountCarDetail.getCar_registration_reverse())) {
					isDismiss = false;
					new BaseCustomDialogTask(this, "") {
						@Override
						protected Bundle doInBackground(Integer... params) {
							return InsuranceBusiness.getInstance()
							                        .getImage(accountCarDetail.getCar_registration_reverse());
						}

						@Override
						protected void onPostExecute(Bundle bundle) {
							super.onPostExecute(bundle);
							if (bundle != null && bundle.getSerializable("image") != null) {
								byte[] bs = (byte[]) bundle.getSerializable("image");
								yulanImage = new Pop_YulanImage(Edit_Car_Activity.this,
										BitmapFactory.decodeByteArray(bs, 0, bs.length));
								yulanImage.showAtLocation((View) findViewById(R.id.main), Gravity.NO_GRAVITY, 0,
										0);
							}
						}
					}.execute();
				}
			}
		}

		// A new local photo is decoded from its file, and a failed decode ends in the same
		// no-image toast as having no photo at all.
		if (isDismiss) {
			if (file != null) {
				try {
					bitmap = BitmapFactory.decodeFile(file.getPath());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (bitmap == null) {
				Toast.makeText(this, "暂无图片预览", Toast.LENGTH_LONG).show();
			} else {
				yulanImage = new Pop_YulanImage(this, bitmap);
				yulanImage.showAtLocation((View) findViewById(R.id.main), Gravity.NO_GRAVITY, 0, 0);
			}
		}
	}


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back closes the photo popup first, then the preview; only when neither is showing does
		// the key reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pop_driverPhoto != null && pop_driverPhoto.isShowing()) {
				pop_driverPhoto.dismiss();
				return true;
			} else if (yulanImage != null && yulanImage.isShowing()) {
				yulanImage.dismiss();
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);

	}

}
