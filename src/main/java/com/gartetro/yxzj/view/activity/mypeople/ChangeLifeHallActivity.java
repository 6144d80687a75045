/*
 * Shows a fixed layout under a titled top bar and sets up no views, data or listeners of its own.
 */
package com.gartetro.yxzj.view.activity.mypeople;

import android.os.Bundle;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

public class ChangeLifeHallActivity extends BaseFragmentActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_life_hall_vip);
		
		initTopBarForLeft("兑换生活馆VIP");
	}

}
