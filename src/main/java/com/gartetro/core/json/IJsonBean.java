package com.gartetro.core.json;

import com.keertech.core.jsonex.JSONException;

/**
 * Json对象和javabean对象转换接口类
 */
public interface IJsonBean {

    /**
     * 将json格式字符串转换成javaBean对象
     *
     * @param json json格式字符串
     * @throws JSONException
     */
    void jsonToBean(String json) throws JSONException;

    /**
     * 将javaBean对象转换成json字符串格式
     *
     * @return json字符串
     */
    String beanToJson();
}
