/*
 * Holds a three-level region hierarchy parsed from one JSON object: provinces, cities that point
 * back to a province by province_id, and areas that point back to a city by city_id. jsonToBean is
 * the entry point. It calls the parent parse, reparses the text into the inherited jsonObject
 * field, then fills each of the three lists from its own array in turn. The lists are flat, so a
 * caller rebuilds the tree by matching ids. For example, a City whose province_id is "11" belongs
 * under the Province whose province_id is "11". The inner classes are non-static, so each instance
 * needs an enclosing Location.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;

import java.util.ArrayList;

/**
 * 地图JAVABEAN
 *
 */
public class Location extends AbstractBean {

	/**
	 * Each list stays null until jsonToBean finds a non-empty array for it.
	 */
	private ArrayList<Province> province_list;
    private ArrayList<City> city_list;
	private ArrayList<Area> area_list;

	
	
	public ArrayList<Province> getProvince_list() {
		return province_list;
	}




	public void setProvince_list(ArrayList<Province> province_list) {
		this.province_list = province_list;
	}




	public ArrayList<City> getCity_list() {
		return city_list;
	}




	public void setCity_list(ArrayList<City> city_list) {
		this.city_list = city_list;
	}




	public ArrayList<Area> getArea_list() {
		return area_list;
	}




	public void setArea_list(ArrayList<Area> area_list) {
		this.area_list = area_list;
	}




	public class Province{
		private String province_id;
		private String province_name;
		public String getProvince_name() {
			return province_name;
		}
		public void setProvince_name(String province_name) {
			this.province_name = province_name;
		}
		public String getProvince_id() {
			return province_id;
		}
		public void setProvince_id(String province_id) {
			this.province_id = province_id;
		}
		@Override
		public String toString() {
			return "Province{" +
					"province_id='" + province_id + '\'' +
					", province_name='" + province_name + '\'' +
					'}';
		}
	}
	
	/**
	 * One city; its province_id is the link to an entry of province_list, and its toString prints
	 * the name before the two ids.
	 */
	public class City{
		private String city_id;
        private String province_id;
		private String city_name;
		public String getCity_id() {
			return city_id;
		}
		public void setCity_id(String city_id) {
			this.city_id = city_id;
		}
        public String getProvince_id() {
            return province_id;
        }
        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }
		public String getCity_name() {
			return city_name;
		}
		public void setCity_name(String city_name) {
			this.city_name = city_name;
		}

		@Override
		public String toString() {
			return "City{" +
					"city_name='" + city_name + '\'' +
					", province_id='" + province_id + '\'' +
					", city_id='" + city_id + '\'' +
					'}';
		}
	}
	
	/**
	 * One area under a city; its city_id is the link to an entry of city_list.
	 */
	public class Area{
		private String area_id;
		private String city_id;
		private String area_name;
		public String getArea_id() {
			return area_id;
		}
		public void setArea_id(String area_id) {
			this.area_id = area_id;
		}
		public String getCity_id() {
			return city_id;
		}
		public void setCity_id(String city_id) {
			this.city_id = city_id;
		}
		public String getArea_name() {
			return area_name;
		}
		public void setArea_name(String area_name) {
			this.area_name = area_name;
		}

		@Override
		public String toString() {
			return "Area{" +
					"area_id='" + area_id + '\'' +
					", city_id='" + city_id + '\'' +
					", area_name='" + area_name + '\'' +
					'}';
		}
	}

	@Override
	public String toString() {
		return "Location{" +
				"province_list=" + province_list +
				", city_list=" + city_list +
				", area_list=" + area_list +
				'}';
	}

	// 直接调用这个方法就可以把json数据解析成javabean对象
	@Override
	public void jsonToBean(String json) {
		// The parent parse runs first; the next line then replaces whatever it left in jsonObject
		// with a fresh parse of the same text.
		super.jsonToBean(json);
		jsonObject = JSONObject.fromObject(json);
		JSONArray provinceArray = jsonObject.getJSONArray("province_list");
		// A missing or empty array skips the block, so the list keeps its previous value (null on
		// a fresh bean) rather than becoming an empty list, and callers must null-check it. A
		// later call with a non-empty array replaces the list outright.
		if (provinceArray != null && provinceArray.size() > 0) {
			province_list = new ArrayList<Location.Province>();
			for (int i = 0; i < provinceArray.size(); i++) {
				JSONObject provinceJsonObj = provinceArray.getJSONObject(i);
				Province province = new Province();
				province.setProvince_id(provinceJsonObj
						.getString("province_id"));
				province.setProvince_name(provinceJsonObj
						.getString("province_name"));
				province_list.add(province);
			}
		}
		// Same pattern as provinces: both ids are copied as strings, and nothing checks that the
		// referenced province exists in province_list.
		JSONArray cityArray = jsonObject.getJSONArray("city_list");
		if (cityArray != null && cityArray.size() > 0) {
			city_list = new ArrayList<Location.City>();
			for (int i = 0; i < cityArray.size(); i++) {
				JSONObject cityjsonObj = cityArray.getJSONObject(i);
				City city = new City();
				city.setProvince_id(cityjsonObj.getString("province_id"));
				city.setCity_id(cityjsonObj.getString("city_id"));
				city.setCity_name(cityjsonObj.getString("city_name"));
				city_list.add(city);
			}
		}

		// Same pattern again for areas; city_id is copied as given, with no lookup in city_list.
		JSONArray areaArray = jsonObject.getJSONArray("area_list");
		if (areaArray != null && areaArray.size() > 0) {
			area_list = new ArrayList<Location.Area>();
			for (int i = 0; i < areaArray.size(); i++) {
				Area area = new Area();
				JSONObject areaJsonObj = areaArray.getJSONObject(i);
				area.setCity_id(areaJsonObj.getString("city_id"));
				area.setArea_id(areaJsonObj.getString("area_id"));
				area.setArea_name(areaJsonObj.getString("area_name"));
				area_list.add(area);
			}
		}
	}

}
