/*
 * Lists rescue orders as rows showing the accident-location image and the order's creation time.
 * The rescue_order_item layout is inflated only for new rows, and its image and time views are
 * cached in a ViewHolder tag.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.rescue.Rescue_Order;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

/**
 * 救援订单列表：事故地点图片和下单时间（与翻页里每页的头部同一布局）
 */
public class Rescue_Adapter extends MyBaseAdapter<Rescue_Order> {

	public Rescue_Adapter(Context context, List<Rescue_Order> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.rescue_order_item, null);
			holder.iv_location_img = (ImageView) convertView.findViewById(R.id.iv_location_img);
			holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Rescue_Order order = datas.get(position);
		holder.tv_order_time.setText(order.getCreate_time());
		// The image is requested on each bind with jiazai_no_img as the fallback resource, so a
		// recycled row is always pointed at the current order's image.
		ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_location_img, order.getCar_address_image(), R.mipmap.jiazai_no_img);
		return convertView;
	}

	public class ViewHolder {
		ImageView iv_location_img;
		TextView tv_order_time;
	}
}
