/*
 * Parses a record that holds an effective_time string plus nested car_info and owner_info objects,
 * handing each nested object to its own bean. Each nested JSONObject is turned back into text and
 * given to a fresh DftCarInfo or DftTbrInfo, whose jsonToBean parses it again.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class DftCarInfoBean extends AbstractBean {
  private String effective_time;
  private DftCarInfo car_info;
  private DftTbrInfo owner_info;

  @Override
  public void jsonToBean(String jsonStr) {
    jsonObject = JSONObject.fromObject(jsonStr);
    effective_time = jsonObject.getString("effective_time");

    JSONObject carObj = jsonObject.getJSONObject("car_info");

    // A new child bean is created on every call, so beans from an earlier parse are replaced
    // rather than updated.
    car_info = new DftCarInfo();
    car_info.jsonToBean(carObj.toString());

    JSONObject ownerObj = jsonObject.getJSONObject("owner_info");

    owner_info = new DftTbrInfo();
    owner_info.jsonToBean(ownerObj.toString());



  }

  public String getEffective_time() {
    return effective_time;
  }

  public void setEffective_time(String effective_time) {
    this.effective_time = effective_time;
  }

  public DftCarInfo getCar_info() {
    return car_info;
  }

  public void setCar_info(DftCarInfo car_info) {
    this.car_info = car_info;
  }

  public DftTbrInfo getOwner_info() {
    return owner_info;
  }

  public void setOwner_info(DftTbrInfo owner_info) {
    this.owner_info = owner_info;
  }
}
