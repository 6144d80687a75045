/*
 * Shows a bottom sheet with a grid of the 31 province abbreviations used on car plates. A tap
 * closes the sheet and passes the tapped abbreviation to the CarNoSelected callback, if one was
 * given.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.gartetro.yxzj.R;

/**
 * 底部弹出的车牌省份简称选择框，选中一个后回调并关闭
 */
public class CarNoPopupWindow extends PopupWindow {

	/**
	 * The adapter shows this array and the click handler indexes it by position, so grid order and
	 * callback value always match.
	 */
	private static final String[] CAR_NOS = {"京", "津", "冀", "晋", "蒙", "辽", "吉", "黑", "沪", "苏", "浙",
			"皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂", "琼", "渝", "川", "贵", "云", "藏", "陕", "甘",
			"青", "宁", "新"};

	public CarNoPopupWindow(Context context, final CarNoSelected carNoSelected) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.popup_car_no, null);
		GridView gv_car_no = (GridView) mMenuView.findViewById(R.id.gv_car_no);
		gv_car_no.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, CAR_NOS));
		gv_car_no.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The popup closes before the callback runs, and a null listener is allowed, in
				// which case a tap just closes it.
				dismiss();
				if (carNoSelected != null) {
					carNoSelected.onCarNoSelectedListener(CAR_NOS[position]);
				}
			}
		});
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// ARGB color: alpha 0xb0 over black, giving a translucent dark backdrop.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	public interface CarNoSelected {
		void onCarNoSelectedListener(String carNo);
	}
}
