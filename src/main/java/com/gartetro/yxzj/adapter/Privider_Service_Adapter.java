/*
 * Shows a provider's services under one type as display-only rows: icon, name, struck-through
 * market price and provider price. It reuses the provider_detail_service_item layout and hides
 * that layout's btn_isdefault when the row is first inflated; because recycled rows come from that
 * same branch, the button stays hidden on reuse.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.ProviderService;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

/**
 * 某服务类型下商家的服务项目：图标、名称、市场价（划线）和商家价。只展示，不可选。
 */
public class Privider_Service_Adapter extends MyBaseAdapter<ProviderService> {

	public Privider_Service_Adapter(Context context, List<ProviderService> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.provider_detail_service_item, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_market_price = (TextView) convertView.findViewById(R.id.tv_market_price);
			holder.tv_provider_price = (TextView) convertView.findViewById(R.id.tv_provider_price);
			holder.iv_service_icon = (ImageView) convertView.findViewById(R.id.iv_service_icon);
			convertView.findViewById(R.id.btn_isdefault).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProviderService service = datas.get(position);
		holder.tv_name.setText(service.getService_name());
		// For both prices, null gives an empty cell; otherwise the price is shown with ￥ and two
		// decimals, so 99 shows as ￥99.00.
		holder.tv_market_price.setText(service.getMarket_price() == null ? "" : "￥" + String.format("%.2f", service.getMarket_price()));
		// setFlags replaces the paint's whole flag set, so anti-aliasing is set again alongside
		// the strike-through; this runs on every bind.
		holder.tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		holder.tv_provider_price.setText(service.getProvider_price() == null ? "" : "￥" + String.format("%.2f", service.getProvider_price()));
		// The icon is requested through the shared ImageLoderUtil instance with jiazai_no_img as
		// its fallback resource.
		ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_service_icon, service.getService_icon_image(), R.mipmap.jiazai_no_img);
		return convertView;
	}

	public class ViewHolder {
		TextView tv_name;
		TextView tv_market_price;
		TextView tv_provider_price;
		ImageView iv_service_icon;
	}
}
