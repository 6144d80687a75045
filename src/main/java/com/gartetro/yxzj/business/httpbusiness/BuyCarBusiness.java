/*
 * Wraps a set of car-mall and find-car server endpoints as calls that each return an Android
 * Bundle. Every public method follows the same path. It builds GartetroHttpParams, adds the
 * inherited default parameters and posts to webUrl plus an endpoint path through the inherited
 * httpManager. It then logs the raw reply, parses it as JSON and, when the CODE field is 0, turns
 * the data field into beans with jsonToBean. Callers read a boolean "success" plus either a
 * payload key or a "message" string from the Bundle. The class is reached through the lazily
 * created shared instance from getInstance, and no method keeps state between calls.
 */
package com.gartetro.yxzj.business.httpbusiness;

import android.os.Bundle;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONException;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.core.exception.GartetroException;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.bean.Detail_Image;
import com.gartetro.yxzj.bean.buy_car.Buy_Car_Order;
import com.gartetro.yxzj.bean.buy_car.Buy_Car_Order_Detail;
import com.gartetro.yxzj.bean.buy_car.Buy_Car_Order_Detail_Log_Detail;
import com.gartetro.yxzj.bean.buy_car.Buy_Car_Order_List;
import com.gartetro.yxzj.bean.buy_car.CarDetail;
import com.gartetro.yxzj.bean.buy_car.CarItem;
import com.gartetro.yxzj.bean.buy_car.Order_Confirm;
import com.gartetro.yxzj.bean.buy_car.Pre_Driving_Confirm;
import com.gartetro.yxzj.bean.buy_car.YuYue_Order_List;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BuyCarBusiness extends HttpBusiness {
	/**
	 * Shared instance, created on the first getInstance call and returned by every later call.
	 */
	protected static BuyCarBusiness instance;

	/**
	 * synchronized makes the null check and the construction one atomic step, so two threads
	 * calling at once cannot each build an instance and overwrite the field.
	 */
	public synchronized static BuyCarBusiness getInstance() {
		if (instance == null) {
			instance = new BuyCarBusiness();
		}
		return instance;
	}

	/**
	 * 获取新车列表
	 */
	public Bundle getNewCarList() {
		// Every branch below fills this Bundle in place and it is returned as is, so the caller
		// always gets a non-null Bundle, even when the request throws.
		Bundle result = new Bundle();
		try {

			GartetroHttpParams params = new GartetroHttpParams();
			// Adds the inherited default fields; this endpoint sends nothing else.
			setDefaultStringParameter(params);

			// The reply is used directly on the following lines. If it were null, the toString
			// call below would throw NullPointerException and end in the generic catch with
			// success false.
			Object response = httpManager.postSync(webUrl + "CarMall/NewList", params);

			GartetroLogger.d(TAG, "获取新车 响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			// A CODE of 0 is the only value treated as success. Any other value, such as 1 or -1,
			// goes to the else branch and passes on the server's MESSAGE text.
			if (responseBean.getInt(CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");
				List<CarItem> list = new ArrayList<CarItem>();
				// Each array element is turned back into text and mapped on its own. An empty data
				// array gives an empty list, which is still reported with success true.
				for (int i = 0; i < datas.size(); i++) {
					CarItem d = jsonToBean(datas.get(i).toString(), CarItem.class);
					list.add(d);
				}
				result.putBoolean("success", true);
				// The cast holds because the concrete type is ArrayList, which implements
				// Serializable; callers read it back with getSerializable("list") and cast it to a
				// List of CarItem.
				result.putSerializable("list", (Serializable) list);
			} else {
				String message = responseBean.getString(MESSAGE);
				result.putBoolean("success", false);
				result.putString("message", message);
			}
		} catch (GartetroException e) {
			// This branch and the JSON branch set only "message" and leave "success" unset, so
			// Bundle.getBoolean("success") returns its default false and the caller still sees a
			// failure.
			result.putString("message", e.getMessage());
		} catch (JSONException e) {
			// Parse and field-access failures, such as a reply that is not JSON, get one fixed
			// text instead of the exception's own message.
			result.putString("message", "Json转换失败");
		} catch (Exception e) {
			// Any other exception sets success false explicitly. Its message can be null, for
			// example for a NullPointerException, so "message" may hold null.
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	/**
	 * 车城车辆列表
	 * 
	 * @param car_class
	 *            车辆类型
	 * @param brand_id
	 *            品牌id
	 * @param page_number
	 *            页码
	 * @param car_key
	 *            车系id
	 */
	public Bundle getCarList(String page_number, String car_class, String brand_id, String car_key) {
		Bundle result = new Bundle();
		// Each filter value is logged before the request is built, so it appears in the log even
		// when the request later fails.
		GartetroLogger.d(TAG, "car_class : " + car_class);
		GartetroLogger.d(TAG, "brand_id : " + brand_id);
		GartetroLogger.d(TAG, "page_number : " + page_number);
		GartetroLogger.d(TAG, "car_key : " + car_key);
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			// All four filters are passed to params.put exactly as given. page_number is a String
			// here, whereas getBuyCarAppointmentOrderList takes an Integer and converts it.
			params.put("page_number", page_number);
			params.put("car_class", car_class);
			params.put("brand_id", brand_id);
			params.put("car_key", car_key);
			Object response = httpManager.postSync(webUrl + "CarMall/List", params);
			GartetroLogger.d(TAG, "获取示例车城的车辆列表 响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			// Reply handling matches getNewCarList, so both methods put the same List of CarItem
			// type under the same "list" key.
			if (responseBean.getInt(CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");
				List<CarItem> list = new ArrayList<CarItem>();
				for (int i = 0; i < datas.size(); i++) {
					CarItem d = jsonToBean(datas.get(i).toString(), CarItem.class);
					list.add(d);
				}
				result.putBoolean("success", true);
				result.putSerializable("list", (Serializable) list);
			} else {
				String message = responseBean.getString(MESSAGE);
				result.putBoolean("success", false);
				result.putString("message", message);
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

	/**
	 * 获取买车详细
	 * 
	 * @param car_id
	 *            车辆ID
	 */
	public Bundle getCarDetail(String account_id, String car_id) {
		Bundle result = new Bundle();
		try {

			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);

			params.put("account_id", account_id);
			params.put("car_id", car_id);
			Object response = httpManager.postSync(webUrl + "CarMall/Details", params);

			GartetroLogger.d(TAG, "获取买车详细 响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(CODE) == 0) {
				// Here data is read as one object rather than an array, and the whole object is
				// mapped to a single CarDetail.
				JSONObject data = responseBean.getJSONObject("data");
				CarDetail carDetail = jsonToBean(data.toString(), CarDetail.class);
				// The detail and the success flag are written only after mapping succeeds, so a
				// mapping failure leaves neither key set from this branch.
				result.putSerializable("carDetail", carDetail);
				result.putBoolean("success", true);
			} else {
				String message = responseBean.getString(MESSAGE);
				result.putBoolean("success", false);
				result.putString("message", message);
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

	/**
	 * 买车确认订单
	 * 
	 * @param account_id
	 *            账号ID
	 * @param car_id
	 *            车辆ID
	 * @param order_type
	 *            订单类型
	 */
	public Bundle getBuyCarOrder(String account_id, String car_id, String order_type) {
		Bundle result = new Bundle();
		try {

			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);

			params.put("account_id", account_id);
			params.put("car_id", car_id);
			params.put("order_type", order_type);

			// GenerateBuyCarOrder takes the same three values as addBuyCarOrder but yields an
			// Order_Confirm under "order_confirm". addBuyCarOrder posts to AddBuyCarOrder and
			// yields a Buy_Car_Order under "order".
			Object response = httpManager.postSync(webUrl + "CarMall/GenerateBuyCarOrder", params);

			GartetroLogger.d(TAG, "响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(CODE) == 0) {
				JSONObject data = responseBean.getJSONObject("data");

				// jsonToBean receives the data object re-serialized as text; the inherited helper
				// does the field mapping into Order_Confirm.
				Order_Confirm order_confirm = jsonToBean(data.toString(), Order_Confirm.class);
				result.putSerializable("order_confirm", order_confirm);
				result.putBoolean("success", true);
			} else {
				String message = responseBean.getString(MESSAGE);
				result.putBoolean("success", false);
				result.putString("message", message);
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

	/**
	 * 买车保存订单
	 * 
	 * @param account_id
	 *            账号ID
	 * @param car_id
	 *            车辆ID
	 * @param order_type
	 *            订单类型
	 */
	public Bundle addBuyCarOrder(String account_id, String car_id, String order_type) {
		// The three inputs are logged before the parameters are built, so they show in the log
		// even if sending fails.
		GartetroLogger.d(TAG, "account_id : " + account_id);
		GartetroLogger.d(TAG, "car_id : " + car_id);
		GartetroLogger.d(TAG, "order_type : " + order_type);
		Bundle result = new Bundle();
		try {

			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);

			params.put("account_id", account_id);
			params.put("car_id", car_id);
			params.put("order_type", order_type);
			Object response = httpManager.postSync(webUrl + "CarMall/AddBuyCarOrder", params);

			GartetroLogger.d(TAG, "响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(CODE) == 0) {
				JSONObject data = responseBean.getJSONObject("data");

				// The server's saved order is stored under "order", not the "order_confirm" key
				// that getBuyCarOrder uses.
				Buy_Car_Order order = jsonToBean(data.toString(), Buy_Car_Order.class);
				result.putSerializable("order", order);
				result.putBoolean("success", true);
			} else {
				String message = responseBean.getString(MESSAGE);
				result.putBoolean("success", false);
				result.putString("message", message);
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

	/**
	 * 保存找车信息
	 * 
	 * @param account_id
	 *            用户id(买车)
	 * @param account_telephone
	 *            联系电话(买车)
	 * @param find_car_brand_id
	 *            品牌id(买车)
	 * @param find_car_brand_name
	 *            品牌名称(买车)
	 * @param find_car_model_id
	 *            车系ID(买车)
	 * @param find_car_model_name
	 *            车系名称(买车)
	 * @param answer_call_time
	 *            接听电话的时间(买车)
	 * @param find_car_desc
	 *            详细描述(服务信息)
	 * @param type_id
	 *            宝贝找车类型(买车)
	 * @param type_name
	 *            宝贝找车类型名称(买车)
	 * @param buy_car_time
	 *            购车时间(买车)
	 * @param real_name
	 *            用户姓名(买车)
	 */
	public Bundle saveFindCarDetails(String account_id, String account_telephone, String find_car_brand_id,
			String find_car_brand_name, String find_car_model_id, String find_car_model_name, String answer_call_time,
			String find_car_desc, String type_id, String type_name, String buy_car_time, String real_name) {
		Bundle result = new Bundle();
		try {

			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);

			// Twelve caller values are sent, each under a key equal to its parameter name. None is
			// checked or defaulted here, so any rejection comes back through MESSAGE.
			params.put("account_id", account_id);
			params.put("account_telephone", account_telephone);
			params.put("find_car_brand_id", find_car_brand_id);
			params.put("find_car_brand_name", find_car_brand_name);
			params.put("find_car_model_id", find_car_model_id);
			params.put("find_car_model_name", find_car_model_name);
			params.put("answer_call_time", answer_call_time);
			params.put("find_car_desc", find_car_desc);
			params.put("type_id", type_id);
			params.put("type_name", type_name);
			params.put("buy_car_time", buy_car_time);
			params.put("real_name", real_name);

			// FindCar/SaveDetails is the only endpoint in this class outside the CarMall path.
			Object response = httpManager.postSync(webUrl + "FindCar/SaveDetails", params);

			GartetroLogger.d(TAG, "保存找车信息 响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			// A save reports only success; no data field is read, so a reply without data still
			// succeeds when CODE is 0.
			if (responseBean.getInt(CODE) == 0) {
				result.putBoolean("success", true);
			} else {
				String message = responseBean.getString(MESSAGE);
				result.putBoolean("success", false);
				result.putString("message", message);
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

	/**
	 * 宝贝试驾预约服务生成(确认)
	 * 
	 * @param account_id
	 *            用户编号
	 * @param car_id
	 *            车辆编号
	 */
	public Bundle getGenerateAppointment(String account_id, String car_id) {
		Bundle result = new Bundle();
		try {

			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);

			params.put("account_id", account_id);
			params.put("car_id", car_id);
			// The reply's data object becomes a single Pre_Driving_Confirm stored under
			// "pre_driving_confirm". saveAppointmentOrder posts to a different endpoint and
			// returns no bean.
			Object response = httpManager.postSync(webUrl + "CarMall/GenerateAppointment", params);

			GartetroLogger.d(TAG, "响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(CODE) == 0) {
				JSONObject data = responseBean.getJSONObject("data");

				Pre_Driving_Confirm pre_driving_confirm = jsonToBean(data.toString(), Pre_Driving_Confirm.class);
				result.putSerializable("pre_driving_confirm", pre_driving_confirm);
				result.putBoolean("success", true);
			} else {
				String message = responseBean.getString(MESSAGE);
				result.putBoolean("success", false);
				result.putString("message", message);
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

	/**
	 * 宝贝试驾保存该订单
	 * 
	 * @param account_id
	 *            用户编号
	 * @param car_id
	 *            买车编号
	 * @param provider_id
	 *            服务商/商户编号
	 * @param user_name
	 *            用户名称
	 * @param user_phone
	 *            手机号码
	 * @param user_date
	 *            日期
	 * @param user_time
	 *            时间
	 * @param user_address
	 *            地址
	 */
	public Bundle saveAppointmentOrder(String account_id, String car_id, String provider_id, String user_name,
			String user_phone, String user_date, String user_time, String user_address) {
		// All eight inputs are logged one per line. user_time is logged and put before user_date,
		// but that order does not change the request, because each value has its own key.
		GartetroLogger.d(TAG, "account_id:" + account_id);
		GartetroLogger.d(TAG, "car_id:" + car_id);
		GartetroLogger.d(TAG, "provider_id:" + provider_id);
		GartetroLogger.d(TAG, "user_name:" + user_name);
		GartetroLogger.d(TAG, "user_phone:" + user_phone);
		GartetroLogger.d(TAG, "user_time:" + user_time);
		GartetroLogger.d(TAG, "user_date:" + user_date);
		GartetroLogger.d(TAG, "user_address:" + user_address);
		Bundle result = new Bundle();
		try {

			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);

			params.put("account_id", account_id);
			params.put("car_id", car_id);
			params.put("provider_id", provider_id);
			params.put("user_name", user_name);
			params.put("user_phone", user_phone);
			params.put("user_time", user_time);
			params.put("user_date", user_date);
			params.put("user_address", user_address);
			// The appointment is saved with one post. Nothing here reads back the confirmation
			// from getGenerateAppointment, so the caller supplies provider_id and the other
			// details itself.
			Object response = httpManager.postSync(webUrl + "CarMall/SaveAppointmentOrder", params);

			GartetroLogger.d(TAG, "响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			// As in saveFindCarDetails, success is judged by CODE alone and nothing else from the
			// reply is kept.
			if (responseBean.getInt(CODE) == 0) {
				result.putBoolean("success", true);
			} else {
				String message = responseBean.getString(MESSAGE);
				result.putBoolean("success", false);
				result.putString("message", message);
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

	/**
	 * 获取买车详情图片列表
	 * 
	 * @param car_id
	 *            买车ID
	 */
	public Bundle getCarMallDetailImage(String car_id) {
		GartetroLogger.d(TAG, "car_id : " + car_id);
		Bundle result = new Bundle();
		try {

			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);

			// Only car_id is sent; no default paging value is added here.
			params.put("car_id", car_id);

			Object response = httpManager.postSync(webUrl + "CarMall/DetailsImageList", params);

			GartetroLogger.d(TAG, "响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");
				List<Detail_Image> list = new ArrayList<Detail_Image>();
				for (int i = 0; i < datas.size(); i++) {
					Detail_Image c = jsonToBean(datas.get(i).toString(), Detail_Image.class);
					list.add(c);
				}
				// The image list shares the "list" key with the car, order and log lists, so the
				// element type depends on which method produced the Bundle.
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
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	/**
	 * 买车订单列表
	 * 
	 * @param account_id
	 *            账号ID
	 * @param page_number
	 *            页码
	 */
	public Bundle getBuyCarOrderList(String account_id, String page_number) {
		GartetroLogger.d(TAG, "account_id : " + account_id);
		Bundle result = new Bundle();
		try {

			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);

			params.put("account_id", account_id);
			// page_number is passed through unchanged. No paging arithmetic happens here, so each
			// call returns only the page the server sends for that value.
			params.put("page_number", page_number);
			Object response = httpManager.postSync(webUrl + "CarMall/BuyCarOrderList", params);

			GartetroLogger.d(TAG, "响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");
				List<Buy_Car_Order_List> list = new ArrayList<Buy_Car_Order_List>();
				for (int i = 0; i < datas.size(); i++) {
					// Each order summary is mapped to Buy_Car_Order_List in the server's array
					// order.
					Buy_Car_Order_List c = jsonToBean(datas.get(i).toString(), Buy_Car_Order_List.class);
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
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}

	/**
	 * 宝贝购车详情
	 * 
	 * @param account_id
	 *            用户编号
	 * @param order_id
	 *            订单编号
	 */
	public Bundle getBuyCarOrderDetails(String account_id, String order_id) {
		GartetroLogger.d(TAG, "account_id:" + account_id);
		GartetroLogger.d(TAG, "order_id:" + order_id);
		Bundle result = new Bundle();
		try {

			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);

			params.put("account_id", account_id);
			params.put("order_id", order_id);
			Object response = httpManager.postSync(webUrl + "CarMall/BuyCarOrderDetails", params);

			GartetroLogger.d(TAG, "响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(CODE) == 0) {
				JSONObject data = responseBean.getJSONObject("data");

				// data is read as one object and mapped to a single Buy_Car_Order_Detail stored
				// under "order_detail".
				Buy_Car_Order_Detail order_detail = jsonToBean(data.toString(), Buy_Car_Order_Detail.class);
				result.putSerializable("order_detail", order_detail);
				result.putBoolean("success", true);
			} else {
				String message = responseBean.getString(MESSAGE);
				result.putBoolean("success", false);
				result.putString("message", message);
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

	/**
	 * 宝贝进度
	 * 
	 * @param order_id
	 *            订单ID
	 * @param order_status
	 *            订单状态
	 */
	public Bundle getBuyCarOrderLogDetails(String order_id, String order_status) {
		GartetroLogger.d(TAG, "order_id:" + order_id);
		GartetroLogger.d(TAG, "order_status:" + order_status);
		Bundle result = new Bundle();
		try {

			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);

			// Unlike the other order calls, no account_id is sent here; only order_id and
			// order_status go to the log endpoint.
			params.put("order_id", order_id);
			params.put("order_status", order_status);

			Object response = httpManager.postSync(webUrl + "CarMall/BuyCarOrderLogDetails", params);

			GartetroLogger.d(TAG, "响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");
				List<Buy_Car_Order_Detail_Log_Detail> list = new ArrayList<Buy_Car_Order_Detail_Log_Detail>();
				for (int i = 0; i < datas.size(); i++) {
					// Each log entry is mapped on its own, so the list keeps the array order of
					// the reply.
					Buy_Car_Order_Detail_Log_Detail c = jsonToBean(datas.get(i).toString(),
							Buy_Car_Order_Detail_Log_Detail.class);
					list.add(c);
				}
				result.putSerializable("list", (Serializable) list);
				result.putBoolean("success", true);
			} else {
				String message = responseBean.getString(MESSAGE);
				result.putBoolean("success", false);
				result.putString("message", message);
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

	/**
	 * 购车、取消
	 * 
	 * @param account_id
	 *            用户编号
	 * @param order_id
	 *            订单编号
	 * @param order_status
	 *            订单状态
	 * @param order_log_status
	 *            当前日志状态
	 */
	public Bundle updateBuyCarOrder(String account_id, String order_id, String order_status, String order_log_status) {
		GartetroLogger.d(TAG, "account_id:" + account_id);
		GartetroLogger.d(TAG, "order_id:" + order_id);
		GartetroLogger.d(TAG, "order_status:" + order_status);
		GartetroLogger.d(TAG, "order_log_status:" + order_log_status);
		Bundle result = new Bundle();
		try {

			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);

			// The new order_status and order_log_status are sent together. This method does not
			// check them against each other; the outcome depends only on the server's CODE.
			params.put("order_id", order_id);
			params.put("account_id", account_id);
			params.put("order_status", order_status);
			params.put("order_log_status", order_log_status);

			Object response = httpManager.postSync(webUrl + "CarMall/UpdateBuyCarOrder", params);

			GartetroLogger.d(TAG, "响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(CODE) == 0) {
				// No payload is stored on success, so a caller that needs the updated order has to
				// request it again, for example through getBuyCarOrderDetails.
				result.putBoolean("success", true);
			} else {
				String message = responseBean.getString(MESSAGE);
				result.putBoolean("success", false);
				result.putString("message", message);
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

	/**
	 * 获取预约试驾列表
	 * 
	 * @param account_id
	 *            用户编号
	 * @param page_number
	 *            页码
	 */
	public Bundle getBuyCarAppointmentOrderList(String account_id, Integer page_number) {
		GartetroLogger.d(TAG, "account_id:" + account_id);
		// String concatenation prints a null Integer as "null" without throwing.
		GartetroLogger.d(TAG, "page_number:" + page_number);
		Bundle result = new Bundle();
		try {

			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);

			params.put("account_id", account_id);
			// String.valueOf turns an Integer of 3 into "3". A null Integer goes through the
			// Object overload and becomes the text "null", which is then sent as the page value.
			params.put("page_number", String.valueOf(page_number));

			Object response = httpManager.postSync(webUrl + "CarMall/AppointmentOrderList", params);

			GartetroLogger.d(TAG, "响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");
				List<YuYue_Order_List> list = new ArrayList<YuYue_Order_List>();
				for (int i = 0; i < datas.size(); i++) {
					// Each element becomes a YuYue_Order_List bean, collected under "list" like
					// the other list calls.
					YuYue_Order_List c = jsonToBean(datas.get(i).toString(), YuYue_Order_List.class);
					list.add(c);
				}
				result.putSerializable("list", (Serializable) list);
				result.putBoolean("success", true);
			} else {
				String message = responseBean.getString(MESSAGE);
				result.putBoolean("success", false);
				result.putString("message", message);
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
}
