/*
 * Wraps the server's chat and group HTTP calls in a lazily created singleton. Each public method
 * seeds a parameter set with the inherited default parameters, adds its own fields, and posts it
 * synchronously to a path under the inherited base URL. It then parses the reply as JSON and packs
 * the outcome into a Bundle. A code of 0 yields success true plus the parsed data, and any other
 * code yields success false plus the server's message. Exceptions are caught and turned into a
 * message entry, so callers read the Bundle instead of catching anything.
 */
package com.gartetro.yxzj.business.httpbusiness;

import android.os.Bundle;

import com.keertech.core.json.Json;
import com.keertech.core.json.JsonFormat;
import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONException;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.core.exception.GartetroException;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.rongyunchat.GroupInfo;
import com.gartetro.yxzj.rongyunchat.GroupMemberInfo;
import com.gartetro.yxzj.utils.Comparents;
import com.gartetro.yxzj.utils.MyPinYinHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatBusiness extends HttpBusiness {
	/**
	 * Shared instance, null until getInstance first runs.
	 */
	protected static ChatBusiness instance;

	/**
	 * Synchronized so that two threads calling at once cannot each build their own instance.
	 */
	public static synchronized ChatBusiness getInstance() {
		if (instance == null) {
			instance = new ChatBusiness();
		}
		return instance;
	}

	/**
	 * 创建群
	 */
	public Bundle createGroup(String account_id, String group_name,
			String head_image, File imageFile, List<GroupMemberInfo> member_list) {
		// A code of 0 writes group_id and success, and another code writes success and message. An
		// exception writes only message, so reading success with Bundle.getBoolean falls back to
		// its default of false.
		Bundle result = new Bundle();
		GartetroLogger.d(TAG, "account_id : " + account_id);
		GartetroLogger.d(TAG, "group_name : " + group_name);
		GartetroLogger.d(TAG, "head_image : " + head_image);
		GartetroLogger.d(TAG, "imageFile : " + imageFile);
		if (imageFile != null) {
			GartetroLogger.d(TAG, "imageFile : " + imageFile.getAbsolutePath());
		}

		if (member_list != null) {
			GartetroLogger.d(TAG, "member_list size: " + member_list.size());
		}
		try {
			GartetroHttpParams params = new GartetroHttpParams();			
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("group_name", group_name);
			params.put("head_image", head_image);
			// A null member list is sent as an empty string rather than left out. Otherwise the
			// list becomes compact JSON, so two members turn into a one-line array of two objects.
			String jsonStr = member_list ==  null ? "" : Json.toJson(member_list, JsonFormat.compact()); 
			params.put("member_list", jsonStr);
			GartetroLogger.d(TAG, "member_list : " + jsonStr);
			// The image is attached as a file part only when one is given, while head_image is
			// sent either way, even if null.
			if (imageFile != null) {
				params.put("file", imageFile);
				params.put("fileContentType", "application/octet-stream");
			}

			Object response = httpManager.postSync(webUrl + "IM/GroupCreate",
					params);

			GartetroLogger.d(TAG,"响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(CODE) == 0) {
				// The new group's id comes from data.group_id. If that field is missing, the JSON
				// call throws, the catch runs, and the Bundle holds only a message.
				String group_id = responseBean.getJSONObject("data").getString("group_id");
				result.putString("group_id", group_id);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			result.putString("message", e.getMessage());
		} catch (Exception e) {
			result.putString("message", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 获取群列表
	 */
	public Bundle getGroupList(String account_id, String search_key) {
		Bundle result = new Bundle();
		GartetroLogger.d(TAG, "account_id : " + account_id);
		GartetroLogger.d(TAG, "search_key : " + search_key);
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("search_key", search_key);
			Object response = httpManager.postSync(webUrl + "IM/GroupList",
					params);

			GartetroLogger.d(TAG,"响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(CODE) == 0) {
				// Each array element is turned back into text and mapped to a GroupInfo through
				// the inherited jsonToBean. The first letter of its group name is stored on it
				// before the list is sorted.
				JSONArray datas = responseBean.getJSONArray("data");
				List<GroupInfo> list = new ArrayList<GroupInfo>();
				for (int i = 0; i < datas.size(); i++) {
					GroupInfo g = jsonToBean(datas.get(i).toString(), GroupInfo.class);
					g.setLitter(MyPinYinHelper.getFirstLetter(g.getGroup_name()));
					list.add(g);
				}
				
				//根据首字母排序
				Collections.sort(list, new Comparents());
				// ArrayList implements Serializable, so this cast holds. An empty data array gives
				// an empty list with success true.
				result.putSerializable("list", (Serializable) list);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			result.putString("message", e.getMessage());
		} catch (Exception e) {
			result.putString("message", e.getMessage());
		}
		return result;
	}
	
	//获取融云token
	public Bundle getChatToken(String userId) {
		GartetroLogger.d(TAG + "_getChatToken", "userId : " + userId);
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", userId);
			// The caller's userId goes out under the account_id key.
			Object response = httpManager.postSync(webUrl + "IM/GetToken", params);

			// the response body carries the token, so it is not logged
			GartetroLogger.d(TAG + "_getChatToken", "response : " + (response == null ? "null" : "<hidden>"));

			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(CODE) == 0) {
				String token = responseBean.getJSONObject("data").getString("token");
				GartetroLogger.d(TAG + "_getChatToken", "融云 Token:==== " + (token == null ? "null" : "<hidden>"));
				// The token is saved into AppConfig as well as returned, so it stays available
				// after the caller discards the Bundle.
				AppConfig.getInstance().setRongyunToken(token);
				result.putString("token", token);
				result.putBoolean("success", true);						
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			result.putString("message", e.getMessage());
		} catch (JSONException e) {
			result.putString("message", "Json转换失败");
			GartetroLogger.e(TAG + "_getChatToken", e);
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}

		return result;
	}

	/**
	 *  获取服务器群图像列表
	 * @param account_id 账户id
	 */
	public Bundle getGroupDefaultImg(String account_id) {
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			Object response = httpManager.postSync(webUrl + "IM/GroupHeadImageList", params);

			GartetroLogger.d(TAG, "response : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");
				List<String> list = new ArrayList<String>();
				for (int i = 0; i < datas.size(); i++) {
					// Each element is parsed again as an object and only its head_image string is
					// kept. The result is a plain list of image strings in the server's order.
					String c = JSONObject.fromObject(datas.get(i).toString()).getString("head_image");
					list.add(c);
				}

				result.putSerializable("list", (Serializable) list);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			result.putString("message", e.getMessage());
		} catch (JSONException e) {
			result.putString("message", "Json转换失败");
			// Same handling as the token call: a fixed message, the logged exception, and no
			// success key.
			GartetroLogger.e(TAG + "_getChatToken", e);
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	/**
	 * 判断是否为好友
	 */
	public Bundle getWhetherFriend(String account_id, String friend_account_id) {
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("friend_account_id", friend_account_id);
			Object response = httpManager.postSync(webUrl + "Friend/WhetherFriend", params);

			GartetroLogger.d(TAG, "response : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(CODE) == 0) {
				// The server's integer is passed through as is, with no mapping to a boolean, so
				// callers must read it as an int.
				result.putInt("is_friend", responseBean.getJSONObject("data").getInt("is_friend"));
				result.putBoolean("success", true);

			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			result.putString("message", e.getMessage());
		} catch (JSONException e) {
			result.putString("message", "Json转换失败");
			GartetroLogger.e(TAG + "_getChatToken", e);
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}
}
