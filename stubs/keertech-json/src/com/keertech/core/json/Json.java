// Stand-in for keertech core json Json: serialises beans (their non-static fields, super classes included,
// minus @JsonField(ignore = true)), collections, arrays and maps to JSON text.
package com.keertech.core.json;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class Json {

	public static String toJson(Object obj, JsonFormat format) {
		StringBuilder sb = new StringBuilder();
		write(obj, format, sb);
		return sb.toString();
	}

	private static void write(Object obj, JsonFormat format, StringBuilder sb) {
		if (obj == null || obj instanceof Number || obj instanceof Boolean
				|| obj instanceof JSONObject || obj instanceof JSONArray) {
			sb.append(String.valueOf(obj));
		} else if (obj instanceof CharSequence || obj instanceof Character || obj instanceof Enum) {
			sb.append(org.json.JSONObject.quote(obj.toString()));
		} else if (obj instanceof Collection || obj.getClass().isArray()) {
			List<Object> items = new ArrayList<Object>();
			if (obj instanceof Collection) {
				items.addAll((Collection<?>) obj);
			} else {
				for (int i = 0; i < Array.getLength(obj); i++) {
					items.add(Array.get(obj, i));
				}
			}
			sb.append('[');
			for (int i = 0; i < items.size(); i++) {
				if (i > 0) {
					sb.append(',');
				}
				write(items.get(i), format, sb);
			}
			sb.append(']');
		} else if (obj instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) obj).entrySet()) {
				if (e.getValue() == null && format.isIgnoreNull()) {
					continue;
				}
				first = member(String.valueOf(e.getKey()), e.getValue(), first, format, sb);
			}
			sb.append('}');
		} else {
			sb.append('{');
			boolean first = true;
			for (Field field : fields(obj.getClass())) {
				Object value;
				try {
					field.setAccessible(true);
					value = field.get(obj);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
				if (value == null && format.isIgnoreNull()) {
					continue;
				}
				first = member(field.getName(), value, first, format, sb);
			}
			sb.append('}');
		}
	}

	private static boolean member(String name, Object value, boolean first, JsonFormat format, StringBuilder sb) {
		if (!first) {
			sb.append(',');
		}
		write(name, format, sb);
		sb.append(':');
		write(value, format, sb);
		return false;
	}

	/** Serialisable fields, super class fields first. */
	private static List<Field> fields(Class<?> type) {
		List<Field> result = new ArrayList<Field>();
		if (type == null || type == Object.class) {
			return result;
		}
		result.addAll(fields(type.getSuperclass()));
		for (Field field : type.getDeclaredFields()) {
			int mod = field.getModifiers();
			JsonField jsonField = field.getAnnotation(JsonField.class);
			if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
					|| (jsonField != null && jsonField.ignore())) {
				continue;
			}
			result.add(field);
		}
		return result;
	}
}
