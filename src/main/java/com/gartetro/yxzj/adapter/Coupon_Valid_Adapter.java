/*
 * Binds Coupon items into rows showing the coupon's type, name, whole-number value, description
 * and validity dates. The coupon status picks the value's text color and the row's background.
 * Rows are recycled through a ViewHolder in the view's tag. Both styling branches set the color
 * and the background, so a reused row never keeps the previous coupon's look.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Coupon;

import java.util.List;

public class Coupon_Valid_Adapter  extends MyBaseAdapter<Coupon> {

    public Coupon_Valid_Adapter(Context context, List<Coupon> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView=inflater.inflate(R.layout.coupon_item, null);
            holder.tv_coupon_name= (TextView) convertView.findViewById(R.id.tv_coupon_name);
            holder.tv_coupon_value= (TextView) convertView.findViewById(R.id.tv_coupon_value);
            holder.tv_coupon_desc= (TextView) convertView.findViewById(R.id.tv_coupon_desc);
            holder.tv_effective_date= (TextView) convertView.findViewById(R.id.tv_effective_date);
            holder.tv_expired_date= (TextView) convertView.findViewById(R.id.tv_expired_date);
            holder.tv_coupon_type_name= (TextView) convertView.findViewById(R.id.tv_coupon_type_name);
            holder.ll_valid= (LinearLayout) convertView.findViewById(R.id.ll_valid);
            holder.divider_view=convertView.findViewById(R.id.divider_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (datas != null) {
            // The type name is prefixed with a middle dot, so a type name X shows as ·X.
            holder.tv_coupon_type_name.setText("·"+datas.get(position).getCoupon_type_name());
            holder.tv_coupon_name.setText(datas.get(position).getCoupon_name());
            // Math.floor drops the fraction before the int cast, so 19.99 shows as ￥19 and -0.5 as
            // ￥-1.
            holder.tv_coupon_value.setText("￥" + (int) Math.floor(datas.get(position).getCoupon_value()));
            holder.tv_coupon_desc.setText(datas.get(position).getCoupon_desc());
            // Concatenating with an empty string shows a null effective date as the text null. The
            // expiry date below is passed to setText unchanged.
            holder.tv_effective_date.setText("" + datas.get(position).getEffective_date());
            holder.tv_expired_date.setText(datas.get(position).getExpired_date());
            // Only status "1001" gets youhuiquan_color text and the keshiyon_01 background. Every
            // other status, null included, gets text_gray text and the youhuijuan_guoqi_01
            // background.
            if ("1001".equals(datas.get(position).getCoupon_status())) {
                holder.tv_coupon_value.setTextColor(mContext.getResources().getColor(R.color.youhuiquan_color));
                holder.ll_valid.setBackgroundResource(R.mipmap.keshiyon_01);
            } else{
                holder.tv_coupon_value.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                holder.ll_valid.setBackgroundResource(R.mipmap.youhuijuan_guoqi_01);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        TextView tv_coupon_name;
        TextView tv_coupon_value;
        TextView tv_coupon_desc;
        TextView tv_effective_date;
        TextView tv_expired_date;
        TextView tv_coupon_type_name;
        LinearLayout ll_yhj;
        LinearLayout ll_valid;
        View divider_view;
    }

}
