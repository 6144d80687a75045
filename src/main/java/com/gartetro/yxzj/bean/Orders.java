/*
 * Wraps a list of order details; this class has no JSON parsing of its own, and the list is set
 * through its setter.
 */
package com.gartetro.yxzj.bean;

import java.util.List;

/**
 * 商品订单：评价页用到的订单明细列表
 */
public class Orders extends AbstractBean
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setOrder_details_list is called.
	 */
	private List<OrderDetails> order_details_list;

	public List<OrderDetails> getOrder_details_list()
	{
		return order_details_list;
	}

	public void setOrder_details_list(List<OrderDetails> order_details_list)
	{
		this.order_details_list = order_details_list;
	}
}
