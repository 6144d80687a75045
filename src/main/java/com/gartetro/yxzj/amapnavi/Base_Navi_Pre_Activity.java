/*
 * Base activity that attaches to the AMapNavi instance as a navigation listener and runs location
 * tracking across the lifecycle. onResume registers TTSController and this activity with AMapNavi
 * and starts LocationHelper. onDestroy either tears all of it down through stopNavi or, when
 * stop_location_ondestroy is false, only unregisters this listener, so navigation and location
 * keep running. Both route result callbacks close the dialog from initDialog, and most other
 * callbacks are empty hooks for subclasses.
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
import com.gartetro.yxzj.utils.LocationHelper;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

public class Base_Navi_Pre_Activity extends BaseFragmentActivity implements AMapNaviListener {
	/**
	 * Subclasses set this to false to keep navigation and location alive after this activity is
	 * destroyed.
	 */
	protected boolean stop_location_ondestroy = true;
	protected CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onResume() {
		super.onResume();
		GartetroLogger.d(TAG, "初始化导航...");
		// Runs on every resume, so the listeners are registered again after each pause.
		initGuid();
		LocationHelper.getInstance(this).startLocation(false);

	}

	protected void initGuid() {
		// startSpeaking is called on the instance before its init call below.
		TTSController.getInstance(this).startSpeaking();
		TTSController ttsManager = TTSController.getInstance(this);// 初始化语音引擎
		ttsManager.init();
		// The TTS controller is registered first, then this activity.
		AMapNavi.getInstance(this).setAMapNaviListener(ttsManager);
		AMapNavi.getInstance(this).setAMapNaviListener(this);
	}

	/**
	 * Creates and shows a non-cancelable dialog; onCalculateRouteSuccess or
	 * onCalculateRouteFailure stops it, and both skip it if it was never created.
	 */
	protected void initDialog() {
		progressDialog = new CustomProgressDialog(this, R.style.CustomProgressDialog);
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
	protected void onPause() {
		super.onPause();
		GartetroLogger.d(TAG, "导航 onPause...");
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (stop_location_ondestroy) {
			GartetroLogger.d(TAG, "导航 onDestroy");
			stopNavi();
		} else {

			GartetroLogger.d(TAG, "不销毁导航 onDestroy");
			// Only this listener is removed; the TTS controller, navigation and location stay
			// active.
			AMapNavi.getInstance(Base_Navi_Pre_Activity.this).removeAMapNaviListener(this);
		}

	}

	/**
	 * The order is: unregister this listener, stop speech, destroy the AMapNavi instance, then
	 * stop location updates.
	 */
	protected void stopNavi() {
		AMapNavi.getInstance(Base_Navi_Pre_Activity.this).removeAMapNaviListener(this);
		TTSController.getInstance(Base_Navi_Pre_Activity.this).stopSpeaking();
		AMapNavi.getInstance(Base_Navi_Pre_Activity.this).destroy();
		LocationHelper.getInstance(Base_Navi_Pre_Activity.this).stopLocation();
	}
}
