/*
 * Shows records of cards gained, each with a description, record time and a count prefixed with
 * "+". Views come from a ViewHolder cached on the row tag.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.insurance.RebateDeductionBean;

import java.util.List;

/**
 * 消除牌获取记录：描述、时间和获得的张数
 */
public class Gua_Gua_Le_Adapter extends MyBaseAdapter<RebateDeductionBean> {

	public Gua_Gua_Le_Adapter(Context context, List<RebateDeductionBean> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates item_gua_gua_le and fills the holder once.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_gua_gua_le, null);
			holder.tv_deduction_desc = (TextView) convertView.findViewById(R.id.tv_deduction_desc);
			holder.tv_record_time = (TextView) convertView.findViewById(R.id.tv_record_time);
			holder.tv_deduction_count = (TextView) convertView.findViewById(R.id.tv_deduction_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RebateDeductionBean b = datas.get(position);
		holder.tv_deduction_desc.setText(b.getDeduction_desc());
		holder.tv_record_time.setText(b.getRecord_time());
		// A null count shows as "+0". Otherwise the number follows the plus sign unchanged, so 3
		// gives "+3".
		holder.tv_deduction_count.setText("+" + (b.getDeduction_count() == null ? 0 : b.getDeduction_count()));
		return convertView;
	}

	public class ViewHolder {
		TextView tv_deduction_desc;
		TextView tv_record_time;
		TextView tv_deduction_count;
	}
}
