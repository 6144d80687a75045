/*
 * Binds club activities to rows of the full activity list. Each row shows a rounded image, the
 * activity name, status name, participant count, city, type name and a date span. Unlike the home
 * list it shows the status name, sets no type colour or category, and joins the dates with a plain
 * hyphen.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.core.widget.customimageview.SelectableRoundedImageView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.club.Club_Activity_Bean;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

/**
 * 俱乐部全部活动列表适配器
 * 
 * @filename Club_All_Activitys_List_Adapter.java
 * @package com.gartetro.yxzj.adapter
 * 
 */
public class Club_All_Activitys_List_Adapter extends MyBaseAdapter<Club_Activity_Bean> {

    public Club_All_Activitys_List_Adapter(Context context, List<Club_Activity_Bean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates club_activity_list_item and caches its child views in the tag, while
        // a recycled row reuses the cached holder.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.club_activity_list_item, null);
            holder.iv_car_img = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_car_img);
            holder.tv_activity_name = (TextView) convertView.findViewById(R.id.tv_activity_name);
            holder.tv_activity_status_name = (TextView) convertView.findViewById(R.id.tv_activity_status_name);
            holder.tv_follow_num = (TextView) convertView.findViewById(R.id.tv_follow_num);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_circle_activity_type_name = (TextView) convertView.findViewById(R.id.tv_circle_activity_type_name);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With a null datas the recycled row keeps whatever it last displayed.
        if (datas != null) {
            // Loads the activity image into the rounded view, passing jiazai_no_img as the default
            // image resource.
            ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_car_img,  datas.get(position).getActivity_image(), R.mipmap.jiazai_no_img );
            holder.tv_activity_name.setText(datas.get(position).getActivity_name());
            holder.tv_activity_status_name.setText(datas.get(position).getCircle_activity_status_name());
            // The participant count gets 人已参加 appended, e.g. 8 becomes 8人已参加.
            holder.tv_follow_num.setText(datas.get(position).getParticipate_number() + "人已参加");
            holder.tv_address.setText(datas.get(position).getCity_name());
            holder.tv_circle_activity_type_name.setText(datas.get(position).getCircle_activity_type_name());
            // A non-empty expiry date produces effective date, hyphen, expiry date, as in A-B.
            // Otherwise only the effective date is shown.
            if (!TextUtils.isEmpty(datas.get(position).getExpired_date())) {
                holder.tv_date.setText(datas.get(position).getEffective_date() + "-" + datas.get(position).getExpired_date());
            } else {
                holder.tv_date.setText(datas.get(position).getEffective_date());
            }
        }
        return convertView;
    }

    /**
     * Child views of one row, stored as the row's tag for reuse on later binds.
     */
    public class ViewHolder {
        SelectableRoundedImageView iv_car_img;
        TextView  tv_activity_name, tv_activity_status_name, tv_follow_num, tv_address, tv_circle_activity_type_name, tv_date;

    }

}
