// Stand-in for the app's backend: thrown by a handler to answer {"code":1,"message":...}.
package com.gartetro.stubserver;

public class Refusal extends RuntimeException {
	private static final long serialVersionUID = 1L;
	public final int code;

	public Refusal(String message) {
		this(1, message);
	}

	public Refusal(int code, String message) {
		super(message);
		this.code = code;
	}
}
