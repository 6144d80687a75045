/*
 * Lets the user choose how to add car details for a chosen insurer. One row opens
 * InsuranceOrderInfo for manual entry and the other opens Certificate_UpLoad_Activity for
 * uploading documents. Both receive the same three company extras this screen was started with.
 * The top bar's right image button shows an Insurance_Main_PopupWindow under the button's
 * container.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.gartetro.core.util.PixelUtil;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.Insurance_Main_PopupWindow;

/**
 * 完善车主信息
 * 
 * 
 */
public class PerfectInformationActivity extends BaseFragmentActivity implements View.OnClickListener {
	private LinearLayout ll_self_write;
	private LinearLayout ll_lazy_updata;
	/**
	 * Built on the first tap of the right button and reused on every later tap.
	 */
	private Insurance_Main_PopupWindow p;
	private String company_id;
	private String company_name;
	private String company_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_information);
		// Absent extras are null and are forwarded unchanged to whichever screen is opened next.
		company_id = getIntent().getStringExtra("company_id");
		company_name = getIntent().getStringExtra("company_name");
		company_phone = getIntent().getStringExtra("company_phone");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		initTopBarForBoth("添加车辆信息", R.mipmap.ic_shezhi, new HeaderLayout.onRightImageButtonClickListener() {

			@Override
			public void onClick() {
				if (p == null) {
					p = new Insurance_Main_PopupWindow(PerfectInformationActivity.this, true);
				}
				// The value returned for 10 is negated as the y offset, lifting the popup by that
				// many pixels from its place under the container.
				int px = PixelUtil.dp2px(10.0F);
				p.showAsDropDown(findViewById(R.id.header_layout_rightview_container), 0, -px);
			}
		});

		ll_self_write = (LinearLayout) findViewById(R.id.ll_self_write);
		ll_lazy_updata = (LinearLayout) findViewById(R.id.ll_lazy_updata);

		ll_self_write.setOnClickListener(this);
		ll_lazy_updata.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_self_write:
			Intent intent = new Intent(PerfectInformationActivity.this, InsuranceOrderInfo.class);
			intent.putExtra("company_name", company_name);
			intent.putExtra("company_id", company_id);
			intent.putExtra("company_phone", company_phone);
			startActivity(intent);
			break;
		case R.id.ll_lazy_updata:
			Intent intent2 = new Intent(PerfectInformationActivity.this, Certificate_UpLoad_Activity.class);
			intent2.putExtra("company_name", company_name);
			intent2.putExtra("company_id", company_id);
			intent2.putExtra("company_phone", company_phone);
			startActivity(intent2);
			break;
		}
	}
}
