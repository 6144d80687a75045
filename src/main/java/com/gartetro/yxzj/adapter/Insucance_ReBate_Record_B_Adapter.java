/*
 * Lists insurance reward entries with name, description, time and amount. Rows reuse a ViewHolder
 * kept in the tag.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.insurance.ReBate_Profit_Info;

import java.util.List;

/**
 * 车险奖励记录：名称、描述、时间和奖励金额
 */
public class Insucance_ReBate_Record_B_Adapter extends MyBaseAdapter<ReBate_Profit_Info> {

	public Insucance_ReBate_Record_B_Adapter(Context context, List<ReBate_Profit_Info> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates item_insucance_rebate_record_b and looks up its four TextViews once.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_insucance_rebate_record_b, null);
			holder.tv_rebate_name = (TextView) convertView.findViewById(R.id.tv_rebate_name);
			holder.tv_rebate_desc = (TextView) convertView.findViewById(R.id.tv_rebate_desc);
			holder.tv_rebate_time = (TextView) convertView.findViewById(R.id.tv_rebate_time);
			holder.tv_rebate_money = (TextView) convertView.findViewById(R.id.tv_rebate_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ReBate_Profit_Info b = datas.get(position);
		holder.tv_rebate_name.setText(b.getRebate_name());
		holder.tv_rebate_desc.setText(b.getRebate_desc());
		holder.tv_rebate_time.setText(b.getRebate_time());
		// A non-null amount is formatted to two decimals with "+" and "元", so 12.5 gives
		// "+12.50元". A null amount shows a plain "0.00" with neither sign nor unit. String.format
		// without a Locale uses the device default, so the decimal separator depends on locale.
		holder.tv_rebate_money.setText(b.getRebate_money() == null ? "0.00" : "+" + String.format("%.2f", b.getRebate_money()) + "元");
		return convertView;
	}

	public class ViewHolder {
		TextView tv_rebate_name;
		TextView tv_rebate_desc;
		TextView tv_rebate_time;
		TextView tv_rebate_money;
	}
}
