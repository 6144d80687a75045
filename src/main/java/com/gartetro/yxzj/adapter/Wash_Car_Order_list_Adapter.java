/*
 * Binds wash-car orders from MyBaseAdapter's datas into recycled rows, caching each row's views in
 * a ViewHolder stored as the row's tag. The free-wash flag and the status code decide which text,
 * colors and parts a row shows. Taps on the action area and the cancel area go to ViewClick, which
 * reads the order at its stored position. Status 1001 or 1007 opens the cashier, and 1004 opens
 * the remark screen for a result. The cancel area first asks for confirmation in a
 * DialogPopupWindow anchored on main_view, then runs DeleteWashCarOderTask; a successful delete
 * removes the order from datas and redraws the list.
 */
package com.gartetro.yxzj.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.washcar.WashOrderListBean;
import com.gartetro.yxzj.business.asyntask.washcar.DeleteWashCarOderTask;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.activity.wash_car.Wash_Car_Remark_Activity;
import com.gartetro.yxzj.widget.DialogPopupWindow;

import java.util.List;

public class Wash_Car_Order_list_Adapter extends MyBaseAdapter<WashOrderListBean> {
    /**
     * Anchor view for the cancel confirmation popup, supplied by the constructor.
     */
    private View main_view;

    /**
     * tv__order_status_color keeps the layout's original text colors. A row that is reused after
     * showing a 1005 order, which greys the text, can then be reset.
     */
    public class ViewHolder {
        TextView tv_order_id;// 订单id
        TextView tv_service_name;// 服务名称
        TextView tv_delete_order;// 取消或删除订单
        TextView tv__order_status;// 订单状态的文字部分
        LinearLayout ll_card_num;// 卡号布局
        TextView tv_card_num;// 卡号
        TextView tv_price;// 原价
        TextView wash_order_total;// 合计
        TextView wash_order_price;// 实际支付金额
        TextView wash_order_status;// 立即支付或者去评论
        TextView tv_payment_to_the_store;// 到店支付的布局
        RelativeLayout wash_order_status_rl;// 立即支付和立即评论的控件布局
        LinearLayout ll_order_operate;// 订单操作的父控件
        RelativeLayout rl_cancle;// 右侧的取消或者删除订单的父控件
        ColorStateList tv__order_status_color;// 订单状态文字的默认颜色
    }

    /**
     * list and context go to MyBaseAdapter. This class reads them back as datas and mContext, and
     * inflates rows with the inflater it provides.
     */
    public Wash_Car_Order_list_Adapter(Context context, List list, View main_View) {
        super(context, list);
        this.main_view = main_View;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and has its views looked up. A recycled row gets the holder
        // back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_wash_car_order, null);
            holder.tv_order_id = (TextView) convertView.findViewById(R.id.tv_order_id);
            holder.tv_delete_order = (TextView) convertView.findViewById(R.id.tv_delete_order);
            holder.tv__order_status = (TextView) convertView.findViewById(R.id.tv__order_status);
            // Read right after inflation, before any bind changes the color, so it holds the
            // layout's default.
            holder.tv__order_status_color = holder.tv__order_status.getTextColors();
            holder.tv_card_num = (TextView) convertView.findViewById(R.id.tv_card_num);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.wash_order_total = (TextView) convertView.findViewById(R.id.wash_order_total);
            holder.wash_order_price = (TextView) convertView.findViewById(R.id.wash_order_price);
            holder.wash_order_status = (TextView) convertView.findViewById(R.id.wash_order_status);
            holder.wash_order_status_rl = (RelativeLayout) convertView.findViewById(R.id.wash_order_status_rl);
            holder.rl_cancle = (RelativeLayout) convertView.findViewById(R.id.rl_cancle);
            holder.ll_card_num = (LinearLayout) convertView.findViewById(R.id.ll_card_num);
            holder.tv_service_name = (TextView) convertView.findViewById(R.id.tv_service_name);
            holder.tv_payment_to_the_store = (TextView) convertView.findViewById(R.id.tv_payment_to_the_store);
            holder.ll_order_operate = (LinearLayout) convertView.findViewById(R.id.ll_order_operate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When datas is null the row keeps whatever it last showed, but click listeners are still
        // attached below.
        if (datas != null) {
            WashOrderListBean bean = datas.get(position);
            holder.tv_order_id.setText("订单号：" + bean.getOrder_code());
            holder.tv__order_status.setText(bean.getOrder_status_name());
            // Reset on every bind, because the 1005 branch greys this text and rows are recycled.
            holder.tv__order_status.setTextColor(holder.tv__order_status_color);
            // Values other than 0 and 1 change neither the card-number row nor the pay-at-store
            // label.
            if (bean.getIs_free_wash() == 1) {// is_free_wash	是否免费洗车	int	0_不免费；1_免费
                holder.tv_card_num.setText(bean.getCar_area_number());
                holder.ll_card_num.setVisibility(View.VISIBLE);
                holder.tv_payment_to_the_store.setVisibility(View.GONE);
            } else if (bean.getIs_free_wash() == 0) {
                holder.ll_card_num.setVisibility(View.GONE);
                holder.tv_payment_to_the_store.setVisibility(View.VISIBLE);
            }
            // Two decimals in the default locale; for example, 25.5 becomes ￥25.50.
            holder.tv_price.setText("￥" + String.format("%.2f", bean.getOrder_price()));
            holder.wash_order_price.setText("￥" + String.format("%.2f", bean.getOrder_pay_price()));
            holder.tv_service_name.setText(bean.getService_name());

            // Each status branch sets only some views. Apart from the status text color, views a branch
            // does not set, and every view for statuses not listed here, keep what the recycled row last showed.
            if (bean.getOrder_status().equals("1001")) {
                // 1001 is the only status that sets the action text color, background and gravity
                // and makes the cancel area visible.
                holder.tv_delete_order.setText("取消订单");
                holder.wash_order_status.setText("立即支付");
                holder.wash_order_status.setTextColor(mContext.getResources().getColor(R.color.insu_qzf));
                holder.wash_order_status_rl.setBackgroundResource(R.drawable.insu_order_desc);
                holder.wash_order_status_rl.setGravity(Gravity.CENTER);
                holder.rl_cancle.setVisibility(View.VISIBLE);
                holder.wash_order_status_rl.setVisibility(View.VISIBLE);
                holder.ll_order_operate.setVisibility(View.VISIBLE);
            } else if (bean.getOrder_status().equals("1003")) {// 预约成功，到店支付,不显示去支付了；
                // Hides the whole operate bar. It also hides the pay-at-store label that the
                // free-wash branch above shows for is_free_wash 0.
                holder.ll_order_operate.setVisibility(View.GONE);
                holder.tv_payment_to_the_store.setVisibility(View.GONE);
            } else if (bean.getOrder_status().equals("1005")) {
                // Greys the status text, relabels the cancel text for deletion and hides the
                // action area, while the operate bar stays visible.
                holder.wash_order_status_rl.setVisibility(View.GONE);
                holder.tv__order_status.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                holder.tv_delete_order.setText("删除订单");
                holder.ll_order_operate.setVisibility(View.VISIBLE);
                holder.tv_payment_to_the_store.setVisibility(View.GONE);
            } else if (bean.getOrder_status().equals("1004")) {
                holder.ll_order_operate.setVisibility(View.VISIBLE);
                // This label leads to goRemark when tapped, matching the 1004 case in ViewClick.
                holder.wash_order_status.setText("去评价");
                holder.wash_order_status_rl.setVisibility(View.VISIBLE);
                holder.tv_payment_to_the_store.setVisibility(View.GONE);
            }

        }

        // 下面就是设置各种点击事件
        holder.wash_order_status_rl.setOnClickListener(new ViewClick(position));
        // Both listeners are replaced on every bind, so a recycled row's handlers use this bind's
        // position.
        holder.rl_cancle.setOnClickListener(new ViewClick(position));
        return convertView;
    }

    /**
     * Holds only a position and reads datas when the click happens, so it acts on whatever order
     * sits at that index at that moment.
     */
    private class ViewClick implements View.OnClickListener {
        int position;

        public ViewClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only the action area and the cancel area get this listener, and they are told apart
            // by id.
            switch (v.getId()) {
            case R.id.wash_order_status_rl:// 去支付或去评价
                WashOrderListBean bean = datas.get(position);
                // 1001 and 1007 go to the cashier and 1004 goes to the remark screen. Any other
                // status does nothing on tap.
                if (bean.getOrder_status().equals("1001")
                        || bean.getOrder_status().equals("1007")) {
                    payOrder(bean);
                } else if (bean.getOrder_status().equals("1004")) {
                    // 去评论
                    goRemark(bean);
                }
                break;
            case R.id.rl_cancle:// 取消或删除订单
                cancleOrder(position);
                break;
            default:
                break;
            }
        }

    }

    /**
     * 跳转到去评论页面
     * 
     * @param bean
     */
    private void goRemark(WashOrderListBean bean) {
        // mContext must be an Activity, since it is cast to start the remark screen with request
        // code 1001 for the host to handle.
        Intent intent = new Intent(mContext, Wash_Car_Remark_Activity.class);
        intent.putExtra("provider_id", bean.getProvider_id());
        intent.putExtra("order_id", bean.getOrder_id());
        ((Activity) mContext).startActivityForResult(intent, 1001);
    }

    /**
     * 取消订单
     */
    private void cancleOrder(final int position) {
        // Logs the id of the order about to be offered for cancellation.
        GartetroLogger.d("YouXinZhiJian", "order_id:" + datas.get(position).getOrder_id());
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        View mMenuView = inflater.inflate(R.layout.my_dialog_layout, null);
        // 创建PopupWindow对象
        DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView, mContext, "是否取消订单?", "取消", "确定",
                new DialogPopupWindow.OnButtonClick() {

                    // The delete runs only when the user confirms. Choosing cancel leaves the
                    // order untouched.
                    @Override
                    public void onSureClick() {
                        if (datas.get(position) != null) {

                            // Sends the order id to the delete task. On success, the entry is
                            // removed at the position captured when the dialog opened, and the
                            // list redraws.
                            new DeleteWashCarOderTask(mContext, "正在删除订单...", datas.get(position).getOrder_id(),
                                    new DeleteWashCarOderTask.onFinishListener() {
                                        @Override
                                        public void onFinished(Bundle result) {
                                            if (result.getBoolean("success")) {
                                                Toast.makeText(mContext, "订单删除成功!", Toast.LENGTH_SHORT).show();
                                                datas.remove(position);
                                                notifyDataSetChanged();
                                            } else {
                                                // On failure a toast is shown and datas stays
                                                // unchanged.
                                                Toast.makeText(mContext, "订单删除失败!", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    }).execute();
                        }

                    }

                    @Override
                    public void onCancleClick() {

                    }
                });
        dialogPopupWindow.setCancelable(true);
        // Shown anchored on the main_view given to the constructor.
        dialogPopupWindow.show(main_view);

    }

    /**
     * 跳转到收银台支付订单
     * 
     * @param bean
     */
    private void payOrder(WashOrderListBean bean) {
        // Opens the cashier with order type 1014 and the order's own pay price. It is started
        // without a result, unlike goRemark.
        Intent intent = new Intent(mContext, Pay_Cashier_Activity.class);
        intent.putExtra("order_type", "1014");
        intent.putExtra("order_id", bean.getOrder_id());
        intent.putExtra("order_pay_price", bean.getOrder_pay_price());
        mContext.startActivity(intent);

    }
}
