/*
 * Lists the coverages in an insurance order, each row giving the coverage name, chosen value and
 * price. Views are cached in a ViewHolder on the row tag.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.activity.insurance.InsuOrderDescBean;

import java.util.List;

/**
 * 保险订单详情里的险种：险种名称、所选保额和价格
 */
public class Insurance_Order_Item_Adapter extends MyBaseAdapter<InsuOrderDescBean.OptionList> {

	public Insurance_Order_Item_Adapter(Context context, List<InsuOrderDescBean.OptionList> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows inflate item_insurance_order_option and look up the three TextViews.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_insurance_order_option, null);
			holder.tv_option_code_name = (TextView) convertView.findViewById(R.id.tv_option_code_name);
			holder.tv_option_value_name = (TextView) convertView.findViewById(R.id.tv_option_value_name);
			holder.tv_option_price = (TextView) convertView.findViewById(R.id.tv_option_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		InsuOrderDescBean.OptionList b = datas.get(position);
		holder.tv_option_code_name.setText(b.getOption_code_name());
		holder.tv_option_value_name.setText(b.getOption_value_name());
		// The price is shown as "￥" plus two decimals, so 1234.5 becomes "￥1234.50". A null price
		// leaves the field empty, which also clears text left in a recycled row.
		holder.tv_option_price.setText(b.getOption_price() == null ? "" : "￥" + String.format("%.2f", b.getOption_price()));
		return convertView;
	}

	public class ViewHolder {
		TextView tv_option_code_name;
		TextView tv_option_value_name;
		TextView tv_option_price;
	}
}
