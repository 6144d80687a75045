// Stand-in for RongCloud IM 2.x: one message kept in a conversation of the in-process store.
package io.rong.imlib.model;

public class Message {

	public enum SentStatus {
		SENT, FAILED
	}

	private int messageId;
	private final Conversation.ConversationType conversationType;
	private final String targetId;
	private final String senderUserId;
	private final MessageContent content;
	private SentStatus sentStatus;

	public Message(Conversation.ConversationType conversationType, String targetId, String senderUserId, MessageContent content) {
		this.conversationType = conversationType;
		this.targetId = targetId;
		this.senderUserId = senderUserId;
		this.content = content;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getSenderUserId() {
		return senderUserId;
	}

	public MessageContent getContent() {
		return content;
	}

	public SentStatus getSentStatus() {
		return sentStatus;
	}

	public void setSentStatus(SentStatus sentStatus) {
		this.sentStatus = sentStatus;
	}

	/**
	 * The kind of body, named after its class.
	 */
	public String getObjectName() {
		return content == null ? null : content.getClass().getSimpleName();
	}

	/**
	 * Messages here carry no extra of their own (bodies such as TextMessage have theirs).
	 */
	public String getExtra() {
		return null;
	}
}
