/*
 * Displays product comments. Each row shows the commenter name after it passes through
 * StringUtils.secretPhoneNum, plus the comment text, the creation time formatted by
 * StringUtils.formatDateTime, and an avatar. Rows are recycled through a ViewHolder stored in the
 * view tag, and the data list comes from MyBaseAdapter.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.core.util.StringUtils;
import com.gartetro.core.widget.customimageview.RoundedImageView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.ProductComment;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

public class ProductCommentAdapter extends MyBaseAdapter<ProductComment> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.product_comment_item, null);
            holder.tv_mini_name = (TextView) convertView.findViewById(R.id.tv_mini_name);
            holder.tv_comment_content = (TextView) convertView.findViewById(R.id.comment_cont);
            holder.tv_date = (TextView) convertView.findViewById(R.id.comm_date);
            holder.iv_my_head = (RoundedImageView) convertView.findViewById(R.id.iv_my_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(datas!=null){
            // The name is passed through secretPhoneNum rather than shown as stored.
            holder.tv_mini_name.setText(StringUtils.secretPhoneNum(datas.get(position).getMini_name()));
            holder.tv_comment_content.setText(datas.get(position).getComment_content());
            // The creation time string is handed to StringUtils.formatDateTime, which decides the
            // shown format.
            holder.tv_date.setText(StringUtils.formatDateTime(datas.get(position).getCreate_time()));
            // Loads the commenter's avatar, with not_head as the placeholder.
            ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_my_head,datas.get(position).getHead_image(),R.mipmap.not_head);
        }
        return convertView;
    }

    /**
     * Cached view lookups for one comment row.
     */
    public class ViewHolder{
        TextView tv_mini_name;
        TextView tv_comment_content;
        RoundedImageView iv_my_head;
        TextView tv_date;
    }

    public ProductCommentAdapter(Context context, List<ProductComment> datas) {
        super(context, datas);
    }

}
