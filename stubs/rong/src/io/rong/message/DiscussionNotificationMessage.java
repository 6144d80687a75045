// Stand-in for RongCloud IM 2.x: a discussion notice, naming who made the change.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class DiscussionNotificationMessage extends MessageContent {

	private final String operator;

	public DiscussionNotificationMessage(String operator) {
		this.operator = operator;
	}

	public String getOperator() {
		return operator;
	}

	@Override
	public String toString() {
		return operator;
	}
}
