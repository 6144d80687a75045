/*
 * Reuses Order_Product_List_Adapter unchanged for confirm-order goods, which requires
 * OrderProducts to be an Order_Details.
 */
package com.gartetro.yxzj.adapter;

import android.content.Context;

import com.gartetro.yxzj.bean.OrderProducts;

import java.util.List;

/**
 * 确认订单里的商品：图片、名称、规格、单价和数量，与商品订单详情里的一样
 */
public class Order_Good_List_Adapter extends Order_Product_List_Adapter<OrderProducts> {

	public Order_Good_List_Adapter(Context context, List<OrderProducts> datas) {
		super(context, datas);
	}
}
