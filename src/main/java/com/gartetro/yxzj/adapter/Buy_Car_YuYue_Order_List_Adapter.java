/*
 * Binds appointment orders into rows that show the car name, time, address, provider phone, car
 * image and a status line. Rows with status "1004" get red status text with the order description
 * appended in parentheses; all other rows use the orange color resource. Taps on the phone and
 * address fields are forwarded, together with that row's order, to the OnViewClick listener given
 * to the constructor. That listener decides what a call or an address tap does.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.core.widget.customimageview.SelectableRoundedImageView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.buy_car.YuYue_Order_List;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.buy_car.CarDetailActivity;

import java.util.List;

/**
 * Function: 预约订单列表
 */
public class Buy_Car_YuYue_Order_List_Adapter extends  MyBaseAdapter<YuYue_Order_List> {


    /**
     * Receives phone and address taps. It must be non-null, because ViewClick invokes it without a
     * check.
     */
    OnViewClick onViewClick;

	public Buy_Car_YuYue_Order_List_Adapter(Context context, List<YuYue_Order_List> datas, OnViewClick listener) {
		super(context, datas);
		onViewClick = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.buy_car_yuyue_order_list_item, null);

			holder.tv_car_name = (TextView) convertView.findViewById(R.id.tv_car_name);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_phone_num = (TextView) convertView.findViewById(R.id.tv_phone_num);
			holder.tv_status_name = (TextView) convertView.findViewById(R.id.tv_status_name);
			holder.iv_car_img = (SelectableRoundedImageView)convertView.findViewById(R.id.iv_car_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (datas!=null) {
			holder.tv_car_name.setText(datas.get(position).getCar_name());
			holder.tv_date.setText(datas.get(position).getUser_time());
			holder.tv_address.setText(datas.get(position).getUser_address());
			holder.tv_phone_num.setText(datas.get(position).getProvider_mobile());

            ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_car_img,datas.get(position).getCar_image_url() , R.mipmap.jiazai_no_img);

            // The constant is on the left, so a null status falls into the orange branch instead
            // of throwing.
            if ("1004".equals(datas.get(position).getOrder_status())){
				String s = datas.get(position).getOrder_desc();
				if (!TextUtils.isEmpty(s)){
					// A status name "X" with description "Y" shows as "X(Y)". An empty or null
					// description adds nothing.
					s = "("+datas.get(position).getOrder_desc()+")";
				} else {
					s = "";
				}
				holder.tv_status_name.setText( datas.get(position).getOrder_status_name()+s);
				// This is an ARGB literal for opaque red. Both branches set a color, so a recycled
				// row never keeps the color of its previous order.
				holder.tv_status_name.setTextColor(0xffff0000);
			}else {
				holder.tv_status_name.setText(datas.get(position).getOrder_status_name());
				holder.tv_status_name.setTextColor(mContext.getResources().getColor(R.color.orange));
			}

		}

        // A fresh listener is attached on every bind, so a recycled row reports its current
        // position rather than the one it was first inflated for. These calls sit outside the null
        // check, so they run even when datas is null.
        holder.tv_phone_num.setOnClickListener(new ViewClick(position));

        holder.tv_address.setOnClickListener(new ViewClick(position));
		return convertView;
	}


   public class ViewHolder {
	   TextView tv_car_name;
       TextView tv_date;
       TextView tv_address;
       TextView tv_phone_num;
       TextView tv_status_name;
       SelectableRoundedImageView iv_car_img;
   }

    /**
     * Dispatches on the tapped view's id and looks up the order in datas at tap time. The list
     * must still hold that position when the tap arrives.
     */
    private class ViewClick implements View.OnClickListener {
        int position = 0;

        public ViewClick(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_phone_num:
                            onViewClick.onCallViewClick(datas.get(position));
                            break;

                case R.id.tv_address:
                    onViewClick.onAddressViewClick(datas.get(position));
                    break;

                case R.id.iv_car_img:
                    Intent intent = new Intent(mContext, CarDetailActivity.class);
                    intent.putExtra("car_id", datas.get(position).getCar_id());
                    mContext.startActivity(intent);
                    break;
            }
        }
    }


    /**
     * Implemented by the code that builds this adapter. Each method receives the order of the
     * tapped row.
     */
    public  interface  OnViewClick
    {
        void onCallViewClick(YuYue_Order_List type);
        void onAddressViewClick(YuYue_Order_List type);
    }
}
