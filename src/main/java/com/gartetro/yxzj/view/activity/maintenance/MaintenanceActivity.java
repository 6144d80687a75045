/*
 * Maintenance home screen. onCreate first starts Brand_Activity_C on top of itself and then builds
 * its own layout. The filter block is sized to one third of the display width and 80 dp tall.
 * Clicks on the block go to onClick, which has no body.
 */
package com.gartetro.yxzj.view.activity.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.gartetro.core.util.AndroidUtil;
import com.gartetro.core.util.PixelUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.activity.mycar.Brand_Activity_C;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

/**
 * 保养维修主页
 * 
 */
public class MaintenanceActivity extends BaseFragmentActivity implements View.OnClickListener {

	private LinearLayout ll_pm_filter;// 保养与维修筛选
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintenance);
		show();
		
		initView();
		initData();
	}

	private void show() {
		// show runs before initView, so the brand screen is launched while this activity is still
		// setting up its views.
		Intent intent = new Intent(this, Brand_Activity_C.class);
		startActivity(intent);

	}

	@Override
	protected void initView() {
		super.initView();
		initTopBarForLeft("维修保养");
		
		ll_pm_filter = (LinearLayout) findViewById(R.id.ll_pm_filter);
		//计算控件宽度
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AndroidUtil.getDisplayWidth()/3, PixelUtil.dp2px(80.0F));
		// For example, a 1080 px wide display gives a filter block 360 px wide, with the height
		// from PixelUtil.dp2px(80).
		ll_pm_filter.setLayoutParams(lp);
		ll_pm_filter.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
		
	}
}
