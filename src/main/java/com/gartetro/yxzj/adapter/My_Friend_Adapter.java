/*
 * Shows the friend list with a letter header above the first friend of each initial. getView asks
 * getPositionForSection for the first row whose initial matches this row's, and shows the header
 * only when that row is the current one. The name shown is the remark when present, else the
 * nickname, next to the default vehicle model and a head image with a fallback avatar.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.friends.FriendsItem;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

/**
 * 我的好友（按首字母分组）：每组第一行显示字母，备注名优先于昵称
 */
public class My_Friend_Adapter extends MyBaseAdapter<FriendsItem> {

	public My_Friend_Adapter(Context context, List<FriendsItem> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_my_friend, null);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.tvLetter);
			holder.iv_head_img = (ImageView) convertView.findViewById(R.id.iv_head_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_car = (TextView) convertView.findViewById(R.id.tv_car);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FriendsItem friend = datas.get(position);
		// 搜索结果没有排序，也没有首字母，这时不显示字母
		String litter = friend.getLitter();
		// Example: initials a, A, B give position 0 a header reading a, position 1 none because
		// 'A' first matches row 0, and position 2 a header reading B.
		if (!TextUtils.isEmpty(litter) && position == getPositionForSection(litter.toUpperCase().charAt(0))) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(litter);
		} else {
			holder.tvLetter.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(friend.getFriend_remark())) {
			holder.tv_name.setText(friend.getFriend_remark());
		} else {
			holder.tv_name.setText(friend.getMini_name());
		}
		holder.tv_car.setText(friend.getDefault_vehicle_model());
		ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_head_img, friend.getHead_image(), R.mipmap.not_head);
		return convertView;
	}

	/**
	 * 第一个首字母（大写）等于section的位置，没有则返回-1
	 */
	public int getPositionForSection(int section) {
		// Scans the whole list on every call, comparing uppercased first characters; the first
		// match wins.
		for (int i = 0; i < datas.size(); i++) {
			String sortStr = datas.get(i).getLitter();
			if (!TextUtils.isEmpty(sortStr) && sortStr.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	public class ViewHolder {
		TextView tvLetter;
		ImageView iv_head_img;
		TextView tv_name;
		TextView tv_car;
	}
}
