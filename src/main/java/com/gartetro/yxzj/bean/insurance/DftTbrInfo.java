/*
 * Holds owner details and fills them from a JSON object string: a name, a mobile number, and an
 * identity number described by a type code, a type name and the value. DftCarInfoBean builds one
 * from its nested owner_info object.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class DftTbrInfo extends AbstractBean {

  private String owner_name;
  private String owner_mobile;

  /**
   * The identity number is spread over three keys: a type code, its display name and the number
   * itself. Each is read on its own, with no check that the code and the name agree.
   */
  private String id_number_type;
  private String id_number_type_name;
  private String id_number_value;




  @Override
  public void jsonToBean(String jsonStr) {
    // Reparses the input and replaces the inherited jsonObject, so every call overwrites all five
    // fields.
    jsonObject = JSONObject.fromObject(jsonStr);

    owner_name = jsonObject.getString("owner_name");
    owner_mobile = jsonObject.getString("owner_mobile");

    id_number_type = jsonObject.getString("id_number_type");
    id_number_type_name = jsonObject.getString("id_number_type_name");
    id_number_value = jsonObject.getString("id_number_value");
  }

  public String getOwner_name() {
    return owner_name;
  }

  public void setOwner_name(String owner_name) {
    this.owner_name = owner_name;
  }

  public String getOwner_mobile() {
    return owner_mobile;
  }

  public void setOwner_mobile(String owner_mobile) {
    this.owner_mobile = owner_mobile;
  }

  public String getId_number_type() {
    return id_number_type;
  }

  public void setId_number_type(String id_number_type) {
    this.id_number_type = id_number_type;
  }

  public String getId_number_type_name() {
    return id_number_type_name;
  }

  public void setId_number_type_name(String id_number_type_name) {
    this.id_number_type_name = id_number_type_name;
  }

  public String getId_number_value() {
    return id_number_value;
  }

  public void setId_number_value(String id_number_value) {
    this.id_number_value = id_number_value;
  }
}
