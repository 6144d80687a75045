/*
 * Binds each product line of an order into a detail row: a name with an optional class badge, a
 * grid of attached services, deposit and rent figures to two decimals, and three cost sections
 * whose visibility depends on the row's counts and day values. Rows reuse inflated views through a
 * ViewHolder kept in the view's tag, so every bind must set each text and visibility again rather
 * than rely on layout defaults. The data comes from the list handed to the base adapter, and the
 * product image goes through ImageLoderUtil with shupai_02 as its resource argument.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartetro.core.widget.gridview.NoScrollGridView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Product_Service;
import com.gartetro.yxzj.bean.life_house.Life_House_Order_Product_Info;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

/***
 *订单详情
 */
public class Life_House_Order_Details_Adapter extends MyBaseAdapter<Life_House_Order_Product_Info> {


    /**
     * The context and list go to MyBaseAdapter; the datas, inflater and mContext fields used in
     * getView are not declared here and come from that base class.
     */
    public Life_House_Order_Details_Adapter(Context context, List<Life_House_Order_Product_Info> datas) {
        super(context, datas);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and each
        // child looked up once; later binds read the same holder back from the tag and skip
        // findViewById.
        if (convertView == null) {

            holder = new ViewHolder();
            // No parent is passed, so layout attributes on the item's root element are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.life_house_order_details_list_item, null);

            holder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.yajin_total_price = (TextView) convertView.findViewById(R.id.yajin_total_price);
            holder.yajin_price = (TextView) convertView.findViewById(R.id.yajin_price);
            holder.yajin_count = (TextView) convertView.findViewById(R.id.yajin_count);
            holder.rent_price = (TextView) convertView.findViewById(R.id.rent_price);
            holder.rent_price_b = (TextView) convertView.findViewById(R.id.rent_price_b);
            holder.rent_price_c = (TextView) convertView.findViewById(R.id.rent_price_c);
            holder.mianfei_count = (TextView) convertView.findViewById(R.id.mianfei_count);
            holder.rent_free_day = (TextView) convertView.findViewById(R.id.rent_free_day);
            holder.pay_count_count = (TextView) convertView.findViewById(R.id.pay_count_count);
            holder.pay_count_day = (TextView) convertView.findViewById(R.id.pay_count_day);
            holder.pay_count_total = (TextView) convertView.findViewById(R.id.pay_count_total);
            holder.pay_day_count = (TextView) convertView.findViewById(R.id.pay_day_count);
            holder.pay_day_day = (TextView) convertView.findViewById(R.id.pay_day_day);
            holder.pay_day_total = (TextView) convertView.findViewById(R.id.pay_day_total);
            holder.rl_pay_day = (RelativeLayout) convertView.findViewById(R.id.rl_pay_day);
            holder.rl_pay_count = (RelativeLayout) convertView.findViewById(R.id.rl_pay_count);
            holder.rl_free = (RelativeLayout) convertView.findViewById(R.id.rl_free);
            holder.iv_product_image = (ImageView) convertView.findViewById(R.id.iv_product_image);
            holder.ll_service = (NoScrollGridView) convertView.findViewById(R.id.ll_service);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With a null list the row is returned unbound, so a recycled view keeps whatever it
        // showed before.
        if (datas != null) {
            String title = datas.get(position).getProduct_name();
            if (!TextUtils.isEmpty(datas.get(position).getProduct_class())) {
                // A one-character placeholder that the ImageSpan draws over; the title is appended
                // after it with a space.
                SpannableString ss = new SpannableString("图");//需要显示的图片所在位置
                Drawable d = null;
                // Only the classes 1002, 1003 and 1004 pick a badge (mianfei, kemianfei, vip); any
                // other non-empty class leaves d null and falls through to the plain title.
                if ("1002".equals(datas.get(position).getProduct_class())) {
                    d = mContext.getResources().getDrawable(R.mipmap.mianfei);

                } else if ("1003".equals(datas.get(position).getProduct_class())) {
                    d = mContext.getResources().getDrawable(R.mipmap.kemianfei);

                } else if ("1004".equals(datas.get(position).getProduct_class())) {
                    d = mContext.getResources().getDrawable(R.mipmap.vip);

                }

                if (d != null) {

                    // A drawable's bounds start empty, so without this the ImageSpan would draw
                    // nothing.
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());//设置图片的大小
                    ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);//什么样式显示
                    ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//放到指定的位置/**public static final int SPAN_EXCLUSIVE_EXCLUSIVE *  Spans from before insert to after insert are not expanded. /

                    // The span is set first and the title appended, which keeps the badge at index
                    // 0 ahead of the name.
                    holder.tv_product_name.setText(ss);
                    holder.tv_product_name.append(" " + title);

                } else {
                    holder.tv_product_name.setText(title);
                }

            } else {
                holder.tv_product_name.setText(title);
            }

            // A new grid adapter is built on every bind because a recycled row may still hold
            // another product's services; a null or empty list hides the grid.
            List<Product_Service> service_list = datas.get(position).getService_list();
            if (service_list != null && service_list.size() > 0) {
                Life_Shopping_Car_Item_GridView_Adapter adapter = new Life_Shopping_Car_Item_GridView_Adapter(mContext, service_list);
                holder.ll_service.setAdapter(adapter);
                holder.ll_service.setVisibility(View.VISIBLE);
            } else {
                holder.ll_service.setVisibility(View.GONE);
            }
            // The deposit total is shown as supplied by the item, not recomputed from deposit ×
            // count.
            holder.yajin_total_price.setText("￥" + String.format("%.2f", datas.get(position).getDeposit_total_price()));
            holder.yajin_price.setText("￥" + String.format("%.2f", datas.get(position).getDeposit()));
            holder.yajin_count.setText("" + datas.get(position).getProduct_count());
            holder.rent_price.setText("￥" + String.format("%.2f", datas.get(position).getRent()));
            // The same rent figure fills three labels, one for each cost section.
            holder.rent_price_b.setText("￥" + String.format("%.2f", datas.get(position).getRent()));
            holder.rent_price_c.setText("￥" + String.format("%.2f", datas.get(position).getRent()));
            holder.mianfei_count.setText("" + datas.get(position).getRent_count());
            holder.rent_free_day.setText("" + datas.get(position).getFree_days());
            // The pay-count section shows only when pay_count is positive and the computed total
            // is also positive.
            if (datas.get(position).getPay_count() > 0) {
                holder.pay_count_count.setText("" + datas.get(position).getPay_count());
                holder.pay_count_day.setText("" + datas.get(position).getEstimated_days());
                holder.rl_pay_count.setVisibility(View.VISIBLE);

                // Total is rent × pay_count × estimated_days: rent 2.5, pay_count 3 and 10 days
                // give ¥75.00; a zero rent gives 0.00 and the check below hides the section.
                Double paycount_total = (datas.get(position).getRent() * datas.get(position).getPay_count() * datas.get(position).getEstimated_days());
                holder.pay_count_total.setText("￥" + String.format("%.2f", paycount_total));
                if (paycount_total > 0) {
                    holder.rl_pay_count.setVisibility(View.VISIBLE);
                } else {
                    holder.rl_pay_count.setVisibility(View.GONE);
                }
            } else {
                holder.rl_pay_count.setVisibility(View.GONE);
            }
            // Mirrors the section above but multiplies rent × rent_count × pay_days: rent 4,
            // rent_count 2 and pay_days 5 give ¥40.00.
            if (datas.get(position).getPay_days() > 0) {
                holder.pay_day_count.setText("" + datas.get(position).getRent_count());
                holder.pay_day_day.setText("" + datas.get(position).getPay_days());
                holder.rl_pay_day.setVisibility(View.VISIBLE);

                Double payday_total = (datas.get(position).getRent() * datas.get(position).getRent_count() * datas.get(position).getPay_days());
                holder.pay_day_total.setText("￥" + String.format("%.2f", payday_total));
                if (payday_total > 0) {
                    holder.rl_pay_day.setVisibility(View.VISIBLE);
                } else {
                    holder.rl_pay_day.setVisibility(View.GONE);
                }
            } else {
                holder.rl_pay_day.setVisibility(View.GONE);
            }


            // The free section needs both free days and rent count to be non-zero; either at zero
            // hides it.
            if (datas.get(position).getFree_days() == 0 || datas.get(position).getRent_count() == 0) {
                holder.rl_free.setVisibility(View.GONE);

            } else {
                holder.rl_free.setVisibility(View.VISIBLE);
            }

            //加载图片
            ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_product_image, datas.get(position).getProduct_image(), R.mipmap.shupai_02);
        }

        return convertView;
    }

    /**
     * Holds the row's child views so getView can rebind a recycled row without looking them up
     * again.
     */
    public class ViewHolder {
        TextView tv_product_name;
        ImageView iv_product_image;

        TextView yajin_total_price, yajin_price, yajin_count;
        TextView rent_price, rent_price_b, rent_price_c, mianfei_count, rent_free_day, pay_count_count, pay_count_day, pay_count_total, pay_day_count, pay_day_day, pay_day_total;
        NoScrollGridView ll_service;
        RelativeLayout rl_pay_day, rl_pay_count, rl_free;

    }

}
