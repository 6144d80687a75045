/*
 * Base for activities that share a link. onCreate builds SHARE_URL from the recommend_address
 * system parameter, adding device, type, version and account query parameters. It then composes
 * share_text from SHARE_CONTENT, SHARE_URL and share_img. showSharePopuwindow builds a bottom
 * popup the first time it is called. Its copy item puts share_text on the clipboard, and its
 * system item sends share_text as plain text through a chooser. The popup reads only share_text,
 * so field changes take effect only after setShareContent runs again.
 */
package com.gartetro.yxzj.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.application.YouXinZhiJianApplication;
import com.gartetro.yxzj.bean.SystemParam;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

/**
 * 可分享页面的基类。默认分享链接为系统参数recommend_address（带上设备和账号参数），子类可改SHARE_URL、
 * SHARE_CONTENT、share_img后调用setShareContent()。分享弹窗提供复制链接和系统分享。
 */
public class BaseRecommendActivity extends BaseFragmentActivity {

	/**
	 * Stays empty when no system parameter JSON is stored or it has no recommend_address, so
	 * share_text then ends with a bare space.
	 */
	protected String SHARE_URL = "";
	protected String SHARE_CONTENT = "优信指尖，买车、养车、车友交流一站搞定，快来加入吧！";
	/**
	 * 分享图片地址。系统分享只发送文字，图片地址随文字附上。
	 */
	protected String share_img;

	private String share_text;
	private PopupWindow sharePopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initShareUrl();
		setShareContent();
	}

	private void initShareUrl() {
		// Without stored system parameters, the default empty URL is kept.
		if (TextUtils.isEmpty(AppConfig.getInstance().getSystem_Param_Json())) {
			return;
		}
		List<SystemParam> list = (List<SystemParam>) AppBusiness.getInstance()
				.parseSystemParam(AppConfig.getInstance().getSystem_Param_Json()).get("list");
		for (SystemParam param : list) {
			if ("recommend_address".equals(param.getSetting_id())) {
				SHARE_URL = param.getSetting_value();
				try {
					// The separator depends on the raw value: a value without ? gets ?device_id=…,
					// and one that already has ? gets &device_id=….
					SHARE_URL += SHARE_URL.contains("?") ? "&" : "?";
					SHARE_URL += "device_id=" + AndroidUtil.getDeviceId();
					SHARE_URL += "&device_type=1002";
					SHARE_URL += "&app_version=" + YouXinZhiJianApplication.getContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
					SHARE_URL += "&account_id=" + AppConfig.getInstance().getAccount_id();
				} catch (PackageManager.NameNotFoundException e) {
					GartetroLogger.d(TAG, e);
				}
				// Only the first recommend_address entry is used.
				break;
			}
		}
	}

	/**
	 * 用当前的SHARE_CONTENT、SHARE_URL、share_img生成分享内容
	 */
	protected void setShareContent() {
		// Example: content "X", URL "U" and share_img "I" give "X U I"; without an image, "X U".
		share_text = SHARE_CONTENT + " " + SHARE_URL;
		if (!TextUtils.isEmpty(share_img)) {
			share_text += " " + share_img;
		}
	}

	protected void showSharePopuwindow() {
		// Built once and reused, so the listeners are attached only on the first show.
		if (sharePopupWindow == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.share_popup_window, null);
			// The focusable flag together with a background drawable is what lets the popup close
			// on outside touches and back.
			sharePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			sharePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			ShareClick click = new ShareClick();
			view.findViewById(R.id.tv_share_copy).setOnClickListener(click);
			view.findViewById(R.id.tv_share_system).setOnClickListener(click);
			view.findViewById(R.id.tv_share_cancel).setOnClickListener(click);
		}
		sharePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	private class ShareClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Dismissed first for every item, including cancel, which needs no further handling.
			sharePopupWindow.dismiss();
			switch (v.getId()) {
			case R.id.tv_share_copy:
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setPrimaryClip(ClipData.newPlainText("share", share_text));
				Toast.makeText(BaseRecommendActivity.this, "已复制分享链接", Toast.LENGTH_SHORT).show();
				break;
			case R.id.tv_share_system:
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, share_text);
				startActivity(Intent.createChooser(intent, "分享到"));
				break;
			default:
				break;
			}
		}
	}
}
