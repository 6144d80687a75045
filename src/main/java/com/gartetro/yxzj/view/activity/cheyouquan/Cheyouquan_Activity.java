package com.gartetro.yxzj.view.activity.cheyouquan;

import android.os.Bundle;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

public class Cheyouquan_Activity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cheyouquan_actiity);
		// initView runs after setContentView, so the top bar it sets up is part of the loaded
		// layout.
		initView();
	}
	
	@Override
	protected void initView() {
		initTopBarForLeft("车友圈");
	}

}
