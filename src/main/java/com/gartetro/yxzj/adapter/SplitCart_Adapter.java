/*
 * Lists a cart split by provider, one row for each provider with a product count, a total price
 * and a buy button. Tapping buy turns that provider's products into Order_Details carrying only
 * product id and count, then opens Order_Confirm_Activity for a result. A toast is shown instead
 * when the provider has no products.
 */
package com.gartetro.yxzj.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.SplitCart;
import com.gartetro.yxzj.bean.SplitCartDetail;
import com.gartetro.yxzj.bean.goodorders.Order_Details;
import com.gartetro.yxzj.view.activity.ygw.Order_Confirm_Activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SplitCart_Adapter extends MyBaseAdapter<SplitCart> {

	public SplitCart_Adapter(Context context, List<SplitCart> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.splitcart_list_item, null);
			holder.tv_provider_name = (TextView) convertView.findViewById(R.id.tv_provider_name);
			holder.tv_product_count = (TextView) convertView.findViewById(R.id.tv_product_count);
			holder.tv_product_price = (TextView) convertView.findViewById(R.id.tv_product_price);
			holder.tv_buy = (TextView) convertView.findViewById(R.id.tv_buy);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (datas != null) {
			holder.tv_provider_name.setText(datas.get(position).getProvider_name());
			// The count and price are built into labels, for example "共3件商品," and "合计￥120".
			holder.tv_product_count.setText("共" + datas.get(position).getProduct_sum_count() + "件商品,");
			holder.tv_product_price.setText("合计￥" + datas.get(position).getProduct_sum_price());
		}
		// The listener is attached outside the null check and captures both the holder and the
		// position for this bind.
		holder.tv_buy.setOnClickListener(new ViewClick(holder, position));
		return convertView;
	}

	public class ViewHolder {
		TextView tv_provider_name;
		TextView tv_product_count;
		TextView tv_product_price;
		TextView tv_buy;
	}

	/**
	 * Keeps the holder and position from bind time; onClick acts only when the clicked view is
	 * that holder's tv_buy.
	 */
	private class ViewClick implements View.OnClickListener {
		ViewHolder holder;
		int position;

		public ViewClick(ViewHolder holder, int position) {
			this.holder = holder;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			//去支付
			if (v.equals(holder.tv_buy)) {
				// The row's data is read from datas when the tap happens, not when the row was
				// bound.
				SplitCart splitCart = datas.get(position);
				List<Order_Details> product_info_list = new ArrayList<>();
				List<SplitCartDetail> details = splitCart.getProduct_list();
				if (details != null && details.size() > 0) {
					// One Order_Details is made for each SplitCartDetail, so two products in a
					// split give a list of two entries.
					for (SplitCartDetail val : details) {
						Order_Details orderDetail = new Order_Details();
						orderDetail.setProduct_count(val.getProduct_count());
						GartetroLogger.d("YouXinZhiJian_Log", "商品数量: "+val.getProduct_count());
						orderDetail.setProduct_id(val.getProduct_id());
						product_info_list.add(orderDetail);
					}
					// mContext is cast to Activity to start the screen for a result, so the
					// adapter must be built with an Activity context; request code 0 is used.
					Intent intent = new Intent(mContext, Order_Confirm_Activity.class);
					// The list is passed as a Serializable extra under "product_info_list".
					intent.putExtra("product_info_list", (Serializable) product_info_list);
					((Activity) mContext).startActivityForResult(intent, 0);
				} else {
					Toast.makeText(mContext, "没有获取到商品信息!", Toast.LENGTH_SHORT).show();
				}

			}
		}
	}

}
