/*
 * Shows recharge records, one per row, with the source name, order time, remark and amount. A
 * ViewHolder cached in the tag lets recycled rows skip repeated findViewById calls.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.vipcharge.Balance_Record;

import java.util.List;

/**
 * 充值记录：来源、时间、备注和金额
 */
public class Balance_Record_Adapter extends MyBaseAdapter<Balance_Record> {

	public Balance_Record_Adapter(Context context, List<Balance_Record> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates item_balance_record and fills the holder once.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_balance_record, null);
			holder.tv_money_from_name = (TextView) convertView.findViewById(R.id.tv_money_from_name);
			holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
			holder.tv_order_remark = (TextView) convertView.findViewById(R.id.tv_order_remark);
			holder.tv_recharge_money = (TextView) convertView.findViewById(R.id.tv_recharge_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Balance_Record record = datas.get(position);
		holder.tv_money_from_name.setText(record.getMoney_from_name());
		holder.tv_order_time.setText(record.getOrder_time());
		holder.tv_order_remark.setText(record.getOrder_remark());
		// A null amount is shown as 0, so the text always reads "+<amount>元". For example, 50
		// gives "+50元" and null gives "+0元". The number is concatenated as it is, with no decimal
		// formatting.
		holder.tv_recharge_money.setText("+" + (record.getRecharge_money() == null ? 0 : record.getRecharge_money()) + "元");
		return convertView;
	}

	public class ViewHolder {
		TextView tv_money_from_name;
		TextView tv_order_time;
		TextView tv_order_remark;
		TextView tv_recharge_money;
	}
}
