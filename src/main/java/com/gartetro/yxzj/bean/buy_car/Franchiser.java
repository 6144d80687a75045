/*
 * Models a dealership as a selectable option: ID, name, address, phone, image and a selected flag.
 * jsonToBean parses the JSON string and copies five keys into the fields. The selected flag comes
 * from no key and is changed only through setSelected.
 */
package com.gartetro.yxzj.bean.buy_car;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 * 描　　述：车辆专营店信息对象
 */
public class Franchiser extends AbstractBean {
    private static final long serialVersionUID = 1L;
    private String provider_id; // 专营店ID
    private String provider_name; // 专营店名字
    private String provider_address; // 专营店地址
    private String provider_mobile; // 专营店手机值
    /**
     * Primitive boolean, so a new instance starts unselected and jsonToBean never changes it.
     */
    private boolean selected; // 专营店是否选中
    private String provider_image; // 专营店图片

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public String getProvider_image() {
        return provider_image;
    }

    public void setProvider_image(String provider_image) {
        this.provider_image = provider_image;
    }

    @Override
    public void jsonToBean(String json) {
        // Parsing and copying leave selected untouched, so re-parsing an entry that is already
        // selected keeps it selected.
        this.jsonObject = JSONObject.fromObject(json);
        this.provider_id = this.jsonObject.getString("provider_id");
        this.provider_name = this.jsonObject.getString("provider_name");
        this.provider_address = this.jsonObject.getString("provider_address");
        this.provider_mobile = this.jsonObject.getString("provider_mobile");
        this.provider_image = this.jsonObject.getString("provider_image");

    }
}
