/*
 * Takes payment for one order whose price, id and type come from the launching intent. Tapping a
 * payment row highlights it and stores a channel code in channel_type. The confirm button sends
 * code "1004" to payByFanli, which pays with reward points through RebatePayTask, and sends every
 * other code to appPay, which gets a charge from AppPayTask and passes it to an in-package entry
 * activity started for result. Two background threads started by initView decide whether the
 * points row is shown and load the point balance into lastPoint. After a success, the dialog's
 * confirm button opens a screen chosen by order_type and finishes this activity.
 */
package com.gartetro.yxzj.view.activity.pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.SystemParam;
import com.gartetro.yxzj.bean.insurance.RebateBaseInfoBean;
import com.gartetro.yxzj.business.asyntask.AppPayTask;
import com.gartetro.yxzj.business.asyntask.pay.RebatePayTask;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;
import com.gartetro.yxzj.business.httpbusiness.Pay_Business;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.buy_car.Buy_CarOrder_List_Activity;
import com.gartetro.yxzj.view.activity.car_maintenance.Maintance_Order_List_Activity;
import com.gartetro.yxzj.view.activity.club.Club_Order_List_Activity;
import com.gartetro.yxzj.view.activity.insurance.Rebat_Info_Activity;
import com.gartetro.yxzj.view.activity.insurerans_order.InsuranceOrder_List_Activity;
import com.gartetro.yxzj.view.activity.life_house.Life_House_Order_Activity;
import com.gartetro.yxzj.view.activity.wash_car.WashOrderListActivity;
import com.gartetro.yxzj.view.activity.ygw.order.Order_All_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.DialogPopupWindow;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付收银台 <p/> 各类型订单id对照表：<br> 购买车辆==》 1001 汽车保养订单 ==》 1002 保险服务订单 ==》 1003 生活管家 ==》
 * 1008 车友会 ==》 1010 洗车 ==》 1014
 */
public class Pay_Cashier_Activity extends BaseFragmentActivity {

    /**
     * onActivityResult handles only results carrying this code, so it must match the code passed
     * to startActivityForResult in appPay.
     */
    protected static final int REQUEST_CODE_PAYMENT = 99;

    /**
     * Put under the "pay_cashier" extra into the intents launched after a successful payment, so
     * the target screen can tell it was opened from here.
     */
    public static String PAY_TAG = "pay_cashier";

    // 订单支付金额
    private Double order_pay_price;

    // 支付方式选中状态按钮集合
    private List<ImageButton> imageButtons;

    // 选择支付方式的按钮
    private RelativeLayout ll_zfb, ll_weixin_pay, ll_yinlian_pay, ll_chexian_fanli_pay;
    private Button btn_sure_pay;
    private ImageButton zfb_select, wxzf_select, yl_select, baoxian_fanli_select;
    /**
     * Code of the chosen payment row ("1001" to "1004"). It stays null until a row is tapped, and
     * the confirm button refuses to pay while it is empty.
     */
    private String channel_type;
    private String order_id;
    /**
     * Sent to the server when asking whether points may be used, and chosen on in showPayMessage
     * to pick the screen opened after success.
     */
    private String order_type;
    private TextView tv_order_pay, tv_rebate_value;
    private TextView tv_message;

    // 记录当前用户最后一次保险返利积分值
    double lastPoint;

    /**
     * Filled from the "android_pay_type" system setting. It stays "" when the setting is absent,
     * which hides all three third-party payment rows.
     */
    private String pay_type = "";

    //true 支付成功后进入返利信息页，false 进入保险订单列表
    boolean is_rebate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.order_cashier);

        imageButtons = new ArrayList<ImageButton>();
        // The -1 default makes a missing price fail the "<= 0" check below.
        order_pay_price = getIntent().getDoubleExtra("order_pay_price", -1);
        order_id = getIntent().getStringExtra("order_id");
        order_type = getIntent().getStringExtra("order_type");

        is_rebate = getIntent().getBooleanExtra("is_rebate", true);


        GartetroLogger.d("YouXinZhiJian_Log", "支付金额:" + order_pay_price);
        GartetroLogger.d("YouXinZhiJian_Log", "order_id:" + order_id);
        GartetroLogger.d("YouXinZhiJian_Log", "order_type:" + order_type);
        GartetroLogger.d("YouXinZhiJian_Log", "is_rebate:" + is_rebate);

        // 检查传递的参数
        if (order_pay_price <= 0) {
            // The checks run in order and the first one that fails shows its toast. initView is
            // then skipped, so the layout shows with no click listeners, but the activity stays
            // open.
            Toast.makeText(this, "未获取到支付价格信息", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(order_id)) {
            Toast.makeText(this, "未获取到订单信息", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(order_type)) {
            Toast.makeText(this, "未获取到支付类型", Toast.LENGTH_SHORT).show();
        } else {
            // Runs only when price, order id and order type are all present. Both dialog methods
            // rely on this, because they read order_type.
            initView();
        }
    }

    /**
     * Delegates straight to the base class, so key presses, including back, get no special
     * handling here.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initView() {
        initTopBarForLeft("收银台");

        ll_chexian_fanli_pay = (RelativeLayout) findViewById(R.id.ll_chexian_fanli_pay);
        ll_chexian_fanli_pay.setOnClickListener(new ViewClick());
        tv_rebate_value = (TextView) findViewById(R.id.tv_rebate_value);
        baoxian_fanli_select = (ImageButton) findViewById(R.id.baoxian_fanli_select);

        tv_order_pay = (TextView) findViewById(R.id.tv_order_pay);
        // Two-decimal display, e.g. 12.5 shows as "12.50".
        tv_order_pay.setText(String.format("%.2f", order_pay_price));


        zfb_select = (ImageButton) findViewById(R.id.zfb_select);
        wxzf_select = (ImageButton) findViewById(R.id.wxzf_select);
        yl_select = (ImageButton) findViewById(R.id.yl_select);


        // All four selection buttons are collected so changeBtnBackground can clear each of them
        // before marking one, which keeps exactly one shown as selected.
        imageButtons.add(zfb_select);
        imageButtons.add(wxzf_select);
        imageButtons.add(yl_select);
        imageButtons.add(baoxian_fanli_select);

        ll_zfb = (RelativeLayout) findViewById(R.id.ll_zfb);
        ll_weixin_pay = (RelativeLayout) findViewById(R.id.ll_weixin_pay);
        ll_yinlian_pay = (RelativeLayout) findViewById(R.id.ll_yinlian_pay);

        ll_zfb.setOnClickListener(new ViewClick());
        ll_weixin_pay.setOnClickListener(new ViewClick());
        ll_yinlian_pay.setOnClickListener(new ViewClick());

        btn_sure_pay = (Button) findViewById(R.id.btn_sure_pay);
        btn_sure_pay.setOnClickListener(new ViewClick());
        tv_message = (TextView) findViewById(R.id.tv_message);

        if (!TextUtils.isEmpty(AppConfig.getInstance().getSystem_Param_Json())) {
            // Takes the "list" entry of the parsed system parameters. The loop breaks at the first
            // entry whose setting_id is "android_pay_type", so any later duplicate is ignored.
            List<SystemParam> list = (List<SystemParam>) AppBusiness.getInstance().parseSystemParam(AppConfig.getInstance().getSystem_Param_Json()).get("list");
            for (SystemParam p : list) {
                if ("android_pay_type".equals(p.getSetting_id())) {
                    pay_type = p.getSetting_value();
                    break;
                }
            }
        }
        // Each row is shown when its code appears as a substring of pay_type. For example,
        // pay_type "10,30" shows ll_zfb and ll_yinlian_pay and hides ll_weixin_pay.
        if (pay_type.contains("10")) {
            ll_zfb.setVisibility(View.VISIBLE);
        } else {
            ll_zfb.setVisibility(View.GONE);
        }

        if (pay_type.contains("20")) {
            ll_weixin_pay.setVisibility(View.VISIBLE);
        } else {
            ll_weixin_pay.setVisibility(View.GONE);
        }

        if (pay_type.contains("30")) {
            ll_yinlian_pay.setVisibility(View.VISIBLE);
        } else {
            ll_yinlian_pay.setVisibility(View.GONE);
        }

        //检查是否启用支付返利
        getIsUsedRebate();

        //检查可用返利点
        getLastPoint();
    }

    /**
     * Asks the server on a worker thread whether points may pay for this order_type, then posts
     * the visibility change back to the main thread, since views may only be touched there. If the
     * call does not report success, the row keeps the visibility set in the layout.
     */
    private void getIsUsedRebate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bundle result = Pay_Business.getInstance().getPayIsUsedRebate(AppConfig.getInstance().getAccount_id(), order_type);
                if (result.getBoolean("success")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result.getBoolean("is_used")) {
                                ll_chexian_fanli_pay.setVisibility(View.VISIBLE);
                            } else {
                                ll_chexian_fanli_pay.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Loads the user's reward balance on a worker thread and shows it on the main thread. Until
     * the reply arrives lastPoint stays 0, so a points payment attempted earlier is refused by
     * payByFanli.
     */
    private void getLastPoint() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bundle rebateresult = InsuranceBusiness.getInstance().getRebateBaseInfo();
                if (rebateresult.getBoolean("success")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            RebateBaseInfoBean r = (RebateBaseInfoBean) rebateresult.getSerializable("rebate_base_info");
                            // A null balance counts as 0. For example, a balance of 35.5 sets
                            // lastPoint to 35.5 and the label to "可用奖励点35.50".
                            lastPoint = r.getLast_deduction_point() == null ? 0 : r.getLast_deduction_point().doubleValue();
                            tv_rebate_value.setText("可用奖励点" + String.format("%.2f", lastPoint));
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Pays with points only when the balance covers the whole price. For example, lastPoint 50.00
     * against a price of 49.90 starts RebatePayTask, while 30.00 against 49.90 only shows a toast.
     * On failure the server message is shown in tv_message together with the error dialog.
     */
    private void payByFanli() {
        if (lastPoint >= order_pay_price) {
            new RebatePayTask(Pay_Cashier_Activity.this, "正在支付..", AppConfig.getInstance().getAccount_id(), order_id, order_type, order_pay_price, new RebatePayTask.AppPayFinishedListener() {
                @Override
                public void onAppPayFinishedListener(final Bundle result) {
                    if (result.getBoolean("success")) {
                        showPayMessage("支付成功", "支付成功,点击确定跳转");
                        // Sent after a successful points payment so that receivers listening for
                        // "UPDATE_MY_INCOME" can refresh. The action string must match those
                        // receivers.
                        Intent intent = new Intent("UPDATE_MY_INCOME");
                        sendBroadcast(intent);
                    } else {
                        tv_message.setText("" + result.getString("message"));
                        tv_message.setVisibility(View.VISIBLE);
                        showPayMessage_error("支付失败", "支付失败，点击确定返回首页，取消可重新尝试支付");
                    }
                }
            }).execute();
        } else {
            Toast.makeText(Pay_Cashier_Activity.this, "抱歉，您的奖励余额不足，请选择其它支付方式!", Toast.LENGTH_SHORT).show();
        }
    }

    // 改变按钮的背景
    private void changeBtnBackground(View v) {
        // Clears every collected button first; null entries are skipped. Only the passed view ends
        // up selected.
        if (imageButtons != null) {
            for (int i = 0; i < imageButtons.size(); i++) {
                if (imageButtons.get(i) != null) {
                    imageButtons.get(i).setSelected(false);
                }
            }
        }

        v.setSelected(true);
    }

    /**
     * 第三方渠道支付
     */
    private void appPay() {
        // Hides any message left from an earlier attempt before starting a new one.
        tv_message.setVisibility(View.GONE);
        tv_message.setText("");

        // channel_type is already non-empty when reached from the confirm button. When this guard
        // fails, nothing happens and no message is shown.
        if (!TextUtils.isEmpty(order_id) && !TextUtils.isEmpty(channel_type) && order_pay_price > 0) {
            new AppPayTask(Pay_Cashier_Activity.this, "正在支付..", AppConfig.getInstance().getAccount_id(), order_pay_price, channel_type, order_id, order_type, new AppPayTask.AppPayFinishedListener() {
                @Override
                public void onAppPayFinishedListener(final Bundle result) {
                    if (result.getBoolean("success")) {
                        // The charge string returned by the server is forwarded unchanged to the
                        // entry activity.
                        String charge = result.getString("charge");
                        Intent intent = new Intent();
                        String packageName = getPackageName();
                        // The component name is built from the runtime package name, so an
                        // activity must exist at packageName + ".wxapi.WXPayEntryActivity" or the
                        // start fails.
                        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                        intent.setComponent(componentName);
                        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                        // The outcome comes back through onActivityResult under
                        // REQUEST_CODE_PAYMENT.
                        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                    } else {
                        tv_message.setText("" + result.getString("message"));
                        tv_message.setVisibility(View.VISIBLE);
                    }
                }
            }).execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理支付结果
        if (requestCode == REQUEST_CODE_PAYMENT) {
            // With RESULT_OK the entry activity reports its outcome in the "pay_result" extra. Any
            // other result code is treated as an unfinished payment.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                GartetroLogger.d(TAG, "支付 result :" + result);
                GartetroLogger.d(TAG, "支付 errorMsg :" + errorMsg);
                GartetroLogger.d(TAG, "支付 extraMsg :" + extraMsg);

                // On "success" the server is told on a worker thread and the success dialog opens
                // at once, without waiting for that update.
                if ("success".equals(result)) {
                    //支付成功
                    updateOrderOnlinePayStatus();
                    showPayMessage("支付成功", "支付成功,点击确定跳转");

                } else if ("cancel".equals(result)) {
                    showPayMessage_error("支付取消", "您已取消支付");
                } else if ("fail".equals(result)) {
                    //支付失败,请重新尝试支付
                    showPayMessage_error("支付失败", "支付渠道出现问题,请重新尝试支付");
                } else if ("invalid".equals(result) && channel_type == "1001") {
                    // An "invalid" result on channel "1001" starts the plugin installation through
                    // UPPayAssistEx. Any other unmatched result gets the generic failure dialog.
                    UPPayAssistEx.installUPPayPlugin(Pay_Cashier_Activity.this);
                } else {
                    showPayMessage_error("支付失败", "出现其它问题,点击确定返回首页,取消可重新尝试支付");
                }
            } else {
                //支付没完成
                showPayMessage_error("支付失败", "支付失败，点击确定返回首页，取消可重新尝试支付");
            }
        }
    }

    // 更新订单的支付状态
    private synchronized void updateOrderOnlinePayStatus() {
        // Runs off the main thread because it makes a network call. Its result is ignored, so a
        // failed update does not change what the user sees.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Pay_Business.getInstance().updateOrderOnlinePayStatus(AppConfig.getInstance().getAccount_id(), order_id, order_type, order_pay_price);
            }
        }).start();
    }

    /**
     * Both button handlers are empty and the cancel button is hidden, so the user stays on this
     * screen and can choose a payment method again.
     */
    private void showPayMessage_error(String title, String message) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.my_dialog_layout, null);
        DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView, Pay_Cashier_Activity.this, message, "重试", "确定", new DialogPopupWindow.OnButtonClick() {
            @Override
            public void onSureClick() {
            }

            @Override
            public void onCancleClick() {
            }
        });
        dialogPopupWindow.getTv_cancle().setVisibility(View.GONE);
        // Shown anchored to the ll_main view of this activity's layout.
        dialogPopupWindow.show(findViewById(R.id.ll_main));
    }

    /**
     * The only route out of the cashier after a successful payment. Its confirm button decides
     * where to go.
     */
    private void showPayMessage(String title, String message) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.my_dialog_layout, null);
        DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView, Pay_Cashier_Activity.this, message, "", "确定", new DialogPopupWindow.OnButtonClick() {
            @Override
            public void onSureClick() {
                // A string switch on order_type, which is non-null here because initView, and so
                // every payment path, runs only after onCreate has checked it.
                switch (order_type) {
                    case "1001":
                        Intent intent_1001 = new Intent(Pay_Cashier_Activity.this, Buy_CarOrder_List_Activity.class);
                        intent_1001.putExtra("pay_cashier", PAY_TAG);
                        startActivity(intent_1001);
                        finish();
                        break;
                    case "1002":
                        Intent intent_1002 = new Intent(Pay_Cashier_Activity.this, Maintance_Order_List_Activity.class);
                        intent_1002.putExtra("pay_cashier", PAY_TAG);
                        startActivity(intent_1002);
                        finish();
                        break;
                    // Insurance orders open either the rebate info screen or the insurance order
                    // list, depending on is_rebate. Both receive order_id and the price.
                    // setResult(1) tells a caller that started this activity for result that the
                    // payment succeeded.
                    case "1003": {
                        Intent intent = null;
                        if (is_rebate) {
                            intent = new Intent(Pay_Cashier_Activity.this, Rebat_Info_Activity.class);
                        } else {
                            intent = new Intent(Pay_Cashier_Activity.this, InsuranceOrder_List_Activity.class);
                        }

                        intent.putExtra("pay_cashier", PAY_TAG);
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("order_pay_price", order_pay_price);

                        startActivity(intent);

                        setResult(1);
                        finish();
                        break;
                    }
                    case "1004": {
                        Intent intent_1004 = new Intent(Pay_Cashier_Activity.this, Order_All_Activity.class);
                        intent_1004.putExtra("pay_cashier", PAY_TAG);
                        startActivity(intent_1004);
                        finish();
                        break;
                    }
                    // Opens nothing and only returns result 1 to the caller.
                    case "1009":
                        setResult(1);
                        finish();
                        break;
                    case "1010":
                        Intent intent_1010 = new Intent(Pay_Cashier_Activity.this, Club_Order_List_Activity.class);
                        intent_1010.putExtra("pay_cashier", PAY_TAG);
                        startActivity(intent_1010);
                        finish();
                        break;
                    case "1008":
                        Intent intent_1008 = new Intent(Pay_Cashier_Activity.this, Life_House_Order_Activity.class);
                        intent_1008.putExtra("pay_cashier", PAY_TAG);
                        startActivity(intent_1008);
                        finish();
                        break;

                    case "1014":
                        Intent intent = new Intent(Pay_Cashier_Activity.this, WashOrderListActivity.class);
                        // The wash order list is opened with "order_status" set to "1000".
                        intent.putExtra("order_status", "1000");
                        intent.putExtra("pay_cashier", PAY_TAG);
                        startActivity(intent);
                        finish();
                        break;
                    // Any order type not listed falls back to goHome.
                    default:
                        goHome();
                        finish();

                        break;
                }
            }

            @Override
            public void onCancleClick() {
            }
        });
        dialogPopupWindow.getTv_cancle().setVisibility(View.GONE);
        dialogPopupWindow.show(findViewById(R.id.ll_main));
    }

    /**
     * 支付方式选择及确认支付的点击监听
     */
    @SuppressWarnings("deprecation")
    private class ViewClick implements View.OnClickListener {
        /**
         * Tapping a row records its channel code and highlights its button. The confirm button
         * then acts on the last recorded code.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_zfb:
                    changeBtnBackground(zfb_select);
                    // Mapping from row to channel code: ll_zfb gives "1002", ll_weixin_pay "1003",
                    // ll_yinlian_pay "1001", and the points row "1004".
                    channel_type = "1002";
                    break;
                case R.id.ll_weixin_pay:
                    changeBtnBackground(wxzf_select);
                    channel_type = "1003";
                    break;
                case R.id.ll_yinlian_pay:
                    changeBtnBackground(yl_select);
                    channel_type = "1001";
                    break;

                case R.id.ll_chexian_fanli_pay:
                    changeBtnBackground(baoxian_fanli_select);
                    channel_type = "1004";
                    break;
                case R.id.btn_sure_pay:

                    //在点击确定支付时判断是否选择了支付方式
                    if (TextUtils.isEmpty(channel_type)) {
                        tv_message.setVisibility(View.VISIBLE);
                        tv_message.setText("请先选择支付方式");
                        return;
                    }
                    // "1004" pays with reward points; every other code goes through the
                    // third-party channel flow.
                    switch (channel_type) {
                        case "1004":
                            payByFanli();
                            break;
                        default:
                            // 点击确定支付
                            appPay();
                    }

                    break;
                default:
                    break;
            }
        }
    }
}
