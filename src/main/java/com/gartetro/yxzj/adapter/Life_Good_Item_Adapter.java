/*
 * Fills a product grid with cells of picture, name, daily rent and an optional class badge. Each
 * cell's picture frame and container are sized from the current width of the GridView passed in.
 * Badge choice follows the order list: classes 1002, 1003 and 1004 each pick their own icon, and
 * anything else leaves it blank.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.life_house.LifeGoods;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

public class Life_Good_Item_Adapter extends MyBaseAdapter<LifeGoods> {
    private ImageLoderUtil imageLoader;
    /**
     * This may be null, in which case cells keep the sizes from their layout.
     */
    private  GridView gridView;
    public Life_Good_Item_Adapter(Context context, List<LifeGoods> datas, GridView gridView) {
        super(context, datas);
        imageLoader = ImageLoderUtil.getInstance(context);
        this.gridView = gridView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false keeps the root's XML layout attributes,
            // which inflating with a null parent would drop.
            convertView = inflater.inflate(R.layout.item_life_goods, viewGroup, false);
            holder.good_name = (TextView) convertView.findViewById(R.id.cartgoods_name);
            holder.good_img = (ImageView) convertView.findViewById(R.id.good_img);
            holder.iv_good_type = (ImageView) convertView.findViewById(R.id.iv_good_type);
            holder.tv_rent = (TextView) convertView.findViewById(R.id.tv_rent);
            holder.ll_container = (LinearLayout) convertView.findViewById(R.id.ll_container);
            holder.fl = (FrameLayout) convertView.findViewById(R.id.fl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (gridView != null) {
            // Heights scale with the grid's width at bind time and are recomputed on every bind.
            // For example, a 710 px grid gives a frame of (710-20)*260/690 = 260 px and a
            // container of (710-150)*413/690 = 335 px after integer division.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (gridView.getWidth() - 20) * 260 / 690);
            LinearLayout.LayoutParams params_b = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (gridView.getWidth() - 150) * 413 / 690);
            params.leftMargin = 2;
            params.topMargin = 2;
            params.rightMargin = 2;
            holder.fl.setLayoutParams(params);
            holder.ll_container.setLayoutParams(params_b);
        }
        if (datas != null) {
            String title = datas.get(position).getProduct_name();
            imageLoader.displayImage(holder.good_img, datas.get(position).getProduct_image(), R.mipmap.shupai_02);
            // Only the rent amount and the per-day suffix sit inside the font tag, so only they
            // take its color. For example, a rent of 12.5 renders as 租金：￥12.5/天.
            holder.tv_rent.setText(Html.fromHtml("租金：<font color='#fa4535'>￥" + datas.get(position).getRent() + "/天</font>"));
            // Clearing the badge first stops a recycled cell from keeping the previous item's
            // badge when this item has no class or an unknown one.
            holder.iv_good_type.setImageDrawable(null);
            if (!TextUtils.isEmpty(datas.get(position).getProduct_class())) {
                if ("1002".equals(datas.get(position).getProduct_class())) {
                    holder.iv_good_type.setImageResource(R.mipmap.ico_mianfei);
                } else if ("1003".equals(datas.get(position).getProduct_class())) {
                    holder.iv_good_type.setImageResource(R.mipmap.ico_kemian);
                } else if ("1004".equals(datas.get(position).getProduct_class())) {
                    holder.iv_good_type.setImageResource(R.mipmap.ico_vip);
                }

            }

            holder.good_name.setText(title);

        }
        return convertView;
    }

    public class ViewHolder {
        TextView good_name;
        ImageView good_img;
        ImageView iv_good_type;
        TextView tv_rent;
        LinearLayout ll_container;
        FrameLayout fl;
    }
}
