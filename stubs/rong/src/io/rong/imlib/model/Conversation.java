// Stand-in for RongCloud IM 2.x: a snapshot of one conversation of the in-process store.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

	public enum ConversationType {
		NONE, PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM, APP_PUBLIC_SERVICE, PUBLIC_SERVICE, PUSH_SERVICE;

		/**
		 * Lower-case name, as used in routes; valueOf(getName().toUpperCase()) gives the type back.
		 */
		public String getName() {
			return name().toLowerCase(Locale.US);
		}
	}

	public enum ConversationNotificationStatus {
		DO_NOT_DISTURB(0), NOTIFY(1);

		private final int value;

		ConversationNotificationStatus(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private final ConversationType conversationType;
	private final String targetId;
	private final Message latestMessage;
	private final int unreadMessageCount;

	public Conversation(ConversationType conversationType, String targetId, Message latestMessage, int unreadMessageCount) {
		this.conversationType = conversationType;
		this.targetId = targetId;
		this.latestMessage = latestMessage;
		this.unreadMessageCount = unreadMessageCount;
	}

	public ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	/**
	 * Null when the conversation's messages were cleared.
	 */
	public Message getLatestMessage() {
		return latestMessage;
	}

	/**
	 * 0 when the conversation has no message.
	 */
	public int getLatestMessageId() {
		return latestMessage == null ? 0 : latestMessage.getMessageId();
	}

	public int getUnreadMessageCount() {
		return unreadMessageCount;
	}
}
