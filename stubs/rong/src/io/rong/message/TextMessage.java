// Stand-in for RongCloud IM 2.x: a text message body.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class TextMessage extends MessageContent {

	private final String content;

	private TextMessage(String content) {
		this.content = content;
	}

	public static TextMessage obtain(String text) {
		return new TextMessage(text);
	}

	public String getContent() {
		return content;
	}

	/**
	 * Nothing here sets an extra on a text.
	 */
	public String getExtra() {
		return null;
	}

	@Override
	public String toString() {
		return content;
	}
}
