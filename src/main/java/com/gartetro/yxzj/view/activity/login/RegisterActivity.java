/*
 * Runs the first step of sign-up: the user enters a phone number, requests an SMS code, then types
 * the code and a nickname before moving on to set a password. Tapping the get-code control checks
 * the number, starts a 60-second countdown that locks the control, and sends GetYZMTask; a failed
 * send cancels the countdown and unlocks the control again. Two text watchers keep the next button
 * enabled only while both the code and nickname fields hold text. Tapping next stops any countdown
 * and runs CheckYZMTask, and when it succeeds Set_Password_Activity opens with the phone number
 * and nickname as extras.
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

/**
 * 注册页面
 * 
 */
public class RegisterActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private EditText et_phone_num;// 手机号码
	private EditText ui_yanzhengma_input;// 验证码
	private TextView tv_error;// 错误
	private LinearLayout btn_getyzm;// 获取验证码按钮
	private TextView tv_getyanzhengma;// 获取验证码
	private Button next_btn;// 下一步
	private EditText et_mini_name;// 昵称

	// 减计时
	private CountDownTimer countDownTimer;
	/**
	 * Sent unchanged as the operation type to both GetYZMTask and CheckYZMTask.
	 */
	private String operation_type = "1001";// 注册

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initView();
	}

	@Override
	public void onDestroy() {
		// Cancelling here stops further ticks from updating views after the activity is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("注册");
		next_btn = (Button) findViewById(R.id.next_btn);
		next_btn.setOnClickListener(this);
		// Both inputs start empty, so the button starts disabled and only the watchers below can
		// enable it.
		next_btn.setBackgroundResource(R.drawable.gray_round_bg);// 设置下一步按钮不可点击
		next_btn.setEnabled(false);

		et_phone_num = (EditText) findViewById(R.id.et_phone_num);
		ui_yanzhengma_input = (EditText) findViewById(R.id.ui_yanzhengma_input);

		ui_yanzhengma_input.addTextChangedListener(new TextWatcher() {

			// et_mini_name is assigned further down in initView, but this callback only runs on
			// later edits, so the field is set by then. The new text s is tested untrimmed, so a
			// code of only spaces still counts as filled.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 判断当验证码和昵称输入都不为空时，初始化下一步按钮状态为可以点击
				if (!TextUtils.isEmpty(s)
						&& !TextUtils.isEmpty(et_mini_name.getText().toString()
								.trim())) {
					next_btn.setBackgroundResource(R.drawable.btn_bg_selector);// 设置下一步按钮为可点击
					next_btn.setEnabled(true);
				} else {
					next_btn.setBackgroundResource(R.drawable.gray_round_bg);// 设置下一步按钮不可点击
					next_btn.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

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

		// 判断当验证码和昵称输入框输入不为空时，初始化下一步按钮状态为可点击
		et_mini_name.addTextChangedListener(new TextWatcher() {

			// Mirror of the code-field watcher. Each watcher re-checks the other field so the
			// button state is right whichever field changes last.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!TextUtils.isEmpty(s)
						&& !TextUtils.isEmpty(ui_yanzhengma_input.getText().toString()
								.trim())) {
					next_btn.setBackgroundResource(R.drawable.btn_bg_selector);// 设置下一步按钮为可点击
					next_btn.setEnabled(true);
				} else {
					next_btn.setBackgroundResource(R.drawable.gray_round_bg);// 设置下一步按钮不可点击
					next_btn.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// If the check passes, the countdown starts before the request is sent. Its ticks lock the
		// control, so repeated taps cannot send more requests while one is pending.
		case R.id.btn_getyzm:
			// 判断输入手机号输入是否合法，合法进行倒计时，非法进行提示
			if (RegexUtil.isMobileNumber(et_phone_num.getText().toString()
					.trim())) {
				countDown();// 倒计时
				getYZM();// 获取验证码
			} else {
				tv_error.setText("请输入正确的手机号码");
				tv_error.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.next_btn:
			// Stops the countdown and unlocks the get-code control, so a new code can be requested
			// if this check fails. prepareStatus runs only when a countdown was ever started.
			if (countDownTimer != null) {
				countDownTimer.cancel();
				prepareStatus();// 恢复初始状态
			}
			checkYZM();// 验证验证码是否正确
			break;
		default:
			break;
		}
	}

	/**
	 * 验证验证码是否正确
	 */
	private void checkYZM() {

		// 执行验证
		new CheckYZMTask(this, "正在验证..", // 对话框文字，
				et_phone_num.getText().toString().trim(), // 手机号
				ui_yanzhengma_input.getText().toString().trim(), // 验证码
				operation_type,
				new CheckYZMTask.CheckFinishedListener() { // 验证结果
					@Override
					public void onCheckFinishedListener(Bundle result) {
						// The extra keys "phoneNum" and "mini_name" must match the keys
						// Set_Password_Activity reads in its onCreate.
						if (result.getBoolean("success")) {
							Intent intent = new Intent(RegisterActivity.this,
									Set_Password_Activity.class); // 跳到设置密码页面
							intent.putExtra("phoneNum", et_phone_num.getText()
									.toString().trim());
							intent.putExtra("mini_name", et_mini_name.getText()
									.toString().trim());
							startActivity(intent);
						} else {
							// Prefixing with "" turns a missing message into the text "null"
							// instead of passing null to the toast.
							Toast.makeText(RegisterActivity.this,
									"" + result.getString("message"),
									Toast.LENGTH_SHORT).show();
						}
					}

				}).execute();

	}

	/**
	 * 倒计时等待
	 */
	private void countDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// 开始60秒倒计时
		countDownTimer = new CountDownTimer(60000, 1000) {
			public void onTick(long millisUntilFinished) {
				senddingStatus(millisUntilFinished);// 倒计时状态处理
			}

			public void onFinish() {
				prepareStatus();// 还原准备状态
			}
		}.start();
	}

	/**
	 * 还原准备状态
	 */
	private void prepareStatus() {
		tv_getyanzhengma.setText("获取验证码");
		btn_getyzm.setEnabled(true);
		btn_getyzm.setBackgroundResource(R.drawable.item_bg_selector);
		tv_getyanzhengma.setTextColor(getResources().getColor(R.color.orange));
	}

	/**
	 * 倒计时状态处理
	 */
	private void senddingStatus(long millisUntilFinished) {
		// Integer division drops the remainder: 45800 ms left shows as "重新发送(45)秒".
		tv_getyanzhengma.setText("重新发送("
				+ millisUntilFinished / 1000 + ")秒");
		tv_getyanzhengma.setTextColor(getResources().getColor(R.color.white));
		btn_getyzm.setBackgroundResource(R.drawable.gray_white_line_rect_bg);// 设置获取验证码组件为不可用
		btn_getyzm.setEnabled(false);
	}

	/**
	 * 获取验证码
	 */
	private void getYZM() {
		new GetYZMTask(
				this,
				"",
				et_phone_num.getText().toString().trim(), // 手机号
				operation_type,
				new GetYZMTask.SendFinishedListener() { // 获取结果
					@Override
					public void onSendinFinishedListener(Bundle result) {
						if (result.getBoolean("success")) {
							// A successful send moves the cursor to the code field. The countdown
							// keeps running so the control stays locked.
							ui_yanzhengma_input.requestFocus();// 设置验证码组件获取焦点
						} else {
							// A failed send stops the countdown and re-enables the button.
							if (countDownTimer != null) {
								countDownTimer.cancel();
							}
							prepareStatus();
							tv_error.setText(""+result.getString("message"));
							tv_error.setVisibility(View.VISIBLE);
						}
					}
				}).execute();
	}
}
