/*
 * Binds car items into rows with an image, a name and a price, reusing views through a ViewHolder.
 * Every image gets one shared layout params object sized from the screen width, so all car images
 * have the same height.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.buy_car.CarItem;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

public class Car_Home_Adapter extends MyBaseAdapter<CarItem>{

	/**
	 * A single instance is shared by every row's image view.
	 */
	private LinearLayout.LayoutParams params;
	public Car_Home_Adapter(Context context, List<CarItem> datas) {
		super(context, datas);
		// The height is half of the screen width minus 60 px; a width of 1080 gives (1080-60)/2 =
		// 510. It is computed once, in the constructor.
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (AppConfig.getInstance().getScreenWidth()-60)/2);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_car_home, null);
			// Tagging before the lookups works because the tag holds the same holder object that
			// gets filled next.
			convertView.setTag(holder);
			holder.iv_car_image = (ImageView) convertView.findViewById(R.id.iv_car_image);
			holder.tv_car_name = (TextView) convertView.findViewById(R.id.tv_car_name);
			holder.tv_car_price = (TextView) convertView.findViewById(R.id.tv_car_price);

		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		if(datas != null){
			holder.iv_car_image.setLayoutParams(params);
			holder.tv_car_name.setText(datas.get(position).getCar_name());
			// A price of 15.8 shows as "￥15.80", formatted in the default locale.
			holder.tv_car_price.setText("￥"+String.format("%.2f", datas.get(position).getCar_price()));
			ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_car_image, datas.get(position).getImage_url(), R.mipmap.jiazai_no_img);
		}
		
		return convertView;
	}
	
	public class ViewHolder{
		ImageView iv_car_image;
		TextView tv_car_name ;
		TextView tv_car_price ;
	}
	
}
