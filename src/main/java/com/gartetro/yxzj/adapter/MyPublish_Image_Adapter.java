/*
 * Feeds a published message's images to Image_Cell_Adapter, handing it sixPerRow(context) and the
 * jiazai_no_img mipmap at construction; the only per-item work here is picking the thumbnail URL.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.discover.MyMessage;

import java.util.List;

/**
 * 我发表的消息里的图片（缩略图）
 */
public class MyPublish_Image_Adapter extends Image_Cell_Adapter<MyMessage.Imageinfo> {

	public MyPublish_Image_Adapter(Context context, List<MyMessage.Imageinfo> datas) {
		super(context, datas, sixPerRow(context), R.mipmap.jiazai_no_img);
	}

	@Override
	protected String getImageUrl(MyMessage.Imageinfo item) {
		return item.getImage_thum_url();
	}
}
