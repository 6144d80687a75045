/*
 * Supplies the thumbnail URL of each MessageDetails.ImageInfo to Image_Cell_Adapter. That class
 * draws square cells sized for six per row, with jiazai_no_img as the default image.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.discover.MessageDetails;

import java.util.List;

/**
 * 评论详情页里发表内容的图片（缩略图）
 */
public class Comment_Image_Adapter extends Image_Cell_Adapter<MessageDetails.ImageInfo> {

	public Comment_Image_Adapter(Context context, List<MessageDetails.ImageInfo> datas) {
		super(context, datas, sixPerRow(context), R.mipmap.jiazai_no_img);
	}

	@Override
	protected String getImageUrl(MessageDetails.ImageInfo item) {
		return item.getImage_thum_url();
	}
}
