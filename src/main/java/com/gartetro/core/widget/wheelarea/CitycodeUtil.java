package com.gartetro.core.widget.wheelarea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 取省列表、某省的市列表、某市的区县列表；查不到时返回空列表。
 */
public class CitycodeUtil {

	private static CitycodeUtil model;

	private CitycodeUtil() {
	}

	public static synchronized CitycodeUtil getSingleton() {
		if (model == null) {
			model = new CitycodeUtil();
		}
		return model;
	}

	public List<Cityinfo> getProvince(List<Cityinfo> provinceList) {
		return provinceList == null ? new ArrayList<Cityinfo>() : provinceList;
	}

	public List<Cityinfo> getCity(HashMap<String, List<Cityinfo>> cityMap, String provinceId) {
		return getChildren(cityMap, provinceId);
	}

	public List<Cityinfo> getCouny(HashMap<String, List<Cityinfo>> counyMap, String cityId) {
		return getChildren(counyMap, cityId);
	}

	private List<Cityinfo> getChildren(HashMap<String, List<Cityinfo>> map, String parentId) {
		List<Cityinfo> list = map == null ? null : map.get(parentId);
		return list == null ? new ArrayList<Cityinfo>() : list;
	}
}
