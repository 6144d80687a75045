/*
 * Supplies the banner pages for the shop detail screen. createView makes one center-cropped
 * ImageView per holder, and UpdateUI loads a Detail_Image URL into it with a placeholder. UpdateUI
 * also forwards taps to the ItemClick given at construction.
 */
package com.gartetro.yxzj.view.activity.car_maintenance;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Detail_Image;
import com.gartetro.yxzj.utils.ImageLoderUtil;

public class ProviderImageHolderView implements CBPageAdapter.Holder<Detail_Image> {

    /**
     * Set by createView, which must run before UpdateUI binds data to it.
     */
    private ImageView imageView;
    ItemClick itemClick;

    public ProviderImageHolderView(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Detail_Image data) {
        ImageLoderUtil.getInstance(context).displayImage(imageView,data.getImage_url(),R.mipmap.jiazai_no_img);
        // A fresh listener is attached on every bind, so it replaces the previous one.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.onItemClick(view);
            }
        });
    }

    public interface ItemClick{
        void onItemClick(View v);
    }
}
