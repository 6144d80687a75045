/*
 * Page holder for a ConvenientBanner ad carousel. createView builds a single center-cropped
 * ImageView, and UpdateUI loads the Advertise image into it, showing a fallback mipmap while
 * loading or on failure. UpdateUI also routes taps to the ItemClick given at construction.
 * createView must come before UpdateUI, since UpdateUI uses the imageView field.
 */
package com.gartetro.yxzj.view.fragment.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Advertise;
import com.gartetro.yxzj.utils.ImageLoderUtil;

/**
 * @类描述：广告栏图片 Holder
 */
public class HomeImageHolderView implements CBPageAdapter.Holder<Advertise> {

	private ImageView imageView;

	/**
	 * The callback receives only the tapped View, not the page position or the Advertise.
	 */
	ItemClick itemClick;

	public HomeImageHolderView(HomeImageHolderView.ItemClick itemClick) {
		this.itemClick = itemClick;
	}

	@Override
	public View createView(Context context) {
		// 你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return imageView;
	}

	@Override
	public void UpdateUI(Context context, final int position, Advertise data) {
		// The image URL comes from the Advertise, and R.mipmap.jiazai_no_img is the placeholder
		// resource.
		ImageLoderUtil.getInstance(context).displayImage(imageView,
				data.getAdvert_image(), R.mipmap.jiazai_no_img);
		// The listener is set on every bind because the same ImageView is rebound to different
		// pages.
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				itemClick.onItemClick(v);
			}
		});
	}

	public interface ItemClick {
		void onItemClick(View view);
	}

}
