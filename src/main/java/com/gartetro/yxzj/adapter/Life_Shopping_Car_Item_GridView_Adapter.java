/*
 * Fills a grid with the services attached to a product. Each cell shows an icon loaded through
 * ImageLoderUtil and the service name, with views cached in a ViewHolder tag.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Product_Service;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

/**
 * 租赁商品附带的服务（格子）：图标和名称
 */
public class Life_Shopping_Car_Item_GridView_Adapter extends MyBaseAdapter<Product_Service> {

	public Life_Shopping_Car_Item_GridView_Adapter(Context context, List<Product_Service> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new cell inflates item_life_shopping_car_service and looks up its two views.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_life_shopping_car_service, null);
			holder.iv_service_image = (ImageView) convertView.findViewById(R.id.iv_service_image);
			holder.tv_service_name = (TextView) convertView.findViewById(R.id.tv_service_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Product_Service b = datas.get(position);
		// The image URL comes from getSerivce_image, with jiazai_no_img passed as the default
		// resource.
		ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_service_image, b.getSerivce_image(), R.mipmap.jiazai_no_img);
		holder.tv_service_name.setText(b.getService_name());
		return convertView;
	}

	public class ViewHolder {
		ImageView iv_service_image;
		TextView tv_service_name;
	}
}
