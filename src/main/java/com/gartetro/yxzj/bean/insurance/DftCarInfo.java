/*
 * Holds one vehicle's details as fifteen string fields and fills them from a JSON object string.
 * Each field is read from the key of the same name, so the key strings in jsonToBean must stay in
 * step with the incoming JSON. An instance is built either through jsonToBean or through the
 * setters. DftCarInfoBean creates one for each record it parses and passes it the nested car_info
 * object.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class DftCarInfo extends AbstractBean {

  /**
   * Province, city, brand, model and type each arrive as an id and a name read from separate keys.
   * The two halves are set independently, and nothing here checks that they belong together.
   */
  private String car_province_id;
  private String car_province_name;

  private String car_city_id;
  private String car_city_name;

  private String brand_id;
  private String brand_name;

  private String model_id;
  private String model_name;

  private String type_id;
  private String type_name;

  /**
   * car_area and car_number are read from separate keys, and this class never combines them.
   */
  private String car_area;
  private String car_number;

  private String frame_number;

  private String engine_number;

  /**
   * registered_time stays a raw string, with no date parsing or format check here.
   */
  private String registered_time;


  @Override
  public void jsonToBean(String jsonStr) {
    // Parses the whole input first and stores the result in the inherited jsonObject field,
    // replacing any object left by an earlier call. Calling jsonToBean again therefore overwrites
    // every field with values from the new input.
    jsonObject = JSONObject.fromObject(jsonStr);

    // Keys are read one at a time, and their order has no effect on the result because no field
    // depends on another.
    car_province_id = jsonObject.getString("car_province_id");
    car_province_name = jsonObject.getString("car_province_name");
    car_city_id = jsonObject.getString("car_city_id");
    car_city_name = jsonObject.getString("car_city_name");
    brand_id = jsonObject.getString("brand_id");
    brand_name = jsonObject.getString("brand_name");
    model_id = jsonObject.getString("model_id");
    model_name = jsonObject.getString("model_name");
    type_id = jsonObject.getString("type_id");
    type_name = jsonObject.getString("type_name");
    car_area = jsonObject.getString("car_area");
    car_number = jsonObject.getString("car_number");
    frame_number = jsonObject.getString("frame_number");
    engine_number = jsonObject.getString("engine_number");
    registered_time = jsonObject.getString("registered_time");


  }

  public String getCar_province_id() {
    return car_province_id;
  }

  public void setCar_province_id(String car_province_id) {
    this.car_province_id = car_province_id;
  }

  public String getCar_province_name() {
    return car_province_name;
  }

  public void setCar_province_name(String car_province_name) {
    this.car_province_name = car_province_name;
  }

  public String getCar_city_id() {
    return car_city_id;
  }

  public void setCar_city_id(String car_city_id) {
    this.car_city_id = car_city_id;
  }

  public String getCar_city_name() {
    return car_city_name;
  }

  public void setCar_city_name(String car_city_name) {
    this.car_city_name = car_city_name;
  }

  public String getBrand_id() {
    return brand_id;
  }

  public void setBrand_id(String brand_id) {
    this.brand_id = brand_id;
  }

  public String getBrand_name() {
    return brand_name;
  }

  public void setBrand_name(String brand_name) {
    this.brand_name = brand_name;
  }

  public String getModel_id() {
    return model_id;
  }

  public void setModel_id(String model_id) {
    this.model_id = model_id;
  }

  public String getModel_name() {
    return model_name;
  }

  public void setModel_name(String model_name) {
    this.model_name = model_name;
  }

  public String getType_id() {
    return type_id;
  }

  public void setType_id(String type_id) {
    this.type_id = type_id;
  }

  public String getType_name() {
    return type_name;
  }

  public void setType_name(String type_name) {
    this.type_name = type_name;
  }

  public String getCar_area() {
    return car_area;
  }

  public void setCar_area(String car_area) {
    this.car_area = car_area;
  }

  public String getCar_number() {
    return car_number;
  }

  public void setCar_number(String car_number) {
    this.car_number = car_number;
  }

  public String getFrame_number() {
    return frame_number;
  }

  public void setFrame_number(String frame_number) {
    this.frame_number = frame_number;
  }

  public String getEngine_number() {
    return engine_number;
  }

  public void setEngine_number(String engine_number) {
    this.engine_number = engine_number;
  }

  public String getRegistered_time() {
    return registered_time;
  }

  public void setRegistered_time(String registered_time) {
    this.registered_time = registered_time;
  }
}
