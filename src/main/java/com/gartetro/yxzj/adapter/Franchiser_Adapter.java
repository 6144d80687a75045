/*
 * Lists dealers with image, name, address, phone and a check mark. The mark only mirrors each
 * Franchiser's isSelected flag, so whatever changes those flags must refresh the list for the mark
 * to move. Rows reuse a ViewHolder stored in the tag.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.buy_car.Franchiser;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

/**
 * 经销商列表：图片、名称、地址、电话，选中的一行打勾
 */
public class Franchiser_Adapter extends MyBaseAdapter<Franchiser> {

	public Franchiser_Adapter(Context context, List<Franchiser> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A first inflation looks up all five views once and stores them in the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_franchiser, null);
			holder.iv_provider_image = (ImageView) convertView.findViewById(R.id.iv_provider_image);
			holder.tv_provider_name = (TextView) convertView.findViewById(R.id.tv_provider_name);
			holder.tv_provider_address = (TextView) convertView.findViewById(R.id.tv_provider_address);
			holder.tv_provider_mobile = (TextView) convertView.findViewById(R.id.tv_provider_mobile);
			holder.btn_isdefault = (ImageView) convertView.findViewById(R.id.btn_isdefault);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Franchiser franchiser = datas.get(position);
		holder.tv_provider_name.setText(franchiser.getProvider_name());
		holder.tv_provider_address.setText(franchiser.getProvider_address());
		holder.tv_provider_mobile.setText(franchiser.getProvider_mobile());
		// The provider image is loaded from its URL, with jiazai_no_img passed as the default
		// resource.
		ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_provider_image, franchiser.getProvider_image(), R.mipmap.jiazai_no_img);
		// This is set on every bind, true or false, so a recycled row never carries over another
		// dealer's check mark.
		holder.btn_isdefault.setSelected(franchiser.isSelected());
		return convertView;
	}

	public class ViewHolder {
		ImageView iv_provider_image;
		TextView tv_provider_name;
		TextView tv_provider_address;
		TextView tv_provider_mobile;
		ImageView btn_isdefault;
	}
}
