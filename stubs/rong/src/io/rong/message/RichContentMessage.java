// Stand-in for RongCloud IM 2.x: a title/text/image card message body with an extra string.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RichContentMessage extends MessageContent {

	private final String title;
	private final String content;
	private String extra;

	private RichContentMessage(String title, String content) {
		this.title = title;
		this.content = content;
	}

	/**
	 * The image is not kept: this stand-in's views show text only.
	 */
	public static RichContentMessage obtain(String title, String content, String imageUrl) {
		return new RichContentMessage(title, content);
	}

	public String getContent() {
		return content;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	@Override
	public String toString() {
		return "[" + title + "] " + content;
	}
}
