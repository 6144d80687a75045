/*
 * Shows an order confirmation screen: it reads provider, service and service type from the
 * launching intent, loads order details through GetWashGenerateOrderTask, and lets the user toggle
 * a free-wash option before submitting through SaveOrderTask. The is_free_wash flag is shared
 * state across these steps: it is set from the loaded data, flipped by taps, drawn by
 * setImageViewFreeWash and sent as "1" or "0" on save. After a successful save, a free order opens
 * the order list and sends a count-update broadcast, while a paid order opens the cashier screen.
 */
package com.gartetro.yxzj.view.activity.wash_car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.washcar.GenerateOrderInfo;
import com.gartetro.yxzj.bean.washcar.WashCarInfo;
import com.gartetro.yxzj.business.asyntask.washcar.GetWashGenerateOrderTask;
import com.gartetro.yxzj.business.asyntask.washcar.SaveOrderTask;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

public class ConfirmOrderActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView tv_provider_name;
    private TextView tv_service_name;
    private TextView tv_service_price;
    private ImageView iv_is_free_wash;
    private TextView tv_last_free_count;
    private TextView tv_car_number;
    private TextView tv_total_price;
    private Button btn_save_order;
    /**
     * Starts false and can only become true for service type "1001"; it decides both the displayed
     * total and the free_wash value sent on save.
     */
    private boolean is_free_wash = false;
    private String provider_id;
    private String service_id;
    private String service_type;
    /**
     * Stays null until the detail request succeeds, which is why the free-wash tap handler checks
     * it first.
     */
    private GenerateOrderInfo bean;
    private WashCarInfo wash_car_info;
    private LinearLayout ll_car_number;
    private LinearLayout ll_free_wash_car;
    private TextView tv_wash_car_explain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        // The extras are read before initView because initView and the later callbacks branch on
        // service_type.
        provider_id = getIntent().getStringExtra("provider_id");
        service_id = getIntent().getStringExtra("service_id");
        service_type = getIntent().getStringExtra("service_type");
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        initTopBarForLeft("确认订单");
        tv_provider_name = (TextView) findViewById(R.id.tv_provider_name);
        tv_service_name = (TextView) findViewById(R.id.tv_service_name);
        tv_service_price = (TextView) findViewById(R.id.tv_service_price);
        iv_is_free_wash = (ImageView) findViewById(R.id.iv_is_free_wash);
        iv_is_free_wash.setOnClickListener(this);
        tv_last_free_count = (TextView) findViewById(R.id.tv_last_free_count);
        tv_car_number = (TextView) findViewById(R.id.tv_car_number);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        ll_car_number = (LinearLayout) findViewById(R.id.ll_car_number);
        ll_free_wash_car = (LinearLayout) findViewById(R.id.ll_free_wash_car);
        tv_wash_car_explain = (TextView) findViewById(R.id.tv_wash_car_explain);
        btn_save_order = (Button) findViewById(R.id.btn_save_order);
        btn_save_order.setOnClickListener(this);
        // Type "1001" shows the free-wash row and its explanation, "1002" hides both, and any
        // other value leaves the layout's own visibility.
        if ("1001".equals(service_type)) {
            ll_free_wash_car.setVisibility(View.VISIBLE);
            tv_wash_car_explain.setVisibility(View.VISIBLE);
        } else if ("1002".equals(service_type)) {
            ll_free_wash_car.setVisibility(View.GONE);
            tv_wash_car_explain.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        getWashCarGenerateOrder();
    }

    /**
     * 获取订单基础内容
     */
    private void getWashCarGenerateOrder() {
        // The request runs asynchronously; every view update happens in the callback, so the
        // fields show layout defaults until it returns.
        GetWashGenerateOrderTask getWashGenerateOrderTask = new GetWashGenerateOrderTask(this,
                "正在获取订单信息...", provider_id, service_id, new GetWashGenerateOrderTask.onFinishListener() {
            @Override
            public void onFinished(Bundle result) {
                if (result.getBoolean("success")) {
                    bean = (GenerateOrderInfo) result.getSerializable("generate_order");
                    tv_provider_name.setText(bean.getProvider_name());
                    tv_service_name.setText(bean.getService_name());
                    // Two-decimal formatting, so a price of 25 shows as "￥25.00"; the total starts
                    // equal to the service price and setImageViewFreeWash may replace it.
                    tv_service_price.setText("￥" + String.format("%.2f", bean.getProvider_price()));
                    tv_last_free_count.setText("(剩" + bean.getLast_free_count() + "次免费)");
                    tv_car_number.setText(bean.getCar_area_number());
                    tv_total_price.setText("￥" + String.format("%.2f", bean.getProvider_price()));
                    if (service_type.equals("1001")) {
                        // When the free flag is 1 but the remaining count is 0, neither branch
                        // runs and is_free_wash keeps its current value, false on first load.
                        if (bean.getIs_free_wash() == 1 && bean.getLast_free_count() > 0) {
                            is_free_wash = true;
                        } else if (bean.getIs_free_wash() == 0) {
                            is_free_wash = false;
                        }
                    } else {
                        is_free_wash = false;
                    }
                    setImageViewFreeWash();
                } else {
                    Toast.makeText(ConfirmOrderActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
        getWashGenerateOrderTask.execute(new Integer[0]);
    }

    /**
     * Keeps the check image, the car-number row and the total in step with is_free_wash: a free
     * wash shows a checked box, the car number and "￥0.00", and every other case shows an
     * unchecked box and the full price.
     */
    private void setImageViewFreeWash() {
        if (!service_type.equals("1001")) {
            iv_is_free_wash.setImageResource(R.mipmap.ic_check_box);
            ll_car_number.setVisibility(View.GONE);
            tv_total_price.setText("￥" + String.format("%.2f", bean.getProvider_price()));
        } else if (is_free_wash) {
            iv_is_free_wash.setImageResource(R.mipmap.ic_check_box_pre);
            ll_car_number.setVisibility(View.VISIBLE);
            tv_total_price.setText("￥0.00");
        } else {
            iv_is_free_wash.setImageResource(R.mipmap.ic_check_box);
            ll_car_number.setVisibility(View.GONE);
            tv_total_price.setText("￥" + String.format("%.2f", bean.getProvider_price()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_is_free_wash:
                // Taps are ignored until details have loaded, and also when the remaining free
                // count is 0, so the flag cannot be switched on without a free wash left.
                if (bean != null && bean.getLast_free_count() != 0) {
                    is_free_wash = !is_free_wash;
                    setImageViewFreeWash();
                }
                break;
            case R.id.btn_save_order:
                saveOrderInfo();
                break;
        }
    }

    /**
     * 生成订单
     */
    private void saveOrderInfo() {
        // The save task takes the flag as the string "1" or "0".
        String free_wash;
        if (is_free_wash) {
            free_wash = "1";
        } else {
            free_wash = "0";
        }
        SaveOrderTask saveOrderTask = new SaveOrderTask(this, "正在生成订单...", provider_id, service_id, free_wash, new SaveOrderTask.onFinishListener() {
            @Override
            public void onFinished(Bundle result) {
                if (result.getBoolean("success")) {
                    Toast.makeText(ConfirmOrderActivity.this, "订单提交成功！", Toast.LENGTH_SHORT).show();
                    // The flag is read when the callback runs, so it reflects the choice at submit
                    // time unless the user taps the box while the request is pending.
                    if (is_free_wash) {
                        Intent intent = new Intent(ConfirmOrderActivity.this, WashOrderListActivity.class);
                        intent.putExtra("order_status", "1000");
                        startActivity(intent);
                        Intent intentFreeWash = new Intent("com.gartetro.yxzj.UPDATE_FREEWASH_COUNT");
                        sendBroadcast(intentFreeWash);
                    } else {
                        // Stored in a field because payOrder reads the order id and price from it.
                        wash_car_info = (WashCarInfo) result.getSerializable("wash_car_info");
                        payOrder();
                    }
                    // Called after the next screen is started, so going back from that screen does
                    // not return to this confirmation.
                    finish();
                } else {
                    Toast.makeText(ConfirmOrderActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
        saveOrderTask.execute(new Integer[0]);
    }

    /**
     * 支付订单
     */
    private void payOrder() {
        // Requires wash_car_info to be set by a successful save; it passes order type "1014" with
        // that order's id and payable price to the cashier.
        Intent intent = new Intent(this, Pay_Cashier_Activity.class);
        intent.putExtra("order_type", "1014");
        intent.putExtra("order_id", wash_car_info.getOrder_id());
        intent.putExtra("order_pay_price", wash_car_info.getOrder_pay_price());
        startActivity(intent);
    }
}
