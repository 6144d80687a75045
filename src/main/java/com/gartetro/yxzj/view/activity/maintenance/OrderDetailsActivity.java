/*
 * Order details screen. It only inflates activity_order_details; there is no view setup or data
 * loading in this class.
 */
package com.gartetro.yxzj.view.activity.maintenance;

import android.os.Bundle;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

/**
 * 订单详情页面
 * 
 */
public class OrderDetailsActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
	}
}
