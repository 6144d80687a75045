/*
 * Parses the my_collect total plus collect_list, turning each array element into an
 * AccountRewardDetail by re-serializing it and calling its jsonToBean.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AccountReward extends AbstractBean {
	private static final long serialVersionUID = 1L;
	private Double my_collect;
	private List<AccountRewardDetail> collect_list;

	public Double getMy_collect() {
		return my_collect;
	}

	public void setMy_collect(Double my_collect) {
		this.my_collect = my_collect;
	}

	public List<AccountRewardDetail> getCollect_list() {
		return collect_list;
	}

	public void setCollect_list(List<AccountRewardDetail> collect_list) {
		this.collect_list = collect_list;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		my_collect = jsonObject.getDouble("my_collect");
		JSONArray contact_Array = jsonObject.getJSONArray("collect_list");
		// A missing array leaves collect_list unchanged, so it stays null on a new bean; an empty
		// array yields an empty list.
		if (contact_Array != null) {
			collect_list = new ArrayList<>();
			for (int index = 0; index < contact_Array.size(); index++) {
				// List order follows the array's index order.
				AccountRewardDetail d = new AccountRewardDetail();
				JSONObject json1 = contact_Array.getJSONObject(index);
				d.jsonToBean(json1.toString());
				collect_list.add(d);
			}
		}
	}
}
