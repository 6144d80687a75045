/*
 * Shows an insurance order for review, then commits it and hands it to payment. onCreate reads the
 * order parameters from the launching intent and binds the views, then starts a background load
 * whose result, orderDesc, fills the address, policy holder, car, price and coupon fields. The
 * ViewClick listener, set on each view bound in initView, opens the address and coupon pickers,
 * shows the four document photos full screen, toggles the coupon, and on confirm commits the order
 * and opens the cashier or a review notice. Picker results arrive in onActivityResult, which sets
 * flags that onResume reads so that only other resumes raise status. Once status passes 1, the
 * address and coupon controls are locked and confirm reuses the stored order_id instead of
 * committing again.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.PixelUtil;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Address_Info;
import com.gartetro.yxzj.bean.CreateOrderDesc;
import com.gartetro.yxzj.bean.discover.DiscvImg;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.BigPhoto_NetActivity;
import com.gartetro.yxzj.view.activity.insurerans_order.InsuranceOrder_List_Activity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.activity.pay.Insurance_Pay_Cashier_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.DialogPopupWindow;
import com.gartetro.yxzj.widget.DialogPopupWindowB;
import com.gartetro.yxzj.widget.Insurance_Main_PopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Relies on BaseFragmentActivity for initTopBarForBoth, the initView and initData hooks and the
 * TAG used for logging, since none of these is declared here.
 */
public class InsuranceOrderActivity extends BaseFragmentActivity {
    private Context context;
    /**
     * Sent as the order_type extra to the cashier on both confirm paths: the first commit and the
     * reuse of a stored order.
     */
    private final String ORDER_TYPE = "1003"; //保险的订单类型
    private final int SELCET_COUPON = 1;
    /**
     * Request code used to start both the cashier and the order list. onActivityResult finishes
     * this screen when this code comes back with result 1.
     */
    private static final int ORDER_PAY_REQUEST = 1111;
    /**
     * These defaults hold only until onCreate runs. getStringExtra returns null for a missing
     * extra, so any of these fields can end up null.
     */
    private String company_id = "";        //保险公司id
    private String car_area = "";         //省份
    private String car_number = "";        //车牌号码
    private String company_name = "";    //保险公司名称
    private String account_info_id = "";    //车牌信息id
    /**
     * Passed unchanged to getOrder when loading and to commitOrder when confirming. This screen
     * never reads or changes it.
     */
    private String order_info_list = "";    //保险规则 *******
    private String package_id = "";        //保险套餐id
    private String package_name = "";    //保险套餐名称*********
    /**
     * Sent with the commit and compared against a fixed id to set the cashier's is_rebate flag.
     */
    private String rebate_type_id = "";        //返利type id************

    /**
     * 1 when the commit should apply a coupon, 0 otherwise. The confirm handler recomputes it from
     * the checkbox on every tap, so the value set during loading is overwritten before it is sent.
     */
    private int is_user_coupon = 0;        //是否使用优惠卷
    /**
     * Set from the loaded order or from the address picker. Confirm refuses to commit while it is
     * empty or null.
     */
    private String address_id = null;    //地址id
    /**
     * Null until the load succeeds. Every handler that reads it checks for null first.
     */
    private CreateOrderDesc orderDesc = null; //订单获取信息**********

    private ImageView select_address;    //选择地址图标
    private RelativeLayout yhq;    //选择优惠卷布局
    private TextView order_contact_name;    //货主姓名
    private TextView order_phone;                //联系电话
    private TextView order_province; //地址 省
    private TextView order_city;                //地址市
    private TextView order_area;        //地址区
    private TextView order_desc_address;
    private TextView order_total;        //订单总额*****订单支付金额

    private TextView policy_name;
    private TextView policy_phone;
    private TextView policy_cardid;
    private TextView car_num;
    private TextView car_run_city;
    private TextView car_type;

    private ImageView identify_front_iv; //身份证
    private ImageView identify_back_iv; //身份证
    private ImageView drive_card_front_iv; //行驶证
    private ImageView drive_card_side_iv; //行驶证
    private TextView car_desc_type;
    private TextView car_frame_num;
    private TextView car_engine_num;
    private TextView reg_date;
    private TextView commit_date;
    private TextView order_market_price;    //市场价
    private TextView order_youxin_price; //有信价
    private TextView order_syx_time;    //商业险时间
    private TextView order_jqx_time;    //交强险时间
    private TextView order_jqx;        //交强险价格
    private TextView order_ccx;        //车船险
    private TextView order_syx;        //商业险
    private Button confirm_button;        //确定订单
    private TextView order_coupon_name;    //优惠卷信息*************

    private ImageView coupon_select_icon;
    private ImageView insu_combo_nav;    // 套餐导航

    /**
     * The meaning is inverted: checked means the coupon is not used, unchecked means it is
     * applied.
     */
    private CheckBox coupon_checkbox;

    /**
     * Created on the first tap of the header button and reused for every later tap.
     */
    private Insurance_Main_PopupWindow popupWindow;

    //intent
    private Intent intent;

    private List<Address_Info> datas;

    /**
     * The whole address block. It opens the same picker as select_address, and onResume makes both
     * unclickable once the order is locked.
     */
    LinearLayout mail_info_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_order);
        context = this;
        // These extras feed getOrder and commitOrder. company_name is also used as the header
        // title.
        company_id = getIntent().getStringExtra("company_id");
        car_area = getIntent().getStringExtra("car_area");
        car_number = getIntent().getStringExtra("car_number");
        company_name = getIntent().getStringExtra("company_name");
        account_info_id = getIntent().getStringExtra("account_info_id");
        order_info_list = getIntent().getStringExtra("order_info_list");
        package_id = getIntent().getStringExtra("package_id");
        package_name = getIntent().getStringExtra("package_name");
        rebate_type_id = getIntent().getStringExtra("rebate_type_id");


        // The right header button gets its own listener, separate from ViewClick, and drops down
        // the insurance menu.
        initTopBarForBoth(company_name, R.mipmap.ic_shezhi, new HeaderLayout.onRightImageButtonClickListener() {

            @Override
            public void onClick() {
                if (popupWindow == null) {
                    popupWindow = new Insurance_Main_PopupWindow(InsuranceOrderActivity.this, true);
                }
                // Anchored below the header's right container and shifted up by 10 dp, converted
                // to pixels for the current screen.
                popupWindow.showAsDropDown(findViewById(R.id.header_layout_rightview_container), 0, -PixelUtil.dp2px(10.0F));

            }
        });


        // initView must run before initData, because the load callback writes into the views that
        // initView binds.
        initView();
        initData();
        setInsuTopBg();
    }

    @Override
    protected void initView() {
        super.initView();
        //身份证
        identify_front_iv = (ImageView) findViewById(R.id.identify_front_iv);
        // All four photo views share ViewClick. A tap opens the viewer only when the loaded order
        // holds a URL for that photo.
        identify_front_iv.setOnClickListener(ViewClick);
        identify_back_iv = (ImageView) findViewById(R.id.identify_back_iv);
        identify_back_iv.setOnClickListener(ViewClick);
        //行驶证
        drive_card_front_iv = (ImageView) findViewById(R.id.drive_card_front_iv);
        drive_card_front_iv.setOnClickListener(ViewClick);
        drive_card_side_iv = (ImageView) findViewById(R.id.drive_card_side_iv);
        drive_card_side_iv.setOnClickListener(ViewClick);

        insu_combo_nav = (ImageView) findViewById(R.id.insu_combo_nav);
        select_address = (ImageView) findViewById(R.id.select_address);
        yhq = (RelativeLayout) findViewById(R.id.yhq);

        order_contact_name = (TextView) findViewById(R.id.order_contact_name);
        order_phone = (TextView) findViewById(R.id.order_phone);
        order_province = (TextView) findViewById(R.id.order_province);
        order_city = (TextView) findViewById(R.id.order_city);
        order_area = (TextView) findViewById(R.id.order_area);
        order_desc_address = (TextView) findViewById(R.id.order_desc_address);
        policy_name = (TextView) findViewById(R.id.policy_name);
        policy_phone = (TextView) findViewById(R.id.policy_phone);
        policy_cardid = (TextView) findViewById(R.id.policy_cardid);
        car_num = (TextView) findViewById(R.id.car_num);
        car_run_city = (TextView) findViewById(R.id.car_run_city);
        car_type = (TextView) findViewById(R.id.car_type);
        car_desc_type = (TextView) findViewById(R.id.car_desc_type);
        car_frame_num = (TextView) findViewById(R.id.car_frame_num);
        car_engine_num = (TextView) findViewById(R.id.car_engine_num);
        reg_date = (TextView) findViewById(R.id.reg_date);
        commit_date = (TextView) findViewById(R.id.commit_date);
        confirm_button = (Button) findViewById(R.id.confirm_button);
        order_jqx_time = (TextView) findViewById(R.id.order_jqx_time);
        order_syx_time = (TextView) findViewById(R.id.order_syx_time);
        order_jqx = (TextView) findViewById(R.id.order_jqx);
        order_ccx = (TextView) findViewById(R.id.order_ccx);
        order_syx = (TextView) findViewById(R.id.order_syx);
        order_total = (TextView) findViewById(R.id.order_total);
        order_market_price = (TextView) findViewById(R.id.order_market_price);
        order_youxin_price = (TextView) findViewById(R.id.order_youxin_price);
        order_coupon_name = (TextView) findViewById(R.id.order_coupon_name);

        //选择优惠卷
        coupon_select_icon = (ImageView) findViewById(R.id.coupon_select_icon);
        coupon_checkbox = (CheckBox) findViewById(R.id.coupon_checkbox);

        // select_address and mail_info fall into the same switch case, so both open the address
        // picker.
        select_address.setOnClickListener(ViewClick);
        yhq.setOnClickListener(ViewClick);
        confirm_button.setOnClickListener(ViewClick);

        //修改地址
        mail_info_ll = (LinearLayout) findViewById(R.id.mail_info);
        mail_info_ll.setOnClickListener(ViewClick);


        // A click listener is used rather than a checked-change listener, so the setChecked calls
        // in initData do not trigger the total recalculation in ViewClick.
        coupon_checkbox.setOnClickListener(ViewClick);
    }

    @Override
    protected void initData() {
        super.initData();
        //判断是否已经登陆
        if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
            Toast.makeText(this, "请先登录!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            // doInBackground runs the network call off the main thread. onPostExecute then runs on
            // the main thread, where touching the views is allowed.
            new BaseCustomDialogTask(InsuranceOrderActivity.this, "获取订单信息") {
                @Override
                protected Bundle doInBackground(Integer... integers) {
                    return InsuranceBusiness.getInstance()
                            .getOrder(AppConfig.getInstance().getAccount_id(), account_info_id, package_id, order_info_list);
                }

                @Override
                protected void onPostExecute(Bundle bundle) {
                    super.onPostExecute(bundle);
                    // A successful response carries the boolean "success" and the order under the
                    // key "CreateOrderDesc". Any other outcome goes to the error dialog below.
                    if (bundle != null && bundle.getBoolean("success")) {
                        orderDesc = (CreateOrderDesc) bundle.getSerializable("CreateOrderDesc");
                        if (orderDesc != null) {

                            // Copied even when empty, so confirm can still demand that an address
                            // be picked.
                            address_id = orderDesc.address_details.address_id; //地址信息
                            // Each address field is written only when non-empty, so a missing
                            // value leaves the layout's own text in place.
                            if (!TextUtils.isEmpty(orderDesc.address_details.contact_name)) {
                                order_contact_name.setText(orderDesc.address_details.contact_name);
                            }

                            if (!TextUtils.isEmpty(orderDesc.address_details.contact_phone)) {
                                order_phone.setText(orderDesc.address_details.contact_phone);
                            }
                            if (!TextUtils.isEmpty(orderDesc.address_details.province_name)) {
                                order_province.setText(orderDesc.address_details.province_name);
                            }
                            if (!TextUtils.isEmpty(orderDesc.address_details.city_name)) {
                                order_city.setText(orderDesc.address_details.city_name);
                            }
                            if (!TextUtils.isEmpty(orderDesc.address_details.area_name)) {
                                order_area.setText(orderDesc.address_details.area_name);
                            }
                            if (!TextUtils.isEmpty(orderDesc.address_details.address_desc)) {
                                order_desc_address.setText(orderDesc.address_details.address_desc);
                            }

                            //优惠卷
                            if (orderDesc.coupon_details != null && !TextUtils.isEmpty(orderDesc.coupon_details.coupon_id)) {
                                coupon_id = orderDesc.coupon_details.coupon_id;
                                coupon_value = orderDesc.coupon_details.coupon_value;
                                // is_use_coupon 1 means the server price already has this coupon
                                // taken off, so the box is left unchecked (coupon on) and the
                                // coupon row stays tappable.
                                if (orderDesc.coupon_details.is_use_coupon == 1) {
                                    yhq.setClickable(true);
                                    coupon_checkbox.setChecked(false); //使用优惠卷,
                                    order_coupon_name.setText("您使用优惠券" + String.valueOf(orderDesc.coupon_details.coupon_value) + "元");
                                    // coupon_value was just copied from coupon_details, so the two
                                    // terms cancel. For example, with a price of 180 and a coupon
                                    // of 20: 180 - 20 + 20 shows 180.
                                    order_total.setText("￥" + (orderDesc.order_pay_price - coupon_value + orderDesc.coupon_details.coupon_value));
                                } else {
                                    yhq.setClickable(false);
                                    // The server did not apply the coupon. The box is checked
                                    // (coupon off) and the coupon row cannot be tapped.
                                    coupon_checkbox.setChecked(true); //未使用优惠卷,
                                    order_coupon_name.setText("未使用优惠券");
                                    // For example, a price of 200 and a coupon of 20 shows 180
                                    // here, but the total is written again further down.
                                    order_total.setText("￥" + (orderDesc.order_pay_price - coupon_value));
                                }
                            } else {
                                // Without a coupon, coupon_id keeps its earlier value, which is ""
                                // on a first load, so the commit sends an empty coupon id.
                                is_user_coupon = 0;
                            }
                            // String.valueOf always yields a non-empty string, so this check and
                            // the next one pass whenever they are reached.
                            if (!TextUtils.isEmpty(String.valueOf(orderDesc.order_company_price))) {
                                order_market_price.setText("￥" + String.valueOf(orderDesc.order_company_price));
                            }
                            if (!TextUtils.isEmpty(String.valueOf(orderDesc.order_youxin_price))) {
                                order_youxin_price.setText("￥" + String.valueOf(orderDesc.order_youxin_price));
                            }
                            if (!TextUtils.isEmpty(orderDesc.order_syx_begin_date)) {
                                order_syx_time.setText(orderDesc.order_syx_begin_date);
                            }

                            if (!TextUtils.isEmpty(orderDesc.order_jqx_begin_date)) {
                                order_jqx_time.setText(orderDesc.order_jqx_begin_date);
                            }

                            //保单信息
                            if (orderDesc.owner_info != null) {
                                if (!TextUtils.isEmpty(orderDesc.owner_info.owner_name)) {
                                    policy_name.setText(orderDesc.owner_info.owner_name);
                                }

                                if (!TextUtils.isEmpty(orderDesc.owner_info.owner_mobile)) {
                                    policy_phone.setText(orderDesc.owner_info.owner_mobile);
                                }

                                if (!TextUtils.isEmpty(orderDesc.owner_info.owner_card_id)) {
                                    policy_cardid.setText(orderDesc.owner_info.owner_card_id);
                                }

                                if (!TextUtils.isEmpty(orderDesc.owner_info.identity_card_direct)) {
                                    // The placeholder resource stays visible while the image
                                    // loads.
                                    ImageLoderUtil.getInstance(InsuranceOrderActivity.this).displayImage(identify_front_iv, orderDesc.owner_info.identity_card_direct, R.mipmap.t);
                                }
                                if (!TextUtils.isEmpty(orderDesc.owner_info.identity_card_reverse)) {
                                    ImageLoderUtil.getInstance(InsuranceOrderActivity.this).displayImage(identify_back_iv, orderDesc.owner_info.identity_card_reverse, R.mipmap.t);
                                }
                                // Logs both ID card image URLs, including empty ones, for
                                // debugging.
                                GartetroLogger.d(TAG, "c.owner_info.identity_card_reverse :" + orderDesc.owner_info.identity_card_reverse);
                                GartetroLogger.d(TAG, "c.owner_info.identity_card_direct :" + orderDesc.owner_info.identity_card_direct);

                            }
                            ///车牌信息
                            if (orderDesc.car_info != null) {

                                if (!TextUtils.isEmpty(orderDesc.car_info.car_number)) {
                                    car_num.setText(orderDesc.car_info.car_number);
                                }
                                if (!TextUtils.isEmpty(orderDesc.car_info.car_city_name)) {
                                    car_run_city.setText(orderDesc.car_info.car_city_name);
                                }
                                if (!TextUtils.isEmpty(orderDesc.car_info.brand_name)) {
                                    // The model name is appended only when the brand name is
                                    // non-empty. The model is not checked on its own.
                                    car_type.setText(orderDesc.car_info.brand_name + orderDesc.car_info.model_name);
                                }

                                if (!TextUtils.isEmpty(orderDesc.car_info.type_id)) {
                                    car_desc_type.setText(orderDesc.car_info.type_id);
                                }
                                if (!TextUtils.isEmpty(orderDesc.car_info.frame_number)) {
                                    car_frame_num.setText(orderDesc.car_info.frame_number);
                                }
                                if (!TextUtils.isEmpty(orderDesc.car_info.engine_number)) {
                                    car_engine_num.setText(orderDesc.car_info.engine_number);
                                }
                                if (!TextUtils.isEmpty(orderDesc.car_info.registered_time)) {
                                    reg_date.setText(orderDesc.car_info.registered_time);
                                }
                                if (!TextUtils.isEmpty(orderDesc.car_info.effective_time)) {
                                    commit_date.setText(orderDesc.car_info.effective_time);
                                }
                            }

                            //保险价格
                            if (!TextUtils.isEmpty(orderDesc.order_jqx_price)) {
                                order_jqx.setText("￥" + orderDesc.order_jqx_price);
                            }
                            if (!TextUtils.isEmpty(orderDesc.order_cjs_price)) {
                                order_ccx.setText("￥" + orderDesc.order_cjs_price);
                            }
                            if (!TextUtils.isEmpty(orderDesc.order_syx_price)) {
                                order_syx.setText("￥" + orderDesc.order_syx_price);
                            }

                            //行驶证
                            if (orderDesc.car_info != null && !TextUtils.isEmpty(orderDesc.car_info.car_registration_direct)) {
                                ImageLoderUtil.getInstance(InsuranceOrderActivity.this).displayImage(drive_card_front_iv, orderDesc.car_info.car_registration_direct, R.mipmap.t);
                            }
                            if (orderDesc.car_info != null && !TextUtils.isEmpty(orderDesc.car_info.car_registration_reverse)) {
                                ImageLoderUtil.getInstance(InsuranceOrderActivity.this).displayImage(drive_card_side_iv, orderDesc.car_info.car_registration_reverse, R.mipmap.t);
                            }


                            //优惠后的总价
                            if (!TextUtils.isEmpty(String.valueOf(orderDesc.order_pay_price))) {
                                order_total.setText("￥" + String.valueOf(orderDesc.order_pay_price));
                            }

                        }
                    } else {
                        // The message comes from the response, or a fixed text when there is no
                        // response. Confirming the dialog closes the screen.
                        showPayMessage(bundle != null ? bundle.getString("message") : "获取订单信息失败");
                    }
                }
            }.execute();
        }

    }

    /**
     * 点击事件监听
     */
    private View.OnClickListener ViewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.select_address:
                case R.id.mail_info:
                    // The flag is cleared before the picker opens. onActivityResult sets it to 1,
                    // which tells onResume that this return must not raise status.
                    address_status = 0; //地址标示
                    intent = new Intent(context, InsuComboAddressActivity.class);
                    intent.putExtra("address_id", address_id);
                    // Request code 2. The picker reports a chosen address with result code 2.
                    startActivityForResult(intent, 2);
                    break;
                case R.id.yhq: //选择优惠卷
                    // Cleared for the same reason as address_status. The coupon picker uses
                    // request code 3 and is opened only after the order has loaded.
                    coupon_status = 0; //优惠卷标示
                    if (orderDesc != null) {
                        intent = new Intent(context, InsuYhjActivity.class);
                        intent.putExtra("order_pay_price", orderDesc.order_pay_price);
                        startActivityForResult(intent, 3);
                    }
                    break;
                case R.id.confirm_button://*************
                    // The login check runs again because the load may have been skipped for a
                    // missing login.
                    if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
                        Toast.makeText(InsuranceOrderActivity.this, "请先登录!", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(InsuranceOrderActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {

                        // Read from the views, so these are the loaded start dates, or the
                        // layout's default text if the load filled nothing.
                        String jqx_time = order_jqx_time.getText().toString();
                        String syx_time = order_syx_time.getText().toString();
                        // A coupon is applied only when the server offered one and the box is
                        // unchecked. For example, an unchecked box gives 1, a checked box gives 0,
                        // and no coupon gives 0.
                        if (orderDesc != null && orderDesc.coupon_details != null && !TextUtils.isEmpty(orderDesc.coupon_details.coupon_id)) {
                            if (coupon_checkbox != null) {
                                if (!coupon_checkbox.isChecked()) {
                                    is_user_coupon = 1; //使用优惠卷
                                } else {
                                    is_user_coupon = 0; //不使用优惠卷
                                }
                            }

                        } else {
                            is_user_coupon = 0; //没有优惠卷
                        }

                        // The anonymous task needs a final copy, because the field can change
                        // before doInBackground runs.
                        final int isUserCoupon = is_user_coupon;
                        // Only reached after a later resume once an earlier commit stored
                        // order_id, so order_id and order_pay_price hold the values from that
                        // commit response and no second order is committed.
                        if (status > 1 && !TextUtils.isEmpty(order_id)) {
                            intent = new Intent(InsuranceOrderActivity.this, Insurance_Pay_Cashier_Activity.class);
                            intent.putExtra("order_id", order_id);
                            intent.putExtra("order_pay_price", Double.valueOf(order_pay_price));
                            intent.putExtra("order_type", ORDER_TYPE);
                            startActivity(intent);
                            return;
                        }
                        // The address check comes after the reuse branch, so a stored order goes
                        // to the cashier even when no address is set.
                        if (TextUtils.isEmpty(address_id)) {
                            Toast.makeText(InsuranceOrderActivity.this, "请先选择地址信息!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        new BaseCustomDialogTask(InsuranceOrderActivity.this, "订单") {
                            @Override
                            protected Bundle doInBackground(Integer... params) {
                                // A null or empty coupon_id is sent as "". Otherwise the id from
                                // loading or from the picker is sent, even when isUserCoupon is 0.
                                String couponId = "";
                                if (!TextUtils.isEmpty(coupon_id)) {
                                    couponId = coupon_id;
                                }
                                return InsuranceBusiness.getInstance()
                                        .commitOrder(AppConfig.getInstance().getAccount_id(), account_info_id,
                                                address_id, isUserCoupon, couponId, package_id, syx_time, jqx_time, order_info_list, rebate_type_id);
                            }

                            @Override
                            protected void onPostExecute(Bundle bundle) {
                                super.onPostExecute(bundle);
                                // A successful commit returns a "map" holding order_id,
                                // order_pay_price and order_status as strings.
                                if (bundle != null && bundle.getBoolean("success")) {
                                    HashMap<String, Object> map = (HashMap<String, Object>) bundle.getSerializable("map");
                                    if (map != null) {
                                        // Stored in fields so that a confirm after status passes 1
                                        // reopens the cashier for this same order.
                                        order_id = (String) map.get("order_id");
                                        order_pay_price = (String) map.get("order_pay_price");
                                        String order_status = (String) map.get("order_status");
                                        GartetroLogger.d(TAG, "order_status: " + order_status);
                                        // Status "1006" means the order is under review. A notice
                                        // is shown instead of the cashier, and confirming it moves
                                        // to the order list.
                                        if ("1006".equals(order_status)) {  //订单审核中

                                            showCheckMessage("提示", "您的订单需要审核,请等待审核通过后再进行支付!", R.mipmap.do_paying);
                                        } else {
                                            intent = new Intent(InsuranceOrderActivity.this, Insurance_Pay_Cashier_Activity.class);
                                            intent.putExtra("order_id", order_id);
                                            // The price extra is added only when the response has
                                            // one. Otherwise the cashier gets no order_pay_price.
                                            if (!TextUtils.isEmpty(order_pay_price)) {
                                                intent.putExtra("order_pay_price", Double.valueOf(order_pay_price));
                                            }
                                            intent.putExtra("order_type", ORDER_TYPE);
                                            // is_rebate is true only when rebate_type_id matches
                                            // this exact id string.
                                            intent.putExtra("is_rebate", rebate_type_id.equals("778080A9-8AF2-470A-BE4C-A611012F21AC"));//返利===true
                                            // Started for a result so that the cashier can close
                                            // this screen by returning result code 1.
                                            startActivityForResult(intent, ORDER_PAY_REQUEST);
                                        }


                                    }
                                } else {
                                    // Shows the server's message, or an empty toast when there is
                                    // no response.
                                    Toast.makeText(InsuranceOrderActivity.this, "" + (bundle != null ? bundle.getString("message") : ""), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }.execute();
                    }
                    break;
                case R.id.identify_front_iv:
                    // Opens only when the loaded order holds this photo's URL.
                    if (orderDesc != null && orderDesc.owner_info != null && !TextUtils.isEmpty(orderDesc.owner_info.identity_card_direct)) {

                        // The viewer takes a list of images and a start index. Here the list holds
                        // the one tapped photo, at index 0.
                        List<DiscvImg> discvImgs = new ArrayList<>();
                        DiscvImg discvImg = new DiscvImg();
                        discvImg.setImage_url(orderDesc.owner_info.identity_card_direct);
                        discvImgs.add(discvImg);

                        Intent intent = new Intent(InsuranceOrderActivity.this, BigPhoto_NetActivity.class);
                        intent.putExtra("imgurls", (Serializable) discvImgs);
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    }
                    break;
                case R.id.identify_back_iv:
                    if (orderDesc != null && orderDesc.owner_info != null && !TextUtils.isEmpty(orderDesc.owner_info.identity_card_reverse)) {

                        List<DiscvImg> discvImgs = new ArrayList<>();
                        DiscvImg discvImg = new DiscvImg();
                        discvImg.setImage_url(orderDesc.owner_info.identity_card_reverse);
                        discvImgs.add(discvImg);

                        Intent intent = new Intent(InsuranceOrderActivity.this, BigPhoto_NetActivity.class);
                        intent.putExtra("imgurls", (Serializable) discvImgs);
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    }
                    break;
                case R.id.drive_card_front_iv:
                    if (orderDesc != null && orderDesc.car_info != null && !TextUtils.isEmpty(orderDesc.car_info.car_registration_direct)) {

                        List<DiscvImg> discvImgs = new ArrayList<>();
                        DiscvImg discvImg = new DiscvImg();
                        discvImg.setImage_url(orderDesc.car_info.car_registration_direct);
                        discvImgs.add(discvImg);

                        Intent intent = new Intent(InsuranceOrderActivity.this, BigPhoto_NetActivity.class);
                        intent.putExtra("imgurls", (Serializable) discvImgs);
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    }
                    break;
                case R.id.drive_card_side_iv:
                    if (orderDesc != null && orderDesc.car_info != null && !TextUtils.isEmpty(orderDesc.car_info.car_registration_reverse)) {

                        List<DiscvImg> discvImgs = new ArrayList<>();
                        DiscvImg discvImg = new DiscvImg();
                        discvImg.setImage_url(orderDesc.car_info.car_registration_reverse);
                        discvImgs.add(discvImg);

                        Intent intent = new Intent(InsuranceOrderActivity.this, BigPhoto_NetActivity.class);
                        intent.putExtra("imgurls", (Serializable) discvImgs);
                        intent.putExtra("position", 0);
                        startActivity(intent);
                    }
                    break;
                // Recomputes only the label and the displayed total. What is actually sent is
                // decided again when confirm is tapped.
                case R.id.coupon_checkbox:
                    if (coupon_checkbox != null) {
                        // Checked means the coupon is taken off the order.
                        if (coupon_checkbox.isChecked()) {
                            yhq.setClickable(false);
                            order_coupon_name.setText("未使用优惠券");
                            if (orderDesc != null && orderDesc.coupon_details != null) {
                                if (orderDesc.coupon_details.is_use_coupon == 1) {
                                    // The server price already has its own coupon removed, so that
                                    // coupon is added back. For example, 180 with a 20 coupon
                                    // shows 200.
                                    order_total.setText("￥" + (orderDesc.order_pay_price + orderDesc.coupon_details.coupon_value));
                                } else {
                                    // The server price has no coupon removed, so it is shown as it
                                    // is.
                                    order_total.setText("￥" + orderDesc.order_pay_price);
                                }
                            }
                        } else {
                            // Unchecked means the coupon in coupon_value is applied, whether it
                            // came from the load or from the picker.
                            yhq.setClickable(true);
                            order_coupon_name.setText("您使用优惠券" + coupon_value + "元");
                            if (orderDesc != null && orderDesc.coupon_details != null) {
                                if (orderDesc.coupon_details.is_use_coupon == 1) {
                                    // The server's coupon is swapped for the chosen one. For
                                    // example, 180 with the server's coupon of 20 and a chosen
                                    // coupon of 30: 180 - 30 + 20 shows 170.
                                    order_total.setText("￥" + (orderDesc.order_pay_price - coupon_value + orderDesc.coupon_details.coupon_value));
                                } else {
                                    // For example, 200 - 30 shows 170.
                                    order_total.setText("￥" + (orderDesc.order_pay_price - coupon_value));
                                }
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Both are set from the commit response and reused by later confirm taps once status passes 1.
     */
    String order_id = "";
    String order_pay_price = "";
    /**
     * Seeded by the load and replaced when the coupon picker returns result 1. The value feeds
     * only the displayed totals.
     */
    String coupon_id = "";
    Double coupon_value = 0.0;

    /**
     * Builds the review notice with its own layout and shows it over the ll_main view.
     */
    private void showCheckMessage(final String title, final String message, final int imgSource) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.my_dialog_layout_b, null);
        final DialogPopupWindowB dialogPopupWindow = new DialogPopupWindowB(mMenuView, this, title, message, imgSource, "", "确定",
                new DialogPopupWindowB.OnButtonClick() {
                    @Override
                    public void onSureClick() {
                        // Opens the order list with the cashier's PAY_TAG and then closes this
                        // screen.
                        intent = new Intent(InsuranceOrderActivity.this, InsuranceOrder_List_Activity.class);
                        intent.putExtra("pay_cashier", Insurance_Pay_Cashier_Activity.PAY_TAG);
                        startActivityForResult(intent, ORDER_PAY_REQUEST);
                        finish();

                    }

                    @Override
                    public void onCancleClick() {
                    }
                });

        // The cancel view is hidden, so the dialog offers a single confirm button.
        dialogPopupWindow.getTv_cancle().setVisibility(View.GONE);
        dialogPopupWindow.show(findViewById(R.id.ll_main));
    }

    /**
     * Counts resumes that were not returns from the address or coupon picker. The first resume
     * after onCreate makes it 1.
     */
    int status = 0;

    /**
     * Error dialog shown when the order fails to load. Confirming it closes the screen, because
     * there is nothing to show.
     */
    private void showPayMessage(final String message) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View mMenuView = inflater.inflate(R.layout.error_dialog_layout, null);
        final DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView, this, message, "", "确定",
                new DialogPopupWindow.OnButtonClick() {
                    @Override
                    public void onSureClick() {
                        finish();
                    }

                    @Override
                    public void onCancleClick() {
                    }
                });

        dialogPopupWindow.getTv_cancle().setVisibility(View.GONE);
        dialogPopupWindow.show(findViewById(R.id.ll_main));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When returning from another activity, onActivityResult runs before onResume, so the
        // picker flags are already set here. They are consumed and cleared instead of counting the
        // resume.
        if (address_status == 1 || coupon_status == 1) {
            address_status = 0;
            coupon_status = 0;
        } else {
            // For example, the first resume gives 1, and coming back from the cashier, login or a
            // photo viewer gives 2.
            status++;
        }

        // From the second counted resume on, the address and coupon controls are disabled and the
        // pickers' icons are hidden.
        if (status > 1) {
            mail_info_ll.setClickable(false);
            select_address.setClickable(false);
            select_address.setVisibility(View.GONE);

            yhq.setClickable(false);
            coupon_select_icon.setClickable(false);
            coupon_select_icon.setVisibility(View.GONE);
            coupon_checkbox.setClickable(false);
        }
    }


    /**
     * Shows the step image for this stage in the page's top navigation.
     */
    private void setInsuTopBg() {
        insu_combo_nav.setImageResource(R.mipmap.wcheng_03);
    }

    /**
     * 设置默认地址信息
     */
    private void getAddress(final String address_id) {
        // Runs without a progress dialog, unlike the order load and the commit.
        new AsyncTask<Integer, Integer, Bundle>() {

            @Override
            protected Bundle doInBackground(Integer... params) {
                return InsuranceBusiness.getInstance().getAddress(AppConfig.getInstance().getAccount_id());
            }

            @Override
            protected void onPostExecute(Bundle bundle) {
                super.onPostExecute(bundle);
                if (bundle != null && bundle.getBoolean("success")) {
                    ArrayList<Address_Info> addressList = (ArrayList<Address_Info>) bundle.getSerializable("list");
                    Address_Info address_info = null;
                    // With a known id, the first address with that id is used. Without one, the
                    // first address marked is_default 1 is used.
                    if (addressList != null && addressList.size() > 0) {
                        Address_Info address = null;
                        for (int i = 0; i < addressList.size(); i++) {
                            address = addressList.get(i);
                            // This address_id is the parameter, which hides the field of the same
                            // name. The caller has already stored the new id in the field.
                            if (!TextUtils.isEmpty(address_id)) {
                                if (address_id.equals(address.getAddress_id())) {
                                    address_info = address;
                                    break;
                                }
                            } else {
                                if (address.getIs_default() == 1) {
                                    address_info = address;
                                    break;
                                }
                            }
                        }
                        // When nothing matches, the first address in the list is shown. An empty
                        // or missing list leaves the view unchanged.
                        if (address_info == null) {
                            address_info = addressList.get(0);
                        }
                    }

                    // Unlike the initial load, every field is written even when empty, so stale
                    // text from the previous address is replaced.
                    if (address_info != null) {
                        order_contact_name.setText(address_info.getContact_name());
                        order_phone.setText(address_info.getContact_phone());
                        order_province.setText(address_info.getProvince_name());
                        order_city.setText(address_info.getCity_name());
                        order_area.setText(address_info.getArea_name());
                        order_desc_address.setText(address_info.getAddress_desc());
                    }

                }
            }
        }.execute();
    }

    /**
     * Each flag is set to 1 in onActivityResult for its picker's request code, whatever the
     * result. onResume then clears it.
     */
    int address_status = 0;
    int coupon_status = 0;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GartetroLogger.d(TAG, "订单确认 ... onActivityResult:" + requestCode);
        // The cashier or order list reporting result 1 closes this screen.
        if (requestCode == ORDER_PAY_REQUEST && resultCode == 1) {
            finish();
        }

        // The address_status flag is set even when the picker was cancelled, so the return still
        // does not raise status.
        if (requestCode == 2) {//地址选择
            address_status = 1;
            if (2 == resultCode) {
                // The chosen id replaces the stored one before the details are fetched. A later
                // commit therefore uses it even if the refresh fails.
                String addressId = data.getStringExtra("address_id");
                address_id = addressId;
                getAddress(addressId);
            }
        } else if (requestCode == 3) {//优惠卷选择
            // Set for any result, so returning from the coupon picker never counts toward locking.
            coupon_status = 1;
            if (resultCode == 1) {
                coupon_id = data.getStringExtra("coupon_id");
                // A missing value becomes 0, which leaves the totals below equal to the server
                // price or the server price minus nothing.
                coupon_value = data.getDoubleExtra("coupon_value", 0);
                order_coupon_name.setText("您使用优惠券" + coupon_value + "元");
                // Uses the same formula as unchecking the box. For example, 180 - 30 + 20 shows
                // 170. The checkbox state itself is left as it was.
                if (orderDesc != null && orderDesc.coupon_details != null) {
                    if (orderDesc.coupon_details.is_use_coupon == 1) {
                        order_total.setText("￥" + (orderDesc.order_pay_price - coupon_value + orderDesc.coupon_details.coupon_value));
                    } else {
                        order_total.setText("￥" + (orderDesc.order_pay_price - coupon_value));
                    }

                }
            }
        }
    }
}
