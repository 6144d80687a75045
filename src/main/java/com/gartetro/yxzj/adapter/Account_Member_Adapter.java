/*
 * List adapter that shows each AccountMemberDetail as a row with avatar, nickname, phone, count
 * and reward. getView reuses recycled rows through a ViewHolder kept in the view's tag, then binds
 * the item at that position from the inherited datas list.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.core.widget.customimageview.RoundedImageView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.AccountMemberDetail;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

public class Account_Member_Adapter extends MyBaseAdapter<AccountMemberDetail> {

    public Account_Member_Adapter(Context context, List<AccountMemberDetail> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is built only for new rows; recycled rows bring theirs in the tag, so
        // findViewById runs once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_mypep, null);
            holder.tv_remember_count = (TextView) convertView.findViewById(R.id.tv_remember_count);
            holder.tv_mininame = (TextView) convertView.findViewById(R.id.tv_mininame);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_reword = (TextView) convertView.findViewById(R.id.tv_reword);
            holder.iv_head_img = (RoundedImageView) convertView.findViewById(R.id.iv_head_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (datas != null) {
            holder.tv_remember_count.setText(datas.get(position).getContacts_count());
            holder.tv_mininame.setText(datas.get(position).getMini_name());
            holder.tv_phone.setText(datas.get(position).getMobile_telephone());
            // The amount is shown as returned, with only the yuan sign added and no rounding or
            // formatting.
            holder.tv_reword.setText("￥" + datas.get(position).getCollect_money());
            // not_head is passed as the default image for the avatar.
            ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_head_img, datas.get(position).getHead_image(), R.mipmap.not_head);
        }

        return convertView;
    }


    public class ViewHolder {
        RoundedImageView iv_head_img;// 头像
        TextView tv_mininame;      // 昵称
        TextView tv_phone;         // 手机号
        TextView tv_remember_count; // 记住别人数量
        TextView tv_reword;       // 记住他们获得的奖金
    }


}
