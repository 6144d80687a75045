/*
 * Binds the products of a points order to rows showing the product image, the name and the points
 * cost. Views are cached in a ViewHolder on the view tag and refilled on each call.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.OrderProducts;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

public class Score_Order_Adapter extends MyBaseAdapter<OrderProducts> {

	public Score_Order_Adapter(Context context, List<OrderProducts> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.order_score_item, null);
			holder.score_name = (TextView) convertView.findViewById(R.id.score_name);
			holder.score_count = (TextView) convertView.findViewById(R.id.score_count);
			holder.score_img = (ImageView) convertView.findViewById(R.id.score_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (datas != null) {
			// The loader instance is looked up with mContext on every bind, and bg_goods is shown
			// as the placeholder image.
			ImageLoderUtil.getInstance(mContext).displayImage(holder.score_img, datas.get(position).getProduct_image(),
					R.mipmap.bg_goods);
			holder.score_name.setText(datas.get(position).getProduct_name());
			// The points value is shown after a "积分:" label, for example "积分:200".
			holder.score_count.setText("积分:"+datas.get(position).getProduct_integral());
		}
		return convertView;
	}

	public class ViewHolder {
		TextView score_name;
		TextView score_count;
		ImageView score_img;
	}
}
