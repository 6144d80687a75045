/*
 * Holds one coupon record and the providers attached to it, filled from a JSON object string.
 * jsonToBean first passes the string to the parent, then parses it again into the inherited
 * jsonObject field. It copies eleven string fields and an optional provider_list array into this
 * object. Each array element becomes a Provider, an inner class whose instances are bound to this
 * Coupondetails. The getters and setters expose the same fields, and toString prints them all,
 * using Provider.toString for the list.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;

import java.util.ArrayList;

/**
 * Every coupon field is stored as the string the JSON held, including coupon_value and both dates,
 * so callers must parse numbers and dates themselves.
 */
public class Coupondetails extends AbstractBean {
    private String record_id;
    private String coupon_id;
    private String coupon_name;
    private String coupon_type;
    private String coupon_type_name;
    private String coupon_desc;
    private String coupon_value;
    private String effective_date;
    private String expired_date;
    private String coupon_status;
    private String coupon_status_name;
    /**
     * On a fresh object this stays null unless jsonToBean sees a non-empty provider_list array or
     * setProvider_list is called, so readers must allow for null rather than expect an empty list.
     */
    private ArrayList<Provider> provider_list;

    /**
     * Runs the parent parse first, then reassigns jsonObject to its own parse of the same string.
     * Each field is overwritten from the key of the same name, so all the reads below work on this
     * input.
     */
    public void jsonToBean(String jsonString){
        super.jsonToBean(jsonString);

        jsonObject = JSONObject.fromObject(jsonString);

        // The scalar keys are all read with getString, so numeric-looking values such as
        // coupon_value end up as strings.
        this.record_id = jsonObject.getString("record_id");
        this.coupon_id = jsonObject.getString("coupon_id");
        this.coupon_name = jsonObject.getString("coupon_name");
        this.coupon_type = jsonObject.getString("coupon_type");
        this.coupon_type_name = jsonObject.getString("coupon_type_name");
        this.coupon_desc = jsonObject.getString("coupon_desc");
        this.coupon_value = jsonObject.getString("coupon_value");
        this.effective_date = jsonObject.getString("effective_date");
        this.expired_date = jsonObject.getString("expired_date");
        this.coupon_status = jsonObject.getString("coupon_status");
        this.coupon_status_name = jsonObject.getString("coupon_status_name");

        JSONArray jsonArray = jsonObject.getJSONArray("provider_list");
        // The list is built only when the array exists and has at least one entry. For an array of
        // 3 providers the loop runs i = 0, 1, 2 and adds 3 Provider objects. An empty array leaves
        // provider_list as it was, which is null on a fresh object.
        if(jsonArray != null && jsonArray.size() > 0){
            // A new list is made on every non-empty parse, so providers from an earlier call are
            // not carried over into this one.
            this.provider_list = new ArrayList<Provider>();
            for(int i = 0; i < jsonArray.size(); i++){
                JSONObject jo = jsonArray.getJSONObject(i);
                // Provider is a non-static inner class, so new Provider() here is bound to this
                // Coupondetails instance. Code outside the class would need outerInstance.new
                // Provider().
                Provider provider = new Provider();
                provider.setProvider_id(jo.getString("provider_id"));
                provider.setProvider_name(jo.getString("provider_name"));
                provider.setProvider_address(jo.getString("provider_address"));
                provider.setProvider_mobile(jo.getString("provider_mobile"));
                // Coordinates and score are read as numbers, unlike the other provider keys, and
                // stored in the boxed Double and Integer fields.
                provider.setLongitude(jo.getDouble("longitude"));
                provider.setLatitude(jo.getDouble("latitude"));
                provider.setProvider_score(jo.getInt("provider_score"));
                provider.setProvider_image(jo.getString("provider_image"));
                // provider_distance is kept as a string, not a number like the coordinates.
                provider.setProvider_distance(jo.getString("provider_distance"));
                provider.setProvider_type_id(jo.getString("provider_type_id"));
                provider.setProvider_type_name(jo.getString("provider_type_name"));
                this.provider_list.add(provider);
            }
        }
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getCoupon_type_name() {
        return coupon_type_name;
    }

    public void setCoupon_type_name(String coupon_type_name) {
        this.coupon_type_name = coupon_type_name;
    }

    public String getCoupon_desc() {
        return coupon_desc;
    }

    public void setCoupon_desc(String coupon_desc) {
        this.coupon_desc = coupon_desc;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(String coupon_value) {
        this.coupon_value = coupon_value;
    }

    public String getEffective_date() {
        return effective_date;
    }

    public void setEffective_date(String effective_date) {
        this.effective_date = effective_date;
    }

    public String getExpired_date() {
        return expired_date;
    }

    public void setExpired_date(String expired_date) {
        this.expired_date = expired_date;
    }

    public String getCoupon_status() {
        return coupon_status;
    }

    public void setCoupon_status(String coupon_status) {
        this.coupon_status = coupon_status;
    }

    public String getCoupon_status_name() {
        return coupon_status_name;
    }

    public void setCoupon_status_name(String coupon_status_name) {
        this.coupon_status_name = coupon_status_name;
    }

    /**
     * Returns the list object itself, so changes a caller makes to it show up in this bean.
     */
    public ArrayList<Provider> getProvider_list() {
        return provider_list;
    }

    /**
     * Stores the given reference as is; passing null returns the bean to its no-providers state.
     */
    public void setProvider_list(ArrayList<Provider> provider_list) {
        this.provider_list = provider_list;
    }

    @Override
    public String toString() {
        // Appends provider_list through ArrayList's toString, which prints each Provider with
        // Provider.toString inside brackets, or the word null when no list exists.
        return "Coupondetails{" +
                "record_id='" + record_id + '\'' +
                ", coupon_id='" + coupon_id + '\'' +
                ", coupon_name='" + coupon_name + '\'' +
                ", coupon_type='" + coupon_type + '\'' +
                ", coupon_type_name='" + coupon_type_name + '\'' +
                ", coupon_desc='" + coupon_desc + '\'' +
                ", coupon_value='" + coupon_value + '\'' +
                ", effective_date='" + effective_date + '\'' +
                ", expired_date='" + expired_date + '\'' +
                ", coupon_status='" + coupon_status + '\'' +
                ", coupon_status_name='" + coupon_status_name + '\'' +
                ", provider_list=" + provider_list +
                '}';
    }

    /**
     * Holds one entry of the provider_list array. As an inner class, each instance keeps a hidden
     * reference to the Coupondetails that created it.
     */
    public class Provider{
        private String provider_id;
        private String provider_name;
        private String provider_address;
        private String provider_mobile;
        /**
         * Longitude and latitude are boxed Double, so an unset Provider returns null from their
         * getters rather than 0.0.
         */
        private Double longitude;
        private Double latitude;
        /**
         * Boxed Integer, so an unset score reads as null, not 0.
         */
        private Integer provider_score;
        private String provider_image;
        private String provider_distance;
        private String provider_type_id;
        private String provider_type_name;

        public String getProvider_id() {
            return provider_id;
        }

        public void setProvider_id(String provider_id) {
            this.provider_id = provider_id;
        }

        public String getProvider_name() {
            return provider_name;
        }

        public void setProvider_name(String provider_name) {
            this.provider_name = provider_name;
        }

        public String getProvider_address() {
            return provider_address;
        }

        public void setProvider_address(String provider_address) {
            this.provider_address = provider_address;
        }

        public String getProvider_mobile() {
            return provider_mobile;
        }

        public void setProvider_mobile(String provider_mobile) {
            this.provider_mobile = provider_mobile;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Integer getProvider_score() {
            return provider_score;
        }

        public void setProvider_score(Integer provider_score) {
            this.provider_score = provider_score;
        }

        public String getProvider_image() {
            return provider_image;
        }

        public void setProvider_image(String provider_image) {
            this.provider_image = provider_image;
        }

        public String getProvider_distance() {
            return provider_distance;
        }

        public void setProvider_distance(String provider_distance) {
            this.provider_distance = provider_distance;
        }

        public String getProvider_type_id() {
            return provider_type_id;
        }

        public void setProvider_type_id(String provider_type_id) {
            this.provider_type_id = provider_type_id;
        }

        public String getProvider_type_name() {
            return provider_type_name;
        }

        public void setProvider_type_name(String provider_type_name) {
            this.provider_type_name = provider_type_name;
        }

        @Override
        public String toString() {
            // The coordinates and score are printed without quotes because they are numbers; every
            // other field is wrapped in single quotes.
            return "Provider{" +
                    "provider_id='" + provider_id + '\'' +
                    ", provider_name='" + provider_name + '\'' +
                    ", provider_address='" + provider_address + '\'' +
                    ", provider_mobile='" + provider_mobile + '\'' +
                    ", longitude=" + longitude +
                    ", latitude=" + latitude +
                    ", provider_score=" + provider_score +
                    ", provider_image='" + provider_image + '\'' +
                    ", provider_distance='" + provider_distance + '\'' +
                    ", provider_type_id='" + provider_type_id + '\'' +
                    ", provider_type_name='" + provider_type_name + '\'' +
                    '}';
        }
    }

}
