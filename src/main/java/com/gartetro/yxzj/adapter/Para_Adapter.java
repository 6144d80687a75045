/*
 * Lists product parameters as key and value text pairs, inflating item_para only when no recycled
 * view exists and reaching its two text views through a ViewHolder kept in the view's tag.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Para;

import java.util.List;

/**
 * 商品参数：参数名和参数值
 */
public class Para_Adapter extends MyBaseAdapter<Para> {

	public Para_Adapter(Context context, List<Para> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_para, null);
			holder.tv_para_key = (TextView) convertView.findViewById(R.id.tv_para_key);
			holder.tv_para_value = (TextView) convertView.findViewById(R.id.tv_para_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every bind, so recycled rows never keep the previous parameter.
		Para b = datas.get(position);
		holder.tv_para_key.setText(b.getPara_key());
		holder.tv_para_value.setText(b.getPara_value());
		return convertView;
	}

	public class ViewHolder {
		TextView tv_para_key;
		TextView tv_para_value;
	}
}
