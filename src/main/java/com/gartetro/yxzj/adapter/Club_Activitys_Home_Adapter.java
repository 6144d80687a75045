/*
 * Binds club activities to rows of the club home list. Each row shows the activity image, name,
 * participant count, city, category, type name and a date span. The type name's background colour
 * depends on whether the activity type is 1001, and the date span depends on whether an expiry
 * date is present.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.club.Club_Activity_Bean;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

/**
 * 俱乐部首页活动适配器
 * 
 * @filename Club_Activitys_Home_Adapter.java
 * @package com.gartetro.yxzj.adapter
 * 
 */
public class Club_Activitys_Home_Adapter extends MyBaseAdapter<Club_Activity_Bean> {

    public Club_Activitys_Home_Adapter(Context context, List<Club_Activity_Bean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout once and caches its child views in the tag, and a recycled
        // row reuses them.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_clubactivity_home, null);
            holder.activity_img = (ImageView) convertView.findViewById(R.id.activity_img);
            holder.tv_activity_name = (TextView) convertView.findViewById(R.id.tv_activity_name);
            holder.tv_date_time = (TextView) convertView.findViewById(R.id.tv_date_time);
            holder.tv_follow_num = (TextView) convertView.findViewById(R.id.tv_follow_num);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_circle_activity_type_name = (TextView) convertView.findViewById(R.id.tv_circle_activity_type_name);
            holder.tv_category_name = (TextView) convertView.findViewById(R.id.tv_category_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (datas != null) {
            // This overload of displayImage takes an extra trailing argument of 0, unlike the
            // calls in the other list adapters.
            ImageLoderUtil.getInstance(mContext).displayImage(holder.activity_img,  datas.get(position).getActivity_image(), R.mipmap.jiazai_no_img ,0);
            holder.tv_activity_name.setText(datas.get(position).getActivity_name());
            // The participant count is followed by 人已参加, e.g. 12 becomes 12人已参加.
            holder.tv_follow_num.setText(datas.get(position).getParticipate_number() + "人已参加");
            holder.tv_address.setText(datas.get(position).getCity_name());
            holder.tv_circle_activity_type_name.setText(datas.get(position).getCircle_activity_type_name());
            holder.tv_category_name.setText(datas.get(position).getCategory_name());
            // Switching on a String calls its hashCode, so a null activity type throws
            // NullPointerException. 1001 gets the green background and every other value gets red,
            // and each bind sets the colour again for recycled rows.
            switch (datas.get(position).getCircle_activity_type()) {
                case "1001":// 免费 绿色
                    holder.tv_circle_activity_type_name.setBackgroundColor(mContext.getResources().getColor(
                            R.color.mianfei_bg_green));
                    break;
                default:// 付费 红色
                    holder.tv_circle_activity_type_name.setBackgroundColor(mContext.getResources().getColor(
                            R.color.fufei_bg_red));
                    break;
            }
            // With a non-empty expiry date the text is the effective date, an em dash, then the
            // expiry date, as in A—B. Otherwise only the effective date is shown.
            if (!TextUtils.isEmpty(datas.get(position).getExpired_date())) {
                holder.tv_date_time.setText(datas.get(position).getEffective_date() + "\u2014" + datas.get(position).getExpired_date());
            } else {
                holder.tv_date_time.setText(datas.get(position).getEffective_date());
            }
        }
        return convertView;
    }

    /**
     * Child views of one row, kept in the row's tag so they are looked up once per inflated view.
     */
    public class ViewHolder {
        ImageView activity_img;
        TextView  tv_activity_name, tv_follow_num, tv_address, tv_circle_activity_type_name, tv_date_time, tv_category_name;

    }

}
