// Stand-in for RongCloud IM 2.x: the IM client. There is no IM server: the connection is a state of this process
// and sent messages are kept here, per conversation, with unread counts and notification status.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.location.RealTimeLocationConstant;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.notification.PushNotificationMessage;

public class RongIMClient {

	public enum ErrorCode {
		/** Sent while not connected. */
		NOT_CONNECTED,
		/** Nothing known under that id. */
		NOT_FOUND
	}

	public abstract static class ResultCallback<T> {
		public abstract void onSuccess(T t);

		public abstract void onError(ErrorCode errorCode);
	}

	public abstract static class OperationCallback {
		public abstract void onSuccess();

		public abstract void onError(ErrorCode errorCode);
	}

	public abstract static class ConnectCallback {
		public abstract void onTokenIncorrect();

		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);
	}

	public abstract static class SendMessageCallback {
		public abstract void onError(Integer messageId, ErrorCode errorCode);

		public abstract void onSuccess(Integer messageId);
	}

	public interface ConnectionStatusListener {

		enum ConnectionStatus {
			CONNECTED, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
		}

		void onChanged(ConnectionStatus status);
	}

	public interface OnReceiveMessageListener {
		/**
		 * @param left messages still to come in this batch
		 */
		boolean onReceived(Message message, int left);
	}

	/**
	 * Pushes come from a push server; none reaches this in-process client.
	 */
	public interface OnReceivePushMessageListener {
		boolean onReceivePushMessage(PushNotificationMessage message);
	}

	/** One conversation's messages (oldest first) and unread count. */
	private static class Entry {
		final Conversation.ConversationType type;
		final String targetId;
		final List<Message> messages = new ArrayList<>();
		int unread;
		long lastChange;

		Entry(Conversation.ConversationType type, String targetId) {
			this.type = type;
			this.targetId = targetId;
		}

		Conversation snapshot() {
			return new Conversation(type, targetId, messages.isEmpty() ? null : messages.get(messages.size() - 1), unread);
		}
	}

	private static final RongIMClient instance = new RongIMClient();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<String, Entry> conversations = new LinkedHashMap<>();
	private final Map<String, Conversation.ConversationNotificationStatus> notificationStatus = new HashMap<>();
	private int lastMessageId;
	private volatile String currentUserId;
	private long changeCount;
	private volatile ConnectionStatusListener.ConnectionStatus connectionStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
	private ConnectionStatusListener connectionStatusListener;
	private OnReceiveMessageListener receiveMessageListener;

	public static RongIMClient getInstance() {
		return instance;
	}

	private static String key(Conversation.ConversationType type, String targetId) {
		return type.getName() + "/" + targetId;
	}

	/**
	 * Any non-empty token is taken; the answer comes later on the main thread, as from a server. The user is the
	 * one the token was issued for: the backend stand-in's tokens read "stub-<account_id>-…"; for other tokens
	 * it is the userId given.
	 */
	public void connect(final String token, final String userId, final ConnectCallback callback) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(token)) {
					callback.onTokenIncorrect();
					return;
				}
				String[] parts = token.split("-");
				currentUserId = parts.length > 2 && "stub".equals(parts[0]) ? parts[1] : userId;
				setConnectionStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
				callback.onSuccess(currentUserId);
			}
		});
	}

	/**
	 * The connected user's id (null when logged out).
	 */
	public String getCurrentUserId() {
		return currentUserId;
	}

	public void disconnect() {
		setConnectionStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
	}

	/**
	 * Disconnects and forgets the user and the conversations: no server keeps them for the next login.
	 */
	public void logout() {
		disconnect();
		currentUserId = null;
		synchronized (this) {
			conversations.clear();
			notificationStatus.clear();
		}
	}

	private void setConnectionStatus(ConnectionStatusListener.ConnectionStatus status) {
		if (connectionStatus == status) {
			return;
		}
		connectionStatus = status;
		ConnectionStatusListener listener = connectionStatusListener;
		if (listener != null) {
			listener.onChanged(status);
		}
	}

	public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
		return connectionStatus;
	}

	public void setConnectionStatusListener(ConnectionStatusListener listener) {
		connectionStatusListener = listener;
	}

	public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
		receiveMessageListener = listener;
	}

	/**
	 * Nothing here starts a real-time location share, so every conversation is idle.
	 */
	public RealTimeLocationConstant.RealTimeLocationStatus getRealTimeLocationCurrentState(Conversation.ConversationType type, String targetId) {
		return RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE;
	}

	/**
	 * There is no share to quit (see getRealTimeLocationCurrentState).
	 */
	public void quitRealTimeLocation(Conversation.ConversationType type, String targetId) {
	}

	/**
	 * Keeps the message in its conversation: sent when connected, else failed. A private message to oneself
	 * is also received: it counts as unread and goes to the receive listener.
	 */
	public void sendMessage(Message message, SendMessageCallback callback) {
		boolean received;
		synchronized (this) {
			String key = key(message.getConversationType(), message.getTargetId());
			Entry entry = conversations.get(key);
			if (entry == null) {
				entry = new Entry(message.getConversationType(), message.getTargetId());
				conversations.put(key, entry);
			}
			message.setMessageId(++lastMessageId);
			message.setSentStatus(connectionStatus == ConnectionStatusListener.ConnectionStatus.CONNECTED
					? Message.SentStatus.SENT : Message.SentStatus.FAILED);
			entry.messages.add(message);
			entry.lastChange = ++changeCount;
			received = message.getSentStatus() == Message.SentStatus.SENT
					&& message.getConversationType() == Conversation.ConversationType.PRIVATE
					&& message.getTargetId() != null && message.getTargetId().equals(message.getSenderUserId());
			if (received) {
				entry.unread++;
			}
		}
		if (callback != null) {
			if (message.getSentStatus() == Message.SentStatus.SENT) {
				callback.onSuccess(message.getMessageId());
			} else {
				callback.onError(message.getMessageId(), ErrorCode.NOT_CONNECTED);
			}
		}
		OnReceiveMessageListener listener = receiveMessageListener;
		if (received && listener != null) {
			listener.onReceived(message, 0);
		}
	}

	/**
	 * Conversations, the one changed last first.
	 */
	public synchronized List<Conversation> getConversationList() {
		List<Entry> entries = new ArrayList<>(conversations.values());
		Collections.sort(entries, new Comparator<Entry>() {
			@Override
			public int compare(Entry a, Entry b) {
				return Long.compare(b.lastChange, a.lastChange);
			}
		});
		List<Conversation> list = new ArrayList<>();
		for (Entry entry : entries) {
			list.add(entry.snapshot());
		}
		return list;
	}

	/**
	 * Null when there is no such conversation.
	 */
	public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
		Entry entry = conversations.get(key(type, targetId));
		return entry == null ? null : entry.snapshot();
	}

	/**
	 * Up to count messages older than oldestMessageId (-1: from the latest), oldest first.
	 */
	public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count) {
		List<Message> list = new ArrayList<>();
		Entry entry = conversations.get(key(type, targetId));
		if (entry != null) {
			for (int i = entry.messages.size() - 1; i >= 0 && list.size() < count; i--) {
				Message message = entry.messages.get(i);
				if (oldestMessageId < 0 || message.getMessageId() < oldestMessageId) {
					list.add(0, message);
				}
			}
		}
		return list;
	}

	public synchronized void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
		Entry entry = conversations.get(key(type, targetId));
		if (entry != null) {
			entry.unread = 0;
		}
	}

	/**
	 * Empties the conversation but keeps it in the list. False when there is no such conversation.
	 */
	public synchronized boolean clearMessages(Conversation.ConversationType type, String targetId) {
		Entry entry = conversations.get(key(type, targetId));
		if (entry == null) {
			return false;
		}
		entry.messages.clear();
		entry.unread = 0;
		return true;
	}

	public synchronized boolean removeConversation(Conversation.ConversationType type, String targetId) {
		return conversations.remove(key(type, targetId)) != null;
	}

	public synchronized Conversation.ConversationNotificationStatus getConversationNotificationStatus(Conversation.ConversationType type, String targetId) {
		Conversation.ConversationNotificationStatus status = notificationStatus.get(key(type, targetId));
		return status == null ? Conversation.ConversationNotificationStatus.NOTIFY : status;
	}

	public synchronized void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, Conversation.ConversationNotificationStatus status) {
		notificationStatus.put(key(type, targetId), status);
	}
}
