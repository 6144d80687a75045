/*
 * Base class for image grids: a subclass gives only each item's URL. getView sizes every cell with
 * one shared square LayoutParams and loads the URL with the default image passed to the
 * constructor.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gartetro.core.util.PixelUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

/**
 * 一格一张图片的Adapter（方格，四周5dp边距），子类只给出每项的图片地址
 */
public abstract class Image_Cell_Adapter<T> extends MyBaseAdapter<T> {

	/**
	 * Built once in the constructor and shared by all cells: size by size pixels, with a 5dp
	 * margin on every side.
	 */
	private final LinearLayout.LayoutParams params;
	private final int defaultImg;

	/**
	 * @param size 格子边长（像素）
	 */
	protected Image_Cell_Adapter(Context context, List<T> datas, int size, int defaultImg) {
		super(context, datas);
		this.defaultImg = defaultImg;
		params = new LinearLayout.LayoutParams(size, size);
		int margin = PixelUtil.dp2px(5, mContext);
		params.setMargins(margin, margin, margin, margin);
	}

	/**
	 * 一行六格时的边长，和朋友圈图片一样：(屏幕宽 - 70dp) / 6
	 */
	protected static int sixPerRow(Context context) {
		// For example, a 1080px-wide screen at 3x density gives (1080 - 210) / 6 = 145 px per
		// cell. Integer division drops any remainder.
		return (AppConfig.getInstance().getScreenWidth() - PixelUtil.dp2px(70, context)) / 6;
	}

	protected abstract String getImageUrl(T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView iv;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_image, null);
			iv = (ImageView) convertView.findViewById(R.id.iv);
			convertView.setTag(iv);
		} else {
			iv = (ImageView) convertView.getTag();
		}
		// The shared params are applied on every bind, so each cell gets the same size whether it
		// is new or recycled.
		iv.setLayoutParams(params);
		ImageLoderUtil.getInstance(mContext).displayImage(iv, getImageUrl(datas.get(position)), defaultImg);
		return convertView;
	}
}
