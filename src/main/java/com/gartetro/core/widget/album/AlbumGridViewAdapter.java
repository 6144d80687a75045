/*
 * Feeds a grid of square cells built in code, each with an image loaded through the shared
 * ImageLoader and a checkbox in the top right corner. The checked state lives in a static map from
 * position to Boolean, which initData rebuilds from each item's own flag and getView reads. The
 * map is therefore shared by every instance and survives adapter recreation until initData runs
 * again.
 */
package com.gartetro.core.widget.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 选图网格：每格一张方形缩略图和右上角的勾选框。勾选状态按位置记在 getIsSelected()。
 */
public class AlbumGridViewAdapter extends BaseAdapter {

	/**
	 * Static, so every instance and caller sees the same map; the keys are list positions, not
	 * image ids.
	 */
	private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	private final Context context;
	private List<ImageItem> datas;

	public AlbumGridViewAdapter(Context context, List<ImageItem> datas) {
		this.context = context;
		this.datas = datas;
		// 确保 ImageLoader 已按应用的配置初始化
		ImageLoderUtil.getInstance(context);
		initData();
	}

	/**
	 * The checked map is not rebuilt here, so each position keeps its old state until initData
	 * runs.
	 */
	public void setDatas(List<ImageItem> datas) {
		this.datas = datas;
	}

	/** 按图片自身的选中标记重建勾选表。 */
	public void initData() {
		// A new map replaces the old one, so a reference obtained earlier from getIsSelected no
		// longer sees updates.
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < getCount(); i++) {
			isSelected.put(i, datas.get(i).isSelected());
		}
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			FrameLayout cell = new FrameLayout(context) {
				@Override
				protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					// Passing the width spec as the height makes each cell as tall as it is wide.
					super.onMeasure(widthMeasureSpec, widthMeasureSpec);
				}
			};
			holder = new ViewHolder();
			holder.iv_image = new ImageView(context);
			holder.iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(holder.iv_image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			holder.ck_delete = new CheckBox(context);
			// The box is neither clickable nor focusable, so taps go to the grid cell; the box
			// only shows the state.
			holder.ck_delete.setClickable(false);
			holder.ck_delete.setFocusable(false);
			cell.addView(holder.ck_delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.RIGHT));
			convertView = cell;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageItem item = datas.get(position);
		ImageLoader.getInstance().displayImage(item.imagUri, holder.iv_image);
		// A position missing from the map shows as unchecked, because get returns null for it.
		holder.ck_delete.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		return convertView;
	}

	public static class ViewHolder {
		public ImageView iv_image;
		public CheckBox ck_delete;
	}
}
