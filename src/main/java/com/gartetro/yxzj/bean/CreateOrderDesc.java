/*
 * Represents a created order parsed from a JSON object string. Company and order header values go
 * into public fields, and four nested JSON objects become instances of the inner classes Coupon,
 * MailInfo, OwnerInfo and CarInfo. jsonToBean reads the flat keys first, then each nested object
 * in a fixed order. Each nested object is turned back into JSON text, parsed again, and its values
 * are passed to the matching constructor. When jsonObject.get returns null for a nested key, the
 * matching field is set to null.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONException;
import com.keertech.core.jsonex.JSONObject;

/**
 * All fields are public and written directly, with no getters or setters, so any code can change
 * them after parsing.
 */
public class CreateOrderDesc extends AbstractBean {
    public String company_id;
    public String company_name;
    public String company_icon;
    public String order_code;
    public String order_syx_begin_date;
    public String order_jqx_begin_date;
    /**
     * The syx, jqx and cjs prices are kept as the strings read, while the three prices below are
     * parsed into primitive doubles.
     */
    public String order_syx_price;
    public String order_jqx_price;
    public String order_cjs_price;
    /**
     * Primitive doubles default to 0.0, so a bean never passed through jsonToBean reports zero
     * prices rather than null.
     */
    public double order_company_price;
    public double order_pay_price;
    public double order_youxin_price;
    public Coupon coupon_details;
    public MailInfo address_details;
    public OwnerInfo owner_info;
    public CarInfo car_info;

    @Override
    public void jsonToBean(String jsonString) {
        super.jsonToBean(jsonString);
        // Reassigns the inherited jsonObject to this method's own parse, which every read below
        // uses.
        jsonObject = JSONObject.fromObject(jsonString);

        // The flat keys are read outside the try block, so a JSONException from any of them
        // reaches the caller without its stack trace being printed.
        company_id = jsonObject.getString("company_id");
        company_name = jsonObject.getString("company_name");
        company_icon = jsonObject.getString("company_icon");

        order_code = jsonObject.getString("order_code");
        order_syx_begin_date = jsonObject.getString("order_syx_begin_date");
        order_jqx_begin_date = jsonObject.getString("order_jqx_begin_date");
        order_syx_price = jsonObject.getString("order_syx_price");
        order_jqx_price = jsonObject.getString("order_jqx_price");
        order_cjs_price = jsonObject.getString("order_cjs_price");
        order_company_price = jsonObject.getDouble("order_company_price");
        order_pay_price = jsonObject.getDouble("order_pay_price");
        order_youxin_price = jsonObject.getDouble("order_youxin_price");

        // The nested objects are handled in the order coupon, address, owner, car, and each result
        // is assigned as soon as it is built. If a later one throws, the earlier fields are
        // already stored and the remaining fields keep their previous values.
        try {
            Coupon coupon = null;
            // The nested value is turned into JSON text with toString and parsed again, so jo is a
            // separate object from the one inside jsonObject.
            if (jsonObject.get("coupon_details") != null && jsonObject.get("coupon_details").toString() != null) {
                JSONObject jo = JSONObject.fromObject(jsonObject.get("coupon_details").toString());
                if (jo != null) {
                    // is_use_coupon and coupon_value are read as numbers and the three strings in
                    // between as text. Those three String arguments are positional, so swapping
                    // two of them would still compile but fill the wrong Coupon fields.
                    coupon = new Coupon(jo.getInt("is_use_coupon"), jo.getString("coupon_id"), jo.getString("coupon_name"), jo.getString("coupon_desc"), jo.getDouble("coupon_value"));
                }
            }
            coupon_details = coupon;

            MailInfo mailInfo = null;
            if (jsonObject.get("address_details") != null && jsonObject.get("address_details").toString() != null){
                JSONObject jo = JSONObject.fromObject(jsonObject.get("address_details").toString());
                if(jo !=null){
                    // One int and ten String arguments go into MailInfo by position. They must
                    // follow the constructor's parameter order, because a swap between strings
                    // would compile unnoticed.
                    mailInfo = new MailInfo(jo.getInt("is_default_address"), jo.getString("address_id"), jo.getString("contact_name"), jo.getString("contact_phone"), jo.getString("province_id"), jo.getString("province_name"), jo.getString("city_id"), jo.getString("city_name"), jo.getString("area_id"), jo.getString("area_name"), jo.getString("address_desc"));
                }
            }
            address_details = mailInfo;

            OwnerInfo ownerInfo = null;
            if (jsonObject.get("owner_info") != null && jsonObject.get("owner_info") != null) {
                JSONObject jo = JSONObject.fromObject(jsonObject.get("owner_info").toString());
                if (jo != null) {
                    // OwnerInfo takes five strings in the order name, mobile, card id,
                    // identity_card_direct, identity_card_reverse.
                    ownerInfo = new OwnerInfo(jo.getString("owner_name"), jo.getString("owner_mobile"), jo.getString("owner_card_id"), jo.getString("identity_card_direct"), jo.getString("identity_card_reverse"));
                }
            }
            owner_info = ownerInfo;

            CarInfo carInfo = null;
            if (jsonObject.get("car_info") != null && jsonObject.get("car_info").toString() != null) {
                JSONObject jo = JSONObject.fromObject(jsonObject.get("car_info").toString());
                if (jo != null) {
                    // CarInfo takes thirteen strings by position, so this list must stay in step
                    // with the CarInfo constructor's parameter order.
                    carInfo = new CarInfo(jo.getString("car_area"), jo.getString("car_number"), jo.getString("car_province_name"), jo.getString("car_city_name"), jo.getString("brand_name"), jo.getString("model_name"), jo.getString("type_id"), jo.getString("frame_number"), jo.getString("engine_number"), jo.getString("registered_time"), jo.getString("effective_time"), jo.getString("car_registration_direct"),  jo.getString("car_registration_reverse"));
                }
            }
            car_info = carInfo;
        }catch (JSONException e){
            // The exception is printed and then rethrown to the caller.
            e.printStackTrace();
            // The method declares no throws clause, so JSONException is an unchecked exception
            // here and callers are not forced to catch it.
            throw e;
        }
    }

    @Override
    public String toString() {
        // Nested objects are printed through their own toString. OwnerInfo and CarInfo override
        // it; Coupon and MailInfo do not, so they appear in Object's default class-name-and-hash
        // form.
        return "CreateOrderDesc{" +
                "company_id='" + company_id + '\'' +
                ", company_name='" + company_name + '\'' +
                ", company_icon='" + company_icon + '\'' +
                ", order_code='" + order_code + '\'' +
                ", order_syx_begin_date='" + order_syx_begin_date + '\'' +
                ", order_jqx_begin_date='" + order_jqx_begin_date + '\'' +
                ", order_syx_price='" + order_syx_price + '\'' +
                ", order_jqx_price='" + order_jqx_price + '\'' +
                ", order_cjs_price='" + order_cjs_price + '\'' +
                ", order_company_price=" + order_company_price +
                ", order_pay_price=" + order_pay_price +
                ", order_youxin_price=" + order_youxin_price +
                ", coupon_details=" + coupon_details +
                ", address_details=" + address_details +
                ", owner_info=" + owner_info +
                ", car_info=" + car_info +
                '}';
    }

    /**
     * A non-static inner class, so each Coupon is tied to the CreateOrderDesc that created it, and
     * outside code needs order.new Coupon(...).
     */
    public class Coupon{
        public int is_use_coupon;
        public String coupon_id;
        public String coupon_name;
        public String coupon_desc;
        public double coupon_value;

        /**
         * Leaves is_use_coupon at 0, coupon_value at 0.0 and the strings null.
         */
        public Coupon(){}

        public Coupon(int is_use_coupon, String coupon_id, String coupon_name, String coupon_desc, double coupon_value) {
            this.is_use_coupon = is_use_coupon;
            this.coupon_id = coupon_id;
            this.coupon_name = coupon_name;
            this.coupon_desc = coupon_desc;
            this.coupon_value = coupon_value;
        }
    }

    public class MailInfo {
        public int is_default_address;
        public String address_id;
        public String contact_name;
        public String contact_phone;
        public String province_id;
        public String province_name;
        public String city_id;
        public String city_name;
        public String area_id;
        public String area_name;
        public String address_desc;

        public MailInfo() {
        }

        public MailInfo(int is_default_address, String address_id, String contact_name, String contact_phone, String province_id, String province_name, String city_id, String city_name, String area_id, String area_name, String address_desc) {
            this.is_default_address = is_default_address;
            this.address_id = address_id;
            this.contact_name = contact_name;
            this.contact_phone = contact_phone;
            this.province_id = province_id;
            this.province_name = province_name;
            this.city_id = city_id;
            this.city_name = city_name;
            this.area_id = area_id;
            this.area_name = area_name;
            this.address_desc = address_desc;
        }
    }

    public class OwnerInfo {
        public String owner_name;
        public String owner_mobile;
        public String owner_card_id;
        public String identity_card_direct;
        public String identity_card_reverse;

        public OwnerInfo() {
        }

        public OwnerInfo(String owner_name, String owner_mobile, String owner_card_id, String identity_card_direct, String identity_card_reverse) {
            this.owner_name = owner_name;
            this.owner_mobile = owner_mobile;
            this.owner_card_id = owner_card_id;
            this.identity_card_direct = identity_card_direct;
            this.identity_card_reverse = identity_card_reverse;
        }

        @Override
        public String toString() {
            // Prints only owner_name, owner_mobile and owner_card_id; the two identity_card fields
            // are left out of the text.
            return "OwnerInfo{" +
                    "owner_name='" + owner_name + '\'' +
                    ", owner_mobile='" + owner_mobile + '\'' +
                    ", owner_card_id='" + owner_card_id + '\'' +
                    '}';
        }
    }

    public class CarInfo {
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
        public String car_registration_direct;
        public String car_registration_reverse;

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

        @Override
        public String toString() {
            // Prints every CarInfo field except type_id and the two car_registration fields.
            return "CarInfo{" +
                    "car_area='" + car_area + '\'' +
                    ", car_number='" + car_number + '\'' +
                    ", car_province_name='" + car_province_name + '\'' +
                    ", car_city_name='" + car_city_name + '\'' +
                    ", brand_name='" + brand_name + '\'' +
                    ", model_name='" + model_name + '\'' +
                    ", frame_number='" + frame_number + '\'' +
                    ", engine_number='" + engine_number + '\'' +
                    ", registered_time='" + registered_time + '\'' +
                    ", effective_time='" + effective_time + '\'' +
                    '}';
        }
    }

}
