/*
 * Builds the settings screen, where the help center, feedback and about rows each open their own
 * activity. The clear-cache row asks for confirmation in a popup before clearing, and a red update
 * marker is shown or hidden on each resume. The cache size text is read from the FoldManager
 * singleton when the view is built and is reset to zero after a confirmed clear, so the figure is
 * not re-read in between.
 */
package com.gartetro.yxzj.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.application.YouXinZhiJianApplication;
import com.gartetro.yxzj.foldmanager.FoldManager;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.DialogPopupWindow;

public class Setting_Activity extends BaseFragmentActivity {
	private LinearLayout ll_help_center;
	private LinearLayout ll_feedback;
	private LinearLayout ll_clear_cache;
	private LinearLayout ll_about;
	private Button btn_exit;
	private TextView tv_cache_size;
	private ImageView iv_set_red_update;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		initView();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("设置");
		ll_help_center = (LinearLayout) findViewById(R.id.ll_help_center);
		ll_feedback = (LinearLayout) findViewById(R.id.ll_feedback);
		ll_feedback.setOnClickListener(new ViewClick());
		ll_clear_cache = (LinearLayout) findViewById(R.id.ll_clear_cache);
		ll_about = (LinearLayout) findViewById(R.id.ll_about);
		ll_help_center.setOnClickListener(new ViewClick());
		ll_clear_cache.setOnClickListener(new ViewClick());
		ll_about.setOnClickListener(new ViewClick());
		tv_cache_size = (TextView)findViewById(R.id.tv_cache_size);
		// Formats the cache size to two decimals and appends MB, so a size of 3.456 shows as
		// 3.46MB.
		tv_cache_size.setText(String.format("%.2f",FoldManager.getInstance(Setting_Activity.this).getCatchSize()) + "MB");
		btn_exit = (Button) findViewById(R.id.btn_exit);
		btn_exit.setOnClickListener(new ViewClick());
		iv_set_red_update = (ImageView)findViewById(R.id.iv_set_red_update);
	}
	/**
	 * Runs after onCreate and again each time the screen returns to the foreground, so the marker
	 * follows the current value of the static isNeedUpdate flag on YouXinZhiJianApplication, not
	 * the value seen when the screen was created.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(YouXinZhiJianApplication.isNeedUpdate){
			iv_set_red_update.setVisibility(View.VISIBLE);
		}else{
			iv_set_red_update.setVisibility(View.GONE);
		}
	}
	/**
	 * 清除缓存
	 */
	private void clearCacheDialog(){
		// Inflates the shared dialog layout and shows a cancelable confirm popup anchored on
		// ll_main. Only the sure button acts: it clears the cache and sets the label to 0.00MB
		// without measuring again. Cancel leaves everything as it was.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View mMenuView = inflater.inflate(R.layout.my_dialog_layout, null);
		DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView, this, "是否清除缓存?", "取消", "确定", new DialogPopupWindow.OnButtonClick(){

			@Override
			public void onSureClick() {
				FoldManager.getInstance(Setting_Activity.this).clearCache();
				tv_cache_size.setText("0.00MB");
			}

			@Override
			public void onCancleClick() {
				
			}
			
		});
		dialogPopupWindow.setCancelable(true);
		dialogPopupWindow.show(findViewById(R.id.ll_main));
	}
	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_clear_cache:
				clearCacheDialog();
				break;
			case R.id.ll_about:
				Intent intent = new Intent(Setting_Activity.this,
						About_Activity.class);
				startActivity(intent);
				break;
			case R.id.ll_help_center:
				Intent intent2 = new Intent(Setting_Activity.this,
						Help_center_Activity.class);
				startActivity(intent2);
				break;
			case R.id.ll_feedback:
				Intent intent3 = new Intent(Setting_Activity.this,
						FeedBack_Activity.class);
				startActivity(intent3);
				break;
			}
		}
	}
}
