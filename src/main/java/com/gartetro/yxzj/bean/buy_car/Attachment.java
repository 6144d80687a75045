/*
 * Declares no fields, and jsonToBean only parses the JSON into the inherited jsonObject.
 */
package com.gartetro.yxzj.bean.buy_car;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 附件
 */
public class Attachment extends AbstractBean {

	private static final long serialVersionUID = 1L;


	@Override
	public void jsonToBean(String json) {
		// Nothing is copied out, so callers read values straight from jsonObject.
		jsonObject = JSONObject.fromObject(json);
	}
}
