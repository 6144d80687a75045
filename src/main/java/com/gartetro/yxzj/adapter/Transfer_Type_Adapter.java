/*
 * Lists withdrawal methods, one name per row, inflating item_transfer_type only for new rows and
 * keeping its single text view in a ViewHolder tag for reuse.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.TransFerType;

import java.util.List;

/**
 * 提现方式：每行一个方式名称
 */
public class Transfer_Type_Adapter extends MyBaseAdapter<TransFerType> {

	public Transfer_Type_Adapter(Context context, List<TransFerType> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_transfer_type, null);
			holder.tv_transfer_type_name = (TextView) convertView.findViewById(R.id.tv_transfer_type_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TransFerType b = datas.get(position);
		// The name is reset on every bind, so a recycled row shows the current method rather than
		// the one it last held.
		holder.tv_transfer_type_name.setText(b.getTransfer_type_name());
		return convertView;
	}

	public class ViewHolder {
		TextView tv_transfer_type_name;
	}
}
