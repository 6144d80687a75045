/*
 * Binds DiscvBean items into list rows with a title, an image, a like count with its icon, and a
 * comment count. getView reuses inflated rows through a ViewHolder tag. The like icon's selected
 * state and the count's color follow each item's is_good flag.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.discover.DiscvBean;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

/**
 * 发现adapter
 */
public class DiscvAdapter extends MyBaseAdapter<DiscvBean> {

    public DiscvAdapter(Context context, List<DiscvBean> datas) {
        super(context, datas);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Child views are looked up only for newly inflated rows; recycled rows take the holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_list_discovery_public_recommendation, null);
            holder.tv_news_title = (TextView) convertView.findViewById(R.id.tv_news_title);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.good_count = (TextView) convertView.findViewById(R.id.good_count);
            holder.zan = (ImageView) convertView.findViewById(R.id.zan);
            holder.comment_count = (TextView) convertView.findViewById(R.id.comment_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(datas != null){
            holder.tv_news_title.setText(datas.get(position).getNews_title());
            // The counts go through String.valueOf so that setText receives text. Called with a
            // plain int, setText would look the value up as a string resource id.
            holder.good_count.setText(String.valueOf(datas.get(position).getGood_count()));
            holder.comment_count.setText(String.valueOf(datas.get(position).getComment_count()));

            // Only is_good equal to 1 selects the icon and colors the count main_blue. Any other
            // value clears both, so a recycled row does not keep the previous item's like state.
            if(datas.get(position).getIs_good()==1){
                holder.zan.setSelected(true);
                holder.good_count.setTextColor(mContext.getResources().getColor(R.color.main_blue));
            }else{
                holder.zan.setSelected(false);
                holder.good_count.setTextColor(mContext.getResources().getColor(R.color.white));
            }


            ImageLoderUtil.getInstance(mContext).displayImage(holder.image, datas.get(position).getNews_image_url(),
                    R.mipmap.jiazai_no_img);
        }

        return convertView;
    }


    public class ViewHolder {

        TextView tv_news_title;
        TextView tv_date;
        ImageView image;
        TextView good_count;
        ImageView zan;
        TextView comment_count;
    }


}
