// Stand-in for keertech core json JsonFormat: output format of Json.toJson; compact() writes no whitespace and leaves null fields out.
package com.keertech.core.json;

public class JsonFormat {

	private final boolean ignoreNull;

	private JsonFormat(boolean ignoreNull) {
		this.ignoreNull = ignoreNull;
	}

	public static JsonFormat compact() {
		return new JsonFormat(true);
	}

	public boolean isIgnoreNull() {
		return ignoreNull;
	}
}
