/*
 * A singleton that fetches car brands, models and types from a server and returns each result in a
 * Bundle. Each request method posts the default parameters plus an optional id to an endpoint
 * under webUrl, checks the response code and turns each "data" item into a bean. Results go into a
 * Bundle under "list", "success" and "message". The brand response is also cached in AppConfig,
 * and parseCarBrandInfo can rebuild the same list from that cached string without a network call.
 */
package com.gartetro.yxzj.business.httpbusiness;

import android.os.Bundle;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONException;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.core.exception.GartetroException;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.bean.BrandInfo;
import com.gartetro.yxzj.bean.Car_Mode;
import com.gartetro.yxzj.bean.Car_Type;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.MyPinYinHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrandBusiness extends HttpBusiness{
	/**
	 * Holds the shared instance; getInstance creates it lazily on first use.
	 */
	protected static BrandBusiness instance;

    /**
     * Synchronized so that two threads making the first call at once cannot create two instances;
     * every later call returns the same object.
     */
    public static synchronized BrandBusiness getInstance(){
        if(instance == null){
            instance = new BrandBusiness();
        }
        return instance;
    }
    
    /**
     * Loads all brands and fills each one's pinyin initial so callers can group or sort brands by
     * letter.
     */
    public Bundle getCarBrandlList() {
    	Bundle result = new Bundle();
    	try {
    		GartetroHttpParams params = new GartetroHttpParams();
        	setDefaultStringParameter(params);
        	// The full URL is webUrl plus the endpoint path. The response is read through toString
        	// for logging and for JSON parsing.
        	Object response = httpManager.postSync(webUrl + "System/CarNoGroupBrandList", params);
			GartetroLogger.d(TAG, "响应信息 : " + response.toString());
			JSONObject responseBean = new JSONObject(response.toString());
			int responseCode = responseBean.getInt(CODE);
			if(responseCode == 0) {
				// The raw response is cached before any item is converted, so the cache is written
				// even if a later item fails. parseCarBrandInfo accepts this exact string.
				AppConfig.getInstance().setCar_Brand_info(response.toString());
				JSONArray datas = responseBean.getJSONArray("data");
				List<BrandInfo> list = new ArrayList<BrandInfo>();
				BrandInfo c = null;
				for(int i=0 ; i<datas.size() ; i++){
					c = jsonToBean(datas.get(i).toString(), BrandInfo.class);
					// Keeps only the first letter of the lowercased pinyin: if getPinYin returns
					// "BaoMa", the stored value is "b". An empty pinyin makes substring throw,
					// which lands in the generic catch with success false.
					c.setPinyinName(MyPinYinHelper.getPinYin(c.getBrand_name()).toLowerCase().substring(0, 1));
					list.add(c);
				}
				// An ArrayList is Serializable, so this cast holds.
				result.putSerializable("list", (Serializable) list);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
            	result.putString("message", responseBean.getString(MESSAGE));
			}
    	} catch (GartetroException e) {
    		// This branch and the JSON branch set only "message". "success" stays unset, and
    		// Bundle.getBoolean reads an unset key as false.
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
     * Parses a string of the same shape as the brand response, normally the copy cached by
     * getCarBrandlList. No request is made, so only JSON and other runtime failures are caught
     * here.
     */
    public Bundle parseCarBrandInfo(String car_brand_info){
    	Bundle result = new Bundle();
    	try {
			JSONObject responseBean = new JSONObject(car_brand_info);
			int responseCode = responseBean.getInt(CODE);
			if(responseCode == 0) {
				JSONArray datas = responseBean.getJSONArray("data");
				List<BrandInfo> list = new ArrayList<BrandInfo>();
				BrandInfo c = null;
				for(int i=0 ; i<datas.size() ; i++){
					c = jsonToBean(datas.get(i).toString(), BrandInfo.class);
					// As in getCarBrandlList, only the first letter of the lowercased
					// pinyin is stored.
					c.setPinyinName(MyPinYinHelper.getPinYin(c.getBrand_name()).toLowerCase().substring(0, 1));
					list.add(c);
				}
				result.putSerializable("list", (Serializable) list);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
            	result.putString("message", responseBean.getString(MESSAGE));
			}
    	} catch (JSONException e) {
        	result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
    	return result;
    }

    /**
     * Requests the models of one brand, sending the given value as the "brand_id" form parameter.
     * A null brand_id is passed to params.put as is.
     */
    public Bundle getCarModelList(String brand_id) {
    	GartetroLogger.d(TAG, "brand_id : " + brand_id);
    	Bundle result = new Bundle();
    	try {
    		GartetroHttpParams params = new GartetroHttpParams();
        	setDefaultStringParameter(params);
        	params.put("brand_id", brand_id);
        	Object response = httpManager.postSync(webUrl + "System/CarModelList", params);
			GartetroLogger.d(TAG, "响应信息 : " + response.toString());
			JSONObject responseBean = new JSONObject(response.toString());
			int responseCode = responseBean.getInt(CODE);
			if(responseCode == 0) {
				JSONArray datas = responseBean.getJSONArray("data");
				List<Car_Mode> list = new ArrayList<Car_Mode>();
				Car_Mode c = null;
				for(int i=0 ; i<datas.size() ; i++){
					c = jsonToBean(datas.get(i).toString(), Car_Mode.class);
					list.add(c);
				}
				// The list is stored even when "data" is empty, so success true can come with an
				// empty list.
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
     * Requests the types of one model, sending "model_id". Apart from the endpoint, the parameter
     * and the bean class, this follows the same flow as getCarModelList.
     */
    public Bundle getCarTypeList(String model_id) {
    	GartetroLogger.d(TAG, "model_id : " + model_id);
    	Bundle result = new Bundle();
    	try {
    		GartetroHttpParams params = new GartetroHttpParams();
        	setDefaultStringParameter(params);
        	params.put("model_id", model_id);
        	Object response = httpManager.postSync(webUrl + "System/CarTypeList", params);
			GartetroLogger.d(TAG, "响应信息 : " + response.toString());
			JSONObject responseBean = new JSONObject(response.toString());
			int responseCode = responseBean.getInt(CODE);
			if(responseCode == 0) {
				JSONArray datas = responseBean.getJSONArray("data");
				List<Car_Type> list = new ArrayList<Car_Type>();
				Car_Type c = null;
				for(int i=0 ; i<datas.size() ; i++){
					c = jsonToBean(datas.get(i).toString(), Car_Type.class);
					list.add(c);
				}
				result.putSerializable("list", (Serializable) list);
				result.putBoolean("success", true);
			} else {
				result.putBoolean("success", false);
            	result.putString("message", responseBean.getString(MESSAGE));
			}
    	} catch (GartetroException e) {
    		// Failures from the request layer report their own message, while JSON failures report
    		// a fixed text instead of the exception's.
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
