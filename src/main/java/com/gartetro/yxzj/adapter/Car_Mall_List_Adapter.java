/*
 * Binds car listings to rows of a car market list. Each row shows the car name, its price in 万
 * with two decimals, a badge for one car type, and a cover image loaded through the shared
 * ImageLoderUtil instance.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.buy_car.CarItem;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

/**
 * 车辆商城列表适配器
 * 
 * @filename Car_Mall_List_Adapter.java
 * @package com.gartetro.yxzj.adapter
 * 
 */
public class Car_Mall_List_Adapter extends MyBaseAdapter<CarItem> {

    public Car_Mall_List_Adapter(Context context, List<CarItem> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_list_buy_car_youxin_car_market, null);
            // Setting the tag before the lookups works because the tag holds the same holder
            // object that is filled in on the next lines.
            convertView.setTag(holder);
            holder.iv_car_image = (ImageView) convertView.findViewById(R.id.iv_car_image);
            holder.iv_new = (FrameLayout) convertView.findViewById(R.id.iv_new);
            holder.tv_car_name = (TextView) convertView.findViewById(R.id.tv_car_name);
            holder.tv_car_price = (TextView) convertView.findViewById(R.id.tv_car_price);
            holder.ll_findcar = (LinearLayout) convertView.findViewById(R.id.ll_car_carmarket_findcar);
            holder.rl = (FrameLayout) convertView.findViewById(R.id.rl);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With a null datas the recycled row keeps its previous content.
        if (datas != null) {
            holder.tv_car_name.setText(datas.get(position).getCar_name());
            // Example: a car price of 12.5 shows as ￥12.50万.
            holder.tv_car_price.setText("￥"
                    + String.format("%.2f",datas.get(position).getCar_price()) + "万");
            // Only car type 1002 shows the iv_new badge; both branches set visibility, so a
            // recycled row never keeps a stale badge.
            if("1002".equals(datas.get(position).getCar_type())){
                holder.iv_new.setVisibility(View.VISIBLE);
            }else{
                holder.iv_new.setVisibility(View.GONE);
            }
             // Passes jiazai_no_img as the default image resource for the load.
             ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_car_image,  datas.get(position).getImage_url(), R.mipmap.jiazai_no_img);
        }
        return convertView;
    }

    public class ViewHolder {
        ImageView iv_car_image;
        FrameLayout rl;
        FrameLayout iv_new;
        TextView  tv_car_name, tv_car_price;
        LinearLayout ll_findcar;
    }

}
