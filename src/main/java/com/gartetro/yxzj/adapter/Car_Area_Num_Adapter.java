/*
 * Lists candidate plate strings, one per row, each shown as it is in a single TextView.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.yxzj.R;

import java.util.List;

/**
 * 扫描车牌得到的候选车牌号
 */
public class Car_Area_Num_Adapter extends MyBaseAdapter<String> {

	public Car_Area_Num_Adapter(Context context, List<String> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_car_area_number;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_car_area_num, null);
			tv_car_area_number = (TextView) convertView.findViewById(R.id.tv_car_area_number);
			// The TextView itself is stored as the tag, so a row with one view needs no holder
			// class.
			convertView.setTag(tv_car_area_number);
		} else {
			tv_car_area_number = (TextView) convertView.getTag();
		}
		tv_car_area_number.setText(datas.get(position));
		return convertView;
	}
}
