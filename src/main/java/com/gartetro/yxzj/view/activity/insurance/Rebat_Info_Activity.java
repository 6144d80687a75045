/*
 * Shows the reward details of one order: a task sends the account id and order_id, then the total
 * and a grid of reward entries are shown, or a no-info text. The top-bar back button and the
 * hardware back key both go through goBack. When the screen was opened from the cashier, goBack
 * opens the order list before closing. Two underlined links open the reward rules and the game
 * description screens.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Rebate_Info_Adapter;
import com.gartetro.yxzj.bean.insurance.ReBate_Info;
import com.gartetro.yxzj.business.asyntask.insurance.GetRebate_InfoTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.insurerans_order.InsuranceOrder_List_Activity;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

/**
 * 订单奖励详情
 */
public class Rebat_Info_Activity extends BaseFragmentActivity {
    private LinearLayout ll_rebate_info;
    private GridView data_gridview;
    /**
     * From the "order_id" extra; sent with the account id to GetRebate_InfoTask.
     */
    private String order_id;
    private TextView tv_des, tv_rebate_rules, tv_order_pay_price;
    private Rebate_Info_Adapter adapter;
    private ReBate_Info reBate_info;
    /**
     * Total taken from the fetched info; shown with a "¥" prefix.
     */
    private Double rebate_total;
    private TextView tv_no_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rebat_info);
        order_id = getIntent().getStringExtra("order_id");
        initView();
        initData();
    }

    @Override
    protected void initView() {

        // Sends the top-bar back tap through goBack, the same path as the hardware back key.
        initTopBarForLeft("奖励情况", R.drawable.base_action_bar_back_bg_selector, new HeaderLayout.onLeftImageButtonClickListener() {
            @Override
            public void onClick() {
                goBack();
            }
        });
        data_gridview = (GridView) findViewById(R.id.data_gridview);
        tv_rebate_rules = (TextView) findViewById(R.id.tv_rebate_rules);
        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_order_pay_price = (TextView) findViewById(R.id.tv_order_pay_price);
        // setFlags replaces the whole flag set of the paint with the underline flag alone.
        tv_rebate_rules.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_des.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_rebate_rules.setOnClickListener(new ViewClick());
        tv_des.setOnClickListener(new ViewClick());
        ll_rebate_info = (LinearLayout) findViewById(R.id.ll_rebate_info);
        tv_no_info = (TextView) findViewById(R.id.tv_no_info);
    }

    /**
     * Only a "pay_cashier" extra equal to Pay_Cashier_Activity.PAY_TAG opens the order list first;
     * a missing or other value just closes the screen.
     */
    private void goBack() {
        String pay_cashier = getIntent().getStringExtra("pay_cashier");
        if (pay_cashier != null && pay_cashier.equals(Pay_Cashier_Activity.PAY_TAG)) {
            gotoOrderlist();
            finish();
        } else {
            finish();
        }
    }

    /**
     * 跳转到订单列表界面
     */
    private void gotoOrderlist() {
        Intent intent = new Intent(this, InsuranceOrder_List_Activity.class);
        // Passes the same tag on, so the order list can tell it was reached from the cashier.
        intent.putExtra("pay_cashier", Pay_Cashier_Activity.PAY_TAG);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // goBack runs first; the key event then still goes to the default handling, whose result
        // is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        // The callback receives a Bundle with "success" and, on success, the info under "data".
        new GetRebate_InfoTask(this, "正在获取奖励信息...", AppConfig.getInstance().
                getAccount_id(), order_id, new GetRebate_InfoTask.onFinishListener() {
            @Override
            public void onFinished(Bundle result) {
                if (result.getBoolean("success")) {
                    reBate_info = (ReBate_Info) result.getSerializable("data");
                    if (reBate_info != null) {
                        rebate_total = reBate_info.getRebate_total();
                        // String.valueOf of the Double, e.g. 12.5 shows as "¥12.5".
                        tv_order_pay_price.setText("¥" + String.valueOf(rebate_total));
                        ll_rebate_info.setVisibility(View.VISIBLE);
                        tv_no_info.setVisibility(View.GONE);
                    } else {
                        ll_rebate_info.setVisibility(View.GONE);
                        tv_no_info.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_rebate_info.setVisibility(View.GONE);
                    tv_no_info.setVisibility(View.VISIBLE);
                }
                // Runs in every outcome. Without a rebate list the total or the no-info text stays
                // on screen.
                filllistview();
            }
        }).execute();
    }

    /**
     * Creates a new adapter from the info's rebate list each time and sets it on the grid.
     */
    private void filllistview() {
        // A missing or empty rebate list sets no adapter.
        if (reBate_info != null && reBate_info.getRebate_list() != null && reBate_info.getRebate_list().size() > 0) {
            adapter = new Rebate_Info_Adapter(this, reBate_info.getRebate_list());
            data_gridview.setAdapter(adapter);
        }
    }


    /**
     * One listener shared by both links, which tells them apart by view id.
     */
    private class ViewClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_rebate_rules:
                    Intent intent = new Intent(Rebat_Info_Activity.this, Rebate_Rules_Activity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_des:
                    intent = new Intent(Rebat_Info_Activity.this, Insurance_Game_Desc_Activity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

}
