/*
 * Binds a list of BrandInfo entries into rows that show a brand name, a logo and an alphabet
 * header, and reuses recycled row views through a ViewHolder kept in the view tag. A row shows its
 * header only when it is the first position whose letter matches its own. Entries with the same
 * letter therefore need to sit next to each other to get one header per group.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.BrandInfo;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

/**
 * Function: 车辆品牌列表
 */
public class Brand_Adapter extends  MyBaseAdapter<BrandInfo>{

	public Brand_Adapter(Context context, List<BrandInfo> datas) {
		super(context, datas);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.brand_info_item, null);

			holder.tv_brandname = (TextView) convertView.findViewById(R.id.tv_brandname);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.tvLetter);
			holder.iv_brand_img = (ImageView)convertView.findViewById(R.id.iv_brand_img);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (datas!=null) {
			holder.tv_brandname.setText(datas.get(position).getBrand_name());
			//根据position获取分类的首字母的char ascii值
			int section = getSectionForPosition(position);
			BrandInfo brandinfo  = datas.get(position);

			//如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
			if(position == getPositionForSection(section)){
				holder.tvLetter.setVisibility(View.VISIBLE);
				holder.tvLetter.setText(brandinfo.getBrand_litter());
			}else{
				holder.tvLetter.setVisibility(View.GONE);
			}

			ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_brand_img, datas.get(position).getBrand_image(), R.mipmap.not_head);


		}

		return convertView;


	}


	/**
	 * Returns the raw first char of the letter field, without changing its case.
	 */
	public int getSectionForPosition(int position) {
		return datas.get(position).getBrand_litter().charAt(0);
	}

	/**
	 * Scans from index 0 and returns the first index whose uppercased letter starts with the
	 * section char, or -1 if none does. Each call is linear in the list size and runs once per
	 * bound row.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < datas.size(); i++) {
			String sortStr = datas.get(i).getBrand_litter();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}


	public class ViewHolder {
		TextView tv_brandname;
		TextView tvLetter;
		ImageView iv_brand_img;
	}
}
