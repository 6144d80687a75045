/*
 * Disclaimer web page with a fixed title. getPageUrl parses the cached system-parameter JSON and
 * returns the value of the entry whose setting_id is "mianze_desc". It returns an empty string
 * when no JSON is stored or no entry matches.
 */
package com.gartetro.yxzj.view.activity;

import android.text.TextUtils;

import com.gartetro.yxzj.bean.SystemParam;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;

import java.util.List;

/**
 * 免责声明。页面地址取系统参数mianze_desc，没有时显示“暂无数据”。
 */
public class Mianze_Rules_Activity extends Advertise_Web_Activity {

	@Override
	protected String getPageTitle() {
		return "免责声明";
	}

	@Override
	protected String getPageUrl() {
		if (!TextUtils.isEmpty(AppConfig.getInstance().getSystem_Param_Json())) {
			List<SystemParam> list = (List<SystemParam>) AppBusiness.getInstance()
					.parseSystemParam(AppConfig.getInstance().getSystem_Param_Json()).get("list");
			// The first matching entry wins, and later duplicates are ignored.
			for (SystemParam p : list) {
				if ("mianze_desc".equals(p.getSetting_id())) {
					return p.getSetting_value();
				}
			}
		}
		return "";
	}
}
