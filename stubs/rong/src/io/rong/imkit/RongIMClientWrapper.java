// Stand-in for RongCloud IM 2.x: the kit's face of the in-process client. Sends go through the app's
// OnSendMessageListener; answers come at once on the calling thread.
package io.rong.imkit;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClientWrapper {

	RongIMClientWrapper() {
	}

	public static RongIMClientWrapper getInstance() {
		return RongIM.getInstance().getRongIMClient();
	}

	public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
		RongIMClient.getInstance().setOnReceiveMessageListener(listener);
	}

	public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
		RongIMClient.getInstance().setConnectionStatusListener(listener);
	}

	public void disconnect() {
		RongIMClient.getInstance().disconnect();
	}

	public void logout() {
		RongIMClient.getInstance().logout();
	}

	/**
	 * The message is kept (failed when not connected) and reported to the callback and to the app's
	 * OnSendMessageListener (onSend before, onSent after). Push content and data have no push server to go to.
	 */
	public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
			String pushData, RongIMClient.SendMessageCallback callback) {
		Message message = new Message(type, targetId, RongIMClient.getInstance().getCurrentUserId(), content);
		RongIM.OnSendMessageListener listener = RongIM.getInstance().sendMessageListener;
		if (listener != null) {
			message = listener.onSend(message);
			if (message == null) {
				return;
			}
		}
		RongIMClient.getInstance().sendMessage(message, callback);
		if (listener != null) {
			listener.onSent(message, null);
		}
	}

	public Conversation getConversation(Conversation.ConversationType type, String targetId) {
		return RongIMClient.getInstance().getConversation(type, targetId);
	}

	public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
			RongIMClient.ResultCallback<List<Message>> callback) {
		callback.onSuccess(RongIMClient.getInstance().getHistoryMessages(type, targetId, oldestMessageId, count));
	}

	public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
		callback.onSuccess(RongIMClient.getInstance().clearMessages(type, targetId));
	}

	public boolean removeConversation(Conversation.ConversationType type, String targetId) {
		return RongIMClient.getInstance().removeConversation(type, targetId);
	}

	/**
	 * Membership lives with the app's backend; here quitting drops the group's conversation.
	 */
	public void quitGroup(String groupId, RongIMClient.OperationCallback callback) {
		RongIMClient.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId);
		callback.onSuccess();
	}

	/**
	 * From the kit's discussion cache.
	 */
	public void getDiscussion(String discussionId, RongIMClient.ResultCallback<Discussion> callback) {
		Discussion discussion = RongIM.getInstance().discussionCache.get(discussionId);
		if (discussion == null) {
			callback.onError(RongIMClient.ErrorCode.NOT_FOUND);
		} else {
			callback.onSuccess(discussion);
		}
	}

	public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
			RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
		callback.onSuccess(RongIMClient.getInstance().getConversationNotificationStatus(type, targetId));
	}

	public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
			Conversation.ConversationNotificationStatus status, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
		RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status);
		callback.onSuccess(status);
	}
}
