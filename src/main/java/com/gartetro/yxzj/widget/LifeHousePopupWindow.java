/*
 * Full-screen first-visit prompt for the life-house feature. Both buttons clear the first-start
 * flag in AppConfig. tv_call only closes the popup, while tv_cancle also opens the explanation
 * activity using the constructor's context. Tapping ll_main closes the popup without touching the
 * flag.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.life_house.Life_House_explain_Activity;

/**
 * 
 *@Description:生活房第一次进入弹的popwindow
 *
 */
public class LifeHousePopupWindow extends PopupWindow {

	private View mMenuView;

	/**
	 * The context is final so the anonymous listeners below can use it to start the activity.
	 */
	public LifeHousePopupWindow(final Context context) {
		super(context);
		// 导入view
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.life_house_window, null);
		setContentView(mMenuView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.popu_trans_bg));
		this.setBackgroundDrawable(dw);
		TextView tv_call = (TextView) mMenuView.findViewById(R.id.tv_call);
		tv_call.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is cleared before dismiss, so it is already stored when the popup goes
				// away.
				AppConfig.getInstance().setLifeHouseFirststart(false);
				dismiss();
			}
		});
		TextView tv_cancle = (TextView) mMenuView.findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AppConfig.getInstance().setLifeHouseFirststart(false);
				// The activity is launched from the constructor's context with a plain Intent, so
				// an Activity context should be passed.
				Intent intent = new Intent(context, Life_House_explain_Activity.class);
				context.startActivity(intent);
				dismiss();
			}
		});
		LinearLayout ll_main = (LinearLayout) mMenuView.findViewById(R.id.ll_main);
		// Closes the popup but leaves the first-start flag as it was, unlike both buttons.
		ll_main.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

}
