/*
 * Collects the details of a new car and submits them through SaveCarTask, including pictures of
 * the front and back pages of the driving licence. Taps on each row open a picker: the brand
 * screen for a result, a city wheel popup, a plate-area popup or a date dialog. Each picker writes
 * its choice into a field of the activity. Photos come from the camera or the gallery through
 * onActivityResult. The imageName tag and handle_image record which licence side the current photo
 * is for, and onCreate and onSaveInstanceState keep that tag and mills across recreation. Saving
 * requires validSave to pass first and then both licence files to be present.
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.core.widget.DatePickUtil;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.core.widget.wheelarea.MyCityPicker;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Car_Type;
import com.gartetro.yxzj.business.asyntask.GetCity_InfoTask;
import com.gartetro.yxzj.business.asyntask.account.SaveCarTask;
import com.gartetro.yxzj.foldmanager.FoldManager;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.CaptureActivity;
import com.gartetro.yxzj.widget.CarNoPopupWindow;
import com.gartetro.yxzj.widget.Pop_AddDriverPhoto;
import com.gartetro.yxzj.widget.Pop_YulanImage;

import java.io.File;
import java.io.FileInputStream;

/**
 * 添加爱车
 */
public class Add_Car_Activity extends CaptureActivity{

    /**
     * Request codes for the camera and the gallery; onActivityResult checks them in its switch
     * after the brand and type checks.
     */
    public static final int PHOTO_REQUEST_GALLERY = 9;
    public static final int PHOTO_REQUEST_TAKEPHOTO = 8;
    /**
     * Request codes passed to startActivityForResult; onActivityResult accepts these only when
     * resultCode is 1, not RESULT_OK.
     */
    private static final int SELECT_BRAND = 10;
    private static final int SELECT_TYPE = 11;
    private LinearLayout ll_car_brand;
    private LinearLayout ll_city_info;
    private TextView tv_drive_city;
    private PopupWindow popupWindow;
    private Button btn_add_car;
    private MyCityPicker citypicker;
    /**
     * The city picker is preselected with this province and city pair, and SaveCarTask sends it.
     * It is replaced only when the popup's confirm button is pressed, so the shown city text and
     * these ids change together.
     */
    private String seleted_province_id = "17";//选择的行驶地对应的省的id
    private String seleted_city_id = "169";//选择的行驶地对应的City_id
    private LinearLayout ll_car_no;
    /**
     * Cleared whenever a new brand comes back, so a type chosen for an earlier brand does not stay
     * selected.
     */
    private Car_Type selectedCar_type;
    private TextView tv_message;
    private TextView tv_car_no;
    private EditText et_car_no;
    private EditText et_car_distance;
    private EditText et_master_identify;
    private TextView tv_date;
    private LinearLayout ll_date;
    private EditText et_master_name;
    private TextView tv_brand_name;
    private TextView et_engin_no;
    private TextView et_frame_no;
    private LinearLayout ll_car_type;
    private TextView tv_car_type;
    // 车系id  车型id
    private String selected_brand_id;
    private String selected_car_mode_id;
    // 车牌区域
    private String selected_car_no_area;
    private String selected_name;
    /**
     * Read into the camera file name in onActivityResult. It is also saved and restored with the
     * instance state, so the name can still be rebuilt if the activity was recreated while the
     * camera was open.
     */
    public long mills;
    private ImageView zhengmian_iv;
    private ImageView fanmian_iv;
    /**
     * Both must be non-null before addCar starts the upload; they are filled from the camera or
     * gallery result according to imageName.
     */
    private File zhengmian_file = null;
    private File fanmian_file = null;
    /**
     * The ImageView that receives the next photo. After recreation it is re-pointed from imageName
     * because the old view objects are gone.
     */
    private ImageView handle_image = null;
    /**
     * Either "driverzhengmian_rl" or "driverfanmian_rl" once a licence row is tapped. It routes
     * results to the front or back file, and the empty default matches neither branch.
     */
    private String imageName = "";
    private Pop_AddDriverPhoto pop_driverPhoto = null;
    private Pop_YulanImage yulanImage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_car_layout);
        initView();
        // A non-null bundle means the activity is being rebuilt, possibly while the camera or
        // gallery was open. The tag and timestamp must come back before onActivityResult runs.
        if (savedInstanceState != null) {
            mills = savedInstanceState.getLong("mills");
            imageName = savedInstanceState.getString("imageName", "");
            // initView has already run, so the new zhengmian_iv and fanmian_iv exist and can be
            // chosen here.
            if (imageName.equals("driverzhengmian_rl")) {
                handle_image = zhengmian_iv;
            } else if (imageName.equals("driverfanmian_rl")) {
                handle_image = fanmian_iv;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("mills", mills);
        outState.putString("imageName", imageName);
    }

    @Override
    protected void initView() {
        // Most rows get a new instance of the inner ViewClick class. The two licence rows instead
        // use the field named ViewClick, which opens the photo popup.
        initTopBarForLeft("爱车");
        ll_car_brand = (LinearLayout)this.findViewById(R.id.ll_car_brand);
        ll_car_brand.setOnClickListener(new ViewClick());
        ll_city_info = (LinearLayout)this.findViewById(R.id.ll_city_info);
        ll_city_info.setOnClickListener(new ViewClick());
        tv_drive_city = (TextView)this.findViewById(R.id.tv_drive_city);
        // Display default only; it is not derived from the default ids.
        tv_drive_city.setText("湖北省武汉市");
        btn_add_car = (Button)this.findViewById(R.id.btn_add_car);
        btn_add_car.setOnClickListener(new ViewClick());
        // Called after btn_add_car is found, because the method measures and relayouts that
        // button.
        mesureButton();
        tv_message = (TextView)this.findViewById(R.id.tv_message);
        et_master_name = (EditText)this.findViewById(R.id.et_master_name);
        ll_date = (LinearLayout)this.findViewById(R.id.ll_date);
        ll_date.setOnClickListener(new ViewClick());
        tv_date = (TextView)this.findViewById(R.id.comm_date);
        tv_brand_name = (TextView)this.findViewById(R.id.tv_brand_name);
        ll_car_type = (LinearLayout)this.findViewById(R.id.ll_car_type);
        tv_car_type = (TextView)this.findViewById(R.id.tv_car_type);
        ll_car_no = (LinearLayout)this.findViewById(R.id.ll_car_no);
        ll_car_no.setOnClickListener(new ViewClick());
        tv_car_no = (TextView)this.findViewById(R.id.tv_car_no);
        et_car_no = (EditText)this.findViewById(R.id.et_car_no);
        et_engin_no = (TextView)this.findViewById(R.id.et_engin_no);
        et_frame_no = (TextView)this.findViewById(R.id.et_frame_no);
        et_car_distance = (EditText)this.findViewById(R.id.et_car_distance);
        et_master_identify = (EditText)this.findViewById(R.id.et_master_identify);
        // Here ViewClick refers to the listener field, not the inner class of the same name.
        findViewById(R.id.zhengmian_rl).setOnClickListener(ViewClick);
        findViewById(R.id.fanmian_rl).setOnClickListener(ViewClick);
        zhengmian_iv = (ImageView)findViewById(R.id.zhengmian_iv);
        fanmian_iv = (ImageView)findViewById(R.id.fanmian_iv);
    }


    /**测量按钮高度，设置到屏幕底部**/
    private void mesureButton(){
        // An UNSPECIFIED spec with size 0 lets each view report the height its content wants,
        // ignoring the screen.
        int w  = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        btn_add_car.measure(w, h);
        btn_add_car.getMeasuredHeight();
        ScrollView m_scrollView = (ScrollView)findViewById(R.id.m_scrollView);
        m_scrollView.measure(w, h);
        int scrollheight = m_scrollView.getMeasuredHeight();
        HeaderLayout common_actionbar = (HeaderLayout)findViewById(R.id.common_actionbar);
        common_actionbar.measure(w, h);
        int topheight = common_actionbar.getMeasuredHeight();
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin is the leftover screen height under the header and scroll content. For
        // example, a 1920 screen minus a 144 header, 1400 of scroll content and a 72 status bar
        // gives 304. The margin can come out negative if the content is taller than the screen.
        layoutParams.topMargin= (AppConfig.getInstance().getScreenHeight()-topheight-scrollheight- AndroidUtil.getStatusBarHeight(this));
        btn_add_car.setLayoutParams(layoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The city popup may still be open; dismissing it here stops it outliving the activity's
        // window.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears any old validation or server message when the screen is left.
        tv_message.setText("");
    }

    private class ViewClick implements  View.OnClickListener{

        @Override
        public void onClick(View v) {
            Intent intent = null;
            // Hides the keyboard before any picker opens, so the picker is not covered by it.
            InputMethodManager im = (InputMethodManager) getSystemService(Add_Car_Activity.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(Add_Car_Activity.this.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            switch (v.getId()){
                case R.id.ll_city_info:
                    // Cached city JSON lets the picker open at once. Otherwise GetCity_InfoTask
                    // fetches it first and opens the picker from its callback.
                    if(!TextUtils.isEmpty(AppConfig.getInstance().getCity_Info_Json())){
                        initpopuwindow();
                    }else {
                        new GetCity_InfoTask(Add_Car_Activity.this, "正在获取信息..", new GetCity_InfoTask.GetCityFinishedListener() {
                            @Override
                            public void onGetAddressFinishedListener(Bundle result) {

                                initpopuwindow();
                            }
                        }).execute();
                    }

                    break;
                case R.id.ll_car_brand:
                    intent = new Intent(Add_Car_Activity.this,Brand_Activity.class);
                    startActivityForResult(intent, SELECT_BRAND);
                    break;
                case R.id.ll_car_no:
                    // The popup callback stores the chosen plate prefix and shows it. The digits
                    // typed in et_car_no are kept apart and sent as a separate argument.
                    CarNoPopupWindow carNoPopupWindow = new CarNoPopupWindow(Add_Car_Activity.this, new CarNoPopupWindow.CarNoSelected() {
                        @Override
                        public void onCarNoSelectedListener(String carNo) {
                            selected_car_no_area=carNo;
                            tv_car_no.setText(carNo);
                        }
                    });
                    carNoPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case R.id.ll_date:
                    new DatePickUtil(Add_Car_Activity.this, "请选择日期", new DatePickUtil.DateSetFinished() {
                        @Override
                        public void onDateSetFinished(String pickYear, String pickMonth, String pickDay) {
                            // Month and day are joined exactly as the dialog passes them, for
                            // example "2020", "3", "5" gives "2020-3-5".
                            String birthday=pickYear+"-"+pickMonth+"-"+pickDay;
                            tv_date.setText(birthday);
                        }
                    }).showDateDialog();
                    break;

                case R.id.btn_add_car:
                    // Field checks run first; addCar then checks the two photos.
                    if (validSave()) {
                        addCar();
                    }
                    break;
                // These two ids belong to the city popup's buttons, which initpopuwindow wires to
                // this same listener.
                case R.id.btn_cancle:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }

                    break;
                case R.id.btn_sure:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    // The picker's current province, city and display string are copied together
                    // only on confirm. Cancelling keeps the previous selection.
                    if (citypicker != null) {
                        tv_drive_city.setText(citypicker.gePrivance_tCity_string());
                        seleted_province_id = citypicker.getPrivince_Id();
                        seleted_city_id = citypicker.getCity_Id();
                    }
                    break;
            }
        }
    }
    private void addCar() {
        tv_message.setText("");
        // The front page is checked before the back page, so only one missing photo is reported at
        // a time.
        if(zhengmian_file==null){
            Toast.makeText(Add_Car_Activity.this,"请上传行驶证正页！",Toast.LENGTH_LONG).show();
        }else if(fanmian_file==null){
            Toast.makeText(Add_Car_Activity.this,"请上传行驶证副页！",Toast.LENGTH_LONG).show();
        }else{
        // Values are passed in the order SaveCarTask expects, each text field trimmed. The "" and
        // "0" literals are fixed arguments from this screen.
        new SaveCarTask(Add_Car_Activity.this, "正在添加车辆..",AppConfig.getInstance().getAccount_id(),"",selected_brand_id,selected_car_mode_id,tv_car_type.getText().toString().trim(),seleted_province_id,seleted_city_id,
                et_master_name.getText().toString().trim(),selected_car_no_area,et_car_no.getText().toString().trim(),et_frame_no.getText().toString().trim(),  et_engin_no.getText().toString().trim(),tv_date.getText().toString().trim(),"0",et_master_identify.getText().toString().trim(),et_car_distance.getText().toString().trim(),zhengmian_file,fanmian_file,new SaveCarTask.SaveCarFinishedListener() {
            @Override
            public void onSaveCarFinishedListener(Bundle result) {
                // On success, result code 1 goes back to the caller and the "UPDATE_MY_LOVE_CAR"
                // broadcast is sent before the screen closes. On failure the server message is
                // shown and the form stays filled.
                if(result.getBoolean("success")){
                    Add_Car_Activity.this.setResult(1);
                    Intent intent=new Intent("UPDATE_MY_LOVE_CAR");
                    sendBroadcast(intent);
                    finish();
                }else{
                    tv_message.setText(result.getString("message"));
                    tv_message.setVisibility(View.VISIBLE);
                }
            }
        }).execute();
        }
    }

    private boolean validSave() {
        // Checks run in a fixed order and only the first failing one is shown, both inline and as
        // a toast.
        boolean valid = false;
        if (TextUtils.isEmpty(selected_brand_id)) {
            tv_message.setText("请选择车系");
            tv_message.setVisibility(View.VISIBLE);
            Toast.makeText(this, "请选择车系", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(selected_car_no_area)) {
            tv_message.setText("请选择车牌区域");
            tv_message.setVisibility(View.VISIBLE);
            Toast.makeText(this, "请选择车牌区域", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(et_car_no.getText().toString().trim()) ) {
            tv_message.setText("请填写车牌号");
            tv_message.setVisibility(View.VISIBLE);
            Toast.makeText(this, "请填写车牌号", Toast.LENGTH_SHORT).show();
        } else if (et_car_no.getText().toString().trim().length() != 6) {
            tv_message.setText("请填写正确的车牌号");
            tv_message.setVisibility(View.VISIBLE);
            Toast.makeText(this, "请填写正确的车牌号", Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 初始化选择城市的弹出式窗口
     **/
    private void initpopuwindow() {
        // A new view and popup are built on every call; the popupWindow field is overwritten, and
        // that is the one the buttons and onDestroy dismiss.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup menuView = (ViewGroup) layoutInflater.inflate(
                R.layout.city_select, null, true);
        RelativeLayout select_bg = (RelativeLayout) menuView
                .findViewById(R.id.select_bg);
        select_bg.setBackgroundColor(getResources().getColor(R.color.transparent));
        Button btn_sure = (Button) menuView.findViewById(R.id.btn_sure);
        Button btn_cancle = (Button) menuView.findViewById(R.id.btn_cancle);
        btn_sure.setOnClickListener(new ViewClick());
        btn_cancle.setOnClickListener(new ViewClick());
        citypicker = (MyCityPicker) menuView
                .findViewById(R.id.citypicker);
        // Only the province and city wheels are used, matching the two ids this screen keeps.
        citypicker.hideArea();
        // Preselecting the stored pair makes the wheels open on the last confirmed city, or on the
        // defaults at first use.
        if (!TextUtils.isEmpty(seleted_province_id)&&(!TextUtils.isEmpty(seleted_city_id))) {
            citypicker.selectCity(seleted_province_id,seleted_city_id);
        }
        //下面是弹出式窗的动作，设置成宽高包裹内容，里面设置内容获取焦点
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置背景图片
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击菜单以外其他地方以及返回键退出
        popupWindow.setFocusable(true);
        // The city popup is centred on the root view with id main, as the other popups here are.
        popupWindow.update();
        popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0,
                0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Type is cleared even when data is null, because the brand step itself returned.
        if (requestCode == SELECT_BRAND && resultCode == 1) {
            if (data != null) {
                selected_brand_id = data.getStringExtra("brand_id");
                selected_car_mode_id = data.getStringExtra("car_mode_id");
                String brand_name = data.getStringExtra("brand_name");
                String car_mode_name = data.getStringExtra("car_mode_name");
                selected_name = brand_name + car_mode_name;
                tv_brand_name.setText(brand_name+car_mode_name);
            }
            selectedCar_type = null;
            tv_car_type.setText("");
        }
        if (requestCode == SELECT_TYPE && resultCode == 1) {
            if (data != null) {
                // Assumes a non-null car_type extra whenever data is present.
                selectedCar_type = (Car_Type) data.getSerializableExtra("car_type");
                tv_car_type.setText(selectedCar_type.getType_name());
            }
        }
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:
                if (resultCode == RESULT_OK) {
                    // The name is accountId + "_" + mills + imageName + ".jpg". For example,
                    // account "42", mills 1000 and the front tag give
                    // "42_1000driverzhengmian_rl.jpg" in the image cache folder.
                    String fileName = AppConfig.getInstance().getAccount_id()+ "_"+ mills + imageName + ".jpg";
                    File picture = new File(FoldManager.getInstance(this).getImageCacheDirctory(), fileName);
                    // Compressed before display, so the preview and the upload use the same file.
                    compressImage(picture);
                    ImageLoderUtil.getInstance(Add_Car_Activity.this).displayImage(handle_image, Uri.fromFile(picture).toString(), R.mipmap.wu);
                    try {
                        // The tag decides which side this picture fills; an empty tag displays it
                        // but stores it for neither side.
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
                    // For the camera the photo popup is closed only on success; the gallery branch
                    // below closes it in every case.
                    if (pop_driverPhoto != null) {
                        pop_driverPhoto.dismiss();
                    }
                }
                break;
            case PHOTO_REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        try {
                            Uri uri = AndroidUtil.geturi(data, this);
                            String imageFolder = "content://media/external/images/media/";
                            String uriStr = uri.toString();
                            GartetroLogger.d(TAG, "uriStr: " + uriStr);
                            if (uriStr.contains("%3A")) {
                                uriStr = imageFolder
                                        + uriStr.substring(uriStr.indexOf("%3A")
                                        + "%3A".length(), uriStr.length());
                            }
                            // imageFile is set just before saveImage is given the rebuilt URI, and
                            // that file is then shown and stored for the tapped side.
                            imageFile = createImageFile();
                            saveImage(Uri.parse(uriStr));
                            GartetroLogger.d(TAG,
                                    "picture: " + imageFile.getAbsolutePath());
                            ImageLoderUtil.getInstance(Add_Car_Activity.this).displayImage(handle_image, Uri
                                    .fromFile(imageFile).toString(), R.mipmap.wu);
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
                }
                if (pop_driverPhoto != null && pop_driverPhoto.isShowing()) {
                    pop_driverPhoto.dismiss();
                }
                break;
        }
    }
    /**
     * Shows the stored picture for the side named by imageName, decoded straight from its file.
     */
    public void yulan() {
        boolean flag = true;
        Bitmap bitmap = null;
        File file = null;
        if (imageName.equals("driverzhengmian_rl")) {
            file = zhengmian_file;
        } else if (imageName.equals("driverfanmian_rl")) {
            file = fanmian_file;
        }
        if (flag) {
            if (file != null) {
                try {
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A side with no file, or a file that fails to decode, shows the no-preview toast
            // instead of an empty popup.
            if (bitmap == null) {
                Toast.makeText(Add_Car_Activity.this, "暂无图片预览", Toast.LENGTH_LONG).show();
            } else {
                yulanImage = new Pop_YulanImage(Add_Car_Activity.this, bitmap);
                yulanImage.showAtLocation((View) findViewById(R.id.main),
                        Gravity.NO_GRAVITY, 0, 0);
            }
        }
    }
    /**
     * Handles taps on both licence rows: it records which side is targeted before opening the
     * photo source popup.
     */
    private View.OnClickListener ViewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.zhengmian_rl:// 行驶证正页
                    imageName = "driverzhengmian_rl";
                    handle_image = (ImageView) findViewById(R.id.zhengmian_iv);
                    break;
                case R.id.fanmian_rl:// 行驶证副页
                    imageName = "driverfanmian_rl";
                    handle_image = (ImageView) findViewById(R.id.fanmian_iv);
                    break;
            }
            // The popup gets the tag; its camera or gallery choice comes back through
            // onActivityResult, which reads imageName again.
            pop_driverPhoto = new Pop_AddDriverPhoto(Add_Car_Activity.this,
                    imageName);
            pop_driverPhoto.showAtLocation((View) findViewById(R.id.main), Gravity.NO_GRAVITY,
                    0, 0);
        }
    };

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = true;

        // Back closes the photo popup first, then the preview popup. Only when neither is showing
        // does the usual back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pop_driverPhoto != null && pop_driverPhoto.isShowing()) {
                pop_driverPhoto.dismiss();
            } else if (yulanImage != null && yulanImage.isShowing()) {
                yulanImage.dismiss();
            } else {
                handled = super.onKeyUp(keyCode, event);
            }

        } else {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }
}
