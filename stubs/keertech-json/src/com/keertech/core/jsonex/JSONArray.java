// Stand-in for keertech core jsonex JSONArray (json-lib style JSON array): index getters throw JSONException
// for an index out of range or a mistyped value.
package com.keertech.core.jsonex;

import java.io.Serializable;
import java.util.ArrayList;

public class JSONArray implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ArrayList<Object> list = new ArrayList<Object>();

	public JSONArray() {
	}

	public Object get(int index) {
		if (index < 0 || index >= list.size()) {
			throw new JSONException("JSONArray[" + index + "] not found.");
		}
		return list.get(index);
	}

	/** The object, or null for a JSON null. */
	public JSONObject getJSONObject(int index) {
		Object value = get(index);
		if (value == JSONObject.NULL) {
			return null;
		}
		if (value instanceof JSONObject) {
			return (JSONObject) value;
		}
		throw new JSONException("JSONArray[" + index + "] is not a JSONObject.");
	}

	public boolean add(Object value) {
		return list.add(JSONValues.wrap(value));
	}

	public int size() {
		return list.size();
	}

	public int length() {
		return list.size();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				sb.append(',');
			}
			JSONValues.write(list.get(i), sb);
		}
		return sb.append(']').toString();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof JSONArray && list.equals(((JSONArray) o).list);
	}

	@Override
	public int hashCode() {
		return list.hashCode();
	}
}
