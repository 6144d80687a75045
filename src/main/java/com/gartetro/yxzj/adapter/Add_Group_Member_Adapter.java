/*
 * Friend-list adapter used to choose group members. It shows a letter header on the first row of
 * each initial, the remark or nickname, the vehicle model, and a checkbox. Selection state sits in
 * a static position-to-Boolean map shared by all instances. The constructor replaces that map and
 * fills it from each friend's isSelected flag, and getView reads it to pick which checkbox to
 * show.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gartetro.core.widget.customimageview.RoundedImageView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Goods_Cart;
import com.gartetro.yxzj.bean.friends.FriendsItem;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Add_Group_Member_Adapter extends MyBaseAdapter<FriendsItem> {

	public Map<Integer, Goods_Cart> selectedItem;

	public Add_Group_Member_Adapter(Context context, List<FriendsItem> datas) {
		super(context, datas);
		// Replacing the static map here discards any selection state left by an earlier instance.
		isSelected = new HashMap<Integer, Boolean>();
		selectedItem = new HashMap<Integer, Goods_Cart>();
		initData();
	}

	/**
	 * Keys are list positions, so the map matches datas only as it stood when this ran.
	 */
	public void initData() {
		if (datas != null && datas.size() > 0) {
			for (int i = 0; i < datas.size(); i++) {
				getIsSelected().put(i, datas.get(i).isSelected());
			}
		}
	}

	/**
	 * Static, so every instance and any outside caller using the accessors read and write the same
	 * map.
	 */
	public static HashMap<Integer, Boolean> isSelected;

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		Add_Group_Member_Adapter.isSelected = isSelected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.select_group_member_item,
					null);
			holder.tv_car = (TextView) convertView.findViewById(R.id.tv_car);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvLetter = (TextView) convertView
					.findViewById(R.id.tvLetter);
			holder.iv_head_img = (RoundedImageView) convertView
					.findViewById(R.id.iv_head_img);
			holder.goodselect_cb = (CheckBox) convertView
					.findViewById(R.id.goodselect_cb);
			holder.group_member_cb = (CheckBox) convertView
					.findViewById(R.id.group_member_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (datas != null) {
			// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
			int section = getSectionForPosition(position);

			// The letter header appears only on the first row with this initial; for example, with
			// letters A, A, B it shows at positions 0 and 2.
			if (position == getPositionForSection(section)) {
				holder.tvLetter.setVisibility(View.VISIBLE);
				holder.tvLetter.setText(datas.get(position).getLitter());
			} else {
				holder.tvLetter.setVisibility(View.GONE);
			}
			String name = "";
			// A non-empty remark takes precedence over the nickname.
			if (!TextUtils.isEmpty(datas.get(position).getFriend_remark())) {
				name = datas.get(position).getFriend_remark();
			} else {
				name = datas.get(position).getMini_name();
			}
			holder.tv_name.setText(name);
			if (!TextUtils.isEmpty(datas.get(position)
					.getDefault_vehicle_model())) {
				holder.tv_car.setText("座驾:"
						+ datas.get(position).getDefault_vehicle_model());
			} else {
				holder.tv_car.setText("");
			}

			// Existing members get the fixed member box, and others get a selectable box checked
			// from the map. With no map entry for this position, both checkboxes are left as the
			// recycled view had them.
			if (getIsSelected().get(position) != null) {
				if (datas.get(position).isGroupMember()) {
					holder.group_member_cb.setVisibility(View.VISIBLE);
					holder.goodselect_cb.setVisibility(View.GONE);
				} else {
					holder.goodselect_cb.setChecked(getIsSelected().get(
							position));
					holder.group_member_cb.setVisibility(View.GONE);
					holder.goodselect_cb.setVisibility(View.VISIBLE);
				}

			}
			ImageLoderUtil.getInstance(mContext).displayImage(
					holder.iv_head_img, datas.get(position).getHead_image(),
					R.mipmap.not_head);
		}
		return convertView;
	}

	public int getSectionForPosition(int position) {
		// Returns the character code of the first letter; for example, "B" gives 66.
		return datas.get(position).getLitter().charAt(0);
	}

	public int getPositionForSection(int section) {
		// Scans in list order and returns the first match, or -1 when no upper-cased initial
		// equals section.
		for (int i = 0; i < datas.size(); i++) {
			String sortStr = datas.get(i).getLitter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	public class ViewHolder {
		RoundedImageView iv_head_img;// 头像
		TextView tv_name;// 昵称
		TextView tvLetter;
		TextView tv_car;
		public CheckBox goodselect_cb;
		public CheckBox group_member_cb;
	}
}
