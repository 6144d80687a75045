/*
 * Collects a new address for the signed-in account: contact name, mobile number, region and
 * detailed street text. The region comes from a city picker shown in a popup, and the picker needs
 * city JSON cached in AppConfig, which GetCity_InfoTask fetches when it is missing. The detail
 * field can also be filled from a map screen launched for a result. The save button checks the
 * fields in a fixed order and only then runs SaveAddressTask. On success the activity returns
 * result code 1 and closes, and Address_Admin_Activity reloads its list when it sees that code.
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

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.core.util.RegexUtil;
import com.gartetro.core.widget.wheelarea.MyCityPicker;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.business.asyntask.GetCity_InfoTask;
import com.gartetro.yxzj.business.asyntask.account.SaveAddressTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.Address_Map_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

public class Add_Address_Activity extends BaseFragmentActivity {
     private LinearLayout ll_address_select;
     private TextView tv_address_info;
     private PopupWindow popupWindow;
     private MyCityPicker citypicker;
     /**
      * True only after the confirm button of the current picker has been pressed; every newly
      * built popup resets it to false, so reopening the picker needs a fresh confirm before
      * saving.
      */
     private boolean regionConfirmed;
     private  Button btn_save;
     private EditText et_contact_name;
     private EditText et_phone;
     private EditText et_address_des;
     private TextView tv_message;
    private ImageView iv_dingwei;
    /**
     * Request code for the map screen; onActivityResult acts only when it matches together with
     * result code 1.
     */
    private final int MAP_ADDRESS_REQUEST=11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_address);
        initView();
    }

    @Override
    protected void initView() {
        initTopBarForLeft("添加地址");
        ll_address_select = (LinearLayout)findViewById(R.id.ll_address_select);
        ll_address_select.setOnClickListener(new ViewClick());
        tv_address_info = (TextView)findViewById(R.id.tv_address_info);
        btn_save =(Button)findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new ViewClick());
        et_contact_name =(EditText)findViewById(R.id.et_contact_name);
        et_phone =(EditText)findViewById(R.id.et_phone);
        et_address_des =(EditText)findViewById(R.id.et_address_des);
        tv_message =(TextView)findViewById(R.id.tv_message);
        iv_dingwei =(ImageView)findViewById(R.id.iv_dingwei);
        iv_dingwei.setOnClickListener(new ViewClick());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup may still be showing when the activity is destroyed; dismissing it here
        // detaches its window.
        if (popupWindow!=null){
            popupWindow.dismiss();
        }
    }

    /**
     * 保存用户地址
     */
    private void  saveAddress(){
        // Province, city and area ids are read from citypicker, so this runs only after a region
        // was confirmed, which the btn_save checks ensure. The arguments go in this order: account
        // id, an empty string, province id, name, city id, area id, detail text, "0", phone.
        new SaveAddressTask(this, "正在保存..", AppConfig.getInstance().getAccount_id(),"",citypicker.getPrivince_Id(),et_contact_name.getText().toString(),citypicker.getCity_Id(),citypicker.getArea_Id(),
                 et_address_des.getText().toString(),"0",et_phone.getText().toString(), new SaveAddressTask.SaveFinishedListener() {
            @Override
            public void onSaveFinishedListener(Bundle result) {
                if (result.getBoolean("success")) {
                    GartetroLogger.d(TAG, "保存成功...");
                    // Result code 1 tells the caller the address was saved; Address_Admin_Activity
                    // reloads its list on that code.
                    setResult(1);
                    finish();
                } else {
                    // Concatenating with "" turns a missing message into the text "null" instead
                    // of passing null to the toast.
                    Toast.makeText(Add_Address_Activity.this, ""+result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();

    }


    /**
     * 初始化popwindow
     */
    private void initpopuwindow() {

        // Each call inflates a fresh picker layout and replaces both citypicker and popupWindow,
        // so the earlier picker's selection is dropped.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        ViewGroup menuView = (ViewGroup) mLayoutInflater.inflate(
                R.layout.city_select, null, true);
        RelativeLayout select_bg =(RelativeLayout) menuView.findViewById(R.id.select_bg);
        select_bg.setBackgroundColor(getResources().getColor(R.color.transparent));
        Button btn_sure = (Button) menuView.findViewById(R.id.btn_sure);
        Button btn_cancle=(Button) menuView.findViewById(R.id.btn_cancle);
        btn_sure.setOnClickListener(new ViewClick());
        btn_cancle.setOnClickListener(new ViewClick());
        citypicker = (MyCityPicker) menuView.findViewById(R.id.citypicker);
        // Reset so that a region confirmed in an earlier picker does not count for this new one
        // until its own confirm button is pressed.
        regionConfirmed = false;

        popupWindow = new PopupWindow(menuView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,true);
        // Together with setFocusable, the background drawable lets the popup handle touches
        // outside it and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 响应键盘
        popupWindow.setFocusable(true);
        popupWindow.update();
        // Anchored just below the region row that opened it.
        popupWindow.showAsDropDown(ll_address_select);

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //地图选址返回
        if(requestCode==MAP_ADDRESS_REQUEST&&resultCode==1){
            // The address chosen on the map replaces whatever was typed in the detail field.
            String selectedAddress =data.getStringExtra("selectedAddress");
            et_address_des.setText(selectedAddress);


        }

    }

    private class ViewClick implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {

                // Tapping the region row hides the soft keyboard before the picker is shown or the
                // city data is fetched.
                case R.id.ll_address_select:
                    //显示选择地址

                    AndroidUtil.closeSolftInput(Add_Address_Activity.this);
                    // The picker reads cached city data. If the cache is empty, the data is
                    // fetched first. The fetch callback builds the picker only once the cache
                    // holds data.
                    if(!TextUtils.isEmpty(AppConfig.getInstance().getCity_Info_Json())){
                        initpopuwindow();

                    }else{
                        new GetCity_InfoTask(Add_Address_Activity.this, "正在获取信息..",
                                new GetCity_InfoTask.GetCityFinishedListener() {
                                    @Override
                                    public void onGetAddressFinishedListener(Bundle result) {
                                        // Checked again after the fetch; if the cache is still
                                        // empty, no popup opens and no message is shown.
                                        if (!TextUtils.isEmpty(AppConfig.getInstance().getCity_Info_Json())) {
                                            initpopuwindow();
                                        }
                                    }
                                }).execute();

                    }


                    break;
                case R.id.iv_dingwei:
                    // Opens the map picker; its answer arrives in onActivityResult under
                    // MAP_ADDRESS_REQUEST.
                    Intent intent10 = new Intent(Add_Address_Activity.this, Address_Map_Activity.class);
                    startActivityForResult(intent10, MAP_ADDRESS_REQUEST);
                    break;
                // The checks run in order and stop at the first failure, showing its text in
                // tv_message: name, phone present, phone format, region confirmed, detail text.
                // For example, a valid phone with no confirmed region shows 请选择所在地区 and sends no
                // request.
                case R.id.btn_save:
                    //保存地址
                    if (TextUtils.isEmpty(et_contact_name.getText().toString())){
                        tv_message.setText("收件人不能为空");
                        tv_message.setVisibility(View.VISIBLE);
                    }else if (TextUtils.isEmpty(et_phone.getText().toString())){
                        tv_message.setText("联系电话不能为空");
                        tv_message.setVisibility(View.VISIBLE);
                    }else if (!RegexUtil.isMobileNumber(et_phone.getText().toString())){
                        tv_message.setText("请输入正确的手机号");
                        tv_message.setVisibility(View.VISIBLE);
                    }else if(citypicker==null||!regionConfirmed){
                        tv_message.setText("请选择所在地区");
                        tv_message.setVisibility(View.VISIBLE);
                    }else if (TextUtils.isEmpty(et_address_des.getText().toString())){
                        tv_message.setText("详细地址不能为空");
                        tv_message.setVisibility(View.VISIBLE);
                    }else{
                        saveAddress();
                    }


                    break;
                // Cancel only closes the popup; regionConfirmed and the region text shown keep
                // their earlier values.
                case R.id.btn_cancle:
                    if (popupWindow!=null){
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.btn_sure:
                    if (popupWindow!=null){
                        popupWindow.dismiss();
                    }
                    if (citypicker!=null){
                        // Shows the picker's region text and marks the region as chosen; the ids
                        // sent on save are read later from this same picker.
                        tv_address_info.setText(citypicker.getCity_County_string());
                        regionConfirmed = true;
                    }
                    break;
            }
        }
    }
}
