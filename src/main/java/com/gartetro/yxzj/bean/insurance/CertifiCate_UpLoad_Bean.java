/*
 * Holds what comes back after owner documents are uploaded. It keeps a credentials number, five
 * image fields (both identity card sides, both vehicle registration sides and the driving
 * license), plus a status code, its display name and a description. jsonToBean stores the parse in
 * the inherited jsonObject field without calling the superclass, then reads nine string keys, one
 * per field, each under the field's own name.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 *描述： 证件信息上传后台返回证书图片
 */
public class CertifiCate_UpLoad_Bean extends AbstractBean {
    private static final long serialVersionUID = 1L;

    /**
     * No constructor fills these nine fields; they are set only through the setters or jsonToBean,
     * and are null before that.
     */
    private String owner_credentials_id;
    private String identity_card_direct;//身份证正面
    private String identity_card_reverse;//身份证反面
    private String car_registration_direct;//汽车证件正面
    private String car_registration_reverse;//汽车证件反面
    private String driving_license;//行驶证
    /**
     * The status code and its name are read as two separate keys; this class does not map one to
     * the other.
     */
    private String credentials_status;
    private String credentials_status_name;
    private String credentials_desc;

    public String getOwner_credentials_id() {
        return owner_credentials_id;
    }

    public void setOwner_credentials_id(String owner_credentials_id) {
        this.owner_credentials_id = owner_credentials_id;
    }

    public String getIdentity_card_direct() {
        return identity_card_direct;
    }

    public void setIdentity_card_direct(String identity_card_direct) {
        this.identity_card_direct = identity_card_direct;
    }

    public String getIdentity_card_reverse() {
        return identity_card_reverse;
    }

    public void setIdentity_card_reverse(String identity_card_reverse) {
        this.identity_card_reverse = identity_card_reverse;
    }

    public String getCar_registration_direct() {
        return car_registration_direct;
    }

    public void setCar_registration_direct(String car_registration_direct) {
        this.car_registration_direct = car_registration_direct;
    }

    public String getCar_registration_reverse() {
        return car_registration_reverse;
    }

    public void setCar_registration_reverse(String car_registration_reverse) {
        this.car_registration_reverse = car_registration_reverse;
    }

    public String getDriving_license() {
        return driving_license;
    }

    public void setDriving_license(String driving_license) {
        this.driving_license = driving_license;
    }

    public String getCredentials_status() {
        return credentials_status;
    }

    public void setCredentials_status(String credentials_status) {
        this.credentials_status = credentials_status;
    }

    public String getCredentials_desc() {
        return credentials_desc;
    }

    public void setCredentials_desc(String credentials_desc) {
        this.credentials_desc = credentials_desc;
    }

    public String getCredentials_status_name() {
        return credentials_status_name;
    }

    public void setCredentials_status_name(String credentials_status_name) {
        this.credentials_status_name = credentials_status_name;
    }

    @Override
    public void jsonToBean(String json) {
        // super.jsonToBean is not called here; the parse is kept in the inherited jsonObject field
        // and every key below is read from it.
        jsonObject = JSONObject.fromObject(json);
        owner_credentials_id=jsonObject.getString("owner_credentials_id");
        identity_card_direct=jsonObject.getString("identity_card_direct");
        identity_card_reverse=jsonObject.getString("identity_card_reverse");
        car_registration_direct=jsonObject.getString("car_registration_direct");
        car_registration_reverse=jsonObject.getString("car_registration_reverse");
        // driving_license has no counterpart in CarInformation, which keeps only the four identity
        // and registration image fields.
        driving_license=jsonObject.getString("driving_license");
        credentials_status=jsonObject.getString("credentials_status");
        credentials_status_name=jsonObject.getString("credentials_status_name");
        // After this last read the getters return exactly the strings jsonToBean stored; a second
        // call replaces all nine values.
        credentials_desc=jsonObject.getString("credentials_desc");


    }
}
