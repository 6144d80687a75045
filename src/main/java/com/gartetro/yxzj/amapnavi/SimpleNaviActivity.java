/*
 * Navigation screen that starts GPS navigation once, when it first resumes, and shows the
 * navigator's prompt text, or an arrival message, in a single text view.
 */
package com.gartetro.yxzj.amapnavi;

import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.gartetro.yxzj.R;

/**
 * 导航界面。调用方已算好驾车路线（calculateDriveRoute成功后启动本页），这里开始导航并显示导航提示。
 * 退出时由父类停止导航、语音和定位。
 */
public class SimpleNaviActivity extends Base_Navi_Pre_Activity {

	private TextView tv_navi_text;
	private boolean naviStarted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_navi_activity);
		// initView runs after setContentView so that findViewById can find tv_navi_text.
		initView();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("导航");
		tv_navi_text = (TextView) findViewById(R.id.tv_navi_text);
	}

	@Override
	protected void onResume() {
		// 父类onResume注册导航监听，之后再开始导航
		super.onResume();
		// naviStarted stops a second start on later resumes; after a failed start it stays false,
		// so the next resume tries again.
		if (!naviStarted) {
			naviStarted = AMapNavi.getInstance(this).startNavi(AMapNavi.GPSNaviMode);
			if (!naviStarted) {
				tv_navi_text.setText("导航启动失败，请返回重新规划路线");
			}
		}
	}

	@Override
	public void onGetNavigationText(int type, String text) {
		tv_navi_text.setText(text);
	}

	@Override
	public void onArriveDestination() {
		tv_navi_text.setText("已到达目的地");
	}
}
