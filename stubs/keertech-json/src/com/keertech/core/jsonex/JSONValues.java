// Stand-in helper for keertech core jsonex: parsing (through org.json's tokenizer), value conversion and writing.
package com.keertech.core.jsonex;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

final class JSONValues {

	private JSONValues() {
	}

	/** Parses JSON text into JSONObject, JSONArray, String, Number, Boolean or JSONObject.NULL. */
	static Object parse(String json) {
		if (json == null) {
			throw new JSONException("JSON text is null");
		}
		try {
			org.json.JSONTokener tokener = new org.json.JSONTokener(json);
			return convert(tokener.nextValue());
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage(), e);
		}
	}

	private static Object convert(Object value) {
		if (value == null || value == org.json.JSONObject.NULL) {
			return JSONObject.NULL;
		}
		if (value instanceof org.json.JSONObject) {
			org.json.JSONObject source = (org.json.JSONObject) value;
			JSONObject target = new JSONObject();
			Iterator<String> keys = source.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				target.put(key, convert(source.opt(key)));
			}
			return target;
		}
		if (value instanceof org.json.JSONArray) {
			org.json.JSONArray source = (org.json.JSONArray) value;
			JSONArray target = new JSONArray();
			for (int i = 0; i < source.length(); i++) {
				target.add(convert(source.opt(i)));
			}
			return target;
		}
		return value;
	}

	/** Turns a Java value into a JSON value: null becomes NULL, collections, arrays and maps become arrays and objects. */
	static Object wrap(Object value) {
		if (value == null) {
			return JSONObject.NULL;
		}
		if (value instanceof Collection) {
			JSONArray array = new JSONArray();
			for (Object o : (Collection<?>) value) {
				array.add(o);
			}
			return array;
		}
		if (value.getClass().isArray()) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < Array.getLength(value); i++) {
				array.add(Array.get(value, i));
			}
			return array;
		}
		if (value instanceof Map) {
			return JSONObject.fromObject(value);
		}
		return value;
	}

	/** null for JSON null; a number or a numeric string as a Double; else JSONException. */
	static Double toDouble(Object value, String key) {
		if (value == JSONObject.NULL) {
			return null;
		}
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		if (value instanceof String) {
			try {
				return Double.parseDouble(((String) value).trim());
			} catch (NumberFormatException e) {
				// falls through to the exception below
			}
		}
		throw new JSONException("JSON[\"" + key + "\"] is not a number.");
	}

	static void write(Object value, StringBuilder sb) {
		if (value instanceof String) {
			quote((String) value, sb);
		} else if (value instanceof Number) {
			Number n = (Number) value;
			if ((n instanceof Double && (((Double) n).isNaN() || ((Double) n).isInfinite()))
					|| (n instanceof Float && (((Float) n).isNaN() || ((Float) n).isInfinite()))) {
				throw new JSONException("JSON does not allow non-finite numbers.");
			}
			sb.append(n.toString());
		} else if (value instanceof Character) {
			quote(value.toString(), sb);
		} else {
			// JSONObject, JSONArray, Boolean and NULL print themselves
			sb.append(String.valueOf(value));
		}
	}

	static void quote(String s, StringBuilder sb) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '"':
					sb.append("\\\"");
					break;
				case '\\':
					sb.append("\\\\");
					break;
				case '\n':
					sb.append("\\n");
					break;
				case '\r':
					sb.append("\\r");
					break;
				case '\t':
					sb.append("\\t");
					break;
				case '\b':
					sb.append("\\b");
					break;
				case '\f':
					sb.append("\\f");
					break;
				default:
					if (c < 0x20) {
						sb.append(String.format("\\u%04x", (int) c));
					} else {
						sb.append(c);
					}
			}
		}
		sb.append('"');
	}
}
