/*
 * Supplies one page view per holder for a ConvenientBanner pager of car images. createView builds
 * a center-cropped ImageView, and UpdateUI loads the CarImage URL into it with a placeholder
 * image. Clicks go to the ItemClick passed in at construction. The holder keeps a single
 * ImageView, so createView must run before UpdateUI.
 */
package com.gartetro.yxzj.view.activity.buy_car;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.buy_car.CarImage;
import com.gartetro.yxzj.utils.ImageLoderUtil;

public class CarImageHolderView implements CBPageAdapter.Holder<CarImage> {
    private ImageView imageView;

    ItemClick itemClick;

    public CarImageHolderView(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public View createView(Context context) {
        //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, CarImage data) {
        ImageLoderUtil.getInstance(context).displayImage(imageView, data.getImage_url(), R.mipmap.jiazai_no_img);
        // A new listener replaces the old one on each update. The callback receives only the
        // clicked view, not the position or the CarImage.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.onItemClick(view);
            }
        });
    }

    public interface ItemClick {
        public void onItemClick(View view);
    }
}
