/*
 * Sends order requests to the server for normal goods and for points-mall goods and returns each
 * outcome in a Bundle. Callers supply the account id directly. The shopping methods serialize the
 * product list to compact JSON and send it as one form field, while the points methods send a
 * single product id. Each method posts its parameters to webUrl plus an "Ugo/..." or
 * "IntegralMall/..." path, parses the reply, and treats "code" 0 as success. The generate calls
 * store an OrderGenerator under "orderGenerator" or "scoreGenerator", and the add calls store an
 * OrderConfirmInfo under "orderConfrimInfo", with "success" and "message" alongside.
 */
package com.gartetro.yxzj.business.httpbusiness;

import android.os.Bundle;

import com.keertech.core.json.Json;
import com.keertech.core.json.JsonFormat;
import com.keertech.core.jsonex.JSONException;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.core.exception.GartetroException;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.bean.OrderConfirmInfo;
import com.gartetro.yxzj.bean.OrderGenerator;
import com.gartetro.yxzj.bean.goodorders.Order_Details;

import java.util.List;

/**
 * 订单相关http操作
 *
 */
public class Order_Business extends HttpBusiness{
    /**
     * Set lazily by getInstance and reused for every later call.
     */
    protected static Order_Business instance = null;
    /**
     * 获取单例
     */
    public synchronized static Order_Business getInstance(){
        // Guarded by the synchronized modifier, so concurrent first calls still build only one
        // object.
        if(instance == null){
            instance = new Order_Business();
        }
        return instance;
    }

    /**
     * 下单
     * @param account_id 账户Id
     * @param address_id 地址Id
     * @param product_info_list 下单商品
     * @param product_coupon_id 商品优惠券id
     * @param product_coupon_type 商品优惠券类型
     * @param shipping_coupon_id 运费优惠券id
     * @param shipping_coupon_type 运费优惠券类型
     */
    public Bundle addOrder(String account_id, String address_id, List<Order_Details> product_info_list, String product_coupon_id,String product_coupon_type,
                           String shipping_coupon_id,String shipping_coupon_type){
        GartetroLogger.d(TAG, "product_coupon_id : " + product_coupon_id);
        GartetroLogger.d(TAG, "address_id : " + address_id);
        GartetroLogger.d(TAG, "account_id : " + account_id);
        Bundle result = new Bundle();
        try{
            // The whole product list becomes one compact JSON string, so the server receives it as
            // a single "product_info_list" field rather than one field per item.
            String jsonStr = Json.toJson(product_info_list, JsonFormat.compact());
            GartetroLogger.d(TAG, "product_info_list : " + jsonStr);
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("address_id", address_id);
            params.put("product_info_list", jsonStr);
            // The product coupon and the shipping coupon each travel as a separate id and type
            // pair, passed through unchanged.
            params.put("product_coupon_id", product_coupon_id);
            params.put("product_coupon_type", product_coupon_type);
            params.put("shipping_coupon_id", shipping_coupon_id);
            params.put("shipping_coupon_type", shipping_coupon_type);

            // Places the order; the reply's "data" carries the confirmation that is mapped below.
            Object response = httpManager.postSync(webUrl + "Ugo/AddOrder", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            // A non-zero code means the server declined, and its "message" text is handed to the
            // caller.
            if(responseBean.getInt(CODE) == 0){
                JSONObject data = responseBean.getJSONObject("data");
                OrderConfirmInfo confirmInfo = jsonToBean(data.toString(),OrderConfirmInfo.class);
                // The key keeps the spelling "orderConfrimInfo"; callers must read it exactly so,
                // and the four-argument addScoreOrder writes to the same key.
                result.putSerializable("orderConfrimInfo", confirmInfo);
                result.putBoolean("success",true);
            }else{
                result.putBoolean("success",false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        }catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            // Parse failures give a fixed text rather than the exception's message.
            result.putString("message", "Json转换失败");
        }catch (Exception e) {
            // Any other exception ends here with its own message, for example a
            // NullPointerException when response is null.
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }

    /**
     * 订单生成器,商品详情下单
     * @param account_id 账户Id
     * @param product_info_list 下单商品
     */
    public Bundle getOrderGenerate(String account_id,List<Order_Details> product_info_list){
        Bundle result = new Bundle();
        try{
            // Serialized the same way as in addOrder, so both endpoints receive the list in one
            // format.
            String jsonStr = Json.toJson(product_info_list, JsonFormat.compact());
            GartetroLogger.d(TAG, "product_info_list : " + jsonStr);
            GartetroLogger.d(TAG, "account_id : " + account_id);
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("product_info_list", jsonStr);

            // Asks the server to generate an order from the list; no address or coupons are sent
            // at this stage.
            Object response = httpManager.postSync(webUrl + "Ugo/GenerateOrder", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if (responseBean.getInt(CODE) == 0){
                JSONObject data = responseBean.getJSONObject("data");
                // The reply's "data" is mapped into an OrderGenerator, which is stored under
                // "orderGenerator".
                OrderGenerator orderGenerator = jsonToBean(data.toString(), OrderGenerator.class);
                result.putSerializable("orderGenerator", orderGenerator);
                result.putBoolean("success", true);
            }else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        }catch (GartetroException e) {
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
     * 积分商城订单生成器，商品详情下单
     */
    public Bundle addScoreOrder(String account_id,String product_id){
        Bundle result = new Bundle();
            try{
                GartetroHttpParams params = new GartetroHttpParams();
                setDefaultStringParameter(params);
                params.put("account_id", account_id);
                params.put("product_id", product_id);
                // A points product is identified by one product id rather than a JSON list.
                Object response = httpManager.postSync(webUrl + "IntegralMall/Generate", params);
                GartetroLogger.d(TAG, "响应信息 : " + response.toString());
                JSONObject responseBean = new JSONObject(response.toString());
                if (responseBean.getInt(CODE) == 0){
                    JSONObject data = responseBean.getJSONObject("data");
                    OrderGenerator scoreGenerator = jsonToBean(data.toString(), OrderGenerator.class);
                    // Stored under "scoreGenerator", although the bean type is the same
                    // OrderGenerator used for normal goods.
                    result.putSerializable("scoreGenerator", scoreGenerator);
                    result.putBoolean("success", true);
                }else {
                    result.putBoolean("success", false);
                    result.putString("message", responseBean.getString(MESSAGE));
                }
            }catch (GartetroException e) {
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
     * 积分下单
     */
    public Bundle addScoreOrder(String account_id,String product_id,String address_id,String order_remark){
        Bundle result = new Bundle();
        try{
            GartetroLogger.d(TAG, "account_id : " + account_id);
                GartetroLogger.d(TAG, "product_id : " + product_id);
                GartetroLogger.d(TAG, "address_id : " + address_id);
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
                params.put("product_id", product_id);
                params.put("address_id",address_id);
                params.put("order_remark",order_remark);
            // Posts to the points order endpoint; the reply is read exactly as in addOrder.
            Object response = httpManager.postSync(webUrl + "IntegralMall/AddOrder", params);
                GartetroLogger.d(TAG, "响应信息 : " + response.toString());
                JSONObject responseBean = new JSONObject(response.toString());
                if(responseBean.getInt(CODE) == 0){
                    JSONObject data = responseBean.getJSONObject("data");
                    OrderConfirmInfo confirmInfo = jsonToBean(data.toString(),OrderConfirmInfo.class);
                    // Same key and bean type as addOrder, so code that reads an addOrder result
                    // can read this one unchanged.
                    result.putSerializable("orderConfrimInfo", confirmInfo);
                    result.putBoolean("success",true);
                }else{
                    result.putBoolean("success",false);
                    result.putString("message", responseBean.getString(MESSAGE));
                }
            }catch (GartetroException e) {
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
