/*
 * Fetches app-level data over POST requests: a version check, an update flag, help entries, system
 * parameters and hot cities. It also has two local parsers that need no request. The network
 * methods share one pattern: default params, a post to webUrl plus a System or Help path, and a
 * JSON envelope check where code 0 means success. getParameterList stores the raw reply in
 * AppConfig instead of parsing it, and parseSystemParam reads a string of that same envelope shape
 * into SystemParam objects. getLocation converts JSON straight into a Location.
 */
package com.gartetro.yxzj.business.httpbusiness;

import android.os.Bundle;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONException;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.core.exception.GartetroException;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.bean.AppInfo;
import com.gartetro.yxzj.bean.HelpCenter;
import com.gartetro.yxzj.bean.Location;
import com.gartetro.yxzj.bean.SystemParam;
import com.gartetro.yxzj.projectconfig.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppBusiness extends HttpBusiness {
	
	protected static AppBusiness instance;
	
	public synchronized static AppBusiness getInstance() {
		if (instance == null) {
			instance = new AppBusiness();
		}
		return instance;
	}

	/**
	 * 检查App版本
	 * @param app_version  						当前版本ID
	 * @return
	 */
	public Bundle checkAppVersion(Integer app_version){
		
		Bundle result = new Bundle();
		try{
			
			// The version is logged before the request. The same value is then sent as decimal
			// text.
			GartetroLogger.d(this.TAG, "app_version: " + app_version);
			
			GartetroHttpParams params = new GartetroHttpParams();
			this.setDefaultStringParameter(params);
			
			// device_type is a fixed value sent with every version check, whatever app_version is.
			params.put("device_type" , "1002");
			params.put("app_version" , String.valueOf(app_version));
			
			Object response = this.httpManager.postSync(this.webUrl + "System/CheckAppVersion", params);
			
			GartetroLogger.d(this.TAG, "响应信息 : " + response.toString());
			
			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(this.CODE) == 0) {

				// On success data is one object, converted to AppInfo and stored under appInfo.
				JSONObject data = responseBean.getJSONObject("data");
				AppInfo appInfo = this.jsonToBean(data.toString(), AppInfo.class);
				result.putSerializable("appInfo", appInfo);
				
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
	 * 检查是否需要更新
	 * @return
	 */
	public Bundle getIsUpdateNeeded() {
		Bundle result = new Bundle();
		try {
			
			GartetroHttpParams params = new GartetroHttpParams();
			this.setDefaultStringParameter(params);
			// No fields beyond the default parameters are sent.
			Object response = this.httpManager.postSync(this.webUrl + "System/ApplyUpdate", params);
			GartetroLogger.d(this.TAG, "响应信息 : " + response.toString());
			
			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(this.CODE) == 0) {
				
				JSONObject data = responseBean.getJSONObject("data");
				Integer is_update = data.getInt("is_update");
				String version_address = data.getString("version_address");
				
				// Maps the server value to a boolean: null gives false, 1 gives true, and any
				// other number gives false, so 0 or 2 both become false.
				result.putBoolean("is_update", is_update==null?false:is_update==1?true:false);
				// version_address is copied as returned and can be read even when is_update is
				// false.
				result.putString("version_address", version_address);
				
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
	
	/** 获得帮助中心列表 */
	public Bundle getHelplList() {
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			this.setDefaultStringParameter(params);

			Object response = httpManager.postSync(this.webUrl + "Help/List", params);
			GartetroLogger.d(this.TAG, "响应信息 : " + response.toString());
			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(this.CODE) == 0) {

				JSONArray datas = responseBean.getJSONArray("data");
				List<HelpCenter> list = new ArrayList<HelpCenter>();
				for (int i = 0; i < datas.size(); i++) {
					HelpCenter helpCenter = this.jsonToBean(datas
							.get(i).toString(), HelpCenter.class);
					list.add(helpCenter);
				}
				// Each help entry becomes one HelpCenter. An empty data array still reports
				// success with an empty list.
				result.putSerializable("list", (Serializable) list);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(this.MESSAGE));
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
	
	/** 获得配置项列表 */
	public Bundle getParameterList() {
		Bundle result = new Bundle();
		try {
			GartetroHttpParams params = new GartetroHttpParams();
			this.setDefaultStringParameter(params);

			Object response = httpManager.postSync(this.webUrl + "System/ParameterList", params);
			GartetroLogger.d(this.TAG, "响应信息 : " + response.toString());
			JSONObject responseBean = new JSONObject(response.toString());
			if (responseBean.getInt(this.CODE) == 0) {
				// The whole reply, envelope included, is saved so that parseSystemParam can read
				// it later without another request. Nothing is parsed into objects here.
				AppConfig.getInstance().setSystem_Param_Json(response.toString());
				
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(this.MESSAGE));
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
	
	public Bundle parseSystemParam(String system_param_json) {
		Bundle result = new Bundle();
		try {
			// This parser works on a string rather than a network reply, so there is no
			// GartetroException catch. It applies the same code, data and message rules as the
			// request methods.
			JSONObject responseBean = new JSONObject(system_param_json);
			if (responseBean.getInt(this.CODE) == 0) {
				JSONArray datas = responseBean.getJSONArray("data");
				List<SystemParam> list = new ArrayList<SystemParam>();
				for (int i = 0; i < datas.size(); i++) {
					SystemParam systemParam = this.jsonToBean(datas
							.get(i).toString(), SystemParam.class);
					list.add(systemParam);
				}
				result.putSerializable("list", (Serializable) list);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
				result.putString("message", responseBean.getString(this.MESSAGE));
			}

		} catch (JSONException e) {
			result.putString("message", "Json转换失败");
		} catch (Exception e) {
			result.putBoolean("success", false);
			result.putString("message", e.getMessage());
		}
		return result;
	}
	
	public Location getLocation(String json){
		Location location = null;
		// There is no envelope check and no catch here. json must already be a single location
		// object, and anything thrown by jsonToBean reaches the caller.
		location = this.jsonToBean(json, Location.class);
		return location;
	}
	
	public Bundle getHotCity() {
		Bundle result = new Bundle();
		
		try {
			
			GartetroHttpParams params = new GartetroHttpParams();
			this.setDefaultStringParameter(params);
			
			Object response = this.httpManager.postSync(this.webUrl + "System/HotCityList", params);
			
			JSONObject responseBean = new JSONObject(response.toString());
			// This method reads the literal keys code and message rather than the CODE and MESSAGE
			// fields.
			if (responseBean.getInt("code") == 0) {
				
				JSONArray cityArray = responseBean.getJSONArray("data");
				
				ArrayList<Object[]> hotCitys = new ArrayList<Object[]>();
				
				// A null or empty data array leaves hotCitys empty while success is still true.
				if(cityArray != null && cityArray.size() > 0){
					
					for(int i = 0;i < cityArray.size(); i++)
					{
						JSONObject cityJsonObj = cityArray.getJSONObject(i);
						
						// Each city becomes an Object[] of three strings in a fixed order:
						// city_name, city_id, province_id.
						hotCitys.add(new Object[]{
								cityJsonObj.getString("city_name"),
								cityJsonObj.getString("city_id"),
								cityJsonObj.getString("province_id")
						});
						
					}
				}
				
				result.putSerializable("hotCitys", hotCitys);
				
				result.putBoolean("success", true);
				
				
			} else {
				
				result.putBoolean("success", false);
				
				result.putString("message",responseBean.getString("message"));

			}
			
		} catch (Exception e) {
			
			// One catch handles every failure, so on any exception here success is set to false
			// along with the message.
			result.putBoolean("success", false);
			
			result.putString("message", e.getMessage());
			
		}
		
		return result;
		
	}

}
