/*
 * Wraps the rescue endpoints: saving the user's location, paging the user's rescue orders, and
 * listing insurance company phone numbers. Each method seeds parameters with the inherited
 * defaults, adds account_id and its own fields, posts to webUrl plus a Rescue path, and reads the
 * JSON envelope, where a CODE of 0 means success. Results go into a Bundle under "success" and
 * "message", and the two list calls also put a Serializable list of beans under "list". The single
 * instance is built on the first getInstance call.
 */
package com.gartetro.yxzj.business.httpbusiness;

import android.os.Bundle;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONException;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.core.exception.GartetroException;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.bean.insurance.InsuCpyInfo;
import com.gartetro.yxzj.bean.rescue.Rescue_Order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 救援相关的业务逻辑层
 */
public class RescueBusiness extends HttpBusiness {

    /**
     * Set once by getInstance and reused by every later call.
     */
    protected static RescueBusiness instance;

    public static synchronized RescueBusiness getInstance() {
        if (instance == null) {
            instance = new RescueBusiness();
        }
        return instance;
    }

    /**
     * 保存客户的定位信息
     *
     * @param account_id
     * @param longitude
     * @param latitude
     * @return
     */
    public Bundle saveAccountPosition(String account_id, Double longitude, Double latitude) {
        // Only a success flag or a message comes back; any data in the server's reply is not read.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            // A null coordinate is sent as an empty string, not the text "null" that
            // String.valueOf alone would give; 31.2 is sent as "31.2".
            params.put("longitude", longitude == null ? "" : String.valueOf(longitude));
            params.put("latitude", latitude == null ? "" : String.valueOf(latitude));
            Object response = httpManager.postSync(webUrl + "Rescue/SaveAccountPosition", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            int code = responseBean.getInt(CODE);
            if (code == 0) {
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            // GartetroException and JSONException put no "success" key, so Bundle.getBoolean reads
            // false by default.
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
     * Fetches one page of the account's rescue orders from Rescue/OrderList and maps each data
     * element to a Rescue_Order.
     */
    public Bundle getRescueOrderList(String account_id,Integer page_number){
        GartetroLogger.d(TAG, "account_id : " + account_id);
        GartetroLogger.d(TAG, "page_number : " + page_number);

        Bundle result = new Bundle();
        try{
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id",account_id);
            // A null page_number is sent as the text "null"; no range is checked here.
            params.put("page_number", String.valueOf(page_number));

            Object response = httpManager.postSync(webUrl + "Rescue/OrderList", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            int code = responseBean.getInt(CODE);
            if(code == 0) {
                // An empty data array gives an empty list and still sets success true.
                JSONArray datas = responseBean.getJSONArray("data");
                List<Rescue_Order> list = new ArrayList<Rescue_Order>();
                for(int i=0 ;i< datas.size();i++){
                    Rescue_Order c = jsonToBean(datas.get(i).toString(),Rescue_Order.class);
                    list.add(c);
                }

                result.putSerializable("list",(Serializable) list);
                result.putBoolean("success",true);
            }else{
                result.putBoolean("success",false);
                result.putString("message",responseBean.getString(MESSAGE));
            }
        }catch (GartetroException e){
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
     * 获取保险公司的客服电话列表
     * @return
     */
    public Bundle getInsurancePhoneList(String account_id) {
        // Reads the insurance company phone list for account_id; the path is used exactly as
        // written, so changing its spelling changes the endpoint requested.
        GartetroLogger.d(TAG, "account_id : " + account_id);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            Object response = httpManager.postSync(webUrl + "Rescue/InsuranceCompnyPhoneList", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            int code = responseBean.getInt(CODE);
            if (code == 0) {
                JSONArray datas = responseBean.getJSONArray("data");
                List<InsuCpyInfo> list = new ArrayList<InsuCpyInfo>();
                for (int i = 0; i < datas.size(); i++) {
                    // Each element becomes an InsuCpyInfo through jsonToBean, kept in server
                    // order.
                    InsuCpyInfo c = jsonToBean(datas.get(i).toString(), InsuCpyInfo.class);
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
            // Any other exception, for example a runtime error inside jsonToBean, sets success
            // false with the exception's message, which may be null.
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }
}
