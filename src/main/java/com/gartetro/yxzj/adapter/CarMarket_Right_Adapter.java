/*
 * Binds brand rows with a name, a logo, a selection marker and an alphabet header. An entry whose
 * letter field is the literal 选择品牌 acts as a head row. The head row always shows that label as its
 * header and gets the maichedingdan placeholder with an empty image address. Other rows show a
 * header only on the first row of their letter and load their own logo. Row views are reused
 * through a ViewHolder kept in the tag.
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
 * Function: 品牌列表
 */
public class CarMarket_Right_Adapter extends  MyBaseAdapter<BrandInfo> {

   /**
    * Scratch flag that every getView call resets; it only means something within the bind of a
    * single row.
    */
   private boolean  isShowHeadView = false;
	public CarMarket_Right_Adapter(Context context, List<BrandInfo> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.carmarket_right_info_item, null);

			holder.tv_brandname = (TextView) convertView.findViewById(R.id.tv_brandname);
			holder.tvLetter = (TextView) convertView.findViewById(R.id.tvLetter);
			holder.iv_brand_img = (ImageView)convertView.findViewById(R.id.iv_brand_img);
			holder.btn_isdefault = (ImageView)convertView.findViewById(R.id.btn_isdefault);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (datas!=null) {

			holder.tv_brandname.setText(datas.get(position).getBrand_name());

			if ("选择品牌".equals(datas.get(position).getBrand_litter())){
				isShowHeadView=true;
			}else{
				isShowHeadView =false;
			}

			BrandInfo brandinfo  = datas.get(position);
			// Normal rows take the letter-header path. The head row skips the section lookup and
			// always shows its label.
			if (!isShowHeadView){
			//根据position获取分类的首字母的char ascii值
			int section = getSectionForPosition(position);

			//如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
			if(position == getPositionForSection(section)){
				holder.tvLetter.setVisibility(View.VISIBLE);
				holder.tvLetter.setText(brandinfo.getBrand_litter());
			}else{
				holder.tvLetter.setVisibility(View.GONE);
			}
			ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_brand_img, datas.get(position).getBrand_image(), R.mipmap.not_head);
		   }else{
				holder.tvLetter.setVisibility(View.VISIBLE);
				holder.tvLetter.setText(brandinfo.getBrand_litter());
				// For the head row, an empty address is passed together with the maichedingdan
				// placeholder.
				ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_brand_img,"", R.mipmap.maichedingdan);
			}

			// This is set on every bind, so recycled views show the current entry's selection.
			holder.btn_isdefault.setSelected(datas.get(position).isSelected());
		}

		return convertView;


	}


	public int getSectionForPosition(int position) {
		return datas.get(position).getBrand_litter().charAt(0);
	}

	/**
	 * Returns the first index whose uppercased letter begins with section, or -1 when none does.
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
	}
}
