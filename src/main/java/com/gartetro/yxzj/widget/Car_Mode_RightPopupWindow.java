/*
 * Shows a full-screen panel that slides in from the right and lists the model names of the given
 * Car_Mode items. Tapping a name closes the panel and hands the matching Car_Mode object to the
 * listener. Tapping pop_layout, the blank area, only closes it. A null or empty list hides the
 * list and shows the no-data view.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Car_Mode;

import java.util.ArrayList;
import java.util.List;

/**
 * 从右侧弹出的车系列表，选中一个车系后回调并关闭
 */
public class Car_Mode_RightPopupWindow extends PopupWindow {

	public Car_Mode_RightPopupWindow(Context context, final List<Car_Mode> datas,
			final Car_Mode_SelecedListener car_Mode_SelecedListener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.brand_drag_layout_right, null);
		setContentView(mMenuView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimationRight);
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.popu_trans_bg)));
		// 点击左侧空白处关闭
		mMenuView.findViewById(R.id.pop_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		LinearLayout ll_nodata = (LinearLayout) mMenuView.findViewById(R.id.ll_nodata);
		ListView data_list = (ListView) mMenuView.findViewById(R.id.data_list);
		// Null and empty are treated the same: the else branch shows ll_nodata and installs no
		// adapter or click handler.
		if (datas != null && datas.size() > 0) {
			// names is built in the same order as datas, so a list position is also an index into
			// datas.
			List<String> names = new ArrayList<String>();
			for (Car_Mode mode : datas) {
				names.add(mode.getModel_name());
			}
			data_list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
			data_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					dismiss();
					if (car_Mode_SelecedListener != null) {
						// Index into datas by the same position as names, so the callback gets the
						// full Car_Mode object, not just its name. A null listener only closes the
						// panel.
						car_Mode_SelecedListener.onCar_Mode_Seleced(datas.get(position));
					}
				}
			});
			data_list.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		} else {
			// With no data, only the no-data view stays visible.
			data_list.setVisibility(View.GONE);
			ll_nodata.setVisibility(View.VISIBLE);
		}
	}

	public interface Car_Mode_SelecedListener {
		void onCar_Mode_Seleced(Car_Mode car_mode);
	}
}
