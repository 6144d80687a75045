/*
 * Lists club activity orders and wires up each row's actions. Tapping the address forwards the
 * order to an OnViewClick callback, and tapping cancel opens a confirmation popup anchored on
 * main_view. Tapping the pending-payment button starts Pay_Cashier_Activity with the order's id
 * and price. getView decides which actions are visible from the activity status, the pay price and
 * the order status. A confirmed cancel runs CancleClubOrderTask, and only a successful result
 * removes the row, refreshes the list and sends a broadcast.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.club.Club_Orders;
import com.gartetro.yxzj.business.asyntask.club.CancleClubOrderTask;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.widget.DialogPopupWindow;

import java.util.List;

public class Club_Order_List_Adapter extends MyBaseAdapter<Club_Orders> {
    /**
     * Anchor view passed to DialogPopupWindow.show when the cancel confirmation opens.
     */
    View main_view;
    OnViewClick onViewClick;
    public Club_Order_List_Adapter(Context context, List<Club_Orders> datas,View main_view,OnViewClick onViewClick) {
        super(context, datas);
        this.onViewClick=onViewClick;
        this.main_view=main_view;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.club_order_list_item, null);
            holder.tv_activity_name= (TextView) convertView.findViewById(R.id.tv_activity_name);
            holder.tv_date= (TextView) convertView.findViewById(R.id.tv_date);
            holder.divider_view=convertView.findViewById(R.id.divider_view);
            holder.tv_address= (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_activity_num= (TextView) convertView.findViewById(R.id.tv_activity_num);
            holder.tv_order_pay_price= (TextView) convertView.findViewById(R.id.tv_order_pay_price);
            holder.tv_order_status_name= (TextView) convertView.findViewById(R.id.tv_order_status_name);
            holder.tv_cancle_order= (TextView) convertView.findViewById(R.id.tv_cancle_order);
            holder.tv_OrderStatus_PendingPayment= (TextView) convertView.findViewById(R.id.tv_OrderStatus_PendingPayment);
            holder.ll_action_waitting_pay=(LinearLayout)convertView.findViewById(R.id.ll_action_waitting_pay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hides the divider above the first row only. The else branch restores it because a
        // recycled view may come from a row that had it hidden.
        if (position==0){
            holder.divider_view.setVisibility(View.GONE);
        }else{
            holder.divider_view.setVisibility(View.VISIBLE);
        }
        if (datas != null) {
            holder.tv_activity_name.setText(datas.get(position).getActivity_name());
            // An empty or null expiry date shows the effective date alone; otherwise both dates
            // are joined with a hyphen.
            if (TextUtils.isEmpty(datas.get(position).getExpired_date())){
                holder.tv_date.setText(datas.get(position).getEffective_date());
            }else{
                holder.tv_date.setText(datas.get(position).getEffective_date()+"-"+datas.get(position).getExpired_date());
            }
            holder.tv_address.setText(datas.get(position).getActivity_address());
            holder.tv_activity_num.setText("共("+datas.get(position).getParticipate_number()+")件");
            // Formats to two decimals, so a price of 12.5 shows as ￥12.50.
            holder.tv_order_pay_price.setText("￥"+String.format("%.2f",datas.get(position).getPay_price()));

            // Only the status string "1001" leads on to the price and order-status checks. Any
            // other value, null included, shows 活动已结束 and hides the action panel.
            if ("1001".equals(datas.get(position).getCircle_activity_status())){
                holder.tv_order_status_name.setText(datas.get(position).getOrder_status_name());
                // With a positive price, only order status "1001" shows the panel and the pay
                // button, and every other status hides the panel. The switch needs a non-null
                // order status, because switching on a null String throws.
                if (datas.get(position).getPay_price()!=null&&datas.get(position).getPay_price()>0) {
                    switch (datas.get(position).getOrder_status()) {
                        case "1001":
                            holder.ll_action_waitting_pay.setVisibility(View.VISIBLE);
                            holder.tv_OrderStatus_PendingPayment.setVisibility(View.VISIBLE);
                            break;
                        case "1002":
                            holder.ll_action_waitting_pay.setVisibility(View.GONE);
                            break;
                        case "1003":
                            holder.ll_action_waitting_pay.setVisibility(View.GONE);
                            break;
                        default:
                            holder.ll_action_waitting_pay.setVisibility(View.GONE);
                            break;
                    }
                }else{
                    // A null or zero price shows the panel with the cancel button and hides the
                    // pay button.
                    holder.ll_action_waitting_pay.setVisibility(View.VISIBLE);
                    holder.tv_cancle_order.setVisibility(View.VISIBLE);
                    holder.tv_OrderStatus_PendingPayment.setVisibility(View.GONE);
                }
            }else{
                holder.tv_order_status_name.setText("活动已结束");
                holder.ll_action_waitting_pay.setVisibility(View.GONE);
            }
        }
        // Listeners are rebuilt on each bind so that a recycled row acts on its current position.
        holder.tv_address.setOnClickListener(new ViewClick(position));
        holder.tv_cancle_order.setOnClickListener(new ViewClick(position));
        holder.tv_OrderStatus_PendingPayment.setOnClickListener(new ViewClick(position));
        return convertView;
    }
    private class ViewClick implements View.OnClickListener {
        int position;
        public ViewClick(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_address:
                    // The address tap is dropped silently when no OnViewClick was given.
                    if (onViewClick != null) {
                        onViewClick.onAddressViewClick(datas.get(position));
                    }
                    break;
                case R.id.tv_cancle_order:
                    cancleOrder(position);
                    break;
                case R.id.tv_OrderStatus_PendingPayment:
                    Intent intent = new Intent(mContext, Pay_Cashier_Activity.class);
                    // The cashier receives the order id, the pay price and the fixed order type
                    // "1010" as extras.
                    intent.putExtra("order_id", datas.get(position).getOrder_id());
                    intent.putExtra("order_pay_price", datas.get(position).getPay_price());
                    intent.putExtra("order_type","1010");
                    mContext.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * 取消订单
     */
    private void cancleOrder(final int position) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.my_dialog_layout, null);
        // The confirmation text and button labels are fixed. Only onSureClick does anything, so
        // tapping the cancel button leaves the order untouched.
        DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView,mContext,"是否删除订单?","取消","确定", new DialogPopupWindow.OnButtonClick() {
            @Override
            public void onSureClick() {
                // The position captured when the dialog opened is used twice: for the order id
                // sent to the task, and for the later removal from the list.
                new CancleClubOrderTask(mContext, "正在取消...", datas.get(position).getOrder_id(), new CancleClubOrderTask.CancleOrderFinishedListener() {
                    @Override
                    public void onCancleOrderFinishedListener(Bundle result) {
                        // On failure the returned message is shown as a toast. Concatenating with
                        // an empty string turns a null message into the text null.
                        if (result.getBoolean("success")) {
                            // Removing by index shifts later items down, and notifyDataSetChanged
                            // makes the list rebind every visible row with its new position.
                            datas.remove(position);
                            notifyDataSetChanged();
                            mContext.sendBroadcast(new Intent("com.gartetro.yxzjHUODONG_DETAILS"));
                        } else {
                            Toast.makeText(mContext, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).execute();
            }

            @Override
            public void onCancleClick() {

            }
        });
        dialogPopupWindow.setCancelable(true);
        dialogPopupWindow.show(main_view);
    }
    public class ViewHolder {
        TextView tv_activity_name;
        TextView tv_date;
        View divider_view;
        TextView tv_address;
        TextView tv_activity_num;
        TextView tv_order_pay_price;
        TextView tv_order_status_name;
        TextView tv_cancle_order;
        TextView tv_OrderStatus_PendingPayment;
        LinearLayout ll_action_waitting_pay;
    }
    /**
     * Implemented by the owner of the list to handle a tap on an order's address.
     */
    public interface OnViewClick{
        void onAddressViewClick(Club_Orders club_orders);
    }
}
