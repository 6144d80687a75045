/*
 * Wraps three friend-related server calls (detail lookup, report, delete) behind one lazily
 * created shared instance. Each method starts from the default parameters set by
 * setDefaultStringParameter, adds the account ids, posts synchronously to a path under webUrl and
 * reads the integer "code" from the JSON reply. Code 0 gives a Bundle with "success" true plus any
 * parsed beans. Any other code copies the server's "message" with "success" false. Any exception,
 * including a parse failure, is turned into "success" false with the exception's message, so
 * callers always get a Bundle back and never an exception.
 */
package com.gartetro.yxzj.business.httpbusiness;

import android.os.Bundle;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.bean.FriendDetail;
import com.gartetro.yxzj.bean.friends.ImageListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendBusiness extends HttpBusiness {

	protected static FriendBusiness instance;

	/**
	 * Synchronized so two threads calling at first use cannot each create an instance; every later
	 * call returns the same object.
	 */
	public static synchronized FriendBusiness getInstance() {
		if (instance == null) {
			instance = new FriendBusiness();
		}
		return instance;
	}

	/**
	 * 获取我的好友详细信息
	 * 
	 * @param account_id
	 * @param friend_account_id
	 * @return
	 */
	public Bundle friendDesc(String account_id, String friend_account_id) {
		GartetroLogger.d(TAG, "friend_account_id 响应信息 : " + friend_account_id);
		Bundle resultBundle = new Bundle();
		try {
			GartetroHttpParams httpParams = new GartetroHttpParams();
			setDefaultStringParameter(httpParams);
			httpParams.put("account_id", account_id);
			httpParams.put("friend_account_id", friend_account_id);
			String requestUrl = webUrl + "Friend/Details";
			Object returnObject = httpManager.postSync(requestUrl, httpParams);
			// If postSync returns null, this toString throws NullPointerException, which the catch
			// below turns into a failure Bundle whose message may be null.
			GartetroLogger.d(TAG, "获取我的好友详细信息 响应信息 : " + returnObject.toString());
			JSONObject returnBean = new JSONObject(returnObject.toString());
			int code = returnBean.getInt("code");

			if (code == 0) {
				JSONObject dataBean = returnBean.getJSONObject("data");
				// The whole "data" object is mapped to FriendDetail, and then its "image_list"
				// array is mapped again element by element; an array of three entries yields a
				// three-item list in the same order, and an empty array yields an empty list with
				// success still true.
				FriendDetail friendDetail = jsonToBean(dataBean.toString(), FriendDetail.class);
				JSONArray image_list = dataBean.getJSONArray("image_list");
				List<ImageListBean> imglist = new ArrayList<ImageListBean>();
				for (int i = 0; i < image_list.size(); i++) {
					ImageListBean imageBean = jsonToBean(image_list.get(i).toString(), ImageListBean.class);
					imglist.add(imageBean);
				}
				// If the bean type does not implement Serializable, these casts throw
				// ClassCastException, which lands in the catch and reports failure even though the
				// server returned code 0; ArrayList itself is serializable.
				resultBundle.putSerializable("FriendDetail", (Serializable) friendDetail);
				resultBundle.putSerializable("list", (Serializable) imglist);
				resultBundle.putBoolean("success", true);
			} else {
				resultBundle.putBoolean("success", false);
				resultBundle.putString("message", returnBean.getString("message"));
			}
		} catch (Exception e) {
			// e.getMessage() can be null, so "message" may be present but null.
			resultBundle.putBoolean("success", false);
			resultBundle.putString("message", e.getMessage());
		}
		return resultBundle;
	}

	/**
	 * 举报好友
	 * 
	 * @param account_id
	 * @param friend_account_id
	 * @param report_reason
	 * @return
	 */
	public Bundle reportFriend(String account_id, String friend_account_id, String report_reason) {
		Bundle resultBundle = new Bundle();
		try {
			GartetroHttpParams httpParams = new GartetroHttpParams();
			setDefaultStringParameter(httpParams);
			httpParams.put("account_id", account_id);
			httpParams.put("friend_account_id", friend_account_id);
			httpParams.put("report_reason", report_reason);

			String requestUrl = webUrl + "Friend/ReportDetails";
			Object returnObject = httpManager.postSync(requestUrl, httpParams);
			JSONObject returnBean = new JSONObject(returnObject.toString());
			// Only code 0 counts as success; this call reads nothing from the reply besides code
			// and message.
			int code = returnBean.getInt("code");
			if (code == 0) {
				resultBundle.putBoolean("success", true);
			} else {
				resultBundle.putBoolean("success", false);
				resultBundle.putString("message", returnBean.getString("message"));
			}
		} catch (Exception e) {
			resultBundle.putBoolean("success", false);
			resultBundle.putString("message", e.getMessage());
		}
		return resultBundle;
	}

	/**
	 * 删除好友
	 * 
	 * @param account_id
	 * @param friend_account_id
	 * @return
	 */
	public Bundle deleteFriend(String account_id, String friend_account_id) {

		GartetroLogger.d(TAG, "account_id :" + account_id);
		GartetroLogger.d(TAG, "friend_account_id :" + friend_account_id);
		Bundle resultBundle = new Bundle();
		try {
			GartetroHttpParams httpParams = new GartetroHttpParams();
			setDefaultStringParameter(httpParams);
			httpParams.put("account_id", account_id);
			httpParams.put("friend_account_id", friend_account_id);
			String requestUrl = webUrl + "Friend/DeleteDetails";
			Object returnObject = httpManager.postSync(requestUrl, httpParams);
			// The raw reply is logged before parsing, so a malformed reply still shows up in the
			// log even when the JSON parse fails.
			GartetroLogger.d(TAG, returnObject.toString());
			JSONObject returnBean = new JSONObject(returnObject.toString());
			int code = returnBean.getInt("code");
			if (code == 0) {
				resultBundle.putBoolean("success", true);
			} else {
				resultBundle.putBoolean("success", false);
				resultBundle.putString("message", returnBean.getString("message"));
			}
		} catch (Exception e) {
			resultBundle.putBoolean("success", false);
			resultBundle.putString("message", e.getMessage());
		}

		return resultBundle;
	}
}
