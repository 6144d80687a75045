/*
 * Lists rebate transfer-in and transfer-out records with description, time, amount and status
 * name. The row layout is inflated once per recycled view and its four text views are cached in a
 * ViewHolder tag; description, time and status are shown exactly as the bean gives them.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.insurance.RebateRollInRollOutBean;

import java.util.List;

/**
 * 返利转入转出记录：描述、时间、金额和状态
 */
public class ReBate_Record_Adapter extends MyBaseAdapter<RebateRollInRollOutBean> {

	public ReBate_Record_Adapter(Context context, List<RebateRollInRollOutBean> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_rebate_record, null);
			holder.tv_rebate_desc = (TextView) convertView.findViewById(R.id.tv_rebate_desc);
			holder.tv_rebate_time = (TextView) convertView.findViewById(R.id.tv_rebate_time);
			holder.tv_rebate_money = (TextView) convertView.findViewById(R.id.tv_rebate_money);
			holder.tv_rebate_status_name = (TextView) convertView.findViewById(R.id.tv_rebate_status_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RebateRollInRollOutBean b = datas.get(position);
		holder.tv_rebate_desc.setText(b.getRebate_desc());
		holder.tv_rebate_time.setText(b.getRebate_time());
		// The amount has no currency sign here: null shows 0.00 and 15.5 shows 15.50.
		holder.tv_rebate_money.setText(b.getRebate_money() == null ? "0.00" : String.format("%.2f", b.getRebate_money()));
		holder.tv_rebate_status_name.setText(b.getRebate_status_name());
		return convertView;
	}

	/**
	 * Holds the four text views looked up when a row is first inflated.
	 */
	public class ViewHolder {
		TextView tv_rebate_desc;
		TextView tv_rebate_time;
		TextView tv_rebate_money;
		TextView tv_rebate_status_name;
	}
}
