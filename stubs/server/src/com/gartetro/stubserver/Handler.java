// Stand-in for the app's backend: one address ("Area/Action"). The returned value is the answer's "data"
// (a Row, a List, a value or null); a Reply is sent as the whole answer; throw Refusal to refuse.
package com.gartetro.stubserver;

public interface Handler {
	Object handle(Req r) throws Exception;

	/** A whole answer: code 0 and message are added when missing. */
	class Reply extends Row {
		private static final long serialVersionUID = 1L;
	}
}
