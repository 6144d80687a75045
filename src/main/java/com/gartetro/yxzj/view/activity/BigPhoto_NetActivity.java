/*
 * Full-screen image pager. onCreate fills urls from getImageUrls, which subclasses override to
 * read their own extras, and then initView builds a ViewPager whose adapter creates one ImageView
 * per address. A label shows the current page as "n/total". It is updated on every page change and
 * once for the start page taken from the "position" extra. Tapping any image finishes the
 * activity.
 */
package com.gartetro.yxzj.view.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.discover.DiscvImg;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：左右滑动浏览网络图片，点击图片关闭。
 * 传入imgurls（DiscvImg列表）和position（初始显示第几张）。
 */
public class BigPhoto_NetActivity extends BaseFragmentActivity {

	private ViewPager vp_big_photo;
	private TextView tv_big_photo_index;
	private List<String> urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.big_photo_activity);
		// urls must be filled before initView, because the adapter and showIndex both read it; an
		// empty list gives a pager with no pages.
		urls = getImageUrls();
		initView();
	}

	/**
	 * 要显示的图片地址，子类按各自的extra取
	 */
	protected List<String> getImageUrls() {
		List<String> list = new ArrayList<String>();
		// A missing extra leaves the list empty instead of null.
		List<DiscvImg> imgs = (List<DiscvImg>) getIntent().getSerializableExtra("imgurls");
		if (imgs != null) {
			for (DiscvImg img : imgs) {
				list.add(img.getImage_url());
			}
		}
		return list;
	}

	@Override
	protected void initView() {
		vp_big_photo = (ViewPager) findViewById(R.id.vp_big_photo);
		tv_big_photo_index = (TextView) findViewById(R.id.tv_big_photo_index);
		vp_big_photo.setAdapter(new PhotoAdapter());
		vp_big_photo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		int position = getIntent().getIntExtra("position", 0);
		// At position 0 the page does not change, so no onPageSelected callback fires; the direct
		// showIndex call below covers that case.
		vp_big_photo.setCurrentItem(position);
		showIndex(position);
	}

	private void showIndex(int position) {
		// The label is 1-based: position 2 with five addresses reads "3/5".
		tv_big_photo_index.setText((position + 1) + "/" + urls.size());
	}

	private class PhotoAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so an identity check
			// is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(BigPhoto_NetActivity.this);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoderUtil.getInstance(BigPhoto_NetActivity.this).displayImage(iv, urls.get(position), R.mipmap.jiazai_no_img);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem added, so pages scrolled out of range
			// leave the container.
			container.removeView((View) object);
		}
	}
}
