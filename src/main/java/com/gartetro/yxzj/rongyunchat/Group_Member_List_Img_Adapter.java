/*
 * Supplies Image_Cell_Adapter with group members' head images. It passes a 40dp cell size
 * converted to pixels for the given context, plus R.mipmap.not_head. getImageUrl is the only
 * per-item hook it fills in.
 */
package com.gartetro.yxzj.rongyunchat;

import android.content.Context;

import com.gartetro.core.util.PixelUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Image_Cell_Adapter;

import java.util.List;

/**
 * 删除群成员时已选中成员的头像（横向列表）
 */
public class Group_Member_List_Img_Adapter extends Image_Cell_Adapter<GroupMemberInfo> {

	public Group_Member_List_Img_Adapter(Context context, List<GroupMemberInfo> datas) {
		super(context, datas, PixelUtil.dp2px(40, context), R.mipmap.not_head);
	}

	@Override
	protected String getImageUrl(GroupMemberInfo item) {
		return item.getHead_image();
	}
}
