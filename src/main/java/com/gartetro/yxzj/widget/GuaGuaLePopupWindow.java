/*
 * Full-screen result popup for a scratch-card draw. isWinning picks the headline and description
 * text, a single confirm button notifies the public listener and then closes, and the cancel
 * button is hidden. The listener field must be assigned before the user taps confirm, because the
 * handler calls it without a check. Taps on the inner ll_main are swallowed by an empty listener.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartetro.yxzj.R;

/**
 * 
 *@Description:刮刮乐结果popupwindow
 *
 */
public class GuaGuaLePopupWindow extends PopupWindow {

	/**
	 * Public and set directly by the caller after construction; there is no setter.
	 */
	public OnConfirm listener;

	private View mMenuView;

	public GuaGuaLePopupWindow(Context context, int isWinning) {
		super(context);
		// 导入view
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.guaguale_popupwindow, null);
		setContentView(mMenuView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.popu_trans_bg));
		this.setBackgroundDrawable(dw);

		TextView tv_version = (TextView) mMenuView.findViewById(R.id.tv_version);
		TextView tv_des = (TextView) mMenuView.findViewById(R.id.tv_des);

		// Only 1 (win) and 0 (no win) are handled; any other value leaves the texts from the
		// layout unchanged.
		if (isWinning == 1) {
			tv_version.setText("恭喜你");
			tv_des.setText("获得消除违章记录一次");
		} else if (isWinning == 0) {
			tv_version.setText("再接再厉");
			tv_des.setText("换个姿势来试试没准就中了");
		}
		TextView tv_call = (TextView) mMenuView.findViewById(R.id.tv_call);
		tv_call.setText("确定");
		tv_call.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener runs before dismiss.
				listener.onConfirm();
				dismiss();
			}
		});
		TextView tv_cancle = (TextView) mMenuView.findViewById(R.id.tv_cancle);
		// GONE removes the cancel button from the layout, so confirm is the only choice.
		tv_cancle.setVisibility(View.GONE);
		LinearLayout ll_main = (LinearLayout) mMenuView.findViewById(R.id.ll_main);
		// 拦截点击，避免穿透
		ll_main.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	public interface OnConfirm {
		void onConfirm();
	}

}
