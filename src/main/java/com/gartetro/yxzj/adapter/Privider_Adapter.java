/*
 * Shows service providers in list rows, reusing recycled row views through a ViewHolder kept in
 * the view's tag. Each call fills in name, address, distance, phone, image, star rating and type
 * name from the Provider at that position. The data list, inflater and mContext are inherited from
 * MyBaseAdapter.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Provider;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

public class Privider_Adapter extends MyBaseAdapter<Provider> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its view lookups are cached only when no recycled view is
        // offered; otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.provider_item, null);
            holder.tv_provider_name = (TextView) convertView.findViewById(R.id.tv_provider_name);
            holder.tv_provider_address = (TextView) convertView.findViewById(R.id.tv_provider_address);
            holder.iv_provider_img = (ImageView) convertView.findViewById(R.id.iv_provider_img);
            holder.tv_provider_distance = (TextView) convertView.findViewById(R.id.tv_provider_distance);
            holder.tv_provider_phonebnum = (TextView) convertView.findViewById(R.id.tv_provider_phonebnum);
            holder.tv_provider_type_name = (TextView) convertView.findViewById(R.id.tv_provider_type_name);
            holder.rt_level = (RatingBar) convertView.findViewById(R.id.rt_level);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // With no data list the row is returned as it was inflated or recycled.
        if(datas!=null){
            holder.tv_provider_name.setText(datas.get(position).getProvider_name());
            holder.tv_provider_address.setText("地址:"+datas.get(position).getProvider_address());
            // A null distance leaves the text empty. Values below 0.2 show "<200m". Anything else
            // is shown as the raw value plus "km", so 1.35 becomes "1.35km".
            String distance="";
            if(datas.get(position).getProvider_distance()!=null){
                if (datas.get(position).getProvider_distance()<0.2){
                    distance="<200m";
                }else{
                    distance=datas.get(position).getProvider_distance()+"km";
                }
            }


            holder.tv_provider_distance.setText(distance);
            holder.tv_provider_phonebnum.setText("电话:"+datas.get(position).getProvider_mobile());
            // Loads the provider image, with jiazai_no_img as the placeholder.
            ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_provider_img,datas.get(position).getProvider_image(),R.mipmap.jiazai_no_img);
            // intValue truncates the score, so 4.7 shows four stars.
            holder.rt_level.setRating(datas.get(position).getProvider_score().intValue());
            holder.tv_provider_type_name.setText(datas.get(position).getProvider_type_name());

        }
        return convertView;
    }

    /**
     * Cached view lookups for one row; getView stores this in the row's tag.
     */
    public class ViewHolder{
        TextView tv_provider_name;
        TextView tv_provider_address;
        ImageView iv_provider_img;
        TextView tv_provider_distance;
        TextView tv_provider_phonebnum;
        TextView tv_provider_type_name;
        RatingBar rt_level;
    }

    public Privider_Adapter(Context context, List<Provider> datas) {
        super(context, datas);
    }


}
