/*
 * A 150 dp drop-down menu with a call row and an optional share row. Both constructors store the
 * context and then call init, which builds the whole view; the boolean constructor sets
 * goneShareLayout first so init can hide the share row. The call row looks up the customer service
 * phone number in the system parameter JSON cached in AppConfig and dials the first matching
 * entry. The share row forwards to an ItemClick set through setOnItemClick. Either row closes the
 * popup afterwards.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.gartetro.core.util.AndroidUtil;
import com.gartetro.core.util.PixelUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.SystemParam;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;

import java.util.List;

/**
 * 
 *@Description:车险主页右上角pop
 *
 */
public class Insurance_Main_PopupWindow extends PopupWindow {

	private View mMenuView;

	private ItemClick onItemClick;

	/**
	 * Must be assigned before init runs, which is why the constructor sets it ahead of init.
	 */
	private boolean goneShareLayout = false;

	public void setOnItemClick(ItemClick onItemClick) {
		this.onItemClick = onItemClick;
	}

	public Insurance_Main_PopupWindow(Context context, boolean goneShareLayout) {
		super(context);
		// init needs the context for inflation and resources, so it is set first.
		this.context = context;
		this.goneShareLayout = goneShareLayout;
		init();
	}

	Context context;

	public Insurance_Main_PopupWindow(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		// 导入view
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.insurance_main_more, null);
		setContentView(mMenuView);
		// dp2px converts to pixels, so the menu keeps the same physical width across screen
		// densities.
		setWidth(PixelUtil.dp2px(150));
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.transparent));
		this.setBackgroundDrawable(dw);
		this.setOutsideTouchable(true);
		LinearLayout ll_call_phone = (LinearLayout) mMenuView.findViewById(R.id.ll_call_phone);
		LinearLayout ll_share = (LinearLayout) mMenuView.findViewById(R.id.ll_share);
		if (this.goneShareLayout) {
			ll_share.setVisibility(View.GONE);
		} else {
			ll_share.setVisibility(View.VISIBLE);
		}
		ll_call_phone.setOnClickListener(new ViewClick());
		ll_share.setOnClickListener(new ViewClick());
	}

	private class ViewClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_call_phone:
				// 打电话
				Bundle result = AppBusiness.getInstance().parseSystemParam(AppConfig.getInstance().getSystem_Param_Json());
				// The lookup runs only when the cached JSON is non-empty, and it expects the
				// parsed Bundle to carry a List of SystemParam under the key "list".
				if (!TextUtils.isEmpty(AppConfig.getInstance().getSystem_Param_Json())) {
					List<SystemParam> list = (List<SystemParam>) result.get("list");
					for (SystemParam param : list) {
						if ("insurance_customer_service_phone".equals(param.getSetting_id())) {
							String insurance_customer_service_phone = param.getSetting_value();
							AndroidUtil.callPhone(context, insurance_customer_service_phone);
							// Stops at the first entry with the matching setting id; if none
							// matches, no call is made and the popup just closes.
							break;
						}
					}
				}
				dismiss();
				break;
			case R.id.ll_share:
				// The share listener is optional; without one, the tap only closes the popup.
				if (onItemClick != null) {
					onItemClick.onShareClick();
				}
				dismiss();
				break;
			default:
				break;
			}
		}
	}

	public interface ItemClick {
		void onShareClick();
	}

}
