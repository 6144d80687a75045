/*
 * Shows one car-wash order, fetched by the order_id extra, and offers only the actions its status
 * allows. onCreate sets up the geocoder and reads the id, initView binds the widgets and click
 * listeners, and initData starts WashCarOrderDetailsTask. The task's callback stores order_detail
 * and provider_id, fills the views, and picks which buttons and captcha row show from the status
 * code. Clicks then read that stored order to call the provider or customer service, open the shop
 * page, pay, review or cancel. Tapping the address starts an async geocode; onGeocodeSearched then
 * asks AMapNavi for a driving route from the last known location, and onCalculateRouteSuccess
 * opens the navigation screen.
 */
package com.gartetro.yxzj.view.activity.wash_car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.amapnavi.Base_Navi_Pre_Activity;
import com.gartetro.yxzj.amapnavi.SimpleNaviActivity;
import com.gartetro.yxzj.bean.SystemParam;
import com.gartetro.yxzj.bean.washcar.WashCarOrderDetails;
import com.gartetro.yxzj.business.asyntask.washcar.DeleteWashCarOderTask;
import com.gartetro.yxzj.business.asyntask.washcar.WashCarOrderDetailsTask;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.LocationHelper;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.widget.CallPopupWindow;
import com.gartetro.yxzj.widget.DialogPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 洗车订单详情
 */
public class WashOrderDetailsActivity extends Base_Navi_Pre_Activity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Created in onCreate with this activity as its listener, so results of getLatlon arrive in
     * onGeocodeSearched.
     */
    private GeocodeSearch geocoderSearch;

    /**
     * Copied from the loaded order, so it stays empty until the details task succeeds and a tap on
     * the provider block does nothing before then.
     */
    private String provider_id;
    /**
     * 商户名称
     */
    private TextView tv_company_name;
    /**
     * 订单验证码
     */
    private TextView tv_order_captcha;
    /**
     * 订单编号
     */
    private TextView tv_order_id;
    /**
     * 车牌号
     */
    private TextView tv_car_num;
    /**
     * 单价
     */
    private TextView tv_price;
    /**
     * 总价
     */
    private TextView tv_total_price;
    /**
     * 服务状态
     */
    private TextView tv_status;
    /**
     * 商户图标
     */
    private ImageView iv_provider_image;
    /**
     * After a load this row is hidden only for status 1001; every other status branch shows it.
     */
    private RelativeLayout rl_order_captcha;

    /**
     * 车牌号
     */
    private LinearLayout ll_car_num;

    /**
     * 服务名称
     */
    private TextView tv_service_name;
    private TextView tv_delete_order;// 取消/删除订单
    private TextView wash_order_status;// 订单状态操作
    /**
     * 取消/删除订单按钮
     */
    private RelativeLayout rl_cancle;
    /**
     * 订单状态操作按钮
     */
    private RelativeLayout wash_order_status_rl;
    /**
     * Null until the details task succeeds; the click handlers and payOrder all read this latest
     * loaded copy.
     */
    private WashCarOrderDetails order_detail;

    // 电话
    private TextView tv_phone_num;
    private LinearLayout ll_call_phone;// 拨打客服电话
    private TextView tv_address;// 地址
    private LinearLayout ll_provider;// 商户信息

    /**
     * Used both to fetch the details and as the id sent when cancelling or paying; cancel does
     * nothing while it is null.
     */
    private String order_id = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wash_order_details);

        // The geocoder is built before initView attaches the address listener, so a tap can never
        // reach getLatlon without it.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        order_id = getIntent().getStringExtra("order_id");

        // initView must run before initData, because the details callback writes into the views
        // bound there.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        initTopBarForLeft("订单详情");
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_order_captcha = (TextView) findViewById(R.id.tv_order_captcha);
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        tv_car_num = (TextView) findViewById(R.id.tv_car_num);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        tv_status = (TextView) findViewById(R.id.tv_status);
        iv_provider_image = (ImageView) findViewById(R.id.iv_provider_image);
        ll_car_num = (LinearLayout) findViewById(R.id.ll_car_num);
        tv_service_name = (TextView) findViewById(R.id.tv_service_name);
        tv_delete_order = (TextView) findViewById(R.id.tv_delete_order);
        wash_order_status = (TextView) findViewById(R.id.wash_order_status);
        rl_order_captcha = (RelativeLayout) findViewById(R.id.rl_order_captcha);

        // 商家地址
        tv_address = (TextView) findViewById(R.id.tv_address);
        // The address, provider phone, service line, the two bottom buttons and the provider block
        // all route to the single onClick below.
        tv_address.setOnClickListener(this);
        // 电话
        tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
        tv_phone_num.setOnClickListener(this);
        // 拨打客服电话
        ll_call_phone = (LinearLayout) findViewById(R.id.ll_call_phone);
        ll_call_phone.setOnClickListener(this);
        rl_cancle = (RelativeLayout) findViewById(R.id.rl_cancle);
        rl_cancle.setOnClickListener(this);
        wash_order_status_rl = (RelativeLayout) findViewById(R.id.wash_order_status_rl);
        wash_order_status_rl.setOnClickListener(this);

        // 商户信息
        ll_provider = (LinearLayout) findViewById(R.id.ll_provider);
        ll_provider.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Also called from onActivityResult after a review, which reloads the whole order so the
        // new status and buttons show.
        getOrderDetails();
    }

    private void getOrderDetails() {
        // The task shows the given progress text and reports through a Bundle holding a success
        // flag, plus the order under order_detail or a message on failure.
        new WashCarOrderDetailsTask(this, "正在获取订单详情...", order_id, new WashCarOrderDetailsTask.onFinishListener() {

            @Override
            public void onFinished(Bundle result) {
                if (result.getBoolean("success")) {
                    order_detail =  (WashCarOrderDetails) result.getSerializable("order_detail");
                    provider_id = order_detail.getProvider_id();
                    ImageLoader.getInstance().displayImage(order_detail.getProvider_image(), iv_provider_image);
                    tv_company_name.setText(order_detail.getProvider_name());
                    tv_phone_num.setText(order_detail.getProvider_mobile());
                    tv_address.setText(order_detail.getProvider_address());

                    tv_order_captcha.setText(order_detail.getOrder_captcha());
                    tv_order_id.setText("订单号：" + order_detail.getOrder_code());
                    // The unit price comes from the first line item; a price of 25 is shown as
                    // ￥25.00 through the two-decimal format.
                    tv_price.setText("￥" + String.format("%.2f", order_detail.getOrder_details_list().get(0).getProvider_price()));
                    tv_total_price.setText("￥" + String.format("%.2f", order_detail.getOrder_pay_price()));
                    tv_status.setText(order_detail.getOrder_status_name());
                    tv_service_name.setText(order_detail.getOrder_details_list().get(0).getService_name());

                    // A value of 1 shows the plate row and 0 hides it; any other value leaves the
                    // row as the layout set it.
                    if (order_detail.getIs_free_wash() == 1) {
                        // 平台免单
                        tv_car_num.setText(order_detail.getCar_area_number());
                        ll_car_num.setVisibility(LinearLayout.VISIBLE);
                    } else if (order_detail.getIs_free_wash() == 0) {
                        // 非平台免单
                        ll_car_num.setVisibility(LinearLayout.GONE);
                    }
                    // 1001 shows the cancel and pay buttons and hides the captcha, 1003 hides both
                    // buttons, 1005 turns the cancel button into delete and greys the status, and
                    // 1004 offers a review.
                    if (order_detail.getOrder_status().equals("1001")) {  //待支付
                        tv_delete_order.setText("取消订单");
                        wash_order_status_rl.setBackgroundResource(R.drawable.insu_order_desc);
                        wash_order_status_rl.setGravity(Gravity.CENTER);
                        rl_cancle.setVisibility(RelativeLayout.VISIBLE);
                        wash_order_status_rl.setVisibility(RelativeLayout.VISIBLE);
                        rl_order_captcha.setVisibility(RelativeLayout.GONE);
                    } else if (order_detail.getOrder_status().equals("1003")) {
                        rl_cancle.setVisibility(RelativeLayout.GONE);
                        wash_order_status_rl.setVisibility(RelativeLayout.GONE);
                        rl_order_captcha.setVisibility(RelativeLayout.VISIBLE);
                    } else if (order_detail.getOrder_status().equals("1005")) {
                        wash_order_status_rl.setVisibility(RelativeLayout.GONE);
                        tv_status.setTextColor(getResources().getColor(R.color.text_gray));
                        tv_delete_order.setText("删除订单");
                        rl_cancle.setVisibility(RelativeLayout.VISIBLE);
                        wash_order_status_rl.setVisibility(RelativeLayout.GONE);
                        rl_order_captcha.setVisibility(RelativeLayout.VISIBLE);
                    } else if (order_detail.getOrder_status().equals("1004")) {  //待评价
                        rl_cancle.setVisibility(RelativeLayout.VISIBLE);
                        wash_order_status_rl.setVisibility(RelativeLayout.VISIBLE);
                        wash_order_status.setText("去评价");
                        rl_order_captcha.setVisibility(RelativeLayout.VISIBLE);
                    } else { //其他情况.....
                        // Other statuses leave both button rows as they were and only show the
                        // captcha.
                        rl_order_captcha.setVisibility(RelativeLayout.VISIBLE);
                    }
                } else {
                    // On failure the views keep their previous content and order_detail is not
                    // replaced.
                    Toast.makeText(WashOrderDetailsActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_call_phone:    //客服电话
                // The customer-service number is looked up in the cached system-parameter JSON; if
                // that JSON is empty or holds no matching entry, the tap does nothing.
                if (!TextUtils.isEmpty(AppConfig.getInstance().getSystem_Param_Json())) {
                    List<SystemParam> list = (List<SystemParam>) AppBusiness.getInstance().parseSystemParam(AppConfig
                            .getInstance().getSystem_Param_Json()).get("list");
                    for (SystemParam p : list) {
                        // The first entry with this setting id is used, and the return ends
                        // onClick as soon as its popup is shown.
                        if ("find_car_customer_service_phone".equals(p.getSetting_id())) {
                            String phone = p.getSetting_value();
                            CallPopupWindow popupWindow = new CallPopupWindow(WashOrderDetailsActivity.this, phone);
                            // Popups are anchored, centred, to the root view with id main.
                            popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
                            return;
                        }
                    }
                }
                break;
            case R.id.tv_phone_num: //商家电话
                // Guards taps made before the details have loaded.
                if (order_detail != null) {
                    CallPopupWindow callPopupWindow = new CallPopupWindow(WashOrderDetailsActivity.this, order_detail
                            .getProvider_mobile());
                    callPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.tv_address:
                if (order_detail != null) {
                    // Navigation runs in two async steps: the address is geocoded here, and the
                    // route is planned in onGeocodeSearched.
                    getLatlon(order_detail.getProvider_address(), "");
                }
                break;
            case R.id.ll_provider:
                // 跳转商户信息
                if (!TextUtils.isEmpty(provider_id)) {
                    Intent intent = new Intent(this, Wash_Shop_Detail_Activity.class);
                    intent.putExtra("provider_id", provider_id);
                    intent.putExtra("stop_location_ondestroy", false);
                    startActivity(intent);
                }
                break;
            case R.id.wash_order_status_rl:
                // 1004 opens the review screen for a result, 1001 hands off to the cashier; any
                // other status does nothing.
                if (order_detail.getOrder_status().equals("1004")) { //待评价
                    Intent d = new Intent(WashOrderDetailsActivity.this, Wash_Car_Remark_Activity.class);
                    d.putExtra("provider_id", order_detail.getProvider_id());
                    d.putExtra("order_id", order_detail.getOrder_id());
                    // The request code is the list screen's constant; onActivityResult reloads
                    // only when the review screen answers with result 1.
                    startActivityForResult(d, WashOrderListActivity.ADD_PROVIDER_REMARK);
                } else if(order_detail.getOrder_status().equals("1001")){ //去支付
                    payOrder();
                    // finish runs right after startActivity, so this page is closed and does not
                    // come back when the cashier returns.
                    finish();
                }
                break;
            case R.id.rl_cancle:
                cancleOrder();
                break;
            default:
                break;
        }
    }

    /**
     * The result does not come back as a return value but through onGeocodeSearched.
     */
    public void getLatlon(final String name, final String cityCode) {
        GeocodeQuery query = new GeocodeQuery(name, cityCode);
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    /**
     * 取消订单
     */
    private void cancleOrder() {
        // A fresh dialog view is inflated on every tap, and DialogPopupWindow gets the prompt and
        // two button labels.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.my_dialog_layout, null);
        DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView,
                WashOrderDetailsActivity.this, "是否取消订单?", "取消", "确定", new DialogPopupWindow.OnButtonClick() {

                    @Override
                    public void onSureClick() {

                        // Only confirming sends the request; the cancel callback below does
                        // nothing here.
                        if (order_id != null) {
                            new DeleteWashCarOderTask(WashOrderDetailsActivity.this, "正在取消订单...", order_id,
                                    new DeleteWashCarOderTask.onFinishListener() {

                                        @Override
                                        public void onFinished(Bundle result) {
                                            if (result.getBoolean("success")) {
                                                Toast.makeText(WashOrderDetailsActivity.this, "订单取消成功!",
                                                        Toast.LENGTH_SHORT).show();
                                                // The list screen listens for this action and
                                                // reloads from page 1, so the cancelled order shows
                                                // its new state there.
                                                sendBroadcast(new Intent("UPDATA_WASH_CAR_ORDER_LIST"));
                                                finish();
                                            } else {
                                                Toast.makeText(WashOrderDetailsActivity.this, "订单取消失败!",
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }).execute();
                        }
                    }

                    @Override
                    public void onCancleClick() {

                    }

                });
        dialogPopupWindow.setCancelable(true);
        dialogPopupWindow.show(findViewById(R.id.main));
    }

    /**
     * 去支付
     */
    private void payOrder() {
        // 去支付
        Intent intent = new Intent(WashOrderDetailsActivity.this, Pay_Cashier_Activity.class);
        // The cashier gets a fixed order type, the id and the stored pay price, so order_detail
        // must already be loaded.
        intent.putExtra("order_type", "1014");
        intent.putExtra("order_id", order_id);
        intent.putExtra("order_pay_price", order_detail.getOrder_pay_price());
        startActivity(intent);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Only forward geocoding is requested in this class, so this callback just logs.
        GartetroLogger.d(TAG, "onRegeocodeSearched...");
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        GartetroLogger.d(TAG, "onGeocodeSearched...");
        // 0 is the success path; 27 and 32 each get their own message, and any other code is shown
        // inside the toast.
        if (rCode == 0) {
            if (result != null) {
                List<GeocodeAddress> adderssList = result.getGeocodeAddressList();
                if (adderssList != null && adderssList.size() > 0) {
                    // Only the first match is used, even when the address matches several places.
                    GeocodeAddress geocodeAddress = adderssList.get(0);
                    LatLonPoint endPoint = geocodeAddress.getLatLonPoint();
                    // The start point is the last fix held by LocationHelper; without one no route
                    // is requested.
                    if (LocationHelper.lastAmapLocationl != null) {
                        // These base-class setups run before the route request is sent.
                        initGuid();
                        NaviLatLng mNaviStart = new NaviLatLng(LocationHelper.lastAmapLocationl.getLatitude(), LocationHelper.lastAmapLocationl.getLongitude());
                        NaviLatLng mNaviEnd = new NaviLatLng(endPoint.getLatitude(), endPoint.getLongitude());
                        initDialog();
                        ArrayList<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
                        ArrayList<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
                        mStartPoints.add(mNaviStart);
                        mEndPoints.add(mNaviEnd);
                        // One start point, one end point, no waypoints and the default driving
                        // strategy; success comes back through onCalculateRouteSuccess.
                        AMapNavi.getInstance(this).calculateDriveRoute(mStartPoints, mEndPoints,
                                null, AMapNavi.DrivingDefault);
                    } else {
                        Toast.makeText(this, "对不起，未获取到位置信息!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "对不起，没有搜索到坐标!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "对不起，没有搜索到相关数据!", Toast.LENGTH_SHORT).show();
            }
        } else if (rCode == 27) {
            Toast.makeText(this, "搜索失败,请检查网络连接!", Toast.LENGTH_SHORT).show();
        } else if (rCode == 32) {
            Toast.makeText(this, "key验证无效!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "未知错误，请稍后重试!错误码为:" + rCode, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCalculateRouteSuccess() {
        // The base handling runs first, then the navigation screen opens for the planned route.
        super.onCalculateRouteSuccess();
        Intent intent = new Intent(this, SimpleNaviActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a review that returns result code 1 triggers a reload; any other result leaves the
        // page as it is.
        if (requestCode == WashOrderListActivity.ADD_PROVIDER_REMARK && resultCode == 1) {
            initData();
        }
    }

}
