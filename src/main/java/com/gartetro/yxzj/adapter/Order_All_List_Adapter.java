/*
 * Shows a list of shopping orders, one row per order, with the order date, status name, total
 * price, item count and up to three product thumbnails. Each row's buttons and status colour
 * follow the order's status code. getView fills a recycled row, then refreshButton sets which
 * buttons are visible and button_Click and img_click attach handlers. Clicks open detail, cashier
 * or confirm screens, or run background tasks for refund, delete or confirm-receipt. On success,
 * those tasks' callbacks change the shared datas list and call notifyDataSetChanged so the rows
 * redraw.
 */
package com.gartetro.yxzj.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.goodorders.Order_Details;
import com.gartetro.yxzj.bean.goodorders.Orders;
import com.gartetro.yxzj.business.asyntask.ygw.CancleOrderTask;
import com.gartetro.yxzj.business.asyntask.ygw.ConfirmReceiptTask;
import com.gartetro.yxzj.business.asyntask.ygw.RefundOrderTask;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.activity.ygw.Order_Confirm_Activity;
import com.gartetro.yxzj.view.activity.ygw.order.Order_Detail_Delivering_Activity;
import com.gartetro.yxzj.view.activity.ygw.order.Order_Detail_Finished_Activity;
import com.gartetro.yxzj.view.activity.ygw.order.Order_Detail_Waiting_Get_Activity;
import com.gartetro.yxzj.view.activity.ygw.order.Order_Detail_Waiting_Pay_Activity;
import com.gartetro.yxzj.widget.DialogPopupWindow;

import java.io.Serializable;
import java.util.List;

/*
 * 显示订单类列表或者商品列表信息
 * 使用到的订单类型状态：
 * 1001：待付款
 * 1002：待交易
 * 1003：待发货
 * 1004：未确认
 * 1005：已完成
 * 1006：已删除
 * 1007：已失效
 * 1008：待退款
 * */
public class Order_All_List_Adapter extends MyBaseAdapter<Orders> {
    /**
     * Anchor view where the delete and confirm-receipt popups are shown; it must be attached to a
     * window before those dialogs open.
     */
    View main_view;
    /**
     * Screens opened with startActivityForResult are started through this activity, so their
     * results return to its onActivityResult with the request codes used below.
     */
    Activity activity;

    /**
     * mContext, datas and inflater are not declared here; they come from MyBaseAdapter through
     * this super call.
     */
    public Order_All_List_Adapter(Context mContext, List<Orders> datas, Activity mactivity, View mMain_view) {
        super(mContext, datas);
        this.activity = mactivity;
        main_view = mMain_view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the row is not attached here; the ListView adds the
            // returned view itself.
            convertView = inflater.inflate(R.layout.order_all_list_item, null);
            holder.order_date = (TextView) convertView.findViewById(R.id.order_date);
            holder.tv_orderstatus_name = (TextView) convertView.findViewById(R.id.tv_orderstatus_name);
            holder.tv_OrderStatus_Delete = (TextView) convertView.findViewById(R.id.tv_OrderStatus_Delete);
            holder.tv_OrderStatus_Refund = (TextView) convertView.findViewById(R.id.tv_OrderStatus_Refund);
            holder.tv_order_product_count = (TextView) convertView.findViewById(R.id.tv_order_product_count);
            holder.tv_order_product_price = (TextView) convertView.findViewById(R.id.tv_order_product_price);
            holder.tv_OrderStatus_PendingPayment = (TextView) convertView.findViewById(R.id.tv_OrderStatus_PendingPayment);
            holder.tv_OrderStatus_StayReceipt = (TextView) convertView.findViewById(R.id.tv_OrderStatus_StayReceipt);
            holder.tv_OrderStatus_StayEvaluation = (TextView) convertView.findViewById(R.id.tv_OrderStatus_StayEvaluation);
            holder.tv_return_info = (TextView) convertView.findViewById(R.id.tv_return_info);
            holder.tv_buy_again = (TextView) convertView.findViewById(R.id.tv_buy_again);
            holder.tv_order_info = (TextView) convertView.findViewById(R.id.tv_order_info);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.tv_return_detail_info = (TextView) convertView.findViewById(R.id.tv_return_detail_info);
            holder.ll_OrderStatus_Returns = (LinearLayout) convertView.findViewById(R.id.ll_OrderStatus_Returns);
            holder.ll_imgs = (LinearLayout) convertView.findViewById(R.id.ll_imgs);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider separates a row from the one above, so the first row has none.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        if (datas != null) {
            holder.order_date.setText(datas.get(position).getOrder_date());
            holder.tv_orderstatus_name.setText(datas.get(position).getOrder_status_name());
            // Formats the pay price to two decimals, e.g. 12.5 becomes "￥12.50"; String.format
            // uses the default locale for the decimal mark.
            holder.tv_order_product_price.setText("￥" + String.format("%.2f", datas.get(position).getOrder_pay_price()));
            // Item count is wrapped as "(共N件)", e.g. 3 gives "(共3件)".
            holder.tv_order_product_count.setText("(共" + datas.get(position).getOrder_product_count() + "件)");
            // 根据状态刷新相应的按钮
            refreshButton(position, holder);
            // 按钮相应的点击事件
            button_Click(holder, position);
            // 商品的图片
            if (datas.get(position).getOrder_details_list() != null && datas.get(position).getOrder_details_list().size() > 0) {
                // Thumbnails are rebuilt for orders with details; otherwise the container is
                // emptied so a recycled row does not keep another order's images.
                addProduct_Imgs(position, holder);
            } else {
                holder.ll_imgs.removeAllViews();
            }
            // 商品点击可以跳转至订单详情
            img_click(position, holder);
        }
        return convertView;
    }

    // 点击商品图片，跳转到相应的订单详情
    private void img_click(final int position, final ViewHolder holder) {
        // The click target is the whole thumbnail strip, not a single image.
        holder.ll_imgs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each status opens its matching detail screen and passes the whole Orders object
                // as extra "morder". Statuses 1001, 1004, 1005 and 1003 use request codes 11, 12,
                // 15 and 13, so the list can react when they return. Statuses 1006, 1007 and 1002
                // use plain startActivity and return no result. Status 1008 has no branch, so
                // clicking does nothing.
                if ("1001".equals(datas.get(position).getOrder_status())) {
                    // 跳转到待付款详情
                    Intent intent = new Intent(mContext, Order_Detail_Waiting_Pay_Activity.class);
                    intent.putExtra("morder", datas.get(position));
                    activity.startActivityForResult(intent, 11);
                } else if ("1004".equals(datas.get(position).getOrder_status())) {
                    // 跳转到待确认收货详情
                    Intent intent = new Intent(mContext, Order_Detail_Waiting_Get_Activity.class);
                    intent.putExtra("morder", datas.get(position));
                    activity.startActivityForResult(intent, 12);
                } else if ("1005".equals(datas.get(position).getOrder_status())) {//已完成
                    // 跳转至已完成详情
                    Intent intent = new Intent(mContext, Order_Detail_Finished_Activity.class);
                    intent.putExtra("morder", datas.get(position));
                    // Statuses 1005, 1006, 1007 and 1002 share Order_Detail_Finished_Activity; the
                    // "title" extra is what tells these screens apart.
                    intent.putExtra("title", "已完成");
                    activity.startActivityForResult(intent, 15);
                } else if ("1006".equals(datas.get(position).getOrder_status())) {
                    // 跳转至已删除详情
                    Intent intent = new Intent(mContext, Order_Detail_Finished_Activity.class);
                    intent.putExtra("morder", datas.get(position));
                    intent.putExtra("title", "已删除");
                    mContext.startActivity(intent);
                } else if ("1007".equals(datas.get(position).getOrder_status())) {
                    // 跳转至已失效
                    Intent intent = new Intent(mContext, Order_Detail_Finished_Activity.class);
                    intent.putExtra("morder", datas.get(position));
                    intent.putExtra("title", "已失效");
                    mContext.startActivity(intent);
                } else if ("1002".equals(datas.get(position).getOrder_status())) {
                    // 跳转至待交易
                    Intent intent = new Intent(mContext, Order_Detail_Finished_Activity.class);
                    intent.putExtra("morder", datas.get(position));
                    intent.putExtra("title", "待交易");
                    mContext.startActivity(intent);
                } else if ("1003".equals(datas.get(position).getOrder_status())) {
                    // 待发货
                    Intent intent = new Intent(mContext, Order_Detail_Delivering_Activity.class);
                    intent.putExtra("morder", datas.get(position));
                    intent.putExtra("title", "待发货");
                    activity.startActivityForResult(intent, 13);
                }
            }
        });
    }

    /**
     * Re-binds every button listener on each getView call, so each captured position matches the
     * row's current order. Visibility set in refreshButton decides which of these buttons can be
     * tapped.
     */
    private void button_Click(ViewHolder holder, final Integer position) {
        holder.tv_OrderStatus_PendingPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转至收银台
                Orders morder = datas.get(position);
                // Sends the order id, the order_type code "1004" and the pay price to the cashier
                // screen. It is started without a result, so this list is not refreshed when
                // payment ends.
                Intent intent = new Intent(mContext, Pay_Cashier_Activity.class);
                intent.putExtra("order_id", morder.getOrder_id());
                intent.putExtra("order_type", "1004");
                intent.putExtra("order_pay_price", morder.getOrder_pay_price());
                mContext.startActivity(intent);
            }
        });
        // Shown only for status 1004; getConfirm asks for confirmation before anything is sent.
        holder.tv_OrderStatus_StayReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 确认收货==交易完成
                getConfirm(position);
            }
        });
        holder.tv_OrderStatus_StayEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.ll_OrderStatus_Returns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.tv_return_detail_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Shown only for status 1005.
        holder.tv_buy_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到确认订单界面，第二次购买
                buyAgain(position);
            }
        });
        // Shown for 1001 as "取消订单" and for 1005 as "删除订单"; both labels run the same deleteOrder
        // flow.
        holder.tv_OrderStatus_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 订单的删除
                deleteOrder(position);
            }
        });
        holder.tv_OrderStatus_Refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 订单的退款
                refundOrder(position);
            }
        });
    }

    /**
     * Runs RefundOrderTask for the order at this position. On success it changes the local copy to
     * status 1008 "待退款" rather than reloading from the server. After the redraw, refreshButton
     * hides the refund button, because it only shows for 1003 and 1004.
     */
    private void refundOrder(final int position) {
        if (datas.get(position) != null) {
            // The string argument is the progress message shown while the task runs.
            new RefundOrderTask(mContext, "正在申请退款...", datas.get(position).getOrder_id(), new RefundOrderTask.RefundOrderFinishedListener() {
                @Override
                public void onRefundOrderFinishedListener(Bundle result) {
                    // The result Bundle is read only through its "success" flag; failure shows a
                    // short toast and leaves the row as it was.
                    if (result.getBoolean("success")) {
                        datas.get(position).setOrder_status("1008");
                        datas.get(position).setOrder_status_name("待退款");
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(mContext, "申请退款失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute();
        }
    }

    /**
     * Shows a yes/no popup anchored on main_view and sends CancleOrderTask only after "确定" is
     * tapped. On success the order is removed from datas, so every row after it moves up by one.
     */
    private void deleteOrder(final int position) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The popup layout is inflated from mContext's own inflater service rather than the
        // inherited one.
        View mMenuView = inflater.inflate(R.layout.my_dialog_layout, null);
        DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView, mContext, "是否删除订单?", "取消", "确定", new DialogPopupWindow.OnButtonClick() {
            @Override
            public void onSureClick() {
                // Re-reads datas at tap time, so the order used is whatever holds this position
                // when the user confirms.
                if (datas.get(position) != null) {
                    CancleOrderTask mCancleOrderTask = new CancleOrderTask(mContext, "正在删除订单..", datas.get(position).getOrder_id(), new CancleOrderTask.CancleOrderFinishedListener() {
                        @Override
                        public void onCancleOrderFinishedListener(Bundle result) {
                            if (result.getBoolean("success")) {
                                datas.remove(position);
                                notifyDataSetChanged();
                            } else {
                                Toast.makeText(mContext, "订单删除失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    mCancleOrderTask.execute();
                }

            }

            @Override
            public void onCancleClick() {

            }
        });
        // Lets the popup be dismissed without choosing a button; nothing is sent in that case.
        dialogPopupWindow.setCancelable(true);
        dialogPopupWindow.show(main_view);
    }

    /**
     * Reorders the same products by passing this order's detail list to the confirm screen with
     * order_type "1001" and request code 14. The list is cast to Serializable for the Intent
     * extra, so the runtime list type must be Serializable or the cast throws ClassCastException.
     */
    private void buyAgain(final int position) {
        Orders morder = datas.get(position);
        Intent intent = new Intent(mContext, Order_Confirm_Activity.class);
        intent.putExtra("product_info_list", (Serializable) morder.getOrder_details_list());
        intent.putExtra("order_type", "1001");
        activity.startActivityForResult(intent, 14);
    }

    /**
     * Builds thumbnails into ll_imgs. Each image is 200x200 pixels with a 30-pixel left margin;
     * the numbers are raw pixels, not dp.
     */
    private void addProduct_Imgs(int position, ViewHolder holder) {
        List<Order_Details> details = datas.get(position).getOrder_details_list();
        if (details != null && details.size() > 0) {
            // Clears the recycled row's old thumbnails before adding new ones; without this images
            // from earlier orders would pile up.
            holder.ll_imgs.removeAllViews();
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(200, 200);
            p.leftMargin = 30;
            LinearLayout.LayoutParams p2;
            // With one to three products every image is shown. With four or more, only the first
            // three are shown and a "..." label follows. For example, five products give three
            // images plus the dots.
            if (details.size() < 4) {
                for (Order_Details orderDetails : details) {
                    View view = inflater.inflate(R.layout.goods_img, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_product_image);
                    // Loads the product image asynchronously through ImageLoderUtil, with bg_goods
                    // as the placeholder.
                    ImageLoderUtil.getInstance(mContext).displayImage(imageView, orderDetails.getProduct_image(), R.mipmap.bg_goods);
                    holder.ll_imgs.addView(view, p);
                }
            } else {
                for (int i = 0; i < 3; i++) {
                    View view = inflater.inflate(R.layout.goods_img, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_product_image);
                    ImageLoderUtil.getInstance(mContext).displayImage(imageView, details.get(i).getProduct_image(), R.mipmap.bg_goods);
                    holder.ll_imgs.addView(view, p);
                }
                //添加超过3的点
                p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                p2.gravity = Gravity.BOTTOM;
                TextView v = new TextView(mContext);
                v.setText("...");
                v.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                holder.ll_imgs.addView(v, p2);
            }
        }

    }

    /**
     * Sets each button's visibility from the status code. Every branch sets both VISIBLE and GONE,
     * so no visibility left over from a recycled row's earlier order survives.
     */
    private void refreshButton(int position, ViewHolder holder) {
        // 待付款
        if ("1001".equals(datas.get(position).getOrder_status())) {
            holder.tv_OrderStatus_PendingPayment.setVisibility(View.VISIBLE);
            // This orange is always reset by the 1005 check below, which turns the status name
            // green only for 1005 and orange for every other status.
            holder.tv_orderstatus_name.setTextColor(mContext.getResources().getColor(R.color.orange));
        } else {
            holder.tv_OrderStatus_PendingPayment.setVisibility(View.GONE);
        }
        // 待收货
        if ("1004".equals(datas.get(position).getOrder_status())) {
            holder.tv_OrderStatus_StayReceipt.setVisibility(View.VISIBLE);
        } else {
            holder.tv_OrderStatus_StayReceipt.setVisibility(View.GONE);
        }
        // 已完成，显示再次购买
        if ("1005".equals(datas.get(position).getOrder_status())) {
            holder.tv_buy_again.setVisibility(View.VISIBLE);
            holder.tv_orderstatus_name.setTextColor(mContext.getResources().getColor(R.color.green));
        } else {
            holder.tv_buy_again.setVisibility(View.GONE);
            holder.tv_orderstatus_name.setTextColor(mContext.getResources().getColor(R.color.orange));

        }
        //已删除、已失效、待交易
        if ("1006".equals(datas.get(position).getOrder_status())
                || "1007".equals(datas.get(position).getOrder_status())
                || "1002".equals(datas.get(position).getOrder_status())) {
            // The info text shows only for the terminal or waiting statuses 1006, 1007 and 1002,
            // which have no action buttons.
            holder.tv_order_info.setVisibility(View.VISIBLE);
        } else {
            holder.tv_order_info.setVisibility(View.GONE);
        }
        // 删除订单按钮当订单为已完成或者待付款的时候才显示
        if ("1001".equals(datas.get(position).getOrder_status()) || "1005".equals(datas.get(position).getOrder_status())) {
            holder.tv_OrderStatus_Delete.setVisibility(View.VISIBLE);
            if ("1001".equals(datas.get(position).getOrder_status())) {//待付款
                holder.tv_OrderStatus_Delete.setText("取消订单");
            } else {//其他状态（已完成）
                holder.tv_OrderStatus_Delete.setText("删除订单");
            }
        } else {
            holder.tv_OrderStatus_Delete.setVisibility(View.GONE);
        }
        // A refund can be requested only for 1003 and 1004. Once a refund succeeds the status
        // becomes 1008, which hides this button.
        if ("1003".equals(datas.get(position).getOrder_status()) || "1004".equals(datas.get(position).getOrder_status())) {
            holder.tv_OrderStatus_Refund.setVisibility(View.VISIBLE);
        } else {//除此之外都不会有退款按钮
            holder.tv_OrderStatus_Refund.setVisibility(View.GONE);
        }

    }

    /**
     * Shows a confirmation popup, then sends ConfirmReceiptTask for this order. On success the
     * local order becomes 1005 "已完成". The redraw then shows the buy-again and delete buttons and
     * turns the status name green.
     */
    private void getConfirm(final Integer position) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.my_dialog_layout, null);
        DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView, mContext, "请确认收到物品后点击确认", "取消", "确定", new DialogPopupWindow.OnButtonClick() {
            @Override
            public void onSureClick() {
                // Read when "确定" is tapped, not when the popup opens.
                Orders morder = datas.get(position);
                ConfirmReceiptTask mConfirmReceiptTask = new ConfirmReceiptTask(mContext, "确认收货..", morder.getOrder_id(), new ConfirmReceiptTask.ConfirmReceiptFinishedListener() {
                    @Override
                    public void onConfirmReceiptFinishedListener(Bundle result) {
                        if (result.getBoolean("success")) {
                            datas.get(position).setOrder_status_name("已完成");
                            datas.get(position).setOrder_status("1005");
                            notifyDataSetChanged();
                        } else {
                            // On failure the server's "message" string from the result Bundle is
                            // added to the toast text.
                            Toast.makeText(mContext, "确认失败" + result.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                mConfirmReceiptTask.execute();
            }

            @Override
            public void onCancleClick() {

            }
        });
        dialogPopupWindow.setCancelable(true);
        dialogPopupWindow.show(main_view);
    }

    /**
     * Holds one row's child views after the first findViewById lookups; it is stored as the row's
     * tag and fetched again in getView.
     */
    public class ViewHolder {
        TextView order_date;
        TextView tv_orderstatus_name;
        TextView tv_OrderStatus_Delete;
        TextView tv_OrderStatus_Refund;
        TextView tv_order_product_count;
        TextView tv_order_product_price;
        TextView tv_OrderStatus_PendingPayment;
        TextView tv_OrderStatus_StayReceipt;
        TextView tv_OrderStatus_StayEvaluation;
        LinearLayout ll_OrderStatus_Returns;
        TextView tv_return_info;
        TextView tv_return_detail_info;
        TextView tv_buy_again;
        TextView tv_order_info;
        /**
         * The container that addProduct_Imgs clears and fills with thumbnails and that img_click
         * listens on.
         */
        LinearLayout ll_imgs;
        /**
         * Thin separator hidden on the first row.
         */
        View divider;
    }

}
