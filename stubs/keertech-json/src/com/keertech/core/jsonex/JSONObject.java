// Stand-in for keertech core jsonex JSONObject (json-lib style JSON object): getters throw JSONException for a missing key,
// a JSON null reads as "null" through getString/get and as null through getInt/getDouble/getJSONObject/getJSONArray.
package com.keertech.core.jsonex;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class JSONObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** JSON null: equals null, prints as "null". */
	public static final Object NULL = new Null();

	private final LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();

	public JSONObject() {
	}

	public JSONObject(String json) {
		Object value = JSONValues.parse(json);
		if (!(value instanceof JSONObject)) {
			throw new JSONException("A JSONObject text must begin with '{': " + json);
		}
		map.putAll(((JSONObject) value).map);
	}

	/** A JSON text, a JSONObject or a Map. */
	public static JSONObject fromObject(Object object) {
		if (object instanceof JSONObject) {
			return (JSONObject) object;
		}
		if (object instanceof Map) {
			JSONObject json = new JSONObject();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) object).entrySet()) {
				json.put(String.valueOf(e.getKey()), e.getValue());
			}
			return json;
		}
		if (object == null) {
			throw new JSONException("Cannot make a JSONObject of null");
		}
		return new JSONObject(object.toString());
	}

	private Object require(String key) {
		Object value = map.get(key);
		if (value == null) {
			throw new JSONException("JSONObject[\"" + key + "\"] not found.");
		}
		return value;
	}

	/** The value, or null when the key is absent. */
	public Object get(String key) {
		return map.get(key);
	}

	public boolean has(String key) {
		return map.containsKey(key);
	}

	public String getString(String key) {
		return require(key).toString();
	}

	public String optString(String key) {
		return optString(key, "");
	}

	public String optString(String key, String defaultValue) {
		Object value = map.get(key);
		return value == null ? defaultValue : value.toString();
	}

	/** The number, or null for a JSON null; a numeric string is converted. */
	public Integer getInt(String key) {
		Double value = getDouble(key);
		return value == null ? null : Integer.valueOf(value.intValue());
	}

	/** The number, or null for a JSON null; a numeric string is converted. */
	public Double getDouble(String key) {
		return JSONValues.toDouble(require(key), key);
	}

	/** The object, or null for a JSON null. */
	public JSONObject getJSONObject(String key) {
		Object value = require(key);
		if (value == NULL) {
			return null;
		}
		if (value instanceof JSONObject) {
			return (JSONObject) value;
		}
		throw new JSONException("JSONObject[\"" + key + "\"] is not a JSONObject.");
	}

	/** The array, or null for a JSON null. */
	public JSONArray getJSONArray(String key) {
		Object value = require(key);
		if (value == NULL) {
			return null;
		}
		if (value instanceof JSONArray) {
			return (JSONArray) value;
		}
		throw new JSONException("JSONObject[\"" + key + "\"] is not a JSONArray.");
	}

	/** Puts a value; null, collections, maps and arrays are converted to JSON values. */
	public JSONObject put(String key, Object value) {
		map.put(key, JSONValues.wrap(value));
		return this;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, Object> e : map.entrySet()) {
			if (sb.length() > 1) {
				sb.append(',');
			}
			JSONValues.quote(e.getKey(), sb);
			sb.append(':');
			JSONValues.write(e.getValue(), sb);
		}
		return sb.append('}').toString();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof JSONObject && map.equals(((JSONObject) o).map);
	}

	@Override
	public int hashCode() {
		return map.hashCode();
	}

	private static final class Null implements Serializable {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean equals(Object o) {
			return o == null || o == this;
		}

		@Override
		public int hashCode() {
			return 0;
		}

		@Override
		public String toString() {
			return "null";
		}

		private Object readResolve() {
			return NULL;
		}
	}

}
