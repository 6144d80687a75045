/*
 * Parses the my_collect total and a rebate_list whose elements become ReBate_Profit_Info beans
 * through their own jsonToBean.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.insurance.ReBate_Profit_Info;

import java.util.ArrayList;
import java.util.List;

public class AccountRebateRollIn extends AbstractBean {
	private static final long serialVersionUID = 1L;
	private Double my_collect;
	private List<ReBate_Profit_Info> rebate_list;

	public Double getMy_collect() {
		return my_collect;
	}

	public void setMy_collect(Double my_collect) {
		this.my_collect = my_collect;
	}

	public List<ReBate_Profit_Info> getRebate_list() {
		return rebate_list;
	}

	public void setRebate_list(List<ReBate_Profit_Info> rebate_list) {
		this.rebate_list = rebate_list;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		// my_collect is read with getDouble before the list, so it is set even when rebate_list is
		// absent.
		my_collect = jsonObject.getDouble("my_collect");
		JSONArray contact_Array = jsonObject.getJSONArray("rebate_list");
		// Without the array, rebate_list keeps its previous value, null on a fresh instance; with
		// it, a new list replaces the old one.
		if (contact_Array != null) {
			rebate_list = new ArrayList<>();
			for (int index = 0; index < contact_Array.size(); index++) {
				ReBate_Profit_Info d = new ReBate_Profit_Info();
				JSONObject json1 = contact_Array.getJSONObject(index);
				d.jsonToBean(json1.toString());
				rebate_list.add(d);
			}
		}
	}
}
