/*
 * Sends the payment steps for an order to the server and reports each step in a Bundle. appPay
 * starts an online payment and returns the reply's "charge_object" as text plus a
 * Pay_Success_Return, while insurancePay starts a third-party payment and returns a "url" and a
 * "parameter". updateOrderOnlinePayStatus asks the server to update an order's online pay status.
 * getPayIsUsedRebate asks whether the rebate may be used for an order type, and payRebatePay pays
 * through the rebate endpoint. Every method adds the default string parameters, posts to webUrl
 * plus a "Pay/..." path, and counts "code" 0 as success. In this class each catch branch also sets
 * "success" to false, so that key is written on every path that returns.
 */
package com.gartetro.yxzj.business.httpbusiness;

import android.os.Bundle;

import com.keertech.core.jsonex.JSONException;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.core.exception.GartetroException;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.bean.Pay_Success_Return;

/**
 * 支付相关http操作
 *
 */
public class Pay_Business extends HttpBusiness {
    /**
     * Filled on the first getInstance call and returned from then on.
     */
    protected static Pay_Business instance = null;

    /**
     * 获取单例
     */
    public synchronized static Pay_Business getInstance(){
        // Checked while holding the class lock that synchronized takes, so concurrent first calls
        // still build one object.
        if(instance == null){
            instance = new Pay_Business();
        }
        return instance;
    }

    /**
     * 发起在线支付
     * @param account_id 账户Id
     * @param channel_type 支付渠道
     * @param pay_money 支付金额
     * @param order_id 订单Id
     * @param order_type 订单类型
     */
    public Bundle appPay(String account_id,String channel_type,Double pay_money,String order_id,String order_type){
        Bundle result = new Bundle();
        GartetroLogger.d(TAG,"channel_type :"+channel_type);
        GartetroLogger.d(TAG,"account_id :"+account_id);
        GartetroLogger.d(TAG, "pay_money :"+pay_money);
        // Logs the int literal 1002, which prints the same text as the "1002" sent below.
        GartetroLogger.d(TAG,"client_type :"+1002);
        GartetroLogger.d(TAG,"order_type :"+order_type);
        GartetroLogger.d(TAG,"order_id :"+order_id);
        try{
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id",account_id);
            // client_type is fixed at "1002" for both payment-start calls; the caller cannot
            // change it.
            params.put("client_type","1002");
            params.put("channel_type", channel_type);
            // String.valueOf on a Double gives Java's decimal text: 12.5 becomes "12.5", 100
            // becomes "100.0", 10000000 becomes "1.0E7", and null becomes "null".
            params.put("pay_money", String.valueOf(pay_money));
            params.put("order_id", order_id);
            params.put("order_type", order_type);
            Object response =httpManager.postSync(webUrl+"Pay/OrderOnlinePay",params);
            GartetroLogger.d(TAG,"响应信息 : "+response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if(responseBean.getInt(CODE) == 0){
                JSONObject data = responseBean.getJSONObject("data");
                // The same "data" object feeds both the bean and the separate "charge" string, so
                // the caller gets the charge object as raw text as well.
                Pay_Success_Return payReturn = jsonToBean(data.toString(),Pay_Success_Return.class);
                // String.valueOf turns whatever get returns into text, so a null result is stored
                // as the string "null".
                result.putString("charge",String.valueOf(data.get("charge_object")));
                result.putSerializable("order_return_info",payReturn);
                result.putBoolean("success", true);
            }else{
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
            }
        } catch (GartetroException e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putBoolean("success", false);
            // JSON errors report a fixed text rather than the exception's message.
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            // Catches the rest, for example a NullPointerException if response is null.
            result.putString("message", e.getMessage());
        }
        return result;
    }

    /**
     * 发起保费支付
     * @param account_id 账户Id
     * @param channel_type 支付渠道
     * @param pay_money 支付金额
     * @param order_id 订单Id
     * @param order_type 订单类型
     */
    public Bundle insurancePay(String account_id,String channel_type,Double pay_money,String order_id,String order_type){
        Bundle result = new Bundle();
        GartetroLogger.d(TAG,"channel_type :"+channel_type);
        GartetroLogger.d(TAG,"account_id :"+account_id);
        GartetroLogger.d(TAG, "pay_money :"+pay_money);
        GartetroLogger.d(TAG,"client_type :"+1002);
        GartetroLogger.d(TAG,"order_type :"+order_type);
        GartetroLogger.d(TAG,"order_id :"+order_id);
        try{
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id",account_id);
            params.put("client_type","1002");
            params.put("channel_type", channel_type);
            params.put("pay_money", String.valueOf(pay_money));
            params.put("order_id", order_id);
            params.put("order_type", order_type);
            // This endpoint's reply is read for a URL and a parameter string instead of a charge
            // object.
            Object response =httpManager.postSync(webUrl+"Pay/ThirdParterPayment",params);
            GartetroLogger.d(TAG,"响应信息 : "+response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if(responseBean.getInt(CODE) == 0){
                JSONObject data = responseBean.getJSONObject("data");
                // Both values are copied out as plain strings; no bean is built for this reply.
                result.putString("url",data.getString("url"));
                result.putString("parameter",data.getString("parameter"));
                result.putBoolean("success", true);
            }else{
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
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
     * 查询支付是否成功,修改订单
     * @param account_id 账户Id
     * @param order_id 单据Id
     * @param order_type 订单类型
     */
    public Bundle updateOrderOnlinePayStatus(String account_id,String order_id,String order_type,Double order_pay_price){
        Bundle result = new Bundle();
        GartetroLogger.d(TAG, "account_id :"+account_id);
        GartetroLogger.d(TAG, "order_type :"+order_type);
        GartetroLogger.d(TAG, "order_id :"+order_id);
        GartetroLogger.d(TAG, "order_pay_price :"+order_pay_price);
        try{
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id",account_id);
            params.put("order_id",order_id);
            params.put("order_type",order_type);
            // Converted as in appPay, so 59.0 goes out as "59.0" and a null price as "null".
            params.put("pay_money",String.valueOf(order_pay_price));
            Object response =httpManager.postSync(webUrl+"Pay/UpdateOrderOnlinePayStatus",params);
            GartetroLogger.d(TAG,"updateOrderOnlinePayStatus 响应信息 : "+response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            // Success carries no data; the Bundle holds only the flag.
            if(responseBean.getInt(CODE) == 0){
                result.putBoolean("success", true);
            }else{
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
            }
        } catch (GartetroException e) {
            result.putBoolean("success",false);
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
     * 是否可以使用零钱支付
     * @param account_id 账户Id
     * @param order_type 订单类型
     */
    public Bundle getPayIsUsedRebate(String account_id,String order_type){
        Bundle result = new Bundle();
        GartetroLogger.d(TAG, "account_id :"+account_id);
        GartetroLogger.d(TAG, "order_type :"+order_type);
        try{
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id",account_id);
            params.put("order_type",order_type);
            Object response =httpManager.postSync(webUrl+"Pay/IsUsedRebate",params);
            GartetroLogger.d(TAG,"updateOrderOnlinePayStatus 响应信息 : "+response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if(responseBean.getInt(CODE) == 0){
                // An "is_used" of 1 gives true; any other integer, such as 0 or 2, gives false.
                boolean isUsed = 1 == responseBean.getJSONObject("data").getInt("is_used") ? true : false;
                // On failure "is_used" is never written, and Bundle.getBoolean then returns its
                // default of false.
                result.putBoolean("is_used",isUsed);
                result.putBoolean("success", true);
            }else{
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
            }
        } catch (GartetroException e) {
            result.putBoolean("success",false);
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
     * Pays an order through the rebate endpoint. The amount is a primitive double, so the text
     * "null" cannot be sent; 9.9 goes out as "9.9".
     */
    public Bundle payRebatePay(String account_id,String order_id,String order_type,double pay_money){
        Bundle result = new Bundle();
        GartetroLogger.d(TAG, "account_id :"+account_id);
        GartetroLogger.d(TAG, "order_type :"+order_type);
        try{
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id",account_id);
            params.put("order_type",order_type);
            params.put("order_id",order_id);
            params.put("order_type",order_type);
            params.put("pay_money",String.valueOf(pay_money));
            // Only the reply's code and message are read; no data comes back to the caller.
            Object response =httpManager.postSync(webUrl+"Pay/RebatePay",params);
            GartetroLogger.d(TAG,"payRebatePay 响应信息 : "+response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            if(responseBean.getInt(CODE) == 0){
                result.putBoolean("success", true);
            }else{
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
            }
        } catch (GartetroException e) {
            result.putBoolean("success",false);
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
}
