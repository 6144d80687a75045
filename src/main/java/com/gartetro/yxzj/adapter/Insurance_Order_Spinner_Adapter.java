/*
 * Standalone BaseAdapter over a string array for a dropdown. Each item is the string itself, its
 * id is its position, and each row is a single TextView stored directly as the view tag.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartetro.yxzj.R;

/**
 * 下拉框（车辆产地：进口、国产、合资）的选项
 */
public class Insurance_Order_Spinner_Adapter extends BaseAdapter {

	private String[] items;
	private LayoutInflater inflater;

	public Insurance_Order_Spinner_Adapter(Context context, String[] items) {
		this.items = items;
		// The inflater is taken once from the context and reused for every row.
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null array counts as zero items, while getItem and getView still index the array
		// directly.
		return items == null ? 0 : items.length;
	}

	@Override
	public String getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_spinner_item;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_insurance_order_spinner, null);
			tv_spinner_item = (TextView) convertView.findViewById(R.id.tv_spinner_item);
			convertView.setTag(tv_spinner_item);
		} else {
			tv_spinner_item = (TextView) convertView.getTag();
		}
		tv_spinner_item.setText(items[position]);
		return convertView;
	}
}
