/*
 * Shows club circles with an image, name, follower and activity counts, and a follow or unfollow
 * button, and sends the follow change to the server on tap. getView binds each Club_Circle_Bean
 * into a recycled ViewHolder and gives both buttons a ViewClick for that position. On success
 * ViewClick only broadcasts an action intent and changes no item itself. A row's button therefore
 * flips only after datas change and getView runs again.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.club.Club_Circle_Bean;
import com.gartetro.yxzj.business.asyntask.club.CancelFollowCircleTask;
import com.gartetro.yxzj.business.asyntask.club.FollowCircleTask;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

/**
 * 所有圈子页面
 *
 */
public class All_Moments_Adapter extends MyBaseAdapter<Club_Circle_Bean> {

    public All_Moments_Adapter(Context context, List<Club_Circle_Bean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.all_moments_item, null);
            holder.iv_moments_img = (ImageView) convertView
                    .findViewById(R.id.iv_moments_img);
            holder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_brandname);
            holder.tv_follow = (TextView) convertView
                    .findViewById(R.id.tv_follow);
            holder.tv_activity = (TextView) convertView
                    .findViewById(R.id.tv_activity);
            holder.btn_isdefault_weiguanzhu = (LinearLayout) convertView
                    .findViewById(R.id.btn_isdefault_weiguanzhu);
            holder.btn_isdefault_yiguanzhu = (LinearLayout) convertView
                    .findViewById(R.id.btn_isdefault_yiguanzhu);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (datas != null) {

            // Loads head_image into the row through ImageLoderUtil, also passing the jiazai_no_img
            // mipmap.
            ImageLoderUtil.getInstance(mContext).displayImage(
                    holder.iv_moments_img, datas.get(position).getHead_image(),
                    R.mipmap.jiazai_no_img);
            holder.tv_name.setText(datas.get(position).getCircle_name());
            // Counts are shown as the number followed by "个关注者" and "个正在进行的活动".
            holder.tv_follow.setText(datas.get(position).getFollow_number() + "个关注者");
            holder.tv_activity.setText(datas.get(position).getActivity_number() + "个正在进行的活动");
            // is_follow 1 shows only btn_isdefault_yiguanzhu, and 0 shows only
            // btn_isdefault_weiguanzhu. Any other value leaves whatever visibility the recycled
            // row already had.
            if (datas.get(position).getIs_follow() == 1) {
                holder.btn_isdefault_weiguanzhu.setVisibility(View.GONE);
                holder.btn_isdefault_yiguanzhu.setVisibility(View.VISIBLE);
            } else if (datas.get(position).getIs_follow() == 0) {
                holder.btn_isdefault_weiguanzhu.setVisibility(View.VISIBLE);
                holder.btn_isdefault_yiguanzhu.setVisibility(View.GONE);
            }
        }

        // Both buttons get a new listener on every bind, even when datas is null; the listener
        // tells them apart by which view was tapped.
        holder.btn_isdefault_weiguanzhu.setOnClickListener(new ViewClick(
                holder, position));

        holder.btn_isdefault_yiguanzhu.setOnClickListener(new ViewClick(
                holder, position));

        return convertView;
    }

    public class ViewHolder {
        LinearLayout btn_isdefault_weiguanzhu, btn_isdefault_yiguanzhu;
        ImageView iv_moments_img;
        TextView tv_name, tv_follow, tv_activity;
    }

    /**
     * Keeps the holder and the position from bind time; the circle id is read from datas only when
     * tapped.
     */
    private class ViewClick implements View.OnClickListener {
        ViewHolder viewHolder;
        int position;

        public ViewClick(ViewHolder viewHolder, int position) {
            this.viewHolder = viewHolder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            //关注
            if (v.equals(viewHolder.btn_isdefault_weiguanzhu)) {
                // Sends FollowCircleTask for this circle's id. On success it broadcasts
                // com.gartetro.yxzj.ACTION_FOLLOW_CIRCLE through mContext; on failure it toasts
                // the returned message.
                new FollowCircleTask(mContext, "正在关注圈子...", datas.get(position).getCircle_id(), new FollowCircleTask.FollowCircleFinishedListener() {
                    @Override
                    public void onFollowCircleFinishedListener(Bundle result) {
                        if (result.getBoolean("success")) {
                            //发广播——更新数据
                            Intent broadCast = new Intent("com.gartetro.yxzj.ACTION_FOLLOW_CIRCLE");
                            mContext.sendBroadcast(broadCast);
                        } else {
                            Toast.makeText(mContext, result.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).execute();
            }

            //取消关注
            if (v.equals(viewHolder.btn_isdefault_yiguanzhu)) {
                // Sends CancelFollowCircleTask for this circle's id. On success it broadcasts
                // com.gartetro.yxzj.ACTION_CANCLE_FOLLOW_CIRCLE; on failure it shows the returned
                // message.
                new CancelFollowCircleTask(mContext, "正在取消关注圈子...", datas.get(position).getCircle_id(), new CancelFollowCircleTask.CancelFollowCircleFinishedListener() {
                    @Override
                    public void onCancelFollowCircleFinishedListener(Bundle result) {
                        if (result.getBoolean("success")) {
                            //发广播——更新数据
                            Intent broadCast = new Intent("com.gartetro.yxzj.ACTION_CANCLE_FOLLOW_CIRCLE");
                            mContext.sendBroadcast(broadCast);
                        } else {
                            Toast.makeText(mContext, result.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).execute();
            }
        }
    }
}
