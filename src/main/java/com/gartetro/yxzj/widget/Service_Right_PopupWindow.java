/*
 * Shows a full-screen popup from the right that lists the service items of one service type,
 * fetched by GetProdiverServiceTask and bound in filllistView when the task reports success. The
 * booking button dismisses and opens Maintance_Pre_Order_Activity with the service type and
 * provider id if an account id is stored. Otherwise it shows a toast and opens LoginActivity. A
 * pre-draw listener repositions that button from the screen and popup heights. The Context must be
 * an Activity, because the constructor casts it to read display metrics.
 */
package com.gartetro.yxzj.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.gartetro.core.util.PixelUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Privider_Service_Adapter;
import com.gartetro.yxzj.bean.ProviderService;
import com.gartetro.yxzj.bean.ProviderServiceType;
import com.gartetro.yxzj.business.asyntask.carmaintance.GetProdiverServiceTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.car_maintenance.Maintance_Pre_Order_Activity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;

import java.util.List;

/**
 * 服务类型对应的服务项目
 */
public class Service_Right_PopupWindow extends PopupWindow {
	private View mMenuView;
	Context context;
	private ListView data_list;
	/**
	 * Null until the fetch succeeds; while it is null or empty the list view has no adapter.
	 */
	private List<ProviderService> datas;
	private Privider_Service_Adapter adapter;
	// 服务类型id
	private String serviceType;
	private String provider_id;
	public interface ItemSelected {
		public void onItemSelectedListener(ProviderServiceType type,int posi);
	}

	public Service_Right_PopupWindow(final Context context, String serviceType,
			String provider_id) {
		super(context);
		this.context = context;
		this.serviceType = serviceType;
		this.provider_id = provider_id;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.service_drag_layout_right, null);
		data_list = (ListView) mMenuView.findViewById(R.id.data_list);
		Button btn_maintance_yuyue = (Button) mMenuView
				.findViewById(R.id.btn_maintance_yuyue);
		btn_maintance_yuyue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// A non-empty stored account id is the check for being logged in.
				if (!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
					Intent intent = new Intent(context,
							Maintance_Pre_Order_Activity.class);
					// 服务项目信息
					intent.putExtra("service_type_id", serviceType);
					// Both extras come from the constructor arguments: serviceType is the captured
					// parameter, and provider_id is read from the field holding the same value.
					intent.putExtra("provider_id", Service_Right_PopupWindow.this.provider_id);
					context.startActivity(intent);
				} else {
					Toast.makeText(context, "您还未登录,请先登录!", Toast.LENGTH_SHORT)
							.show();
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				}
			}
		});
		// The callback fires after the constructor has returned, so the list starts empty and
		// fills in later.
		new GetProdiverServiceTask(context, "", serviceType,
				new GetProdiverServiceTask.GetProdiverServiceFinishedListener() {
					@SuppressWarnings("unchecked")
					@Override
					public void ongetProdiverServiceFinishedListener(
							Bundle result) {
						if (result.getBoolean("success")) {
							datas = (List<ProviderService>) result
									.getSerializable("list");
						}
						filllistView();
					}
				}).execute();
		// 列表点击事件
		data_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Selecting a row only closes the window; the clicked item is not passed anywhere.
				dismiss();
			}
		});
		// 获取屏幕信息
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// One params object is reused and overwritten on every pre-draw pass.
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mMenuView.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					// Runs before every draw, not once; it sets the button's params again each
					// time and returns true so drawing goes ahead. Example: a 1920 px screen and a
					// 1800 px measured popup give a bottom margin of 120 px; abs keeps it positive
					// if the popup is taller than the screen.
					public boolean onPreDraw() {
						// 按屏幕高度与测量高度之差设置按钮的下边距
						params.bottomMargin = Math.abs(dm.heightPixels
								- mMenuView.getMeasuredHeight());
						params.leftMargin = PixelUtil.dp2px(100, context);
						mMenuView.findViewById(R.id.btn_maintance_yuyue)
								.setLayoutParams(params);
						return true;
					}
				});

		// 设置PopupWindow的View
		setContentView(mMenuView);
		// 设置PopupWindow弹出窗口的宽
		setWidth(LayoutParams.FILL_PARENT);
		// 设置PopupWindow弹出窗口的高
		setHeight(LayoutParams.FILL_PARENT);
		// 设置PopupWindow弹出窗口可点击
		setFocusable(true);
		// 设置PopupWindow弹出窗口动画效果
		setAnimationStyle(R.style.AnimationRight);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(
				R.color.popu_trans_bg));
		// 设置PopupWindow弹出窗口的背景
		setBackgroundDrawable(dw);
		// 设置窗口外点击关闭
		this.setOutsideTouchable(true);
		// 点击pop_layout时关闭窗口
		LinearLayout pop_layout = (LinearLayout) mMenuView
				.findViewById(R.id.pop_layout);
		pop_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	// 填充数据
	private void filllistView() {
		// A failed or empty fetch binds nothing, and no no-data view is shown.
		if (datas != null && datas.size() > 0) {
			adapter = new Privider_Service_Adapter(context, datas);
			data_list.setAdapter(adapter);
		} 
	}
	

}
