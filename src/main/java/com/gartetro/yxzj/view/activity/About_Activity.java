/*
 * Shows an about screen with the installed version name, a red marker driven by the
 * application-wide update flag, a row that runs a version check and a row that opens
 * Mianze_Rules_Activity. onCreate reads the numeric versionCode into app_version before initView
 * wires the views. The check row starts CheckAppVersionTask only when that value was found, and
 * its listener shows AppUpdatePopupWindow, an up-to-date toast or the returned error message.
 */
package com.gartetro.yxzj.view.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.application.YouXinZhiJianApplication;
import com.gartetro.yxzj.bean.AppInfo;
import com.gartetro.yxzj.business.asyntask.app.CheckAppVersionTask;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.AppUpdatePopupWindow;

/** 关于我们
 */
public class About_Activity extends BaseFragmentActivity{


	private TextView tv_version;
	private LinearLayout ll_version_update;
	private LinearLayout ll_about;
	private ImageView iv_set_red_update;
	/**
	 * Installed versionCode passed to the version check; it stays null when the package lookup
	 * fails, which turns the check row into a no-op.
	 */
	private Integer app_version;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		try {
			PackageInfo packageInfo = YouXinZhiJianApplication.getContext()
					.getPackageManager().getPackageInfo(getPackageName(), 0);
			app_version = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			GartetroLogger.d(TAG, e);
		}
		initView();
	}

	@Override
	protected void onResume() {
		// The marker is re-read on every resume, so a flag changed while another screen was in
		// front shows when the user returns.
		super.onResume();
		/**
		 * 是否需要升级标识
		 */
		if (YouXinZhiJianApplication.isNeedUpdate){
			iv_set_red_update.setVisibility(View.VISIBLE);
		}else {
			iv_set_red_update.setVisibility(View.GONE);
		}
	}

	private void checkAppVersion() {
		CheckAppVersionTask task = new CheckAppVersionTask(this,"正在检查版本信息...", app_version, new CheckAppVersionTask.CheckFinishedListener() {

			@Override
			public void onCheckFinishedListener(Bundle bundle) {
				if (bundle.getBoolean("success")) {
					AppInfo app = (AppInfo) bundle.getSerializable("appInfo");
					// Only an is_update value of exactly 1 opens the popup; a missing appInfo, a
					// null flag or any other number falls through to the up-to-date toast.
					if (app != null && app.getIs_update()!=null&&1 == app.getIs_update()) {
						AppUpdatePopupWindow app_update = new AppUpdatePopupWindow(About_Activity.this, app);
						app_update.showAtLocation((View) About_Activity.this.findViewById(R.id.ll_main), Gravity.CENTER,0,0);
					} else {
						// 已经是最新版本了
						Toast.makeText(About_Activity.this, "已经是最新版本!", Toast.LENGTH_SHORT).show();
					}
				} else {
					// Concatenating with "" turns a missing message into the text "null" rather
					// than handing null to the toast.
					Toast.makeText(About_Activity.this, "" + bundle.getString("message"), Toast.LENGTH_SHORT).show();
				}
			}
		});
		task.execute();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("关于我们");
		tv_version = (TextView) findViewById(R.id.tv_version);
		// The name is looked up by a fixed package string; if that lookup fails the text view
		// keeps its layout text and the error is only logged.
		try {
			// 获取软件版本名，对应AndroidManifest.xml下android:versionName
			String version = getPackageManager().getPackageInfo("com.gartetro.yxzj", 0).versionName;
			tv_version.setText("优信指尖"+version);
		} catch (PackageManager.NameNotFoundException e) {
			GartetroLogger.e(TAG, e);
		}

		ll_version_update = (LinearLayout) findViewById(R.id.ll_version_update);
		ll_version_update.setOnClickListener(new ViewClick());

		ll_about = (LinearLayout) findViewById(R.id.ll_about);
		ll_about.setOnClickListener(new ViewClick());

		iv_set_red_update = (ImageView) findViewById(R.id.iv_set_red_update);
	}

	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_version_update:
				// Skipped silently when onCreate could not read the versionCode.
				if (null != app_version) {
					checkAppVersion();
				}
				break;
			case R.id.ll_about:
				Intent intent2 = new Intent(About_Activity.this, Mianze_Rules_Activity.class);
				startActivity(intent2);
				break;
			default:
				break;
			}
		}
	}
}
