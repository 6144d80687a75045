/*
 * Supplies the pages for a banner pager of product images. `createView` builds one center-cropped
 * `ImageView` per holder. `UpdateUI` then loads a `ProductImage` URL into that view, with a
 * placeholder, and forwards taps to the `ItemClick` given to the constructor.
 */
package com.gartetro.yxzj.view.activity.ygw;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.ProductImage;
import com.gartetro.yxzj.utils.ImageLoderUtil;

public class ProductImageHolderView implements CBPageAdapter.Holder<ProductImage> {
    /**
     * Set by `createView` and reused by `UpdateUI`, so `createView` must run first on the same
     * holder.
     */
    private ImageView imageView;

    ItemClick itemClick;

    public ProductImageHolderView(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public View createView(Context context) {

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, ProductImage data) {
        ImageLoderUtil.getInstance(context).displayImage(imageView, data.getImage_url(), R.mipmap.jiazai_no_img);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tapped view is passed on, not the page position, so the callback cannot
                // tell which image was tapped.
                ProductImageHolderView.this.itemClick.onItemClick(v);
            }
        });
    }

    public interface ItemClick {
        void onItemClick(View v);
    }

}
