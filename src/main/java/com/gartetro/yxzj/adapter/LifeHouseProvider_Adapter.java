/*
 * Lists service providers with name, address, phone, distance, picture and a selected mark. Taps
 * on the phone or address text become onCallViewClick or onAddressViewClick calls carrying the
 * tapped provider. The adapter only displays selection; what a call or address tap does is left to
 * the OnViewClick passed in.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.life_house.LifeHouseProvider;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

public class LifeHouseProvider_Adapter extends MyBaseAdapter<LifeHouseProvider> {


    /**
     * Receives phone and address taps. It is called without a null check, so a non-null listener
     * must be supplied before any row is tapped.
     */
    OnViewClick onViewClick;

    public LifeHouseProvider_Adapter(Context context, List<LifeHouseProvider> datas, OnViewClick onViewClick) {
        super(context, datas);
        this.onViewClick = onViewClick;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.lifehouse_provider_item, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.btn_check = (ImageButton) convertView.findViewById(R.id.btn_check);
            holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.tv_provider_distance = (TextView) convertView.findViewById(R.id.tv_provider_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (datas != null) {

            holder.tv_name.setText(datas.get(position).getProvider_name());
            holder.tv_address.setText(datas.get(position).getProvider_address());
            holder.tv_phone.setText(datas.get(position).getProvider_mobile());
            holder.btn_check.setSelected(datas.get(position).isSelected());
            // Distance is shown as returned plus a km suffix; for example, a value of 2.5 gives
            // 2.5km.
            holder.tv_provider_distance.setText(datas.get(position).getProvider_distance() + "km");
            ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_img, datas.get(position).getProvider_image(), R.mipmap.jiazai_no_img);
        }
        // Listeners are attached outside the null check and renewed on every bind, so each
        // recycled row reports its current position.
        holder.tv_phone.setOnClickListener(new ViewClick(position));
        holder.tv_address.setOnClickListener(new ViewClick(position));
        return convertView;
    }

    public class ViewHolder {
        TextView tv_name;
        TextView tv_address;
        TextView tv_phone;
        ImageButton btn_check;
        ImageView iv_img;
        TextView tv_provider_distance;
    }

    /**
     * There is one method per tappable field; ViewClick tells phone taps and address taps apart by
     * view id.
     */
    public interface OnViewClick {
        void onCallViewClick(LifeHouseProvider lifeHouseProvider);

        void onAddressViewClick(LifeHouseProvider lifeHouseProvider);
    }

    private class ViewClick implements View.OnClickListener {
        int position;

        public ViewClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Both fields share one listener class, so the view id picks the callback. The
            // provider is read from the list at tap time, not when the row was bound.
            switch (v.getId()) {
                case R.id.tv_phone: {
                    onViewClick.onCallViewClick(datas.get(position));
                }
                break;
                case R.id.tv_address: {
                    onViewClick.onAddressViewClick(datas.get(position));
                }
                break;
                default:
                    break;
            }
        }
    }
}
