/*
 * Shows product, store or vehicle detail images in the parent pager by mapping the Detail_Image
 * list in the "imgurls" extra to its image addresses.
 */
package com.gartetro.yxzj.view.activity;

import com.gartetro.yxzj.bean.Detail_Image;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品、门店、车辆详情图的大图浏览。传入imgurls（Detail_Image列表）和position。
 */
public class BigPhoto_Net_Product_Detail_Activity extends BigPhoto_NetActivity {

	@Override
	protected List<String> getImageUrls() {
		List<String> list = new ArrayList<String>();
		// Uses the same "imgurls" key as the parent but a different element type; a missing extra
		// gives an empty list.
		List<Detail_Image> imgs = (List<Detail_Image>) getIntent().getSerializableExtra("imgurls");
		if (imgs != null) {
			for (Detail_Image img : imgs) {
				list.add(img.getImage_url());
			}
		}
		return list;
	}
}
