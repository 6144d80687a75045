/*
 * Builds a wash type detail from JSON by turning its image_list and service_list arrays into lists
 * of Detail_Image and Wash_Service beans. Each array element is written back to a string and
 * handed to that bean's own jsonToBean, so the element beans do their own field parsing.
 */
package com.gartetro.yxzj.bean.washcar;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;
import com.gartetro.yxzj.bean.Detail_Image;

import java.util.ArrayList;
import java.util.List;

public class WashTypeDetail extends AbstractBean {
	private static final long serialVersionUID = 1L;
	private List<Detail_Image> image_list;
	private List<Wash_Service> service_list;

	public List<Detail_Image> getImage_list() {
		return image_list;
	}

	public void setImage_list(List<Detail_Image> image_list) {
		this.image_list = image_list;
	}

	public List<Wash_Service> getService_list() {
		return service_list;
	}

	public void setService_list(List<Wash_Service> service_list) {
		this.service_list = service_list;
	}

	@Override
	public void jsonToBean(String jsonString) {

		jsonObject = JSONObject.fromObject(jsonString);
		JSONArray provider_img_list_array = jsonObject
				.getJSONArray("image_list");
		// A null array skips the block and leaves image_list at whatever it held before, which is
		// null on a new bean; an empty array gives an empty list.
		if (provider_img_list_array != null) {
			image_list = new ArrayList<Detail_Image>();
			for (int index = 0; index < provider_img_list_array.size(); index++) {
				Detail_Image d = new Detail_Image();
				JSONObject json = provider_img_list_array.getJSONObject(index);
				d.jsonToBean(json.toString());
				image_list.add(d);
			}
		}
		// Handled the same way as the images: each element becomes one bean, added in array order.
		JSONArray service_list_array = jsonObject.getJSONArray("service_list");
		if (service_list_array != null) {
			service_list = new ArrayList<Wash_Service>();
			for (int index = 0; index < service_list_array.size(); index++) {
				Wash_Service d = new Wash_Service();
				JSONObject json = service_list_array.getJSONObject(index);
				d.jsonToBean(json.toString());
				service_list.add(d);
			}
		}

	}

}
