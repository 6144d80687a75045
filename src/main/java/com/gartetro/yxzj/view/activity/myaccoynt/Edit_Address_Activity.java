/*
 * Edits a saved address. The address arrives as a serialized Address_Info in the launching intent
 * and is shown in the form. ViewClick handles every click. The region row opens a popup city
 * picker, fetching city data first when AppConfig has none cached, and the picker's confirm button
 * writes province, city and area ids back into address_info. The locate icon opens a map screen
 * whose result fills the detail field. Saving checks the form, then runs SaveAddressTask with ids
 * from address_info and text from the edit fields, returning result code 1 on success.
 */
package com.gartetro.yxzj.view.activity.myaccoynt;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.util.AndroidUtil;
import com.gartetro.core.util.RegexUtil;
import com.gartetro.core.widget.wheelarea.MyCityPicker;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Address_Info;
import com.gartetro.yxzj.business.asyntask.GetCity_InfoTask;
import com.gartetro.yxzj.business.asyntask.account.SaveAddressTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.Address_Map_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

public class Edit_Address_Activity extends BaseFragmentActivity {

	/** 地图选点的请求码.*/
	private final int MAP_ADDRESS_REQUEST = 11;

	private LinearLayout ll_address_select;
	private TextView tv_address_info;
	private ImageView iv_dingwei;

	private Button btn_save;
	EditText et_contact_name;
	EditText et_phone;
	EditText et_address_des;
	private TextView tv_message;

	private PopupWindow popupWindow;
	private MyCityPicker citypicker;
	
	
	/**
	 * Shared state between screens: region ids start from the intent extra, are replaced by the
	 * picker's confirm button and are read by validation and saveAddress, while address id and
	 * default flag pass through unchanged.
	 */
	Address_Info address_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_address);
		initView();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("编辑地址");

		ll_address_select = (LinearLayout) findViewById(R.id.ll_address_select);
		// Each clickable view gets its own ViewClick instance, but all of them dispatch on the
		// view id in one switch.
		ll_address_select.setOnClickListener(new ViewClick());

		tv_address_info = (TextView) findViewById(R.id.tv_address_info);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(new ViewClick());

		et_contact_name = (EditText) findViewById(R.id.et_contact_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_address_des = (EditText) findViewById(R.id.et_address_des);

		address_info = (Address_Info) getIntent().getSerializableExtra(
				"address_info");
		
		// The region text joins the three names with no separator, so names A, B and C show as
		// "ABC".
		if (address_info != null) {//编辑地址
			et_contact_name.setText(address_info.getContact_name());
			et_phone.setText(address_info.getContact_phone());
			tv_address_info.setText(address_info.getProvince_name()
					+ address_info.getCity_name() + address_info.getArea_name());
			et_address_des.setText(address_info.getAddress_desc());
		}

		tv_message = (TextView) findViewById(R.id.tv_message);
		
		iv_dingwei = (ImageView)findViewById(R.id.iv_dingwei);
		iv_dingwei.setOnClickListener(new ViewClick());
		
	}

	/**
	 * 保存地址
	 */
	private void saveAddress() {
		// Contact name, phone and detail come from the edit fields at save time, while address id,
		// region ids and default flag come from address_info. On success the result code 1 is set
		// and the screen closes. Otherwise the task's message is toasted, and appending "" turns a
		// null message into the text "null".
		new SaveAddressTask(this, "正在保存..", AppConfig.getInstance()
				.getAccount_id(), address_info.getAddress_id(),
				address_info.getProvince_id(),
				et_contact_name.getText().toString(),
				address_info.getCity_id(), address_info.getArea_id(),
				et_address_des.getText().toString(), address_info
						.getIs_default().toString(), et_phone.getText()
						.toString(), new SaveAddressTask.SaveFinishedListener() {

					@Override
					public void onSaveFinishedListener(Bundle bundle) {
						if (bundle.getBoolean("success")) {
							setResult(1);
							finish();
						} else {
							Toast.makeText(Edit_Address_Activity.this,
									bundle.getString("message") + "",
									Toast.LENGTH_SHORT).show();
						}

					}
				}).execute();
	}

	/**
	 * A new PopupWindow and picker are inflated on every tap of the region row, shown as a
	 * dropdown under that row.
	 */
	private void initpopuwindow() {
		ViewGroup menuView = (ViewGroup) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.city_select, null, true);
		RelativeLayout select_bg = (RelativeLayout) menuView
				.findViewById(R.id.select_bg);
		select_bg.setBackgroundColor(getResources().getColor(
				R.color.transparent));

		Button btn_sure = (Button) menuView.findViewById(R.id.btn_sure);
		Button btn_cancle = (Button) menuView.findViewById(R.id.btn_cancle);
		btn_sure.setOnClickListener(new ViewClick());
		btn_cancle.setOnClickListener(new ViewClick());
		citypicker = (MyCityPicker) menuView.findViewById(R.id.citypicker);

		// The wheels open on the region currently stored in address_info, so a fresh edit starts
		// at the saved province, city and area.
		citypicker.selectArea(address_info.getProvince_id(),
				address_info.getCity_id(), address_info.getArea_id());

		popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// On Android a PopupWindow with a background drawable and focus set can be dismissed by
		// the back key or an outside touch.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.update();
		// 设置菜单显示的位置
		popupWindow.showAsDropDown(ll_address_select);

	}

	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_address_select:// 选择地址
				// The soft keyboard is hidden first so it does not cover the popup wheels.
				AndroidUtil.closeSolftInput(Edit_Address_Activity.this);
				// City data is cached as JSON in AppConfig. Only when that cache is empty does
				// GetCity_InfoTask run, and its callback opens the popup only if the fetch filled
				// the cache.
				if (!TextUtils.isEmpty(AppConfig.getInstance()
						.getCity_Info_Json())) {// 之前获取过，本地数据里面有地址信息
					initpopuwindow();
				} else {
					new GetCity_InfoTask(Edit_Address_Activity.this, "正在获取信息..",
							new GetCity_InfoTask.GetCityFinishedListener() {

								@Override
								public void onGetAddressFinishedListener(
										Bundle bundle) {
									// The popup is built only once the cache holds city data.
									if (!TextUtils.isEmpty(AppConfig.getInstance().getCity_Info_Json())) {
										initpopuwindow();
									}
								}
							}).execute();
				}
				break;
			case R.id.btn_save:
				// Checks run top to bottom and the first failure writes its message to tv_message
				// and stops. For example, an empty name with a valid phone shows the contact
				// message, and saveAddress runs only when every check passes.
				if (TextUtils.isEmpty(et_contact_name.getText().toString())) {
					tv_message.setText("联系人不能为空");
					tv_message.setVisibility(View.VISIBLE);
				} else if (TextUtils.isEmpty(et_phone.getText().toString())) {
					tv_message.setText("联系电话不能为空");
					tv_message.setVisibility(View.VISIBLE);
				} else if (!RegexUtil.isMobileNumber(et_phone.getText()
						.toString())) {
					tv_message.setText("请输入正确的手机号");
					tv_message.setVisibility(View.VISIBLE);
				} else if (TextUtils.isEmpty(address_info.getProvince_id())
						|| TextUtils.isEmpty(address_info.getCity_id())
						|| TextUtils.isEmpty(address_info.getArea_id())) {
					tv_message.setText("请选择所在地区");
					tv_message.setVisibility(View.VISIBLE);
				} else if (TextUtils.isEmpty(et_address_des.getText()
						.toString())) {
					tv_message.setText("详细地址不能为空");
					tv_message.setVisibility(View.VISIBLE);
				} else if (TextUtils.isEmpty(et_contact_name.getText()
						.toString())) {
					tv_message.setText("联系人不能为空");
					tv_message.setVisibility(View.VISIBLE);
				} else if (TextUtils.isEmpty(et_phone.getText().toString())) {
					tv_message.setText("联系电话不能为空");
					tv_message.setVisibility(View.VISIBLE);
				} else if (!RegexUtil.isMobileNumber(et_phone.getText()
						.toString())) {
					tv_message.setText("请输入正确的手机号");
					tv_message.setVisibility(View.VISIBLE);
				} else if (TextUtils.isEmpty(et_address_des.getText()
						.toString())) {
					tv_message.setText("详细地址不能为空");
					tv_message.setVisibility(View.VISIBLE);
				} else {
					// 保存地址
					saveAddress();
				}

				break;
			case R.id.btn_cancle:
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				break;
			// Confirm closes the popup, then copies the picker's display text and its three ids
			// into the label and address_info. This is the only place in the class where the
			// region ids change.
			case R.id.btn_sure:
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				if (citypicker != null) {
					tv_address_info.setText(citypicker.getCity_County_string());
					address_info.setProvince_id(citypicker.getPrivince_Id());
					address_info.setCity_id(citypicker.getCity_Id());
					address_info.setArea_id(citypicker.getArea_Id());
					
				}
				break;
			case R.id.iv_dingwei://定位
				// The map screen's chosen text comes back through onActivityResult under
				// MAP_ADDRESS_REQUEST.
				Intent intent = new Intent(Edit_Address_Activity.this,Address_Map_Activity.class);
				startActivityForResult(intent, MAP_ADDRESS_REQUEST);
				
				break;
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 1 from the map request is used. The selectedAddress string replaces the
		// detail field, while the region ids and label stay as they were.
		if (requestCode == MAP_ADDRESS_REQUEST
				&& resultCode == 1) {
			String selectedAddress = data.getStringExtra("selectedAddress");
			et_address_des.setText(selectedAddress);
		}
	}
}
