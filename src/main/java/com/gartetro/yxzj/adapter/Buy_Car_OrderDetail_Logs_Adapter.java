/*
 * Lists the steps of a car purchase order, each row giving the step's status text, time and
 * description. The order detail given to the constructor is kept, and on each bind the step whose
 * order_status equals the order's status gets its icon selected. Views are cached in a ViewHolder
 * on the row tag.
 */
package com.gartetro.yxzj.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.buy_car.Buy_Car_Order_Detail;
import com.gartetro.yxzj.bean.buy_car.Buy_Car_Order_Detail_Log;

import java.util.List;

/**
 * 购车订单详情里的流程节点：节点名称、时间、描述。订单当前所在的节点被标为选中。
 */
public class Buy_Car_OrderDetail_Logs_Adapter extends MyBaseAdapter<Buy_Car_Order_Detail_Log> {

	/**
	 * This is the order whose current status decides which step is marked. It may be null, and
	 * then no step is marked.
	 */
	private Buy_Car_Order_Detail order_detail;

	/**
	 * 节点的点击由activity自己处理（startActivityForResult），这里只显示。
	 */
	public Buy_Car_OrderDetail_Logs_Adapter(Context context, List<Buy_Car_Order_Detail_Log> datas, Buy_Car_Order_Detail order_detail, Activity activity) {
		super(context, datas);
		this.order_detail = order_detail;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_buy_car_order_log, null);
			holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
			holder.tv_status_desc = (TextView) convertView.findViewById(R.id.tv_status_desc);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Buy_Car_Order_Detail_Log log = datas.get(position);
		holder.tv_status_desc.setText(log.getOrder_status_desc());
		holder.tv_time.setText(log.getOrder_log_time());
		holder.tv_desc.setText(log.getOrder_log_desc());
		// 订单当前所处的节点
		holder.iv_status.setSelected(order_detail != null && log.getOrder_status() != null
				&& log.getOrder_status().equals(order_detail.getOrder_status()));
		return convertView;
	}

	public class ViewHolder {
		ImageView iv_status;
		TextView tv_status_desc;
		TextView tv_time;
		TextView tv_desc;
	}
}
