/*
 * Fragment version of the navigation base. On each resume it registers TTSController and itself
 * with AMapNavi through the inherited context, and on pause it removes only itself. It does no
 * location handling, and onDestroy does no navigation teardown. initDialog shows a progress dialog
 * that both route result callbacks close, and the rest of the callbacks are empty hooks for
 * subclasses.
 */
package com.gartetro.yxzj.amapnavi;

import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.base.BaseFragment;

public class Base_Navi_Pre_Fragment extends BaseFragment implements AMapNaviListener {
	protected CustomProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	protected void initDialog() {
		// Uses the context inherited from BaseFragment, so that field must be set before this is
		// called.
		progressDialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在计算路径..");
		progressDialog.setMaxProgress(15);
		progressDialog.startProgressDialog("正在计算路径..");
	}

	@Override
	public void onArriveDestination() {

	}

	@Override
	public void onArrivedWayPoint(int wayPointIndex) {

	}

	@Override
	public void onCalculateRouteFailure(int error) {
		GartetroLogger.d(TAG, "onCalculateRouteFailure..." + error);
		if (null != progressDialog) {
			progressDialog.stopProgressDialog();
		}
	}

	@Override
	public void onCalculateRouteSuccess() {
		GartetroLogger.d(TAG, "onCalculateRouteSuccess...");
		if (null != progressDialog) {
			progressDialog.stopProgressDialog();
		}

	}

	@Override
	public void onEndEmulatorNavi() {

	}

	@Override
	public void onGetNavigationText(int type, String text) {

	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {

	}

	@Override
	public void onInitNaviFailure() {
		GartetroLogger.d(TAG, "onInitNaviFailure...");

	}

	@Override
	public void onInitNaviSuccess() {
		GartetroLogger.d(TAG, "onInitNaviSuccess...");

	}

	@Override
	public void onLocationChange(AMapNaviLocation naviLocation) {

	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {

	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviInfo) {

	}

	@Override
	public void onReCalculateRouteForTrafficJam() {

	}

	@Override
	public void onReCalculateRouteForYaw() {

	}

	@Override
	public void onStartNavi(int naviType) {

	}

	@Override
	public void onTrafficStatusUpdate() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Registering here and removing in onPause limits this fragment's callbacks to the time it is
	 * resumed.
	 */
	@Override
	public void onResume() {
		super.onResume();

		TTSController.getInstance(context).startSpeaking();
		TTSController ttsManager = TTSController.getInstance(context);// 初始化语音引擎
		ttsManager.init();
		AMapNavi.getInstance(context).setAMapNaviListener(ttsManager);
		AMapNavi.getInstance(context).setAMapNaviListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Only this fragment is removed; the TTS controller registered in onResume is not removed
		// here.
		AMapNavi.getInstance(context).removeAMapNaviListener(this);

	}
}
