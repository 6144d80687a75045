/*
 * Parses a quote's money figures as Doubles and its option groups as a list of
 * InsurancePreviewQuoteItem, each group parsing its own nested value list from one array element,
 * so one call fills the whole tree.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;
import java.util.List;

public class InsurancePreviewQuote extends AbstractBean {
	private Double jqx_cjs_price; // 交强险含车船税
	private Double syx_price;
	private List<InsurancePreviewQuoteItem> option_list;
	/**
	 * Read from JSON as given; nothing here sums jqx_cjs_price and syx_price into it.
	 */
	private Double total;// 总计
	private Double rebate_price; // 返点价格
	private Double syx_discount;

	public Double getJqx_cjs_price() {
		return jqx_cjs_price;
	}

	public void setJqx_cjs_price(Double jqx_cjs_price) {
		this.jqx_cjs_price = jqx_cjs_price;
	}

	public Double getSyx_price() {
		return syx_price;
	}

	public void setSyx_price(Double syx_price) {
		this.syx_price = syx_price;
	}

	public Double getSyx_discount() {
		return syx_discount;
	}

	public void setSyx_discount(Double syx_discount) {
		this.syx_discount = syx_discount;
	}

	public Double getTotal() {
		return total;
	}

	public void setTotal(Double total) {
		this.total = total;
	}

	public Double getRebate_price() {
		return rebate_price;
	}

	public void setRebate_price(Double rebate_price) {
		this.rebate_price = rebate_price;
	}

	public List<InsurancePreviewQuoteItem> getOption_list() {
		return option_list;
	}

	public void setOption_list(List<InsurancePreviewQuoteItem> option_list) {
		this.option_list = option_list;
	}

	/**
	 * The parent parse runs first, then jsonObject is overwritten by a fresh parse before the five
	 * amounts are read.
	 */
	public void jsonToBean(String bean) {
		super.jsonToBean(bean);
		jsonObject = JSONObject.fromObject(bean);
		syx_discount = jsonObject.getDouble("syx_discount");
		jqx_cjs_price = jsonObject.getDouble("jqx_cjs_price");
		syx_price = jsonObject.getDouble("syx_price");
		total = jsonObject.getDouble("total");
		rebate_price = jsonObject.getDouble("rebate_price");
		JSONArray items = jsonObject.getJSONArray("option_list");
		// A null or empty array leaves option_list unassigned, so on a new bean getOption_list
		// returns null, not an empty list.
		if (items != null && items.size() > 0) {
			option_list = new ArrayList<InsurancePreviewQuoteItem>();
			for (int i = 0; i < items.size(); i++) {
				InsurancePreviewQuoteItem item = new InsurancePreviewQuoteItem();
				JSONObject ja = items.getJSONObject(i);
				item.jsonToBean(ja.toString());
				option_list.add(item);
			}
		}

	}
}
