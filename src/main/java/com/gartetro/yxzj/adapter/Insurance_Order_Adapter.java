/*
 * Lists insurance orders, each row showing the company, the prices, the car number and a status
 * label whose color, pay button and cancel button depend on the order's status code. Each getView
 * attaches fresh click listeners bound to that row's position. The pay button first asks the
 * server, through GetInsuranceIspayTask, whether the order may be paid, then opens one of two
 * cashier screens depending on the status. The cancel button opens a confirmation popup anchored
 * to main_view, runs CancleInsuranceOrderTask, and removes the row and refreshes the list once the
 * server reports success.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.insurance.InsuOrderInfo;
import com.gartetro.yxzj.business.asyntask.insurance.CancleInsuranceOrderTask;
import com.gartetro.yxzj.business.asyntask.insurance.GetInsuranceIspayTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.pay.Insurance_Pay_Cashier_Activity;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.widget.DialogPopupWindow;

import java.util.List;

public class Insurance_Order_Adapter extends MyBaseAdapter<InsuOrderInfo> {

    /**
     * Anchor view for the cancel confirmation popup; it must be attached to a window by the time a
     * user taps cancel.
     */
    View main_view;

    public Insurance_Order_Adapter(Context context,
                                   List<InsuOrderInfo> datas, View main_view) {
        super(context, datas);
        this.main_view = main_view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_insuranceorder, null);

            holder.company_name = (TextView) convertView
                    .findViewById(R.id.company_name);
            holder.insu_order_price = (TextView) convertView
                    .findViewById(R.id.insu_order_price);
            holder.insu_order_syx_price = (TextView) convertView
                    .findViewById(R.id.insu_order_syx_price);
            holder.insu_order_jqx_price = (TextView) convertView
                    .findViewById(R.id.insu_order_jqx_price);
            holder.insu_order_ccs_price = (TextView) convertView
                    .findViewById(R.id.insu_order_ccs_price);
            holder.insu_order_car_num = (TextView) convertView
                    .findViewById(R.id.insu_order_car_num);
            holder.item_insuranceorder_orderstatus = (TextView) convertView
                    .findViewById(R.id.item_insuranceorder_orderstatus);
            holder.insu_order_status = (TextView) convertView
                    .findViewById(R.id.insu_order_status);
            holder.insu_order_status_rl = (RelativeLayout) convertView
                    .findViewById(R.id.insu_order_status_rl);
            holder.rl_cancle = (RelativeLayout) convertView.findViewById(R.id.rl_cancle);
            holder.insu_order_company_icon = (ImageView) convertView
                    .findViewById(R.id.insu_order_company_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (datas != null) {
            // order_status must be non-null, since every branch below calls equals on it.
            InsuOrderInfo insuOrderInfo = datas.get(position);
            ImageLoderUtil.getInstance(mContext).displayImage(
                    (ImageView) convertView.findViewById(R.id.insu_order_company_icon),
                    insuOrderInfo.company_icon, R.mipmap.jiazai_no_img);
            holder.company_name.setText(insuOrderInfo.company_name);
            holder.insu_order_price.setText(insuOrderInfo.order_pay_price);
            holder.insu_order_syx_price
                    .setText(insuOrderInfo.order_syx_price);
            holder.insu_order_jqx_price
                    .setText(insuOrderInfo.order_jqx_price);
            holder.insu_order_ccs_price
                    .setText(insuOrderInfo.order_cjs_price);
            holder.insu_order_car_num.setText(insuOrderInfo.car_number);
            holder.item_insuranceorder_orderstatus
                    .setText(insuOrderInfo.order_status_name);


            // Statuses "1001" and "1007" get identical row styling, with both the pay and cancel
            // buttons shown; payOrder is what tells them apart.
            if (insuOrderInfo.order_status.equals("1001")) {  //待支付
                holder.item_insuranceorder_orderstatus.setTextColor(
                        mContext.getResources().getColor(
                                R.color.insu_dfk));
                holder.insu_order_status.setText("去支付");
                holder.insu_order_status.setTextColor(
                        mContext.getResources().getColor(
                                R.color.insu_qzf));
                holder.insu_order_status_rl
                        .setBackgroundResource(R.drawable.insu_order_desc);
                holder.insu_order_status_rl.setGravity(Gravity.CENTER);
                holder.rl_cancle.setVisibility(View.VISIBLE);
                holder.insu_order_status_rl.setVisibility(View.VISIBLE);
            } else if (insuOrderInfo.order_status
                    .equals("1003")) {   //已成功
                // A completed order hides both action buttons.
                holder.rl_cancle.setVisibility(View.GONE);
                holder.insu_order_status_rl.setVisibility(View.GONE);
                ((TextView) convertView
                        .findViewById(R.id.item_insuranceorder_orderstatus))
                        .setTextColor(mContext.getResources().getColor(
                                R.color.insu_jywc));
                holder.insu_order_status.setText("已支付");
                holder.insu_order_status.setTextColor(mContext
                        .getResources().getColor(R.color.insu_yzf));
            } else if (insuOrderInfo.order_status
                    .equals("1004")) {   //已取消
                holder.rl_cancle.setVisibility(View.GONE);
                holder.insu_order_status_rl.setVisibility(View.GONE);
                // A cancelled order replaces the server's status name with fixed text.
                holder.item_insuranceorder_orderstatus.setText("交易取消");
                holder.item_insuranceorder_orderstatus
                        .setTextColor(mContext.getResources().getColor(
                                R.color.cartype_text_right));
            } else if (insuOrderInfo.order_status
                    .equals("1005")) {
                holder.rl_cancle.setVisibility(View.GONE);
                holder.insu_order_status_rl.setVisibility(View.GONE);
                holder.item_insuranceorder_orderstatus
                        .setTextColor(mContext.getResources().getColor(
                                R.color.cartype_text_right));
            } else if (insuOrderInfo.order_status
                    .equals("1002")) {
                // Statuses "1002" and "1006" differ from "1005" only in using red for the status
                // label.
                holder.rl_cancle.setVisibility(View.GONE);
                holder.insu_order_status_rl.setVisibility(View.GONE);
                holder.item_insuranceorder_orderstatus
                        .setTextColor(mContext.getResources().getColor(
                                R.color.text_color_red));
            } else if (insuOrderInfo.order_status
                    .equals("1006")) {
                holder.rl_cancle.setVisibility(View.GONE);
                holder.insu_order_status_rl.setVisibility(View.GONE);
                holder.item_insuranceorder_orderstatus
                        .setTextColor(mContext.getResources().getColor(
                                R.color.text_color_red));
            } else if (insuOrderInfo.order_status
                    .equals("1007")) {// 待支付
                holder.item_insuranceorder_orderstatus.setTextColor(
                        mContext.getResources().getColor(R.color.insu_dfk));
                holder.insu_order_status.setText("去支付");
                holder.insu_order_status.setTextColor(mContext
                        .getResources().getColor(R.color.insu_qzf));
                holder.insu_order_status_rl
                        .setBackgroundResource(R.drawable.insu_order_desc);
                holder.insu_order_status_rl.setGravity(Gravity.CENTER);
                holder.rl_cancle.setVisibility(View.VISIBLE);
                holder.insu_order_status_rl.setVisibility(View.VISIBLE);
            } else if (insuOrderInfo.order_status
                    .equals("1008")) {
                // Status "1008" is the one case that offers cancel without pay.
                holder.rl_cancle.setVisibility(View.VISIBLE);
                holder.insu_order_status_rl.setVisibility(View.GONE);
                holder.item_insuranceorder_orderstatus
                        .setTextColor(mContext.getResources().getColor(
                                R.color.cartype_text_right));
            }
        }

        // Listeners are rebuilt on every bind because a recycled view may now show a different
        // position.
        holder.insu_order_status_rl.setOnClickListener(new ViewClick(position));
        holder.rl_cancle.setOnClickListener(new ViewClick(position));

        return convertView;
    }


    /**
     * Captures the row position at bind time and reads datas at click time, so the order acted on
     * is whatever sits at that index when the tap happens.
     */
    private class ViewClick implements View.OnClickListener {
        int position;

        public ViewClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.insu_order_status_rl:
                    InsuOrderInfo insuOrderInfo = datas.get(position);
                    // Re-checks the status, so tapping the pay area of any other order does
                    // nothing.
                    if (insuOrderInfo.order_status.equals("1001") || insuOrderInfo.order_status.equals("1007")) {
                        payOrder(insuOrderInfo);
                    }

                    break;
                case R.id.rl_cancle:
                    cancleOrder(position);
                    break;
            }
        }
    }

    /**
     * 取消订单
     *
     * @param position
     */
    private void cancleOrder(final int position) {
        // Builds the confirmation popup from its own inflater; the dialog text asks whether to
        // delete the order.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.my_dialog_layout, null);
        DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView, mContext, "是否删除订单?", "取消", "确定", new DialogPopupWindow.OnButtonClick() {
            @Override
            public void onCancleClick() {

            }

            @Override
            public void onSureClick() {
                // The position was fixed when the dialog opened, and the row is removed by that
                // index only after the async task reports back.
                if (datas.get(position) != null) {

                    new CancleInsuranceOrderTask(mContext, "正在删除订单..", datas.get(position).order_id, new CancleInsuranceOrderTask.CancleOrderFinishedListener() {

                        @Override
                        public void onCancleOrderFinishedListener(Bundle result) {
                            // On success, removing the item and calling notifyDataSetChanged
                            // shifts every later row up by one; on failure only a toast is shown
                            // and the list is left unchanged.
                            if (result.getBoolean("success")) {
                                datas.remove(position);
                                Insurance_Order_Adapter.this.notifyDataSetChanged();
                            } else {
                                Toast.makeText(mContext, "订单删除失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).execute();

                }
            }

        });

        // Tapping outside or pressing back dismisses the dialog without running either callback
        // body.
        dialogPopupWindow.setCancelable(true);
        dialogPopupWindow.show(main_view);
    }

    /**
     * 支付订单
     */
    private void payOrder(final InsuOrderInfo insuOrderInfo) {
        // Sends the current account id and the order id; the task reports a Bundle whose "success"
        // flag says whether the request worked and whose "is_pay" flag says whether payment is
        // allowed.
        new GetInsuranceIspayTask(mContext, "准备支付...", AppConfig.getInstance().getAccount_id(), insuOrderInfo.order_id, new GetInsuranceIspayTask.onFinishListener() {
            @Override
            public void onFinished(Bundle result) {
                if (result.getBoolean("success")) {
                    // When "is_pay" is false, the server is reporting another unexpired insurance
                    // order, so this one cannot be paid yet.
                    if (result.getBoolean("is_pay")) {
                        Intent i = null;
                        // Status "1001" goes to the insurance cashier and "1007" to the general
                        // cashier; any other status leaves the intent null, so nothing is
                        // launched.
                        if (insuOrderInfo.order_status.equals("1001")) {
                            i = new Intent(mContext, Insurance_Pay_Cashier_Activity.class);

                        } else if (insuOrderInfo.order_status.equals("1007")) {
                            i = new Intent(mContext, Pay_Cashier_Activity.class);
                        }
                        if (i != null) {
                            i.putExtra("order_id", insuOrderInfo.order_id);
                            // The price string is parsed into a Double here, so a non-numeric
                            // order_pay_price throws NumberFormatException.
                            i.putExtra("order_pay_price", Double.valueOf(insuOrderInfo.order_pay_price));
                            // The order type sent to the cashier is always "1003", for both
                            // statuses.
                            i.putExtra("order_type", "1003");
                            // The rebate flag is passed on straight from the server's answer.
                            i.putExtra("is_rebate", result.getBoolean("is_rebate"));
                            mContext.startActivity(i);
                        }
                    } else {
                        Toast.makeText(mContext, "存在未到期的保险订单,该订单无法支付", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Shows the server's message; if there is none, the concatenation shows the
                    // text "null".
                    Toast.makeText(mContext, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();

    }


    /**
     * Cached row views, stored in the row's tag so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        TextView company_name;
        TextView insu_order_price;
        TextView insu_order_syx_price;
        TextView insu_order_jqx_price;
        TextView insu_order_ccs_price;
        TextView insu_order_car_num;
        TextView item_insuranceorder_orderstatus;
        TextView insu_order_status;
        RelativeLayout insu_order_status_rl;
        ImageView insu_order_company_icon;

        RelativeLayout rl_cancle;
    }

}
