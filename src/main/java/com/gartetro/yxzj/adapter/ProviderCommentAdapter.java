/*
 * Displays provider reviews. Each row shows the reviewer name, the review text, the creation date,
 * a star rating and an avatar. Recycled row views are reused through a ViewHolder in the tag, and
 * filling is skipped when the inherited data list is null.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gartetro.core.util.DateUtil;
import com.gartetro.core.widget.customimageview.RoundedImageView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.maintance.Provider_RemarkDetail;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

public class ProviderCommentAdapter extends MyBaseAdapter<Provider_RemarkDetail> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.provider_comment_item, null);
            holder.tv_phone_num = (TextView) convertView.findViewById(R.id.tv_phone_num);
            holder.tv_comment_content = (TextView) convertView.findViewById(R.id.comment_cont);
            holder.tv_date = (TextView) convertView.findViewById(R.id.comm_date);
            holder.rt_level = (RatingBar) convertView.findViewById(R.id.rt_level);
            holder.iv_my_head = (RoundedImageView) convertView.findViewById(R.id.iv_my_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        if(datas!=null){
            // The view is named for a phone number, but it shows mini_name exactly as stored.
            holder.tv_phone_num.setText(datas.get(position).getMini_name());
            holder.tv_comment_content.setText(datas.get(position).getComment_content());
            // The creation time string is converted to a Date by DateUtil.stringToDate and back to
            // text by DateUtil.dateToString; both formats are defined in DateUtil.
            holder.tv_date.setText(DateUtil.dateToString(DateUtil.stringToDate(datas.get(position).getCreate_time())));
            // intValue truncates the score, so 3.9 shows three stars.
            holder.rt_level.setRating(datas.get(position).getOrder_score().intValue());
            // Loads the reviewer's avatar, with not_head as the placeholder.
            ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_my_head,datas.get(position).getHead_image(),R.mipmap.not_head);
        }
        return convertView;
    }

    /**
     * Cached view lookups for one review row.
     */
    public class ViewHolder{
        TextView tv_phone_num;
        TextView tv_comment_content;
        RoundedImageView iv_my_head;
        TextView tv_date;
        RatingBar rt_level;
    }

    public ProviderCommentAdapter(Context context, List<Provider_RemarkDetail> datas) {
        super(context, datas);
    }

}
