/*
 * Fills rebate info cells, one per month, with the month text and that month's amount. Views are
 * cached in a ViewHolder tag, so only newly inflated rows call findViewById.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.insurance.ReBate_Info;

import java.util.List;

/**
 * 返利信息格子：月份和该月返利金额
 */
public class Rebate_Info_Adapter extends MyBaseAdapter<ReBate_Info.ReBate_Info_Des> {

	public Rebate_Info_Adapter(Context context, List<ReBate_Info.ReBate_Info_Des> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_rebate_info, null);
			holder.tv_rebate_month = (TextView) convertView.findViewById(R.id.tv_rebate_month);
			holder.tv_rebate_money = (TextView) convertView.findViewById(R.id.tv_rebate_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ReBate_Info.ReBate_Info_Des b = datas.get(position);
		holder.tv_rebate_month.setText(b.getRebate_month());
		// A null amount is replaced by 0.0 before formatting, so the cell always shows a value:
		// null gives ￥0.00 and 120 gives ￥120.00.
		holder.tv_rebate_money.setText("￥" + String.format("%.2f", b.getRebate_money() == null ? 0.0 : b.getRebate_money()));
		return convertView;
	}

	public class ViewHolder {
		TextView tv_rebate_month;
		TextView tv_rebate_money;
	}
}
