/*
 * Lists wash services under one type with name, price and a buy button, and reports the chosen
 * service_id through the OnViewClick callback given at construction. Rows are recycled through a
 * ViewHolder tag.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.washcar.Wash_Service;

import java.util.List;

/**
 * 洗车类型下的服务项目：名称、价格和购买按钮，点购买把service_id交给页面
 */
public class Wash_Type_Detail_Adapter extends MyBaseAdapter<Wash_Service> {

	private OnViewClick onViewClick;

	public Wash_Type_Detail_Adapter(Context context, List<Wash_Service> datas, OnViewClick onViewClick) {
		super(context, datas);
		this.onViewClick = onViewClick;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_wash_type_detail, null);
			holder.tv_service_name = (TextView) convertView.findViewById(R.id.tv_service_name);
			holder.tv_service_price = (TextView) convertView.findViewById(R.id.tv_service_price);
			holder.btn_buy = (Button) convertView.findViewById(R.id.btn_buy);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Wash_Service service = datas.get(position);
		holder.tv_service_name.setText(service.getService_name());
		// A null price leaves the text empty; otherwise it is shown with ￥ and two decimals, so 30
		// shows ￥30.00.
		holder.tv_service_price.setText(service.getService_price() == null ? "" : "￥" + String.format("%.2f", service.getService_price()));
		// A new listener is set on every bind and captures this row's service, so a recycled
		// button buys the item now shown rather than the one the row was built for.
		holder.btn_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a null callback the button does nothing.
				if (onViewClick != null) {
					onViewClick.onBuy(service.getService_id());
				}
			}
		});
		return convertView;
	}

	public interface OnViewClick {
		void onBuy(String service_id);
	}

	public class ViewHolder {
		TextView tv_service_name;
		TextView tv_service_price;
		Button btn_buy;
	}
}
