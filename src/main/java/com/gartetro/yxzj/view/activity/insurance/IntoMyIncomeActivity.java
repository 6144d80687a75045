/*
 * Lets the user move part of their insurance reward into their income. initData fetches the
 * maximum transferable amount into rebate and shows it. The button checks the typed amount against
 * a 0.1 minimum and that maximum, then runs the transfer task and opens IntoMyIncomResultActivity
 * with its success flag, closing this screen. The text watcher only switches the button background
 * between gray when empty and blue otherwise; it never disables the button.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.business.asyntask.insurance.GetRebateAddEarningTask;
import com.gartetro.yxzj.business.asyntask.insurance.GetRebateRollInMaxEarningTask;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

/**
 * 转入到我的收益
 * 
 */
public class IntoMyIncomeActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Null until the maximum loads successfully; it stays null after a failed load, which makes
	 * every amount fail the limit check.
	 */
	private Double rebate;
	private TextView tv_sum_point;
	private EditText et_price;
	private Button btn;
	/**
	 * Set in onClick just before intoMyIncome reads it; the transfer task receives this trimmed
	 * text, not the parsed number.
	 */
	private String price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_into_my_income);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		initTopBarForLeft("转入我的收益");
		et_price = (EditText) findViewById(R.id.et_price);
		btn = (Button) findViewById(R.id.btn);
		btn.setOnClickListener(this);
		tv_sum_point = (TextView) findViewById(R.id.tv_sum_point);

		et_price.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s)) {
					btn.setBackgroundResource(R.drawable.gray_round_bg);
				} else {
					btn.setBackgroundResource(R.drawable.blue_round_bg);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		new GetRebateRollInMaxEarningTask(IntoMyIncomeActivity.this, "正在获取保险奖励最多转入账户收益...", new GetRebateRollInMaxEarningTask.onFinishListener() {

			@Override
			public void onFinished(Bundle result) {
				if (result.getBoolean("success")) {
					rebate = result.getDouble("max_transfer_money");
					tv_sum_point.setText("本次最多可转：" + String.valueOf(rebate));
				} else {
					Toast.makeText(IntoMyIncomeActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
				}
			}
		}).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn:
			price = et_price.getText().toString().trim();
			if (!TextUtils.isEmpty(price)) {
				double amount;
				try {
					// Text that does not parse becomes 0 and so lands in the minimum-amount
					// branch.
					amount = Double.parseDouble(price);
				} catch (NumberFormatException e) {
					amount = 0;
				}
				// Written as a negation so that NaN also fails the minimum. With a maximum of
				// 50.0: "0.05" is too small, "60" exceeds the limit and "20" starts the transfer.
				if (!(amount >= 0.1)) {
					Toast.makeText(this, "最小转出金额为0.1元", Toast.LENGTH_SHORT).show();
				} else if (rebate == null || amount > rebate) {
					// the maximum is unknown when loading it failed
					Toast.makeText(this, "转出金额超限", Toast.LENGTH_SHORT).show();
				} else {
					intoMyIncome();
				}
			}
			break;
		}
	}

	private void intoMyIncome() {
		new GetRebateAddEarningTask(IntoMyIncomeActivity.this, "正在转入到我的收益...", price, new GetRebateAddEarningTask.onFinishListener() {

			@Override
			public void onFinished(Bundle result) {
				// The result screen opens whatever the outcome, and finish removes this screen
				// from the back stack.
				Intent intent = new Intent(IntoMyIncomeActivity.this, IntoMyIncomResultActivity.class);
				intent.putExtra("success", result.getBoolean("success"));
				startActivity(intent);
				finish();
			}
		}).execute();
	}
}
