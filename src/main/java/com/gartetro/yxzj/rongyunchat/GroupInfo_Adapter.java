/*
 * Renders a list of groups ordered by initial letter. getView reuses row views through ViewHolder
 * and fills in the group name, member count and head image. It shows the letter header only on the
 * first row whose initial matches that letter. getPositionForSection finds that first row by
 * scanning datas, and a side index can use the same method to jump to a letter. Rows with equal
 * initials must sit together for each letter to show exactly one header.
 */
package com.gartetro.yxzj.rongyunchat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.MyBaseAdapter;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

/**
 * 我的群组（按群名首字母分组）：每组第一行显示字母，群头像、群名和人数
 */
public class GroupInfo_Adapter extends MyBaseAdapter<GroupInfo> {

	public GroupInfo_Adapter(Context context, List<GroupInfo> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflate and look up the child views only for a new row; recycled rows already carry
		// their holder in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_group_info, null);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.tvLetter);
			holder.iv_head_img = (ImageView) convertView.findViewById(R.id.iv_head_img);
			holder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
			holder.tv_member_count = (TextView) convertView.findViewById(R.id.tv_member_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GroupInfo group = datas.get(position);
		String litter = group.getLitter();
		// Example: rows with initials A, A, B get headers at positions 0 and 2 only, because
		// getPositionForSection('A') is 0 and getPositionForSection('B') is 2. Rows with an empty
		// initial never get a header.
		if (!TextUtils.isEmpty(litter) && position == getPositionForSection(litter.toUpperCase().charAt(0))) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(litter);
		} else {
			holder.tvLetter.setVisibility(View.GONE);
		}
		holder.tv_group_name.setText(group.getGroup_name());
		// A null member count is shown as (0人).
		holder.tv_member_count.setText("(" + (group.getMember_count() == null ? 0 : group.getMember_count()) + "人)");
		ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_head_img, group.getHead_image(), R.mipmap.not_head);
		return convertView;
	}

	/**
	 * 第一个首字母（大写）等于section的位置，没有则返回-1
	 */
	public int getPositionForSection(int section) {
		// A linear scan, and getView calls it for every row that has a letter, so each row bound
		// costs one pass over datas.
		for (int i = 0; i < datas.size(); i++) {
			String sortStr = datas.get(i).getLitter();
			if (!TextUtils.isEmpty(sortStr) && sortStr.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	public class ViewHolder {
		TextView tvLetter;
		ImageView iv_head_img;
		TextView tv_group_name;
		TextView tv_member_count;
	}
}
