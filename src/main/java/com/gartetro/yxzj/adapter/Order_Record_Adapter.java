/*
 * Renders a list of rental orders as item rows and wires each row's actions: cancel (delete after
 * a confirmation popup), pay, confirm return, and open the order detail. getView builds a fresh
 * row from the OrderDetails at that position and attaches ViewClick listeners that hold the row's
 * Holder and position. Cancel and confirm-return call the server through BaseCustomDialogTask. On
 * a success bundle they change the shared listdata (removing the order, or setting its status to
 * "1005") and call notifyDataSetChanged so the rows are rebuilt. main_view is used only as the
 * anchor for the delete confirmation popup.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.life_house.OrderDetails;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Life_House_Business;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.life_house.Life_House_Order_Activity;
import com.gartetro.yxzj.view.activity.life_house.Life_House_Order_Detail_Activity;
import com.gartetro.yxzj.view.activity.life_house.PersonActivity;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.widget.DialogPopupWindow;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class Order_Record_Adapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list by reference, so the removals and status changes made in this
     * adapter happen in that same list object.
     */
    private ArrayList<OrderDetails> listdata;
    /**
     * Used both to parse and to re-format the order time with the same day-only pattern.
     * DateFormat.parse accepts trailing text after the day, so any time part in the source string
     * is dropped from the display.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Always shows two decimals, for example 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    DecimalFormat df=new DecimalFormat("0.00");
    /**
     * A field rather than a local, so it persists between getView calls; each matching switch case
     * overwrites it before it is shown.
     */
    String statusName=null;
    /**
     * Anchor view for the delete confirmation popup shown in deleteOrder.
     */
    View main_view;
    public Order_Record_Adapter(Context context, ArrayList listdata, View main_view) {
        this.context = context;
        this.listdata = listdata;
        this.main_view = main_view;
    }

    @Override
    public int getCount() {
        // Follows listdata's size, so a successful delete shrinks the list on the next redraw.
        return listdata.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index, not the order; code that needs the order reads listdata
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and ignores convertView. Each row therefore starts from
        // the layout's default visibility for buttons and thumbnails, and no state leaks in from a
        // recycled row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_record, null);
        final OrderDetails od = listdata.get(position);
        Holder holder = new Holder();
        holder.order_time_tv = (TextView) view.findViewById(R.id.order_time_tv);//订单日期
        holder.order_status_tv = (TextView) view.findViewById(R.id.order_status_tv);//订单状态
        holder.rent_total_price_tv = (TextView) view.findViewById(R.id.rent_total_price_tv);//租金

        holder.deposit_total_price_tv = (TextView) view.findViewById(R.id.deposit_total_price_tv);//押金

        holder.order_product_count_tv = (TextView) view.findViewById(R.id.order_product_count_tv);//产品数量
        holder.order_price_tv = (TextView) view.findViewById(R.id.order_price_tv);//应付金额

        holder.order_details_ll = (LinearLayout) view.findViewById(R.id.order_details_ll);//订单明细图标
        holder. cancel_order=(TextView) view.findViewById(R.id.cancel_order);//取消订单
        holder. pay_order=(TextView) view.findViewById(R.id.pay_order);//支付
        holder. ensure_back=(TextView) view.findViewById(R.id.ensure_back);//确认还机
        holder.item_ll=(LinearLayout) view.findViewById(R.id.item_ll);

        holder.order_status_rl=(RelativeLayout) view.findViewById(R.id.order_status_rl);
        try {
            // Parse then format normalises the stored time to its day. On a parse failure the
            // stack trace is printed and the view keeps the layout's text.
            holder.order_time_tv.setText(sdf.format(sdf.parse(od.getOrder_time())));
        } catch (Exception e) {
        e.printStackTrace();
        }

        // Status codes arrive as strings. Only "1001" reveals the cancel and pay buttons and the
        // status bar. The other codes change at most the status colour, and "1004" keeps the
        // layout's default colour.
        switch (od.getOrder_status()){
            case "1001"://待支付
                statusName="待付款";
                holder.cancel_order.setVisibility(View.VISIBLE);//取消订单
                holder.pay_order.setVisibility(View.VISIBLE);//支付
                holder.order_status_tv.setTextColor(context.getResources().getColor(R.color.orange));
                holder.order_status_rl.setVisibility(View.VISIBLE);
                break;
            case "1002"://待交易
                statusName="待交易";
                holder.order_status_tv.setTextColor(context.getResources().getColor(R.color.orange));
                break;
            case "1003"://待领取
                statusName="待领取";
                holder.order_status_tv.setTextColor(context.getResources().getColor(R.color.orange));
                break;
            case "1004"://待退还
                statusName="待退还";
                break;
            case "1005"://已完成
                statusName="已完成";

                holder.order_status_tv.setTextColor(context.getResources().getColor(R.color.insu_jywc));
                break;
            case "1006"://已删除
                statusName="已删除";
                holder.order_status_tv.setTextColor(context.getResources().getColor(R.color.orange));
                break;
            case "1007"://已失效
                statusName="已失效";
                holder.order_status_tv.setTextColor(context.getResources().getColor(R.color.orange));
                break;
        }
        holder.order_status_tv.setText(statusName);

        // The price strings are parsed with Double.valueOf, so "120" is shown as "￥120.00". A
        // non-numeric string would throw here, outside any try.
        holder.rent_total_price_tv.setText("￥"+df.format(Double.valueOf(od.getRent_total_price())));//租金
        holder.deposit_total_price_tv.setText("￥"+df.format(Double.valueOf(od.getDeposit_total_price())));//押金

        // String.valueOf wraps a string that is already concatenated; a count of 3 produces "(共3件)
        // 合计:".
        holder.order_product_count_tv.setText("(共"+String.valueOf(od.getOrder_product_count()+"件) 合计:"));//产品总数

        holder.order_price_tv.setText("￥"+df.format(Double.valueOf(od.getOrder_price())));//应付金额

        if (od.getOrder_details_list() != null && od.getOrder_details_list().size() > 0) {
            holder.order_details_ll.setVisibility(View.VISIBLE);//产品总类
            ArrayList<ImageView> imageViews = new ArrayList<>();
            // Collects every child of the thumbnail strip as an ImageView, so the layout is
            // expected to hold only ImageViews there.
            for (int i = 0; i < holder.order_details_ll.getChildCount(); i++) {
                imageViews.add((ImageView) holder.order_details_ll.getChildAt(i));
            }
            // Shows one thumbnail per detail item and stops after index 4, so at most five are
            // shown; with seven details, only the first five images appear.
            for (int i = 0; i < od.getOrder_details_list().size(); i++) {
                OrderDetails.Details o = od.getOrder_details_list().get(i);
                imageViews.get(i).setVisibility(View.VISIBLE);
                ImageLoderUtil.getInstance(context).displayImage(imageViews.get(i),o.getProduct_image(),R.mipmap.shupai_02);
                if(i==4){
                    break;
                }
            }
        }
        //点击事件
        holder. cancel_order.setOnClickListener(new ViewClick(holder,position));//取消订单
        // Every listener gets the same holder and position; ViewClick.onClick works out which
        // button was pressed by comparing the clicked view with the holder's fields.
        holder. pay_order.setOnClickListener(new ViewClick(holder,position));//支付
        holder. ensure_back.setOnClickListener(new ViewClick(holder,position));//确认还机
        holder.item_ll.setOnClickListener(new ViewClick(holder,position));//订单详情
        return view;
    }

    /**
     * Lookups for one row's views. It is never set as a view tag because rows are not reused.
     */
    public class Holder {
        public TextView order_time_tv;
        public TextView order_status_tv;
        public TextView rent_total_price_tv;
        public TextView order_product_count_tv;
        public TextView order_price_tv;
        public TextView deposit_total_price_tv;
        public LinearLayout order_details_ll;
        public TextView cancel_order;
        public TextView  ensure_back;
        public TextView  pay_order;
        public LinearLayout  item_ll;
        public RelativeLayout order_status_rl;
    }

    /**
     * A single listener type serves all four clickable views in a row, dispatching on which holder
     * field equals the clicked view.
     */
    public class ViewClick implements View.OnClickListener {
        public Holder holder;
        public int position;

        public ViewClick(Holder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (holder.cancel_order.equals(v)) {//取消订单
                    deleteOrder(listdata.get(position).getOrder_id(),position);
            }else if( holder.pay_order.equals(v)){//支付
                Intent intent = new Intent(context,Pay_Cashier_Activity.class);
                intent.putExtra("order_id", listdata.get(position).getOrder_id());
                // pay_price is parsed to a Double for the cashier screen, along with the fixed
                // order type "1008".
                intent.putExtra("order_pay_price", Double.valueOf(listdata.get(position).getPay_price()));
                intent.putExtra("order_type", "1008");
                context.startActivity(intent);
            }else if( holder.ensure_back.equals(v)){//确认还机
                ensureReturn(position);
            }else if( holder.item_ll.equals(v)){
                Intent intent = new Intent(context, Life_House_Order_Detail_Activity.class);
                // Records the tapped position on the hosting activity. If the context is not a
                // PersonActivity, the failed cast is caught and the context is treated as a
                // Life_House_Order_Activity instead.
                try{
                ((PersonActivity) context).order_Record_Adapter_Position = position;
                }catch (Exception e){
                    ((Life_House_Order_Activity) context).order_Record_Adapter_Position = position;
                }
                // The position is passed as a String together with the order id.
                intent.putExtra("position",String.valueOf(position));
                intent.putExtra("life_house","life_house");
                intent.putExtra("order_id", listdata.get(position).getOrder_id());
                context.startActivity(intent);
            }
        }
    }

    /**
     * Sends the return confirmation on a background task. On success it marks the local order as
     * "1005" (已完成) without refetching, so the row redraws as completed. On failure only the server
     * message is shown, and a null bundle shows nothing.
     */
    private void ensureReturn(final int position) {
        new BaseCustomDialogTask(context, ""){
            @Override
            protected Bundle doInBackground(Integer... params) {
                return Life_House_Business.getInstance().ensureReturn(listdata.get(position).getOrder_id());
            }

            @Override
            protected void onPostExecute(Bundle bundle) {
                super.onPostExecute(bundle);
                if(bundle!=null&&bundle.getBoolean("success")) {
                    Toast.makeText(context, bundle.getString("message"), Toast.LENGTH_LONG).show();
                    listdata.get(position).setOrder_status("1005");
                    notifyDataSetChanged();
                }else if(bundle!=null) {
                    Toast.makeText(context, bundle.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    //删除订单
    private void deleteOrder(final String order_id, final int position) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.my_dialog_layout, null);
        // Confirmation popup. Only onSureClick contacts the server; cancelling closes the popup
        // without changing anything.
        DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView, context, "是否删除订单?", "取消", "确定", new DialogPopupWindow.OnButtonClick() {
            @Override
            public void onSureClick() {
                new BaseCustomDialogTask(context, ""){
                    @Override
                    protected Bundle doInBackground(Integer... params) {
                        // Deletes by the order id captured when the listener was built, not by
                        // re-reading listdata.
                        return Life_House_Business.getInstance().deleteOrder(order_id);
                    }

                    @Override
                    protected void onPostExecute(Bundle bundle) {
                        super.onPostExecute(bundle);
                        if(bundle!=null&&bundle.getBoolean("success")) {
                            Toast.makeText(context, bundle.getString("message"), Toast.LENGTH_LONG).show();
                            // Removes the item at the position captured when the row was bound,
                            // then redraws so the remaining rows shift up.
                            listdata.remove(position);
                            notifyDataSetChanged();
                        }else if(bundle!=null) {
                            Toast.makeText(context, bundle.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute();
            }

            @Override
            public void onCancleClick() {
            }
        });
        // Lets the popup be dismissed without choosing either button.
        dialogPopupWindow.setCancelable(true);
        dialogPopupWindow.show(main_view);
    }
}
