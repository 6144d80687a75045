/*
 * Checks that a user controls a phone number by sending a code to it, then opens
 * Find_Password_Activity. The get-code button validates the number with RegexUtil, starts a
 * 60-second countdown that disables the button, and requests a code with GetYZMTask; if that
 * request fails, the countdown is cancelled and the button restored. The next button is enabled
 * only while the code field has text. It stops any countdown and checks the number and code with
 * CheckYZMTask, and on success forwards the phone number and the "mini_name" value. The
 * "operation" extra sets the title, and operation_type is sent with both requests.
 */
package com.gartetro.yxzj.view.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.util.RegexUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.business.asyntask.login.CheckYZMTask;
import com.gartetro.yxzj.business.asyntask.login.GetYZMTask;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

public class ForgetPwdActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * 告警消息
     */
    private TextView tv_error;
    /**
     * 下一步按钮
     */
    private Button next_btn;
    private EditText et_phone_num; // 手机号码
    private EditText ui_yanzhengma_input; // 验证码
    private LinearLayout btn_getyzm; // 获取验证码
    // 获取验证码的显示文字及背景
    private TextView tv_getyanzhengma;
    /**
     * 刷新请求验证码按钮计数器
     */
    private CountDownTimer countDownTimer;

    /**
     * Title text from the "operation" extra; initView substitutes "重置密码" when the extra is absent
     * or empty.
     */
    private String operation;
    // 验证码操作类型
    private String operation_type = "1002";

    private EditText et_mini_name;
    private LinearLayout ll_mini_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        operation = getIntent().getStringExtra("operation");
        initView();
    }

    @Override
    protected void initView() {
        if (TextUtils.isEmpty(operation)) {
            operation = "重置密码";
        }
        initTopBarForLeft(operation);
        next_btn = (Button) findViewById(R.id.next_btn);
        next_btn.setOnClickListener(this);
        next_btn.setBackgroundResource(R.drawable.gray_round_bg);
        // Starts disabled and gray; the watcher below switches both state and background according
        // to whether the code field is empty.
        next_btn.setEnabled(false);
        et_phone_num = (EditText) findViewById(R.id.et_phone_num);
        ui_yanzhengma_input = (EditText) findViewById(R.id.ui_yanzhengma_input);
        ui_yanzhengma_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    next_btn.setBackgroundResource(R.drawable.btn_bg_selector);
                    next_btn.setEnabled(true);
                } else {
                    next_btn.setBackgroundResource(R.drawable.gray_round_bg);
                    next_btn.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_error = (TextView) findViewById(R.id.tv_error);
        btn_getyzm = (LinearLayout) findViewById(R.id.btn_getyzm);
        btn_getyzm.setOnClickListener(this);
        tv_getyanzhengma = (TextView) findViewById(R.id.tv_getyanzhengma);


        et_mini_name = (EditText) findViewById(R.id.et_mini_name);
        // A missing extra becomes an empty string, so setText and the later trim never receive
        // null.
        String mini_name = getIntent().getStringExtra("mini_name") == null ? "" : getIntent().getStringExtra("mini_name");
        et_mini_name.setText(mini_name);
        ll_mini_name = (LinearLayout) findViewById(R.id.ll_mini_name);
        // The row stays hidden, yet its field keeps the passed-in name, and checkYZM forwards it
        // on success.
        ll_mini_name.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                // A non-null timer means a countdown was started; cancelling it and calling
                // prepareStatus makes the get-code button usable again before the check runs.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    prepareStatus();
                }
                checkYZM();
                break;

            case R.id.btn_getyzm:
                // Only a number accepted by RegexUtil.isMobileNumber starts the countdown and the
                // request; otherwise an error is shown and nothing is sent.
                if (RegexUtil.isMobileNumber(et_phone_num.getText().toString().trim())) {
                    // The countdown starts before the request so the button is disabled at once;
                    // getYZM undoes this if the request fails.
                    countDown();
                    getYZM();
                } else {
                    tv_error.setText("请输入正确的手机号码");
                    tv_error.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    // 验证验证码是否正确
    private void checkYZM() {
        new CheckYZMTask(this, "正在验证..", et_phone_num.getText().toString().trim(), ui_yanzhengma_input.getText().toString().trim(), operation_type, new CheckYZMTask.CheckFinishedListener() {

            @Override
            public void onCheckFinishedListener(Bundle result) {
                if (result.getBoolean("success")) {
                    Intent intent = new Intent(ForgetPwdActivity.this, Find_Password_Activity.class);
                    intent.putExtra("phoneNum", et_phone_num.getText().toString().trim());
                    intent.putExtra("mini_name", et_mini_name.getText().toString().trim());
                    startActivity(intent);
                } else {
                    Toast.makeText(ForgetPwdActivity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }

    private void countDown() {
        // Runs 60000 ms in total with a tick every 1000 ms: each tick rewrites the label, and
        // onFinish restores the idle state.
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                senddingStatus(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                prepareStatus();
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        // Stops pending ticks so they no longer update views once the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Returns the button to its idle look: default label, orange text, selector background, and
     * enabled.
     */
    private void prepareStatus() {
        tv_getyanzhengma.setText("获取验证码");
        btn_getyzm.setEnabled(true);
        btn_getyzm.setBackgroundResource(R.drawable.item_bg_selector);
        tv_getyanzhengma.setTextColor(getResources().getColor(R.color.orange));
    }

    private void senddingStatus(long millisUntilFinished) {
        // Shows whole seconds left using integer division; for example, 59400 ms is shown as 59.
        tv_getyanzhengma.setText("重新发送(" + (millisUntilFinished / 1000) + ")秒");
        tv_getyanzhengma.setTextColor(getResources().getColor(R.color.white));
        btn_getyzm.setBackgroundResource(R.drawable.gray_white_line_rect_bg);
        btn_getyzm.setEnabled(false);
    }

    private void getYZM() {
        new GetYZMTask(this, "", et_phone_num.getText().toString().trim(), operation_type, new GetYZMTask.SendFinishedListener() {

            @Override
            public void onSendinFinishedListener(Bundle result) {
                // Only a failure is handled here; after a successful send the countdown keeps
                // running.
                if (!result.getBoolean("success")) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    prepareStatus();
                    tv_error.setText("" + result.getString("message"));
                    tv_error.setVisibility(View.VISIBLE);
                }
            }
        }).execute();
    }
}
