/*
 * Wraps the withdrawal endpoints: submitting a withdrawal order, paging past orders, and listing
 * transfer types. Each method seeds inherited default parameters, posts with postSync to webUrl
 * plus a WithdrawDeposit path, and reads a JSON envelope in which a CODE of 0 means success.
 * Output is a Bundle with "success" and "message", and list calls also put a Serializable list
 * under "list". withdrawDepositAddOrder is the one method that writes "success" in every outcome.
 */
package com.gartetro.yxzj.business.httpbusiness;

import android.os.Bundle;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONException;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.core.exception.GartetroException;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.bean.TransFerType;
import com.gartetro.yxzj.bean.withdrawdeposit.WithDraw_Deposit_Order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Same lazy singleton pattern as the provider and rescue classes; getInstance returns the shared
 * object.
 */
public class WithdrawDeposit_Business extends HttpBusiness {

    protected static WithdrawDeposit_Business instance;

    public static synchronized WithdrawDeposit_Business getInstance() {
        if (instance == null) {
            instance = new WithdrawDeposit_Business();
        }
        return instance;
    }

    /**
     * 提交提现订单
     * @param account_id
     * @param withdraw_money
     * @param transfer_type
     * @param bank_account
     * @param real_name
     * @return
     */
    public Bundle withdrawDepositAddOrder(String account_id,Double withdraw_money,String transfer_type,String bank_account,
                                          String real_name){
        // Unlike the list methods below, every branch here, including each catch, writes
        // "success", so callers always find the key.
        Bundle result = new Bundle();
        // Each argument, including bank_account and real_name, goes to the debug log before the
        // request is made.
        GartetroLogger.d(TAG,"account_id :" + account_id);
        GartetroLogger.d(TAG,"withdraw_money :" + withdraw_money);
        GartetroLogger.d(TAG,"transfer_type :" + transfer_type);
        GartetroLogger.d(TAG,"bank_account :" + bank_account);
        GartetroLogger.d(TAG,"real_name :" + real_name);
        try{
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id",account_id);
            // withdraw_money is sent as Double.toString text: 12.5 becomes "12.5", 100 becomes
            // "100.0", 10000000 becomes "1.0E7", and null becomes "null"; nothing is rounded or
            // checked here.
            params.put("withdraw_money",String.valueOf(withdraw_money));
            params.put("transfer_type",transfer_type);
            params.put("bank_account",bank_account);
            params.put("real_name",real_name);
            Object response = httpManager.postSync(webUrl + "WithdrawDeposit/AddOrder",params);
            GartetroLogger.d(TAG,"withdrawDepositAddOrder 响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            int code = responseBean.getInt(CODE);
            // Success carries no data; only the flag is returned.
            if(code == 0 ){
                result.putBoolean("success",true);
            }else{
                // MESSAGE is read before any key is written, so if reading it throws, the catch
                // branch alone fills the Bundle.
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success",false);
                result.putString("message",message);
            }
        }catch(GartetroException e){
            result.putBoolean("success",false);
            result.putString("message",e.getMessage());
        }catch (JSONException e){
            result.putBoolean("success",false);
            result.putString("message","Json转换失败");
        }catch(Exception e){
            result.putBoolean("success",false);
            result.putString("message",e.getMessage());
        }
        return result;
    }

    /**
     * Pages the account's withdrawal orders from WithdrawDeposit/OrderList into
     * WithDraw_Deposit_Order beans; a null page_number is sent as "null".
     */
    public Bundle getWithdrawDepositOrderList(String account_id,Integer page_number){
        GartetroLogger.d(TAG, "account_id : " + account_id);
        GartetroLogger.d(TAG, "page_number : " + page_number);
        Bundle result = new Bundle();
        try{
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id",account_id);
            params.put("page_number", String.valueOf(page_number));
            Object response = httpManager.postSync(webUrl + "WithdrawDeposit/OrderList",params);
            GartetroLogger.d(TAG,"响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            int code = responseBean.getInt(CODE);
            if(code == 0 ){
                // An empty data array gives an empty list with success true.
                JSONArray datas = responseBean.getJSONArray("data");
                List<WithDraw_Deposit_Order> list = new ArrayList<WithDraw_Deposit_Order>();
                for(int i=0 ;i< datas.size();i++){
                    WithDraw_Deposit_Order c = jsonToBean(datas.get(i).toString(),WithDraw_Deposit_Order.class);
                    list.add(c);
                }

                result.putSerializable("list",(Serializable) list);
                result.putBoolean("success",true);
            }else{
                result.putBoolean("success",false);
                result.putString("message",responseBean.getString(MESSAGE));
            }
        }catch (GartetroException e){
            // Unlike withdrawDepositAddOrder, GartetroException and JSONException here leave
            // "success" unwritten, so Bundle.getBoolean yields false.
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
     * 获取转账方式方式
     * @return
     */
    public Bundle getWithdrawDepositTransferType(){
        // Needs no account or page; only the default parameters are posted.
        Bundle result = new Bundle();
        try{
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            Object response = httpManager.postSync(webUrl + "WithdrawDeposit/TransferType",params);
            GartetroLogger.d(TAG,"响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            int code = responseBean.getInt(CODE);
            if(code == 0 ){
                JSONArray datas = responseBean.getJSONArray("data");
                List<TransFerType> list = new ArrayList<TransFerType>();
                for(int i=0 ;i< datas.size();i++){
                    // Each element maps to a TransFerType in server order, and an empty array
                    // gives an empty list with success true.
                    TransFerType c = jsonToBean(datas.get(i).toString(),TransFerType.class);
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
            // Any other exception sets success false with the exception's message, which may be
            // null.
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }
        return result;
    }
}
