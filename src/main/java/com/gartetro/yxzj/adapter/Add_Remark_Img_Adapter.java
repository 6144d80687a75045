/*
 * Grid adapter for a list of image files attached to a remark. A null entry, or one that is not an
 * existing regular file, acts as the add-photo slot with no delete icon. Real files show a delete
 * icon whose click reports the row position to the DeletListener given at construction.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.io.File;
import java.util.List;

public class Add_Remark_Img_Adapter extends MyBaseAdapter<File> {

	DeletListener onDelete;
	Context context;

	public Add_Remark_Img_Adapter(Context context, List<File> datas,
			DeletListener onDelete) {
		super(context, datas);
		this.context = context;
		this.onDelete = onDelete;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.add_remark_img_item, null);

			viewHolder.iv_img = (ImageView) convertView
					.findViewById(R.id.iv_img);
			viewHolder.iv_shanchu = (ImageView) convertView
					.findViewById(R.id.iv_shanchu);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (datas != null) {
			// isFile also returns false for a path that does not exist, so such entries are drawn
			// as the add slot.
			if (datas.get(position) != null && datas.get(position).isFile()) {
				viewHolder.iv_shanchu.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv_shanchu.setVisibility(View.GONE);
				viewHolder.iv_img.setImageResource(R.mipmap.jia_photo);
			}
			// Real files load through their file Uri, and a null entry passes an empty path, so
			// jia_photo shows in its place.
			ImageLoderUtil
					.getInstance(context)
					.displayImage(
							viewHolder.iv_img,
							datas.get(position) == null ? "" : Uri.fromFile(
									datas.get(position)).toString(),
							R.mipmap.jia_photo, false);
			// position is captured when the row is bound, so the listener is reset on every call
			// to keep recycled rows reporting their current position.
			viewHolder.iv_shanchu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onDelete.onDelete(position);
				}
			});

		}
		return convertView;
	}

	private class ViewHolder {
		public ImageView iv_img;
		public ImageView iv_shanchu;
	}

	public interface DeletListener {
		void onDelete(int position);
	}
}
