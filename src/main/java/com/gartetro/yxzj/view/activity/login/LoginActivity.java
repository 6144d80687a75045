/*
 * Signs a user in with a name and password, and links to registration, password recovery and the
 * agreement page. The login button stays disabled until the password field has text. A click
 * checks that both fields are non-empty, clears the message and runs LoginTask. On a "success"
 * result it starts the background chat-token work, calls goHome, sends the
 * "com.gartetro.yxzj.loginSuccess" broadcast and finishes; otherwise it shows the returned
 * message. The recovery link opens ForgetPwdActivity with the operation "找回密码".
 */
package com.gartetro.yxzj.view.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetro.core.jdk.AsyncTask;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.business.asyntask.login.LoginTask;
import com.gartetro.yxzj.business.httpbusiness.ChatBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.rongyunchat.RongyunHelper;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

/**
 * 登录界面
 */
public final class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * 用户名
     */
    private EditText ui_username_input;

    /**
     * 密码
     */
    private EditText ui_password_input;

    private TextView forgotpwd;

    /**
     * 登录按钮
     */
    private Button ui_login_btn;

    /**
     * 注册
     */
    private TextView kszc;

    /**
     * 告警消息
     */
    private TextView message;

    private TextView tv_login_des;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        initView();
    }

    @Override
    protected void initView() {
        initTopBarForLeft("登录");
        ui_username_input = (EditText) findViewById(R.id.ui_username_input);
        ui_password_input = (EditText) findViewById(R.id.ui_password_input);
        // The watcher uses ui_login_btn, which is assigned a few lines below; this works because
        // the watcher only runs when the text changes after initView has returned.
        ui_password_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ui_login_btn.setBackgroundResource(R.drawable.btn_bg_selector);
                    ui_login_btn.setEnabled(true);
                } else {
                    ui_login_btn.setBackgroundResource(R.drawable.gray_round_bg);
                    ui_login_btn.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ui_login_btn = (Button) findViewById(R.id.ui_login_btn);
        // Starts disabled and gray; only the password field drives this state, so an empty
        // username is caught in onClick instead.
        ui_login_btn.setBackgroundResource(R.drawable.gray_round_bg);
        ui_login_btn.setEnabled(false);

        kszc = (TextView) findViewById(R.id.kszc);
        forgotpwd = (TextView) findViewById(R.id.forgotpwd);
        ui_login_btn.setOnClickListener(this);
        kszc.setOnClickListener(this);
        forgotpwd.setOnClickListener(this);
        message = (TextView) findViewById(R.id.message);
        tv_login_des = (TextView) findViewById(R.id.tv_login_des);
        tv_login_des.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 登录按钮点击事件
            case R.id.ui_login_btn:
                String login_name = ui_username_input.getText().toString().trim();
                String login_password = ui_password_input.getText().toString().trim();
                // Both values are trimmed, so input made only of spaces counts as empty; the
                // username is checked first, so when both are empty only the name error appears.
                if (TextUtils.isEmpty(login_name)) {
                    message.setText("用户名不能为空");
                    message.setVisibility(View.VISIBLE);
                    return;
                }
                if (TextUtils.isEmpty(login_password)) {
                    message.setText("密码不能为空");
                    message.setVisibility(View.VISIBLE);
                    return;
                }
                // Clears any earlier validation error before the request starts.
                message.setText("");
                message.setVisibility(View.GONE);
                new LoginTask(LoginActivity.this, "正在登录..", login_name, login_password, new LoginTask.LoginFinishedListener() {
                    @Override
                    public void onLoginFinishedListener(Bundle result) {
                        if (result.getBoolean("success")) {
                            message.setText("");
                            message.setVisibility(View.GONE);
                            //登陆成功调用融云登录
                            getRongyunToken();
                            goHome();
                            // Receivers registered for this action string are told that login
                            // succeeded before this screen closes.
                            Intent intent = new Intent("com.gartetro.yxzj.loginSuccess");
                            sendBroadcast(intent);
                            finish();
                        } else {
                            message.setText(result.getString("message"));
                            message.setVisibility(View.VISIBLE);
                        }
                    }
                }).execute();
                break;
            case R.id.kszc:
                // This `intent` variable is reused by the later cases, because all cases of a
                // switch share one scope.
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.forgotpwd:
                intent = new Intent(LoginActivity.this, ForgetPwdActivity.class);
                intent.putExtra("operation", "找回密码");
                startActivity(intent);
                break;
            case R.id.tv_login_des:
                intent = new Intent(LoginActivity.this,Login_Des_Activity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 从融云服务获取token同时和融云服务连接
     */
    private synchronized void getRongyunToken() {
        // Nothing is started when no account id is stored.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
            new AsyncTask<Integer, Integer, Bundle>() {
                // Returned unchanged; onPostExecute only calls super, so the value is never used.
                Bundle result = new Bundle();

                @Override
                protected Bundle doInBackground(Integer... integers) throws Exception {
                    //请求我们自己的服务器获取到rongyuntoken
                    ChatBusiness.getInstance().getChatToken(AppConfig.getInstance().getAccount_id());
                    // The token is read back from AppConfig after getChatToken runs, not taken
                    // from a return value, and a connection is attempted only when that token is
                    // non-empty.
                    if (!TextUtils.isEmpty(AppConfig.getInstance().getRongyunToken())) {
                        //和融云服务器建立连接
                        RongyunHelper.getInstance().connet(AppConfig.getInstance().getRongyunToken());
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(Bundle bundle) {
                    super.onPostExecute(bundle);
                }
            }.execute();
        }
    }
}
