/*
 * Ad web page whose title is the "advert_title" extra, falling back to "车险" when that extra is
 * missing or empty; the page loading comes from the parent.
 */
package com.gartetro.yxzj.view.activity;

import android.text.TextUtils;

/**
 * 首页车险广告网页。传入web_url和advert_title。
 */
public class Insurance_Web_Activity extends Advertise_Web_Activity {

	@Override
	protected String getPageTitle() {
		String title = getIntent().getStringExtra("advert_title");
		return TextUtils.isEmpty(title) ? "车险" : title;
	}
}
