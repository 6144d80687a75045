/*
 * Fetches home-page content for one menu type from the "System/Home" endpoint. It follows the
 * HttpBusiness pattern: default parameters plus "menu_type", a blocking postSync, and a "code" of
 * 0 meaning success. The reply's "data" object is then turned into a HomeNews bean and returned in
 * a Bundle under "home_news".
 */
package com.gartetro.yxzj.business.httpbusiness;

import android.os.Bundle;

import com.keertech.core.jsonex.JSONException;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.core.exception.GartetroException;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.bean.hotnews.HomeNews;

/**
 * 首页相关的网络请求
 */
public class HotNewsBusiness extends HttpBusiness {

	/**
	 * This class's own singleton, separate from the parent's field of the same name.
	 */
	protected static HotNewsBusiness instance;

	public static synchronized HotNewsBusiness getInstance() {
		if (instance == null) {
			instance = new HotNewsBusiness();
		}
		return instance;
	}

	public Bundle getHomeNews(String menu_type) {
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("menu_type", menu_type);
			Object response = httpManager.postSync(webUrl + "System/Home", params);
			// The log tag is the shared TAG with a method suffix, which makes these replies easy
			// to filter.
			GartetroLogger.d(TAG + "_getHomeNews", "获取首页模块信息 响应信息 : " + response.toString());
			JSONObject responseBean = new JSONObject(response.toString());

			int code = responseBean.getInt(CODE);
			if (code == 0) {
				JSONObject data = responseBean.getJSONObject("data");
				// A failed conversion throws IllegalStateException, so the generic catch reports
				// "Json转换失败" with success false.
				HomeNews news = HotNewsBusiness.this.jsonToBean(data.toString(),
						HomeNews.class);

				result.putSerializable("home_news", news);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			// Every catch here sets "success" to false explicitly, so callers never see the key
			// missing.
			result.putString("message", e.getMessage());
			result.putBoolean("success", false);
		} catch (JSONException e) {
			result.putString("message", "Json转换失败");
			result.putBoolean("success", false);
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

}
