/*
 * Feeds each DiscvImg's thumbnail URL to Image_Cell_Adapter, which lays the images out in square
 * cells sized six per row, with jiazai_no_img as the default.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.discover.DiscvImg;

import java.util.List;

/**
 * 车友交流列表里每条消息的图片（缩略图）
 */
public class Discovery_Image_Adapter extends Image_Cell_Adapter<DiscvImg> {

	public Discovery_Image_Adapter(Context context, List<DiscvImg> datas) {
		super(context, datas, sixPerRow(context), R.mipmap.jiazai_no_img);
	}

	@Override
	protected String getImageUrl(DiscvImg item) {
		return item.getImage_thum_url();
	}
}
