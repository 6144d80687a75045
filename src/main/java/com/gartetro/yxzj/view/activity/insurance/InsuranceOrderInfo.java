/*
 * Collects a vehicle owner's personal, car and photo details for an insurance order, prefills them
 * from a draft saved on the device and from the server, checks them, and submits them before
 * opening the next order screen. onCreate reads the company extras, then initView binds the
 * widgets and initData loads the saved InsuranceOrderInfoBean and requests the owner record. A
 * successful owner lookup calls getCarInfo, which compares update times to decide whether loadNet
 * (server values) or setData (saved draft) fills the form. The bean is the shared state
 * throughout: identifyingInfo copies the form into it, saveInsuranceOrderInfo writes it to
 * storage, and validInfo and saveCarInformation read from it. Photo picks go through
 * ViewClickAgain1, which records the target slot, and onActivityResult, which stores the chosen
 * file in that slot.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.core.util.DateUtil;
import com.gartetro.core.util.PixelUtil;
import com.gartetro.core.util.SoftKeyBoardListener;
import com.gartetro.core.widget.DatePickUtil;
import com.gartetro.core.widget.wheelarea.MyCityPicker;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Insurance_Order_Spinner_Adapter;
import com.gartetro.yxzj.bean.Car_Type;
import com.gartetro.yxzj.bean.InsuranceOrderInfoBean;
import com.gartetro.yxzj.bean.insurance.CarInformation;
import com.gartetro.yxzj.bean.insurance.OwnerInformation;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.asyntask.insurance.GetInsuranceIsBuyTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;
import com.gartetro.yxzj.foldmanager.FoldManager;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.FileReadWriteUtil;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.CaptureActivity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.activity.mycar.Brand_Activity_B;
import com.gartetro.yxzj.widget.CarNoPopupWindow;
import com.gartetro.yxzj.widget.DialogPopupWindowB;
import com.gartetro.yxzj.widget.Insu_PopupWindow;
import com.gartetro.yxzj.widget.Insurance_Main_PopupWindow;
import com.gartetro.yxzj.widget.Pop_CardPhoto;
import com.gartetro.yxzj.widget.Pop_YulanImage;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity calls compressImage, createImageFile, saveImage, imageFile and TAG without
 * declaring them, so these come from CaptureActivity or its ancestors, along with the initView and
 * initData hooks it overrides.
 */
public class InsuranceOrderInfo extends CaptureActivity{

	private LinearLayout header_layout_leftview_container; // 标题左边显示View
	private LinearLayout header_layout_rightview_container; // 标题右边显示View
	private ImageView left_btn; //返回按钮
	private TextView header_htv_subtitle ; //标题
	private ImageView right_btn;   //标题右边按钮   弹出框
	/**
	 * The header menu popup is created on the first click of the right header button and reused on
	 * later clicks.
	 */
	private Insurance_Main_PopupWindow p;
	/**
	 * Each of the three hint popups shows an image across the top of the screen while its field
	 * has focus and is empty. ViewFocus and the keyboard listener show them, and losing focus or
	 * hiding the keyboard dismisses them.
	 */
	private Insu_PopupWindow engine_pops;         //弹出框   发动机需要
	private Insu_PopupWindow carModel_pops;    //弹出框   车型号需要
	private Insu_PopupWindow carFrame_pops;    //弹出框   车架需要
	private ScrollView scrollView;                //滚动布局
	/**
	 * A new city popup is built each time the city row is tapped. It is dismissed by its own sure
	 * and cancel buttons and in onPause.
	 */
	private PopupWindow popupWindow;           //车子所在城市的  弹出框
	private Button next_button;       //下一步按钮
	private Button btn_search;           //搜索按钮  按车牌搜索车辆信息
	private RelativeLayout  insurance_order_info_car_info_brand;         //选择品牌  车辆界面
	private RelativeLayout  insurance_order_info_car_info_enginetype_num;         //发动机信息  车辆界面
	private RelativeLayout  insurance_order_info_car_info_cartype_num;   //车型号信息  车辆界面
	private RelativeLayout  insurance_order_info_car_info_driving_city;  //车辆所在城市  车辆界面
	private EditText owner_name_text;     //车主姓名
	private EditText owner_cardid_text;   //车主身份证
	private EditText car_mileage_text;   //行驶公里数
	private TextView select_city;   //选择城市  车辆城市
	private EditText car_model_num;  //车辆型号
	private TextView car_desc_type;  //车架号
	private TextView car_engine_num; //发动机
	private TextView car_brand_text;  //选择品牌
	private EditText car_frame_num;   //车架号
	private EditText engine_num;      //发动机号

	//保单生成日   和注册日期
	private TextView take_effect_date_text,reg_date_text;
	private LinearLayout take_effect_date,reg_date;
	//原产地下拉列表
	private Spinner spinner_place_of_production;

	/**
	 * onActivityResult acts on these request codes only when resultCode is 1, not
	 * Activity.RESULT_OK.
	 */
	private final int SELECT_CAR_BRAND=1;
	private final int SELECT_TYPE=2;
	/**
	 * The company id comes from the launching intent. getCarInfo silently does nothing while it is
	 * empty, and the get-car-info click shows a toast instead.
	 */
	private String company_id;
	private String company_name;
	private String company_phone;

	/**
	 * The same intent field is reused for the brand picker and for the next order screen.
	 */
	private Intent intent;
	private Context context;

	/**
	 * The bean stays null when no account is logged in, because initData returns before loading
	 * it. onDestroy depends on that null check.
	 */
	private InsuranceOrderInfoBean bean;
	/**
	 * carInformation holds the last car record returned by getCarInfo. loadNet and resetCarInfo
	 * dereference it, so they must run only after it has been set.
	 */
	CarInformation carInformation;
	private Car_Type selectedCar_type;
	//城市选择
	private MyCityPicker citypicker;
	private TextView add_insurance_order_info_carowner_info_province_shortname;
	private EditText carnum;
	private LinearLayout add_insurance_order_info_carowner_info_select_province ;
	/**
	 * The city code from the picker's sure button is kept here. It is not copied into the bean.
	 */
	String city_code_string ; 
	private TextView insurance_order_info_carowner_info_getcarinfo;
	//原产地
	private static final String[]  IMPOVE_FLAG_STR={"进口","国产","合资"};
	//适配器
	private Insurance_Order_Spinner_Adapter adapter;
	/**
	 * The camera and gallery codes are the two photo cases that onActivityResult handles.
	 */
	public static final int PHOTO_REQUEST_TAKEPHOTO = 8;// 拍照
	public static final int PHOTO_REQUEST_GALLERY = 9;// 从相册中选择
	public static final int PHOTO_REQUEST_CUT = 10;// 裁剪

	String oldString = "";
	/**
	 * The first change to the plate field only records oldCarNum and never starts a lookup.
	 */
	boolean isFirst = true;
	/**
	 * oldCarNum holds the last plate seen, as the province prefix plus the upper-cased number. The
	 * watcher looks up the car only when a valid plate differs from this value.
	 */
	String oldCarNum ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_order_info);
		// The extras are read before initData, because both the owner and car lookups send
		// company_id.
		company_name=this.getIntent().getStringExtra("company_name");
		company_id = this.getIntent().getStringExtra("company_id");
		company_phone = this.getIntent().getStringExtra("company_phone");
		// context must be assigned before initView, which passes it to the three Insu_PopupWindow
		// constructors.
		this.context = this;
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		// The four photo rows are bound before the rest of the form.
		initViewAgain1();
		left_btn = (ImageView) InsuranceOrderInfo.this.findViewById(R.id.left_btn);
		header_layout_leftview_container = (LinearLayout) InsuranceOrderInfo.this
				.findViewById(R.id.header_layout_leftview_container);
		left_btn.setOnClickListener(ViewClick);
		header_layout_leftview_container.setOnClickListener(ViewClick);

		header_layout_rightview_container=(LinearLayout) findViewById(R.id.header_layout_rightview_container);
		right_btn = (ImageView) findViewById(R.id.right_btn);
		right_btn.setOnClickListener(ViewClick);
		header_layout_rightview_container.setOnClickListener(ViewClick);

		header_htv_subtitle = (TextView) findViewById(R.id.header_htv_subtitle);
		header_htv_subtitle.setText("用户信息");

		//补充车型号    车架号    以及发动机数字
		engine_pops = new Insu_PopupWindow(context, R.mipmap.engine_num);
		carModel_pops = new Insu_PopupWindow(context, R.mipmap.car_model);
		carFrame_pops = new Insu_PopupWindow(context, R.mipmap.car_frame_num);
		//初始化编辑框
		insurance_order_info_car_info_driving_city = (RelativeLayout) findViewById(R.id.insurance_order_info_car_info_driving_city);
		insurance_order_info_car_info_brand = (RelativeLayout) findViewById(R.id.insurance_order_info_car_info_brand);
		insurance_order_info_car_info_cartype_num = (RelativeLayout) findViewById(R.id.insurance_order_info_car_info_cartype_num);
		insurance_order_info_car_info_enginetype_num = (RelativeLayout) findViewById(R.id.insurance_order_info_car_info_enginetype_num);
		//下一步按钮
		next_button = (Button) findViewById(R.id.next_button);

		//车牌编辑控件事件
		add_insurance_order_info_carowner_info_select_province = (LinearLayout) findViewById(R.id.add_insurance_order_info_carowner_info_select_province);
		add_insurance_order_info_carowner_info_province_shortname = (TextView) findViewById(R.id.add_insurance_order_info_carowner_info_province_shortname);
		insurance_order_info_carowner_info_getcarinfo = (TextView) findViewById(R.id.insurance_order_info_carowner_info_getcarinfo);
		carnum = (EditText) findViewById(R.id.carnum);
		// Typing a complete plate triggers a server lookup of that car.
		carnum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				GartetroLogger.d(TAG, "AAAAAAAA");
				// The plate joins the province label with the trimmed, upper-cased number. For
				// example, "京" plus "a12345" gives "京A12345", which passes validCarNum.
				String cph = InsuranceOrderInfo.this.add_insurance_order_info_carowner_info_province_shortname.getText().toString()+InsuranceOrderInfo.this.carnum.getText().toString().trim().toUpperCase();
				// After the first change, a lookup runs only when the number is non-empty, the
				// plate is valid, and it differs from the last one. Typing the seventh character
				// of "京A12345" starts getCarInfo(true). Deleting and retyping that same character
				// starts another lookup, because the shorter plate was recorded in between.
				if(isFirst==false){
					GartetroLogger.d(TAG, "BBBBBBBBB");
					if (!TextUtils.isEmpty(InsuranceOrderInfo.this.carnum.getText().toString().trim())&&validCarNum(cph)&&!oldCarNum.equals(cph)) {
						InsuranceOrderInfo.this.getCarInfo(true);
						GartetroLogger.d(TAG, "CCCCCCCCCC");
					}
				}
				// oldCarNum is updated on every change, whether the plate is valid or not.
				oldCarNum = cph;
				isFirst = false;


			}
		});
		//选择日期
		reg_date = (LinearLayout) findViewById(R.id.reg_date);
		take_effect_date = (LinearLayout) findViewById(R.id.take_effect_date);
		reg_date_text = (TextView) findViewById(R.id.reg_date_text);
		take_effect_date_text = (TextView) findViewById(R.id.take_effect_date_text);
		select_city = (TextView) findViewById(R.id.select_city);
		car_brand_text = (TextView) findViewById(R.id.car_brand_text);
		owner_name_text = (EditText) findViewById(R.id.owner_name_text);
		owner_cardid_text = (EditText) findViewById(R.id.owner_cardid_text);
		car_mileage_text = (EditText) findViewById(R.id.car_mileage_text);
		car_frame_num = (EditText) findViewById(R.id.car_frame_num);
		engine_num = (EditText) findViewById(R.id.engine_num);
		car_desc_type = (TextView) findViewById(R.id.car_frame_num);
		car_engine_num = (TextView) findViewById(R.id.car_engine_num);
		car_model_num = (EditText) findViewById(R.id.car_model_num);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(ViewClick);
		//下拉列表
		spinner_place_of_production = (Spinner) findViewById(R.id.spinner_place_of_production);

		//事件点击
		insurance_order_info_car_info_driving_city.setOnClickListener(ViewClick);
		insurance_order_info_car_info_brand.setOnClickListener(ViewClick);
		insurance_order_info_car_info_cartype_num.setOnClickListener(ViewClick);
		insurance_order_info_car_info_enginetype_num.setOnClickListener(ViewClick);
		//下一步按钮
		next_button.setOnClickListener(ViewClick);
		add_insurance_order_info_carowner_info_select_province.setOnClickListener(ViewClick);
		insurance_order_info_carowner_info_getcarinfo.setOnClickListener(ViewClick);

		//date
		reg_date.setOnClickListener(ViewClick);
		take_effect_date.setOnClickListener(ViewClick);

		//编辑框监听 焦点
		car_model_num.setOnFocusChangeListener(ViewFocus);
		engine_num.setOnFocusChangeListener(ViewFocus);
		car_frame_num.setOnFocusChangeListener(ViewFocus);

		// When the keyboard comes back, the hint for a focused empty field is shown again. This
		// covers a field that kept its focus while the keyboard was hidden and keyBoardHide
		// dismissed its hint.
		SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

			@Override
			public void keyBoardShow(int height) {
				if (engine_num.isFocused()&&!engine_pops.isShowing()&&TextUtils.isEmpty(engine_num.getText().toString()))
				{
					engine_pops.showAtLocation((View) findViewById(R.id.main), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
				if (car_model_num.isFocused()&&!carModel_pops.isShowing()&&TextUtils.isEmpty(car_model_num.getText().toString()))
					carModel_pops.showAtLocation((View) findViewById(R.id.main), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);

				if (car_frame_num.isFocused()&&!carFrame_pops.isShowing()&&TextUtils.isEmpty(car_frame_num.getText().toString()))
					carFrame_pops.showAtLocation((View) findViewById(R.id.main), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
			}

			@Override
			public void keyBoardHide(int height) {

				// Hiding the keyboard closes all three hints, whichever field has focus.
				if(engine_pops!=null&&engine_pops.isShowing())
					engine_pops.dismiss();

				if(carModel_pops!=null&&carModel_pops.isShowing())
					carModel_pops.dismiss();

				if(carFrame_pops!=null&&carFrame_pops.isShowing()){
					carFrame_pops.dismiss();
				}

			}
		});
		//下拉列表加载
		initSpinner();
	}

	/**
	 * matches() tests the whole string: one character in U+4E00–U+9FA5, then one uppercase letter,
	 * then exactly five uppercase letters, digits or underscores, seven characters in all.
	 * "京A12345" passes. "京A1234" (too short) and "京a12345" (lowercase) fail, which is why callers
	 * upper-case the number first.
	 */
	private boolean validCarNum(String carNum) {
		Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}");
		Matcher matcher = pattern.matcher(carNum);
		boolean flag = false;
		if (!matcher.matches()) {
			GartetroLogger.d(TAG, "车牌号格式不对！");
			flag = false;
		}else{
			GartetroLogger.d(TAG, "车牌号格式正确！");
			flag = true;
		}
		return flag;
	}


	@Override
	protected void initData() {
		super.initData();
		if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
			Toast.makeText(InsuranceOrderInfo.this, "请先登录!", Toast.LENGTH_SHORT)
			.show();
			Intent intent = new Intent(InsuranceOrderInfo.this,LoginActivity.class);
			startActivity(intent);
		} else {
			try {
				// The key must match the one used in saveInsuranceOrderInfo.
				this.bean = (InsuranceOrderInfoBean)FileReadWriteUtil.getInstance(this).readObject("INSURACE_ORDER_INFO");
				GartetroLogger.d(TAG, "getlocalBean:"+bean);
			} catch (Exception e) {
			}
			if(bean==null){
				bean = new InsuranceOrderInfoBean();
			}
			
			// The owner record for this account and company is fetched in the background. Its
			// callback runs on the UI thread and may update widgets.
			new BaseCustomDialogTask(InsuranceOrderInfo.this, "") {

				@Override
				protected Bundle doInBackground(Integer... params) {
					Bundle bundle = InsuranceBusiness.getInstance()
							.getOwnerDefaultDetail(AppConfig.getInstance()
									.getAccount_id(),
									InsuranceOrderInfo.this.company_id);
					return bundle;
				}

				@Override
				protected void onPostExecute(Bundle result) {
					super.onPostExecute(result);
					if (result != null && result.getBoolean("success")) {
						// The record is kept in a field because restUserInfo and the photo preview
						// in yulan read it later.
						ownerInformation = (OwnerInformation) result
								.getSerializable("OwnerInformation");



						//将省份简称赋给省份简称
						if (!TextUtils.isEmpty(ownerInformation.getCar_area())) {
							add_insurance_order_info_carowner_info_province_shortname
							.setText(ownerInformation.getCar_area());
						}
						//车牌号 中的车牌号赋值
						if (!TextUtils.isEmpty(ownerInformation.getCar_number())) {
							// Setting the number here fires the plate watcher. That first change
							// only records oldCarNum.
							carnum
							.setText(ownerInformation.getCar_number());
						}
						// oldCarNum is synced to the restored plate, so a later watcher run with
						// the same plate does not repeat the lookup started below.
						oldCarNum = add_insurance_order_info_carowner_info_province_shortname.getText().toString()+carnum.getText().toString().trim().toUpperCase();
						//加载四张图片
						ImageLoderUtil.getInstance(InsuranceOrderInfo.this).displayImage(
								(ImageView) findViewById(R.id.identity_card_front_iv),
								ownerInformation.getIdentity_card_direct(),
								R.mipmap.wu);
						//加载四张图片
						ImageLoderUtil.getInstance(InsuranceOrderInfo.this).displayImage(
								(ImageView) findViewById(R.id.identity_card_side_iv),
								ownerInformation.getIdentity_card_reverse(),
								R.mipmap.wu);
						//加载四张图片
						ImageLoderUtil.getInstance(InsuranceOrderInfo.this).displayImage(
								(ImageView) findViewById(R.id.drive_card_front_iv),
								ownerInformation.getCar_registration_direct(),
								R.mipmap.wu);
						//加载四张图片
						ImageLoderUtil.getInstance(InsuranceOrderInfo.this).displayImage(
								(ImageView) findViewById(R.id.drive_card_side_iv),
								ownerInformation.getCar_registration_reverse(),
								R.mipmap.wu);
						// isSearch is false, so getCarInfo chooses between the saved draft and the
						// server record by comparing update times. This runs only when the owner
						// lookup succeeds.
						InsuranceOrderInfo.this.getCarInfo(false);
						
					}
				}
			}.execute();
		}
	}

	/**
	 * The checks read the bean, so identifyingInfo must run first, as it does in the next-button
	 * handler. They stop at the first failure and show a toast for it, in this order: plate,
	 * owner, id card, city, brand, model, frame, engine, registration date, policy date, then the
	 * four photos.
	 */
	private boolean validInfo() {
		// After identifyingInfo, both parts come from widget text, so neither is null.
		String cph = bean.getCar_area() + bean.getCar_number().toUpperCase();
		if(!validCarNum(cph)){ // 车牌号  是否正确
			Toast.makeText(context, "请输入正确的车牌号", Toast.LENGTH_SHORT).show();
			return false;
		}else if(TextUtils.isEmpty(bean.getOwner_name())){ //车主姓名
			Toast.makeText(context, "请输入车主姓名", Toast.LENGTH_SHORT).show();
			return false;
		}else if(TextUtils.isEmpty(bean.getOwner_card_id())){ //车主身份证
			Toast.makeText(context, "请输入身份证号", Toast.LENGTH_SHORT).show();
			return false;
		}else if(TextUtils.isEmpty(bean.getCar_city_id())||TextUtils.isEmpty(bean.getCar_province_id())){ //选择城市
			Toast.makeText(context, "请输入城市", Toast.LENGTH_SHORT).show();
			return false;
		}else if(TextUtils.isEmpty(bean.getBrand_id())){   //选择品牌   车系
			Toast.makeText(context, "请选择品牌车系", Toast.LENGTH_SHORT).show();
			return false;
		}else if(TextUtils.isEmpty(bean.getType_id())){         //选择车辆车型号
			Toast.makeText(context, "请输入车辆型号", Toast.LENGTH_SHORT).show();
			return false;
		}else if(TextUtils.isEmpty(bean.getFrame_number())){                //选择车架号
			Toast.makeText(context, "请输入车架号", Toast.LENGTH_SHORT).show();
			return false;
		}else if(TextUtils.isEmpty(bean.getEngine_number())){               //选择发动机号
			Toast.makeText(context, "请输入发动机号", Toast.LENGTH_SHORT).show();
			return false;
		}else if(TextUtils.isEmpty(bean.getRegistered_time())){            //选择车辆注册登记日期
			Toast.makeText(context, "请选择注册登记日期", Toast.LENGTH_SHORT).show();
			return false;
		}else if(TextUtils.isEmpty(take_effect_date_text.getText().toString())){       //选择保单日期    起始   不能为空
			Toast.makeText(context, "请选择保单生效日期", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			try {
				// Today is normalized by formatting and reparsing it with DateUtil. The allowed
				// window runs from today through the same day three months later.
				Date nowDay = DateUtil.stringToDate(DateUtil.dateToString(new Date()));
				Date threeMonthAfterNowDay = DateUtil.getNextMonth(nowDay, 3);
				Date effective_time_Date = DateUtil.stringToDate(take_effect_date_text.getText()
						.toString());
				// A policy start date earlier than today, or later than the end of the window, is
				// rejected. For example, a date four months ahead fails the second comparison.
				if(DateUtil.compareToday(effective_time_Date,nowDay)<0
						||DateUtil.compareToday(effective_time_Date,threeMonthAfterNowDay)>0
						){
					Toast.makeText(this, "保单生效日期必须是在当前日期之后三个月内", Toast.LENGTH_LONG).show();
					return false;
				}
			} catch (Exception e) {
				GartetroLogger.e(TAG, e);
				return false;
			}

			// The photo paths may be server URLs copied by resetCarInfo or file URIs set in
			// onActivityResult. Either one satisfies the check.
			if(TextUtils.isEmpty(bean.getIdentity_card_front_iv_file_path())){
				Toast.makeText(this, "请上传身份证正面照", Toast.LENGTH_LONG).show();
				return false;
			}else if (TextUtils.isEmpty(bean.getIdentity_card_side_iv_file_path())){
				Toast.makeText(this, "请上传身份证反面照", Toast.LENGTH_LONG).show();
				return false;
			}else if (TextUtils.isEmpty(bean.getDrive_card_front_iv_file_path())){
				Toast.makeText(this, "请上传行驶证正面照", Toast.LENGTH_LONG).show();
				return false;
			}else if (TextUtils.isEmpty(bean.getDrive_card_side_iv_file_path())){
				Toast.makeText(this, "请上传行驶证副页照", Toast.LENGTH_LONG).show();
				return false;
			}
		}		
		return true;	
	}


	//保存车辆信息
	private void saveCarInformation() {
		// The start date is read on the UI thread before the task starts, because doInBackground
		// must not touch views.
		final String effect_date = take_effect_date_text.getText().toString();
		new BaseCustomDialogTask(InsuranceOrderInfo.this,
				"保存保险车辆信息资料") {
			@Override
			protected Bundle doInBackground(Integer... params) {
				// Only photos picked during this session are sent as files. The four File fields
				// stay null for images that are only known by server URL.
				return InsuranceBusiness.getInstance().saveCarInformation(
						accountInfoId,
						bean.getOwner_name(),
						bean.getOwner_mobile(),
						bean.getOwner_card_id(),
						bean.getOwner_sex(),
						bean.getCar_area(),
						bean.getCar_number(),
						bean.getCar_mileage(),
						bean.getAccount_id(),
						company_id,
						bean.getCar_province_id(),
						bean.getCar_city_id(),
						bean.getBrand_id(),
						bean.getBrand_name(),
						bean.getModel_id(),
						bean.getModel_name(),
						bean.getType_id(),
						bean.getFrame_number(),
						bean.getEngine_number(),
						bean.getRegistered_time(),
						effect_date,
						bean.getImport_flag(),
						identity_card_front_iv_file,
						identity_card_side_iv_file,
						drive_card_front_iv_file,
						drive_card_side_iv_file);
			}

			@Override
			protected void onPostExecute(Bundle result) {
				super.onPostExecute(result);
				// A successful save is followed by a check of whether this plate may be insured
				// now. Only an allowed plate opens CarModelInfoActivity.
				if (result != null && result.getBoolean("success")) {
					//保存完毕  执行判断是否购买
					//先判断是否可以购买保险
					new GetInsuranceIsBuyTask(
							InsuranceOrderInfo.this,
							"",
							AppConfig.getInstance().getAccount_id(),
							company_id,
							bean.getCar_area(),
							bean.getCar_number(),
							new GetInsuranceIsBuyTask.onFinishListener() {
								@Override
								public void onFinished(Bundle bundl) {
									if (bundl.getBoolean("success")) {
										if (bundl
												.getBoolean("is_buy")) {
											intent = new Intent(
													context,
													CarModelInfoActivity.class);

											// The id returned by the save replaces the one taken
											// from the car record, and that new id is passed to
											// the next screen.
											accountInfoId = result
													.getString("account_info_id");
											GartetroLogger
											.d(TAG,
													"accountInfoId b: "
															+ accountInfoId);
											intent.putExtra(
													"account_info_id",
													accountInfoId);
											intent.putExtra(
													"company_id",
													company_id);
											intent.putExtra(
													"company_name",
													company_name);
											
											intent.putExtra("brand_id",bean.getBrand_id());
											intent.putExtra("import_flag_name", bean.getImport_flag_name());
											startActivity(intent);
										} else {
											// When is_buy is false, the renewal-window message
											// dialog is shown instead of moving on.
											bundl.putBoolean("success",false);
											showMessage(
													"",
													"续保请在当前保险到期之前的三个月内，大于90天未到期的可以在指尖俱乐部中查找“保险预约”提前预定优惠活动",
													R.mipmap.ico_no_carinfo);
										}
									} else {
										bundl.putBoolean("success",false);
										bundl.putString("message",bundl.getString("message"));
									}
								}
							}).execute();
				} else if (result != null) {
					Toast.makeText(InsuranceOrderInfo.this,
							result.getString("message"), Toast.LENGTH_LONG).show();
				}
			}
		}.execute();
	}

	/**
	 * The dialog is inflated from my_dialog_layout_b with only a confirm button visible. Both
	 * click callbacks do nothing here.
	 */
	private void showMessage(String title, String message, int img_source) {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		final View mMenuView = inflater.inflate(R.layout.my_dialog_layout_b,
				null);
		final DialogPopupWindowB dialogPopupWindow = new DialogPopupWindowB(
				mMenuView, this, title, message, img_source, "", "确定",
				new DialogPopupWindowB.OnButtonClick() {

					@Override
					public void onSureClick() {
					}

					@Override
					public void onCancleClick() {
					}
				});
		dialogPopupWindow.getTv_cancle().setVisibility(View.GONE);
		dialogPopupWindow.show(findViewById(R.id.main));
	}


	@Override
	protected void onPause() {
		super.onPause();
		// The city popup is closed when the activity pauses, so it is not left showing over a
		// screen that is no longer in front.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}

	}

	/**
	 * accountInfoId is set from the car record in getCarInfo, then replaced by the save result.
	 * saveCarInformation sends it.
	 */
	private String accountInfoId;
	/**
	 * isSearch is true for lookups the user starts (the watcher, a province pick, the search
	 * button) and makes server data always win. It is false for the initial load, where update
	 * times decide. The method returns silently when company_id, the province label or the number
	 * is empty.
	 */
	private void getCarInfo(final boolean isSearch) {
		if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
			Toast.makeText(InsuranceOrderInfo.this, "请先登录!", Toast.LENGTH_SHORT)
			.show();
			Intent intent = new Intent(InsuranceOrderInfo.this,
					LoginActivity.class);
			startActivity(intent); 
		} else {
			final String shortName = add_insurance_order_info_carowner_info_province_shortname.getText().toString();
			// Unlike the watcher, this sends the number as typed, without trimming or
			// upper-casing.
			final String carNum = carnum.getText().toString();

			if(TextUtils.isEmpty(company_id)||TextUtils.isEmpty(shortName)||TextUtils.isEmpty(carNum)){
				return;
			}
			new BaseCustomDialogTask(InsuranceOrderInfo.this, "") {
				@Override
				protected Bundle doInBackground(Integer... params) {
					return InsuranceBusiness.getInstance()
							.getCarOwnerDefaultDetail(
									AppConfig.getInstance().getAccount_id(),
									company_id,
									shortName,
									carNum,
									drive_card_front_iv_file,
									drive_card_side_iv_file);

				}

				@Override
				protected void onPostExecute(Bundle result) {
					super.onPostExecute(result);
					if (result != null && result.getBoolean("success")) {
						carInformation = (CarInformation) result
								.getSerializable("CarInformation");
						// A success without a CarInformation falls through to setData, so the
						// saved draft fills the form.
						if (carInformation != null) {
							GartetroLogger.d(TAG,"carInformation.getAccount_info_id : "+carInformation.getAccount_info_id());
							accountInfoId = carInformation.getAccount_info_id();
							if (bean != null) {
								if(isSearch){
									loadNet();
								}else{
									// A draft with no update time has never been saved on this
									// device, so server data is used.
									if(TextUtils.isEmpty(bean.getUpdate_time())){
										loadNet();
									}else{
										// If the draft has a time and the server has none, the
										// draft is kept.
										if(TextUtils.isEmpty(carInformation.getUpdate_time())){
											setData();
										}else{
											Date date1 = DateUtil.stringToDateTime(bean.getUpdate_time());
											Date date2 = DateUtil.stringToDateTime(carInformation.getUpdate_time());
											// Only a strictly later server time loads server data.
											// For example, a draft saved at 10:05 beats a server
											// time of 10:00, and equal times keep the draft.
											if (date1.before(date2)) {  
												Log.d("YouXinZhiJian", "before");  
												loadNet();
											}else {  
												Log.d("YouXinZhiJian", "after");  
												setData();
											}
										}
									}
								}

							} else {
								// With no bean, an empty one is created first and then filled
								// with server data.
								bean = new InsuranceOrderInfoBean();
								loadNet();
							}
						}else{
							setData();
						}

					}
				}
			}.execute();
		}
	}

	/**
	 * Server values replace the form and the bean. This needs carInformation loaded, and uses
	 * ownerInformation only when it is loaded. The province and number fields are left untouched, so the plate
	 * watcher is not triggered from here.
	 */
	private void loadNet() {
		restUserInfo();

		// Owner name, card and mileage come from the car record here, not from ownerInformation.
		owner_name_text.setText(carInformation.getOwner_name());
		owner_cardid_text.setText(carInformation.getOwner_card_id());
		car_mileage_text.setText(carInformation.getCar_mileage());
		select_city.setText(carInformation.getCar_city_name());

		car_brand_text.setText(carInformation.getBrand_name()
				+ carInformation.getModel_name());
		car_frame_num.setText(carInformation.getFrame_number());
		engine_num.setText(carInformation.getEngine_number());
		reg_date_text.setText(carInformation.getRegistered_time());
		// The policy start date is always reset to tomorrow, whatever the server holds.
		take_effect_date_text.setText(DateUtil.dateToString(DateUtil
				.getNextDay(new Date())));
		car_model_num.setText(carInformation.getType_id());
		car_frame_num.setText(carInformation.getFrame_number());

		// 原产地赋值
		if (!TextUtils.isEmpty(carInformation.getImport_flag())) {
			// The spinner is moved to the index whose label equals the import flag name. If no
			// label matches, the current selection stays.
			for (int i = 0; i < IMPOVE_FLAG_STR.length; i++) {
				if (IMPOVE_FLAG_STR[i].equals(carInformation
						.getImport_flag_name())) {
					spinner_place_of_production.setSelection(i);
				}
			}
		}

		// 加载四张图片
		ImageLoderUtil.getInstance(InsuranceOrderInfo.this).displayImage(
				(ImageView) findViewById(R.id.identity_card_front_iv),
				carInformation.getIdentity_card_direct(), R.mipmap.wu);
		// 加载四张图片
		ImageLoderUtil.getInstance(InsuranceOrderInfo.this).displayImage(
				(ImageView) findViewById(R.id.identity_card_side_iv),
				carInformation.getIdentity_card_reverse(), R.mipmap.wu);
		// 加载四张图片
		ImageLoderUtil.getInstance(InsuranceOrderInfo.this).displayImage(
				(ImageView) findViewById(R.id.drive_card_front_iv),
				carInformation.getCar_registration_direct(), R.mipmap.wu);
		// 加载四张图片
		ImageLoderUtil.getInstance(InsuranceOrderInfo.this).displayImage(
				(ImageView) findViewById(R.id.drive_card_side_iv),
				carInformation.getCar_registration_reverse(), R.mipmap.wu);
		// The bean is synced last, so it mirrors the server record. This overwrites the owner
		// name, card and mileage that restUserInfo set at the start.
		resetCarInfo();
	}

	/**
	 * The form is filled from the saved bean. Because the province label is set before the number,
	 * the watcher sees the restored plate, and it runs getCarInfo(true) when that plate is valid
	 * and differs from oldCarNum. The photo views show whatever path the bean holds, whether a
	 * local file URI or a server URL.
	 */
	private void setData() {
		GartetroLogger.d(TAG, "setLocalData:"+bean);
		// 车主姓名
		owner_name_text.setText(bean.getOwner_name());
		// 车主身份证号
		owner_cardid_text.setText(bean.getOwner_card_id());
		// 省份简称
		add_insurance_order_info_carowner_info_province_shortname.setText(bean
				.getCar_area());
		// 车牌号码
		carnum.setText(bean.getCar_number());
		// 行驶公里
		car_mileage_text.setText(bean.getCar_mileage());
		// 注册城市名
		select_city.setText(bean.getCar_city_name());
		// 品牌名型号
		car_brand_text.setText(bean.getBrand_model_name());
		// 车架号
		car_frame_num.setText(bean.getFrame_number());
		// 发动机号
		engine_num.setText(bean.getEngine_number());
		// 注册时间
		reg_date_text.setText(bean.getRegistered_time());
		// 保单首次生效时间
		take_effect_date_text.setText(DateUtil.dateToString(DateUtil
				.getNextDay(new Date())));
		// 车辆型号
		car_model_num.setText(bean.getType_id());
		// 车架号
		car_frame_num.setText(bean.getFrame_number());
		// 原产地
		if (!TextUtils.isEmpty(bean.getImport_flag())) {
			for (int i = 0; i < IMPOVE_FLAG_STR.length; i++) {
				if (IMPOVE_FLAG_STR[i].equals(bean
						.getImport_flag_name())) {
					spinner_place_of_production.setSelection(i);
				}
			}
		}

		// 加载四张图片
		ImageLoderUtil.getInstance(InsuranceOrderInfo.this).displayImage(
				(ImageView) findViewById(R.id.identity_card_front_iv),
				bean.getIdentity_card_front_iv_file_path(), R.mipmap.wu);
		// 加载四张图片
		ImageLoderUtil.getInstance(InsuranceOrderInfo.this).displayImage(
				(ImageView) findViewById(R.id.identity_card_side_iv),
				bean.getIdentity_card_side_iv_file_path(), R.mipmap.wu);
		// 加载四张图片
		ImageLoderUtil.getInstance(InsuranceOrderInfo.this).displayImage(
				(ImageView) findViewById(R.id.drive_card_front_iv),
				bean.getDrive_card_front_iv_file_path(), R.mipmap.wu);
		// 加载四张图片
		ImageLoderUtil.getInstance(InsuranceOrderInfo.this).displayImage(
				(ImageView) findViewById(R.id.drive_card_side_iv),
				bean.getDrive_card_side_iv_file_path(), R.mipmap.wu);
	}

	//加载下拉列表
	private void initSpinner() {
		//加载适配器
		adapter = new Insurance_Order_Spinner_Adapter(this, IMPOVE_FLAG_STR);
		// identifyingInfo reads the selected label back through getSelectedItem.
		spinner_place_of_production.setAdapter(adapter);
		spinner_place_of_production
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {
				Spinner spinner = (Spinner) parent;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	//弹出选择车辆所在城市的弹出框
	private void initpopuwindow(CarInformation carInformation) {
		// A new popup is built on every call, and its sure and cancel buttons are routed through
		// ViewClick. When a car record is loaded, the picker preselects its province and city.
		ViewGroup menuView = (ViewGroup) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.city_select, null, true);
		Button btn_sure = (Button) menuView.findViewById(R.id.btn_sure);
		Button btn_cancle = (Button) menuView.findViewById(R.id.btn_cancle);
		btn_sure.setOnClickListener(ViewClick);
		btn_cancle.setOnClickListener(ViewClick);
		citypicker = (MyCityPicker) menuView.findViewById(R.id.citypicker);
		// Only province and city columns are offered.
		citypicker.hideArea();
		if(carInformation!=null){
			this.citypicker.selectCity(carInformation.getCar_province_id(), carInformation.getCar_city_id());
		}
		popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// The background drawable is set so that the focusable popup can be closed by the back key
		// or a touch outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.update();
		popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
	}

	//编辑框焦点事件
	private View.OnFocusChangeListener ViewFocus = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Each case shows its hint when the field gains focus while empty, and dismisses the
			// hint when focus leaves.
			switch (v.getId()) {
			case R.id.car_frame_num:
				if (hasFocus) {
					if(TextUtils.isEmpty(car_frame_num.getText().toString())){
						carFrame_pops.showAtLocation((View) findViewById(R.id.main), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				}  else{
					if(carFrame_pops.isShowing())
						carFrame_pops.dismiss();
				}
				break;
			case R.id.car_model_num:
				if (hasFocus) {
					if(TextUtils.isEmpty(car_model_num.getText().toString()))
						carModel_pops.showAtLocation((View) findViewById(R.id.main), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				}else{
					if(carModel_pops.isShowing())
						carModel_pops.dismiss();
				}
				break;
			case R.id.engine_num:
				if (hasFocus) {
					if(TextUtils.isEmpty(engine_num.getText().toString()))
						engine_pops.showAtLocation((View) findViewById(R.id.main), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				}  else{
					if(engine_pops.isShowing())
						engine_pops.dismiss();
				}
				break;
			}
		}

	};



	//此处为点击事件
	private View.OnClickListener ViewClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The header, form rows, date rows and the city popup's buttons all share this single
			// dispatcher.
			switch (v.getId()) {
			case R.id.header_layout_leftview_container:  
			case R.id.left_btn:
				finish();
				break;
			case R.id.header_layout_rightview_container:
			case R.id.right_btn:
				if (p == null) {
					p = new Insurance_Main_PopupWindow(
							InsuranceOrderInfo.this, true);
				}
				// The menu drops below the right header area and is shifted up by 10 dp so it
				// overlaps the header slightly.
				p.showAsDropDown(InsuranceOrderInfo.this.findViewById(R.id.header_layout_rightview_container),0,-PixelUtil.dp2px(10.0F));
				break;
			case R.id.btn_cancle:
				// The cancel button exists only inside the city popup, so popupWindow is already
				// set when this runs.
				popupWindow.dismiss();
				break;
			case R.id.next_button:
				if(TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())){
					Toast.makeText(InsuranceOrderInfo.this, "请先登录!", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(InsuranceOrderInfo.this,LoginActivity.class);
					startActivity(intent);
				}else{
					// The form is copied into the bean and saved as a draft even when validation
					// then fails. Only a valid bean is sent to the server.
					identifyingInfo();
					saveInsuranceOrderInfo();
					if(validInfo())
						saveCarInformation();
				}
				break;

			case R.id.add_insurance_order_info_carowner_info_select_province : {
				//选择省份简称
				AndroidUtil.closeSolftInput(InsuranceOrderInfo.this);
				// The province is chosen from a popup rather than typed, so the soft keyboard is
				// closed first.
				CarNoPopupWindow carNoPopupWindow = new CarNoPopupWindow(InsuranceOrderInfo.this, new CarNoPopupWindow.CarNoSelected() {

					@Override
					public void onCarNoSelectedListener(String a) {
						GartetroLogger.d(TAG, "a : "+a);
						GartetroLogger.d(TAG, "add_insurance_order_info_carowner_info_province_shortname.getText() : "+add_insurance_order_info_carowner_info_province_shortname.getText());
						// A lookup runs only when the province actually changes. Setting this
						// TextView does not fire the watcher, which listens only to the number
						// field.
						if(!add_insurance_order_info_carowner_info_province_shortname.getText().toString().equals(a)){
							add_insurance_order_info_carowner_info_province_shortname.setText(a);
							InsuranceOrderInfo.this.getCarInfo(true);
						}


					}
				});
				carNoPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0 , 0);
			}
			break;
			case R.id.btn_search:
				//搜索按钮  进行判断是否有填充了车牌号
				String cph = carnum.getText().toString().trim();
				if(TextUtils.isEmpty(cph)){
					Toast.makeText(InsuranceOrderInfo.this, "请先填写车牌号", Toast.LENGTH_SHORT).show();
				}else{
					getCarInfo(true);
				}
				break;
			case R.id.reg_date: 
				new DatePickUtil(InsuranceOrderInfo.this, "请选择日期", new DatePickUtil.DateSetFinished() {

					@Override
					public void onDateSetFinished(String pickYear, String pickMonth,
							String pickDay) {
						// The date is stored as year-month-day joined with hyphens. Any zero
						// padding depends on the strings DatePickUtil passes in.
						String birthday = pickYear + "-" + pickMonth + "-" + pickDay;
						reg_date_text.setText(birthday);
					}
				}).showDateDialog();

				break;

				//车辆所在城市
			case R.id.insurance_order_info_car_info_driving_city: {
				//选择省份所在城市
				AndroidUtil.closeSolftInput(InsuranceOrderInfo.this);
				initpopuwindow(carInformation); 

			}	
			break;
			case R.id.insurance_order_info_car_info_brand: {
				intent = new Intent(InsuranceOrderInfo.this, Brand_Activity_B.class);
				startActivityForResult(intent, SELECT_CAR_BRAND);

			}
			break;
			case R.id.take_effect_date:
				// The picker opens at tomorrow, the same default that loadNet and setData write.
				new DatePickUtil(InsuranceOrderInfo.this, "请选择日期", DateUtil.getNextDay(new Date()), new DatePickUtil.DateSetFinished() {

					@Override
					public void onDateSetFinished(String pickYear,
							String pickMonth, String pickDay) {
						String birthday = pickYear + "-" + pickMonth + "-" + pickDay;
						take_effect_date_text.setText(birthday);

					}
				}).showDateDialog();
				break;

			case R.id.insurance_order_info_carowner_info_getcarinfo:{
				if(TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())){
					Toast.makeText(InsuranceOrderInfo.this, "请先登录!", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(InsuranceOrderInfo.this,LoginActivity.class);
					startActivity(intent);
				}else{
					String shortName = add_insurance_order_info_carowner_info_province_shortname.getText().toString();
					final String carNum = carnum.getText().toString();
					// This row only checks its inputs and shows a toast when the company id or a
					// plate part is missing.
					if(TextUtils.isEmpty(company_id)){
						Toast.makeText(context, "保险公司ID为空!", Toast.LENGTH_LONG).show();
						return;
					}

					if(TextUtils.isEmpty(shortName)||TextUtils.isEmpty(carNum)){
						Toast.makeText(context, "请填写完整车辆信息", Toast.LENGTH_LONG).show();
						return;
					}
				}
			}
			break;
			case R.id.btn_sure:
				// The city is written straight into the bean, because identifyingInfo does not
				// read it from the form. validInfo needs both the province id and the city id.
				if (citypicker != null) {
					if (bean == null) {
						bean = new InsuranceOrderInfoBean();
					}
					city_code_string = citypicker.getCity_code_string();
					select_city.setText(citypicker.getCity_string());
					bean.setCar_city_name(citypicker.getCity_string());
					bean.setCar_province_id(citypicker.getPrivince_Id());
					bean.setCar_city_id(citypicker.getCity_Id());
					popupWindow.dismiss();
				}
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The brand screen must return resultCode 1. Only the brand name is shown, and it is also
		// stored as the combined brand-model name.
		if(requestCode==SELECT_CAR_BRAND){
			if(resultCode==1){
				if(data!=null){
					bean.setBrand_id(data.getStringExtra("brand_id"));
					bean.setBrand_name(data.getStringExtra("brand_name"));
					bean.setBrand_model_name(bean.getBrand_name());
					car_brand_text.setText(bean.getBrand_model_name()
							);

				}
			}
		}else if (requestCode == SELECT_TYPE&&resultCode==1) {
			if(data!=null){
				selectedCar_type = (Car_Type) data.getSerializableExtra("car_type");
			}
		}
		switch (requestCode) {
		case PHOTO_REQUEST_TAKEPHOTO:
			if (resultCode == Activity.RESULT_OK) {
				try {
					// The file name comes from the photo popup, and the capture is looked for in
					// the image cache directory. It is passed to compressImage before being
					// displayed.
					String fileName = pop_cardPhoto.getFileName();
					File picture = new File(FoldManager.getInstance(this).getImageCacheDirctory(),
							fileName);
					compressImage(picture);
					ImageLoderUtil.getInstance(InsuranceOrderInfo.this).displayImage(handle_image,Uri.fromFile(
							picture).toString(), R.mipmap.wu);
					if(imageName!=null){
						if(imageName.equals("identity_card_front_iv")){
							identity_card_front_iv_file = picture;
							bean.setIdentity_card_front_iv_file_path(Uri.fromFile(
									identity_card_front_iv_file).toString());
						}else if(imageName.equals("identity_card_side_iv")){
							identity_card_side_iv_file = picture;
							bean.setIdentity_card_side_iv_file_path(Uri.fromFile(
									identity_card_side_iv_file).toString());
						}else if(imageName.equals("drive_card_front_iv")){
							drive_card_front_iv_file = picture;
							bean.setDrive_card_front_iv_file_path(Uri.fromFile(
									drive_card_front_iv_file).toString());
						}else if(imageName.equals("drive_card_side_iv")){
							drive_card_side_iv_file = picture;
							bean.setDrive_card_side_iv_file_path(Uri.fromFile(
									drive_card_side_iv_file).toString());
						}
					}
				} catch (Exception e) {
					GartetroLogger.e(TAG, e);
				}
				// For a camera capture, the popup is dismissed only when the result is RESULT_OK.
				pop_cardPhoto.dismiss();
			}
			break;
		case PHOTO_REQUEST_GALLERY:
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					try {  
						Uri mImageCaptureUri = AndroidUtil.geturi(data, this);
						String picAbsoluteUrl = "content://media/external/images/media/";
						String uriStr = mImageCaptureUri.toString();
						GartetroLogger.d(TAG, "uriStr: "+uriStr);
						if(uriStr.contains("%3A")){
							int index = uriStr.indexOf("%3A")+"%3A".length();
							String lastString = uriStr.substring(index,uriStr.length());
							picAbsoluteUrl += lastString;
						}else{  
							picAbsoluteUrl = uriStr;
						}
						//新建文件用于存放图片
						imageFile = createImageFile();							
						//先进行保存
						saveImage(Uri.parse(picAbsoluteUrl));
						// By this point the picked image has been copied into a new file from
						// createImageFile, and that copy is what gets uploaded.
						GartetroLogger.d(TAG, "picture: "+imageFile.getAbsolutePath());
						ImageLoderUtil.getInstance(InsuranceOrderInfo.this).displayImage(handle_image,Uri.fromFile(
								imageFile).toString(), R.mipmap.wu);
						if(imageName!=null){
							if(imageName.equals("identity_card_front_iv")){
								identity_card_front_iv_file = imageFile;
								bean.setIdentity_card_front_iv_file_path(Uri.fromFile(
										identity_card_front_iv_file).toString());
							}else if(imageName.equals("identity_card_side_iv")){
								identity_card_side_iv_file = imageFile;
								bean.setIdentity_card_side_iv_file_path(Uri.fromFile(
										identity_card_side_iv_file).toString());
							}else if(imageName.equals("drive_card_front_iv")){
								drive_card_front_iv_file = imageFile;
								bean.setDrive_card_front_iv_file_path(Uri.fromFile(
										drive_card_front_iv_file).toString());
							}else if(imageName.equals("drive_card_side_iv")){
								drive_card_side_iv_file = imageFile;
								bean.setDrive_card_side_iv_file_path(Uri.fromFile(
										drive_card_side_iv_file).toString());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// The gallery branch dismisses the photo popup whether or not a picture was chosen.
			if(pop_cardPhoto!=null&&pop_cardPhoto.isShowing())
				pop_cardPhoto.dismiss();
			break;
		
		default:
			break;
		}
	}
	/**
	 * These File fields are set only by onActivityResult and are sent to the server by
	 * saveCarInformation. They stay null for slots not picked during this session.
	 */
	private File identity_card_front_iv_file = null;
	private File identity_card_side_iv_file = null;
	private File drive_card_front_iv_file = null;
	private File drive_card_side_iv_file = null;
	private ImageView handle_image = null;
	/**
	 * imageName and handle_image are set together when a photo row is tapped, and both are read
	 * when the result returns.
	 */
	private String imageName ="";
	private void initViewAgain1() {
		// Each row opens the photo popup for its own image slot.
		findViewById(R.id.identity_card_front_rl).setOnClickListener(ViewClickAgain1);
		findViewById(R.id.identity_card_side_rl).setOnClickListener(ViewClickAgain1);
		findViewById(R.id.drive_card_front_rl).setOnClickListener(ViewClickAgain1);
		findViewById(R.id.drive_card_side_rl).setOnClickListener(ViewClickAgain1);
	}

	private Pop_CardPhoto pop_cardPhoto = null;

	//图片
	private View.OnClickListener ViewClickAgain1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each tap records the target slot and view before creating a new Pop_CardPhoto, whose
			// preview action calls yulan for that slot.
			switch (v.getId()) {
			case R.id.drive_card_front_rl:
				AndroidUtil.closeSolftInput(InsuranceOrderInfo.this);
				imageName = "drive_card_front_iv";
				handle_image = (ImageView) findViewById(R.id.drive_card_front_iv);
				break;
			case R.id.drive_card_side_rl:
				AndroidUtil.closeSolftInput(InsuranceOrderInfo.this);
				imageName = "drive_card_side_iv";
				handle_image = (ImageView) findViewById(R.id.drive_card_side_iv);
				break;
			case R.id.identity_card_front_rl:
				AndroidUtil.closeSolftInput(InsuranceOrderInfo.this);
				imageName = "identity_card_front_iv";
				handle_image = (ImageView) findViewById(R.id.identity_card_front_iv);
				break;
			case R.id.identity_card_side_rl:
				AndroidUtil.closeSolftInput(InsuranceOrderInfo.this);
				imageName = "identity_card_side_iv";
				handle_image = (ImageView) findViewById(R.id.identity_card_side_iv);
				break;
			default:
				break;
			}
			pop_cardPhoto = new Pop_CardPhoto(InsuranceOrderInfo.this,imageName, new Pop_CardPhoto.VeiwClick() {

				@Override
				public void onYulan() {
					yulan();
				}
			});
			pop_cardPhoto.showAtLocation((View) findViewById(R.id.main), Gravity.NO_GRAVITY, 0, 0);
		}
	};

	private Pop_YulanImage yulanImage = null;
	OwnerInformation ownerInformation = null;

	/**
	 * The preview for the current slot uses the file picked in this session when there is one.
	 * Otherwise it downloads the image at the owner record's URL and shows it when the download
	 * finishes. With neither, it shows a "no preview" toast. needload turns false once the
	 * download path is taken, so the local path is skipped.
	 */
	public void yulan(){
		boolean needload = true;
		Bitmap bitmap = null;
		File f = null;
		if(imageName.equals("identity_card_front_iv")){
			f = identity_card_front_iv_file;
			if(f==null) {
				if(ownerInformation!=null&&!TextUtils.isEmpty(ownerInformation.getIdentity_card_direct())){
					needload = false;
					new BaseCustomDialogTask(context, "") {
						@Override
						protected Bundle doInBackground(Integer... params) {
							return InsuranceBusiness.getInstance().getImage(ownerInformation.getIdentity_card_direct());
						}

						@Override
						protected void onPostExecute(Bundle result) {
							super.onPostExecute(result);
							if (result!=null&&result.getSerializable("image")!=null) {
								// The downloaded bytes are decoded into a Bitmap for the preview
								// popup. If nothing came back, no preview is shown.
								byte[] arr = (byte[])result.getSerializable("image");
								 yulanImage = new Pop_YulanImage(InsuranceOrderInfo.this,  BitmapFactory.decodeByteArray(arr,0,arr.length));
								 yulanImage.showAtLocation((View) findViewById(R.id.main), Gravity.NO_GRAVITY, 0, 0);
							}
						}
					}.execute();
				}
			}
		}else if(imageName.equals("identity_card_side_iv")){
			f = identity_card_side_iv_file;
			if(f==null){
				if(ownerInformation!=null&&!TextUtils.isEmpty(ownerInformation.getIdentity_card_reverse())){
					needload = false;
					new BaseCustomDialogTask(context, "") {
						@Override
						protected Bundle doInBackground(Integer... params) {
							return InsuranceBusiness.getInstance().getImage(ownerInformation.getIdentity_card_reverse());
						}

						@Override
						protected void onPostExecute(Bundle result) {
							super.onPostExecute(result);
							if (result!=null&&result.getSerializable("image")!=null) {
								byte[] arr = (byte[])result.getSerializable("image");
								 yulanImage = new Pop_YulanImage(InsuranceOrderInfo.this,  BitmapFactory.decodeByteArray(arr,0,arr.length));
								 yulanImage.showAtLocation((View) findViewById(R.id.main), Gravity.NO_GRAVITY, 0, 0);
							}
						}
					}.execute();

				}
			}
		}else if(imageName.equals("drive_card_front_iv")){
			f =  drive_card_front_iv_file;
			if(f==null){
				if(ownerInformation!=null&&!TextUtils.isEmpty(ownerInformation.getCar_registration_direct())){
					needload = false;
					new BaseCustomDialogTask(context, "") {
						@Override
						protected Bundle doInBackground(Integer... params) {
							return InsuranceBusiness.getInstance().getImage(ownerInformation.getCar_registration_direct());
						}
						@Override
						protected void onPostExecute(Bundle result) {
							super.onPostExecute(result);
							if (result!=null&&result.getSerializable("image")!=null) {
								byte[] arr = (byte[])result.getSerializable("image");
								 yulanImage = new Pop_YulanImage(InsuranceOrderInfo.this,  BitmapFactory.decodeByteArray(arr,0,arr.length));
								 yulanImage.showAtLocation((View) findViewById(R.id.main), Gravity.NO_GRAVITY, 0, 0);
							}
						}
					}.execute();

				}
			}
		}else if(imageName.equals("drive_card_side_iv")){
			f = drive_card_side_iv_file;
			if(f==null){
				if(ownerInformation!=null&&!TextUtils.isEmpty(ownerInformation.getCar_registration_reverse())){
					needload = false;
					new BaseCustomDialogTask(context, "") {
						@Override
						protected Bundle doInBackground(Integer... params) {
							return InsuranceBusiness.getInstance().getImage(ownerInformation.getCar_registration_reverse());
						}
						@Override
						protected void onPostExecute(Bundle result) {
							super.onPostExecute(result);
							if (result!=null&&result.getSerializable("image")!=null) {
								byte[] arr = (byte[])result.getSerializable("image");
								 yulanImage = new Pop_YulanImage(InsuranceOrderInfo.this,  BitmapFactory.decodeByteArray(arr,0,arr.length));
								 yulanImage.showAtLocation((View) findViewById(R.id.main), Gravity.NO_GRAVITY, 0, 0);
							}
						}
					}.execute();

				}
			}
		}
		if(needload){
			if(f!=null){
				try {
					// The stream is closed in finally whether decoding succeeds or not. A failed
					// decode leaves bitmap null, which leads to the toast.
					FileInputStream in = new FileInputStream(f);
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			if(bitmap==null){
				Toast.makeText(InsuranceOrderInfo.this, "暂无图片预览", Toast.LENGTH_LONG).show();
			}else{
				yulanImage = new Pop_YulanImage(InsuranceOrderInfo.this, bitmap);
				yulanImage.showAtLocation((View) findViewById(R.id.main), Gravity.NO_GRAVITY, 0, 0);
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isSuccess = true;
		// Back closes the photo popup first, then the preview, and consumes the key in each case.
		// Otherwise the key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pop_cardPhoto != null && pop_cardPhoto.isShowing()) {
				pop_cardPhoto.dismiss();
				return isSuccess;
			} else if (yulanImage != null &&yulanImage.isShowing()) {
				yulanImage.dismiss();
				return isSuccess;
			}
		}
		isSuccess = super.onKeyUp(keyCode, event);
		return isSuccess;
	}

	private void resetInfo() {
		// The owner copy runs first, so for the fields both methods set (owner name, card and
		// mileage), the car record's values win.
		restUserInfo();
		resetCarInfo();
	}

	private void resetCarInfo() {

		// Every car field, plus the owner name, card and mileage, is copied from carInformation.
		// The four image paths become the server's values, replacing any local picks in the bean,
		// while the File fields keep their files. Both bean and carInformation must be non-null.
		bean.setCar_province_id(carInformation.getCar_province_id());
		bean.setCar_province_name(carInformation.getCar_province_name());
		bean.setCar_city_id(carInformation.getCar_city_id());
		bean.setCar_city_name(carInformation.getCar_city_name());
		bean.setBrand_id(carInformation.getBrand_id());
		bean.setBrand_name(carInformation.getBrand_name());

		bean.setModel_id(carInformation.getModel_id());
		bean.setModel_name(carInformation.getModel_name());

		bean.setFrame_number(carInformation.getFrame_number());
		bean.setEngine_number(carInformation.getEngine_number());
		bean.setRegistered_time(carInformation.getRegistered_time());
		bean.setEffective_time(carInformation.getEffective_time());

		bean.setType_id(carInformation.getType_id());
		bean.setImport_flag(carInformation.getImport_flag());
		bean.setImport_flag_name(carInformation.getImport_flag_name());
		bean.setUpdate_time(carInformation.getUpdate_time());

		bean.setBrand_model_name(carInformation.getBrand_name()
				+ carInformation.getModel_name());
		bean.setIdentity_card_front_iv_file_path(carInformation.getIdentity_card_direct());
		bean.setIdentity_card_side_iv_file_path(carInformation.getIdentity_card_reverse());
		bean.setDrive_card_front_iv_file_path(carInformation.getCar_registration_direct());
		bean.setDrive_card_side_iv_file_path(carInformation.getCar_registration_reverse());
		bean.setImport_flag(carInformation.getImport_flag());
		bean.setImport_flag_name(carInformation.getImport_flag_name());
		bean.setOwner_name(carInformation.getOwner_name());
		bean.setOwner_card_id(carInformation.getOwner_card_id());
		bean.setCar_mileage(carInformation.getCar_mileage());
	}

	/**
	 * This copies the owner record into the bean and does nothing when ownerInformation is not loaded.
	 */
	private void restUserInfo() {
		if (ownerInformation == null) {
			return;
		}
		bean.setOwner_name(ownerInformation.getOwner_name());
		bean.setOwner_mobile(ownerInformation.getOwner_mobile());
		bean.setOwner_card_id(ownerInformation.getOwner_card_id());
		bean.setOwner_sex(ownerInformation.getOwner_sex());
		bean.setOwner_sex_name(ownerInformation.getOwner_sex_name());
		bean.setCar_area(ownerInformation.getCar_area());
		bean.setCar_number(ownerInformation.getCar_number());
		bean.setCar_mileage(ownerInformation.getCar_mileage());
	}

	/**
	 * Only the values typed or picked in widgets are read. City, brand and model reach the bean
	 * through the city sure button, the brand result and resetCarInfo.
	 */
	private void identifyingInfo() {
		bean.setOwner_name(owner_name_text.getText().toString());
		bean.setOwner_mobile(AppConfig.getInstance().getPhoneNum());
		bean.setOwner_card_id(owner_cardid_text.getText().toString());
		bean.setCar_area(add_insurance_order_info_carowner_info_province_shortname.getText().toString());
		bean.setCar_number(carnum.getText().toString());
		bean.setCar_mileage(car_mileage_text.getText().toString());
		bean.setAccount_id(AppConfig.getInstance().getAccount_id());

		//车主选择车辆型号赋值
		bean.setType_id(car_model_num.getText().toString());
		bean.setFrame_number(car_frame_num.getText().toString());
		bean.setEngine_number(engine_num.getText().toString());
		bean.setRegistered_time(reg_date_text.getText().toString());
		bean.setEffective_time(take_effect_date_text.getText().toString());
		// 原产地
		bean.setImport_flag_name(spinner_place_of_production.getSelectedItem().toString());
		if("国产".equals(bean.getImport_flag_name())){
			bean.setImport_flag("B");
		}else if("进口".equals(bean.getImport_flag_name())){
			bean.setImport_flag("A");
		}else if("合资".equals(bean.getImport_flag_name())){
			bean.setImport_flag("C");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 未登录时bean未初始化
		if (bean != null) {
			identifyingInfo();
			saveInsuranceOrderInfo();
		}
	}

	private void saveInsuranceOrderInfo() {
		// The current time is stamped on the draft before saving, and getCarInfo later compares
		// that stamp with the server's update time. A failed write is only printed, and the
		// broadcast is still sent.
		bean.setUpdate_time(getSysTime());
		GartetroLogger.d(TAG, "saveInsuranceOrderInfo :"+bean);
		try {
			FileReadWriteUtil.getInstance(this).save("INSURACE_ORDER_INFO",bean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//发送广播通知保险购买预约订单已产生变化。
		sendBroadcast(new Intent("SAVE_INSURANCE_INFO"));
	}
	
	private String getSysTime(){
		// The format is local time, and it is read back by DateUtil.stringToDateTime in
		// getCarInfo.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String str = formatter.format(curDate);
		return str;
	}
}
