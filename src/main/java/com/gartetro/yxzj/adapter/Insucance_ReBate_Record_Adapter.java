/*
 * Shows monthly rebate records, one row each with month, violation count, claim count, expected
 * rebate and status. Text colors depend on the status code: "1001" is grayed unless the record's
 * isFellow flag is set, in which case it switches to normal text with an orange status, and "1002"
 * uses normal text with a green status. The isShowing flag and getCurrentMonth are only stored or
 * computed here and are not read by getView.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.insurance.RebateOrderBean;

import java.util.Calendar;
import java.util.List;

public class Insucance_ReBate_Record_Adapter extends MyBaseAdapter<RebateOrderBean> {
    /**
     * Holds a collapse toggle state that callers set and read through the accessors below; this
     * adapter does not use it itself.
     */
    private boolean isShowing = true;//判断是否显示收起

    public Insucance_ReBate_Record_Adapter(Context context, List<RebateOrderBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_insucance_rebate_record, null);
            holder.tv_month = (TextView) convertView.findViewById(R.id.tv_month);
            holder.tv_peccancy = (TextView) convertView.findViewById(R.id.tv_peccancy);
            holder.tv_insurance_claim = (TextView) convertView.findViewById(R.id.tv_insurance_claim);
            holder.tv_expect_rebate = (TextView) convertView.findViewById(R.id.tv_expect_rebate);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (datas != null) {
            // Other status codes set no colors at all, so a recycled row keeps the colors of the
            // record it last showed.
            if ("1001".equals(datas.get(position).getRebate_status())) {
                holder.tv_month.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                holder.tv_peccancy.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                holder.tv_insurance_claim.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                holder.tv_expect_rebate.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_gray));

                // The isFellow override comes after the gray pass, so it wins for every field,
                // status included.
                if (datas.get(position).isFellow()) {
                    holder.tv_status.setTextColor(Color.parseColor("#fa7704"));
                    holder.tv_month.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    holder.tv_peccancy.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    holder.tv_insurance_claim.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    holder.tv_expect_rebate.setTextColor(mContext.getResources().getColor(R.color.text_color));
                }

            } else if ("1002".equals(datas.get(position).getRebate_status())) {
                // Status "1002" always uses normal text color with a green status label.
                holder.tv_month.setTextColor(mContext.getResources().getColor(R.color.text_color));
                holder.tv_peccancy.setTextColor(mContext.getResources().getColor(R.color.text_color));
                holder.tv_insurance_claim.setTextColor(mContext.getResources().getColor(R.color.text_color));
                holder.tv_expect_rebate.setTextColor(mContext.getResources().getColor(R.color.text_color));
                holder.tv_status.setTextColor(Color.parseColor("#42cf5a"));
            }

            // Concatenating with "" turns the month value into text whatever its type.
            holder.tv_month.setText(datas.get(position).getRebate_month() + "");

            holder.tv_peccancy.setText(datas.get(position).getMonth_violation_count());

            holder.tv_insurance_claim.setText(datas.get(position).getMonth_loss_occurred_count());

            // Prefixes the fullwidth currency sign and rounds to two decimals, so 12.5 shows as
            // "￥12.50".
            holder.tv_expect_rebate.setText("\uffe5" + String.format("%.2f", datas.get(position).getMonth_expect_rebate_money()));

            holder.tv_status.setText(datas.get(position).getRebate_status_name());

        }

        return convertView;
    }

    /**
     * Calendar.MONTH is zero-based, so the +1 maps January to 1 and December to 12.
     */
    public int getCurrentMonth() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH) + 1;
        return mMonth;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setIsShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    public class ViewHolder {
        TextView tv_month;
        TextView tv_peccancy;
        TextView tv_insurance_claim;
        TextView tv_expect_rebate;
        TextView tv_status;
        LinearLayout ll_item;
    }
}
