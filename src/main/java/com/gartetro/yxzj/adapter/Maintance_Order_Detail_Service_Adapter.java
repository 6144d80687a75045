/*
 * Binds each service line of a maintenance order into a reused row showing its name, unit price
 * and quantity. The list and inflater come from MyBaseAdapter, and getView builds the row layout
 * only when no recycled view is given, caching its three text views in a ViewHolder stored as the
 * view's tag.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.maintance.Maintance_Order_Detail_Service;

import java.util.List;

/**
 * 维保订单的服务项目：名称、单价和数量
 */
public class Maintance_Order_Detail_Service_Adapter extends MyBaseAdapter<Maintance_Order_Detail_Service> {

	public Maintance_Order_Detail_Service_Adapter(Context context, List<Maintance_Order_Detail_Service> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_maintance_order_detail_service, null);
			holder.tv_service_name = (TextView) convertView.findViewById(R.id.tv_service_name);
			holder.tv_service_price = (TextView) convertView.findViewById(R.id.tv_service_price);
			holder.tv_service_count = (TextView) convertView.findViewById(R.id.tv_service_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Maintance_Order_Detail_Service b = datas.get(position);
		holder.tv_service_name.setText(b.getService_name());
		// A null price leaves the cell empty; otherwise it is shown with ￥ and two decimals, so
		// 12.5 becomes ￥12.50.
		holder.tv_service_price.setText(b.getService_price() == null ? "" : "￥" + String.format("%.2f", b.getService_price()));
		// A null count is shown as x1 rather than being left blank.
		holder.tv_service_count.setText("x" + (b.getService_count() == null ? 1 : b.getService_count()));
		return convertView;
	}

	public class ViewHolder {
		TextView tv_service_name;
		TextView tv_service_price;
		TextView tv_service_count;
	}
}
