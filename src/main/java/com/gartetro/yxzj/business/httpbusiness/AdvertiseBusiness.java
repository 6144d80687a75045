/*
 * Fetches the advertisement list for a city over one POST to System/AdvertList and returns it in a
 * Bundle. Each entry of the reply's data array is converted to an Advertise with jsonToBean. Code
 * 0 gives success plus the list, any other code gives the server message, and exceptions become a
 * message entry. One shared instance comes from the synchronized getInstance.
 */
package com.gartetro.yxzj.business.httpbusiness;

import android.os.Bundle;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONException;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.core.exception.GartetroException;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.yxzj.bean.Advertise;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdvertiseBusiness extends HttpBusiness {

	protected static AdvertiseBusiness instance;
	
	public synchronized static AdvertiseBusiness getInstance() {
		if (instance == null) {
			instance = new AdvertiseBusiness();
		}
		return instance;
	}
	
	/** 获得广告列表 */
	public Bundle getAdvertList(String city_code) {
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			this.setDefaultStringParameter(params);
			// city_code is the only field added on top of the default parameters.
			params.put("city_code", city_code);

			Object response = httpManager.postSync(this.webUrl + "System/AdvertList", params);
			JSONObject responseBean = new JSONObject(response.toString());
			// Unlike the other request classes, this method does not log the reply. For example, a
			// reply with code 0 and two data objects yields a two-item list under list.
			if (responseBean.getInt(this.CODE) == 0) {

				JSONArray datas = responseBean.getJSONArray("data");
				List<Advertise> list = new ArrayList<Advertise>();
				for (int i = 0; i < datas.size(); i++) {
					Advertise advertise = this.jsonToBean(datas
							.get(i).toString(), Advertise.class);
					list.add(advertise);
				}
				result.putBoolean("success", true);
				result.putSerializable("list", (Serializable) list);
			} else {
				String message = responseBean.getString(this.MESSAGE);
				result.putBoolean("success", false);
				result.putString("message", message);
			}

		} catch (GartetroException e) {
			// A GartetroException leaves success unset, and getBoolean then reads it as false.
			result.putString("message", e.getMessage());
		} catch (JSONException e) {
			result.putString("message", "Json转换失败");
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}
}
