/*
 * Fills a popup list with one TextView per Moments_Title_List_Bean showing its name, reusing the
 * ViewHolder kept in the row's tag.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.club.Moments_Title_List_Bean;

import java.util.List;

/**
 * 弹出列表的选项：每行一个名称
 */
public class All_Moments_Popup_Adapter extends MyBaseAdapter<Moments_Title_List_Bean> {

	public All_Moments_Popup_Adapter(Context context, List<Moments_Title_List_Bean> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflating the row and looking up tv_name happen only for a new row. getTag returns the
		// existing holder for a recycled one.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_all_moments_popup, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Moments_Title_List_Bean b = datas.get(position);
		// This is set on every bind because a recycled row still shows the text of the item it
		// last held.
		holder.tv_name.setText(b.getName());
		return convertView;
	}

	public class ViewHolder {
		TextView tv_name;
	}
}
