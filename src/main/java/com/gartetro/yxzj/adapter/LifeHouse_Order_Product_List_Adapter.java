/*
 * Shows the products of an order, each with picture, name, daily rent, deposit, total price and
 * count. When the product class is 1002, 1003 or 1004, the name is prefixed with a matching badge
 * drawable drawn inline as an image span. Other classes and empty classes show the plain name.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.life_house.Life_House_Order_Product_Info;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

public class LifeHouse_Order_Product_List_Adapter extends MyBaseAdapter<Life_House_Order_Product_Info> {

    public LifeHouse_Order_Product_List_Adapter(Context context, List<Life_House_Order_Product_Info> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.life_house_order_product_item, null);
            holder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.tv_product_price = (TextView) convertView.findViewById(R.id.tv_product_price);
            holder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
            holder.tv_product_deposit = (TextView) convertView.findViewById(R.id.tv_product_deposit);
            holder.tv_product_count = (TextView) convertView.findViewById(R.id.tv_product_count);
            holder.iv_product_image = (ImageView) convertView.findViewById(R.id.iv_product_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (datas != null) {
          String title =   datas.get(position).getProduct_name();
            if (!TextUtils.isEmpty(datas.get(position).getProduct_class())) {
                // The one-character string is only a placeholder; the image span covers its single
                // character, so the text reads badge, space, then title.
                SpannableString ss = new SpannableString("图");
                Drawable d = null;
                // Each recognized class selects its own drawable. An unknown code leaves d null
                // and falls through to the plain title below.
                if ("1002".equals(datas.get(position).getProduct_class())) {
                    d = mContext.getResources().getDrawable(R.mipmap.mianfei);
                } else if ("1003".equals(datas.get(position).getProduct_class())) {
                    d = mContext.getResources().getDrawable(R.mipmap.kemianfei);
                } else if ("1004".equals(datas.get(position).getProduct_class())) {
                    d = mContext.getResources().getDrawable(R.mipmap.vip);
                }
                if (d != null) {
                    // An ImageSpan draws its drawable within the drawable's bounds. Without
                    // setting them to the intrinsic size, the badge would have no size and would
                    // not appear.
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                    // The span covers index 0 to 1, exactly the placeholder character.
                    // EXCLUSIVE_EXCLUSIVE keeps the span from spreading to text appended
                    // afterwards.
                    ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_product_name.setText(ss);
                    // append adds the title after the spanned placeholder and keeps the span that
                    // setText just applied.
                    holder.tv_product_name.append(" " + title);
                } else {
                    holder.tv_product_name.setText(title);
                }

            } else {
                holder.tv_product_name.setText(title);
            }

            ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_product_image, datas.get(position).getProduct_image(), R.mipmap.shupai_02);
            // Money values use two decimals with a yuan sign, and rent also gets a per-day suffix.
            // For example, a rent of 12.5 shows ￥12.50/天, and a count of 3 shows X3.
            holder.tv_product_price.setText("￥"+String.format("%.2f",datas.get(position).getRent())+"/天");
            holder.tv_product_deposit.setText("￥"+String.format("%.2f",datas.get(position).getDeposit()));
            holder.tv_total_price.setText("￥"+String.format("%.2f",datas.get(position).getTotal_price()));
            holder.tv_product_count.setText("X"+datas.get(position).getProduct_count());

        }
        return convertView;
    }

    public class ViewHolder {
        TextView tv_product_name;
        TextView tv_product_price;
        TextView tv_total_price;
        TextView tv_product_deposit;
        TextView tv_product_count;
        ImageView iv_product_image;
    }
}
