/*
 * Full-screen popup that shows a phone number with call and cancel actions. The number given to
 * the constructor is both displayed and handed to AndroidUtil.callPhone_directed when the call
 * text is tapped. Cancel, or any click that reaches ll_main, dismisses the window.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartetro.core.util.AndroidUtil;
import com.gartetro.yxzj.R;

public class CallPopupWindow extends PopupWindow
{
	private View mMenuView;
	private String phone_num;
	
	/**
	 * context is final so the call listener below can capture it inside the anonymous class.
	 */
	public CallPopupWindow(final Context context,String phone_num)
	{
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.phone_num = phone_num;

		mMenuView = inflater.inflate(R.layout.call_dialog, null);
		
		this.setContentView(mMenuView);

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);

		this.setAnimationStyle(R.style.AnimationAlpha);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.popu_trans_bg));
		this.setBackgroundDrawable(dw);

		TextView tv_service_phone = (TextView) mMenuView.findViewById(R.id.tv_service_phone);
		tv_service_phone.setText(phone_num);
		
		TextView tv_call = (TextView) mMenuView.findViewById(R.id.tv_call);
		tv_call.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tapping call leaves the popup open; only cancel or ll_main close it.
				AndroidUtil.callPhone_directed(context,CallPopupWindow.this.phone_num);
			}
		});
		
		TextView tv_cancle = (TextView) mMenuView.findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CallPopupWindow.this.dismiss();
			}
		});
		
		// Any click delivered to ll_main closes the popup, the same way cancel does.
		LinearLayout ll_main = (LinearLayout) mMenuView.findViewById(R.id.ll_main);
		ll_main.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CallPopupWindow.this.dismiss();
			}
		});
	}
}
