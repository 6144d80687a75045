/*
 * Fills the rows of a brand list with a name, a logo, a selection marker and an alphabet header,
 * reusing row views through a ViewHolder stored in the tag. The header is shown only on the first
 * row of each letter. The entry whose name equals the brand_all string resource gets a different
 * placeholder image from the rest. The marker's selected state mirrors each entry's isSelected
 * flag.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.BrandInfo;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

/**
 * Function: 车辆品牌列表,右边集合
 */
public class Brand_Right_Adapter extends  MyBaseAdapter<BrandInfo> {

	public Brand_Right_Adapter(Context context, List<BrandInfo> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.brand_right_info_item, null);

			holder.tv_brandname = (TextView) convertView.findViewById(R.id.tv_brandname);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.tvLetter);
			holder.iv_brand_img = (ImageView)convertView.findViewById(R.id.iv_brand_img);
			holder.btn_isdefault = (ImageView)convertView.findViewById(R.id.btn_isdefault);
			holder.qpp_twoitem_kuang = (LinearLayout)convertView.findViewById(R.id.qpp_twoitem_kuang);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (datas!=null) {

			holder.tv_brandname.setText(datas.get(position).getBrand_name());
			BrandInfo brandinfo  = datas.get(position);

			//根据position获取分类的首字母的char ascii值
			int section = getSectionForPosition(position);

			//如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
			if(position == getPositionForSection(section)){
				holder.tvLetter.setVisibility(View.VISIBLE);
				holder.tvLetter.setText(brandinfo.getBrand_litter());
			}else{
				holder.tvLetter.setVisibility(View.GONE);
			}

			//设置品牌图标
			if (brandinfo.getBrand_name().equals(mContext.getResources().getString(R.string.brand_all))){
				ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_brand_img, brandinfo.getBrand_image(), R.mipmap.maichedingdan);
			}else {
				ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_brand_img, brandinfo.getBrand_image(), R.mipmap.jiazai_no_img);
			}
			// This is set on every bind, so a recycled view never keeps the previous row's
			// selected state.
			holder.btn_isdefault.setSelected(datas.get(position).isSelected());
		}

		return convertView;


	}


	/**
	 * Returns the first char of the entry's letter; an empty letter throws.
	 */
	public int getSectionForPosition(int position) {
		return datas.get(position).getBrand_litter().charAt(0);
	}

	/**
	 * Linear scan that returns the first index whose uppercased letter begins with section, or -1
	 * when none does.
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
		ImageView iv_brand_img,btn_isdefault;
		LinearLayout qpp_twoitem_kuang;
	}
}
