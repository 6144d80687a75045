/*
 * Collects a car's plate (province short name plus number) and the two driving-licence photos
 * before an insurance order. On start it fills the form from a locally cached
 * InsuranceOrderInfoBean under the key "INSURACE_ORDER_INFO"; with no cache, it asks the server
 * for the owner's default details and caches them. Plate edits and province picks query whether an
 * order already exists and show it in the panel with id main. The confirm button validates the
 * form, checks with the server that renewal is allowed, merges the returned car details into the
 * same cached bean, and opens InsuranceOrderInfo. The bean is written back on destroy and reloaded
 * when the UPDATA_INSURANCE_ORDER_INFO broadcast arrives, so every step reads and writes one
 * shared cache entry.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.InsuranceOrderInfoBean;
import com.gartetro.yxzj.bean.insurance.CarInformation;
import com.gartetro.yxzj.bean.insurance.InsuOrderInfo;
import com.gartetro.yxzj.bean.insurance.OwnerInformation;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;
import com.gartetro.yxzj.foldmanager.FoldManager;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.FileReadWriteUtil;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.CaptureActivity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.widget.CarNoPopupWindow;
import com.gartetro.yxzj.widget.Pop_CardPhoto;
import com.gartetro.yxzj.widget.Pop_YulanImage;

import java.io.File;
import java.io.FileInputStream;

public class User_Info extends CaptureActivity {
    private Button btn_sure;
    private RelativeLayout drive_card_side_rl, drive_card_front_rl;
    /**
     * handle_image is the ImageView that the next camera or gallery result is shown in; a click on
     * either licence side sets it before the photo popup opens.
     */
    private ImageView drive_card_front_iv, drive_card_side_iv, handle_image = null;
    /**
     * Holds "drive_card_front_iv" or "drive_card_side_iv" to tell yulan and onActivityResult which
     * side is being handled; while it is still empty, neither side matches and a preview only
     * shows the no-image toast.
     */
    private String imageName = "";
    private Pop_CardPhoto pop_cardPhoto = null;
    /**
     * Request codes matched in onActivityResult; the photo popup presumably starts the camera or
     * gallery with them, since only these values are handled there.
     */
    public static final int PHOTO_REQUEST_TAKEPHOTO = 8;
    public static final int PHOTO_REQUEST_GALLERY = 9;
    public static final int PHOTO_REQUEST_CUT = 10;
    private TextView add_insurance_order_info_carowner_info_province_shortname;
    private EditText carnum;
    private LinearLayout add_insurance_order_info_carowner_info_select_province;
    LinearLayout ll_order_info;
    /**
     * 车主相关信息 getOwnerDefaultDetail
     */
    private OwnerInformation ownerInformation = null;
    /**
     * Local image files picked or shot in this screen; null means the side uses a path from the
     * cache or the server, or has no image at all.
     */
    private File drive_card_front_iv_file = null, drive_card_side_iv_file = null;

    /**
     * 用户存储行驶证正反面文件路径，车牌号所在市
     */
    private InsuranceOrderInfoBean bean = new InsuranceOrderInfoBean();
    /**
     * The raw cache read from initData; non-null means the form was filled from cache and no
     * server fetch was made.
     */
    private InsuranceOrderInfoBean insuranceOrderInfoBean = null;
    /**
     * Turns true after any camera or gallery result and never resets, so saveUserInfo only
     * overwrites the cached photo paths once a local image was chosen in this activity instance.
     */
    private boolean isSelectedImg = false;
    /**
     * On the update action, reloads bean from the cache so later saves build on what another
     * screen wrote instead of overwriting it with stale fields.
     */
    private BroadcastReceiver mbroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("UPDATA_INSURANCE_ORDER_INFO")) {
                getUserInfo();
            }
        }
    };
    /**
     * Company extras from the launching intent; the id goes into every server call and all three
     * are passed on to InsuranceOrderInfo.
     */
    private String company_id;
    private String company_name;
    private String company_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info);
        company_name = getIntent().getStringExtra("company_name");
        company_id = getIntent().getStringExtra("company_id");
        company_phone = getIntent().getStringExtra("company_phone");
        // initView must run before initData, which writes into the views it looks up.
        initView();
        initData();
        // Registered after the first load; onDestroy unregisters it, so each created instance has
        // exactly one registration.
        registBroadCast();
    }

    private void registBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATA_INSURANCE_ORDER_INFO");//说明：修改车辆信息
        registerReceiver(mbroadcastReceiver, filter);
    }


    @Override
    protected void initData() {
        super.initData();
        // Without an account id the login screen is opened, but this activity stays on the stack
        // and nothing is loaded.
        if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
            Toast.makeText(this, "请先登录!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            try {
                // The cache read may throw or return null; either way bean keeps its fresh empty
                // instance and the server path below is taken.
                insuranceOrderInfoBean = (InsuranceOrderInfoBean) FileReadWriteUtil.getInstance(this).readObject("INSURACE_ORDER_INFO");
                //保险车辆信息不为空
                if (insuranceOrderInfoBean != null) {
                    bean = insuranceOrderInfoBean;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With cached data the form is filled only from cache, so server-side changes to the
            // owner details do not show until the cache entry is replaced.
            if (insuranceOrderInfoBean != null) {
                add_insurance_order_info_carowner_info_province_shortname.setText(insuranceOrderInfoBean.getCar_area());
                carnum.setText(insuranceOrderInfoBean.getCar_number());
                ImageLoderUtil.getInstance(this).displayImage(drive_card_front_iv, insuranceOrderInfoBean.getDrive_card_front_iv_file_path(), R.mipmap.wu);
                ImageLoderUtil.getInstance(this).displayImage(drive_card_side_iv, insuranceOrderInfoBean.getDrive_card_side_iv_file_path(), R.mipmap.wu);
                bean.setDrive_card_front_iv_file_path(insuranceOrderInfoBean.getDrive_card_front_iv_file_path());
                bean.setDrive_card_side_iv_file_path(insuranceOrderInfoBean.getDrive_card_side_iv_file_path());
            } else {
                // Fetches the owner's default details in the background and shows a dialog while
                // it runs; each non-empty field is copied into bean, so empty server values never
                // erase what bean already holds.
                new BaseCustomDialogTask(this, "") {

                    protected Bundle doInBackground(Integer... params) {
                        Bundle result;
                        result = InsuranceBusiness.getInstance().getOwnerDefaultDetail(AppConfig.getInstance().getAccount_id(), company_id);
                        return result;
                    }

                    protected void onPostExecute(Bundle result) {
                        super.onPostExecute(result);
                        // A null bundle or success false leaves the form empty and writes nothing
                        // to the cache.
                        if (null != result && result.getBoolean("success")) {
                            ownerInformation = (OwnerInformation) result.getSerializable("OwnerInformation");
                            if (!TextUtils.isEmpty(ownerInformation.getOwner_name())) {
                                bean.setOwner_name(ownerInformation.getOwner_name());
                            }

                            if (!TextUtils.isEmpty(ownerInformation.getOwner_card_id())) {
                                bean.setOwner_card_id(ownerInformation.getOwner_card_id());
                            }
                            if (!TextUtils.isEmpty(ownerInformation.getCar_mileage())) {
                                bean.setCar_mileage(ownerInformation.getCar_mileage());
                            }

                            if (!TextUtils.isEmpty(ownerInformation.getIdentity_card_direct())) {
                                bean.setIdentity_card_front_iv_file_path(ownerInformation.getIdentity_card_direct());
                            }
                            if (!TextUtils.isEmpty(ownerInformation.getIdentity_card_reverse())) {
                                bean.setIdentity_card_side_iv_file_path(ownerInformation.getIdentity_card_reverse());
                            }


                            if (!TextUtils.isEmpty(ownerInformation.getCar_registration_direct())) {
                                bean.setDrive_card_front_iv_file_path(ownerInformation.getCar_registration_direct());
                            }
                            if (!TextUtils.isEmpty(ownerInformation.getCar_registration_reverse())) {
                                bean.setDrive_card_side_iv_file_path(ownerInformation.getCar_registration_reverse());
                            }

                            if (!TextUtils.isEmpty(ownerInformation.getCar_area())) {
                                bean.setCar_area(ownerInformation.getCar_area());
                                // Filling the plate views here fires the text watcher; because
                                // isFirst is still true, that first change neither clears the
                                // photos nor queries again.
                                add_insurance_order_info_carowner_info_province_shortname.setText(ownerInformation.getCar_area());
                            }
                            if (!TextUtils.isEmpty(ownerInformation.getCar_number())) {
                                bean.setCar_number(ownerInformation.getCar_number());
                                carnum.setText(ownerInformation.getCar_number());
                            }
                            String carNum, shortName;
                            carNum = ownerInformation.getCar_number();
                            shortName = ownerInformation.getCar_area();
                            GartetroLogger.d(TAG, "ownerInformation.getCar_number : " + carNum);
                            GartetroLogger.d(TAG, " ownerInformation.getCar_area : " + shortName);
                            // Called with the fetched area and number, which the check in
                            // getOrerInfo reads.
                            getOrerInfo(shortName, carNum);

                            // Shows the server-stored licence photos by URL; these paths later
                            // satisfy valid even though no local file exists.
                            if (!TextUtils.isEmpty(ownerInformation.getCar_registration_direct())) {
                                bean.setDrive_card_front_iv_file_path(ownerInformation.getCar_registration_direct());
                                ImageLoderUtil.getInstance(User_Info.this).displayImage(drive_card_front_iv, ownerInformation.getCar_registration_direct(), R.mipmap.wu);
                            }
                            if (!TextUtils.isEmpty(ownerInformation.getCar_registration_reverse())) {
                                bean.setDrive_card_side_iv_file_path(ownerInformation.getCar_registration_reverse());
                                ImageLoderUtil.getInstance(User_Info.this).displayImage(drive_card_side_iv, ownerInformation.getCar_registration_reverse(), R.mipmap.wu);
                            }


                            /**
                             * 车主相关信息 getOwnerDefaultDetail
                             */
                            try {
                                // Caches the merged owner details so the next start takes the
                                // cache branch and skips this request.
                                FileReadWriteUtil.getInstance(User_Info.this).save("INSURACE_ORDER_INFO", bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    ;
                }.execute();
            }
        }
    }

    /**
     * synchronized only covers starting the thread; each call spawns a new worker, so quick
     * successive edits can race and the last reply to arrive decides what the panel shows.
     */
    private synchronized void getOrerInfo(final String carArea, final String carNum) {
        // Whether to query is decided by the area and number passed in, which the query itself
        // also uses. With either value empty, the order panel is hidden and no request is made.
        if (TextUtils.isEmpty(carArea) || TextUtils.isEmpty(carNum)) {
            ll_order_info.setVisibility(View.GONE);
        } else {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the worker thread; if the reply is not successful, the panel keeps
                    // whatever visibility it had before.
                    final Bundle isBuyResult = InsuranceBusiness.getInstance().getInsuranceIsBuy(AppConfig.getInstance().getAccount_id(), company_id, carArea, carNum);
                    if (isBuyResult.getBoolean("success")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // insuOrderInfo is assigned on the UI thread so the click handler
                                // for main reads the same order that is on screen; a null order
                                // hides the panel and disables the click.
                                insuOrderInfo = (InsuOrderInfo) isBuyResult.getSerializable("order_details");
                                if (insuOrderInfo != null) {
                                    ImageLoderUtil.getInstance(User_Info.this).displayImage((ImageView) findViewById(R.id.insu_order_company_icon), insuOrderInfo.company_icon, R.mipmap.jiazai_no_img);
                                    ((TextView) findViewById(R.id.company_name)).setText(insuOrderInfo.company_name);
                                    ((TextView) findViewById(R.id.insu_order_price)).setText(insuOrderInfo.order_pay_price);
                                    ((TextView) findViewById(R.id.insu_order_syx_price)).setText(insuOrderInfo.order_syx_price);
                                    ((TextView) findViewById(R.id.insu_order_jqx_price)).setText(insuOrderInfo.order_jqx_price);
                                    ((TextView) findViewById(R.id.insu_order_ccs_price)).setText(insuOrderInfo.order_cjs_price);
                                    ((TextView) findViewById(R.id.insu_order_car_num)).setText(insuOrderInfo.car_number);
                                    ((TextView) findViewById(R.id.item_insuranceorder_orderstatus)).setText(insuOrderInfo.order_status_name);
                                    ll_order_info.setVisibility(View.VISIBLE);
                                } else {
                                    ll_order_info.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            });
            thread.start();
        }

    }

    /**
     * Last order found by getOrerInfo, or null; the click on the panel opens its details only when
     * set.
     */
    InsuOrderInfo insuOrderInfo;
    /**
     * Filled by valid from the untrimmed view texts and read by saveInfo's background task, so
     * valid must run right before saveInfo.
     */
    String shortName, carNum;

    @Override
    protected void initView() {
        initTopBarForLeft("用户信息");
        btn_sure = (Button) findViewById(R.id.btn_sure);
        // One ViewClick instance per view is enough because the listener holds no state and
        // switches on the view id.
        btn_sure.setOnClickListener(new ViewClick());

        drive_card_front_iv = (ImageView) findViewById(R.id.drive_card_front_iv);
        drive_card_side_iv = (ImageView) findViewById(R.id.drive_card_side_iv);
        drive_card_side_rl = (RelativeLayout) findViewById(R.id.drive_card_side_rl);
        drive_card_front_rl = (RelativeLayout) findViewById(R.id.drive_card_front_rl);

        drive_card_front_iv.setOnClickListener(new ViewClick());
        drive_card_side_iv.setOnClickListener(new ViewClick());
        drive_card_side_rl.setOnClickListener(new ViewClick());
        drive_card_front_rl.setOnClickListener(new ViewClick());
        add_insurance_order_info_carowner_info_province_shortname = (TextView) findViewById(R.id.add_insurance_order_info_carowner_info_province_shortname);
        carnum = (EditText) findViewById(R.id.carnum);

        add_insurance_order_info_carowner_info_select_province = (LinearLayout) findViewById(R.id.add_insurance_order_info_carowner_info_select_province);
        add_insurance_order_info_carowner_info_select_province.setOnClickListener(new ViewClick());
        // The view with id main is both the order panel and the anchor for every popup shown here.
        ll_order_info = (LinearLayout) findViewById(R.id.main);
        ll_order_info.setOnClickListener((new ViewClick()));
        carnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The first text change after creation is the programmatic fill from cache or
                // server and is skipped; later edits mean a new plate, so the photos for the old
                // plate are dropped and the order query is re-run.
                if (!isFirst) {
                    User_Info.this.clearImage();
                    getOrerInfo(add_insurance_order_info_carowner_info_province_shortname.getText().toString().trim(), carnum.getText().toString().trim());
                }
                isFirst = false;
            }
        });
    }

    boolean isFirst = true;

    /**
     * Clears both the local files and the stored paths, so valid then demands fresh photos for
     * both sides.
     */
    private void clearImage() {
        drive_card_front_iv_file = null;
        drive_card_side_iv_file = null;
        bean.setDrive_card_side_iv_file_path("");
        bean.setDrive_card_front_iv_file_path("");
        drive_card_front_iv.setImageResource(R.mipmap.wu);
        drive_card_side_iv.setImageResource(R.mipmap.wu);
    }

    private class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.main:
                    if (insuOrderInfo != null) {
                        Intent intent = new Intent(User_Info.this, InsuOrderDesc.class);
                        intent.putExtra("order_id", insuOrderInfo.order_id);
                        intent.putExtra("order_status", insuOrderInfo.order_status);
                        startActivity(intent);
                    }
                    break;
                case R.id.add_insurance_order_info_carowner_info_select_province:
                    // getCurrentFocus can be null when no view has focus, and then this line
                    // throws before the province picker opens.
                    InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    CarNoPopupWindow carNoPopupWindow = new CarNoPopupWindow(User_Info.this, new CarNoPopupWindow.CarNoSelected() {

                        @Override
                        public void onCarNoSelectedListener(String carNo) {
                            add_insurance_order_info_carowner_info_province_shortname.setText(carNo);
                            getOrerInfo(add_insurance_order_info_carowner_info_province_shortname.getText().toString().trim(), carnum.getText().toString().trim());
                        }
                    });
                    carNoPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case R.id.drive_card_front_rl:
                case R.id.drive_card_front_iv:
                    // The popup is created once and reused for both sides; imageName and
                    // handle_image, set just before showing it, decide which side a result goes
                    // to.
                    AndroidUtil.closeSolftInput(User_Info.this);
                    imageName = "drive_card_front_iv";
                    handle_image = drive_card_front_iv;
                    if (pop_cardPhoto == null) {
                        pop_cardPhoto = new Pop_CardPhoto(User_Info.this, imageName, new Pop_CardPhoto.VeiwClick() {
                            @Override
                            public void onYulan() {
                                yulan();
                            }
                        });
                    }
                    pop_cardPhoto.showAtLocation((View) findViewById(R.id.main), Gravity.NO_GRAVITY, 0, 0);
                    break;
                case R.id.drive_card_side_rl:
                case R.id.drive_card_side_iv:
                    AndroidUtil.closeSolftInput(User_Info.this);
                    imageName = "drive_card_side_iv";
                    handle_image = drive_card_side_iv;
                    if (pop_cardPhoto == null) {
                        pop_cardPhoto = new Pop_CardPhoto(User_Info.this, imageName, new Pop_CardPhoto.VeiwClick() {
                            @Override
                            public void onYulan() {
                                yulan();
                            }
                        });
                    }
                    pop_cardPhoto.showAtLocation((View) findViewById(R.id.main), Gravity.NO_GRAVITY, 0, 0);
                    break;
                case R.id.btn_sure:
                    // valid shows its own toast on failure, so nothing else is done here when it
                    // returns false.
                    if (valid()) {
                        saveInfo();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    private Pop_YulanImage yulanImage = null;

    /**
     * A local file chosen in this screen is previewed first. With no local file but a server path
     * in ownerInformation, the image bytes are downloaded and shown asynchronously, and isNullPh
     * is cleared so the local branch below is skipped. A path that came only from the cache is not
     * previewed, because ownerInformation stays null in that case.
     */
    public void yulan() {
        boolean isNullPh = true;
        Bitmap bitmap = null;
        File file = null;
        if (imageName.equals("drive_card_front_iv")) {
            file = drive_card_front_iv_file;
            if (file == null) {
                if (null != ownerInformation && !TextUtils.isEmpty(ownerInformation.getCar_registration_direct())) {
                    isNullPh = false;
                    new BaseCustomDialogTask(this, "") {

                        protected Bundle doInBackground(Integer... params) {
                            Bundle result = InsuranceBusiness.getInstance().getImage(ownerInformation.getCar_registration_direct());
                            return result;
                        }

                        protected void onPostExecute(Bundle result) {
                            super.onPostExecute(result);
                            // A missing reply or missing bytes shows nothing at all, not even the
                            // no-image toast.
                            if (null != result && null != result.getSerializable("image")) {
                                byte[] byteimage = (byte[]) result.getSerializable("image");
                                Bitmap bitmap = BitmapFactory.decodeByteArray(byteimage, 0, byteimage.length);
                                yulanImage = new Pop_YulanImage(User_Info.this, bitmap);
                                yulanImage.showAtLocation((View) findViewById(R.id.main), Gravity.NO_GRAVITY, 0, 0);
                            }
                        }

                        ;
                    }.execute();
                }
            }
        } else if (imageName.equals("drive_card_side_iv")) {
            file = drive_card_side_iv_file;
            if (file == null) {
                if (null != ownerInformation && !TextUtils.isEmpty(ownerInformation.getCar_registration_reverse())) {
                    isNullPh = false;
                    new BaseCustomDialogTask(this, "") {

                        protected Bundle doInBackground(Integer... params) {
                            Bundle result = InsuranceBusiness.getInstance().getImage(ownerInformation.getCar_registration_reverse());
                            return result;
                        }

                        protected void onPostExecute(Bundle result) {
                            super.onPostExecute(result);
                            if (null != result && null != result.getSerializable("image")) {
                                byte[] byteimage = (byte[]) result.getSerializable("image");
                                Bitmap bitmap = BitmapFactory.decodeByteArray(byteimage, 0, byteimage.length);
                                yulanImage = new Pop_YulanImage(User_Info.this, bitmap);
                                yulanImage.showAtLocation((View) findViewById(R.id.main), Gravity.NO_GRAVITY, 0, 0);
                            }
                        }

                        ;
                    }.execute();
                }
            }
        }
        // Reached when the file is null or a side has no server path; decodeFile returns null for
        // an unreadable file, which leads to the toast.
        if (isNullPh) {
            try {
                if (file != null) {
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                Toast.makeText(this, "暂无图片预览", Toast.LENGTH_LONG).show();
            } else {
                yulanImage = new Pop_YulanImage(User_Info.this, bitmap);
                yulanImage.showAtLocation((View) findViewById(R.id.main), Gravity.NO_GRAVITY, 0, 0);
            }
        }

    }

    /**
     * Runs the renewal check and the owner-detail submission in one background task, passing the
     * local files, which may be null when server or cached paths are used.
     */
    private void saveInfo() {
        /**
         * 查询是否续保
         * 保存车主信息
         */

        new BaseCustomDialogTask(this, "") {
            // This field is the task's reply: filled by doInBackground and also read by
            // onPostExecute for the toast text.
            Bundle result = new Bundle();

            protected Bundle doInBackground(Integer... params) {
                Bundle isBuyResult = InsuranceBusiness.getInstance().getInsuranceIsBuy(AppConfig.getInstance().getAccount_id(), company_id, shortName, carNum);
                if (isBuyResult.getBoolean("success")) {
                    // is_buy false ends with a fixed message about the renewal window, and the
                    // owner details are not submitted.
                    if (isBuyResult.getBoolean("is_buy")) {
                        result = InsuranceBusiness.getInstance().getCarOwnerDefaultDetail(AppConfig.getInstance().getAccount_id(), company_id, shortName, carNum, drive_card_front_iv_file, drive_card_side_iv_file);
                        // This runs on the background thread right after the server reply. The car
                        // details, when returned, are merged into bean and written to the cache
                        // before onPostExecute decides where to go.
                        if (result != null && result.getSerializable("CarInformation") != null) {
                            saveCarOwnerInfo(result);
                        }
                    } else {
                        result.putBoolean("success", false);
                        result.putString("message", "续保请在当前保险到期之前的三个月内，大于90天未到期的可以在指尖俱乐部中查找“保险预约”提前预定优惠活动");
                    }
                } else {
                    result.putBoolean("success", false);
                    result.putString("message", isBuyResult.getString("message"));
                }
                return result;
            }

            protected void onPostExecute(Bundle bundle) {
                super.onPostExecute(bundle);
                // Only a successful submission opens InsuranceOrderInfo, carrying the company
                // extras along.
                if (bundle != null && bundle.getBoolean("success")) {
                    Intent intent = new Intent(User_Info.this, InsuranceOrderInfo.class);
                    intent.putExtra("company_name", company_name);
                    intent.putExtra("company_id", company_id);
                    intent.putExtra("company_phone", company_phone);
                    startActivity(intent);
                } else {
                    Toast.makeText(User_Info.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
                }

            }

            ;
        }.execute();
    }



    /**
     * Runs on the background thread of saveInfo. Each non-empty field of the returned car details
     * is copied into bean, and empty ones keep the old values; then saveUserInfo adds the current
     * plate and photos and writes the cache.
     */
    private void saveCarOwnerInfo(Bundle result) {
        CarInformation carInformation = (CarInformation) result.getSerializable("CarInformation");
        if (!TextUtils.isEmpty(carInformation.getAccount_info_id())) {
            bean.setAccount_info_id(carInformation.getAccount_info_id());
        }
        if (!TextUtils.isEmpty(carInformation.getCar_city_name())) {
            bean.setCar_city_name(carInformation.getCar_city_name());
        }
        if (!TextUtils.isEmpty(carInformation.getBrand_id())) {
            bean.setBrand_id(carInformation.getBrand_id());
        }
        if (!TextUtils.isEmpty(carInformation.getBrand_name())) {
            bean.setBrand_name(carInformation.getBrand_name());
        }
        if (!TextUtils.isEmpty(carInformation.getCar_city_id())) {
            bean.setCar_city_id(carInformation.getCar_city_id());
        }
        if (!TextUtils.isEmpty(carInformation.getCar_province_id())) {
            bean.setCar_province_id(carInformation.getCar_province_id());
        }
        if (!TextUtils.isEmpty(carInformation.getEffective_time())) {
            bean.setEffective_time(carInformation.getEffective_time());
        }
        if (!TextUtils.isEmpty(carInformation.getEngine_number())) {
            bean.setEngine_number(carInformation.getEngine_number());
        }
        if (!TextUtils.isEmpty(carInformation.getFrame_number())) {
            bean.setFrame_number(carInformation.getFrame_number());
        }
        if (!TextUtils.isEmpty(carInformation.getModel_id())) {
            bean.setModel_id(carInformation.getModel_id());
        }
        if (!TextUtils.isEmpty(carInformation.getModel_name())) {
            bean.setModel_name(carInformation.getModel_name());
        }
        if (!TextUtils.isEmpty(carInformation.getRegistered_time())) {
            bean.setRegistered_time(carInformation.getRegistered_time());
        }
        if (!TextUtils.isEmpty(carInformation.getType_id())) {
            bean.setType_id(carInformation.getType_id());
        }


        saveUserInfo();

    }

    private boolean valid() {
        boolean isValid = false;
        // Untrimmed, unlike the values passed to getOrerInfo, so a number of only spaces passes
        // this check.
        shortName = add_insurance_order_info_carowner_info_province_shortname.getText().toString();
        carNum = carnum.getText().toString();
        if (TextUtils.isEmpty(shortName) || TextUtils.isEmpty(carNum)) {
            Toast.makeText(this, "请填写完整车辆信息", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(bean.getDrive_card_front_iv_file_path()) && drive_card_front_iv_file == null) {
            Toast.makeText(this, "请上传行驶证正面照", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(bean.getDrive_card_side_iv_file_path()) && drive_card_side_iv_file == null) {
            Toast.makeText(this, "请上传行驶证副页照", Toast.LENGTH_LONG).show();
        } else {
            isValid = true;
        }
        return isValid;
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open photo popup, then an open preview, and only leaves the
            // screen when neither is showing.
            if (pop_cardPhoto != null && pop_cardPhoto.isShowing()) {
                pop_cardPhoto.dismiss();
                return flag;
            } else if (yulanImage != null && yulanImage.isShowing()) {
                yulanImage.dismiss();
                return flag;
            }

        }
        flag = super.onKeyUp(keyCode, event);
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Uri uri;
        String path = null;
        switch (requestCode) {

            case PHOTO_REQUEST_TAKEPHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        isSelectedImg = true;
                        // The popup names the camera output file, which is expected in the image
                        // cache folder; it is compressed before it is shown and then remembered
                        // for the side named by imageName.
                        String filename = pop_cardPhoto.getFileName();
                        File imagefile = new File(FoldManager.getInstance(this).getImageCacheDirctory(), filename);
                        compressImage(imagefile);
                        ImageLoderUtil.getInstance(this).displayImage(handle_image, Uri.fromFile(imagefile).toString(), R.mipmap.wu);
                        if (imageName != null) {
                            if (imageName.equals("drive_card_front_iv")) {
                                drive_card_front_iv_file = imagefile;
                            } else if (imageName.equals("drive_card_side_iv")) {
                                drive_card_side_iv_file = imagefile;
                            }
                        }
                    } catch (Exception e) {
                        GartetroLogger.e(TAG, e);
                    }
                    // Dismissed only on RESULT_OK, so a cancelled camera leaves the popup open.
                    pop_cardPhoto.dismiss();
                }
                break;
            case PHOTO_REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        isSelectedImg = true;
                        uri = AndroidUtil.geturi(data, this);
                        path = "content://media/external/images/media/";
                        String p = uri.toString();
                        GartetroLogger.d(TAG, "uriStr: " + p);
                        if (p.contains("%3A")) {
                            p = path + p.substring(p.indexOf("%3A") + "%3A".length(), p.length());
                        }

                        // The picked image is copied into a new file through the imageFile field,
                        // so the chosen side keeps a local file rather than a content URI.
                        imageFile = createImageFile();
                        saveImage(Uri.parse(p));
                        GartetroLogger.d(TAG, "picture: " + imageFile.getAbsolutePath());
                        ImageLoderUtil.getInstance(this).displayImage(handle_image, Uri.fromFile(imageFile).toString(), R.mipmap.wu);
                        if (imageName != null) {
                            if (imageName.equals("drive_card_front_iv")) {
                                drive_card_front_iv_file = imageFile;
                            } else if (imageName.equals("drive_card_side_iv")) {
                                drive_card_side_iv_file = imageFile;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Unlike the camera case, the popup is closed after a gallery result whether it
                // succeeded or not.
                if (pop_cardPhoto != null && pop_cardPhoto.isShowing()) {
                    pop_cardPhoto.dismiss();
                }
                break;

        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves before unregistering, so the last plate and photos persist even when the user
        // leaves without confirming.
        saveUserInfo();
        unregisterReceiver(mbroadcastReceiver);
    }

    /**
     * Photo paths change only when a local file exists and a photo was chosen, and plate fields
     * only when the view text is non-empty, so empty input never erases cached values; the whole
     * bean is then written back.
     */
    private void saveUserInfo() {

        if (drive_card_front_iv_file != null && isSelectedImg) {
            bean.setDrive_card_front_iv_file_path(drive_card_front_iv_file.getAbsolutePath());
        }

        if (drive_card_side_iv_file != null && isSelectedImg) {
            bean.setDrive_card_side_iv_file_path(drive_card_side_iv_file.getAbsolutePath());
        }
        String shortName = add_insurance_order_info_carowner_info_province_shortname.getText().toString();
        if (!TextUtils.isEmpty(shortName)) {
            bean.setCar_area(shortName);
        }
        String num = carnum.getText().toString().trim();
        if (!TextUtils.isEmpty(num)) {
            bean.setCar_number(num);
        }

        try {
            FileReadWriteUtil.getInstance(User_Info.this).save("INSURACE_ORDER_INFO", bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUserInfo() {
        try {
            // If the read throws, bean keeps its current contents.
            bean = (InsuranceOrderInfoBean) FileReadWriteUtil.getInstance(this).readObject("INSURACE_ORDER_INFO");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
