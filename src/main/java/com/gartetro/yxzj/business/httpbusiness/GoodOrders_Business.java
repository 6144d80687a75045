/*
 * Client calls for shop orders: paged listing, single-order detail, cancel, refund, a return
 * application with optional image upload, receipt confirmation, and reading stored return and
 * comment records. Every method starts from the default parameters, adds its ids, posts
 * synchronously to a fixed path under webUrl and reads the integer code from the JSON reply. Code
 * 0 stores any parsed bean or list under a method-specific key and sets "success" true. Any other
 * code copies the server message. Exceptions are caught from specific to general, so no method
 * throws to its caller.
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
import com.gartetro.yxzj.bean.goodorders.Order_Details;
import com.gartetro.yxzj.bean.goodorders.Order_Remark;
import com.gartetro.yxzj.bean.goodorders.Order_Return;
import com.gartetro.yxzj.bean.goodorders.Orders;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton holder for order calls. The result Bundle has the same shape as in the other business
 * classes. The GartetroException, JSONException and FileNotFoundException branches set only
 * "message", so "success" is absent and Bundle.getBoolean reads it as false.
 */
public class GoodOrders_Business extends HttpBusiness {

	protected static GoodOrders_Business instance;

	/**
	 * Synchronized so concurrent first calls cannot create two instances; afterwards the same
	 * object is always returned.
	 */
	public static synchronized GoodOrders_Business getInstance() {
		if (instance == null) {
			instance = new GoodOrders_Business();
		}
		return instance;
	}

	/**
	 * 获取全部订单(或带搜索)
	 * @param account_id
	 * @param search_status
	 * @param page_number
	 * @return
	 */
	public Bundle getOrderList(String account_id,String search_status,Integer page_number){
		GartetroLogger.d(TAG, "search_status: " + search_status);

		Bundle resultBundle = new Bundle();
		try {
			GartetroHttpParams httpParams = new GartetroHttpParams();
			setDefaultStringParameter(httpParams);
			httpParams.put("account_id", account_id);
			httpParams.put("search_status", search_status);
			// String.valueOf on an Integer turns 2 into "2", and a null page_number into the text
			// "null", which is then sent as the page number.
			httpParams.put("page_number", String.valueOf(page_number));
			String requestUrl = webUrl + "Ugo/SearchOrderList";
			Object returnObject = httpManager.postSync(requestUrl, httpParams);

			GartetroLogger.d(TAG, "响应信息 : " + returnObject.toString());
			JSONObject returnBean = new JSONObject(returnObject.toString());
			// CODE and MESSAGE are inherited key names used in place of the literal "code" and
			// "message"; only the value 0 takes the success branch.
			int code = returnBean.getInt(CODE);

			if (code == 0) {
				// Here "data" is read as an array, unlike the detail calls that read an object;
				// each element is converted on its own, so an empty array yields an empty list
				// with success true.
				JSONArray dataBean = returnBean.getJSONArray("data");
				List<Orders> list = new ArrayList<Orders>();
				for (int i = 0; i < dataBean.size(); i++) {
					Orders orders = jsonToBean(dataBean.get(i).toString(),Orders.class);
					list.add(orders);
				}
				// A ClassCastException from this cast skips the specific catches and falls to the
				// generic one, which sets success false.
				resultBundle.putSerializable("list", (Serializable) list);
				resultBundle.putBoolean("success", true);
			} else {
				resultBundle.putBoolean("success", false);
				resultBundle.putString("message", returnBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			resultBundle.putString("message", e.getMessage());
		} catch (JSONException e) {
			resultBundle.putString("message", "Json转换失败");
		}catch (Exception e) {
			resultBundle.putBoolean("success", false);
			resultBundle.putString("message", e.getMessage());
		}
		return resultBundle;
	}

	/**
	 * 订单详情
	 * @param order_id
	 * @return
	 */
	public Bundle getOrderDetail(String order_id){
		GartetroLogger.d(TAG, "order_id:" + order_id);

		Bundle resultBundle = new Bundle();
		try {
			GartetroHttpParams httpParams = new GartetroHttpParams();
			setDefaultStringParameter(httpParams);
			httpParams.put("order_id", order_id);
			String requestUrl = webUrl + "Ugo/OrderDetails";
			Object returnObject = httpManager.postSync(requestUrl, httpParams);
			GartetroLogger.d(TAG, "响应信息 : " + returnObject.toString());
			JSONObject returnBean = new JSONObject(returnObject.toString());
			int code = returnBean.getInt(CODE);

			if (code == 0) {
				JSONObject dataBean = returnBean.getJSONObject("data");
				Orders orders = jsonToBean(dataBean.toString(), Orders.class);
				// The single order is stored under "morder", not "list", so detail and list
				// screens read different keys.
				resultBundle.putSerializable("morder", (Serializable) orders);
				resultBundle.putBoolean("success", true);
			} else {
				resultBundle.putBoolean("success", false);
				resultBundle.putString("message", returnBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			resultBundle.putString("message", e.getMessage());
		} catch (JSONException e) {
			resultBundle.putString("message", "Json转换失败");
		}catch (Exception e) {
			resultBundle.putBoolean("success", false);
			resultBundle.putString("message", e.getMessage());
		}
		return resultBundle;
	}

	/**
	 * 取消订单
	 * @param order_id
	 * @return
	 */
	public Bundle cancleOrder(String order_id){
		Bundle resultBundle = new Bundle();
		try {
			GartetroHttpParams httpParams = new GartetroHttpParams();
			setDefaultStringParameter(httpParams);
			httpParams.put("order_id", order_id);
			String requestUrl = webUrl + "Ugo/CancelOrder";
			Object returnObject = httpManager.postSync(requestUrl, httpParams);
			GartetroLogger.d(TAG, "响应信息 : " + returnObject.toString());
			JSONObject returnBean = new JSONObject(returnObject.toString());
			int code = returnBean.getInt(CODE);

			// Cancel, refund and receipt confirmation read no payload; the outcome is carried only
			// by code and message.
			if (code == 0) {
				resultBundle.putBoolean("success", true);
			} else {
				resultBundle.putBoolean("success", false);
				resultBundle.putString("message", returnBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			resultBundle.putString("message", e.getMessage());
		} catch (JSONException e) {
			resultBundle.putString("message", "Json转换失败");
		}catch (Exception e) {
			resultBundle.putBoolean("success", false);
			resultBundle.putString("message", e.getMessage());
		}
		return resultBundle;
	}

	/**
	 * 申请退款
	 * @param order_id
	 * @return
	 */
	public Bundle refundOrder(String order_id){
		Bundle resultBundle = new Bundle();
		try {
			GartetroHttpParams httpParams = new GartetroHttpParams();
			setDefaultStringParameter(httpParams);
			httpParams.put("order_id", order_id);
			String requestUrl = webUrl + "Ugo/RefundOrder";
			Object returnObject = httpManager.postSync(requestUrl, httpParams);
			GartetroLogger.d(TAG, "响应信息 : " + returnObject.toString());
			JSONObject returnBean = new JSONObject(returnObject.toString());
			int code = returnBean.getInt(CODE);

			if (code == 0) {
				resultBundle.putBoolean("success", true);
			} else {
				resultBundle.putBoolean("success", false);
				resultBundle.putString("message", returnBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			resultBundle.putString("message", e.getMessage());
		} catch (JSONException e) {
			resultBundle.putString("message", "Json转换失败");
		}catch (Exception e) {
			resultBundle.putBoolean("success", false);
			resultBundle.putString("message", e.getMessage());
		}
		return resultBundle;
	}

	/**
	 * 退货申请
	 * @param account_id
	 * @param order_id
	 * @param order_type
	 * @param order_details_list
	 * @param reasons_applying
	 * @param reasons_desc
	 * @param imageFiles
	 * @return
	 */
	public Bundle returnOrder(String account_id,String order_id,String order_type,List<Order_Details> order_details_list,String reasons_applying,String reasons_desc,List<File> imageFiles){
		Bundle resultBundle = new Bundle();
		try {
			// The detail list is serialized to one compact JSON string and sent as the single
			// field "order_details_list". This runs before any logging or request, so a
			// serialization failure skips the post entirely and goes to the generic catch.
			String order_details = Json.toJson(order_details_list, JsonFormat.compact());
			GartetroLogger.d(TAG, "account_id : " +  account_id);
			GartetroLogger.d(TAG, "order_id : " +  order_id);
			GartetroLogger.d(TAG, "order_type : " +  order_type);
			GartetroLogger.d(TAG, "order_details_list : " +  order_details);
			GartetroLogger.d(TAG, "reasons_applying : " +  reasons_applying);
			GartetroLogger.d(TAG, "reasons_desc : " +  reasons_desc);
			// A null imageFiles is logged as size 0, so this log line cannot itself throw.
			GartetroLogger.d(TAG, "imageFiles.size() : " +  (imageFiles == null ? 0 : imageFiles.size()));
			GartetroHttpParams httpParams = new GartetroHttpParams();
			setDefaultStringParameter(httpParams);
			httpParams.put("account_id", account_id);
			httpParams.put("order_id", order_id);
			httpParams.put("order_type", order_type);
			httpParams.put("order_details_list", order_details);
			httpParams.put("reasons_applying", reasons_applying);
			httpParams.put("reasons_desc", reasons_desc);
			// Images are attached only when the list is non-null and non-empty, each under its own
			// file name as the key. "fileContentType" is added once, only when at least one file
			// was attached. For example, files a.jpg and b.jpg give the keys "a.jpg" and "b.jpg"
			// plus fileContentType.
			if (imageFiles != null && imageFiles.size() > 0) {
				for (File imageFile : imageFiles) {
					httpParams.put(imageFile.getName(), imageFile);
				}
				httpParams.put("fileContentType", "application/octet-stream");
			}
			// Return requests and the two record lookups below use "Order/" paths, while listing,
			// detail, cancel, refund and receipt use "Ugo/".
			String requestUrl = webUrl + "Order/Returns";
			Object returnObject = httpManager.postSync(requestUrl, httpParams);
			GartetroLogger.d(TAG, "响应信息 : " + returnObject.toString());

			JSONObject returnBean = new JSONObject(returnObject.toString());
			int code = returnBean.getInt(CODE);

			if (code == 0) {
				resultBundle.putBoolean("success", true);
			} else {
				resultBundle.putBoolean("success", false);
				resultBundle.putString("message", returnBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			resultBundle.putString("message", e.getMessage());
		} catch (JSONException e) {
			resultBundle.putString("message", "Json转换失败");
		} catch (FileNotFoundException e) {
			// Placed before the generic catch, so a file problem reports the exception's own text.
			resultBundle.putString("message", e.getMessage());
		}catch (Exception e) {
			resultBundle.putBoolean("success", false);
			resultBundle.putString("message", e.getMessage());
		}
		return resultBundle;
	}

	/**
	 * 确认收货
	 * @param order_id
	 * @return
	 */
	public Bundle confirmReceipt(String order_id){
		// The order id is logged before the request, so it appears even if the post fails.
		GartetroLogger.d(TAG, "order_id : " +  order_id);
		Bundle resultBundle = new Bundle();
		try {
			GartetroHttpParams httpParams = new GartetroHttpParams();
			setDefaultStringParameter(httpParams);
			httpParams.put("order_id", order_id);
			String requestUrl = webUrl + "Ugo/ConfirmReceipt";
			Object returnObject = httpManager.postSync(requestUrl, httpParams);
			GartetroLogger.d(TAG, "响应信息 : " + returnObject.toString());
			JSONObject returnBean = new JSONObject(returnObject.toString());
			int code = returnBean.getInt(CODE);

			if (code == 0) {
				resultBundle.putBoolean("success", true);
			} else {
				resultBundle.putBoolean("success", false);
				resultBundle.putString("message", returnBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			resultBundle.putString("message", e.getMessage());
		} catch (JSONException e) {
			resultBundle.putString("message", "Json转换失败");
		}catch (Exception e) {
			resultBundle.putBoolean("success", false);
			resultBundle.putString("message", e.getMessage());
		}
		return resultBundle;
	}

	/**
	 * 获取退货信息
	 * @param order_id
	 * @return
	 */
	public Bundle getOrderReturnInfo(String order_id){
		GartetroLogger.d(TAG, "order_id: " + order_id);

		Bundle resultBundle = new Bundle();
		try {
			GartetroHttpParams httpParams = new GartetroHttpParams();
			setDefaultStringParameter(httpParams);
			httpParams.put("order_id", order_id);
			String requestUrl = webUrl + "Order/ReturnsDetails";
			Object returnObject = httpManager.postSync(requestUrl, httpParams);

			GartetroLogger.d(TAG, "响应信息 : " + returnObject.toString());
			JSONObject returnBean = new JSONObject(returnObject.toString());
			int code = returnBean.getInt(CODE);

			if (code == 0) {
				JSONObject dataBean = returnBean.getJSONObject("data");
				// The return record is stored under "order_Return"; the reading side must use the
				// same mixed-case key.
				Order_Return order_Return = jsonToBean(dataBean.toString(),Order_Return.class);
				resultBundle.putSerializable("order_Return", (Serializable) order_Return);
				resultBundle.putBoolean("success", true);
			} else {
				resultBundle.putBoolean("success", false);
				resultBundle.putString("message", returnBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			resultBundle.putString("message", e.getMessage());
		} catch (JSONException e) {
			resultBundle.putString("message", "Json转换失败");
		}catch (Exception e) {
			resultBundle.putBoolean("success", false);
			resultBundle.putString("message", e.getMessage());
		}
		return resultBundle;
	}

	/**
	 * 获取已评论过的评论内容
	 * @param order_id
	 * @return
	 */
	public Bundle getOrderRemarkInfo(String order_id){
		GartetroLogger.d(TAG, "order_id: " + order_id);

		Bundle resultBundle = new Bundle();
		try {
			GartetroHttpParams httpParams = new GartetroHttpParams();
			setDefaultStringParameter(httpParams);
			httpParams.put("order_id", order_id);
			String requestUrl = webUrl + "Order/Comment";
			Object returnObject = httpManager.postSync(requestUrl, httpParams);

			GartetroLogger.d(TAG, "响应信息 : " + returnObject.toString());
			JSONObject returnBean = new JSONObject(returnObject.toString());
			int code = returnBean.getInt(CODE);

			if (code == 0) {
				JSONObject dataBean = returnBean.getJSONObject("data");
				// This follows the same steps as the return lookup, but reads from "Order/Comment"
				// and stores the result under "order_Remark".
				Order_Remark order_Remark = jsonToBean(dataBean.toString(),Order_Remark.class);
				resultBundle.putSerializable("order_Remark", (Serializable) order_Remark);
				resultBundle.putBoolean("success", true);
			} else {
				resultBundle.putBoolean("success", false);
				resultBundle.putString("message", returnBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			resultBundle.putString("message", e.getMessage());
		} catch (JSONException e) {
			resultBundle.putString("message", "Json转换失败");
		}catch (Exception e) {
			resultBundle.putBoolean("success", false);
			// This is the only catch in the method that sets success false explicitly, for any
			// failure not matched by the catches above.
			resultBundle.putString("message", e.getMessage());
		}
		return resultBundle;
	}
}
