/*
 * Shows the account balance and sends header and button taps to the recharge record, recharge
 * cashier and VIP description screens. The balance first comes from the launching intent's
 * "account_balance" extra, with 0 when the extra is missing. A broadcast receiver is registered in
 * onCreate and unregistered in onDestroy. Each "com.gartetro.yxzj.vippaysuccess" broadcast it
 * receives re-fetches the account without a progress dialog, redraws the balance and rebroadcasts
 * the new value under "com.gartetro.yxzj.ACTION_ACCOUNT_BALANCE_CHANGED".
 */
package com.gartetro.yxzj.view.activity.my_account_balance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Account;
import com.gartetro.yxzj.business.asyntask.account.GetAccountInfoTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.pay.Vip_Pay_Cashier_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

/**
 * 账户余额
 *
 */
public class Account_Balance_Activity extends BaseFragmentActivity {

    private ImageView left_btn;
    private ImageView right_btn;
    private LinearLayout header_layout_leftview_container;
    private LinearLayout header_layout_rightview_container;
    private Button btn_vip_pay; // 按钮
    /**
     * Last known balance: set from the launching intent in initView, replaced after each
     * successful account fetch, and passed on to the cashier screen when the user recharges.
     */
    private Integer account_balance;     //账户余额
    private TextView tv_account_balance;   // 账户余额
    private TextView tv_vip_des;

    /**
     * Checks the action again, even though the filter only lists the payment-success action, then
     * refreshes with false so no progress dialog covers the screen.
     */
    private BroadcastReceiver mbroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.gartetro.yxzj.vippaysuccess")) {
                getAccountInfo(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_balance);

        initView();

        // Registration comes after initView because the receiver's fetch writes to
        // tv_account_balance, which must already be bound.
        registBroadCast();
    }

    private void registBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.gartetro.yxzj.vippaysuccess");
        registerReceiver(mbroadcastReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; if it were left registered, the receiver would
        // keep a reference to the finished activity.
        unregisterReceiver(mbroadcastReceiver);
    }





    /**
     * Starts an asynchronous fetch for the account id held in AppConfig; isShowDialog decides
     * whether the task shows the "正在获取账户信息.." message while it runs. When the bundle's "success"
     * flag is false, the listener leaves the screen and the field unchanged.
     */
    private void getAccountInfo(boolean isShowDialog) {
        GetAccountInfoTask task = new GetAccountInfoTask(this, "正在获取账户信息..", AppConfig.getInstance().getAccount_id(), isShowDialog,
                new GetAccountInfoTask.GetAccountFinishedListener() {
                    @Override
                    public void onGetAccountFinishedListener(Bundle result) {
                        if (result.getBoolean("success")) {
                            Account maccount = (Account) result.getSerializable("mAccount");
                            // A null last_money is displayed as "0", while the field below still
                            // takes the raw value.
                            if (maccount.getLast_money() != null) {
                                tv_account_balance.setText(maccount.getLast_money() + "");
                            } else {
                                tv_account_balance.setText("0");
                            }
                            Account_Balance_Activity.this.account_balance = maccount.getLast_money();
                            // After a successful fetch, the new balance is always rebroadcast
                            // under its own action, with the value in the "account_balance" extra.
                            Intent intent = new Intent("com.gartetro.yxzj.ACTION_ACCOUNT_BALANCE_CHANGED");
                            intent.putExtra("account_balance", account_balance);
                            sendBroadcast(intent);
                        }
                    }
                });
        task.execute();
    }

    @Override
    protected void initView() {
        // 获取左侧按钮
        header_layout_leftview_container = (LinearLayout) findViewById(R.id.header_layout_leftview_container);
        left_btn = (ImageView) findViewById(R.id.left_btn);
        header_layout_leftview_container.setOnClickListener(new ViewClick());
        left_btn.setOnClickListener(new ViewClick());

        // 获取右侧按钮
        header_layout_rightview_container = (LinearLayout) findViewById(R.id.header_layout_rightview_container);
        right_btn = (ImageView) findViewById(R.id.right_btn);
        header_layout_rightview_container.setOnClickListener(new ViewClick());
        right_btn.setOnClickListener(new ViewClick());

        btn_vip_pay = (Button) findViewById(R.id.btn_vip_pay);
        btn_vip_pay.setOnClickListener(new ViewClick());

        tv_account_balance = (TextView) findViewById(R.id.tv_account_balance);

        // getIntExtra returns the default 0 when the launcher passed no balance, so the text never
        // starts out empty.
        account_balance = getIntent().getIntExtra("account_balance", 0);
        tv_account_balance.setText(account_balance+"");

        tv_vip_des = (TextView) findViewById(R.id.tv_vip_des);
        tv_vip_des.setOnClickListener(new ViewClick());
    }

    /**
     * One listener class serves every tappable view and dispatches on the view id. Each header
     * image and its surrounding container share a case, so a tap on either one has the same
     * effect.
     */
    private class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.right_btn:
                case R.id.header_layout_rightview_container:
                    // 点击充值记录
                    Intent intent = new Intent(Account_Balance_Activity.this,Balance_Record_Activity.class);
                    startActivity(intent);
                    break;
                    // 点击返回
                case R.id.header_layout_leftview_container:
                case R.id.left_btn:
                    finish();
                    break;
                case R.id.btn_vip_pay: {     //重新充值
                    // The cashier receives the current balance together with the fixed order type
                    // "1012".
                    Intent vip_pay_cashier = new Intent(Account_Balance_Activity.this, Vip_Pay_Cashier_Activity.class);
                    vip_pay_cashier.putExtra("account_balance", account_balance);
                    vip_pay_cashier.putExtra("order_type", "1012");
                    startActivity(vip_pay_cashier);
                }
                break;

                case R.id.tv_vip_des: {
                    Intent vip_des = new Intent(Account_Balance_Activity.this , Vip_Des_Activity.class);
                    startActivity(vip_des);
                }
                break;
                default:
                    break;
            }
        }

    }
}
