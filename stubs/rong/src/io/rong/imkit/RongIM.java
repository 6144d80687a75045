// Stand-in for RongCloud IM 2.x: the IM kit's entry point. It keeps the app's providers, listeners and info
// caches, connects the in-process client (io.rong.imlib.RongIMClient) and opens conversations through the
// app's own route rong://<package>/conversation/<type>?targetId=&title=.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

public class RongIM {

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	public interface GroupInfoProvider {
		Group getGroupInfo(String groupId);
	}

	public interface GroupUserInfoProvider {
		GroupUserInfo getGroupUserInfo(String groupId, String userId);
	}

	/**
	 * Clicks in a conversation. Each returns true when the app handled it; this stand-in has no other handling.
	 */
	public interface ConversationBehaviorListener {
		boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

		boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

		boolean onMessageClick(Context context, View view, Message message);

		boolean onMessageLongClick(Context context, View view, Message message);
	}

	/**
	 * Clicks in the conversation list. A click the app leaves (false) opens the conversation.
	 */
	public interface ConversationListBehaviorListener {
		boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

		boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

		boolean onConversationLongClick(Context context, View view, UIConversation uiConversation);

		boolean onConversationClick(Context context, View view, UIConversation uiConversation);
	}

	/**
	 * Asked for a location when the location action of a conversation is used; the answer is sent there.
	 */
	public interface LocationProvider {

		interface LocationCallback {
			void onSuccess(LocationMessage message);

			void onFailure(String msg);
		}

		void onStartLocation(Context context, LocationCallback callback);
	}

	public enum SentMessageErrorCode {
		NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST
	}

	/**
	 * Sees each message the kit sends: onSend may change it or return null to drop it; onSent follows.
	 */
	public interface OnSendMessageListener {
		Message onSend(Message message);

		boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
	}

	private static final RongIM instance = new RongIM();

	private final RongIMClientWrapper client = new RongIMClientWrapper();
	private UserInfoProvider userInfoProvider;
	private boolean cacheUserInfo;
	private GroupInfoProvider groupInfoProvider;
	private boolean cacheGroupInfo;
	private GroupUserInfoProvider groupUserInfoProvider;
	private boolean cacheGroupUserInfo;
	private ConversationBehaviorListener conversationBehaviorListener;
	private ConversationListBehaviorListener conversationListBehaviorListener;
	private LocationProvider locationProvider;
	private TextInputProvider primaryInputProvider;
	private final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders = new HashMap<>();
	OnSendMessageListener sendMessageListener;
	private volatile UserInfo currentUserInfo;
	private final Map<String, UserInfo> userInfoCache = new ConcurrentHashMap<>();
	private final Map<String, Group> groupCache = new ConcurrentHashMap<>();
	private final Map<String, GroupUserInfo> groupUserInfoCache = new ConcurrentHashMap<>();
	final Map<String, Discussion> discussionCache = new ConcurrentHashMap<>();

	public static RongIM getInstance() {
		return instance;
	}

	public static void init(Context context) {
		RongContext.init(context);
	}

	/**
	 * Connects the in-process client; the callback answers on the main thread with the current user's id.
	 */
	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		UserInfo user = instance.currentUserInfo;
		RongIMClient.getInstance().connect(token, user == null ? null : user.getUserId(), callback);
	}

	public RongIMClientWrapper getRongIMClient() {
		return client;
	}

	// ---- providers and listeners

	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		instance.userInfoProvider = provider;
		instance.cacheUserInfo = isCacheUserInfo;
	}

	public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
		instance.groupInfoProvider = provider;
		instance.cacheGroupInfo = isCacheGroupInfo;
	}

	public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
		instance.groupUserInfoProvider = provider;
		instance.cacheGroupUserInfo = isCacheGroupUserInfo;
	}

	public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
		instance.conversationBehaviorListener = listener;
	}

	public ConversationBehaviorListener getConversationBehaviorListener() {
		return conversationBehaviorListener;
	}

	public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
		instance.conversationListBehaviorListener = listener;
	}

	public ConversationListBehaviorListener getConversationListBehaviorListener() {
		return conversationListBehaviorListener;
	}

	public static void setLocationProvider(LocationProvider provider) {
		instance.locationProvider = provider;
	}

	public LocationProvider getLocationProvider() {
		return locationProvider;
	}

	/**
	 * Pushes come from a push server; none reaches this process, so the listener is never called.
	 */
	public static void setOnReceivePushMessageListener(RongIMClient.OnReceivePushMessageListener listener) {
	}

	/**
	 * The text input shown at the foot of every conversation.
	 */
	public static void setPrimaryInputProvider(TextInputProvider provider) {
		instance.primaryInputProvider = provider;
	}

	/**
	 * The set primary input, else a new text input.
	 */
	public TextInputProvider getPrimaryInputProvider() {
		return primaryInputProvider != null ? primaryInputProvider : new TextInputProvider(RongContext.getInstance());
	}

	/**
	 * The actions shown in conversations of this type.
	 */
	public static void resetInputExtensionProvider(Conversation.ConversationType conversationType, InputProvider.ExtendProvider[] providers) {
		synchronized (instance.extendProviders) {
			instance.extendProviders.put(conversationType, providers);
		}
	}

	/**
	 * Empty when none were set for the type.
	 */
	public InputProvider.ExtendProvider[] getInputExtensionProviders(Conversation.ConversationType conversationType) {
		synchronized (extendProviders) {
			InputProvider.ExtendProvider[] providers = extendProviders.get(conversationType);
			return providers == null ? new InputProvider.ExtendProvider[0] : providers;
		}
	}

	public void setSendMessageListener(OnSendMessageListener listener) {
		sendMessageListener = listener;
	}

	/**
	 * Messages never leave the process, so there is nobody to send the sender's info along to.
	 */
	public void setMessageAttachedUserInfo(boolean state) {
	}

	// ---- current user and info caches

	public void setCurrentUserInfo(UserInfo userInfo) {
		currentUserInfo = userInfo;
	}

	public void refreshUserInfoCache(UserInfo userInfo) {
		userInfoCache.put(userInfo.getUserId(), userInfo);
	}

	public void refreshGroupInfoCache(Group group) {
		groupCache.put(group.getId(), group);
	}

	public void refreshGroupUserInfoCache(GroupUserInfo groupUserInfo) {
		groupUserInfoCache.put(groupUserInfo.getGroupId() + "/" + groupUserInfo.getUserId(), groupUserInfo);
	}

	public void refreshDiscussionCache(Discussion discussion) {
		discussionCache.put(discussion.getId(), discussion);
	}

	/**
	 * From the cache, else from the app's provider (which may call the network: not on the main thread).
	 * Null when neither knows the user.
	 */
	public UserInfo getUserInfo(String userId) {
		UserInfo info = userInfoCache.get(userId);
		if (info == null && userInfoProvider != null) {
			info = userInfoProvider.getUserInfo(userId);
			if (info != null && cacheUserInfo) {
				refreshUserInfoCache(info);
			}
		}
		return info;
	}

	/**
	 * As getUserInfo, for a group.
	 */
	public Group getGroupInfo(String groupId) {
		Group group = groupCache.get(groupId);
		if (group == null && groupInfoProvider != null) {
			group = groupInfoProvider.getGroupInfo(groupId);
			if (group != null && cacheGroupInfo) {
				refreshGroupInfoCache(group);
			}
		}
		return group;
	}

	/**
	 * As getUserInfo, for a member's nickname in a group.
	 */
	public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
		GroupUserInfo info = groupUserInfoCache.get(groupId + "/" + userId);
		if (info == null && groupUserInfoProvider != null) {
			info = groupUserInfoProvider.getGroupUserInfo(groupId, userId);
			if (info != null && cacheGroupUserInfo) {
				refreshGroupUserInfoCache(info);
			}
		}
		return info;
	}

	// ---- opening conversations

	public void startConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title) {
		Uri.Builder uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(conversationType.getName())
				.appendQueryParameter("targetId", targetId);
		if (title != null) {
			uri.appendQueryParameter("title", title);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public void startGroupChat(Context context, String targetGroupId, String title) {
		startConversation(context, Conversation.ConversationType.GROUP, targetGroupId, title);
	}

	/**
	 * No public service exists in this process, so there is no profile to open.
	 */
	public void startPublicServiceProfile(Context context, Conversation.ConversationType conversationType, String targetId) {
	}
}
