/*
 * Redeems a life-hall VIP exchange code for the current account. The button first checks that
 * AppConfig holds an account id. With none, it toasts and opens LoginActivity; otherwise ensure
 * reads the entered code. A non-empty code goes to Life_House_Business.exchangeAccountVip on a
 * background dialog task. On success the screen toasts the server message, broadcasts the
 * "VIP_COMBO" action and closes.
 */
package com.gartetro.yxzj.view.activity.life_house;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Life_House_Business;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

/**
 * 兑换生活馆VIP
 */
public class ChangeLifeHallActivity extends BaseFragmentActivity{

    private EditText change_no_et;
    private Button next_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_life_hall_vip);
        initTopBarForLeft("兑换生活馆VIP");
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        next_button=(Button)findViewById(R.id.next_button);
        change_no_et=(EditText)findViewById(R.id.change_no_et);
        next_button.setOnClickListener(ViewClick);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private View.OnClickListener ViewClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.next_button:
                    // An empty account id counts as not logged in, so the exchange request, which
                    // needs that id, is never sent without it.
                    if(TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())){
                        Toast.makeText(ChangeLifeHallActivity.this,"请先登录!",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(ChangeLifeHallActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }else {
                        ensure();
                    }
                    break;
            }
        }
    };

    private void ensure(){
        String vip_key=change_no_et.getText().toString();
        // Only emptiness is checked here; whether the code is valid is decided by the server
        // response.
        if(TextUtils.isEmpty(vip_key)){
            Toast.makeText(this, "请输入兑换号码", Toast.LENGTH_LONG).show();
        }else{
            new BaseCustomDialogTask(ChangeLifeHallActivity.this, "") {
                @Override
                protected Bundle doInBackground(Integer... params) {
                    // Runs off the main thread; the returned Bundle carries the success flag and
                    // message read in onPostExecute.
                    return Life_House_Business.getInstance().exchangeAccountVip(AppConfig.getInstance().getAccount_id(),vip_key);
                }

                @SuppressWarnings("ResourceType")
                @Override
                protected void onPostExecute(Bundle bundle) {
                    super.onPostExecute(bundle);
                    // A null bundle matches neither branch, so in that case the user sees no
                    // message.
                    if (bundle != null && bundle.getBoolean("success")) {
                        Toast.makeText(ChangeLifeHallActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                        //发出VIP兑换成功广播
                        Intent intent1=new Intent("VIP_COMBO");
                        sendBroadcast(intent1);
                        // The screen closes only on success, which leaves a rejected code in the
                        // field so it can be corrected.
                        finish();
                    }else if (bundle != null) {
                        Toast.makeText(ChangeLifeHallActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
                    }
                }
            }.execute();
        }
    }
}
