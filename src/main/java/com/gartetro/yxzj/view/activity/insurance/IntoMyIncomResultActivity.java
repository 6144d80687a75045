/*
 * Shows the result of moving reward money into the user's income. The boolean "success" extra,
 * false when absent, picks the icon, the text and whether the button shows. On success it also
 * broadcasts the "UPDATE_MY_INCOME" action. The button then opens My_ShouYi_Activity tagged with
 * FROM_INCOM and closes this screen.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.activity.mypeople.My_ShouYi_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

/**
 * 转入账户结果页面
 * 
 */
public class IntoMyIncomResultActivity extends BaseFragmentActivity implements View.OnClickListener {
	private ImageView iv_img;
	private TextView tv_text;
	private Button btn;
	private boolean success;
	/**
	 * Used as both the extra key and its value when opening the income screen.
	 */
	public static final String FROM_INCOM = "from_incom";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_into_my_incom_result);
		if (getIntent() != null) {
			success = getIntent().getBooleanExtra("success", false);
		}
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		initTopBarForLeft("转入我的收益");
		iv_img = (ImageView) findViewById(R.id.iv_img);
		tv_text = (TextView) findViewById(R.id.tv_text);
		btn = (Button) findViewById(R.id.btn);
		btn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		if (success) {
			iv_img.setImageResource(R.mipmap.icon_into_my_incom_success);
			tv_text.setText("转入成功，可到我的收益提现");
			btn.setVisibility(View.VISIBLE);
			// Sent once per creation on the success path, since initData runs only from onCreate.
			sendBroadcast(new Intent("UPDATE_MY_INCOME"));
		} else {
			iv_img.setImageResource(R.mipmap.icon_into_my_income_fail);
			tv_text.setText("转入失败，请稍后重试");
			// Hiding the button on failure means onClick is only reachable after a successful
			// transfer.
			btn.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn:
			Intent intent = new Intent(IntoMyIncomResultActivity.this, My_ShouYi_Activity.class);
			intent.putExtra(FROM_INCOM, FROM_INCOM);
			startActivity(intent);
			finish();
			break;
		}
	}
}
