/*
 * Shows the outcome of a withdrawal request: the success flag from the form screen selects which
 * of two panels is visible and which message is shown. A button opens the withdrawal records list.
 */
package com.gartetro.yxzj.view.activity.mypeople;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.activity.BaseRecommendActivity;

public class ReWord_Cash_Result_Activity extends BaseRecommendActivity {
	private Button btn_reword_cash_records;
	private LinearLayout ll_success;
	private LinearLayout ll_fail;
	private TextView tv_result;
	private boolean issuccess;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reword_cash_result);
		// A missing extra counts as failure, so the failure panel is shown by default.
		issuccess = getIntent().getBooleanExtra("success", false);
		initView();
	}

	@Override
	protected void initView() {

		initTopBarForLeft("提现");

		btn_reword_cash_records = (Button) findViewById(R.id.btn_reword_cash_records);
		btn_reword_cash_records.setOnClickListener(new ViewClick());
		ll_success = (LinearLayout) findViewById(R.id.ll_success);
		ll_fail = (LinearLayout) findViewById(R.id.ll_fail);
		tv_result = (TextView) findViewById(R.id.tv_result);
		// Exactly one panel is visible: the flag hides the other one and sets the matching
		// message.
		if (issuccess) {
			ll_success.setVisibility(View.VISIBLE);
			ll_fail.setVisibility(View.GONE);
			tv_result.setText("提现请求成功,请耐心等待工作人员处理");
		} else {
			ll_fail.setVisibility(View.VISIBLE);
			ll_success.setVisibility(View.GONE);
			tv_result.setText("提现请求失败,请稍后重试");
		}

	}

	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Opens the records screen on top of this one without finishing it.
			case R.id.btn_reword_cash_records:
				Intent intent = new Intent(ReWord_Cash_Result_Activity.this,
						ReWord_Cash_Result_Records_Activity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}

	}

}
