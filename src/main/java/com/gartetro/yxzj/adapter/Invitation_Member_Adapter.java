/*
 * Lists invitation participants with head image, nickname, default vehicle model and participation
 * time. A ViewHolder kept on the row tag lets recycled rows skip the view lookups.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.invitation.Invitation_Member_List_Bean;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

/**
 * 邀请函的参与者：头像、昵称、爱车车型和参加时间
 */
public class Invitation_Member_Adapter extends MyBaseAdapter<Invitation_Member_List_Bean> {

	public Invitation_Member_Adapter(Context context, List<Invitation_Member_List_Bean> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates item_invitation_member and looks up its four views once.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_invitation_member, null);
			holder.iv_head_img = (ImageView) convertView.findViewById(R.id.iv_head_img);
			holder.tv_mini_name = (TextView) convertView.findViewById(R.id.tv_mini_name);
			holder.tv_car_model = (TextView) convertView.findViewById(R.id.tv_car_model);
			holder.tv_participate_time = (TextView) convertView.findViewById(R.id.tv_participate_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Invitation_Member_List_Bean b = datas.get(position);
		// The load is requested on each bind with not_head as the default, so a recycled row gets
		// this participant's URL.
		ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_head_img, b.getHead_image(), R.mipmap.not_head);
		holder.tv_mini_name.setText(b.getMini_name());
		holder.tv_car_model.setText(b.getDefault_vehicle_model());
		// The participation time is shown as given, without any formatting.
		holder.tv_participate_time.setText(b.getParticipate_time());
		return convertView;
	}

	public class ViewHolder {
		ImageView iv_head_img;
		TextView tv_mini_name;
		TextView tv_car_model;
		TextView tv_participate_time;
	}
}
