package com.gartetro.core.widget.wheelarea;

import java.io.Serializable;

/**
 * 省、市或区县的一项：编号和名称。
 */
public class Cityinfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String city_name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
}
