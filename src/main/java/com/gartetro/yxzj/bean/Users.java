/*
 * Holds a user's display name and account id and converts them to and from JSON. jsonToBean runs
 * the base parsing, then reads both keys from its own local parse; beanToJson lets the base class
 * fill the inherited jsonObject and then adds the two keys before returning its text.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

public class Users extends AbstractBean {

    private String mini_name;
    private String account_id;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }


    public String getMini_name() {
        return mini_name;
    }

    public void setMini_name(String mini_name) {
        this.mini_name = mini_name;
    }

    @Override
    public void jsonToBean(String json) {
        super.jsonToBean(json);

        // This local variable shadows the inherited jsonObject, so beanToJson does not see this
        // parse.
        JSONObject jsonObject = JSONObject.fromObject(json);

        mini_name = jsonObject.getString("mini_name");
        account_id = jsonObject.getString("account_id");

    }

    @Override
    public String beanToJson() {
        super.beanToJson();

        jsonObject.put("mini_name", mini_name);
        jsonObject.put("account_id", account_id);

        return jsonObject.toString();

    }
}
