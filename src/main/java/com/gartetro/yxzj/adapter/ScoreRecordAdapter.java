/*
 * Shows points-mall order records as rows with product name, order time, points price, status name
 * and product image. Rows reuse a ViewHolder kept in the view tag, and the image is loaded through
 * one ImageLoderUtil instance fetched when the adapter is built. A divider line is shown on every
 * row except the first.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.IntegrallMall_Order;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

public class ScoreRecordAdapter extends MyBaseAdapter<IntegrallMall_Order> {
	/**
	 * Fetched once in the constructor with the adapter's context and reused for every row's image.
	 */
	private ImageLoderUtil imageLoader;

	public ScoreRecordAdapter(Context context, List<IntegrallMall_Order> datas) {
		super(context, datas);
		imageLoader = ImageLoderUtil.getInstance(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_scorerecord, null);
			holder.record_name = (TextView) convertView.findViewById(R.id.record_name);
			holder.record_time = (TextView) convertView.findViewById(R.id.record_time);
			holder.record_price = (TextView) convertView.findViewById(R.id.record_price);
			holder.record_state = (TextView) convertView.findViewById(R.id.record_state);
			holder.record_img = (ImageView) convertView.findViewById(R.id.record_img);
			holder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//最上边的线不不显示
		if (position == 0) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		if (datas != null) {
			holder.record_name.setText(datas.get(position).getProduct_name());
			holder.record_time.setText("时间:"+datas.get(position).getOrder_date());
			holder.record_price.setText("积分:"+datas.get(position).getProduct_integral());
			holder.record_state.setText(datas.get(position).getOrder_status_name());
			// bg_goods is the placeholder passed for each product image.
			imageLoader.displayImage(holder.record_img, datas.get(position).getProduct_image(), R.mipmap.bg_goods);
		}
		return convertView;
	}

	public class ViewHolder {
		TextView record_name;
		TextView record_time;
		TextView record_price;
		TextView record_state;
		ImageView record_img;
		View divider;
	}
}
