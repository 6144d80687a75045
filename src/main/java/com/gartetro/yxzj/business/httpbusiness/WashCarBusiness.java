/*
 * Wraps the shop, points-mall and car-wash server calls as blocking methods that each return an
 * Android Bundle. Every method follows the same path: it builds GartetroHttpParams, adds the
 * shared defaults through setDefaultStringParameter, adds its own fields, posts to webUrl plus an
 * endpoint path with httpManager.postSync, and parses the reply text. When the reply's code is 0,
 * it converts the data part into beans with jsonToBean. Callers read the Bundle keys "success" and
 * "message", plus a payload key that depends on the method. Apart from the lazily created
 * singleton, the class keeps no state of its own, so the methods can be called in any order.
 */
package com.gartetro.yxzj.business.httpbusiness;

import android.os.Bundle;

import com.keertech.core.json.Json;
import com.keertech.core.json.JsonFormat;
import com.gartetro.core.exception.GartetroException;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.bean.Detail_Image;
import com.gartetro.yxzj.bean.Good;
import com.gartetro.yxzj.bean.Goods_Cart;
import com.gartetro.yxzj.bean.Goods_Category;
import com.gartetro.yxzj.bean.Goods_Detail;
import com.gartetro.yxzj.bean.IntegralMall;
import com.gartetro.yxzj.bean.IntegrallMall_Detail;
import com.gartetro.yxzj.bean.IntegrallMall_Order;
import com.gartetro.yxzj.bean.OrderDetails;
import com.gartetro.yxzj.bean.ScoreSZ;
import com.gartetro.yxzj.bean.SplitCart;
import com.gartetro.yxzj.bean.SplitCartDetail;
import com.gartetro.yxzj.bean.maintance.Provider_RemarkDetail;
import com.gartetro.yxzj.bean.washcar.GenerateOrderInfo;
import com.gartetro.yxzj.bean.washcar.WashBaseInfo;
import com.gartetro.yxzj.bean.washcar.WashCarInfo;
import com.gartetro.yxzj.bean.washcar.WashCarOrderDetails;
import com.gartetro.yxzj.bean.washcar.WashOrderListBean;
import com.gartetro.yxzj.bean.washcar.WashProvider;
import com.gartetro.yxzj.bean.washcar.WashProviderDetail;
import com.gartetro.yxzj.bean.washcar.WashType;
import com.gartetro.yxzj.bean.washcar.WashTypeDetail;
import com.gartetro.yxzj.projectconfig.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 洗车模块业务接口
 */
public class WashCarBusiness extends HttpBusiness {
	
	/**
	 * Filled lazily by getInstance and null until the first call. Because it is protected and not
	 * final, subclasses and code in the same package can read or replace it.
	 */
	protected static WashCarBusiness instance;
	
	/**
	 * Synchronizing on the class makes the null check and the construction one atomic step, so two
	 * threads calling at the same time still get the same object. Once the field is set, every
	 * later call returns that object without creating another.
	 */
	public static synchronized WashCarBusiness getInstance() {
		if (instance == null) {
			instance = new WashCarBusiness();
		}
		return instance;
	}
	
	/**
	 * 获取购物车列表
	 * 
	 * @return
	 */
	public Bundle getShopCart(String account_id) {
		// Fetches the cart of the given account through Ugo/CartList. On success it stores a List
		// of Goods_Cart under "list". The logging runs before the try, so it happens even when the
		// request fails.
		GartetroLogger.d(TAG, "查询购物车... ");
		GartetroLogger.d(TAG, "account_id" + " : " + account_id);

		Bundle result = new Bundle();

		try {
			GartetroHttpParams params = new GartetroHttpParams();
			// The defaults go in first and the method's own field after them, so this request
			// carries the shared base parameters plus account_id. The same order is used in every
			// method of the class.
			setDefaultStringParameter(params);
			params.put("account_id", account_id);

			// postSync hands back the reply itself, so this method waits for the whole round trip
			// before it builds the result. CODE, MESSAGE, TAG, webUrl and httpManager are not
			// declared in this class; they come from HttpBusiness.
			Object response = httpManager.postSync(webUrl + "Ugo/CartList",
					params);

			GartetroLogger.d(TAG, "响应信息 : " + response.toString());

			// 将json解析为数据列表
			JSONObject responseBean = new JSONObject(response.toString());

			// org.json's getInt throws JSONException when the code field is missing or not
			// numeric, and that lands in the JSON catch below. Only a code of exactly 0 counts as
			// success. Any other value copies the server's message into the Bundle instead of a
			// list.
			if (responseBean.getInt(CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");

				List<Goods_Cart> list = new ArrayList<Goods_Cart>();
				// Each array element is turned back into text and mapped to a bean, so the list
				// keeps the server's order. For example, three elements give i = 0, 1, 2 and a
				// list of size three. An empty data array gives an empty list, and success is
				// still true.
				for (int i = 0; i < datas.length(); i++) {
					Goods_Cart c = jsonToBean(datas.get(i).toString(), Goods_Cart.class);
					list.add(c);
				}

				// The cast works because ArrayList implements Serializable. Callers read the list
				// back with getSerializable("list") and cast it to the element type.
				result.putSerializable("list", (Serializable) list);

				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				// getString also throws JSONException when a reply has a non-zero code but no
				// message field. In that case the server's refusal reaches the caller as the
				// generic conversion message.
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e) {
			// On a GartetroException only "message" is set and "success" stays absent.
			// Bundle.getBoolean returns false for a missing key, so callers still see a failure.
			// The same holds for the JSON catch below and for the matching catches in later
			// methods.
			result.putString("message", e.getMessage());
		} catch (JSONException e) {
			result.putString("message", "Json转换失败");
		} catch (Exception e) {
			// This method writes success = false explicitly only in this branch. That covers
			// runtime failures such as one inside the HTTP call or the bean mapping.
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}

		return result;
	}
	
	
	/**
	 * Fetches one product's details from Ugo/Details and stores a Goods_Detail under
	 * "goods_detail". Unlike the cart methods, it takes the account from AppConfig rather than
	 * from a parameter.
	 */
	public Bundle getGoodDetail(String product_id) {
		Bundle result = new Bundle();
		// The parameters are built before the try block. Anything thrown by AppConfig or by the
		// parameter setup therefore reaches the caller directly instead of being folded into the
		// Bundle.
		GartetroHttpParams params = new GartetroHttpParams();
		String account_id = AppConfig.getInstance().getAccount_id();
		setDefaultStringParameter(params);
		// A missing account becomes an empty string, so the account_id field is still sent, just
		// with no value.
		if (account_id == null) {
			account_id = "";
		}
		
		params.put("account_id", account_id);
		params.put("product_id", product_id);

		try {
			Object response = httpManager.postSync(webUrl + "Ugo/Details",
					params);
			GartetroLogger.d(TAG, response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(CODE) == 0) {
				// data must be a JSON object here. If it is an array or absent, getJSONObject
				// throws, and the JSON catch reports the conversion failure with success false.
				JSONObject data = responseBean.getJSONObject("data");
				Goods_Detail goods_detail = jsonToBean(data.toString(), Goods_Detail.class);
				result.putSerializable("goods_detail", goods_detail);
				result.putBoolean("success", true);
			} else {
				result.putString("message", responseBean.getString(MESSAGE));
				result.putBoolean("success", false);
			}

		} catch (GartetroException e) {
			// Every catch in this method writes success = false explicitly, unlike getShopCart,
			// where two of the catches leave the key unset.
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		} catch (JSONException e) {
			result.putBoolean("success", false);
			result.putString("message", "Json转换失败");
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}

		return result;
	}
	
	
	/**
	 * Works like getGoodDetail but for the points mall: it posts to IntegralMall/Details and
	 * stores an IntegrallMall_Detail under "score_detail". Its parameters are also built outside
	 * the try block.
	 */
	public Bundle getScoreDetail(String product_id) {
		Bundle result = new Bundle();
		GartetroHttpParams params = new GartetroHttpParams();
		String account_id = AppConfig.getInstance().getAccount_id();
		setDefaultStringParameter(params);
		// Same empty-string substitution as in getGoodDetail, so the request always carries an
		// account_id field.
		if (account_id == null) {
			account_id = "";
		}
		
		params.put("account_id", account_id);
		params.put("product_id", product_id);

		try {
			Object response = httpManager.postSync(webUrl + "IntegralMall/Details",
					params);
			GartetroLogger.d(TAG, response.toString());

			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(CODE) == 0) {
				JSONObject data = responseBean.getJSONObject("data");
				IntegrallMall_Detail score_detail = jsonToBean(data.toString(), IntegrallMall_Detail.class);
				result.putSerializable("score_detail", score_detail);
				result.putBoolean("success", true);
			} else {
				result.putString("message", responseBean.getString(MESSAGE));
				result.putBoolean("success", false);
			}

		} catch (GartetroException e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		} catch (JSONException e) {
			result.putBoolean("success", false);
			result.putString("message", "Json转换失败");
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}

		return result;
	}
	
	
	/**
	 * 删除购物车信息
	 * @param cart_id 购物车id
	 * @return
	 */
	public Bundle deleteShopCart(String account_id, String cart_id) {

		// Removes one cart entry through Ugo/DeleteCart. On success the Bundle holds only
		// "success", with no payload key.
		GartetroLogger.d(TAG, "删除购物车信息...");

		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("cart_id", cart_id);

			Object response = httpManager.postSync(webUrl + "Ugo/DeleteCart",
					params);

			GartetroLogger.d(TAG, "响应信息 : " + response.toString());
			JSONObject responseBean = new JSONObject(response.toString());

			// Only the code is checked, so a reply with no data field still counts as success.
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
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}

		return result;
	}
	
	
	/**
	 * 点击商品添加购物车
	 * 
	 * @param account_id
	 * @param product_id
	 * @param spec_id
	 * @param cart_type
	 * @param unit_price
	 * @param product_count
	 * @return
	 */
	public Bundle AddShopCart(String account_id,String product_id,String spec_id,String cart_type,Double unit_price,Integer product_count)
	{
	   // Adds one product with a chosen spec through AccountCart/Add. Unlike the three-argument
	   // AddShopCart, which posts to Ugo/AddCart, this overload also sends spec_id, cart_type and
	   // unit_price.
	   GartetroLogger.d(TAG, "account_id" + account_id);
		GartetroLogger.d(TAG, "product_id" + product_id);
		GartetroLogger.d(TAG, "spec_id" + spec_id);
		GartetroLogger.d(TAG, "cart_type" + cart_type);
		GartetroLogger.d(TAG, "unit_price" + unit_price);
		GartetroLogger.d(TAG, "product_count" + product_count);

		Bundle result = new Bundle();
		try
		{
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("product_id", product_id);
			params.put("spec_id", spec_id);
			params.put("cart_type", cart_type);
			// Numeric arguments are sent as text. A unit_price of 12.5 becomes "12.5", and 10.0
			// becomes "10.0" because Double.toString always keeps a decimal part. A product_count
			// of 3 becomes "3".
			params.put("unit_price",String.valueOf(unit_price));
			params.put("product_count", String.valueOf( product_count));
			
			Object response = httpManager.postSync(webUrl + "AccountCart/Add", params);
			GartetroLogger.d(TAG, "响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());

			if (responseBean.getInt(CODE) == 0)
			{
				result.putBoolean("success", true);
			} else
			{
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e)
		{
			result.putString("message", e.getMessage());
		} catch (JSONException e)
		{
			result.putString("message", "Json转换失败");
		} catch (Exception e)
		{
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}

		return result;
	}
	
	/**
	 * Adds several products in one request through AccountCart/BatchAdd. The whole list is turned
	 * into compact JSON text and sent as the single form field product_info_list, so the server
	 * gets one string rather than repeated fields.
	 */
	public Bundle AddShopCartList(String account_id,String cart_type,List<OrderDetails> product_info_list)
	{
		GartetroLogger.d(TAG, "account_id:" + account_id);
		GartetroLogger.d(TAG, "cart_type :" + cart_type);

		Bundle result = new Bundle();
		try
		{
			// The list is turned into JSON inside the try, so a failure in Json.toJson is caught
			// below and nothing is posted.
			String jsonStr = Json.toJson(product_info_list, JsonFormat.compact());
			
			GartetroLogger.d(TAG, jsonStr);
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("cart_type", cart_type);
			params.put("product_info_list", jsonStr);
		
			Object response = httpManager.postSync(webUrl + "AccountCart/BatchAdd", params);
			GartetroLogger.d(TAG, "响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());

			if (responseBean.getInt(CODE) == 0)
			{
				result.putBoolean("success", true);
			} else
			{
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(MESSAGE));
			}
		} catch (GartetroException e)
		{
			result.putString("message", e.getMessage());
		} catch (JSONException e)
		{
			result.putString("message", "Json转换失败");
		} catch (Exception e)
		{
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}

		return result;
	}
	
	
	
	/**
	 * 修改购物车信息（数量）
	 * @param cart_id 购物车id
	 * @param product_count 商品数量
	 * @return
	 */
	public Bundle UpdateShopCart(String account_id, String cart_id, String product_count) {

		// Sets the quantity of one cart entry through Ugo/UpdateCartCount. product_count is passed
		// on as the caller's string, unchanged and unchecked here.
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("cart_id", cart_id);
			params.put("product_count", product_count);

			Object response = httpManager.postSync(webUrl + "Ugo/UpdateCartCount",
					params);

			GartetroLogger.d(TAG, "响应信息 : " + response.toString());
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
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}

		return result;
	}
	
	
	/**
	 * 修改购物车选择信息(选中或者不选中)
	 * @param cart_id
	 * @param is_selected
	 * @return
	 */
	public Bundle UpdateShopCartSelected(String account_id, String cart_id,Integer is_selected) {

		// Marks one cart entry as selected or not through Ugo/UpdateCartSelected. is_selected is
		// sent as its decimal text, so 1 becomes "1" and 0 becomes "0".
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("cart_id", cart_id);
			params.put("is_selected", String.valueOf(is_selected));

			Object response = httpManager.postSync(webUrl + "Ugo/UpdateCartSelected",
					params);

			GartetroLogger.d(TAG, "响应信息 : " + response.toString());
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
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}

		return result;
	}
	
	/**
	 * 商品搜索
	 * @param product_key
	 * @param category_id
	 * @param page_number
	 * @return
	 */
	public Bundle getSearchList(String product_key,String category_id,Integer page_number)
	{
		// Searches products by keyword and category through Ugo/SearchList, one page per call. The
		// matches come back as a List of Good under "list".
		GartetroLogger.d(TAG, "product_key : " + product_key);
		GartetroLogger.d(TAG, "category_id : " + category_id);
		GartetroLogger.d(TAG, "page_number : " + page_number);

		Bundle result = new Bundle();

		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("product_key", product_key);
			params.put("category_id", category_id);
			// page_number is sent as text, so page 2 goes out as "2". Each call returns only that
			// page, so callers ask for further pages with later calls.
			params.put("page_number", String.valueOf(page_number));

			Object response = httpManager.postSync(webUrl + "Ugo/SearchList",
					params);

			GartetroLogger.d(TAG, "响应信息 : " + response.toString());

			// 将json解析为数据列表
			JSONObject responseBean = new JSONObject(response.toString());

			if (responseBean.getInt(CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");

				List<Good> list = new ArrayList<Good>();
				for (int i = 0; i < datas.length(); i++) {
					Good c = jsonToBean(datas.get(i).toString(), Good.class);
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
	 * 获取最新商品列表
	 * 
	 * @return
	 */
	public Bundle getNewGood() {
		// Loads the newest products from Ugo/NewList. Only the default parameters are sent, so the
		// result depends on nothing the caller passes.
		GartetroLogger.d(TAG, "加载商品... ");

		Bundle result = new Bundle();

		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);

			Object response = httpManager.postSync(webUrl + "Ugo/NewList",
					params);

			GartetroLogger.d(TAG, "响应信息 : " + response.toString());

			// 将json解析为数据列表
			JSONObject responseBean = new JSONObject(response.toString());

			if (responseBean.getInt(CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");

				List<Good> list = new ArrayList<Good>();
				for (int i = 0; i < datas.length(); i++) {
					Good c = jsonToBean(datas.get(i).toString(), Good.class);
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
	 * 洗车模块获取积分兑换列表
	 */
	public Bundle getIntegralMall(Integer page_number) {
		// Lists points-mall items one page per call through IntegralMall/List and returns
		// IntegralMall beans under "list".
		Bundle result = new Bundle();
		try {

			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("page_number", String.valueOf(page_number));

			Object response = httpManager.postSync(webUrl
					+ "IntegralMall/List", params);
			GartetroLogger.d(TAG, "响应信息 : " + response.toString());
			JSONObject responseBean = new JSONObject(response.toString());

			if (responseBean.getInt(CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");
				List<IntegralMall> list = new ArrayList<IntegralMall>();
				for (int i = 0; i < datas.length(); i++) {
					IntegralMall m = jsonToBean(datas.get(i).toString(),
							IntegralMall.class);
					list.add(m);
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
	 * 积分兑换记录
	 * 
	 * @param account_id
	 * @param page_number
	 * @return
	 */
	public Bundle getRecordList(String account_id, String page_number) {
		// Lists the account's points-mall orders through IntegralMall/OrderList. From here on,
		// some methods parse with com.keertech.core.jsonex instead of org.json; that parser reads
		// arrays with size() and returns the code as an Integer.
		Bundle result = new Bundle();

		try {
			// 网络请求开始
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("page_number", page_number);

			Object response = httpManager.postSync(webUrl
					+ "IntegralMall/OrderList", params);
			GartetroLogger.d(TAG, "响应信息 : " + response.toString());

			// 将获取到的结果封装为json
			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());

			// getInt returns an Integer here, so intValue() unboxes it before the comparison with
			// 0.
			if (responseBean.getInt(CODE).intValue() == 0) {
				com.keertech.core.jsonex.JSONArray datas = responseBean.getJSONArray("data");
				List<IntegrallMall_Order> list = new ArrayList<IntegrallMall_Order>();
				for (int i = 0; i < datas.size(); i++) {
					// Elements of the jsonex array are turned into text one by one and mapped to
					// IntegrallMall_Order beans in array order.
					IntegrallMall_Order io = jsonToBean(datas.get(i)
							.toString(), IntegrallMall_Order.class);
					list.add(io);
				}
				// Here success is written before the list. The order of puts does not matter to a
				// Bundle, since callers look the keys up by name.
				result.putBoolean("success", true);
				result.putSerializable("list", (Serializable) list);
			} else { // 如果请求失败，保存返回信息
				String message = responseBean.getString(MESSAGE);
				// 将错误结果返回上层
				result.putBoolean("success", false);
				result.putString("message", message);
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
	
	/**
	 * 积分收支列表
	 * @param account_id
	 * @param page_number
	 * @return
	 */
	public Bundle getScoreSZ(String account_id, String page_number) {
		// Lists the account's points income and spending through Account/IntegralList, one page
		// per call, and returns ScoreSZ beans under "list".
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("page_number", page_number);
	
			Object response = httpManager.postSync(webUrl + "Account/IntegralList", params);
			GartetroLogger.d(TAG, "响应信息 : " + response.toString());
			
			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());
			if (responseBean.getInt(CODE).intValue() == 0) {
				com.keertech.core.jsonex.JSONArray datas = responseBean.getJSONArray("data");
				List<ScoreSZ> list = new ArrayList<ScoreSZ>();
				for (int i = 0; i < datas.size(); i++) {
					ScoreSZ sz = jsonToBean(datas.get(i).toString(),
							ScoreSZ.class);
					list.add(sz);
				}
				result.putBoolean("success", true);
				result.putSerializable("list", (Serializable) list);
			} else { // 如果请求失败，保存返回信息
				String message = responseBean.getString(MESSAGE);
				// 将错误结果返回上层
				result.putBoolean("success", false);
				result.putString("message", message);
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
	
	/**
	 * 加入购物车
	 * 
	 * 
	 * @return
	 */
	public Bundle AddShopCart(String account_id, String product_id, Integer product_count) {

	    
		// The shorter AddShopCart overload: it adds a product by id and quantity only, through
		// Ugo/AddCart, without spec, cart type or price. product_count is sent as decimal text.
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("product_id", product_id);
			params.put("product_count", String.valueOf( product_count));

			Object response = httpManager.postSync(webUrl + "Ugo/AddCart",
					params);

			GartetroLogger.d(TAG, "响应信息 : " + response.toString());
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
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}

		return result;
	}
	
	
	/**
	 * 加载大分类列表
	 * 
	 * @return
	 */
	public Bundle getCategoryGood() {
		// Loads the top-level product categories from Ugo/CategoryList as Goods_Category beans.
		// Only the default parameters are sent.
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			Object response = httpManager.postSync(webUrl + "Ugo/CategoryList",
					params);

			GartetroLogger.d(TAG, "响应信息 : " + response.toString());
			JSONObject responseBean = new JSONObject(response.toString());

			if (responseBean.getInt(CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");
				List<Goods_Category> list = new ArrayList<Goods_Category>();
				for (int i = 0; i < datas.length(); i++) {

					Goods_Category gc = jsonToBean(datas.get(i).toString(),
							Goods_Category.class);
					list.add(gc);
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
	 * 获取商品子级分类列表
	 * @param parent_id
	 * @return
	 */
	public Bundle getChildCategoryList (String parent_id, String category_name) {
		// Loads the child categories under parent_id through Ugo/ChildCategoryList, sending
		// category_name with it. The log tag adds the method name to TAG, so these lines can be
		// filtered apart from the rest of the class.
		GartetroLogger.d(TAG + "getChildCategoryList", "获取商品子级分类列表 parent_id : " + parent_id);
		GartetroLogger.d(TAG + "getChildCategoryList", "获取商品子级分类列表 category_name : " + category_name);
		Bundle result = new Bundle();

		try {

			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("parent_id", parent_id);
			params.put("category_name", category_name);

			Object response = httpManager.postSync(
					webUrl + "Ugo/ChildCategoryList", params);

			GartetroLogger.d(TAG + "getChildCategoryList", "获取商品子级分类列表 响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());

			if (responseBean.getInt(CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");

				List<Goods_Category> list = new ArrayList<Goods_Category>();
				for (int i = 0; i < datas.length(); i++) {
					Goods_Category gc = jsonToBean(datas.get(i).toString(),
							Goods_Category.class);
					list.add(gc);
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
	 * 获取汽车配件子分类列表
	 * @return
	 */
	public Bundle getCarChildCategoryList () {
		// Loads car-part subcategories from Ugo/CarChildCategoryList with only the default
		// parameters. It uses the same Goods_Category bean as the other two category lists.
		Bundle result = new Bundle();

		try {

			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);

			Object response = httpManager.postSync(
					webUrl + "Ugo/CarChildCategoryList", params);

			GartetroLogger.d(TAG, "获取汽车配件子级分类列表 响应信息 : " + response.toString());

			JSONObject responseBean = new JSONObject(response.toString());

			if (responseBean.getInt(CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");

				List<Goods_Category> list = new ArrayList<Goods_Category>();
				for (int i = 0; i < datas.length(); i++) {
					Goods_Category gc = jsonToBean(datas.get(i).toString(),
							Goods_Category.class);
					list.add(gc);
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
	 * 获取商品详情图片列表
	 * @param product_id
	 * @return
	 */
	public Bundle getGoodDetailImage (String product_id) {
		// Loads one product's detail images from Ugo/DetailsImageList as Detail_Image beans.
		// getWashProviderDetailImage reuses the same bean for provider images.
		Bundle result = new Bundle();

		try {

			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("product_id", product_id);

			Object response = httpManager.postSync(
					webUrl + "Ugo/DetailsImageList", params);

			GartetroLogger.d(TAG, "响应信息 : " + response.toString());

			// 将json解析为数据列表
			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());

			if (responseBean.getInt(CODE).intValue() == 0) {
				com.keertech.core.jsonex.JSONArray datas = responseBean.getJSONArray("data");

				List<Detail_Image> list = new ArrayList<Detail_Image>();
				for (int i = 0; i < datas.size(); i++) {
					Detail_Image c = jsonToBean(datas.get(i).toString(),
							Detail_Image.class);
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
	
	/**
	 * 获取拆分后的购物车列表
	 * @param account_id
	 * @param product_info_list
	 * @return
	 */
	public Bundle getSplitCartList(String account_id, List<SplitCartDetail> product_info_list){
		
		// Sends the chosen cart items as one compact JSON string to Ugo/SplitCartList and returns
		// SplitCart beans under "list".
		Bundle result = new Bundle();
		try
		{
			// The list is turned into JSON before any logging or request, so a failure there stops
			// the call before anything is posted.
			String jsonStr = Json.toJson(product_info_list, JsonFormat.compact());
			GartetroLogger.d(TAG, "account_id" + account_id);
			GartetroLogger.d(TAG, "product_info_list" + jsonStr);
			
			
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);

			params.put("account_id", account_id);
			params.put("product_info_list", jsonStr);
			
			
			Object response = httpManager.postSync(webUrl + "Ugo/SplitCartList",params);
			GartetroLogger.d(TAG, "响应信息 : " + response.toString());

			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());
			if (responseBean.getInt(CODE).intValue() == 0)
			{
				com.keertech.core.jsonex.JSONArray datas = responseBean.getJSONArray("data");
				
				List<SplitCart> list = new ArrayList<SplitCart>();
				
				for (int i = 0; i < datas.size(); i++)
				{
					SplitCart sz = jsonToBean(datas.get(i).toString(),SplitCart.class);
					list.add(sz);
				}

				result.putSerializable("list", (Serializable) list);

				result.putBoolean("success", true);
			} else
			{
				String message = responseBean.getString(MESSAGE);
				// 将错误结果返回上层
				result.putBoolean("success", false);
				result.putString("message", message);

			}
		} catch (GartetroException e)
		{
			result.putString("message", e.getMessage());
		} catch (com.keertech.core.jsonex.JSONException e)
		{
			result.putString("message", "Json转换失败");
		} catch (Exception e)
		{
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}

		return result;
	}
	
	/**
	 * 获取运费
	 * @param provider_id
	 * @param address_id
	 * @return
	 */
	public Bundle getShipprice(String account_id, String provider_id,String address_id,Double product_sum_price){
		
		// Asks Ugo/ShippingRate for the shipping charge for one provider and address, given the
		// goods total. The charge is returned as a double under "shipping_price", and there is no
		// bean.
		Bundle result = new Bundle();
		try
		{
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);

			params.put("account_id", account_id);
			params.put("provider_id", provider_id);
			params.put("address_id", address_id);
			// product_sum_price goes out as Double text, so 88.0 becomes "88.0".
			params.put("product_sum_price", String.valueOf(product_sum_price));
		
			
			Object response = httpManager.postSync(webUrl + "Ugo/ShippingRate",params);
			GartetroLogger.d(TAG, "响应信息 : " + response.toString());

			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());
			if (responseBean.getInt(CODE).intValue() == 0)
			{
				// data is cast to the jsonex JSONObject before shipping_price is read. If data
				// holds another type, the ClassCastException falls to the general catch and is
				// reported with success false.
				result.putDouble("shipping_price", ((com.keertech.core.jsonex.JSONObject) responseBean.get("data")).getDouble("shipping_price"));

				result.putBoolean("success", true);
			} else
			{
				String message = responseBean.getString(MESSAGE);
				// 将错误结果返回上层
				result.putBoolean("success", false);
				result.putString("message", message);

			}
		} catch (GartetroException e)
		{
			result.putString("message", e.getMessage());
		} catch (com.keertech.core.jsonex.JSONException e)
		{
			result.putString("message", "Json转换失败");
		} catch (Exception e)
		{
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}

		return result;
	}
	
	
	
	/**
	 * 获取洗车订单列表
	 */
	public Bundle getWashCarOrderList(String order_status, Integer page_number) {
		// Lists the signed-in account's wash orders, filtered by order_status, one page per call,
		// through Wash/OrderList. The account comes from AppConfig at call time, not from a
		// parameter.
		Bundle result = new Bundle();
		try {

			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			// The account id is used exactly as AppConfig returns it, without the empty-string
			// substitution done in getGoodDetail.
			params.put("account_id", AppConfig.getInstance().getAccount_id());
			params.put("order_status", order_status);
			params.put("page_number", String.valueOf(page_number));

			Object response = httpManager.postSync(
					webUrl + "Wash/OrderList", params);
			GartetroLogger.d(TAG, "获取洗车订单列表 响应信息 : " + response.toString());
			JSONObject responseBean = new JSONObject(response.toString());

			if (responseBean.getInt(CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");
				List<WashOrderListBean> list = new ArrayList<WashOrderListBean>();
				for (int i = 0; i < datas.length(); i++) {
					WashOrderListBean m = jsonToBean(datas.get(i).toString(),
							WashOrderListBean.class);
					list.add(m);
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
	 * 获取洗车订单信息详情
	 */
	public Bundle getWashOrderDetails(String order_id) {
		// Fetches one wash order by id through Wash/OrderDetails and stores a WashCarOrderDetails
		// under "order_detail". The account again comes from AppConfig.
		Bundle result = new Bundle();
		try {

			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", AppConfig.getInstance().getAccount_id());
			params.put("order_id", order_id);

			Object response = httpManager.postSync(
					webUrl + "Wash/OrderDetails", params);
			GartetroLogger.d(TAG, "获取洗车订单详情 响应信息 : " + response.toString());
			JSONObject responseBean = new JSONObject(response.toString());

			if (responseBean.getInt(CODE) == 0) {
				JSONObject data = responseBean.getJSONObject("data");
				WashCarOrderDetails order_detail = jsonToBean(data.toString(),WashCarOrderDetails.class);
				result.putSerializable("order_detail", order_detail);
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
	 * 提交生成洗车订单所需详情
	 */
	public Bundle getWashGenerateOrder(String provider_id, String service_id) {
		// Asks Wash/GenerateOrder for the data needed to place a wash order for one provider and
		// service, and stores it as GenerateOrderInfo under "generate_order". washSaveOrder takes
		// the same provider_id and service_id when the order is submitted.
		GartetroLogger.d(TAG, "提交生成洗车订单所需详情 provider_id 响应信息 : " + provider_id);
		GartetroLogger.d(TAG, "提交生成洗车订单所需详情 service_id 响应信息 : " + service_id);
		Bundle result = new Bundle();
		try {

			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", AppConfig.getInstance().getAccount_id());
			params.put("provider_id", provider_id);
			params.put("service_id", service_id);

			Object response = httpManager.postSync(
					webUrl + "Wash/GenerateOrder", params);
			GartetroLogger.d(TAG, "提交生成洗车订单所需详情 响应信息 : " + response.toString());
			JSONObject responseBean = new JSONObject(response.toString());

			if (responseBean.getInt(CODE) == 0) {
				JSONObject data = responseBean.getJSONObject("data");
				GenerateOrderInfo generate_order = jsonToBean(data.toString(),GenerateOrderInfo.class);
				result.putSerializable("generate_order", generate_order);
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
	 * 提交洗车订单信息
	 */
	public Bundle washSaveOrder(String provider_id, String service_id, String is_free_wash) {
		// Submits a wash order through Wash/SaveOrder for the AppConfig account and stores the
		// returned WashCarInfo under "wash_car_info".
		GartetroLogger.d(TAG, "提交洗车订单信息 provider_id 响应信息 : " + provider_id);
		GartetroLogger.d(TAG, "提交洗车订单信息 service_id 响应信息 : " + service_id);
		GartetroLogger.d(TAG, "提交洗车订单信息 is_free_wash 响应信息 : " + is_free_wash);
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", AppConfig.getInstance().getAccount_id());
			params.put("provider_id", provider_id);
			params.put("service_id", service_id);
			// is_free_wash is forwarded as text, unchanged, so the caller decides its exact form.
			params.put("is_free_wash", is_free_wash);

			Object response = httpManager.postSync(
					webUrl + "Wash/SaveOrder", params);
			GartetroLogger.d(TAG, "提交洗车订单信息 响应信息 : " + response.toString());
			JSONObject responseBean = new JSONObject(response.toString());

			// This method reads the literal keys "code", "data" and "message" instead of the CODE
			// and MESSAGE constants. Its single catch sets success false for every failure,
			// including JSON errors.
			if (responseBean.getInt("code") == 0) {
				JSONObject data = responseBean.getJSONObject("data");
				WashCarInfo wash_car_info = jsonToBean(data.toString(), WashCarInfo.class);
				result.putBoolean("success", true);
				result.putSerializable("wash_car_info", wash_car_info);
			} else {
				// A non-zero code copies the server's message, and no payload key is written.
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}

		} catch (Exception e) {
			// Any exception here is printed and reported as a failure with its message.
			e.printStackTrace();
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}
	
	
	/**
	 * 删除洗车订单
	 */
	public Bundle deleteWashCarOrder(String order_id) {
		// Deletes one wash order of the AppConfig account through Wash/DeleteOrder. On success the
		// Bundle carries no payload, only "success".
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", AppConfig.getInstance().getAccount_id());
			params.put("order_id", order_id);

			Object response = httpManager.postSync(webUrl
					+ "Wash/DeleteOrder", params);
			GartetroLogger.d(TAG, "删除洗车订单 响应信息 : " + response.toString());
			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());

			// Like washSaveOrder, this reads the literal "code" and "message" keys, but with the
			// jsonex parser, so the code arrives as an Integer and is unboxed.
			if (responseBean.getInt("code").intValue() == 0) {
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}

		} catch (Exception e) {
			// Exceptions are printed and reported as a failure with their message.
			e.printStackTrace();
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}

		return result;
	}
	
	/**
	 * 保存商家评价
	 */
	public Bundle SaveWashCommentDetails(String provider_id, String order_id, String order_score, String comment_content) {
		// Saves a rating and comment on a provider for one order through Wash/SaveCommentDetails.
		// order_score and comment_content are sent exactly as given, with no range or length check
		// on this side.
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", AppConfig.getInstance().getAccount_id());
			params.put("provider_id", provider_id);
			params.put("order_id", order_id);
			params.put("order_score", order_score);
			params.put("comment_content", comment_content);
			
			Object response = httpManager.postSync(webUrl
					+ "Wash/SaveCommentDetails", params);
			GartetroLogger.d(TAG, "保存商家评价 响应信息 : " + response.toString());
			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());

			if (responseBean.getInt("code").intValue() == 0) {
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString("message"));
			}

		} catch (Exception e) {
			// As with deleting an order, a thrown exception is reported as a failure with its
			// message.
			e.printStackTrace();
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}

		
		
		return result;
	}
	
	/**
	 * 获取洗车基本信息
	 */
	public Bundle getWashBaseInfo(String account_id) {
		
		// Fetches the account's wash base info from Wash/BaseInfo and stores a WashBaseInfo under
		// "info". Unlike the other wash calls, it takes account_id as a parameter instead of
		// reading AppConfig.
		GartetroLogger.d(TAG, "account_id"+account_id);
		
		Bundle result = new Bundle();

		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);

			Object response = httpManager.postSync(webUrl
					+ "Wash/BaseInfo", params);
			GartetroLogger.d(TAG, "响应信息 : " + response.toString());
			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());

			// The data field must be an object for the jsonex getJSONObject call, and WashBaseInfo
			// is built from its text.
			if (responseBean.getInt(CODE).intValue() == 0) {
				com.keertech.core.jsonex.JSONObject data = responseBean.getJSONObject("data");
				WashBaseInfo info = jsonToBean(data.toString(),
						WashBaseInfo.class);
				result.putSerializable("info", info);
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
	
	
	/**
	 * 洗车模块获取周边洗车商家列表
	 */
	public Bundle getMapWashProviderList(Double longitude,Double latitude) {
		
		// Finds wash providers around a coordinate through Wash/ProviderList. Unlike the other
		// list calls, data is an object that holds both the provider_list array and an
		// is_nearby_provider flag.
		GartetroLogger.d(TAG, "longitude : "+longitude);
		GartetroLogger.d(TAG, "latitude : "+latitude);

		Bundle result = new Bundle();

		try {

			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			// Coordinates go out as Double text, so a longitude of 116.4 becomes "116.4".
			params.put("longitude", String.valueOf(longitude));
			params.put("latitude", String.valueOf(latitude));
			
			Object response = httpManager.postSync(
					webUrl + "Wash/ProviderList", params);
			GartetroLogger.d(TAG, "响应信息 : " + response.toString());
			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());

			if (responseBean.getInt(CODE).intValue() == 0) {
				com.keertech.core.jsonex.JSONObject dataBean=responseBean.getJSONObject("data");
				// The flag is read before the array so it can be logged. Both come from the same
				// data object.
				Integer is_nearby_provider=dataBean.getInt("is_nearby_provider");
				
				GartetroLogger.d(TAG, "is_nearby_provider"+is_nearby_provider);
				
				// provider_list is read from dataBean, not from the reply root, so its path
				// differs from every other list method here.
				com.keertech.core.jsonex.JSONArray datas = dataBean.getJSONArray("provider_list");

				List<WashProvider> list = new ArrayList<WashProvider>();
				for (int i = 0; i < datas.size(); i++) {
					WashProvider c = jsonToBean(datas.get(i).toString(),
							WashProvider.class);
					list.add(c);
				}

				result.putSerializable("list", (Serializable) list);
				// is_nearby_provider is stored as a plain int, so callers read it with getInt. On
				// failure paths the key is absent, and getInt then reads 0.
				result.putInt("is_nearby_provider", is_nearby_provider);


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
	
	
	/**
   	   洗车服务商详情
	 */

	public Bundle getWashProdiderDetailInfo(String provider_id,Double longitude,Double latitude) {
		
		// Fetches one provider's details through Wash/ProviderDetails, sending the caller's
		// coordinates along with the provider id, and stores a WashProviderDetail under
		// "providerDetail".
		GartetroLogger.d(TAG, "provider_id"+provider_id);
		GartetroLogger.d(TAG, "longitude"+longitude);
		GartetroLogger.d(TAG, "latitude"+latitude);
		
		
		Bundle result = new Bundle();

		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("provider_id", provider_id);
			params.put("longitude", String.valueOf(longitude));
			params.put("latitude", String.valueOf(latitude));

			Object response = httpManager.postSync(webUrl
					+ "Wash/ProviderDetails", params);
			
			GartetroLogger.d(TAG, "响应信息 : " + response.toString());
		
			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());

			if (responseBean.getInt(CODE).intValue() == 0) {
				
				com.keertech.core.jsonex.JSONObject data = responseBean.getJSONObject("data");
				WashProviderDetail providerDetail = jsonToBean(data.toString(), WashProviderDetail.class);
				
				result.putSerializable("providerDetail", providerDetail);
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
	
	
	/**
	   洗车服务商详情图片列表
	 */

	public Bundle getWashProviderDetailImage(String provider_id ) {
		
		// Loads a provider's image list from Wash/ProviderDetailsImageList as Detail_Image beans
		// under "list", in server order.
		GartetroLogger.d(TAG, "provider_id : "+provider_id);
		
		Bundle result = new Bundle();

		try {
			
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("provider_id", provider_id);
		
			Object response = httpManager.postSync(webUrl+ "Wash/ProviderDetailsImageList", params);
			GartetroLogger.d(TAG, "响应信息 : " + response.toString());
			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());

			if (responseBean.getInt(CODE).intValue() == 0) {
				com.keertech.core.jsonex.JSONArray datas = responseBean.getJSONArray("data");

				List<Detail_Image> list = new ArrayList<Detail_Image>();
				for (int i = 0; i < datas.size(); i++) {
					Detail_Image c = jsonToBean(datas.get(i).toString(),
							Detail_Image.class);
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
	
	
	
	
	/**
	 * 商家评论列表
	 */
	public Bundle getWashProviderCommentList(String provider_id, Integer page_number ) {
		
		// Pages through a provider's comments via Wash/ProviderCommentList. The beans are
		// Provider_RemarkDetail, taken from the maintenance bean package.
		GartetroLogger.d(TAG, "provider_id : "+provider_id);
		GartetroLogger.d(TAG, "page_number : "+page_number);
		
		Bundle result = new Bundle();

		try {
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("provider_id", provider_id);
			params.put("page_number", String.valueOf(page_number));
		

			Object response = httpManager.postSync(webUrl+ "Wash/ProviderCommentList", params);
			GartetroLogger.d(TAG, "响应信息 : " + response.toString());
			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());

			if (responseBean.getInt(CODE).intValue() == 0) {
				com.keertech.core.jsonex.JSONArray datas = responseBean.getJSONArray("data");

				List<Provider_RemarkDetail> list = new ArrayList<Provider_RemarkDetail>();
				for (int i = 0; i < datas.size(); i++) {
					Provider_RemarkDetail c = jsonToBean(datas.get(i).toString(),
							Provider_RemarkDetail.class);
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
	
	
	/**
	 * 洗车分类列表
	 */
	public Bundle getWashTypeList ( ) {
		
		// Loads every wash category from Wash/TypeList. No caller input is sent, only the
		// defaults, and the categories come back as WashType beans under "list".
		Bundle result = new Bundle();

		try {
			GartetroLogger.d(TAG, "getWashTypeList...");
			
			
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
		
			Object response = httpManager.postSync(webUrl+ "Wash/TypeList", params);
			GartetroLogger.d(TAG, "响应信息 : " + response.toString());
			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());

			if (responseBean.getInt(CODE).intValue() == 0) {
				com.keertech.core.jsonex.JSONArray datas = responseBean.getJSONArray("data");

				List<WashType> list = new ArrayList<WashType>();
				for (int i = 0; i < datas.size(); i++) {
					WashType c = jsonToBean(datas.get(i).toString(),
							WashType.class);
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
	
	/**
	 * 洗车分类详情信息
	 */
	public Bundle getWashTypeDetail (String provider_id,String wash_type_id) {
		
		// Fetches one wash category as offered by one provider, sending both ids to
		// Wash/TypeDetails, and stores a WashTypeDetail under "washTypeDetail".
		GartetroLogger.d(TAG, "wash_type_id"+wash_type_id);
		GartetroLogger.d(TAG, "provider_id"+provider_id);
		
		Bundle result = new Bundle();

		try {
			
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("wash_type_id", wash_type_id);
			params.put("provider_id", provider_id);
		
			Object response = httpManager.postSync(webUrl+ "Wash/TypeDetails", params);
			GartetroLogger.d(TAG, "响应信息 : " + response.toString());
			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());

			if (responseBean.getInt(CODE).intValue() == 0) {
				
				com.keertech.core.jsonex.JSONObject data = responseBean.getJSONObject("data");
				WashTypeDetail washTypeDetail = jsonToBean(data.toString(), WashTypeDetail.class);
				result.putSerializable("washTypeDetail", washTypeDetail);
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
	
	
	/**
	 * 设置汽车默认免费洗车
	 */
	public Bundle setFreeWashCar (String account_id,String car_id) {
		
		// Marks a car of the given account for free washing through Wash/SetFreeCar. On success
		// the Bundle carries only "success".
		Bundle result = new Bundle();

		try {
			
			GartetroHttpParams params = new GartetroHttpParams();
			setDefaultStringParameter(params);
			params.put("account_id", account_id);
			params.put("car_id", car_id);
		
			Object response = httpManager.postSync(webUrl+ "Wash/SetFreeCar", params);
			GartetroLogger.d(TAG, "响应信息 : " + response.toString());
			com.keertech.core.jsonex.JSONObject responseBean = new com.keertech.core.jsonex.JSONObject(response.toString());

			// Only the code is inspected, so any data the server returns is ignored.
			if (responseBean.getInt(CODE).intValue() == 0) {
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
	
}
