/*
 * Lists circle members with head image, nickname and default vehicle model. The image URL is
 * handed to ImageLoderUtil together with the not_head resource, and views are cached in a
 * ViewHolder on the row tag.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.club.Club_Circle_Member;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

/**
 * 圈子成员列表：头像、昵称、爱车车型
 */
public class ClubMembersAdapter extends MyBaseAdapter<Club_Circle_Member> {

	public ClubMembersAdapter(Context context, List<Club_Circle_Member> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a newly inflated row looks up its three views. Recycled rows read the holder from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_club_member, null);
			holder.iv_head_img = (ImageView) convertView.findViewById(R.id.iv_head_img);
			holder.tv_mini_name = (TextView) convertView.findViewById(R.id.tv_mini_name);
			holder.tv_car_model = (TextView) convertView.findViewById(R.id.tv_car_model);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Club_Circle_Member member = datas.get(position);
		holder.tv_mini_name.setText(member.getMini_name());
		holder.tv_car_model.setText(member.getDefault_vehicle_model());
		// The load is requested on every bind, so each recycled row is given this member's image
		// URL and the not_head resource.
		ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_head_img, member.getHead_image(), R.mipmap.not_head);
		return convertView;
	}

	public class ViewHolder {
		ImageView iv_head_img;
		TextView tv_mini_name;
		TextView tv_car_model;
	}
}
