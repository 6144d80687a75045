/*
 * Displays a static insurance screen: onCreate inflates the last_insurance_info layout and sets a
 * top bar titled 保险, and initData loads nothing, so all content comes from the layout itself.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.os.Bundle;
import android.view.View;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

public class Last_Insurance_Info extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.last_insurance_info);
			
			
		initView();
		initData();
		
		
	}

	@Override
	protected void initView() {
		initTopBarForLeft("保险");
	}
	
	@Override
	protected void initData() {}
	
	private class ViewClick implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			
			}
		}
	}
}
