/*
 * Lists a rental item's videos by position only; the bean's fields are never read, and each row
 * label is built from its index.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.life_house.LifeHouseDetailsVideo;

import java.util.List;

/**
 * 租赁商品的视频列表：每行一个视频，点击由页面打开横屏播放
 */
public class Video_View_Adapter extends MyBaseAdapter<LifeHouseDetailsVideo> {

	public Video_View_Adapter(Context context, List<LifeHouseDetailsVideo> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_video_name;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_video_view, null);
			tv_video_name = (TextView) convertView.findViewById(R.id.tv_video_name);
			// The TextView itself is stored as the tag, so no holder class is needed for a single
			// view.
			convertView.setTag(tv_video_name);
		} else {
			tv_video_name = (TextView) convertView.getTag();
		}
		// Labels are one-based: position 0 shows 视频1.
		tv_video_name.setText("视频" + (position + 1));
		return convertView;
	}
}
