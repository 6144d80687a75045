/*
 * List adapter for photo-album folders. Each row shows the folder's first image as a cover, its
 * bucket name, and its image count followed by "张". Rows reuse convertView with a ViewHolder
 * stored in the view's tag, so the child lookups run only when a row is first inflated.
 */
package com.gartetro.yxzj.view.activity.discovery.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.core.widget.album.ImageFolder;
import com.gartetro.core.widget.album.ImageItem;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.MyBaseAdapter;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

/**
 * 相册文件夹列表：封面（第一张图）、文件夹名和图片数
 */
public class FolderAdapter extends MyBaseAdapter<ImageFolder> {

	public FolderAdapter(Context context, List<ImageFolder> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its holder in the tag, so only new rows are inflated and
		// looked up.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_album_folder, null);
			holder.iv_folder_cover = (ImageView) convertView.findViewById(R.id.iv_folder_cover);
			holder.tv_folder_name = (TextView) convertView.findViewById(R.id.tv_folder_name);
			holder.tv_folder_count = (TextView) convertView.findViewById(R.id.tv_folder_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageFolder folder = datas.get(position);
		holder.tv_folder_name.setText(folder.bucketName);
		holder.tv_folder_count.setText(folder.count + "张");
		// cover stays null when the folder has no images, and the loader is still called so a
		// recycled row gets its address replaced.
		String cover = null;
		if (folder.imageList != null && folder.imageList.size() > 0) {
			ImageItem first = folder.imageList.get(0);
			cover = first.imagUri != null ? first.imagUri : "file://" + first.getImagePath();
		}
		ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_folder_cover, cover, R.mipmap.jiazai_no_img);
		return convertView;
	}

	public class ViewHolder {
		ImageView iv_folder_cover;
		TextView tv_folder_name;
		TextView tv_folder_count;
	}
}
