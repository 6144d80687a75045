// Stand-in for RongCloud IM 2.x: one row of the conversation list (a conversation with its shown title).
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class UIConversation {

	private final Conversation conversation;
	private final String title;

	public UIConversation(Conversation conversation, String title) {
		this.conversation = conversation;
		this.title = title;
	}

	public Conversation.ConversationType getConversationType() {
		return conversation.getConversationType();
	}

	public String getConversationTargetId() {
		return conversation.getTargetId();
	}

	public String getUIConversationTitle() {
		return title;
	}

	public int getUnReadMessageCount() {
		return conversation.getUnreadMessageCount();
	}

	/**
	 * The latest message's body, null when there is none.
	 */
	public MessageContent getMessageContent() {
		return conversation.getLatestMessage() == null ? null : conversation.getLatestMessage().getContent();
	}

	@Override
	public String toString() {
		return getConversationType().getName() + "/" + getConversationTargetId() + " " + title;
	}
}
