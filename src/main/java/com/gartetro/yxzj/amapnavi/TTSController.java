/*
 * Process-wide speaker for navigation prompts. init creates the TextToSpeech engine, whose onInit
 * callback marks it ready and sets Chinese as the language. startSpeaking and stopSpeaking gate
 * playback, and onGetNavigationText passes each prompt to playText, which speaks only when both
 * the speaking and ready flags are set. destroy shuts the engine down and clears the singleton, so
 * a later getInstance builds a fresh controller that needs init again.
 */
package com.gartetro.yxzj.amapnavi;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;

import java.util.Locale;

/**
 * 导航语音播报：注册为AMapNavi的监听，把导航给出的提示文字用系统TextToSpeech读出来。
 * startSpeaking/stopSpeaking控制是否播报，destroy释放语音引擎。
 */
public class TTSController implements AMapNaviListener, TextToSpeech.OnInitListener {

	private static TTSController ttsManager;
	private final Context mContext;
	private TextToSpeech tts;
	private boolean isReady;
	private boolean isSpeaking;

	private TTSController(Context context) {
		// Keeping the application context lets the singleton outlive any activity that created it.
		mContext = context.getApplicationContext();
	}

	public static synchronized TTSController getInstance(Context context) {
		if (ttsManager == null) {
			ttsManager = new TTSController(context);
		}
		return ttsManager;
	}

	/**
	 * 初始化语音引擎（只初始化一次）
	 */
	public void init() {
		if (tts == null) {
			tts = new TextToSpeech(mContext, this);
		}
	}

	@Override
	public void onInit(int status) {
		// onInit arrives asynchronously, so prompts that come in before it are dropped rather than
		// queued.
		isReady = status == TextToSpeech.SUCCESS && tts != null;
		if (isReady) {
			tts.setLanguage(Locale.CHINA);
		}
	}

	public void startSpeaking() {
		isSpeaking = true;
	}

	public void stopSpeaking() {
		isSpeaking = false;
		if (tts != null) {
			// stop also discards utterances already queued, so speech stops at once.
			tts.stop();
		}
	}

	public void destroy() {
		stopSpeaking();
		if (tts != null) {
			tts.shutdown();
			tts = null;
		}
		isReady = false;
		synchronized (TTSController.class) {
			ttsManager = null;
		}
	}

	private void playText(String text) {
		if (isSpeaking && isReady && text != null && text.length() > 0) {
			// QUEUE_ADD appends the prompt after any prompt still playing instead of cutting it
			// off.
			tts.speak(text, TextToSpeech.QUEUE_ADD, null, null);
		}
	}

	@Override
	public void onGetNavigationText(int type, String text) {
		playText(text);
	}

	/**
	 * The remaining navigation callbacks are required by AMapNaviListener and do nothing here.
	 */
	@Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onStartNavi(int naviType) {
	}

	@Override
	public void onTrafficStatusUpdate() {
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
	}

	@Override
	public void onEndEmulatorNavi() {
	}

	@Override
	public void onArriveDestination() {
	}

	@Override
	public void onCalculateRouteSuccess() {
	}

	@Override
	public void onCalculateRouteFailure(int errorCode) {
	}

	@Override
	public void onReCalculateRouteForYaw() {
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
	}

	@Override
	public void onArrivedWayPoint(int wayPointIndex) {
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviInfo) {
	}
}
