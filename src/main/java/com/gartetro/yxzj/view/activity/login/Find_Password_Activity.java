/*
 * Collects a new password for the phone number handed over by the previous screen, checks it
 * locally and submits it through SaveLoginPasswordTask. onCreate builds the views, then reads the
 * "phoneNum" extra that the click handler later sends along with the trimmed password. The task's
 * result Bundle decides the outcome: on "success" it opens LoginActivity, otherwise it shows the
 * returned "message" in tv_error.
 */
package com.gartetro.yxzj.view.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetro.core.util.AndroidUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.business.asyntask.account.SaveLoginPasswordTask;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

public final class Find_Password_Activity extends BaseFragmentActivity {
    /**
     * 密码
     */
    private EditText ui_password_input;

    /**
     * 确认按钮
     */
    private Button ui_login_btn;

    /**
     * 显示密码
     */
    private CheckBox ck_show_pwd;

    private TextView tv_error;

    /**
     * Taken from the "phoneNum" intent extra in onCreate and passed unchanged to the save task, so
     * it is null when the launching intent carries no such extra.
     */
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        // 初始化组件
        initView();
        phoneNum=getIntent().getStringExtra("phoneNum");
    }

    @Override
    protected void initView() {
        // 标题栏
        initTopBarForLeft(getResources().getString(R.string.set_password));
        ui_password_input = (EditText) findViewById(R.id.ui_password_input);
        ui_login_btn = (Button) findViewById(R.id.ui_login_btn);
        ui_login_btn.setOnClickListener(new ViewClick());
        ck_show_pwd = (CheckBox) findViewById(R.id.ck_show_pwd);
        // Each toggle hands the checkbox state and the password field to
        // AndroidUtil.switchPasswordVisable.
        ck_show_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AndroidUtil.switchPasswordVisable(isChecked, ui_password_input);
            }
        });
        tv_error= (TextView)  findViewById(R.id.tv_error);
    }


    /**
     * 针对页面的点击监听类
     */
    private class ViewClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                // 提交按钮点击事件
                case R.id.ui_login_btn:
                    // Trimmed before both checks, so "  abc  " counts as 3 characters and fails
                    // the length rule below.
                    String login_password = ui_password_input.getText().toString().trim();
                    if (TextUtils.isEmpty(login_password)) {
                        tv_error.setText("密码不能为空");
                        tv_error.setVisibility(View.VISIBLE);
                        return;
                    }
                    // The minimum of 6 applies after trimming: "12345" shows the length error,
                    // while "123456" goes on to the request.
                    if (login_password.length() < 6) {
                        tv_error.setText("密码长度至少为6位");
                        tv_error.setVisibility(View.VISIBLE);
                        return;
                    }
                    new SaveLoginPasswordTask(Find_Password_Activity.this, "正在提交..", phoneNum, login_password, new SaveLoginPasswordTask.SaveFinishedListener() {

                        @Override
                        public void onSaveFinishedListener(Bundle result) {
                            // On failure the server's "message" text replaces any earlier local
                            // error in tv_error.
                            if (result.getBoolean("success")) {
                                Intent intent = new Intent(Find_Password_Activity.this,
                                        LoginActivity.class);
                                // Opens the login screen without finishing this activity.
                                startActivity(intent);
                            }else{
                                tv_error.setText(result.getString("message"));
                                tv_error.setVisibility(View.VISIBLE);
                            }
                        }
                    }).execute();
                    break;
            }
        }
    }
}
