/*
 * Lists car-purchase steps in list order, numbering each title from its position and showing the
 * step content beneath it. Rows are recycled through a ViewHolder tag that holds the two text
 * views.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.buy_car.OrderStatus;

import java.util.List;

/**
 * 购车流程步骤：序号、标题和内容
 */
public class YuDing_Step_Adapter extends MyBaseAdapter<OrderStatus> {

	public YuDing_Step_Adapter(Context context, List<OrderStatus> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_yuding_step, null);
			holder.tv_status_title = (TextView) convertView.findViewById(R.id.tv_status_title);
			holder.tv_status_content = (TextView) convertView.findViewById(R.id.tv_status_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderStatus b = datas.get(position);
		// The number is one-based and comes from the position, not from the bean, so the third
		// item reads 3. followed by its title.
		holder.tv_status_title.setText((position + 1) + "." + b.getStatus_title());
		holder.tv_status_content.setText(b.getStatus_content());
		return convertView;
	}

	public class ViewHolder {
		TextView tv_status_title;
		TextView tv_status_content;
	}
}
