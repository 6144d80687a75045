// Stand-in for the app's backend: one record of a table (or one JSON object of an answer).
package com.gartetro.stubserver;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;

public class Row extends LinkedHashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	/** Row.of("k1", v1, "k2", v2, ...) */
	public static Row of(Object... kv) {
		Row r = new Row();
		for (int k = 0; k + 1 < kv.length; k += 2) r.put(String.valueOf(kv[k]), kv[k + 1]);
		return r;
	}

	public Row with(String k, Object v) {
		put(k, v);
		return this;
	}

	/** A new row with only the named fields (missing ones as null), in that order. */
	public Row pick(String... keys) {
		Row r = new Row();
		for (String k : keys) r.put(k, get(k));
		return r;
	}

	/** The value as text (numbers without a trailing ".0"), or null. */
	public String s(String k) {
		Object v = get(k);
		if (v == null) return null;
		if (v instanceof Double) return BigDecimal.valueOf((Double) v).stripTrailingZeros().toPlainString();
		return v.toString();
	}

	/** The value as text, or def when null. */
	public String s(String k, String def) {
		String v = s(k);
		return v == null ? def : v;
	}

	public long l(String k) {
		return (long) d(k);
	}

	public int i(String k) {
		return (int) d(k);
	}

	public double d(String k) {
		Object v = get(k);
		if (v instanceof Number) return ((Number) v).doubleValue();
		try {
			return v == null ? 0 : Double.parseDouble(v.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Same text value (so "12" matches 12). */
	public boolean is(String k, Object v) {
		String a = s(k);
		String b = v == null ? null : v instanceof Double ? Row.of("x", v).s("x") : v.toString();
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * A copy for answers: the app's JSON reads a null as the text "null", so null values (in nested rows and lists
	 * too) become "" except under the keys named (numbers or objects that may be null).
	 */
	public static Object blanks(Object v, String... keep) {
		if (v instanceof Row) {
			Row out = new Row();
			outer: for (java.util.Map.Entry<String, Object> e : ((Row) v).entrySet()) {
				for (String k : keep) {
					if (k.equals(e.getKey())) {
						out.put(e.getKey(), e.getValue());
						continue outer;
					}
				}
				out.put(e.getKey(), e.getValue() == null ? "" : blanks(e.getValue(), keep));
			}
			return out;
		}
		if (v instanceof List) {
			List<Object> out = new java.util.ArrayList<>();
			for (Object o : (List<?>) v) out.add(blanks(o, keep));
			return out;
		}
		return v;
	}

	@SuppressWarnings("unchecked")
	public List<Object> list(String k) {
		Object v = get(k);
		return v instanceof List ? (List<Object>) v : null;
	}

	public Row row(String k) {
		Object v = get(k);
		return v instanceof Row ? (Row) v : null;
	}
}
