// Stand-in for keertech core jsonex JSONException: unchecked, thrown on bad JSON text, a missing key or a mistyped value.
package com.keertech.core.jsonex;

public class JSONException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public JSONException(String message) {
		super(message);
	}

	public JSONException(String message, Throwable cause) {
		super(message, cause);
	}
}
