/*
 * Binds Club_Circle_Bean items into rows that show the head image, the circle name, an
 * ongoing-activity count and a follower count. Inflated rows are reused through a ViewHolder
 * stored as the view's tag.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.club.Club_Circle_Bean;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

public class Club_MyCareCircle_Adapter extends MyBaseAdapter<Club_Circle_Bean>
{
    public Club_MyCareCircle_Adapter(Context context, List<Club_Circle_Bean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated. Recycled rows reuse the
        // holder from the tag, so each bind must set every field again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView=inflater.inflate(R.layout.club_my_care_circle_item, null);
            holder.iv_product_image= (ImageView) convertView.findViewById(R.id.iv_product_image);
            holder.tv_circle_name= (TextView) convertView.findViewById(R.id.tv_circle_name);
            holder.tv_activity_num= (TextView) convertView.findViewById(R.id.tv_activity_num);
            holder.tv_follow_num= (TextView) convertView.findViewById(R.id.tv_follow_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (datas != null) {

            ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_product_image,datas.get(position).getHead_image(),R.mipmap.jiazai_no_img,10);
            holder.tv_circle_name.setText(datas.get(position).getCircle_name());
            // Counts are joined to fixed Chinese suffixes, so an activity count of 3 shows as
            // 3个正在进行的活动 and a follower count of 12 shows as 12个关注者.
            holder.tv_activity_num.setText(datas.get(position).getActivity_number()+"个正在进行的活动");
            holder.tv_follow_num.setText(datas.get(position).getFollow_number()+"个关注者");
        }
        return convertView;
    }
    public class ViewHolder {

        ImageView iv_product_image;
        TextView tv_circle_name;
        TextView tv_activity_num;
        TextView tv_follow_num;

    }
}
