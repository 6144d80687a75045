/*
 * Lists users with head image, nickname, car and a count, the count drawn from a small HTML
 * fragment. Views are cached in a ViewHolder kept as the row's tag.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.friends.SweepListBean;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

/**
 * 热门用户（没有排行数据时显示）：头像、昵称、爱车和被扫次数，用排行榜同一个行布局
 */
public class Hot_User_Adapter extends MyBaseAdapter<SweepListBean> {

	public Hot_User_Adapter(Context context, List<SweepListBean> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_hot_user, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_car = (TextView) convertView.findViewById(R.id.tv_car);
			holder.iv_head_img = (ImageView) convertView.findViewById(R.id.iv_head_img);
			holder.tv_times = (TextView) convertView.findViewById(R.id.tv_times);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SweepListBean b = datas.get(position);
		holder.tv_name.setText(b.getMini_name());
		// Brand and model are joined with no separator between them.
		holder.tv_car.setText(b.getCar_brand() + b.getCar_model());
		// The head image is loaded with not_head passed as the default resource.
		ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_head_img, b.getHead_image(), R.mipmap.not_head);
		// Html.fromHtml turns the big tag into a larger text span, so the number stands out
		// against the " 次" suffix. For example, a count of 12 becomes a large "12" followed by "
		// 次". The font tag carries no attributes.
		holder.tv_times.setText(Html.fromHtml("<big><font>" + b.getSweep_count() + "</font></big> 次"));
		return convertView;
	}

	public class ViewHolder {
		TextView tv_name, tv_car, tv_times;
		ImageView iv_head_img;
	}
}
