/*
 * Binds friend entries into rows showing an avatar, a display name and the default vehicle model,
 * reusing views through the ViewHolder stored as each row's tag.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.friends.FriendsItem;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

public class Friends_List_Adapter extends MyBaseAdapter<FriendsItem> {
	
	public Friends_List_Adapter(Context context, List<FriendsItem> datas) {
		super(context, datas);
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_activity_myfriend,null);
			holder.iv_head_img = (ImageView) convertView.findViewById(R.id.iv_head_img);
			holder.tv_car = (TextView) convertView.findViewById(R.id.tv_car);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			// Storing the holder as the tag lets a recycled convertView skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (datas != null) {
			// The remark is shown only when it is non-null and has at least one character. A
			// remark of "" falls back to the mini name, and so does a null remark.
			if(datas.get(position).getFriend_remark()!=null
					&&datas.get(position).getFriend_remark().length()>0){
				holder.tv_name.setText(datas.get(position).getFriend_remark());
			}else{
				holder.tv_name.setText(datas.get(position).getMini_name());
			}
			
			holder.tv_car.setText(datas.get(position).getDefault_vehicle_model());
			ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_head_img, datas.get(position).getHead_image(), R.mipmap.not_head);
		}

		return convertView;
	}

	public class ViewHolder {
		ImageView iv_head_img;
		TextView tv_name, tv_car;
	}
}
