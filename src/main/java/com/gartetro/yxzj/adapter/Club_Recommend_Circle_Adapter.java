/*
 * Binds Club_Circle_Bean items into rows with a rounded head image, the circle name and an
 * activity count. Rows are reused through a ViewHolder kept in the view's tag.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.core.widget.customimageview.RoundedImageView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.club.Club_Circle_Bean;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

public class Club_Recommend_Circle_Adapter extends MyBaseAdapter<Club_Circle_Bean>
{
    public Club_Recommend_Circle_Adapter(Context context, List<Club_Circle_Bean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView=inflater.inflate(R.layout.club_my_recommend_circle_item, null);
            // The layout's iv_product_image must be a RoundedImageView, or this cast throws a
            // ClassCastException when the row is first inflated.
            holder.iv_product_image= (RoundedImageView) convertView.findViewById(R.id.iv_product_image);
            holder.tv_circle_name= (TextView) convertView.findViewById(R.id.tv_circle_name);
            holder.tv_activity_num= (TextView) convertView.findViewById(R.id.tv_activity_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (datas != null) {
            holder.tv_circle_name.setText(datas.get(position).getCircle_name());
            // A count of 5 is shown as 5个活动.
            holder.tv_activity_num.setText(datas.get(position).getActivity_number()+"个活动");
            // Uses the displayImage overload without the trailing numeric argument that the other
            // circle adapters pass.
            ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_product_image,datas.get(position).getHead_image(),R.mipmap.jiazai_no_img);

        }
        return convertView;
    }
    public class ViewHolder {

        RoundedImageView iv_product_image;
        TextView tv_circle_name;
        TextView tv_activity_num;

    }
}
