/*
 * Single-image viewer that wraps the "img_url" extra in a one-element list, so the parent pager
 * shows one page labelled "1/1".
 */
package com.gartetro.yxzj.view.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 单张网络图片的大图查看。传入img_url。
 */
public class BigPhoto_Single_Activity extends BigPhoto_NetActivity {

	@Override
	protected List<String> getImageUrls() {
		List<String> list = new ArrayList<String>();
		list.add(getIntent().getStringExtra("img_url"));
		return list;
	}
}
