/*
 * Shows local image files in the pager viewer by turning each File in the "imageFiles" extra into
 * a file URI string that the parent's image loader displays like any other address.
 */
package com.gartetro.yxzj.view.activity;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片（待上传的照片）的大图浏览。传入imageFiles（File列表）和position。
 */
public class BigPhoto_Activity extends BigPhoto_NetActivity {

	@Override
	protected List<String> getImageUrls() {
		List<String> list = new ArrayList<String>();
		List<File> files = (List<File>) getIntent().getSerializableExtra("imageFiles");
		if (files != null) {
			for (File file : files) {
				// Uri.fromFile gives a file-scheme string, so the parent handles local and remote
				// pictures the same way.
				list.add(Uri.fromFile(file).toString());
			}
		}
		return list;
	}
}
