/*
 * Full-screen preview popup that shows the given text over a translucent background with a centre
 * animation. The text is set once in the constructor and cannot be changed afterwards. Tapping
 * rl_main closes it.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetro.yxzj.R;

public class InusrencePreviewPopupWindow extends PopupWindow {

	private View mMenuView;
	private Context context;
	private String text;

	public InusrencePreviewPopupWindow(Context context, String text) {
		super(context);
		this.context = context;
		this.text = text;
		// 导入view
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.insurance_preview_popup, null);
		setContentView(mMenuView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// The AnimationCenter style governs how the popup enters and leaves.
		setAnimationStyle(R.style.AnimationCenter);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.popu_trans_bg));
		this.setBackgroundDrawable(dw);
		RelativeLayout rl_main = (RelativeLayout) mMenuView.findViewById(R.id.rl_main);
		// This is the only dismiss handler set in this class.
		rl_main.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		TextView tv = (TextView) mMenuView.findViewById(R.id.tv);

		tv.setText(text);

	}

}
