/*
 * Parses one insurance order detail JSON string into public fields that callers read directly.
 * jsonToBean first copies the scalar order values. It then builds the add-on list from option_list
 * and hands the rebate object to InsuranceRebateType's own jsonToBean. Last, it turns the contact,
 * owner and car blocks into the inner MailInfo, OwnerInfo and CarInfo holders. Those holders and
 * OptionList are non-static inner classes, so each instance belongs to the enclosing bean that
 * created it. No value is checked; each is stored as the JSON library returns it.
 */
package com.gartetro.yxzj.view.activity.insurance;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;
import com.gartetro.yxzj.bean.insurance.InsuranceRebateType;

import java.util.ArrayList;
import java.util.List;

public class InsuOrderDescBean extends AbstractBean {
    public String company_id;
    public String company_name;
    public String order_code;//订单号
    public String company_icon;
    public String package_name;
    public String company_phone;//保险公司客服电话
    public String order_status_name;//订单状态
    public String order_syx_begin_date;//保险开始日期
    public String order_jqx_begin_date;//生效时间
    public String order_syx_price;//商业险具体多少钱
    public String order_jqx_price;//交强险具体金额
    public String order_cjs_price;//车船税具体金额
    public String order_time;//下单时间
    public double order_company_price;//支付公司的金额
    public double order_pay_price;//实际支付的金额
    public double order_youxin_price;//由平台支付的金额
    public int is_use_coupon;//是否使用优惠券
    /**
     * jsonToBean replaces this with a fresh list whenever it gets past the option parsing, so
     * after such a parse it is an empty list rather than null when there are no entries.
     */
    public List<OptionList> option_list;//附加险
    public double coupon_price;//优惠券金额
    /**
     * Left untouched when the JSON has no rebate_type_info object, so on a fresh bean it stays
     * null.
     */
    public InsuranceRebateType rebate_type_info;
    /**
     * These three holders are assigned together at the end of jsonToBean's second try block, never
     * one at a time.
     */
    public  CarInfo   car_info ;//车辆信息
    public  OwnerInfo owner_info;//车主信息
    public  MailInfo  contact_info;//联系人信息



    @Override
    public void jsonToBean(String _jsonString) {
        // The superclass parse runs first. The next line then parses the same string again into
        // the inherited jsonObject field, which every read below uses.
        super.jsonToBean(_jsonString);
        jsonObject = JSONObject.fromObject(_jsonString);
        company_id = jsonObject.getString("company_id");
        company_name = jsonObject.getString("company_name");
        company_icon = jsonObject.getString("company_icon");
        order_code = jsonObject.getString("order_code");
        package_name = jsonObject.getString("package_name");
        company_phone = jsonObject.getString("company_phone");
        order_status_name=jsonObject.getString("order_status_name");
        order_syx_begin_date=jsonObject.getString("order_syx_begin_date");
        order_jqx_begin_date=jsonObject.getString("order_jqx_begin_date");
        order_syx_price = jsonObject.getString("order_syx_price");//商业险具体多少钱
        order_jqx_price = jsonObject.getString("order_jqx_price");//交强险具体金额
        order_cjs_price =  jsonObject.getString("order_cjs_price");//车船税具体金额
        order_time = jsonObject.getString("order_time");//下单时间
        // These three amounts are read as doubles, while the three per-part prices above are kept
        // as strings.
        order_company_price=jsonObject.getDouble("order_company_price");
        order_pay_price=jsonObject.getDouble("order_pay_price");
        order_youxin_price=jsonObject.getDouble("order_youxin_price");
        is_use_coupon = jsonObject.getInt("is_use_coupon");
        coupon_price=jsonObject.getDouble("coupon_price");

        JSONArray jsonArray = jsonObject.getJSONArray("option_list");
        List<OptionList> ols = new ArrayList<>();
        if(jsonArray!=null&&jsonArray.size()>0){
            // Entries are added one at a time. If any read throws, the catch ends the whole loop,
            // so entries parsed before the failure are kept and the rest are dropped.
            try {
                for (int i=0;i<jsonArray.size();i++) {
                    // Each element is cast to JSONObject. A non-object element throws inside the
                    // try and stops the loop as described above.
                    JSONObject jo = (JSONObject) jsonArray.get(i);
                    if(jo!=null){
                        // Arguments follow the constructor's order: id, code name, value name,
                        // then price, which autoboxes into OptionList's Double.
                        ols.add(new OptionList(jo.getString("option_value_id"),jo.getString("option_code_name"),jo.getString("option_value_name"),jo.getDouble("option_price")));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Assigned even when nothing was parsed, so a missing or empty array replaces any list
        // from an earlier parse with an empty one.
        option_list=ols;
        JSONObject product_couponObject =jsonObject.getJSONObject("rebate_type_info");
        if(product_couponObject!=null){
            rebate_type_info=new InsuranceRebateType();
            // The nested object is turned back into text so InsuranceRebateType can run its own
            // parse on it.
            rebate_type_info.jsonToBean(product_couponObject.toString());
        }

        try {
            // The three sub-objects are built into locals and copied to the fields only at the
            // end. An exception in any block therefore leaves contact_info, owner_info and
            // car_info all unchanged instead of half updated.
            MailInfo mailInfo=null;

            if(jsonObject.get("contact_info")!=null){
                // The raw value is turned into text and parsed again into its own JSONObject
                // before its keys are read.
                JSONObject jsonObject1=JSONObject.fromObject(jsonObject.get("contact_info").toString());
                if(jsonObject1!=null){
                    mailInfo=    new MailInfo(
                            jsonObject1.getString("contact_name")
                            ,jsonObject1.getString("contact_phone"),
                            jsonObject1.getString("contact_province_name"),
                            jsonObject1.getString("contact_city_name"),
                            jsonObject1.getString("contact_area_name"),
                            jsonObject1.getString("contact_address_desc")
                    );
                }
            }

            OwnerInfo ownerInfo=null;
            if(jsonObject.get("owner_info")!=null){
                JSONObject jsonObject1=JSONObject.fromObject(jsonObject.get("owner_info").toString());
                if(jsonObject1!=null){
                    // Owner values go in constructor order: name, mobile, card id, then the front
                    // and back photo values.
                    ownerInfo= new   OwnerInfo(

                            jsonObject1.getString("owner_name")
                            ,jsonObject1.getString("owner_mobile")
                            ,jsonObject1.getString("owner_card_id")
                            ,jsonObject1.getString("identity_card_direct")
                            ,jsonObject1.getString("identity_card_reverse")
                    );
                }
            }

            CarInfo carInfo=null;
            if(jsonObject.get("car_info")!=null){
                JSONObject jsonObject1=JSONObject.fromObject(jsonObject.get("car_info").toString());
                if(jsonObject1!=null){
                    // Thirteen string values are passed by position, so their order must match the
                    // CarInfo constructor exactly. A swapped pair would still compile and would
                    // silently store values in the wrong fields.
                    carInfo = new      CarInfo  (

                            jsonObject1.getString("car_area")
                            ,jsonObject1.getString("car_number")
                            ,jsonObject1.getString("car_province_name")
                            ,jsonObject1.getString("car_city_name")
                            ,jsonObject1.getString("brand_name")
                            ,jsonObject1.getString("model_name")
                            ,jsonObject1.getString("type_id")
                            ,jsonObject1.getString("frame_number")
                            ,jsonObject1.getString("engine_number")
                            ,jsonObject1.getString("registered_time")
                            ,jsonObject1.getString("effective_time")
                            ,jsonObject1.getString("car_registration_direct")
                            ,jsonObject1.getString("car_registration_reverse")
                    );
                }
            }



            if(jsonObject.get("owner_info")!=null){
                JSONObject jsonObject1= JSONObject.fromObject(jsonObject.get("owner_info").toString());
            }

            // Reached only when no block above threw. A block missing from the JSON assigns null
            // here, which clears any value left from an earlier parse.
            contact_info=mailInfo;
            owner_info=ownerInfo;
            car_info=carInfo;


        }catch (Exception e){e.printStackTrace();}



    }


    /**
     * Plain holder for the car block. As an inner class it needs an enclosing InsuOrderDescBean,
     * which jsonToBean supplies implicitly.
     */
    public class CarInfo{
        public CarInfo() {
        }

        public CarInfo(String car_area, String car_number, String car_province_name, String car_city_name, String brand_name, String model_name, String type_id, String frame_number, String engine_number, String registered_time, String effective_time, String car_registration_direct, String car_registration_reverse) {
            this.car_area = car_area;
            this.car_number = car_number;
            this.car_province_name = car_province_name;
            this.car_city_name = car_city_name;
            this.brand_name = brand_name;
            this.model_name = model_name;
            this.type_id = type_id;
            this.frame_number = frame_number;
            this.engine_number = engine_number;
            this.registered_time = registered_time;
            this.effective_time = effective_time;
            this.car_registration_direct = car_registration_direct;
            this.car_registration_reverse = car_registration_reverse;
        }

        public String car_area;
        public String car_number;
        public String car_province_name;
        public String car_city_name;
        public String brand_name;
        public String model_name;
        public String type_id;
        public String frame_number;
        public String engine_number;
        public String registered_time;
        public String effective_time;
        public String car_registration_direct	;
        public String car_registration_reverse;
    }

    public class  OwnerInfo{

        public OwnerInfo() {
        }

        public OwnerInfo(String owner_name, String owner_mobile, String owner_card_id, String identity_card_direct, String identity_card_reverse) {
            this.owner_name = owner_name;
            this.owner_mobile = owner_mobile;
            this.owner_card_id = owner_card_id;
            this.identity_card_direct = identity_card_direct;
            this.identity_card_reverse = identity_card_reverse;
        }

        public String owner_name	;// 车主姓名
        public String owner_mobile;
        public String owner_card_id	;// 车主证件号
        public String identity_card_direct;// 车主证件正面照片
        public String identity_card_reverse;// 车主证件反面照片

        /**
         * The text form lists only name, mobile and card id; the two photo fields are left out.
         */
        @Override
        public String toString() {
            return "OwnerInfo{" +
                    "owner_name='" + owner_name + '\'' +
                    ", owner_mobile='" +owner_mobile  + '\'' +
                    ", owner_card_id='" + owner_card_id + '\'' +
                    '}';
        }
    }


    /**
     * Holder for the contact_info block, filled positionally by jsonToBean in the same order as
     * its constructor parameters.
     */
    public class  MailInfo {

        public MailInfo() {
        }

        public MailInfo(String contact_name, String contact_phone, String contact_province_name, String contact_city_name, String contact_area_name, String contact_address_desc) {
            this.contact_name = contact_name;
            this.contact_phone = contact_phone;
            this.contact_province_name = contact_province_name;
            this.contact_city_name = contact_city_name;
            this.contact_area_name = contact_area_name;
            this.contact_address_desc = contact_address_desc;
        }

        public String  contact_name	;// 联系人姓名
        public String contact_phone;// 联系人电话
        public String contact_province_name;// 联系人省份
        public String contact_city_name ;// 联系人市份
        public String contact_area_name;//联系人区县
        public String  contact_address_desc;// 联系人地址


        @Override
        public String toString() {
            return "MailInfo{" +
                    "contact_name='" + contact_name + '\'' +
                    ", contact_phone='" + contact_phone + '\'' +
                    ", contact_province_name='" + contact_province_name + '\'' +
                    ", contact_city_name='" + contact_city_name + '\'' +
                    ", contact_area_name='" + contact_area_name + '\'' +
                    ", contact_address_desc='" + contact_address_desc + '\'' +
                    '}';
        }
    }

    /**
     * Add-on entry. Unlike the other holders it extends AbstractBean and keeps its fields private
     * behind getters and setters. In this file its values arrive through the four-argument
     * constructor.
     */
    public  class OptionList extends AbstractBean {

        public  OptionList(){
        }
        public  OptionList(String option_value_id,String option_code_name,String option_value_name,Double option_price){
            this.option_value_id=option_value_id;
            this.option_code_name=option_code_name;
            this.option_price=option_price;
            this.option_value_name=option_value_name;
        }

        private String option_value_id;
        private String option_code_name;
        /**
         * Boxed Double, so an entry made with the no-argument constructor returns null from
         * getOption_price until a price is set.
         */
        private Double option_price;
        private String option_value_name;


        public String getOption_value_id() {
            return option_value_id;
        }

        public void setOption_value_id(String option_value_id) {
            this.option_value_id = option_value_id;
        }

        public String getOption_code_name() {
            return option_code_name;
        }

        public void setOption_code_name(String option_code_name) {
            this.option_code_name = option_code_name;
        }

        public String getOption_value_name() {
            return option_value_name;
        }

        public void setOption_value_name(String option_value_name) {
            this.option_value_name = option_value_name;
        }

        public Double getOption_price() {
            return option_price;
        }

        public void setOption_price(Double option_price) {
            this.option_price = option_price;
        }
    }


}
