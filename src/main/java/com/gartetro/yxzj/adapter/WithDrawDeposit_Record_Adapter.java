/*
 * Lists withdrawal records with time, remark, amount and status name. The
 * item_withdraw_deposit_record layout is inflated only when no recycled view is passed, and its
 * four text views are cached in a ViewHolder tag so later binds skip findViewById.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.withdrawdeposit.WithDraw_Deposit_Order;

import java.util.List;

/**
 * 提现记录：时间、备注、金额和状态
 */
public class WithDrawDeposit_Record_Adapter extends MyBaseAdapter<WithDraw_Deposit_Order> {

	public WithDrawDeposit_Record_Adapter(Context context, List<WithDraw_Deposit_Order> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_withdraw_deposit_record, null);
			holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
			holder.tv_order_remark = (TextView) convertView.findViewById(R.id.tv_order_remark);
			holder.tv_withdraw_money = (TextView) convertView.findViewById(R.id.tv_withdraw_money);
			holder.tv_withdraw_status_name = (TextView) convertView.findViewById(R.id.tv_withdraw_status_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is rewritten on each bind, so a reused row carries nothing over from its
		// previous record.
		WithDraw_Deposit_Order b = datas.get(position);
		holder.tv_order_time.setText(b.getOrder_time());
		holder.tv_order_remark.setText(b.getOrder_remark());
		// The amount shows two decimals without a currency sign, and null shows 0.00, so 200
		// becomes 200.00.
		holder.tv_withdraw_money.setText(b.getWithdraw_money() == null ? "0.00" : String.format("%.2f", b.getWithdraw_money()));
		holder.tv_withdraw_status_name.setText(b.getWithdraw_status_name());
		return convertView;
	}

	public class ViewHolder {
		TextView tv_order_time;
		TextView tv_order_remark;
		TextView tv_withdraw_money;
		TextView tv_withdraw_status_name;
	}
}
