/*
 * Shows a full-screen, focusable popup that announces a new app version with its version code and
 * description text from the given AppInfo. The cancel button only dismisses it. The confirm button
 * dismisses it and then, if the AppInfo holds a non-empty download address, opens that address
 * with an ACTION_VIEW intent so the system picks an app such as a browser.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.AppInfo;

/**
 * 发现新版本的提示框：显示版本号和更新说明，“立即更新”用浏览器打开下载地址
 */
public class AppUpdatePopupWindow extends PopupWindow {

	public AppUpdatePopupWindow(final Context context, final AppInfo appInfo) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.popup_app_update, null);
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimationAlpha);
		// Width and height are both MATCH_PARENT, so this translucent background fills the whole
		// screen behind the dialog layout.
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.popu_trans_bg)));

		((TextView) mMenuView.findViewById(R.id.tv_version_code)).setText("发现新版本 " + appInfo.getVersion_code());
		((TextView) mMenuView.findViewById(R.id.tv_version_desc)).setText(appInfo.getVersion_desc());
		mMenuView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mMenuView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// If the address is null or empty, confirm acts exactly like cancel and only
				// closes the popup.
				if (!TextUtils.isEmpty(appInfo.getVersion_address())) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.getVersion_address()));
					// Needed because the context may not be an Activity; starting an activity from
					// a non-Activity context without FLAG_ACTIVITY_NEW_TASK fails.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		});
	}
}
