/*
 * Shows group images from a list of image URLs. Each image sits in a rounded view sized to one
 * sixth of the screen width less 70 dp, with 5 dp margins on every side.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartetro.core.util.PixelUtil;
import com.gartetro.core.widget.customimageview.RoundedImageView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

public class Group_Default_Head_Img_Adapter extends MyBaseAdapter<String> {

	LinearLayout.LayoutParams params;
	public Group_Default_Head_Img_Adapter(Context context, List<String> datas) {
		super(context, datas);
		// Example: on a 1080-pixel screen where 70 dp is 210 pixels, (1080 - 210) / 6 = 145 pixels
		// per side. Six images plus their margins (60 dp in total) fit within the 70 dp held back.
		int size = (AppConfig.getInstance().getScreenWidth() - PixelUtil.dp2px(70, mContext))/6;
		// This one LayoutParams object is built once here and applied to the image view of every
		// row in getView.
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
			convertView = inflater.inflate(R.layout.item_group_default_img, null);
			holder.iv_head_img = (RoundedImageView) convertView.findViewById(R.id.iv_head_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The params are applied on every bind, so recycled views get the same square size as new
		// ones.
		holder.iv_head_img.setLayoutParams(params);
		if (datas != null) {
			ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_head_img, datas.get(position), R.mipmap.jiazai_no_img);
		}
		
		return convertView;
	}

	public class ViewHolder {
		RoundedImageView iv_head_img;
	}
	
}
