/*
 * Shows a list of FriendsItem records as rows and maps between row positions and first-letter
 * index sections. getView reuses rows through a ViewHolder kept in the view tag, and the two
 * section methods read each item's getLitter string.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.friends.FriendsItem;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

public class YouXinFriendsAdapter extends MyBaseAdapter<FriendsItem> {

	private Context context;

	public YouXinFriendsAdapter(Context contxet, List<FriendsItem> datas) {
		super(contxet, datas);
		this.context = contxet;
	}

	/**
	 * Holds the row's child views so findViewById runs only when a row is first inflated.
	 */
	public class ViewHolder {
		public ImageView iv_head_img;
		public TextView tv_name, tv_car;
		public CheckBox btn_isdefault;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.youxin_friends_item, null);
			holder.iv_head_img = (ImageView) convertView.findViewById(R.id.iv_head_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_car = (TextView) convertView.findViewById(R.id.tv_car);
			holder.btn_isdefault = (CheckBox) convertView.findViewById(R.id.btn_isdefault);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (datas != null) {
			ImageLoderUtil.getInstance(context).displayImage(holder.iv_head_img, datas.get(position).getHead_image(),
					R.mipmap.not_head);
			// The remark wins when non-empty, else the mini name; e.g. remark "" and mini name
			// "Li" shows "Li".
			holder.tv_name.setText(TextUtils.isEmpty(datas.get(position).getFriend_remark()) ? datas.get(position)
					.getMini_name() : datas.get(position).getFriend_remark());
			holder.tv_car.setText(datas.get(position).getDefault_vehicle_model());
			holder.btn_isdefault.setSelected(datas.get(position).isSelected());
		}

		return convertView;
	}

	/**
	 * Returns the first char of getLitter as its int code, e.g. "b" gives 98; an empty string
	 * throws.
	 */
	public int getSectionForPosition(int position) {
		return datas.get(position).getLitter().charAt(0);
	}

	/**
	 * Linear scan for the first item whose uppercased first letter equals section, e.g. 66 matches
	 * "b…" or "B…"; returns -1 if none match.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < datas.size(); i++) {
			String sortStr = datas.get(i).getLitter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}
}
