/*
 * Wraps the club endpoints of a remote HTTP service. Each public method builds a parameter set,
 * posts it with httpManager.postSync to webUrl plus a "Club/..." path, parses the JSON reply and
 * packs the outcome into an Android Bundle that it always returns. Every reply is read the same
 * way: an integer code where 0 means success, while any other value copies the server's message
 * under "message" with "success" false. On success, "data" is mapped through jsonToBean into one
 * bean or, element by element, into a list. Failures inside each try block end up in the Bundle
 * rather than being thrown, and callers reach the class through the single lazily created object
 * from getInstance.
 */
package com.gartetro.yxzj.business.httpbusiness;

import android.os.Bundle;

import com.keertech.core.json.Json;
import com.keertech.core.json.JsonFormat;
import com.gartetro.core.exception.GartetroException;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.bean.Goods_Category;
import com.gartetro.yxzj.bean.club.ActivityDetails;
import com.gartetro.yxzj.bean.club.ActivityMember;
import com.gartetro.yxzj.bean.club.Activity_Service;
import com.gartetro.yxzj.bean.club.City_Bean;
import com.gartetro.yxzj.bean.club.ClubMessage;
import com.gartetro.yxzj.bean.club.Club_Activity_Bean;
import com.gartetro.yxzj.bean.club.Club_Circle_Bean;
import com.gartetro.yxzj.bean.club.Club_Circle_Detail_Bean;
import com.gartetro.yxzj.bean.club.Club_Circle_Member;
import com.gartetro.yxzj.bean.club.Club_Orders;
import com.gartetro.yxzj.bean.club.Comment;
import com.gartetro.yxzj.projectconfig.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 俱乐部
public class ClubBusiness extends HttpBusiness {

	/**
	 * Holds the shared object. It stays null until the first getInstance call creates it.
	 */
	protected static ClubBusiness instance;

	/**
	 * Creates the object on the first call and hands back that same object on every later call.
	 * Because the method is synchronized, two threads that call it together for the first time
	 * still end up with one object rather than two.
	 */
	public static synchronized ClubBusiness getInstance() {
		if (instance == null) {
			instance = new ClubBusiness();
		}
		return instance;
	}

	// 圈子分类列表
	public Bundle getCategoryList() {

		// Filled in step by step and returned on every path, failures included. Callers read
		// "success" first, then "list" on success or "message" on failure.
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			// Adds the parameters that every request in this class starts with. It runs before any
			// method-specific values are put, and every method here calls it first.
			setDefaultStringParameter(params);
			// The method does not return until postSync returns. The reply is then used as text
			// through toString, so a null reply throws NullPointerException here, which the final
			// catch turns into "success" false.
			Object response = httpManager.postSync(webUrl + "Club/CategoryList", params);
			GartetroLogger.d(TAG, "获取俱乐部圈子分类列表 响应信息 : " + response.toString());

			// This method parses with org.json, as do getCityList, followCircle and
			// cancelFollowCircle. The remaining methods use the keertech jsonex parser, whose
			// arrays report their size with size() instead of length().
			JSONObject responseBean = new JSONObject(response.toString());
			int code = responseBean.getInt(CODE);
			// Only code 0 counts as success. Any other value, for example 1, takes the else
			// branch, which passes the server's message text on to the caller.
			if (code == 0) {

				// getJSONArray throws JSONException when "data" is missing or is not an array.
				// That exception lands in the JSONException catch below.
				JSONArray array = responseBean.getJSONArray("data");
				List<Goods_Category> list = new ArrayList<Goods_Category>();
				for (int i = 0; i < array.length(); i++) {
					// Each element is turned back into text and mapped to the bean type, so the
					// list keeps the order of the reply. An empty array gives an empty list with
					// success true.
					Goods_Category c = jsonToBean(array.get(i).toString(), Goods_Category.class);
					list.add(c);
				}
				// putSerializable takes a Serializable, and the declared type List is not one,
				// hence the cast. The object itself is an ArrayList, which does implement
				// Serializable.
				result.putSerializable("list", (Serializable) list);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			// This catch and the JSONException catch set only "message", never "success".
			// Bundle.getBoolean returns false for a missing key, so a caller that reads "success"
			// that way still sees a failure.
			result.putString("message", e.getMessage());
		} catch (JSONException e) {
			// Any org.json parse failure, including a missing "code" key, reports this fixed text
			// instead of the parser's own message.
			result.putString("message", "Json转换失败");
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	// 俱乐部获取开通城市列表
	public Bundle getCityList() {

		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			// Follows the same steps as getCategoryList, but the endpoint is CityList and each
			// element becomes a City_Bean.
			Object response = httpManager.postSync(webUrl + "Club/CityList", params);
			GartetroLogger.d(TAG, "获取圈子城市列表 响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			int code = responseBean.getInt(CODE);
			if (code == 0) {

				JSONArray array = responseBean.getJSONArray("data");
				List<City_Bean> list = new ArrayList<City_Bean>();
				for (int i = 0; i < array.length(); i++) {
					City_Bean c = jsonToBean(array.get(i).toString(), City_Bean.class);
					list.add(c);
				}
				result.putSerializable("list", (Serializable) list);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			// As in getCategoryList, only "message" is set here, so "success" is absent from the
			// Bundle.
			result.putString("message", e.getMessage());
		} catch (JSONException e) {
			result.putString("message", "Json转换失败");
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	// 获取搜索圈子列表 CircleList
	public Bundle getSearchList(String circle_key, String category_id, String city_id, Integer page_number) {

		// These logs run before the try, so the raw argument values are logged even when the
		// request later fails.
		GartetroLogger.d(TAG, "获取搜索圈子列表 circle_key 响应信息 : " + circle_key);
		GartetroLogger.d(TAG, "获取搜索圈子列表 category_id 响应信息 : " + category_id);
		GartetroLogger.d(TAG, "获取搜索圈子列表 city_id 响应信息 : " + city_id);
		GartetroLogger.d(TAG, "获取搜索圈子列表 page_number 响应信息 : " + page_number);

		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			// The account id comes from AppConfig rather than from a parameter. followCircle and
			// cancelFollowCircle read it the same way, while most other methods take it as an
			// argument.
			params.put("account_id", AppConfig.getInstance().getAccount_id());
			params.put("circle_key", circle_key);
			params.put("category_id", category_id);
			params.put("city_id", city_id);
			// String.valueOf on a null Integer gives the text "null" rather than throwing, so a
			// null page_number is sent as that text. Every Integer page number in this class is
			// converted the same way.
			params.put("page_number", String.valueOf(page_number));
			Object response = httpManager.postSync(webUrl + "Club/CircleList", params);
			GartetroLogger.d(TAG, "获取搜索圈子列表 响应信息 : " + response.toString());

			// From here on this method uses the keertech jsonex parser. The second catch therefore
			// matches the jsonex JSONException, not the org.json one imported at the top.
			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());
			int code = responseBean.getInt(CODE);
			if (code == 0) {

				com.keertech.core.jsonex.JSONArray array = responseBean.getJSONArray("data");
				List<Club_Circle_Bean> list = new ArrayList<Club_Circle_Bean>();
				// The jsonex array is sized with size(), where the org.json versions above use
				// length().
				for (int i = 0; i < array.size(); i++) {
					Club_Circle_Bean c = jsonToBean(array.get(i).toString(), Club_Circle_Bean.class);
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
		} catch (com.keertech.core.jsonex.JSONException e) {
			result.putString("message", "Json转换失败");
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	// 活动详情
	public Bundle getActivityDetails(String account_id, String activity_id, String member_count) {
		// Logs the three raw arguments before any request is made.
		GartetroLogger.d(TAG, "account_id :" + account_id);
		GartetroLogger.d(TAG, "activity_id :" + activity_id);
		GartetroLogger.d(TAG, "member_count :" + member_count);
		Bundle result = new Bundle();

		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("activity_id", activity_id);
			// member_count is passed through as text here, while getCircleDetails takes an Integer
			// and converts it.
			params.put("member_count", member_count);
			Object response = httpManager.postSync(webUrl + "Club/ActivityDetails", params);
			GartetroLogger.d(TAG, "getActivityDetails response:" + response.toString());
			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());
			// Reads the literal "code" key instead of the CODE constant that the first methods
			// use. The check itself is the same: 0 means success.
			int code = responseBean.getInt("code");
			if (code == 0) {

				// "data" must be a single object. A missing one throws, and the catch below then
				// sets "success" false with the exception's message.
				ActivityDetails activity = jsonToBean(responseBean.getJSONObject("data").toString(), ActivityDetails.class);

				// Stored under "activityDetails", and only on the success path. A failed call
				// leaves this key absent.
				result.putSerializable("activityDetails", (Serializable) activity);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		} catch (Exception e) {
			// Any exception prints the stack trace and sets "success" false with its message.
			// The caller gets no "activityDetails".
			e.printStackTrace();
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	// 获取用户俱乐部关注扣球活动列表 FollowActivityList
	public Bundle getFollowActivityList(String account_id) {

		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			// This method catches only Exception, so every failure, parse errors included, sets
			// "success" false with the exception's own message. Compare the three separate catches
			// in getCategoryList.
			Object response = httpManager.postSync(webUrl + "Club/FollowActivityList", params);
			GartetroLogger.d(TAG, "getFollowActivityList response" + response.toString());

			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());
			int code = responseBean.getInt("code");
			if (code == 0) {

				com.keertech.core.jsonex.JSONArray array = responseBean.getJSONArray("data");
				List<Club_Activity_Bean> list = new ArrayList<Club_Activity_Bean>();
				// An empty "data" array gives an empty list with success true.
				for (int i = 0; i < array.size(); i++) {
					Club_Activity_Bean c = jsonToBean(array.get(i).toString(), Club_Activity_Bean.class);
					list.add(c);
				}
				// The list goes under the same "list" key that all the list methods use, so a
				// caller must know which method filled the Bundle in order to cast it.
				result.putSerializable("list", (Serializable) list);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	// 获取用户关注圈子列表 FollowCircleList
	public Bundle getFollowCircleList(String account_id) {

		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			// Same steps as getFollowActivityList, but each item is mapped to Club_Circle_Bean.
			Object response = httpManager.postSync(webUrl + "Club/FollowCircleList", params);
			GartetroLogger.d(TAG, "getFollowCircleList response" + response.toString());

			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());
			int code = responseBean.getInt("code");
			if (code == 0) {

				com.keertech.core.jsonex.JSONArray array = responseBean.getJSONArray("data");
				List<Club_Circle_Bean> list = new ArrayList<Club_Circle_Bean>();
				for (int i = 0; i < array.size(); i++) {
					Club_Circle_Bean c = jsonToBean(array.get(i).toString(), Club_Circle_Bean.class);
					list.add(c);
				}
				result.putSerializable("list", (Serializable) list);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	// 获取推荐圈子列表
	public Bundle getRecommendCircleList(String account_id, String city_name) {

		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			// The city is sent by name, unlike getSearchList, which sends a city_id.
			params.put("city_name", city_name);
			Object response = httpManager.postSync(webUrl + "Club/RecommendCircleList", params);
			GartetroLogger.d(TAG, "getRecommendCircleList response" + response.toString());

			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());
			int code = responseBean.getInt("code");
			if (code == 0) {

				com.keertech.core.jsonex.JSONArray array = responseBean.getJSONArray("data");
				List<Club_Circle_Bean> list = new ArrayList<Club_Circle_Bean>();
				for (int i = 0; i < array.size(); i++) {
					// Items are kept exactly as jsonToBean builds them. The paged variant below
					// marks each one as selected.
					Club_Circle_Bean c = jsonToBean(array.get(i).toString(), Club_Circle_Bean.class);
					list.add(c);
				}
				result.putSerializable("list", (Serializable) list);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	// 获取推荐圈子列表
	public Bundle getFirstRecommendCircleList(String account_id, String city_name, Integer page_number) {

		GartetroLogger.d(TAG, "account_id: " + account_id);
		GartetroLogger.d(TAG, "city_name: " + city_name);
		GartetroLogger.d(TAG, "page_number: " + page_number);

		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("city_name", city_name);
			// Adds paging to the same kind of recommended-circle request as
			// getRecommendCircleList. A null page number is sent as "null".
			params.put("page_number", String.valueOf(page_number));
			Object response = httpManager.postSync(webUrl + "Club/FirstRecommendCircleList", params);
			GartetroLogger.d(TAG, "getFirstRecommendCircleList response" + response.toString());

			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());
			int code = responseBean.getInt("code");
			if (code == 0) {

				com.keertech.core.jsonex.JSONArray array = responseBean.getJSONArray("data");
				List<Club_Circle_Bean> list = new ArrayList<Club_Circle_Bean>();
				for (int i = 0; i < array.size(); i++) {
					Club_Circle_Bean c = jsonToBean(array.get(i).toString(), Club_Circle_Bean.class);
					// Every circle from this endpoint starts out marked selected before it is
					// added. getRecommendCircleList leaves the same bean type unchanged.
					c.setIsSelected(true);
					list.add(c);
				}
				result.putSerializable("list", (Serializable) list);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	// 获取推荐活动列表
	public Bundle getRecommendActivityList(String account_id, String city_name) {
		// Logs under TAG plus a method suffix, while the response log below uses plain TAG.
		GartetroLogger.d(TAG + "_getRecommendActivityList", "account_id :" + account_id);
		GartetroLogger.d(TAG + "_getRecommendActivityList", "city_name :" + city_name);
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("city_name", city_name);
			Object response = httpManager.postSync(webUrl + "Club/RecommendActivityList", params);
			GartetroLogger.d(TAG, "getRecommendActivityList response" + response.toString());

			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());
			int code = responseBean.getInt("code");
			if (code == 0) {

				// Parses the reply exactly as getFollowActivityList does and maps each item to
				// Club_Activity_Bean.
				com.keertech.core.jsonex.JSONArray array = responseBean.getJSONArray("data");
				List<Club_Activity_Bean> list = new ArrayList<Club_Activity_Bean>();
				for (int i = 0; i < array.size(); i++) {
					Club_Activity_Bean c = jsonToBean(array.get(i).toString(), Club_Activity_Bean.class);
					list.add(c);
				}
				result.putSerializable("list", (Serializable) list);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	// 报名
	public Bundle addOrder(String account_id, String activity_id, String participate_number, String order_remark, String recommend_code,
			String customer_phone, List<Activity_Service> service_list) {
		// These logs, the service serialization and the recommend-code default all run before the
		// try. An exception thrown there leaves the method instead of becoming a failed Bundle.
		GartetroLogger.d(TAG, "参数" + "account_id :" + account_id + "activity_id:" + activity_id + "participate_number:" + participate_number
				+ "order_remark:" + order_remark);
		GartetroLogger.d(TAG, "recommend_code : " + recommend_code);
		GartetroLogger.d(TAG, "customer_phone : " + customer_phone);

		String jsonStr = "";
		// A null or empty service_list is sent as an empty string. Otherwise the whole list is
		// sent as one compact JSON text, for example two services become one array holding two
		// objects.
		if (service_list != null && service_list.size() > 0) {

			jsonStr = Json.toJson(service_list, JsonFormat.compact());
		}

		GartetroLogger.d(TAG, "service jsonStr : " + jsonStr);
		// A null recommend code becomes an empty string, so that parameter always goes out as
		// text. No other argument is defaulted this way.
		if (recommend_code == null) {
			recommend_code = "";
		}
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("activity_id", activity_id);
			params.put("participate_number", participate_number);
			params.put("order_remark", order_remark);
			params.put("recommend_code", recommend_code);
			params.put("customer_phone", customer_phone);
			// The services travel as a single string parameter that holds either the JSON text or
			// the empty string set above.
			params.put("service_list", jsonStr);

			// Unlike most methods here, this one does not log the raw reply.
			Object response = httpManager.postSync(webUrl + "Club/AddOrder", params);

			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());
			int code = responseBean.getInt("code");
			if (code == 0) {

				// "data" must be an object holding both order_id and order_pay_price. If either is
				// missing, the catch sets "success" false with the exception's message.
				result.putString("order_id", responseBean.getJSONObject("data").getString("order_id"));
				// The price is read with getDouble and stored as that value's toString text, so
				// callers get a String under order_pay_price rather than a double.
				result.putString("order_pay_price", responseBean.getJSONObject("data").getDouble("order_pay_price").toString());
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		} catch (Exception e) {
			// Any exception here prints the stack trace. The Bundle then comes back with
			// "success" false and the exception's message.
			e.printStackTrace();
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	// 获取消息列表 GetNewMessageList
	public Bundle getMessageList(String account_id, String page_number) {

		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			// page_number arrives as text here, while getActivityList takes an Integer and
			// converts it.
			params.put("page_number", page_number);
			Object response = httpManager.postSync(webUrl + "Club/GetNewMessageList", params);

			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());
			int code = responseBean.getInt("code");

			if (code == 0) {
				ArrayList<ClubMessage> club_messages = new ArrayList<ClubMessage>();
				com.keertech.core.jsonex.JSONArray array = responseBean.getJSONArray("data");
				// If "data" comes back null or empty, the loop is skipped and an empty list is
				// still stored under "messages" with success true.
				if (array != null && array.size() > 0) {
					for (int i = 0; i < array.size(); i++) {
						// Each element is fetched as an object and mapped to ClubMessage, keeping
						// the order of the reply.
						club_messages.add(jsonToBean(array.getJSONObject(i).toString(), ClubMessage.class));
					}
				}
				// Stored under "messages" rather than "list". No cast is needed because the
				// variable is declared as ArrayList, which is Serializable.
				result.putSerializable("messages", club_messages);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}

		} catch (Exception e) {
			// Any exception prints the stack trace. The Bundle then has "success" false and the
			// exception's message.
			e.printStackTrace();
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;

	}

	// 获取未读消息总数 GetNewMessageCount
	public Bundle getMessageCount(String account_id) {

		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			// The reply is logged by plain concatenation, so a null reply logs as "null" before
			// the toString call below throws.
			Object resposne = httpManager.postSync(webUrl + "Club/GetNewMessageCount", params);
			GartetroLogger.d(TAG, "getMessageCount resposne :" + resposne);

			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(resposne.toString());
			int code = responseBean.getInt("code");

			if (code == 0) {
				// Reads new_message_count from inside the "data" object and stores it with putInt.
				// When the call fails the key is absent, and Bundle.getInt returns 0 for it.
				result.putInt("new_message_count", responseBean.getJSONObject("data").getInt("new_message_count"));
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;

	}

	// 扣球大厅
	public Bundle getActivityList(String account_id, Integer page_number) {
		GartetroLogger.d(TAG, "account_id : " + account_id);
		GartetroLogger.d(TAG, "page_number : " + page_number);
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			// The Integer page number is sent as text, with null becoming "null".
			params.put("page_number", String.valueOf(page_number));
			Object response = httpManager.postSync(webUrl + "Club/ActivityList", params);
			GartetroLogger.d(TAG, "getActivityList response" + response.toString());

			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());
			int code = responseBean.getInt("code");
			if (code == 0) {

				com.keertech.core.jsonex.JSONArray array = responseBean.getJSONArray("data");
				List<Club_Activity_Bean> list = new ArrayList<Club_Activity_Bean>();
				// Items are mapped to Club_Activity_Bean in reply order, and an empty array gives
				// an empty list.
				for (int i = 0; i < array.size(); i++) {
					Club_Activity_Bean c = jsonToBean(array.get(i).toString(), Club_Activity_Bean.class);
					list.add(c);
				}
				result.putSerializable("list", (Serializable) list);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	// 圈子详情
	public Bundle getCircleDetails(String account_id, String circle_id, Integer member_count) {

		// member_count is not logged, though it is sent below.
		GartetroLogger.d(TAG, "account_id : " + account_id);
		GartetroLogger.d(TAG, "circle_id : " + circle_id);

		Bundle result = new Bundle();
		try {

			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("circle_id", circle_id);
			// The Integer count is converted to text. null becomes "null", as with the page
			// numbers.
			params.put("member_count", String.valueOf(member_count));
			Object resposne = httpManager.postSync(webUrl + "Club/CircleDetails", params);
			GartetroLogger.d(TAG, "getCircleDetails : " + resposne.toString());
			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(resposne.toString());
			int code = responseBean.getInt("code");
			if (code == 0) {
				// Here "data" must be a single object, not an array. A missing or wrongly typed
				// value throws and ends in the catch.
				com.keertech.core.jsonex.JSONObject object = responseBean.getJSONObject("data");
				Club_Circle_Detail_Bean bean = jsonToBean(object.toString(), Club_Circle_Detail_Bean.class);
				// Stored under "detail", the same key getClubOrderDetail uses for its own bean
				// type.
				result.putSerializable("detail", bean);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		} catch (Exception e) {
			// Any exception prints the stack trace and sets "success" false with its message.
			// The caller gets no "detail" key.
			e.printStackTrace();
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;

	}

	// 关注俱乐部圈子
	public Bundle followCircle(String circle_ids) {

		GartetroLogger.d(TAG, "关注圈子 circle_ids  : " + circle_ids);
		GartetroLogger.d(TAG, "account_id" + AppConfig.getInstance().getAccount_id());

		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			// circle_ids goes out as one string exactly as given. Any joining of several ids is
			// left to the caller.
			params.put("circle_ids", circle_ids);
			params.put("account_id", AppConfig.getInstance().getAccount_id());
			Object response = httpManager.postSync(webUrl + "Club/FollowCircle", params);
			GartetroLogger.d(TAG, "关注圈子 响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			// Uses org.json and the CODE constant, like getCategoryList, so parse failures report
			// the fixed "Json转换失败" text without setting "success".
			int code = responseBean.getInt(CODE);
			if (code == 0) {

				// A successful follow carries no data, so only "success" is set.
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			result.putString("message", e.getMessage());
		} catch (JSONException e) {
			result.putString("message", "Json转换失败");
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	// 取消关注俱乐部圈子
	public Bundle cancelFollowCircle(String circle_ids) {

		GartetroLogger.d(TAG, "取消关注圈子 circle_ids 响应信息 : " + circle_ids);

		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("circle_ids", circle_ids);
			// The account id is read from AppConfig when the request is built, just as in
			// followCircle.
			params.put("account_id", AppConfig.getInstance().getAccount_id());
			Object response = httpManager.postSync(webUrl + "Club/CancelFollowCircle", params);
			GartetroLogger.d(TAG, "取消关注圈子 响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			int code = responseBean.getInt(CODE);
			if (code == 0) {

				// A successful cancel sets only "success", and the server's reply body is not read
				// any further.
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			result.putString("message", e.getMessage());
		} catch (JSONException e) {
			result.putString("message", "Json转换失败");
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;

	}

	// 获取扣球活动下留言列表 ActivityCommentList
	public Bundle getActivityCommentList(String account_id, String activity_id, String page_number) {

		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("activity_id", activity_id);
			// All three values, page_number included, are sent as strings exactly as given.
			params.put("page_number", page_number);
			Object response = httpManager.postSync(webUrl + "Club/ActivityCommentList", params);

			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());
			int code = responseBean.getInt("code");

			if (code == 0) {
				com.keertech.core.jsonex.JSONArray array = responseBean.getJSONArray("data");
				ArrayList<Comment> comments = new ArrayList<Comment>();
				// If "data" comes back null or empty, the loop is skipped and an empty "comments"
				// list is stored with success true.
				if (array != null && array.size() > 0) {
					for (int i = 0; i < array.size(); i++) {
						// Each element is fetched as an object and mapped to Comment in reply
						// order.
						comments.add(jsonToBean(array.getJSONObject(i).toString(), Comment.class));
					}
				}
				result.putSerializable("comments", comments);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}

		} catch (Exception e) {
			// Any exception prints the stack trace. The Bundle comes back with "success" false,
			// the exception's message, and no "comments".
			e.printStackTrace();
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	// 保存留言 SaveMessageCommentDetails
	public Bundle saveComm(String account_id, String activity_id, String comment_content, String reply_account_id, String group_id) {

		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("activity_id", activity_id);
			// All five values go out as given with no null defaults, unlike addOrder's
			// recommend_code.
			params.put("comment_content", comment_content);
			params.put("reply_account_id", reply_account_id);
			params.put("group_id", group_id);
			Object response = httpManager.postSync(webUrl + "Club/SaveMessageCommentDetails", params);
			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());
			// Only the code is checked. Any "data" in a successful reply is ignored.
			int code = responseBean.getInt("code");

			if (code == 0) {
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		} catch (Exception e) {
			// Any exception prints the stack trace. The Bundle comes back with "success" false
			// and the exception's message.
			e.printStackTrace();
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	// 获取圈子圈友 CircleMemberList
	public Bundle getCircleMemberList(String circle_id, Integer page_number, String member_key) {

		GartetroLogger.d(TAG, "circle_id : " + circle_id);
		GartetroLogger.d(TAG, "page_number : " + page_number);
		GartetroLogger.d(TAG, "member_key : " + member_key);

		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			// No account id is sent. The request depends only on the circle, page and search key.
			params.put("circle_id", circle_id);
			params.put("page_number", String.valueOf(page_number));
			params.put("member_key", member_key);
			Object response = httpManager.postSync(webUrl + "Club/CircleMemberList", params);
			GartetroLogger.d(TAG, "getCircleMemberList 响应信息 : " + response.toString());

			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());
			// Mixes the CODE and MESSAGE constants with the jsonex parser, while the methods
			// around it use either org.json with the constants or jsonex with literal keys.
			int code = responseBean.getInt(CODE);
			if (code == 0) {

				com.keertech.core.jsonex.JSONArray array = responseBean.getJSONArray("data");
				List<Club_Circle_Member> list = new ArrayList<Club_Circle_Member>();
				for (int i = 0; i < array.size(); i++) {
					Club_Circle_Member c = jsonToBean(array.get(i).toString(), Club_Circle_Member.class);
					list.add(c);
				}

				// "success" is set before "list" here. Both are put only after the loop has
				// finished without an exception.
				result.putBoolean("success", true);
				result.putSerializable("list", (Serializable) list);
			} else {

				// The message is read into a local before the puts, so if it is missing the
				// exception skips both, and a jsonex exception then leaves "success" unset.
				String message = responseBean.getString(MESSAGE);
				result.putBoolean("success", false);
				result.putString("message", message);
			}
		} catch (GartetroException e) {
			result.putString("message", e.getMessage());
		} catch (com.keertech.core.jsonex.JSONException e) {
			// A jsonex parse failure gives the fixed text and no "success" key.
			result.putString("message", "Json转换失败");
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	// 获取扣球活动订单
	public Bundle getClubOrderList(String account_id, Integer page_number) {
		GartetroLogger.d(TAG, "account_id: " + account_id);
		GartetroLogger.d(TAG, "page_number: " + page_number);

		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			// The page number goes out as text. Orders come back one page at a time under "list".
			params.put("page_number", String.valueOf(page_number));
			Object response = httpManager.postSync(webUrl + "Club/OrderList", params);
			GartetroLogger.d(TAG, "getClubOrderList response" + response.toString());

			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());
			int code = responseBean.getInt("code");
			if (code == 0) {

				com.keertech.core.jsonex.JSONArray array = responseBean.getJSONArray("data");
				List<Club_Orders> list = new ArrayList<Club_Orders>();
				for (int i = 0; i < array.size(); i++) {
					// Each element becomes a Club_Orders. getClubOrderDetail maps its single
					// object to the same type.
					Club_Orders c = jsonToBean(array.get(i).toString(), Club_Orders.class);
					list.add(c);
				}
				result.putSerializable("list", (Serializable) list);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	// 获取扣球活动成员列表 ActivityMemberList
	public Bundle getActivityMemberList(String activity_id, String member_key, String page_number) {

		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("activity_id", activity_id);
			params.put("member_key", member_key);
			// page_number is already text in this method, so it is sent unchanged.
			params.put("page_number", page_number);
			Object response = httpManager.postSync(webUrl + "Club/ActivityMemberList", params);

			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());
			int code = responseBean.getInt("code");

			if (code == 0) {
				com.keertech.core.jsonex.JSONArray array = responseBean.getJSONArray("data");
				ArrayList<ActivityMember> activityMembers = new ArrayList<ActivityMember>();
				// A null or empty "data" still stores an empty "activityMembers" list with success
				// true.
				if (array != null && array.size() > 0) {
					for (int i = 0; i < array.size(); i++) {
						// Elements are taken with get(i) and turned into text before mapping,
						// whereas getMessageList and getActivityCommentList use getJSONObject(i).
						activityMembers.add(jsonToBean(array.get(i).toString(), ActivityMember.class));
					}
				}
				result.putSerializable("activityMembers", activityMembers);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}

		} catch (Exception e) {
			// Any exception prints the stack trace. The Bundle comes back with "success" false,
			// the exception's message, and no "activityMembers".
			e.printStackTrace();
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;

	}

	// 获取扣球活动订单详情
	public Bundle getClubOrderDetail(String order_id) {
		GartetroLogger.d(TAG, "order_id: " + order_id);

		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("order_id", order_id);
			// Sends only the order id. No account id is included.
			Object response = httpManager.postSync(webUrl + "Club/OrderDetails", params);
			GartetroLogger.d(TAG, "getClubOrderList response" + response.toString());

			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());
			int code = responseBean.getInt("code");
			if (code == 0) {

				// "data" is read as one object and mapped to a single Club_Orders.
				com.keertech.core.jsonex.JSONObject array = responseBean.getJSONObject("data");
				Club_Orders detail = jsonToBean(array.toString(), Club_Orders.class);

				// Stored under "detail", and only when the code is 0 and the mapping succeeds.
				result.putSerializable("detail", detail);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	// 取消扣球活动订单
	public Bundle cancleClubOrder(String order_id) {
		GartetroLogger.d(TAG, "order_id: " + order_id);

		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("order_id", order_id);
			// The CancelOrder endpoint returns nothing the method reads beyond the code.
			Object response = httpManager.postSync(webUrl + "Club/CancelOrder", params);
			GartetroLogger.d(TAG, "cancleClubOrder response" + response.toString());

			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());
			int code = responseBean.getInt("code");
			if (code == 0) {

				// Success is reported by the "success" flag alone.
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	// 添加推荐者
	public Bundle addRecommend(String account_id, String activity_id) {
		GartetroLogger.d(TAG, "activity_id: " + activity_id);
		GartetroLogger.d(TAG, "account_id: " + account_id);

		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("activity_id", activity_id);
			// Posts the account and activity pair. On success no reply data is read.
			Object response = httpManager.postSync(webUrl + "Club/AddRecommend", params);
			GartetroLogger.d(TAG, "addRecommend response" + response.toString());

			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());
			int code = responseBean.getInt("code");
			if (code == 0) {

				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	// 用户生成推荐码
	public Bundle getRecommendCode(String account_id, String activity_id) {
		GartetroLogger.d(TAG, "activity_id: " + activity_id);
		GartetroLogger.d(TAG, "account_id: " + account_id);

		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("activity_id", activity_id);
			// The endpoint returns the code for this account and activity pair inside "data".
			Object response = httpManager.postSync(webUrl + "Club/RecommendCode", params);
			GartetroLogger.d(TAG, "getRecommendCode response" + response.toString());

			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());
			int code = responseBean.getInt("code");
			if (code == 0) {

				// Read from the recommend_code field of the "data" object. If that object or field
				// is missing, the exception skips both puts.
				String recommend_code = responseBean.getJSONObject("data").getString("recommend_code");
				result.putString("recommend_code", recommend_code);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	// 用户验证推荐码
	public Bundle VerifyRecommendCode(String activity_id, String recommend_code) {

		GartetroLogger.d(TAG, "activity_id: " + activity_id);
		GartetroLogger.d(TAG, "recommend_code: " + recommend_code);

		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("activity_id", activity_id);
			params.put("recommend_code", recommend_code);
			// No account id is sent, so the check depends only on the activity and the code.
			Object response = httpManager.postSync(webUrl + "Club/VerifyRecommendCode", params);
			GartetroLogger.d(TAG, "VerifyRecommendCode response" + response.toString());

			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());
			int code = responseBean.getInt("code");
			if (code == 0) {

				// discount_price is stored as a double. When the call fails the key is absent and
				// Bundle.getDouble returns 0.0, so a caller reading it without checking "success"
				// sees 0.0.
				result.putDouble("discount_price", responseBean.getJSONObject("data").getDouble("discount_price"));
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

}
