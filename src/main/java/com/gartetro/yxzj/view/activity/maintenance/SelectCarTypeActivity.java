/*
 * Car-type selection screen. It inflates its layout and sets the top-bar title after the base
 * initView runs; initData falls through to BaseFragmentActivity.
 */
package com.gartetro.yxzj.view.activity.maintenance;

import android.os.Bundle;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

/**
 * 选择车型页面
 * 
 */
public class SelectCarTypeActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_car_type);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		initTopBarForLeft("选择车型");
	}
}
