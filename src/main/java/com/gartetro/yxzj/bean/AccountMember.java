/*
 * Parses a member list: member_count as text and contacts_list as AccountMemberDetail beans, each
 * built from one array element.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AccountMember extends AbstractBean {
	private static final long serialVersionUID = 1L;
	private String member_count;
	private List<AccountMemberDetail> contacts_list;

	public String getMember_count() {
		return member_count;
	}

	public void setMember_count(String member_count) {
		this.member_count = member_count;
	}

	public List<AccountMemberDetail> getContacts_list() {
		return contacts_list;
	}

	public void setContacts_list(List<AccountMemberDetail> contacts_list) {
		this.contacts_list = contacts_list;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		member_count = jsonObject.getString("member_count");
		JSONArray contact_Array = jsonObject.getJSONArray("contacts_list");
		// When the array is absent, contacts_list is left as it was, which is null on a fresh
		// instance.
		if (contact_Array != null) {
			contacts_list = new ArrayList<>();
			for (int index = 0; index < contact_Array.size(); index++) {
				AccountMemberDetail d = new AccountMemberDetail();
				JSONObject json1 = contact_Array.getJSONObject(index);
				// Each element is turned back into a string and parsed again by the detail bean,
				// so every detail holds its own JSONObject.
				d.jsonToBean(json1.toString());
				contacts_list.add(d);
			}
		}
	}
}
