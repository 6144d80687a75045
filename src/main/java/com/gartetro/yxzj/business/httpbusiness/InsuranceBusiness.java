/*
 * Wraps the app server's insurance, rebate, address and coupon endpoints as blocking calls that
 * each return an Android Bundle. Nearly every method builds a GartetroHttpParams, adds the shared
 * defaults through setDefaultStringParameter, posts to webUrl plus an endpoint path with
 * httpManager.postSync, and reads the reply's CODE field. On code 0 it turns the data field into
 * beans with the inherited jsonToBean or with a bean's own jsonToBean. Callers read the "success"
 * boolean first, then "message" on failure or a method-specific payload key on success.
 * getRebateAddDeduction through getInsuranceCarDefaultDetails parse with org.json, the rest with
 * the com.keertech jsonex classes, while getImage and readInputStream fetch raw bytes over
 * HttpURLConnection instead of httpManager.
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
import com.gartetro.yxzj.bean.Address_Info;
import com.gartetro.yxzj.bean.Advertise;
import com.gartetro.yxzj.bean.Cartype;
import com.gartetro.yxzj.bean.Coupon;
import com.gartetro.yxzj.bean.CreateOrderDesc;
import com.gartetro.yxzj.bean.insurance.CarInformation;
import com.gartetro.yxzj.bean.insurance.CertifiCate_UpLoad_Bean;
import com.gartetro.yxzj.bean.insurance.DftCarInfoBean;
import com.gartetro.yxzj.bean.insurance.DisctInfo;
import com.gartetro.yxzj.bean.insurance.InsuCpyInfo;
import com.gartetro.yxzj.bean.insurance.InsuNewOrderInfo;
import com.gartetro.yxzj.bean.insurance.InsuOrderInfo;
import com.gartetro.yxzj.bean.insurance.InsuPkgBean;
import com.gartetro.yxzj.bean.insurance.InsuranceCarDefaultDetailsBean;
import com.gartetro.yxzj.bean.insurance.InsurancePackageItem;
import com.gartetro.yxzj.bean.insurance.InsurancePreviewBean;
import com.gartetro.yxzj.bean.insurance.InsurancePreviewQuote;
import com.gartetro.yxzj.bean.insurance.InsuranceRebateType;
import com.gartetro.yxzj.bean.insurance.NewPriceBean;
import com.gartetro.yxzj.bean.insurance.OptionBean;
import com.gartetro.yxzj.bean.insurance.OwnerInformation;
import com.gartetro.yxzj.bean.insurance.PostInfoBean;
import com.gartetro.yxzj.bean.insurance.ReBate_Info;
import com.gartetro.yxzj.bean.insurance.RebateAddDeductionBean;
import com.gartetro.yxzj.bean.insurance.RebateBaseInfoBean;
import com.gartetro.yxzj.bean.insurance.RebateDeductionBean;
import com.gartetro.yxzj.bean.insurance.RebateInsuranceListBean;
import com.gartetro.yxzj.bean.insurance.RebateOrderBean;
import com.gartetro.yxzj.bean.insurance.RebateOrderDetailsBean;
import com.gartetro.yxzj.bean.insurance.RebateRollInRollOutBean;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.insurance.InsuOrderDescBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Single shared instance obtained through getInstance. The HTTP client, base URL, log tag, the
 * CODE and MESSAGE key names, jsonToBean and setDefaultStringParameter all come from HttpBusiness.
 * The only field declared here is the singleton reference, so every request method keeps its
 * working state in local variables.
 */
public class InsuranceBusiness extends HttpBusiness {
    /**
     * Null until the first getInstance call creates it; nothing in the shown code resets it
     * afterwards.
     */
    protected static InsuranceBusiness instance;

    /**
     * Private so that instances come only from getInstance.
     */
    private InsuranceBusiness() {
    }

    /**
     * The class-level lock makes the null check and the assignment one step, so two threads
     * calling at the same moment cannot each create an instance.
     */
    public synchronized static InsuranceBusiness getInstance() {
        if (instance == null) {
            instance = new InsuranceBusiness();
        }
        return instance;
    }

    /**
     * -------------保险相关---------------
     */


    /**
     * 保险banner列表
     */
    public Bundle getInsuAdvertise() {
        // Fetches the insurance banner list from Insurance/AdvertList with only the default
        // parameters and returns it under "list" as ArrayList<Advertise>. A single catch-all
        // handler sets success to false on any exception. A null response is one such case,
        // because calling toString on it throws NullPointerException, and the message then comes
        // from that exception and may be null.
        Bundle resultBundle = new Bundle();
        try {

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);

            Object response = httpManager.postSync(webUrl + "Insurance/AdvertList",
                    params);
            GartetroLogger.d(TAG, response.toString());

            JSONObject responseBean = new JSONObject(response.toString());
            // The server signals success with code 0. Any other value, for example 1, sends
            // control to the else branch, which reads the server's MESSAGE text.
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {
                JSONArray datas = responseBean.getJSONArray("data");

                ArrayList<Advertise> list = new ArrayList<Advertise>();
                // A null data array and an empty one both give an empty list while success stays
                // true, so an empty banner list is not an error to the caller.
                if (datas != null && datas.size() > 0) {
                    for (int i = 0; i < datas.size(); i++) {
                        Advertise c = jsonToBean(datas.get(i).toString(), Advertise.class);

                        list.add(c);
                    }
                }

                resultBundle.putBoolean("success", true);
                // ArrayList already implements Serializable, so no cast is needed here, unlike the
                // methods that declare their list as List.
                resultBundle.putSerializable("list", list);

            } else {
                resultBundle.putBoolean("success", false);
                resultBundle.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (Exception e) {
            resultBundle.putBoolean("success", false);
            resultBundle.putString("message", e.getMessage());
        }

        return resultBundle;
    }

    //-----------获取保险公司列表-----------------
    public Bundle getInsuCpyList() {
        // Loads the insurance company list into list. JSON and GartetroException failures leave
        // success unset, as described in the catch blocks below.
        Bundle result = new Bundle();
        try {

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);

            // The reply is parsed before it is logged, so a reply that is not valid JSON throws
            // before the log line and is never written to the log.
            Object response = httpManager.postSync(webUrl + "Insurance/CompnyList", params);
            JSONObject responseBean = new JSONObject(response.toString());
            GartetroLogger.d(TAG, "response : " + response);
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {
                JSONArray datas = responseBean.getJSONArray("data");

                List<InsuCpyInfo> list = new ArrayList<InsuCpyInfo>();
                // An empty array still yields success true with an empty list; only the catch
                // branches and a non-zero code report failure.
                if (datas != null) {
                    for (int i = 0; i < datas.size(); i++) {
                        InsuCpyInfo c = jsonToBean(datas.get(i).toString(), InsuCpyInfo.class);

                        list.add(c);
                    }
                }

                result.putBoolean("success", true);
                // The cast compiles because the declared type is List and succeeds at run time
                // because the object is an ArrayList.
                result.putSerializable("list", (Serializable) list);

            } else {
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
            }

        } catch (GartetroException e) {
            // success is not set in this branch, so the key stays absent and
            // Bundle.getBoolean("success") reads false. Only message carries the cause. The same
            // applies to every GartetroException and JSONException branch in this class.
            result.putString("message", e.getMessage());
        } catch (JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    //-----------获取最新订单列表-----------------
    public Bundle getNewOrderList() {
        // Loads the newest insurance orders from Insurance/NewOrderList as
        // ArrayList<InsuNewOrderInfo> under "list", sending only the default parameters. The raw
        // reply is not logged. Any exception, including a reply that is not JSON, ends in the
        // single catch with success false.
        Bundle resultBundle = new Bundle();
        try {

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);

            Object response = httpManager.postSync(webUrl + "Insurance/NewOrderList", params);

            JSONObject responseBean = new JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {

                JSONArray datas = responseBean.getJSONArray("data");

                ArrayList<InsuNewOrderInfo> list = new ArrayList<>();
                // Without braces this if still guards the whole for statement, because the loop is
                // a single statement; a null data array leaves the list empty.
                if (datas != null)
                    for (int i = 0; i < datas.size(); i++) {
                        InsuNewOrderInfo c = jsonToBean(datas.get(i).toString(), InsuNewOrderInfo.class);
                        list.add(c);
                    }

                resultBundle.putBoolean("success", true);
                resultBundle.putSerializable("list", list);

            } else {
                String message = responseBean.getString(MESSAGE);
                resultBundle.putBoolean("success", false);
                resultBundle.putString("message", message);
            }

        } catch (Exception e) {
            resultBundle.putBoolean("success", false);
            resultBundle.putString("message", e.getMessage());
        }
        return resultBundle;
    }

    //--------------接口方法 getInsuComboItemList-------------------------------------
    public Bundle getInsuComboItemList(String company_id, String package_id, String brand_id) {
        // Arguments are logged before the null checks below, so a missing argument shows up as
        // "null" in the log.
        GartetroLogger.d(TAG, "company_id :" + company_id);
        GartetroLogger.d(TAG, "package_id :" + package_id);
        GartetroLogger.d(TAG, "brand_id :" + brand_id);

        // company_id and package_id are turned from null into empty strings; brand_id is sent
        // exactly as passed.
        if (company_id == null) {
            company_id = "";
        }
        if (package_id == null) {
            package_id = "";
        }

        Bundle resultBundle = new Bundle();
        try {

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("company_id", company_id);
            params.put("package_id", package_id);
            params.put("brand_id", brand_id);

            // Insurance/PackageOptionList returns one object here, while
            // getInsurancePackageOptionList calls InsurancePackage/OptionList and returns a list
            // of OptionBean.
            Object repsonse = httpManager.postSync(webUrl + "Insurance/PackageOptionList", params);
            GartetroLogger.d(TAG + "_getInsuComboItemList", "repsonse:" + repsonse);

            JSONObject responseBean = new JSONObject(repsonse.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {

                // Here data is a single object rather than an array; it is converted whole into
                // one InsurancePackageItem and returned under itemBean.
                JSONObject data = responseBean.getJSONObject("data");
                InsurancePackageItem itemBean = jsonToBean(data.toString(), InsurancePackageItem.class);

                resultBundle.putBoolean("success", true);
                resultBundle.putSerializable("itemBean", itemBean);

            } else {

                resultBundle.putBoolean("success", false);
                resultBundle.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (Exception e) {
            resultBundle.putBoolean("success", false);
            resultBundle.putString("message", e.getMessage());
        }

        return resultBundle;
    }


    /**
     * 接口方法 getInsurancePreviewQuote
     */
    public Bundle getInsurancePreviewQuote(String account_id, String account_info_id, String package_id, String order_info_list, String rebate_type_id) {
        // Requests a price preview from Insurance/PreviewQuote. None of the five arguments is
        // defaulted, so each goes into the params exactly as passed. order_info_list and
        // rebate_type_id carry the same parameter names that commitOrder later sends to
        // Insurance/SaveOrder.
        GartetroLogger.d(TAG, "account_id :" + account_id);
        GartetroLogger.d(TAG, "account_info_id :" + account_info_id);
        GartetroLogger.d(TAG, "package_id :" + package_id);
        GartetroLogger.d(TAG, "order_info_list :" + order_info_list);
        GartetroLogger.d(TAG, "rebate_type_id :" + rebate_type_id);

        Bundle resultBundle = new Bundle();
        try {

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("package_id", package_id);
            params.put("account_info_id", account_info_id);
            params.put("order_info_list", order_info_list);
            params.put("rebate_type_id", rebate_type_id);

            Object repsonse = httpManager.postSync(webUrl + "Insurance/PreviewQuote", params);
            GartetroLogger.d(TAG + "_getInsurancePreviewQuote", "repsonse:" + repsonse);

            JSONObject responseBean = new JSONObject(repsonse.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {

                JSONObject data = responseBean.getJSONObject("data");
                // The result shares the itemBean key with getInsuComboItemList but holds an
                // InsurancePreviewQuote, so a caller must cast according to the method it called.
                InsurancePreviewQuote itemBean = jsonToBean(data.toString(), InsurancePreviewQuote.class);

                resultBundle.putBoolean("success", true);
                resultBundle.putSerializable("itemBean", itemBean);

            } else {

                resultBundle.putBoolean("success", false);
                resultBundle.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (Exception e) {
            resultBundle.putBoolean("success", false);
            resultBundle.putString("message", e.getMessage());
        }

        return resultBundle;
    }


    //-----------获取保险公司填写信息的抵扣券、分币、现金列表-----------------
    public Bundle getInsuranceRebateTypeInfo(String account_id, String company_id) {
        // Fetches the rebate types offered for a company and account from Insurance/RebateTypeInfo
        // and returns them as InsuranceRebateType items under "list". Neither argument is
        // defaulted from null.
        GartetroLogger.d(TAG, "company_id :" + company_id);
        GartetroLogger.d(TAG, "account_id :" + account_id);
        Bundle resultBundle = new Bundle();
        try {

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("company_id", company_id);
            params.put("account_id", account_id);

            Object repsonse = httpManager.postSync(webUrl + "Insurance/RebateTypeInfo", params);
            GartetroLogger.d(TAG + "_getInsuranceRebateTypeInfo", "repsonse:" + repsonse);

            JSONObject responseBean = new JSONObject(repsonse.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {
                JSONArray data = responseBean.getJSONArray("data");

                List<InsuranceRebateType> list = new ArrayList<InsuranceRebateType>();
                // A null array leaves the list empty and success true, the same as an empty array.
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        InsuranceRebateType c = jsonToBean(data.get(i).toString(), InsuranceRebateType.class);

                        list.add(c);
                    }
                }

                resultBundle.putBoolean("success", true);
                resultBundle.putSerializable("list", (Serializable) list);

            } else {
                resultBundle.putBoolean("success", false);
                resultBundle.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (Exception e) {
            resultBundle.putBoolean("success", false);
            resultBundle.putString("message", e.getMessage());
        }
        return resultBundle;
    }

    //-----------车主默认完善资料接口调用-----------------
    public Bundle getOwnerDefaultDetail(String account_id, String company_id) {
        // Fetches prefill data for the owner form from Insurance/OwnerDefaultDetails and returns
        // it both as a bean and as raw text.
        GartetroLogger.d(TAG + "_getOwnerDefaultDetail", "account_id : " + account_id);
        GartetroLogger.d(TAG + "_getOwnerDefaultDetail", "company_id : " + company_id);

        // Null ids become empty strings so both keys are always sent as text.
        if (account_id == null) {
            account_id = "";
        }

        if (company_id == null) {
            company_id = "";
        }
        Bundle resultBundle = new Bundle();

        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);

            params.put("account_id", account_id);
            params.put("company_id", company_id);

            Object respsonse = httpManager.postSync(webUrl + "Insurance/OwnerDefaultDetails", params);
            GartetroLogger.d(TAG + "_getOwnerDefaultDetail", "respsonse : " + respsonse);

            JSONObject responseBean = new JSONObject(respsonse.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {

                OwnerInformation ownerinfo = jsonToBean(responseBean.get("data").toString(), OwnerInformation.class);


                resultBundle.putBoolean("success", true);
                resultBundle.putSerializable("OwnerInformation", ownerinfo);
                // Besides the parsed bean, the whole raw reply is returned under owner_info,
                // including the code and message wrapper, so callers can read fields that
                // OwnerInformation does not map.
                resultBundle.putString("owner_info", respsonse.toString());

            } else {
                resultBundle.putBoolean("success", false);
                resultBundle.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (Exception e) {
            resultBundle.putBoolean("success", false);
            resultBundle.putString("message", e.getMessage());
        }

        return resultBundle;
    }


    //-----------车辆默认完善资料接口调用-----------------
    public Bundle getCarOwnerDefaultDetail(String account_id, String company_id,String car_area,String car_number,
                                           File drive_card_front_iv_file,File drive_card_side_iv_file) {
        // Fetches car prefill data from Insurance/CarDefaultDetails and uploads up to two driving
        // licence photos with the request. getInsuranceCarDefaultDetails posts to the same path,
        // but it takes account_id from AppConfig, sends no files, parses with org.json and returns
        // a different bean.
        GartetroLogger.d(TAG + "_getCarOwnerDefaultDetail", "account_id: " + account_id);
        GartetroLogger.d(TAG + "_getCarOwnerDefaultDetail", "company_id: " + company_id);
        GartetroLogger.d(TAG + "_getCarOwnerDefaultDetail", "car_area: " + car_area);
        GartetroLogger.d(TAG + "_getCarOwnerDefaultDetail", "car_number: " + car_number);
        GartetroLogger.d(TAG + "_getCarOwnerDefaultDetail", "drive_card_front_iv_file: " + drive_card_front_iv_file);
        GartetroLogger.d(TAG + "_getCarOwnerDefaultDetail", "drive_card_side_iv_file: " + drive_card_side_iv_file);

        // Every text argument becomes an empty string when null, so all four keys reach the
        // server.
        if (account_id == null) {
            account_id = "";
        }

        if (company_id == null) {
            company_id = "";
        }
        if (car_area == null) {
            car_area = "";
        }
        if (car_number == null) {
            car_number = "";
        }

        Bundle resultBundle = new Bundle();

        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);

            params.put("account_id", account_id);
            params.put("company_id", company_id);
            params.put("car_area", car_area);
            params.put("car_number", car_number);
            // The photo keys are slot names. 3.jpg and 4.jpg carry the same two driving licence
            // photos in saveCarInformation and saveCredentials. A missing file is replaced by an
            // empty string under the same key, so the slot is always present in the request.
            if(drive_card_front_iv_file==null){
                params.put("3.jpg", "");
            }else{
                params.put("3.jpg", drive_card_front_iv_file);
            }
            if(drive_card_side_iv_file==null){
                params.put("4.jpg", "");
            }else{
                params.put("4.jpg", drive_card_side_iv_file);
            }


            Object response = httpManager.postSync(webUrl + "Insurance/CarDefaultDetails", params);
            GartetroLogger.d(TAG, "获取保险车辆信息默认完善资料: " + response);

            JSONObject responseBean = new JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {

                CarInformation carInfo = jsonToBean(responseBean.get("data").toString(), CarInformation.class);
                resultBundle.putBoolean("success", true);
                resultBundle.putSerializable("CarInformation", carInfo);
                // As in getOwnerDefaultDetail, the raw reply text travels alongside the bean, here
                // under car_owner_info.
                resultBundle.putString("car_owner_info", response.toString());
            } else {
                resultBundle.putBoolean("success", false);
                resultBundle.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (Exception e) {
            resultBundle.putBoolean("success", false);
            resultBundle.putString("message", e.getMessage());
        }

        return resultBundle;
    }

    //-----------查询车辆是否有购买续保-----------------
    public Bundle getInsuranceIsBuy(String account_id, String company_id, String car_area, String car_number) {
        // Asks Insurance/IsBuy whether the plate given by car_area and car_number already has a
        // renewal purchase, and returns any existing order with the answer.
        GartetroLogger.d(TAG + "_getInsuranceIsBuy", "account_id: " + account_id);
        GartetroLogger.d(TAG + "_getInsuranceIsBuy", "company_id: " + company_id);
        GartetroLogger.d(TAG + "_getInsuranceIsBuy", "car_area: " + car_area);
        GartetroLogger.d(TAG + "_getInsuranceIsBuy", "car_number: " + car_number);

        if (account_id == null) {
            account_id = "";
        }

        if (company_id == null) {
            company_id = "";
        }
        if (car_area == null) {
            car_area = "";
        }

        if (car_number == null) {
            car_number = "";
        }

        Bundle resultBundle = new Bundle();

        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);

            params.put("account_id", account_id);
            params.put("company_id", company_id);
            params.put("car_area", car_area);
            params.put("car_number", car_number);

            Object response = httpManager.postSync(webUrl + "Insurance/IsBuy", params);
            GartetroLogger.d(TAG + "_getInsuranceIsBuy", "getInsuranceIsBuy response: " + response);

            JSONObject responseBean = new JSONObject(response.toString());

            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {

                JSONObject data = responseBean.getJSONObject("data");
                resultBundle.putBoolean("success", true);
                // Only an is_buy of exactly 1 maps to true; 0, 2 or any other number gives false.
                resultBundle.putBoolean("is_buy", data.getInt("is_buy") == 1);

                // order_details is optional. It is parsed into an InsuOrderInfo only when the key
                // exists and its text is not empty, so after a successful call
                // getSerializable("order_details") can still return null.
                if (data.has("order_details") && !TextUtils.isEmpty(data.get("order_details").toString())) {
                    InsuOrderInfo c = jsonToBean(data.get("order_details").toString(), InsuOrderInfo.class);
                    resultBundle.putSerializable("order_details", c);
                }


            } else {
                resultBundle.putBoolean("success", false);
                resultBundle.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (Exception e) {
            resultBundle.putBoolean("success", false);
            resultBundle.putString("message", e.getMessage());
        }

        return resultBundle;
    }

    //------------保存车辆信息接口-----------------
    public Bundle saveCarInformation(String account_info_id, String owner_name, String owner_mobile, String owner_card_id,
                                     String owner_sex, String car_area, String car_number, String car_mileage,
                                     String account_id, String company_id, String car_province_id, String car_city_id,
                                     String brand_id, String brand_name, String model_id, String model_name,
                                     String type_id, String frame_number, String engine_number, String registered_time,
                                     String effective_time, String import_flag, File identity_card_front_iv_file,
                                     File identity_card_side_iv_file, File drive_card_front_iv_file, File drive_card_side_iv_file) {
        // Sends the full owner and vehicle form with up to four photos to Insurance/SaveCarDetails
        // and returns the server's account_info_id. Text fields default from null to an empty
        // string. The exceptions are car_mileage, car_province_id and car_city_id, which default
        // to "0", and import_flag, which is sent as passed.
        if (account_info_id == null) {
            account_info_id = "";
        }
        if (owner_name == null) {
            owner_name = "";
        }
        if (owner_mobile == null) {
            owner_mobile = "";
        }
        if (owner_card_id == null) {
            owner_card_id = "";
        }
        if (owner_sex == null) {
            owner_sex = "";
        }
        if (car_area == null) {
            car_area = "";
        }
        if (car_number == null) {
            car_number = "";
        }
        // For example, a null mileage is submitted as "0" rather than as an empty string.
        if (car_mileage == null) {
            car_mileage = "0";
        }

        if (account_id == null) {
            account_id = "";
        }
        if (company_id == null) {
            company_id = "";
        }

        if (car_province_id == null) {
            car_province_id = "0";
        }
        if (car_city_id == null) {
            car_city_id = "0";
        }

        if (brand_id == null) {
            brand_id = "";
        }
        if (brand_name == null) {
            brand_name = "";
        }

        // 车型字段不随此接口提交，始终传空值
        model_id = "";
        model_name = "";

        if (type_id == null) {
            type_id = "";
        }

        if (frame_number == null) {
            frame_number = "";
        }

        if (engine_number == null) {
            engine_number = "";
        }

        if (registered_time == null) {
            registered_time = "";
        }

        if (effective_time == null) {
            effective_time = "";
        }

        Bundle resultBundle = new Bundle();
        try {

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);

            params.put("account_info_id", account_info_id);
            params.put("owner_name", owner_name);
            params.put("owner_mobile", owner_mobile);
            params.put("owner_card_id", owner_card_id);
            params.put("owner_sex", owner_sex);
            params.put("car_area", car_area);
            params.put("car_number", car_number);
            params.put("car_mileage", car_mileage);

            params.put("account_id", account_id);
            params.put("company_id", company_id);
            params.put("car_province_id", car_province_id);
            params.put("car_city_id", car_city_id);
            params.put("brand_id", brand_id);
            params.put("brand_name", brand_name);
            params.put("model_id", model_id);
            params.put("model_name", model_name);
            params.put("type_id", type_id);
            params.put("frame_number", frame_number);
            params.put("engine_number", engine_number);
            params.put("registered_time", registered_time);
            params.put("effective_time", effective_time);
            params.put("import_flag", import_flag);

            // Slots 1.jpg and 2.jpg hold the identity card photos and 3.jpg and 4.jpg hold the
            // driving licence photos, the same keys saveCredentials uses. An absent file sends an
            // empty string in its slot.
            if (identity_card_front_iv_file == null) {
                params.put("1.jpg", "");
            } else {
                params.put("1.jpg", identity_card_front_iv_file);
            }

            if (identity_card_side_iv_file == null) {
                params.put("2.jpg", "");
            } else {
                params.put("2.jpg", identity_card_side_iv_file);
            }

            if (drive_card_front_iv_file == null) {
                params.put("3.jpg", "");
            } else {
                params.put("3.jpg", drive_card_front_iv_file);
            }

            if (drive_card_side_iv_file == null) {
                params.put("4.jpg", "");
            } else {
                params.put("4.jpg", drive_card_side_iv_file);
            }

            Object response = httpManager.postSync(webUrl + "Insurance/SaveCarDetails", params);

            JSONObject responseBean = new JSONObject(response.toString());
            GartetroLogger.d(TAG, "response : " + response);

            int errorCode = responseBean.getInt(CODE);

            if (errorCode == 0) {
                ((JSONObject) responseBean.get("data")).getString("account_info_id");


                resultBundle.putBoolean("success", true);
                // account_info_id is read from the data object as a string. It has the same
                // parameter name that getCarTypeList, getOrder, getInsurancePreviewQuote and
                // commitOrder take, so a caller can pass it on to those calls.
                resultBundle.putString("account_info_id", ((JSONObject) responseBean.get("data")).getString("account_info_id"));

            } else {
                resultBundle.putBoolean("success", false);
                resultBundle.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (Exception e) {
            resultBundle.putBoolean("success", false);
            resultBundle.putString("message", e.getMessage());
        }
        return resultBundle;
    }


    //-----------获取车型列表-----------------
    public Bundle getCarTypeList(String account_id, String account_info_id) {
        // Fetches the quotable car models for an account and record from
        // Insurance/CarModelQuoteList and returns them as ArrayList<Cartype> under "list". Null
        // ids are sent as empty strings.
        if (account_id == null) {
            account_id = "";
        }
        if (account_info_id == null) {
            account_info_id = "";
        }
        Bundle resultBundle = new Bundle();
        try {

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("account_info_id", account_info_id);

            Object response = httpManager.postSync(webUrl + "Insurance/CarModelQuoteList", params);
            GartetroLogger.d(TAG + "_getCarTypeList", "response: " + response);
            JSONObject responseBean = new JSONObject(response.toString());

            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {
                JSONArray data = responseBean.getJSONArray("data");

                ArrayList<Cartype> list = new ArrayList<Cartype>();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        Cartype c = jsonToBean(data.get(i).toString(), Cartype.class);

                        list.add(c);
                    }
                }

                resultBundle.putBoolean("success", true);
                resultBundle.putSerializable("list", list);

            } else {
                resultBundle.putBoolean("success", false);
                resultBundle.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (Exception e) {
            resultBundle.putBoolean("success", false);
            resultBundle.putString("message", e.getMessage());
        }
        return resultBundle;
    }

    //-----------生成预览信息接口-----------------
    public Bundle getOrder(String account_id, String account_info_id, String package_id, String order_info_list) {
        // Generates the preview order through Insurance/GenerateOrder and returns it as a
        // CreateOrderDesc. The logging comes after these null checks, so null arguments appear in
        // the log as empty values.
        if (account_id == null) {
            account_id = "";
        }

        if (account_info_id == null) {
            account_info_id = "";
        }

        if (package_id == null) {
            package_id = "";
        }

        if (order_info_list == null) {
            order_info_list = "";
        }

        GartetroLogger.d(TAG, "account_id : " + account_id);
        GartetroLogger.d(TAG, "account_info_id : " + account_info_id);
        GartetroLogger.d(TAG, "package_id : " + package_id);
        GartetroLogger.d(TAG, "order_info_list : " + order_info_list);

        Bundle resultBundle = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("account_info_id", account_info_id);
            params.put("package_id", package_id);
            params.put("order_info_list", order_info_list);
            Object response = httpManager.postSync(webUrl + "Insurance/GenerateOrder", params);
            GartetroLogger.d(TAG + "_getOrder", "response: " + response.toString());

            JSONObject responseBean = new JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {
                // CreateOrderDesc fills itself from the data text through its own jsonToBean, not
                // through the inherited generic helper.
                CreateOrderDesc createOrderDesc = new CreateOrderDesc();
                createOrderDesc.jsonToBean(responseBean.get("data").toString());
                resultBundle.putBoolean("success", true);
                resultBundle.putSerializable("CreateOrderDesc", createOrderDesc);
            } else {
                resultBundle.putBoolean("success", false);
                resultBundle.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (Exception e) {
            resultBundle.putBoolean("success", false);
            resultBundle.putString("message", e.getMessage());
        }
        return resultBundle;
    }


    //-----------获取保险订单列表-----------------
    public Bundle getInsuOrderList(String account_id, int page_number) {

        // Fetches one page of the account's insurance orders from Insurance/OrderList and returns
        // them as InsuOrderInfo items under "list".
        if (account_id == null) {
            account_id = "";
        }
        // Page 0 is treated as the first page, so 0 is sent as "1". Values such as 1 and 2, and
        // even a negative number, are sent unchanged.
        if (page_number == 0) {
            page_number = 1;
        }

        Bundle resultBundle = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("page_number", String.valueOf(page_number));

            Object response = httpManager.postSync(webUrl + "Insurance/OrderList", params);
            GartetroLogger.d(TAG, "getInsuOrderList :" + response);
            JSONObject responseBean = new JSONObject(response.toString());

            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {
                JSONArray data = responseBean.getJSONArray("data");

                List<InsuOrderInfo> list = new ArrayList<InsuOrderInfo>();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        InsuOrderInfo c = jsonToBean(data.get(i).toString(), InsuOrderInfo.class);
                        list.add(c);
                    }
                }

                resultBundle.putBoolean("success", true);
                resultBundle.putSerializable("list", (Serializable) list);

            } else {
                resultBundle.putBoolean("success", false);
                resultBundle.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (Exception e) {
            resultBundle.putBoolean("success", false);
            resultBundle.putString("message", e.getMessage());
        }
        return resultBundle;
    }


    //-----------生成最终订单调用接口-----------------
    public Bundle commitOrder(String account_id, String account_info_id,
                              String address_id, int is_use_coupon,
                              String coupon_id, String package_id,
                              String order_syx_begin_date, String order_jqx_begin_date,
                              String order_info_list, String rebate_type_id) {
        // Creates the final order at Insurance/SaveOrder and returns its id, amount payable and
        // status in a HashMap under "map". Arguments are logged before any defaulting.
        GartetroLogger.d(TAG, "account_id :" + account_id);
        GartetroLogger.d(TAG, "account_info_id :" + account_info_id);
        GartetroLogger.d(TAG, "address_id :" + address_id);
        GartetroLogger.d(TAG, "is_use_coupon :" + is_use_coupon);
        GartetroLogger.d(TAG, "coupon_id :" + coupon_id);
        GartetroLogger.d(TAG, "package_id :" + package_id);
        GartetroLogger.d(TAG, "order_syx_begin_date :" + order_syx_begin_date);
        GartetroLogger.d(TAG, "order_jqx_begin_date :" + order_jqx_begin_date);
        GartetroLogger.d(TAG, "order_info_list :" + order_info_list);
        GartetroLogger.d(TAG, "rebate_type_id :" + rebate_type_id);

        // account_id, account_info_id, coupon_id, package_id and both start dates default from
        // null to empty strings. address_id, order_info_list and rebate_type_id are sent as
        // passed.
        if (account_id == null) {
            account_id = "";
        }
        if (account_info_id == null) {
            account_info_id = "";
        }

        if (coupon_id == null) {
            coupon_id = "";
        }

        if (package_id == null) {
            package_id = "";
        }

        if (order_syx_begin_date == null) {
            order_syx_begin_date = "";
        }

        if (order_jqx_begin_date == null) {
            order_jqx_begin_date = "";
        }

        Bundle resultBundle = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("account_info_id", account_info_id);
            params.put("address_id", address_id);
            // is_use_coupon is an int turned into its decimal text, for example 1 becomes "1".
            params.put("is_use_coupon", String.valueOf(is_use_coupon));
            params.put("coupon_id", coupon_id);
            params.put("package_id", package_id);
            params.put("order_syx_begin_date", order_syx_begin_date);
            params.put("order_jqx_begin_date", order_jqx_begin_date);
            params.put("order_info_list", order_info_list);
            params.put("rebate_type_id", rebate_type_id);

            Object resposne = httpManager.postSync(webUrl + "Insurance/SaveOrder", params);
            GartetroLogger.d(TAG, "resposne : " + resposne);

            JSONObject responseBean = new JSONObject(resposne.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {
                // The map starts empty. When data is null it is returned empty while success is
                // still true, so callers should check for order_id before using it.
                HashMap<String, Object> map = new HashMap<String, Object>();

                if (responseBean.get("data") != null) {
                    // data is re-parsed from its text with fromObject into a new JSONObject before
                    // its three fields are read.
                    JSONObject jsonObject = JSONObject.fromObject(responseBean.get("data").toString());
                    map.put("order_id", jsonObject.getString("order_id"));
                    // The price is read as a double and rendered with String.valueOf, so a server
                    // value of 120 arrives as "120.0" and 99.5 arrives as "99.5"; a text
                    // comparison must allow for the trailing ".0".
                    map.put("order_pay_price", String.valueOf(jsonObject.getDouble("order_pay_price")));
                    map.put("order_status", String.valueOf(jsonObject.getString("order_status")));

                }

                resultBundle.putBoolean("success", true);
                resultBundle.putSerializable("map", map);

            } else {

                resultBundle.putBoolean("success", false);
                resultBundle.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (Exception e) {
            resultBundle.putBoolean("success", false);
            resultBundle.putString("message", e.getMessage());
        }
        return resultBundle;
    }


    //-----------保存车型信息接口-----------------
    public Bundle saveSelectCar(String account_id, String account_info_id, String vehicle_model_dto,
                                String tmb_vehicle_info) {
        // Saves the chosen vehicle model at Insurance/SaveTiananDetails and reports only success
        // or the server message. Unlike most methods here, the null checks run inside the try.
        // vehicle_model_dto and tmb_vehicle_info are forwarded without defaults.
        Bundle resultBundle = new Bundle();
        try {
            if (account_id == null) {
                account_id = "";
            }

            if (account_info_id == null) {
                account_info_id = "";
            }


            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("account_info_id", account_info_id);

            params.put("vehicle_model_dto", vehicle_model_dto);
            params.put("tmb_vehicle_info", tmb_vehicle_info);

            Object response = httpManager.postSync(webUrl + "Insurance/SaveTiananDetails", params);
            // The reply is parsed with fromObject rather than with the constructor; the code check
            // that follows works the same way.
            JSONObject responseBean = JSONObject.fromObject(response.toString());

            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {

                resultBundle.putBoolean("success", true);

            } else {
                resultBundle.putBoolean("success", false);
                resultBundle.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (Exception e) {
            resultBundle.putBoolean("success", false);
            resultBundle.putString("message", e.getMessage());
        }
        return resultBundle;
    }


    //-----------保险订单详情-----------------------------------
    public Bundle getOrderDesc(String account_id, String order_id) {
        // Loads one order's details from Insurance/OrderDetails into an InsuOrderDescBean, a class
        // from the activity package. Neither argument is defaulted from null.
        Bundle resultBundle = new Bundle();
        try {

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("order_id", order_id);
            Object response = httpManager.postSync(webUrl + "Insurance/OrderDetails", params);
            GartetroLogger.d(TAG + "_getOrderDesc", "" + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());

            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {
                // If data is null the bean stays null but success is still true, so the payload
                // can be missing on a successful call.
                InsuOrderDescBean iodb = null;

                if (responseBean.get("data") != null) {
                    iodb = jsonToBean(responseBean.get("data").toString(), InsuOrderDescBean.class);
                }

                resultBundle.putBoolean("success", true);
                resultBundle.putSerializable("InsuOrderDescBean", iodb);

            } else {
                resultBundle.putBoolean("success", false);
                resultBundle.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (Exception e) {
            resultBundle.putBoolean("success", false);
            resultBundle.putString("message", e.getMessage());
        }
        return resultBundle;
    }

    //-----------地址列表-----------------------------------
    public Bundle getAddress(String account_id) {
        // Fetches the account's delivery addresses from AccountAddress/List, an endpoint outside
        // the Insurance path group, and returns them as ArrayList<Address_Info> under "list". The
        // reply is not logged.
        Bundle resultBundle = new Bundle();
        try {

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);

            Object response = httpManager.postSync(webUrl + "AccountAddress/List", params);

            JSONObject responseBean = new JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {
                JSONArray datas = responseBean.getJSONArray("data");

                ArrayList<Address_Info> list = new ArrayList<Address_Info>();
                if (datas != null && datas.size() > 0) {
                    for (int i = 0; i < datas.size(); i++) {
                        Address_Info c = jsonToBean(datas.get(i).toString().toString(), Address_Info.class);

                        list.add(c);
                    }
                }

                resultBundle.putBoolean("success", true);
                resultBundle.putSerializable("list", list);

            } else {
                resultBundle.putBoolean("success", false);
                resultBundle.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (Exception e) {
            resultBundle.putBoolean("success", false);
            resultBundle.putString("message", e.getMessage());
        }

        return resultBundle;
    }

    //获得保险卡券
    public Bundle getInsuCoupon(String account_id, String search_status, String search_type,
                                int page_number) {
        // Fetches one page of coupons from AccountCoupon/List, filtered by search_status and
        // search_type. page_number is sent as given, so 0 stays "0", unlike getInsuOrderList,
        // which maps 0 to 1.
        Bundle resultBundle = new Bundle();
        try {

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("search_status", search_status);
            params.put("search_type", search_type);
            params.put("page_number", String.valueOf(page_number));

            Object response = httpManager.postSync(webUrl + "AccountCoupon/List", params);
            JSONObject responseBean = new JSONObject(response.toString());

            // The list is built before the code check but is only stored in the bundle on code 0.
            ArrayList<Coupon> list = new ArrayList<Coupon>();
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {
                JSONArray datas = responseBean.getJSONArray("data");

                if (datas != null && datas.size() > 0) {
                    for (int i = 0; i < datas.size(); i++) {
                        Coupon c = jsonToBean(datas.get(i).toString(), Coupon.class);

                        list.add(c);
                    }
                }

                resultBundle.putBoolean("success", true);
                resultBundle.putSerializable("list", list);

            } else {
                resultBundle.putBoolean("success", false);
                resultBundle.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (Exception e) {
            resultBundle.putBoolean("success", false);
            resultBundle.putString("message", e.getMessage());
        }

        return resultBundle;
    }


    //-----------选择公司的折扣类型-----------------
    public Bundle getDiscount(String company_id) {
        // Fetches a company's discount types from InsuranceCompny/DiscountList. The list goes
        // under "datas", not "list", so callers must use the key that matches this method. The
        // catch branches follow the same three-way pattern as getInsuCpyList.
        Bundle result = new Bundle();
        try {

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("company_id", company_id);

            Object response = httpManager.postSync(webUrl + "InsuranceCompny/DiscountList", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {
                JSONArray datas = responseBean.getJSONArray("data");

                List<DisctInfo> list = new ArrayList<DisctInfo>();
                if (datas != null) {
                    for (int i = 0; i < datas.size(); i++) {
                        DisctInfo c = jsonToBean(datas.get(i).toString(), DisctInfo.class);
                        list.add(c);
                    }
                }

                result.putBoolean("success", true);
                result.putSerializable("datas", (Serializable) list);

            } else {
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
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


    //-----------获取车辆信息填写的初始数据-----------------
    public Bundle getDftCarInfo(String account_id) {
        // Fetches initial car form data from InsuranceOrder/CarDefaultDetails. This is a different
        // path from the Insurance/CarDefaultDetails used by getCarOwnerDefaultDetail and
        // getInsuranceCarDefaultDetails.
        Bundle result = new Bundle();
        try {

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);

            Object response = httpManager.postSync(webUrl + "InsuranceOrder/CarDefaultDetails", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {
                JSONObject datas = responseBean.getJSONObject("data");

                // On code 0 with a null data object, neither success nor message is written, so
                // the caller reads false from getBoolean("success") and a null message. When data
                // is present, DftCarInfoBean fills itself and goes under "data".
                if (datas != null) {
                    DftCarInfoBean d = new DftCarInfoBean();
                    d.jsonToBean(datas.toString());

                    result.putBoolean("success", true);
                    result.putSerializable("data", d);
                }

            } else {
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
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

    //-----------获取保险包信息填写内容-----------------
    public Bundle getInsuPkgList(String company_id) {
        // Fetches a company's insurance packages from Insurance/PackageList as InsuPkgBean items
        // under "list". A null array still gives success true with an empty list, while in
        // getNewPrice a null array leaves both keys unset.
        Bundle result = new Bundle();
        try {

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("company_id", company_id);

            Object response = httpManager.postSync(webUrl + "Insurance/PackageList", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject jsonObject = new JSONObject(response.toString());
            int errorCode = jsonObject.getInt(CODE);
            if (errorCode == 0) {
                JSONArray array = jsonObject.getJSONArray("data");

                List<InsuPkgBean> list = new ArrayList<InsuPkgBean>();
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) {
                        InsuPkgBean c = jsonToBean(array.get(i).toString(), InsuPkgBean.class);
                        list.add(c);
                    }
                }

                result.putBoolean("success", true);
                result.putSerializable("list", (Serializable) list);

            } else {
                String message = jsonObject.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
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

    //---------------获取保险返利信息-----------------
    public Bundle getInsu_Rebate_Info(String account_id, String order_id) {
        // Fetches rebate details for one order from Insurance/RebateInfo and returns a ReBate_Info
        // under "data".
        Bundle result = new Bundle();
        try {

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("order_id", order_id);

            Object response = httpManager.postSync(webUrl + "Insurance/RebateInfo", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {
                JSONObject datas = responseBean.getJSONObject("data");

                // This follows the same pattern as getDftCarInfo: ReBate_Info populates itself,
                // and a null data object leaves the bundle without success or message.
                if (datas != null) {
                    ReBate_Info d = new ReBate_Info();
                    d.jsonToBean(datas.toString());

                    result.putBoolean("success", true);
                    result.putSerializable("data", d);
                }

            } else {
                String message = responseBean.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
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
     * 选择套餐的选项列表
     *
     * @param company_id 公司id
     * @param package_id 套餐档次的key值
     * @return 选项列表
     */
    public Bundle getInsurancePackageOptionList(String company_id, String package_id) {
        // Fetches the options of one package tier from InsurancePackage/OptionList and returns
        // them as ArrayList<OptionBean> under "datas".
        Bundle result = new Bundle();
        try {

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("company_id", company_id);
            params.put("package_id", package_id);

            Object response = httpManager.postSync(webUrl + "InsurancePackage/OptionList", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject jsonObject = new JSONObject(response.toString());
            int errorCode = jsonObject.getInt(CODE);
            if (errorCode == 0) {
                JSONArray array = jsonObject.getJSONArray("data");

                // A null array on code 0 writes neither success nor message, so the call reads as
                // a failure with no text.
                if (array != null) {
                    ArrayList<OptionBean> datas = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        OptionBean ob = jsonToBean(array.getJSONObject(i).toString(), OptionBean.class);
                        datas.add(ob);
                    }

                    result.putBoolean("success", true);
                    result.putSerializable("datas", datas);
                }

            } else {
                String message = jsonObject.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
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

    //----------获取车辆收件人的信息---------------------
    public Bundle getDftPostInfo(String account_id) {
        // Fetches default recipient details from InsuranceOrder/ContactDefaultDetails into a
        // PostInfoBean under "data". A null data object on code 0 leaves the bundle without keys.
        Bundle result = new Bundle();

        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);

            Object response = httpManager.postSync(webUrl + "InsuranceOrder/ContactDefaultDetails", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject jsonObject = new JSONObject(response.toString());
            int errorCode = jsonObject.getInt(CODE);
            if (errorCode == 0) {
                JSONObject object = jsonObject.getJSONObject("data");

                if (object != null) {
                    PostInfoBean data = jsonToBean(object.toString(), PostInfoBean.class);

                    result.putBoolean("success", true);
                    result.putSerializable("data", data);
                }

            } else {
                String message = jsonObject.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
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


    //后台新价格信息
    public Bundle getNewPrice() {
        // Fetches the latest pricing entries from InsuranceOrder/NewList with only the default
        // parameters and returns them as NewPriceBean items under "datas".
        Bundle result = new Bundle();

        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);

            Object response = httpManager.postSync(webUrl + "InsuranceOrder/NewList", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject jsonObject = new JSONObject(response.toString());
            int errorCode = jsonObject.getInt(CODE);
            if (errorCode == 0) {
                JSONArray array = jsonObject.getJSONArray("data");

                if (array != null) {
                    List<NewPriceBean> list = new ArrayList<NewPriceBean>();
                    for (int i = 0; i < array.size(); i++) {
                        NewPriceBean b = jsonToBean(array.get(i).toString(), NewPriceBean.class);
                        list.add(b);
                    }

                    result.putBoolean("success", true);
                    result.putSerializable("datas", (Serializable) list);
                }

            } else {
                String message = jsonObject.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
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
     * 保险报价信息
     *
     * @param order_status 报价信息状态
     * @param page_number  页码
     */
    public Bundle getInsuranceOrderList(String order_status, int page_number) {
        // Pages through quote records at InsuranceOrder/List, filtered by order_status. The
        // account id is read from AppConfig at call time rather than passed in, so it must already
        // be set there. Items reuse NewPriceBean, as in getNewPrice.
        Bundle result = new Bundle();

        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", AppConfig.getInstance().getAccount_id());
            params.put("order_status", order_status);
            // "" + page_number turns 3 into "3". 0 is sent as "0" because no first-page mapping is
            // applied here.
            params.put("page_number", "" + page_number);

            Object response = httpManager.postSync(webUrl + "InsuranceOrder/List", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject jsonObject = new JSONObject(response.toString());
            int errorCode = jsonObject.getInt(CODE);
            if (errorCode == 0) {
                JSONArray array = jsonObject.getJSONArray("data");

                if (array != null) {
                    List<NewPriceBean> list = new ArrayList<NewPriceBean>();
                    for (int i = 0; i < array.size(); i++) {
                        NewPriceBean b = jsonToBean(array.get(i).toString(), NewPriceBean.class);
                        list.add(b);
                    }

                    result.putBoolean("success", true);
                    result.putSerializable("datas", (Serializable) list);
                }

            } else {
                String message = jsonObject.getString(MESSAGE);
                result.putBoolean("success", false);
                result.putString("message", message);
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


    //-----------获取保险公司的客服电话列表-----------------
    public Bundle getInsurancePhoneList(String account_id) {

        // Fetches insurer customer service numbers from Rescue/InsuranceCompnyPhoneList as
        // InsuCpyInfo items, the same bean getInsuCpyList uses.
        GartetroLogger.d(TAG, "account_id : " + account_id);
        Bundle result = new Bundle();
        try {

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);

            Object response = httpManager.postSync(webUrl + "Rescue/InsuranceCompnyPhoneList", params);
            GartetroLogger.d(TAG, "响应信息 : " + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {
                JSONArray datas = responseBean.getJSONArray("data");

                List<InsuCpyInfo> list = new ArrayList<InsuCpyInfo>();

                // There is no null check on the array here. A null datas makes the size call throw
                // NullPointerException, which reaches the generic catch and sets success false.
                for (int i = 0; i < datas.size(); i++) {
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
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    /**
     * 添加车险奖励抵扣记录
     *
     * @param is_winning 是否中奖
     * @param order_id   订单号
     */
    public Bundle getRebateAddDeduction(int is_winning, String order_id) {
        // Records a rebate deduction for an order at Rebate/AddDeduction and returns a
        // RebateAddDeductionBean under rebate_add_deduction. account_id comes from AppConfig.
        // is_winning is sent as decimal text; getRebateWinning returns an int under the same name.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", AppConfig.getInstance().getAccount_id());
            params.put("is_winning", "" + is_winning);
            params.put("order_id", order_id);

            Object response = httpManager.postSync(webUrl + "Rebate/AddDeduction", params);
            GartetroLogger.d(TAG, "添加抵扣记录 响应信息 : " + response.toString());
            // The org.json constructor, getInt and getJSONObject throw org.json.JSONException for
            // text that is not JSON, a missing key or a value of the wrong type. That exception
            // lands in the org.json catch below, which writes only the fixed message.
            org.json.JSONObject responseBean = new org.json.JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {

                org.json.JSONObject datas = responseBean.getJSONObject("data");

                RebateAddDeductionBean gc = jsonToBean(datas.toString(), RebateAddDeductionBean.class);

                result.putSerializable("rebate_add_deduction", gc);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (org.json.JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }


    /**
     * 转入账户收益
     *
     * @param transfer_money 转入金额
     */
    public Bundle getRebateAddEarning(String transfer_money) {
        // Transfers rebate money to account earnings via Rebate/AddEarning and reports only
        // success or message. transfer_money is forwarded as text with no local check.
        // getRebateRollInMaxEarning is the call that reads the server's max_transfer_money.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", AppConfig.getInstance().getAccount_id());
            params.put("transfer_money", transfer_money);

            Object response = httpManager.postSync(webUrl + "Rebate/AddEarning", params);
            GartetroLogger.d(TAG, "转入账户收益 响应信息 : " + response.toString());
            org.json.JSONObject responseBean = new org.json.JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (org.json.JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    /**
     * 获取车险奖励基本信息
     */
    public Bundle getRebateBaseInfo() {
        // Fetches the account-level rebate summary by posting an empty order_id to
        // Rebate/OrderBaseInfo, the path getRebateOrderBaseInfo calls with a real id. Both return
        // a RebateBaseInfoBean under rebate_base_info, so code reading that key works with either
        // call.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", AppConfig.getInstance().getAccount_id());
            params.put("order_id", "");

            Object response = httpManager.postSync(webUrl + "Rebate/OrderBaseInfo", params);
            GartetroLogger.d(TAG, "获取账户奖励基本信息 响应信息 : " + response.toString());
            org.json.JSONObject responseBean = new org.json.JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {

                org.json.JSONObject datas = responseBean.getJSONObject("data");

                RebateBaseInfoBean gc = jsonToBean(datas.toString(), RebateBaseInfoBean.class);

                result.putSerializable("rebate_base_info", gc);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (org.json.JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    /**
     * 获取车险奖励订单列表
     */
    public Bundle getRebateOrderList(String order_id) {
        // Fetches rebate orders for the AppConfig account and the given order_id from
        // Rebate/OrderList as RebateOrderBean items under "list".
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", AppConfig.getInstance().getAccount_id());
            params.put("order_id", order_id);

            Object response = httpManager.postSync(webUrl + "Rebate/OrderList", params);
            GartetroLogger.d(TAG, "获取车险奖励订单列表 响应信息 : " + response.toString());
            org.json.JSONObject responseBean = new org.json.JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {

                org.json.JSONArray datas = responseBean.getJSONArray("data");

                List<RebateOrderBean> list = new ArrayList<>();

                // Each element's toString gives its JSON text for jsonToBean. A missing or
                // non-array data field already threw in getJSONArray, so an empty list here means
                // the server sent an empty array.
                for (int i = 0; i < datas.length(); i++) {
                    RebateOrderBean gc = jsonToBean(datas.get(i).toString(), RebateOrderBean.class);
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
        } catch (org.json.JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    /**
     * 获取奖励及转出收益记录列表
     */
    public Bundle getRebateRollInRollOutList(int page_number) {
        // Fetches one page of rebate income and transfer-out records from
        // Rebate/RollInRollOutList. page_number is sent as given, with no first-page mapping.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", AppConfig.getInstance().getAccount_id());
            params.put("page_number", "" + page_number);

            Object response = httpManager.postSync(webUrl + "Rebate/RollInRollOutList", params);
            GartetroLogger.d(TAG, "获取奖励及转出收益记录列表 响应信息 : " + response.toString());
            org.json.JSONObject responseBean = new org.json.JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {

                org.json.JSONArray datas = responseBean.getJSONArray("data");

                List<RebateRollInRollOutBean> list = new ArrayList<>();

                for (int i = 0; i < datas.length(); i++) {
                    RebateRollInRollOutBean gc = jsonToBean(datas.get(i).toString(), RebateRollInRollOutBean.class);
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
        } catch (org.json.JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    /**
     * 获取奖励订单详情
     */
    public Bundle getRebateOrderDetails(String order_id) {
        // Fetches one rebate order's details from Rebate/OrderDetails with only order_id and no
        // account_id. The bean goes under order_details, the same key name getInsuranceIsBuy uses
        // for an InsuOrderInfo.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("order_id", order_id);

            Object response = httpManager.postSync(webUrl + "Rebate/OrderDetails", params);
            GartetroLogger.d(TAG, "获取奖励订单详情 响应信息 : " + response.toString());
            org.json.JSONObject responseBean = new org.json.JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {

                org.json.JSONObject datas = responseBean.getJSONObject("data");

                RebateOrderDetailsBean gc = jsonToBean(datas.toString(), RebateOrderDetailsBean.class);

                result.putSerializable("order_details", gc);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (org.json.JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    /**
     * 获取抵扣记录列表
     */
    public Bundle getRebateDeductionList(int page_number) {
        // Fetches one page of the AppConfig account's deduction records from Rebate/DeductionList
        // as RebateDeductionBean items under "list".
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", AppConfig.getInstance().getAccount_id());
            params.put("page_number", "" + page_number);

            Object response = httpManager.postSync(webUrl + "Rebate/DeductionList", params);
            GartetroLogger.d(TAG, "获取账户抵扣记录列表 响应信息 : " + response.toString());
            org.json.JSONObject responseBean = new org.json.JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {

                org.json.JSONArray datas = responseBean.getJSONArray("data");

                List<RebateDeductionBean> list = new ArrayList<>();

                for (int i = 0; i < datas.length(); i++) {
                    RebateDeductionBean gc = jsonToBean(datas.get(i).toString(), RebateDeductionBean.class);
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
        } catch (org.json.JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    /**
     * 获取保险车牌列表
     */
    public Bundle getRebateInsuranceList() {
        // Fetches the account's insured plate list from Insurance/CarAreaNumberList. It is parsed
        // with org.json like the Rebate calls, and the items are RebateInsuranceListBean objects
        // under "list".
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", AppConfig.getInstance().getAccount_id());

            Object response = httpManager.postSync(webUrl + "Insurance/CarAreaNumberList", params);
            GartetroLogger.d(TAG, "获取最近一年车险订单信息 响应信息 : " + response.toString());
            org.json.JSONObject responseBean = new org.json.JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {

                org.json.JSONArray datas = responseBean.getJSONArray("data");

                List<RebateInsuranceListBean> list = new ArrayList<>();

                for (int i = 0; i < datas.length(); i++) {
                    RebateInsuranceListBean gc = jsonToBean(datas.get(i).toString(), RebateInsuranceListBean.class);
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
        } catch (org.json.JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    /**
     * 获取刮刮乐中奖结果
     */
    public Bundle getRebateWinning() {
        // Fetches the scratch card result from Rebate/Winning as an int under is_winning.
        // Bundle.getInt returns 0 for a missing key, so a failed call also reads as 0; check
        // success before trusting the value.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", AppConfig.getInstance().getAccount_id());

            Object response = httpManager.postSync(webUrl + "Rebate/Winning", params);
            GartetroLogger.d(TAG, "获取刮刮乐中奖结果 响应信息 : " + response.toString());
            org.json.JSONObject responseBean = new org.json.JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {

                result.putInt("is_winning", responseBean.getJSONObject("data").getInt("is_winning"));
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (org.json.JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    /**
     * 获取保险奖励最多转入账户收益
     */
    public Bundle getRebateRollInMaxEarning() {
        // Fetches the largest amount that may be transferred into earnings. org.json's getDouble
        // accepts a JSON number or a numeric string, so "50.5" becomes 50.5. After a failure the
        // key is missing and Bundle.getDouble returns 0.0.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", AppConfig.getInstance().getAccount_id());

            Object response = httpManager.postSync(webUrl + "Rebate/RollInMaxEarning", params);
            GartetroLogger.d(TAG, "保险奖励最多转入账户收益 响应信息 : " + response.toString());
            org.json.JSONObject responseBean = new org.json.JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {

                result.putDouble("max_transfer_money", responseBean.getJSONObject("data").getDouble("max_transfer_money"));
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (org.json.JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    /**
     * 账户是否已购买车险
     */
    public Bundle getRebateIsBuyInsurance() {
        // Asks Rebate/IsBuyInsurance whether the AppConfig account has bought car insurance.
        // is_buy_insurance is kept as the raw int, unlike getInsuranceIsBuy, which turns its flag
        // into a boolean, so callers compare the number themselves.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", AppConfig.getInstance().getAccount_id());

            Object response = httpManager.postSync(webUrl + "Rebate/IsBuyInsurance", params);
            GartetroLogger.d(TAG, "账户是否已购买车险 响应信息 : " + response.toString());
            org.json.JSONObject responseBean = new org.json.JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {

                result.putInt("is_buy_insurance", responseBean.getJSONObject("data").getInt("is_buy_insurance"));
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (org.json.JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    /**
     * 获取车险奖励基本信息-by order_id
     */
    public Bundle getRebateOrderBaseInfo(String order_id) {

        // Logs order_id before the request; see getRebateBaseInfo for the endpoint both calls
        // share.
        GartetroLogger.d(TAG, "获取账户奖励基本信息 order_id 响应信息 : " + order_id);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", AppConfig.getInstance().getAccount_id());
            params.put("order_id", order_id);

            Object response = httpManager.postSync(webUrl + "Rebate/OrderBaseInfo", params);
            GartetroLogger.d(TAG, "获取账户奖励订单基本信息 响应信息 : " + response.toString());
            org.json.JSONObject responseBean = new org.json.JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {

                org.json.JSONObject datas = responseBean.getJSONObject("data");

                RebateBaseInfoBean gc = jsonToBean(datas.toString(), RebateBaseInfoBean.class);

                result.putSerializable("rebate_base_info", gc);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (org.json.JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }


    /**
     * 获取支付是否成功
     */
    public Bundle getInsuranceIspay(String account_id,String order_id) {

        // Polls Insurance/IsPay for whether an order has been paid and whether it carries a
        // rebate.
        GartetroLogger.d(TAG, "getInsuranceIspay order_id : " + order_id);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("order_id", order_id);

            Object response = httpManager.postSync(webUrl + "Insurance/IsPay", params);
            GartetroLogger.d(TAG, "getInsuranceIspay 响应信息 : " + response.toString());
            org.json.JSONObject responseBean = new org.json.JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {

                org.json.JSONObject datas = responseBean.getJSONObject("data");

                // Both fields are required. If either is missing, getInt throws and the org.json
                // catch writes only the fixed message.
                int is_pay=datas.getInt("is_pay");
                int is_rebate=datas.getInt("is_rebate");

                // Each flag is true only for 1. For example, is_pay 1 with is_rebate 0 gives
                // is_pay true and is_rebate false.
                result.putBoolean("is_pay", is_pay==1);
                result.putBoolean("is_rebate",is_rebate==1);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (org.json.JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    /**
     * 取消订单
     */
    public Bundle cancleOrder(String order_id) {

        // Cancels an order at Insurance/CancelOrder, sending order_id and the defaults but no
        // account id, and reports only success or message.
        GartetroLogger.d(TAG, "getInsuranceIspay order_id : " + order_id);
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("order_id", order_id);

            Object response = httpManager.postSync(webUrl + "Insurance/CancelOrder", params);
            GartetroLogger.d(TAG, "Insurance/CancelOrder 响应信息 : " + response.toString());
            org.json.JSONObject responseBean = new org.json.JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {

                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (org.json.JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    /**
     * 获取险种预览信息
     */
    public Bundle getInsurancePreviewInfo() {

        // Fetches the coverage preview for the AppConfig account from Insurance/Preview as an
        // InsurancePreviewBean under insurance_preview.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", AppConfig.getInstance().getAccount_id());

            Object response = httpManager.postSync(webUrl + "Insurance/Preview", params);
            GartetroLogger.d(TAG, "获取险种预览信息 响应信息 : " + response.toString());
            org.json.JSONObject responseBean = new org.json.JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {

                org.json.JSONObject datas = responseBean.getJSONObject("data");

                InsurancePreviewBean bean = jsonToBean(datas.toString(), InsurancePreviewBean.class);

                result.putSerializable("insurance_preview", bean);
                result.putBoolean("success", true);
            } else if (2 == responseBean.getInt(CODE)) {
                result.putBoolean("success", true);
                result.putSerializable("insurance_preview", null);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (org.json.JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    /**
     * 获取保险车辆信息默认完善资料
     */
    public Bundle getInsuranceCarDefaultDetails(String company_id, String car_area, String car_number) {

        // Fetches car prefill data for the AppConfig account and the given plate. Unlike
        // getCarOwnerDefaultDetail, which posts to the same path, no null defaults or photos are
        // sent. The bean goes under insurance_cardefault_details.
        Bundle result = new Bundle();
        try {
            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", AppConfig.getInstance().getAccount_id());
            params.put("company_id", company_id);
            params.put("car_area", car_area);  //城市简写
            params.put("car_number", car_number);  //汽车牌号

            Object response = httpManager.postSync(webUrl + "Insurance/CarDefaultDetails", params);
            GartetroLogger.d(TAG, "获取保险车辆信息默认完善资料 响应信息 : " + response.toString());
            org.json.JSONObject responseBean = new org.json.JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {

                org.json.JSONObject datas = responseBean.getJSONObject("data");

                InsuranceCarDefaultDetailsBean bean = jsonToBean(datas.toString(), InsuranceCarDefaultDetailsBean.class);

                result.putSerializable("insurance_cardefault_details", bean);
                result.putBoolean("success", true);
            } else {
                result.putBoolean("success", false);
                result.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (GartetroException e) {
            result.putString("message", e.getMessage());
        } catch (org.json.JSONException e) {
            result.putString("message", "Json转换失败");
        } catch (Exception e) {
            result.putBoolean("success", false);
            result.putString("message", e.getMessage());
        }

        return result;
    }

    /**
     * 取资料认证凭证
     *
     * @param account_id 用户id
     * @return 资料认证凭证
     */
    public Bundle getInsuranceCredentials(String account_id) {
        // Fetches the stored credential record from Insurance/CredentialsList using the jsonex
        // parser and a single catch, so success is always written.
        GartetroLogger.d(TAG, "getInsuranceCredentials account_id : " + account_id);
        Bundle resultBundle = new Bundle();
        try {

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);

            Object response = httpManager.postSync(webUrl + "Insurance/CredentialsList", params);
            GartetroLogger.d(TAG + "_getOrderDesc", "" + response.toString());
            JSONObject responseBean = new JSONObject(response.toString());

            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {
                CertifiCate_UpLoad_Bean certifiCate_upLoad_bean = null;
                GartetroLogger.d(TAG, "responseBean.get(data).toString():"+responseBean.get("data"));
                // Conversion is skipped both when data is a Java null and when its text is "null",
                // so a JSON null reaches the caller as a null bean with success true.
                if (responseBean.get("data") != null&&!"null".equals(responseBean.get("data").toString())) {
                    certifiCate_upLoad_bean = jsonToBean(responseBean.get("data").toString(), CertifiCate_UpLoad_Bean.class);
                }

                resultBundle.putBoolean("success", true);
                resultBundle.putSerializable("certifiCate_upLoad_bean", certifiCate_upLoad_bean);

            } else if (2 == responseBean.getInt(CODE)) {
                resultBundle.putBoolean("success", true);
                resultBundle.putSerializable("certifiCate_upLoad_bean", null);
            } else {

                resultBundle.putBoolean("success", false);
                resultBundle.putString("message", responseBean.getString(MESSAGE));
            }

        } catch (Exception e) {
            resultBundle.putBoolean("success", false);
            resultBundle.putString("message", e.getMessage());
        }

        return resultBundle;
    }


    /**
     * Downloads raw bytes from a full URL with a plain GET, bypassing httpManager and the default
     * parameters. The bundle holds a byte[] under "image" and has no success key, so a null array
     * is the only failure signal. The request runs on the calling thread; on Android's main thread
     * that throws NetworkOnMainThreadException, a RuntimeException neither catch handles.
     */
    public Bundle getImage(String urlPath){

        byte[] data = null;
        try {
            URL url = new URL(urlPath);
            // openConnection only prepares the request; the connection is made when getInputStream
            // is called.
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // A read stalled for more than 5000 ms throws SocketTimeoutException, an IOException,
            // which leaves data null.
            conn.setReadTimeout(5000);

            // For an HTTP error status (400 or above) getInputStream throws an IOException, so
            // data stays null.
            InputStream input = conn.getInputStream();
            //这里获取了输入流之外，也可以获得所请求的内容的长度等信息；
            data = readInputStream(input);
            input.close();

        } catch (MalformedURLException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        // byte[] is Serializable, so putSerializable accepts it; a failed download stores a null
        // value under the same key.
        bundle.putSerializable("image",data);

        return bundle;
    }

    /**
     * Uploads up to five credential photos to Insurance/SaveCredentials under slots 1.jpg to
     * 5.jpg, with 5.jpg carrying drive_file. account_id and owner_credentials_id are forwarded as
     * passed. An absent file sends an empty string in its slot, so all five keys are always
     * present. A single catch means success is always written.
     */
    public Bundle saveCredentials(String account_id, String owner_credentials_id,
                                  File identity_card_front_iv_file,
                                  File identity_card_side_iv_file, File drive_card_front_iv_file,
                                  File drive_card_side_iv_file,File drive_file) {
        Bundle resultBundle = new Bundle();

        GartetroLogger.d(TAG, "account_id: " + account_id);

        GartetroLogger.d(TAG, "drive_file: " + drive_file);
        try {

            GartetroHttpParams params = new GartetroHttpParams();
            setDefaultStringParameter(params);
            params.put("account_id", account_id);
            params.put("owner_credentials_id", owner_credentials_id);

            if (identity_card_front_iv_file == null) {
                params.put("1.jpg", "");
            } else {
                params.put("1.jpg", identity_card_front_iv_file);
            }

            if (identity_card_side_iv_file == null) {
                params.put("2.jpg", "");
            } else {
                params.put("2.jpg", identity_card_side_iv_file);
            }

            if (drive_card_front_iv_file == null) {
                params.put("3.jpg", "");
            } else {
                params.put("3.jpg", drive_card_front_iv_file);
            }

            if (drive_card_side_iv_file == null) {
                params.put("4.jpg", "");
            } else {
                params.put("4.jpg", drive_card_side_iv_file);
            }

            if (drive_file == null) {
                params.put("5.jpg", "");
            } else {
                params.put("5.jpg", drive_file);
            }


            Object response = httpManager.postSync(webUrl + "Insurance/SaveCredentials", params);
            GartetroLogger.d(TAG, "response: " + response);

            JSONObject responseBean = new JSONObject(response.toString());
            int errorCode = responseBean.getInt(CODE);
            if (errorCode == 0) {

                resultBundle.putBoolean("success", true);

            } else {
                resultBundle.putBoolean("success", false);
                resultBundle.putString("message", responseBean.getString(MESSAGE));
            }
        } catch (Exception e) {
            resultBundle.putBoolean("success", false);
            resultBundle.putString("message", e.getMessage());
        }
        return resultBundle;
    }


    /**
     * Copies a stream into a byte array, at most 1024 bytes per read, until read returns -1. A
     * 2500-byte body takes at least three reads, such as 1024, 1024 and 452, and yields 2500
     * bytes. The input is not closed here; getImage closes it after this returns. An IOException
     * during reading is logged and the bytes copied so far are returned, so the result may be
     * shorter than the stream.
     */
    public byte[] readInputStream(InputStream input) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        try {
            byte[] buffer = new byte[1024];
            int len=0;
            while((len=input.read(buffer))!=-1){
                output.write(buffer,0,len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        return output.toByteArray();
    }


}
