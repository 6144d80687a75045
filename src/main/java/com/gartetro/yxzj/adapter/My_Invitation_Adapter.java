/*
 * Lists the user's invitations. Each row holds a thumbnail loaded through ImageLoderUtil with a
 * placeholder, plus the invitation name, provider name, address and validity period. The row
 * layout is inflated only when no recycled view is given, and its views are cached in a ViewHolder
 * tag.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.invitation.Invitation_List_Bean;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

/**
 * 我的邀请函：缩略图、名称、服务商、地点和有效期
 */
public class My_Invitation_Adapter extends MyBaseAdapter<Invitation_List_Bean> {

	public My_Invitation_Adapter(Context context, List<Invitation_List_Bean> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its five views are looked up once; later binds reach them
		// through the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_my_invitation, null);
			holder.iv_invitation_image = (ImageView) convertView.findViewById(R.id.iv_invitation_image);
			holder.tv_invitation_name = (TextView) convertView.findViewById(R.id.tv_invitation_name);
			holder.tv_provider_name = (TextView) convertView.findViewById(R.id.tv_provider_name);
			holder.tv_invitation_address = (TextView) convertView.findViewById(R.id.tv_invitation_address);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Invitation_List_Bean b = datas.get(position);
		ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_invitation_image, b.getInvitation_image(), R.mipmap.jiazai_no_img);
		holder.tv_invitation_name.setText(b.getInvitation_name());
		holder.tv_provider_name.setText(b.getProvider_name());
		holder.tv_invitation_address.setText(b.getInvitation_address());
		// The period is the effective and expired strings joined by a hyphen as given, with no
		// date formatting here.
		holder.tv_date.setText(b.getEffective_date() + "-" + b.getExpired_date());
		return convertView;
	}

	public class ViewHolder {
		ImageView iv_invitation_image;
		TextView tv_invitation_name;
		TextView tv_provider_name;
		TextView tv_invitation_address;
		TextView tv_date;
	}
}
