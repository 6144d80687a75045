/*
 * Provides client calls for a service-provider module: searching providers, viewing their details,
 * images, services and comments, creating and updating orders, applying coupons and posting
 * remarks. Every network method follows the same path. It builds GartetroHttpParams, adds the
 * shared defaults through setDefaultStringParameter, adds its own fields, then posts to webUrl
 * plus an endpoint path. It parses the reply as a JSON object whose CODE field equals 0 on
 * success. On success the "data" field is mapped through jsonToBean into beans stored in a Bundle
 * under a method-specific key, with "success" true. Otherwise the server's MESSAGE or an exception
 * text is stored under "message". The area list reply is also cached through AppConfig, so
 * parseWuhanList can rebuild the same list later without a request.
 */
package com.gartetro.yxzj.business.httpbusiness;

import android.os.Bundle;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONException;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.core.exception.GartetroException;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.bean.Area;
import com.gartetro.yxzj.bean.Car_Wash_Order_Confirm;
import com.gartetro.yxzj.bean.Coupon;
import com.gartetro.yxzj.bean.Detail_Image;
import com.gartetro.yxzj.bean.OrderConfirmInfo;
import com.gartetro.yxzj.bean.Provider;
import com.gartetro.yxzj.bean.ProviderDetail;
import com.gartetro.yxzj.bean.ProviderService;
import com.gartetro.yxzj.bean.maintance.MaintanceProviderOrder;
import com.gartetro.yxzj.bean.maintance.Maintance_Order_Detail;
import com.gartetro.yxzj.bean.maintance.Provider_RemarkDetail;
import com.gartetro.yxzj.projectconfig.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarMaintanceBusiness extends HttpBusiness{
	
	/**
	 * Shared instance, created lazily by the first getInstance call and returned unchanged by
	 * every later call.
	 */
	protected static CarMaintanceBusiness instance;

	/**
	 * Synchronized so that two threads making the first call at the same time cannot each create
	 * their own instance.
	 */
	public static synchronized CarMaintanceBusiness getInstance() {
		if (instance == null) {
			instance = new CarMaintanceBusiness();
		}
		return instance;
	}
	
	/**
	 * Searches providers by location, group, keyword, type, area and sort key, one page at a time.
	 * The beans come back as a List under "list".
	 */
	public Bundle geProviderList(Double longitude,Double latitude,String service_group,String search_key,String service_type,
								String area_id,String order_key,Integer page_number){
		GartetroLogger.d(TAG, "longitude : "+longitude);
		GartetroLogger.d(TAG, "latitude : "+latitude);
		GartetroLogger.d(TAG, "service_group : "+service_group);
		GartetroLogger.d(TAG, "search_key : "+search_key);
		GartetroLogger.d(TAG, "service_type : "+service_type);
		GartetroLogger.d(TAG, "area_id : "+area_id);
		GartetroLogger.d(TAG, "order_key : "+order_key);
		GartetroLogger.d(TAG, "page_number : "+page_number);

		Bundle result = new Bundle();
		
		try {
			
			GartetroHttpParams params = new GartetroHttpParams();
			
			// Adds the parameters shared by every request before this method's own fields are put.
			setDefaultStringParameter(params);
			
			// A Double argument resolves to String.valueOf(Object), so 114.3 is sent as "114.3"
			// and a null argument is sent as the literal text "null".
			params.put("longitude", String.valueOf(longitude));
			params.put("latitude", String.valueOf(latitude));
			params.put("service_group", service_group);
			params.put("search_key", search_key);
			params.put("service_type", service_type);
			params.put("area_id", area_id);
			params.put("order_key", order_key);
			// Integer paging number goes through the same String.valueOf(Object) path: 2 becomes
			// "2", and null becomes "null".
			params.put("page_number", String.valueOf(page_number));
			
			
			// The endpoint is plain string concatenation, so webUrl must already end with a path
			// separator for "Provider/List" to form a valid URL.
			Object response =httpManager.postSync(webUrl+"Provider/List",params);
			
			// If postSync returns null, this toString throws a NullPointerException, which the
			// final catch turns into success false with the exception's message.
			GartetroLogger.d(TAG, "响应信息 : "+response.toString());
			
			// Malformed text, a missing CODE field or a non-array "data" raises JSONException,
			// reported with a fixed conversion-failure message rather than the parser's own text.
			JSONObject responseBean = new JSONObject(response.toString());
			
			// Only a CODE of exactly 0 counts as success; any other number takes the branch that
			// copies the server's MESSAGE into the Bundle.
			if (responseBean.getInt(CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");
				
				List<Provider> list=new ArrayList<Provider>();
				// Items are converted in server order; an empty "data" array still yields an empty
				// list with success true.
				for (int i = 0; i < datas.size(); i++)
				{
					Provider provider= jsonToBean(datas.get(i).toString(), Provider.class);
					
					list.add(provider);
				}
				// The cast selects putSerializable; ArrayList is serializable, but each Provider
				// element must be too for the Bundle to be written out.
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
		}catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * Fetches one provider by id together with the caller's coordinates. Unlike the list calls,
	 * "data" must be a JSON object here, and the bean is stored under "providerDetail".
	 */
	public Bundle getProdiderDetailInfo(String provider_id,Double longitude,Double latitude){
		GartetroLogger.d(TAG, "provider_id"+provider_id);
		GartetroLogger.d(TAG, "longitude"+longitude);
		GartetroLogger.d(TAG, "latitude"+latitude);
		
		Bundle result = new Bundle();
		
		try {
			
			GartetroHttpParams params = new GartetroHttpParams();
			
			setDefaultStringParameter(params);
			
			params.put("provider_id", provider_id);
			// Coordinates are converted the same way as in geProviderList, so null coordinates
			// arrive as "null".
			params.put("longitude", String.valueOf(longitude));
			params.put("latitude", String.valueOf(latitude));
			
			Object response =httpManager.postSync(webUrl+"Provider/Details",params);
			
			GartetroLogger.d(TAG, "响应信息 : "+response.toString());
			
			JSONObject responseBean = new JSONObject(response.toString());
			
			if (responseBean.getInt(CODE) == 0) {
				// getJSONObject on a "data" value that is an array or missing ends in the
				// JSONException handler.
				JSONObject data = responseBean.getJSONObject("data");
				
				ProviderDetail providerDetail=jsonToBean(data.toString(), ProviderDetail.class);
				
				result.putSerializable("providerDetail", providerDetail);
				result.putBoolean("success", true);
				
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			result.putString("message", e.getMessage());
		} catch (JSONException e) {
			result.putString("message", "Json转换失败");
		}catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * Loads the image entries for one provider and returns them as a Detail_Image list under
	 * "list". Each element is mapped independently from its own JSON text.
	 */
	public Bundle getProviderDetailImage(String provider_id){
		GartetroLogger.d(TAG, "provider_id : "+provider_id);
		
		Bundle result = new Bundle();
		
		try {
			
			GartetroHttpParams params = new GartetroHttpParams();
			
			setDefaultStringParameter(params);
			
			params.put("provider_id", provider_id);
			
			Object response =httpManager.postSync(webUrl+"Provider/DetailsImageList",params);
			
			GartetroLogger.d(TAG, "响应信息 : "+response.toString());
			
			JSONObject responseBean = new JSONObject(response.toString());
			
			if (responseBean.getInt(CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");
				
				List<Detail_Image> list=new ArrayList<Detail_Image>();
				for (int i = 0; i < datas.size(); i++)
				{
					Detail_Image detailImage= jsonToBean(datas.get(i).toString(), Detail_Image.class);
					
					list.add(detailImage);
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
		}catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		
		return result;
	}
	
	
	/**
	 * Requests the area list with only the default parameters and returns it under "list", headed
	 * by an extra entry.
	 */
	public Bundle getLocationWuhanList(){
		Bundle result = new Bundle();
		
		try {
			
			GartetroHttpParams params = new GartetroHttpParams();
			
			setDefaultStringParameter(params);
			
			Object response =httpManager.postSync(webUrl+"System/LocationWuhanList",params);
			
			GartetroLogger.d(TAG, "响应信息 : "+response.toString());
			
			// The raw text is cached before any parsing or CODE check. An error reply or invalid
			// JSON is therefore cached as well, and a later parseWuhanList on it returns success
			// false.
			AppConfig.getInstance().setWuHan_Info_Json(response.toString());
			
			JSONObject responseBean = new JSONObject(response.toString());
			
			if (responseBean.getInt(CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");
				
				List<Area> list=new ArrayList<Area>();
				
				// Placeholder entry with an empty id is added at index 0 before the server's
				// areas. For example, three areas from the server give a four-entry list whose
				// real areas start at index 1.
				Area area=new Area();
				area.setArea_id("");
				area.setArea_name("全部地区");
				list.add(area);
				
				for (int i = 0; i < datas.size(); i++)
				{
					// Reassigning the local variable does not lose the placeholder, because that
					// object was already added to the list.
					area= jsonToBean(datas.get(i).toString(), Area.class);
					list.add(area);
				}
				
				result.putSerializable("list", (Serializable) list);
				
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			// In this method every failure branch, including the HTTP and JSON ones, sets success
			// to false alongside the message.
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		} catch (JSONException e) {
			result.putBoolean("success", false);
			result.putString("message", "Json转换失败");
		}catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * Rebuilds the area list from text cached by getLocationWuhanList, without a network call. Its
	 * parsing, including the leading "all areas" entry, must stay identical to that method so both
	 * produce the same list. There is no HTTP, so there is no GartetroException branch.
	 */
	public Bundle parseWuhanList(String wuhanString){
		// Result Bundle uses the same keys as getLocationWuhanList, so a caller can read either
		// one with the same code.
		Bundle result = new Bundle();
		
		try {
			
			JSONObject responseBean = new JSONObject(wuhanString);
			
			// A cached reply with a nonzero CODE yields success false and the server's original
			// MESSAGE, exactly as the live request did.
			if (responseBean.getInt(CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");
				
				List<Area> list=new ArrayList<Area>();
				
				Area area=new Area();
				area.setArea_id("");
				area.setArea_name("全部地区");
				list.add(area);
				
				for (int i = 0; i < datas.size(); i++)
				{
					area= jsonToBean(datas.get(i).toString(), Area.class);
					list.add(area);
				}
				
				result.putSerializable("list", (Serializable) list);
				
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (JSONException e) {
			result.putBoolean("success", false);
			result.putString("message", "Json转换失败");
		}catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		
		return result;
	}
	
	
	/**
	 * Asks the server to create an order for the given services and returns the confirmation under
	 * "order_Confirm". Any other exception, such as a null response, is also caught and returned in
	 * the Bundle with "success" set to false.
	 */
	public Bundle generateProviderOrder(String account_id,String provider_id,String service_ids){
		// Result Bundle is filled only at the end, so on failure it holds just "success" and
		// "message" and no "order_Confirm" entry.
		Bundle result = new Bundle();
		
		try {
			GartetroLogger.d(TAG, "account_id : "+account_id);
			GartetroLogger.d(TAG, "provider_id : "+provider_id);
			GartetroLogger.d(TAG, "service_ids : "+service_ids);
			
			GartetroHttpParams params = new GartetroHttpParams();
			
			setDefaultStringParameter(params);
			
			params.put("account_id", account_id);
			params.put("provider_id", provider_id);
			// The service ids travel as one string exactly as given; this method neither splits
			// nor validates them.
			params.put("service_ids", service_ids);
			
			Object response =httpManager.postSync(webUrl+"ProviderOrder/Generate",params);
			
			GartetroLogger.d(TAG, "响应信息 : "+response.toString());
			
			JSONObject responseBean = new JSONObject(response.toString());
			
			if (responseBean.getInt(CODE) == 0) {
				
				JSONObject data = responseBean.getJSONObject("data");
				
				// The "data" object is mapped into Car_Wash_Order_Confirm, and that bean type is
				// what callers receive under "order_Confirm".
				Car_Wash_Order_Confirm order_Confirm=jsonToBean(data.toString(), Car_Wash_Order_Confirm.class);
				
				result.putSerializable("order_Confirm", order_Confirm);
				
				result.putBoolean("success", true);
				
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		} catch (JSONException e) {
			result.putBoolean("success", false);
			result.putString("message", "Json转换失败");
		}catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		
		return result;
	}
	
	
	/**
	 * Submits an appointment with owner, car, service type, date and time. Only the success flag
	 * or a message comes back; any "data" in the reply is ignored. Unlike the other network
	 * methods it writes no request log lines.
	 */
	public Bundle saveOrder(String account_id,String provider_id,String car_owner_name,String car_owner_phone,
							String car_brand_id, String car_model_id,String service_type_id,String service_date,String service_time){
		Bundle result = new Bundle();
		
		try {
			
			GartetroHttpParams params = new GartetroHttpParams();
			
			setDefaultStringParameter(params);
			
			params.put("account_id", account_id);
			params.put("provider_id", provider_id);
			params.put("car_owner_name", car_owner_name);
			params.put("car_owner_phone", car_owner_phone);
			params.put("car_brand_id", car_brand_id);
			params.put("car_model_id", car_model_id);
			params.put("service_type_id", service_type_id);
			// Date and time are forwarded as the caller's strings with no format check here, so
			// the server alone decides whether they are valid.
			params.put("service_date", service_date);
			params.put("service_time", service_time);
			
			Object response =httpManager.postSync(webUrl+"Provider/SaveOrder",params);
			
			GartetroLogger.d(TAG, "响应信息 : "+response.toString());
			
			JSONObject responseBean = new JSONObject(response.toString());
			
			// Success is decided by CODE alone; nothing else in the reply is read.
			if (responseBean.getInt(CODE) == 0) {
				
				result.putBoolean("success", true);
				
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			result.putString("message", e.getMessage());
		} catch (JSONException e) {
			result.putString("message", "Json转换失败");
		}catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		
		return result;
	}
	
	
	/**
	 * Lists services for one service type id as ProviderService beans under "list".
	 */
	public Bundle getProviderServiceList(String service_type_id){
		GartetroLogger.d(TAG, "service_type_id : "+service_type_id);
		
		Bundle result = new Bundle();
		
		try {
			
			GartetroHttpParams params = new GartetroHttpParams();
			
			setDefaultStringParameter(params);
			
			params.put("service_type_id", service_type_id);
			
			Object response =httpManager.postSync(webUrl+"Provider/ServiceList",params);
			
			GartetroLogger.d(TAG, "响应信息 : "+response.toString());
			
			JSONObject responseBean = new JSONObject(response.toString());
			
			if (responseBean.getInt(CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");
				
				List<ProviderService> list=new ArrayList<ProviderService>();
				for (int i = 0; i < datas.size(); i++)
				{
					ProviderService providerService= jsonToBean(datas.get(i).toString(), ProviderService.class);
					
					list.add(providerService);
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
		}catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		
		return result;
	}
	
	
	/**
	 * Pages through an account's orders, optionally narrowed by order_status, returning
	 * MaintanceProviderOrder beans under "list".
	 */
	public Bundle getOrderList(String account_id,String order_status,Integer page_number){
		
		GartetroLogger.d(TAG, "account_id : "+account_id);
		GartetroLogger.d(TAG, "order_status : "+order_status);
		GartetroLogger.d(TAG, "page_number : "+page_number);
		Bundle result = new Bundle();
		
		try {
			
			GartetroHttpParams params = new GartetroHttpParams();
			
			setDefaultStringParameter(params);
			
			params.put("account_id",account_id);
			params.put("order_status", order_status);
			// Page number 1 is sent as "1"; there is no lower-bound check, so zero or negative
			// values reach the server unchanged.
			params.put("page_number", String.valueOf(page_number));
			
			Object response =httpManager.postSync(webUrl+"Provider/OrderList",params);
			
			GartetroLogger.d(TAG, "响应信息 : "+response.toString());
			
			JSONObject responseBean = new JSONObject(response.toString());
			
			if (responseBean.getInt(CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");
				
				List<MaintanceProviderOrder> list=new ArrayList<MaintanceProviderOrder>();
				for (int i = 0; i < datas.size(); i++)
				{
					MaintanceProviderOrder order= jsonToBean(datas.get(i).toString(), MaintanceProviderOrder.class);
					
					list.add(order);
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
		}catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		
		return result;
	}
	
	
	
	/**
	 * Fetches one order for the account and stores the Maintance_Order_Detail bean under the short
	 * key "morder", which callers must match exactly.
	 */
	public Bundle getOrderDetail(String account_id,String order_id){
		GartetroLogger.d(TAG, "account_id: "+account_id);
		GartetroLogger.d(TAG, "order_id: "+order_id);
		
		Bundle result = new Bundle();
		
		try {
			
			GartetroHttpParams params = new GartetroHttpParams();
			
			setDefaultStringParameter(params);
			
			params.put("order_id", order_id);
			params.put("account_id", account_id);
			
			Object response =httpManager.postSync(webUrl+"Provider/OrderDetails",params);
			
			GartetroLogger.d(TAG, "响应信息 : "+response.toString());
			
			JSONObject responseBean = new JSONObject(response.toString());
			
			if (responseBean.getInt(CODE) == 0) {
				// "data" must be a single object; anything else ends in the JSON failure message.
				JSONObject data = responseBean.getJSONObject("data");
				
				Maintance_Order_Detail orderDetail=jsonToBean(data.toString(), Maintance_Order_Detail.class);
				
				result.putSerializable("morder", orderDetail);
				result.putBoolean("success", true);
				
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			result.putString("message", e.getMessage());
		} catch (JSONException e) {
			result.putString("message", "Json转换失败");
		}catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		
		return result;
	}
	
	
	/**
	 * Sends the chosen coupon for an order and returns the server's OrderConfirmInfo. It is stored
	 * under the key spelled "orderConfrimInfo", which callers must use as written.
	 */
	public Bundle updateOrderDetails(String account_id,String order_id,
									String coupon_id){
		GartetroLogger.d(TAG, "account_id: "+account_id);
		GartetroLogger.d(TAG, "order_id: "+order_id);
		
		GartetroLogger.d(TAG, "coupon_id: "+coupon_id);
	
		
		Bundle result = new Bundle();
		
		try {
			
			GartetroHttpParams params = new GartetroHttpParams();
			
			setDefaultStringParameter(params);
			
			params.put("order_id", order_id);
			params.put("account_id", account_id);
			
			// coupon_id is sent as given; a null value goes straight into the parameters without
			// any check here.
			params.put("coupon_id", coupon_id);
	
			
			Object response =httpManager.postSync(webUrl+"Provider/UpdateOrderDetails",params);
			
			GartetroLogger.d(TAG, "响应信息 : "+response.toString());
			
			JSONObject responseBean = new JSONObject(response.toString());
			
			if (responseBean.getInt(CODE) == 0) {
				JSONObject data = responseBean.getJSONObject("data");
				
				OrderConfirmInfo orderConfirmInfo=jsonToBean(data.toString(), OrderConfirmInfo.class);
				
				result.putSerializable("orderConfrimInfo", orderConfirmInfo);
				result.putBoolean("success", true);
				
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			result.putString("message", e.getMessage());
		} catch (JSONException e) {
			result.putString("message", "Json转换失败");
		}catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		
		return result;
	}
	
	//保存评论
	public Bundle addProviderRemark(String account_id,String provider_id,String order_id,
									int order_score,String comment_content){
		// Posts a comment and score for an order. As with saveOrder, only the success flag or a
		// message is returned.
		GartetroLogger.d(TAG, "account_id: "+account_id);
		GartetroLogger.d(TAG, "provider_id: "+provider_id);
		GartetroLogger.d(TAG, "order_id: "+order_id);
		GartetroLogger.d(TAG, "order_score: "+order_score);
		GartetroLogger.d(TAG, "comment_content: "+comment_content);
		
		Bundle result = new Bundle();
		
		try {
			
			GartetroHttpParams params = new GartetroHttpParams();
			
			setDefaultStringParameter(params);
			
			params.put("account_id", account_id);
			params.put("provider_id", provider_id);
			params.put("order_id", order_id);
			// The int score becomes decimal text, so 4 is sent as "4". No range is enforced here,
			// so any int value reaches the server.
			params.put("order_score", String.valueOf(order_score));
			params.put("comment_content", comment_content);
			
			Object response =httpManager.postSync(webUrl+"Provider/SaveCommentDetails",params);
			
			GartetroLogger.d(TAG, "响应信息 : "+response.toString());
			
			JSONObject responseBean = new JSONObject(response.toString());
			
			if (responseBean.getInt(CODE) == 0) {
				
				result.putBoolean("success", true);
				
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			result.putString("message", e.getMessage());
		} catch (JSONException e) {
			result.putString("message", "Json转换失败");
		}catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		
		return result;
	}
	
	
	/**
	 * Reads the remark already saved for one order and returns it under "remark_detail". It uses
	 * the same Provider_RemarkDetail bean as each entry of getProviderCommentList.
	 */
	public Bundle getProviderRemarkDetail(String account_id,String provider_id,String order_id){
		GartetroLogger.d(TAG, "account_id: "+account_id);
		GartetroLogger.d(TAG, "provider_id: "+provider_id);
		GartetroLogger.d(TAG, "order_id: "+order_id);
		
		Bundle result = new Bundle();
		
		try {
			
			GartetroHttpParams params = new GartetroHttpParams();
			
			setDefaultStringParameter(params);
			
			params.put("account_id", account_id);
			params.put("provider_id", provider_id);
			params.put("order_id", order_id);
			
			Object response =httpManager.postSync(webUrl+"Provider/CommentDetails",params);
			
			GartetroLogger.d(TAG, "响应信息 : "+response.toString());
			
			JSONObject responseBean = new JSONObject(response.toString());
			
			if (responseBean.getInt(CODE) == 0) {
				
				JSONObject data = responseBean.getJSONObject("data");
				
				// The whole "data" object is mapped in one jsonToBean call; fields the bean lacks
				// are left to jsonToBean's handling.
				Provider_RemarkDetail remarkDetail=jsonToBean(data.toString(), Provider_RemarkDetail.class);
				
				result.putSerializable("remark_detail", remarkDetail);
				result.putBoolean("success", true);
				
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			result.putString("message", e.getMessage());
		} catch (JSONException e) {
			result.putString("message", "Json转换失败");
		}catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * Pages through all comments for a provider and collects one Provider_RemarkDetail per array
	 * element under "list".
	 */
	public Bundle getProviderCommentList(String provider_id,Integer page_number){
		GartetroLogger.d(TAG, "provider_id : "+provider_id);
		GartetroLogger.d(TAG, "page_number : "+page_number);
		Bundle result = new Bundle();
		
		try {
			
			GartetroHttpParams params = new GartetroHttpParams();
			
			setDefaultStringParameter(params);
			
			params.put("provider_id", provider_id);
			// A page number of 3 is sent as "3", and a null Integer as "null".
			params.put("page_number", String.valueOf(page_number));
			
			Object response =httpManager.postSync(webUrl+"Provider/CommentList",params);
			
			GartetroLogger.d(TAG, "响应信息 : "+response.toString());
			
			JSONObject responseBean = new JSONObject(response.toString());
			
			if (responseBean.getInt(CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");
				
				List<Provider_RemarkDetail> list=new ArrayList<Provider_RemarkDetail>();
				for (int i = 0; i < datas.size(); i++)
				{
					Provider_RemarkDetail remarkDetail= jsonToBean(datas.get(i).toString(), Provider_RemarkDetail.class);
					
					list.add(remarkDetail);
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
		}catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		
		return result;
	}
	
	//获取优惠券
	public Bundle getMaintanceCouponList(String account_id,String order_id){
		// Loads the coupons usable for one order of the account, returned as a Coupon list under
		// "list". updateOrderDetails takes the same account and order ids together with a
		// coupon_id.
		GartetroLogger.d(TAG, "account_id : "+account_id);
		GartetroLogger.d(TAG, "order_id : "+order_id);
		Bundle result = new Bundle();
		
		try {
			
			GartetroHttpParams params = new GartetroHttpParams();
			
			setDefaultStringParameter(params);
			
			params.put("account_id", account_id);
			params.put("order_id", order_id);
		
			
			Object response =httpManager.postSync(webUrl+"Provider/CouponList",params);
			
			GartetroLogger.d(TAG, "响应信息 : "+response.toString());
			
			JSONObject responseBean = new JSONObject(response.toString());
			
			if (responseBean.getInt(CODE) == 0) {
				// A nonzero CODE stops before this line, so an empty coupon list with success true
				// means the server returned a zero-length "data" array.
				JSONArray datas = responseBean.getJSONArray("data");
				
				List<Coupon> list=new ArrayList<Coupon>();
				for (int i = 0; i < datas.size(); i++)
				{
					Coupon coupon= jsonToBean(datas.get(i).toString(), Coupon.class);
					
					list.add(coupon);
				}
				// Each Coupon element must be serializable for the Bundle to carry this list
				// across components.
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
		}catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		
		return result;
	}
	
}
