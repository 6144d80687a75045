/*
 * Generic product-row adapter for any Order_Details subtype, so different order beans share one
 * row layout and one binding. getView inflates item_order_good once per recycled view, caches the
 * five views in a ViewHolder tag, then fills image, name, spec, price and count from the item.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.goodorders.Order_Details;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.util.List;

/**
 * 商品订单详情里的商品：图片、名称、规格、单价和数量
 */
public class Order_Product_List_Adapter<T extends Order_Details> extends MyBaseAdapter<T> {

	public Order_Product_List_Adapter(Context context, List<T> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_order_good, null);
			holder.iv_product_image = (ImageView) convertView.findViewById(R.id.iv_product_image);
			holder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
			holder.tv_spec_name = (TextView) convertView.findViewById(R.id.tv_spec_name);
			holder.tv_product_price = (TextView) convertView.findViewById(R.id.tv_product_price);
			holder.tv_product_count = (TextView) convertView.findViewById(R.id.tv_product_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reading the item as Order_Details means only the base getters are used, whatever T is.
		Order_Details b = datas.get(position);
		ImageLoderUtil.getInstance(mContext).displayImage(holder.iv_product_image, b.getProduct_image(), R.mipmap.bg_goods);
		holder.tv_product_name.setText(b.getProduct_name());
		holder.tv_spec_name.setText(b.getSpec_name());
		// A null price leaves the cell empty; otherwise it is shown with ￥ and two decimals, so 8
		// becomes ￥8.00.
		holder.tv_product_price.setText(b.getProduct_price() == null ? "" : "￥" + String.format("%.2f", b.getProduct_price()));
		// The count is concatenated as is, so 3 gives x3.
		holder.tv_product_count.setText("x" + b.getProduct_count());
		return convertView;
	}

	public class ViewHolder {
		ImageView iv_product_image;
		TextView tv_product_name;
		TextView tv_spec_name;
		TextView tv_product_price;
		TextView tv_product_count;
	}
}
