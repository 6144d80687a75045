/*
 * Shows products in a grid whose add-to-cart control is hidden on every bind. Each cell gets a
 * name, an image, a sale price and a struck-through market price. Image and container heights are
 * scaled from the grid's current width each time a row is bound. The click wiring checks the login
 * state and, for a logged-in user, adds one unit through AddShopCartTask, then reports the result
 * with a toast and, on success, a "com.gartetro.yxzj.updateShopCart" broadcast.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.widget.JustifyTextView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Good;
import com.gartetro.yxzj.business.asyntask.ygw.AddShopCartTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.login.LoginActivity;

import java.util.List;

public class Good_Adapter_B extends MyBaseAdapter<Good> {

	private ImageLoderUtil imageLoader;
	/**
	 * The grid's width sets each cell's heights; when it is null, cells keep the sizes from the
	 * item layout.
	 */
	private GridView gridView;

	public Good_Adapter_B(Context context, List<Good> datas, GridView gridView) {
		super(context, datas);
		imageLoader = ImageLoderUtil.getInstance(context);
		this.gridView = gridView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_goods, null);
			holder.good_name = (JustifyTextView) convertView.findViewById(R.id.good_name);
			holder.good_img = (ImageView) convertView.findViewById(R.id.good_img);
			holder.good_price = (TextView) convertView.findViewById(R.id.good_price);
			holder.sc_price = (TextView) convertView.findViewById(R.id.sc_price);
			holder.ll_container = (LinearLayout) convertView.findViewById(R.id.ll_container);
			holder.tv_add_cart = (TextView) convertView.findViewById(R.id.tv_add_cart);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (gridView != null) {
			// Integer arithmetic on the width less 20 pixels drops fractions. For a 1000-pixel
			// grid, 980 * 260 / 690 = 369 for the image and 980 * 413 / 690 = 586 for the
			// container.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (gridView.getWidth() - 20) * 260 / 690);
			LinearLayout.LayoutParams params_b = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (gridView.getWidth() - 20) * 413 / 690);
			// Margins go on the image's left, top and right only; the container gets none.
			params.leftMargin = 2;
			params.topMargin = 2;
			params.rightMargin = 2;

			holder.good_img.setLayoutParams(params);
			holder.ll_container.setLayoutParams(params_b);

		}
		// GONE also removes the control's space from the cell. It is set on each bind, so a
		// recycled view stays hidden too.
		holder.tv_add_cart.setVisibility(View.GONE);

		if (datas != null) {
			holder.good_name.setText(datas.get(position).getProduct_name());
			imageLoader.displayImage(holder.good_img, datas.get(position).getProduct_image(), R.mipmap.bg_goods);
			// Prices always show two decimals, so 8 becomes "￥8.00".
			holder.good_price.setText("￥" + String.format("%.2f", datas.get(position).getProduct_price()));
			holder.sc_price.setText("￥" + String.format("%.2f", datas.get(position).getMarket_price()));
			// Strike-through is added to the paint's other flags.
			holder.sc_price.getPaint().setFlags(holder.sc_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		// The product this row shows is captured per bind for the listener below.
		final Good good = datas.get(position);

		holder.tv_add_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null or empty account id gets a toast and the login screen instead of a cart
				// request.
				if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
					Toast.makeText(mContext, "请先登录!", Toast.LENGTH_SHORT).show();

					Intent intent = new Intent(mContext, LoginActivity.class);
					mContext.startActivity(intent);
				} else {
					addShoppingCar(1, good);
				}
			}
		});

		return convertView;
	}

	/** 添加购物车 */
	private void addShoppingCar(Integer product_count, Good good) {
		// A null product is ignored. Otherwise the task is built with the current account id, the
		// product id and the count, and started with execute(). On "success" the listener shows a
		// toast and sends the cart broadcast to any registered receivers, and on failure it shows
		// a failure toast.
		if (good != null) {
			new AddShopCartTask(mContext, "正在加入购物车...", AppConfig.getInstance().getAccount_id(), good.getProduct_id(),
					product_count, new AddShopCartTask.AddShopCartFinishedListener() {
						@Override
						public void onAddShopCartFinishedListener(Bundle result) {
							if (result.getBoolean("success")) {
								Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
								Intent shopCartBroadCast = new Intent("com.gartetro.yxzj.updateShopCart");
								mContext.sendBroadcast(shopCartBroadCast);
							} else {
								Toast.makeText(mContext, "添加失败", Toast.LENGTH_SHORT).show();
							}
						}
					}).execute();

		}
	}

	public class ViewHolder {
		JustifyTextView good_name;
		ImageView good_img;
		TextView good_price;
		TextView sc_price;
		LinearLayout ll_container;
		TextView tv_add_cart;
	}

}
