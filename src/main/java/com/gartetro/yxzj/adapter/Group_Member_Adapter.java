/*
 * Shows group members as a grid of rounded avatars with nicknames, each avatar sized to one sixth
 * of the screen width less 70 dp, with 5 dp margins. An entry whose is_empty() is true is loaded
 * with the touxiang_tianjia resource, or touxiang_shanchu when its button type is
 * "DEL_GROUP_MEMBER". Every other member is loaded with not_head.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.core.util.PixelUtil;
import com.gartetro.core.widget.customimageview.RoundedImageView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.rongyunchat.GroupMemberInfo;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

public class Group_Member_Adapter extends MyBaseAdapter<GroupMemberInfo> {
	
	LinearLayout.LayoutParams params;
	public Group_Member_Adapter(Context context, List<GroupMemberInfo> datas) {
		super(context, datas);
		// Integer division truncates: on a 720-pixel screen where 70 dp is 140 pixels, (720 - 140)
		// / 6 = 96 pixels per side.
		int size = (AppConfig.getInstance().getScreenWidth() - PixelUtil.dp2px(70, mContext))/6;
		params = new LinearLayout.LayoutParams(size , size);
		params.leftMargin = PixelUtil.dp2px(5, mContext);
		params.rightMargin = PixelUtil.dp2px(5, mContext);
		params.bottomMargin = PixelUtil.dp2px(5, mContext);
		params.topMargin = PixelUtil.dp2px(5, mContext);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_group_member, null);
			holder.tv_mininame = (TextView) convertView.findViewById(R.id.tv_mininame);
			holder.iv_head_img = (RoundedImageView) convertView.findViewById(R.id.iv_head_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The shared params are applied on every bind so recycled views keep the computed size.
		holder.iv_head_img.setLayoutParams(params);
		if (datas != null) {
			holder.tv_mininame.setText(datas.get(position).getMini_name());
			if(datas.get(position).is_empty()){
				// An is_empty entry is first loaded with touxiang_tianjia. A "DEL_GROUP_MEMBER"
				// button type then starts a second load of the same URL with touxiang_shanchu.
				ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_head_img, datas.get(position).getHead_image(), R.mipmap.touxiang_tianjia);
				//button_type 为 DEL_GROUP_MEMBER 时显示删除成员图标
				if(!TextUtils.isEmpty(datas.get(position).getButton_type())
						&& "DEL_GROUP_MEMBER".equals(datas.get(position).getButton_type())){
					ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_head_img, datas.get(position).getHead_image(), R.mipmap.touxiang_shanchu);
				}
			}else{
				ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_head_img, datas.get(position).getHead_image(), R.mipmap.not_head);
			}
			
		}
		
		return convertView;
	}

	public class ViewHolder {
		RoundedImageView iv_head_img;
		TextView tv_mininame;
	}
	
}
