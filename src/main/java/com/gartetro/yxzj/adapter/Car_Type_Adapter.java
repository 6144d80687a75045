/*
 * Shows each Car_Type's type name in a single TextView per row.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Car_Type;

import java.util.List;

/**
 * 车型列表：每行显示车型名称
 */
public class Car_Type_Adapter extends MyBaseAdapter<Car_Type> {

	public Car_Type_Adapter(Context context, List<Car_Type> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_type_name;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_car_type, null);
			tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
			// With only one view per row, the TextView is stored directly as the tag and cast back
			// on reuse, instead of using a holder object.
			convertView.setTag(tv_type_name);
		} else {
			tv_type_name = (TextView) convertView.getTag();
		}
		tv_type_name.setText(datas.get(position).getType_name());
		return convertView;
	}
}
