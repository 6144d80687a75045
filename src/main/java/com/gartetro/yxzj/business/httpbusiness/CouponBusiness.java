/*
 * Fetches one coupon's details by posting the account, record and coupon ids together with the
 * caller's coordinates to the server. A code of 0 maps the data object into a Coupondetails bean,
 * and every outcome ends in a Bundle holding success and either the bean or a message. The class
 * uses a lazily created, synchronized singleton.
 */
package com.gartetro.yxzj.business.httpbusiness;

import android.os.Bundle;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.bean.Coupondetails;

public class CouponBusiness extends HttpBusiness {

	protected static CouponBusiness instance;
	public static synchronized CouponBusiness getInstance() {
		if (instance == null) {
			instance = new CouponBusiness();
		}
		return instance;
	}
	/**
	 * 优惠券详情
	 */
	public Bundle getCouponDetails(String account_id, String record_id, String coupon_id,String longitude, String latitude) {
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("record_id", record_id);
			params.put("coupon_id", coupon_id);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			Object response = httpManager.postSync(webUrl+ "AccountCoupon/Details", params);

			GartetroLogger.i("alden", "aaaaaareponse" + response);
			JSONObject responseBean = new JSONObject(response.toString());
			// The literal keys "code" and "message" are read here directly.
			if (responseBean.getInt("code") == 0) {
				// The bean is stored under the exact key "Coupondetails", which callers must
				// match, including its case.
				Coupondetails	coupondetails = jsonToBean(responseBean.getJSONObject("data").toString(), Coupondetails.class);
				result.putBoolean("success", true);
				result.putSerializable("Coupondetails",coupondetails);
			} else {
				result.putString("message", responseBean.getString("message"));
				result.putBoolean("success", false);
			}
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

}
