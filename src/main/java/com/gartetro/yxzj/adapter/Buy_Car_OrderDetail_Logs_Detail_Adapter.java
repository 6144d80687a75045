/*
 * Shows the log entries of one purchase step, each row giving the log's status text, time and
 * description. Rows reuse a ViewHolder kept in the view tag, and only text is set.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.buy_car.Buy_Car_Order_Detail_Log_Detail;

import java.util.List;

/**
 * 购车流程某一节点的日志记录：状态、时间、描述
 */
public class Buy_Car_OrderDetail_Logs_Detail_Adapter extends MyBaseAdapter<Buy_Car_Order_Detail_Log_Detail> {

	public Buy_Car_OrderDetail_Logs_Detail_Adapter(Context context, List<Buy_Car_Order_Detail_Log_Detail> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// On first use, a row inflates item_buy_car_order_log_detail and looks up its three
		// TextViews. Later binds only read the holder back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_buy_car_order_log_detail, null);
			holder.tv_status_desc = (TextView) convertView.findViewById(R.id.tv_status_desc);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Buy_Car_Order_Detail_Log_Detail log = datas.get(position);
		// The status text here comes from the per-log order_log_status_desc field.
		holder.tv_status_desc.setText(log.getOrder_log_status_desc());
		holder.tv_time.setText(log.getOrder_log_time());
		holder.tv_desc.setText(log.getOrder_log_desc());
		return convertView;
	}

	public class ViewHolder {
		TextView tv_status_desc;
		TextView tv_time;
		TextView tv_desc;
	}
}
