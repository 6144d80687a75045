/*
 * Sends POST requests about a user's cars: list them, show details, save, delete and set the
 * default flag. Each method turns the reply into a Bundle. It builds params with
 * setDefaultStringParameter, adds its own fields and posts to webUrl plus an AccountCar path. It
 * then reads the JSON envelope: code 0 means success, with any data converted by jsonToBean, and
 * any other code sets success to false and copies the server message. Exceptions are caught and
 * stored under message, so callers inspect Bundle keys instead of catching. One shared instance
 * comes from getInstance.
 */
package com.gartetro.yxzj.business.httpbusiness;

import android.os.Bundle;
import android.text.TextUtils;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONException;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.core.exception.GartetroException;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.bean.AccountCar;
import com.gartetro.yxzj.bean.AccountCarDetail;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccountCarBusiness extends HttpBusiness {

	/**
	 * Created lazily on first use. Because getInstance is synchronized, concurrent first calls
	 * still create only one instance.
	 */
	protected static AccountCarBusiness instance;

	public synchronized static AccountCarBusiness getInstance() {

		if (instance == null) {
			instance = new AccountCarBusiness();
		}
		return instance;
	}
	
	public Bundle getAccountCarlList(String account_id){
		
		GartetroLogger.d(TAG, "account_id : "+  account_id);
		
		Bundle result = new Bundle();
		
			try {
				GartetroHttpParams params = new GartetroHttpParams();
				// The request starts from the base-class default parameters and then adds
				// account_id.
				this.setDefaultStringParameter(params);
				
				params.put("account_id", account_id);
				
				// postSync hands back the reply as its return value. If that reply is null,
				// toString throws, and the generic catch below records success as false.
				Object response = this.httpManager.postSync(this.webUrl + "AccountCar/List", params);
				GartetroLogger.d(this.TAG, "响应信息 : " + response.toString());
				
				JSONObject responseBean = new JSONObject(response.toString());
				// On code 0 each element of data becomes one AccountCar. For example, a data array
				// of three objects gives a three-element list under list. An empty array gives an
				// empty list with success still true.
				if (responseBean.getInt(this.CODE) == 0) {

					JSONArray datas = responseBean.getJSONArray("data");
					List<AccountCar> list = new ArrayList<AccountCar>();
					for (int i = 0; i < datas.size(); i++) {
						
						AccountCar accountCar = this.jsonToBean(datas.get(i).toString(), AccountCar.class);
						
						list.add(accountCar);
					}
					result.putSerializable("list", (Serializable)list);
					
					result.putBoolean("success", true);
					
				} else {
					
					result.putBoolean("success", false);
					result.putString("message",responseBean.getString(this.MESSAGE));
				}

			} catch (GartetroException e) {
				
				// Here only message is stored and no success key is written, so
				// Bundle.getBoolean("success") returns its default of false.
				result.putString("message", e.getMessage());

			}  catch (JSONException e) {

				// JSON parse failures get a fixed message instead of the exception text, again
				// with no success key.
				result.putString("message", "Json转换失败");

			} catch (Exception e) {
				
				result.putBoolean("success", false);
				result.putString("message", e.getMessage());
			}
		return result;
	}
	
	/**
	 * 设置车辆默认状态
	 * @param account_id  		用户ID
	 * @param car_id            车辆ID
	 * @param is_default        默认选择状态（ 0 不选择 1 选择） 
	 */
	public Bundle updateIsDefault(String account_id, String car_id, Integer is_default){
		
		Bundle result = new Bundle();
		try {
			
			GartetroHttpParams params = new GartetroHttpParams();
			this.setDefaultStringParameter(params);
			
			params.put("account_id", account_id);
			params.put("car_id", car_id);
			// The Integer is sent as decimal text, so 1 is sent as "1". Per the doc comment, 1
			// marks the car as default and 0 clears it.
			params.put("is_default", String.valueOf(is_default));

			Object response = this.httpManager.postSync(this.webUrl + "AccountCar/UpdateIsDefault", params);
			GartetroLogger.d(this.TAG, "响应信息 : " + response.toString());
			
			JSONObject responseBean = new JSONObject(response.toString());
			// A successful reply carries no data that is read. Only the flag is returned.
			if (responseBean.getInt(this.CODE) == 0) {
			
				result.putBoolean("success", true);
				
			} else {
				
				result.putBoolean("success", false);
				result.putString("message",responseBean.getString(this.MESSAGE));
				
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
	 * 删除用户车辆
	 * @param account_id  		用户ID
	 * @param car_id            车辆ID
	 */
	public Bundle deleteCarDetails(String account_id, String car_id){
		
		Bundle result = new Bundle();
		try {
			
			GartetroHttpParams params = new GartetroHttpParams();
			this.setDefaultStringParameter(params);
			
			params.put("account_id", account_id);
			params.put("car_id", car_id);

			// The car to delete is identified by account_id and car_id together. Nothing from the
			// reply is read back except code and message.
			Object response = this.httpManager.postSync(this.webUrl + "AccountCar/DeleteDetails", params);
			GartetroLogger.d(this.TAG, "响应信息 : " + response.toString());
			
			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(this.CODE) == 0) {
			
				result.putBoolean("success", true);
				
			} else {
				
				result.putBoolean("success", false);
				result.putString("message",responseBean.getString(this.MESSAGE));
				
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
	 * 修改保存用户车辆
	 * @param account_id  		用户ID
	 * @param car_id            车辆ID
	 * @param brand_id			车辆品牌ID
	 * @param model_id          车辆车系ID
	 * @param type_id           车辆车款id
	 * @param province_id       车辆所在省id
	 * @param city_id           车辆所在市id
	 * @param owner_name        车主姓名
	 * @param car_area          车辆地区
	 * @param car_number        车牌号码
	 * @param frame_number      车架号
	 * @param registered_time   注册时间
	 * @param is_default        默认选择状态（ 0 不选择 1 选择） 
	 * @param car_mileage       行驶里程(行驶里程单位:km)
	 * @return
	 */
	public Bundle saveCarDetails(String account_id, String car_id, String brand_id, String model_id, String type_id, String province_id, String city_id, String owner_name, String car_area, String car_number,String frame_number,String engine_number, String registered_time, String is_default, String card_id, String car_mileage, File zhengmian_file, File fanmian_file){
		
		// Every argument except the two files is logged at debug level before the request is
		// built.
		GartetroLogger.d(TAG, "account_id : "+  account_id);
		GartetroLogger.d(TAG, "car_id : "+  car_id);
		GartetroLogger.d(TAG, "brand_id : "+  brand_id);
		GartetroLogger.d(TAG, "model_id : "+  model_id);
		GartetroLogger.d(TAG, "type_id : "+  type_id);
		GartetroLogger.d(TAG, "province_id : "+  province_id);
		GartetroLogger.d(TAG, "city_id : "+  city_id);
		GartetroLogger.d(TAG, "owner_name : "+  owner_name);
		GartetroLogger.d(TAG, "car_area : "+  car_area);
		GartetroLogger.d(TAG, "car_number : "+  car_number);
		GartetroLogger.d(TAG, "frame_number : "+  frame_number);
		GartetroLogger.d(TAG, "engine_number : "+  engine_number);
		GartetroLogger.d(TAG, "registered_time : "+  registered_time);
		GartetroLogger.d(TAG, "is_default : "+  is_default);
		GartetroLogger.d(TAG, "card_id : "+  card_id);
		GartetroLogger.d(TAG, "car_mileage : "+  car_mileage);

		
		// TextUtils.isEmpty is true for both null and "", so either one is sent as "0". All other
		// fields are sent exactly as given.
		if(TextUtils.isEmpty(car_mileage))
			car_mileage = "0";
		
		Bundle result = new Bundle();
		try{
			GartetroHttpParams params = new GartetroHttpParams();
			this.setDefaultStringParameter(params);
			
			params.put("account_id", account_id);
	        params.put("car_id", car_id);
	        params.put("brand_id", brand_id);
	        params.put("model_id", model_id);
	        params.put("type_id", type_id);
	        params.put("province_id", province_id);
	        params.put("city_id", city_id);
	        params.put("owner_name", owner_name);
	        params.put("car_area", car_area);
	        params.put("car_number", car_number);
	        params.put("frame_number", frame_number);
	        params.put("engine_number", engine_number);
	        params.put("registered_time", registered_time);
	        params.put("is_default", is_default);
	        params.put("card_id", card_id);
	        params.put("car_mileage", car_mileage);
			
	        // Each photo is attached only when it is non-null, under the part names 1.jpg and
	        // 2.jpg. With both null, the request carries only text fields.
	        if(zhengmian_file != null)
	        	params.put("1.jpg", zhengmian_file);
	        if(fanmian_file != null)
	        	params.put("2.jpg", fanmian_file);
			
			Object response = this.httpManager.postSync(this.webUrl + "AccountCar/SaveDetails", params);
			GartetroLogger.d(this.TAG, "响应信息 : " + response.toString());
			
			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(this.CODE) == 0) {
	
				result.putBoolean("success", true);
				
			} else {
				
				result.putBoolean("success", false);
				result.putString("message",responseBean.getString(this.MESSAGE));
				
			}
		} catch (GartetroException e) {
		
			result.putString("message", e.getMessage());
		
		} catch (JSONException e) {
		
			result.putString("message", "Json转换失败");
		
		} catch (Exception e) {
		
			// Only this generic catch prints the stack trace. The other catches record just a
			// message.
			e.printStackTrace();
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		
		}
		return result;
	}
	
	/**
	 * 获得用户车辆详情
	 * @param account_id  		用户ID
	 * @param car_id            车辆ID
	 * @return
	 */
	public Bundle getCarDetails(String account_id, String car_id){
		
		Bundle result = new Bundle();
		try {
			
			GartetroHttpParams params = new GartetroHttpParams();
			this.setDefaultStringParameter(params);
			
			params.put("account_id", account_id);
			params.put("car_id", car_id);

			Object response = this.httpManager.postSync(this.webUrl + "AccountCar/Details", params);
			GartetroLogger.d(this.TAG, "响应信息 : " + response.toString());
			
			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(this.CODE) == 0) {
				
				// Here data is read as a single object, not an array, and converted into one
				// AccountCarDetail stored under accountCarDetail.
				JSONObject data = responseBean.getJSONObject("data");
				AccountCarDetail accountCarDetail = this.jsonToBean(data.toString(), AccountCarDetail.class);
				result.putSerializable("accountCarDetail", accountCarDetail);
				
				result.putBoolean("success", true);
				
			} else {
				
				result.putBoolean("success", false);
				result.putString("message",responseBean.getString(this.MESSAGE));
				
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
