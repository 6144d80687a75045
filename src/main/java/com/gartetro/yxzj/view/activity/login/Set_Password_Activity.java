/*
 * Runs the final step of sign-up. It takes the phone number and nickname passed by the register
 * screen, registers them with a chosen password, and then logs in with the same credentials. The
 * password is trimmed and must be non-empty and at least 6 characters. A successful registration
 * chains straight into LoginTask. A successful login clears the error, calls goHome, sends a
 * login-success broadcast and finishes the page. Any failure shows the returned message in
 * tv_error.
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
import com.gartetro.yxzj.business.asyntask.login.LoginTask;
import com.gartetro.yxzj.business.asyntask.login.RegistTask;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

/** 
 * 设置密码页面
 *
 */
public final class Set_Password_Activity extends BaseFragmentActivity {

	private Button ui_login_btn;//登录
	private EditText ui_password_input;//登录密码
	private String phoneNum;//手机号
	private String mini_name;//昵称
	private CheckBox ck_show_pwd;//显示密码checkbox
	private TextView tv_error;//错误
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_password);
		initView();
		// The extras are read after initView. They are used only when the button is clicked, and
		// they are null if the activity is started without them.
		phoneNum = getIntent().getStringExtra("phoneNum");
		mini_name = getIntent().getStringExtra("mini_name");
	}
	
	@Override
	protected void initView() {
		initTopBarForLeft(getResources().getString(R.string.set_password));
		ui_password_input = (EditText) findViewById(R.id.ui_password_input);
		ui_login_btn = (Button) findViewById(R.id.ui_login_btn);
		ui_login_btn.setOnClickListener(new ViewClick());
		ck_show_pwd = (CheckBox) findViewById(R.id.ck_show_pwd);
		// Each change of the checkbox is passed to AndroidUtil.switchPasswordVisable, which
		// toggles how the password field displays its text.
		ck_show_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AndroidUtil.switchPasswordVisable(isChecked, ui_password_input);
			}
		});
		tv_error = (TextView) findViewById(R.id.tv_error);
	}
	
	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ui_login_btn:
				// Trimmed before the checks, so "  abc12 " becomes "abc12" (5 characters) and is
				// rejected by the length rule. The variable is final so the nested listeners can
				// capture it.
				final String login_password = ui_password_input.getText().toString().trim();
				if(TextUtils.isEmpty(login_password)){
					tv_error.setText("密码不能为空");
					tv_error.setVisibility(View.VISIBLE);
				}else if (login_password.length() < 6) {
					tv_error.setText("密码长度至少为6位");
					tv_error.setVisibility(View.VISIBLE);
				} else {
					new RegistTask(Set_Password_Activity.this,
							"正在注册..", phoneNum,
							login_password, mini_name,
							new RegistTask.RegistFinishedListener() {
								@Override
								public void onRegistFinishedListener(Bundle result) {
									if(result.getBoolean("success")){
										// Login reuses the same phone number and trimmed password
										// that were just registered, so the user does not type
										// them again.
										new LoginTask(Set_Password_Activity.this,
												"正在登录..", phoneNum,
												login_password,
												new LoginTask.LoginFinishedListener() {
													@Override
													public void onLoginFinishedListener(
															Bundle result) {
														if (result
																.getBoolean("success")) {
															tv_error.setText("");
															tv_error.setVisibility(View.GONE);
															goHome();// 回到首页
															// Sends a broadcast with action
															// "com.gartetro.yxzj.loginSuccess" for any receiver
															// registered for it. finish then removes this page
															// from the back stack.
															Intent intent = new Intent(
																	"com.gartetro.yxzj.loginSuccess");// 发送登录成功广播
															sendBroadcast(intent);
															finish();//结束页面
														}else{
															tv_error.setText(result.getString("message"));
															tv_error.setVisibility(View.VISIBLE);
														}
													}
												})
												.execute();
									}else{
										tv_error.setText(result.getString("message"));
										tv_error.setVisibility(View.VISIBLE);
									}
								}
							}).execute();
				}
			}
		}
	}
}
