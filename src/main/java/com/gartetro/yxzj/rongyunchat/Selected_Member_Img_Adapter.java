/*
 * Supplies Image_Cell_Adapter with the selected friends' head images. It passes a 40dp cell size
 * converted to pixels for the given context, plus R.mipmap.not_head. getImageUrl is its only
 * per-item hook.
 */
package com.gartetro.yxzj.rongyunchat;

import android.content.Context;

import com.gartetro.core.util.PixelUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Image_Cell_Adapter;
import com.gartetro.yxzj.bean.friends.FriendsItem;

import java.util.List;

/**
 * 拉人进群时已选中好友的头像（横向列表）
 */
public class Selected_Member_Img_Adapter extends Image_Cell_Adapter<FriendsItem> {

	public Selected_Member_Img_Adapter(Context context, List<FriendsItem> datas) {
		super(context, datas, PixelUtil.dp2px(40, context), R.mipmap.not_head);
	}

	@Override
	protected String getImageUrl(FriendsItem item) {
		return item.getHead_image();
	}
}
