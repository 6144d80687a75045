/*
 * List adapter that shows each AccountRewardDetail as a row with avatar, nickname, time, reward
 * type and amount. Rows are recycled through a ViewHolder kept in the view's tag, and every field
 * is rebound on each call, including the divider state.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.core.widget.customimageview.RoundedImageView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.AccountRewardDetail;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

public class Account_Reword_Adapter extends MyBaseAdapter<AccountRewardDetail> {

    public Account_Reword_Adapter(Context context, List<AccountRewardDetail> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per new row; recycled rows take their holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_my_reword, null);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_mini_name = (TextView) convertView.findViewById(R.id.tv_mini_name);
            holder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
            holder.iv_head_img = (RoundedImageView) convertView.findViewById(R.id.iv_head_img);
            holder.tv_reword_price = (TextView) convertView.findViewById(R.id.tv_reword_price);
            holder.divider_view = convertView.findViewById(R.id.divider_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The first row has no divider and every other row shows one. Both branches are needed
        // because a recycled row keeps its previous visibility.
        if (position == 0) {
            holder.divider_view.setVisibility(View.GONE);
        } else {
            holder.divider_view.setVisibility(View.VISIBLE);
        }
        if (datas != null) {
            holder.tv_mini_name.setText(datas.get(position).getMini_name());
            holder.tv_date.setText(datas.get(position).getCollect_time());
            holder.tv_type_name.setText(datas.get(position).getCollect_type_name());
            // A null amount shows "0.00". Otherwise the amount is rounded to two decimals with a
            // plus sign and 元, so 3.5 becomes "+3.50元". String.format uses the default locale,
            // which sets the decimal separator.
            holder.tv_reword_price.setText(datas.get(position).getCollect_money() == null ? "0.00" : "+" + String.format("%.2f", datas.get(position).getCollect_money()) + "元");
            ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_head_img, datas.get(position).getHead_image(), R.mipmap.not_head);
        }

        return convertView;
    }


    public class ViewHolder {
        View divider_view;
        RoundedImageView iv_head_img;// 头像
        TextView tv_mini_name;      // 昵称
        TextView tv_date;         // 日期-时间
        TextView tv_type_name; // 收获类型
        TextView tv_reword_price;       // 收获奖金
    }


}
