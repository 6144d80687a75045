/*
 * Connects the RongIM chat SDK to this app through one shared object. That object registers itself
 * as the source of user, group and group-member info and as the listener for conversation,
 * location, send and push events, then answers the SDK's callbacks. init builds the instance and
 * registers the first set of listeners. setOtherListener, which its log text says runs after a
 * successful connect, adds the receive and connection listeners and the input panel extensions.
 * Info lookups call the app's business layer with the logged-in account id from AppConfig. Clicks
 * open app screens through Intents, and contact and connection events go out as broadcasts on the
 * context given to init.
 */
package com.gartetro.yxzj.rongyunchat;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.keertech.core.jsonex.JSONException;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.core.jdk.AsyncTask;
import com.gartetro.core.json.IJsonBean;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.FriendDetail;
import com.gartetro.yxzj.bean.club.Share_Message_Detail;
import com.gartetro.yxzj.bean.discover.DiscvImg;
import com.gartetro.yxzj.business.httpbusiness.ChatBusiness;
import com.gartetro.yxzj.business.httpbusiness.FriendBusiness;
import com.gartetro.yxzj.business.httpbusiness.GroupBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.rongyunchat.picture.PhotoInputProvider;
import com.gartetro.yxzj.view.activity.BigPhoto_NetActivity;
import com.gartetro.yxzj.view.activity.HomeActivity;
import com.gartetro.yxzj.view.activity.club.HuodongDetailsActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescSayHiActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.RongIMClient.ConnectionStatusListener;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.LocationInputProvider;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.DiscussionNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.PublicServiceMultiRichContentMessage;
import io.rong.message.PublicServiceRichContentMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.notification.PushNotificationMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One object serves ten SDK callback interfaces plus Handler.Callback, so every registration below
 * passes this and all callbacks share the same mContext.
 */
public final class RongCloudEvent implements RongIMClient.OnReceiveMessageListener, RongIM.OnSendMessageListener, RongIM.UserInfoProvider, RongIM.GroupInfoProvider
		, RongIM.ConversationBehaviorListener, RongIMClient.ConnectionStatusListener, RongIM.LocationProvider, RongIMClient.OnReceivePushMessageListener, RongIM.ConversationListBehaviorListener
		, Handler.Callback, RongIM.GroupUserInfoProvider {
	
	/**
	 * Log tag prefix used by every log call in the class except the text log in onSend.
	 */
	private static final String TAG = "YouXinZhiJian_Log_Rongyun_" + RongCloudEvent.class.getSimpleName();
	
	/**
	 * Held statically and null until init runs; getInstance simply returns it, so callers before
	 * init get null.
	 */
	private static RongCloudEvent mRongCloudInstance;
	/**
	 * The context from the first init call; used for broadcasts, the blacklist toast and the
	 * public-service profile launch.
	 */
	private Context mContext;
	/**
	 * Bound to this as its callback; handleMessage returns false, so any message posted here falls
	 * through to Handler's own handleMessage.
	 */
	private Handler mHandler;
	
	/**
	 * 初始化 init.
	 *
	 * @param context 上下文。
	 */
	public static void init(Context context) {
		
		// Double-checked creation: after the first build the lock is skipped, and later init
		// calls, even with a different context, change nothing.
		if (mRongCloudInstance == null) {
			
			synchronized (RongCloudEvent.class) {
				
				// Re-checked under the class lock so two threads that both passed the outer check
				// build only one instance.
				if (mRongCloudInstance == null) {
					
					mRongCloudInstance = new RongCloudEvent(context);
				}
			}
		}
	}
	
	/**
	 * 构造方法。
	 *
	 * @param context 上下文。
	 */
	private RongCloudEvent(Context context) {
		
		// The context is stored before the SDK registrations, so a callback arriving during or
		// right after registration already has it; the Handler is created last.
		mContext = context;
		initDefaultListener();
		mHandler = new Handler(this);
	}
	
	/**
	 * 获取 RongCloudEvent 实例。
	 *
	 * @return RongCloudEvent。
	 */
	public static RongCloudEvent getInstance() {
		
		// No lazy creation here; returns null until init has run.
		return mRongCloudInstance;
	}
	
	/**
	 * 设置 IMKit 的各种事件监听器
	 */
	private void initDefaultListener() {
		
		// Each provider is registered with true, letting the SDK cache what the providers return
		// rather than asking for the same id on every display.
		GartetroLogger.d(TAG, "注册消息提供者...");
		
		// 设置用户属性提供者，该提供者提供用户的昵称和头像信息
		RongIM.setUserInfoProvider(this, true);
		
		//设置群组属性提供者，该提供者提供群组的ID名称，头像
		RongIM.setGroupInfoProvider(this, true);
		
		//设置群组成员属性提供者，该提供者提供群组成员的ID，名称，头像和群昵称
		RongIM.setGroupUserInfoProvider(this, true);
		
		//设置对聊天窗口中的用户信息进行操作的事件监听器。
		RongIM.setConversationBehaviorListener(this);
		
		//设置地理位置提供者
		RongIM.setLocationProvider(this);
		
		//设置会话列表界面操作的监听器。
		RongIM.setConversationListBehaviorListener(this);
		
		//设置发送消息的监听器
		RongIM.getInstance().setSendMessageListener(this);
		
		//设置推送消息的监听器
		RongIM.setOnReceivePushMessageListener(this);
		
		//消息中不附带用户信息
		RongIM.getInstance().setMessageAttachedUserInfo(false);
	}
	
	/**
	 * Registers the receive and connection listeners on the client wrapper, makes text the primary
	 * input, and replaces the plus-panel extensions with photo, camera and location for five
	 * conversation types.
	 */
	public void setOtherListener() {
		
		GartetroLogger.d(TAG, "setOtherListener RongIM-connect-onSuccess后调用...可定义图片，相册，地理位置，通话，通讯录等功能");
		
		//设置消息接收及连接状态监听器
		RongIM.getInstance().getRongIMClient();
		RongIMClientWrapper.setOnReceiveMessageListener(this);
		RongIM.getInstance().getRongIMClient();
		RongIMClientWrapper.setConnectionStatusListener(this);
		// The text provider is the default input; the arrays below fill the extension panel opened
		// by the plus button.
		TextInputProvider textInputProvider = new TextInputProvider(RongContext.getInstance());
		RongIM.setPrimaryInputProvider(textInputProvider);
		
		//添加自定义的大的加号里的内容
		InputProvider.ExtendProvider[] provider = {
				new PhotoInputProvider(RongContext.getInstance()),//图片
				new CameraInputProvider(RongContext.getInstance()),//相机
				new LocationInputProvider(RongContext.getInstance()),//地理位置
		};
		
		// Same three providers as provider but separate instances; PRIVATE gets the first array
		// and the other four listed types all share this one.
		InputProvider.ExtendProvider[] provider1 = {
				new PhotoInputProvider(RongContext.getInstance()),//图片
				new CameraInputProvider(RongContext.getInstance()),//相机
				new LocationInputProvider(RongContext.getInstance()),//地理位置
		};
		
		RongIM.getInstance();
		// resetInputExtensionProvider replaces the SDK's extension list for that type;
		// conversation types not listed here keep whatever the SDK uses by default.
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
		RongIM.getInstance();
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.DISCUSSION, provider1);
		RongIM.getInstance();
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.GROUP, provider1);
		RongIM.getInstance();
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.CUSTOMER_SERVICE, provider1);
		RongIM.getInstance();
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.CHATROOM, provider1);
	}
	
	/**
	 * Turns every push into a system notification that opens HomeActivity; returning true tells
	 * the SDK the app has shown it. Request code 0 with FLAG_UPDATE_CURRENT and notify id 0 mean
	 * each new push replaces the previous notification instead of adding another.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean onReceivePushMessage(PushNotificationMessage message) {
		
		GartetroLogger.d(TAG, "onReceivePushMessage...." + message.getPushContent());
		
		Intent intent = new Intent(mContext, HomeActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(RongContext.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = null;
		// Below API 11 there is no Notification.Builder, so the constructor and setLatestEventInfo
		// path is used; from 11 on the Builder path runs.
		if (android.os.Build.VERSION.SDK_INT < 11) {
			notification = new Notification(RongContext.getInstance().getApplicationInfo().icon, message.getPushTitle(), System.currentTimeMillis());
			notification.setLatestEventInfo(RongContext.getInstance(), message.getPushTitle(), message.getPushContent(), pendingIntent);
			// 点击取消，默认的声音
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_SOUND;
		} else {
			// Appending "" converts each value to a String, so a null push title or content shows
			// as the text null instead of being passed as null.
			notification = new Notification.Builder(RongContext.getInstance())
					.setLargeIcon(getAppIcon())
					.setSmallIcon(R.mipmap.ic_launcher)
					.setTicker(message.getPushTitle() + "")// 设置第一次出现的文字提示
					.setContentTitle(message.getPushTitle() + "")
					.setContentText(message.getPushContent() + "")
					.setContentIntent(pendingIntent)
					.setAutoCancel(true)  // 点击取下
					.setDefaults(Notification.DEFAULT_ALL) // 默认的效果（声音，灯光，震动）
					.build();
		}
		// Fixed id 0: a second push overwrites the first, so at most one of these notifications is
		// visible at a time.
		NotificationManager nm = (NotificationManager) RongContext.getInstance().getSystemService(RongContext.getInstance().NOTIFICATION_SERVICE);
		nm.notify(0, notification);
		
		return true;
	}
	
	/**
	 * Precondition: the app icon must load as a BitmapDrawable, since the cast fails for any other
	 * drawable type; the bitmap serves as the large icon.
	 */
	private Bitmap getAppIcon() {
		
		BitmapDrawable bitmapDrawable = (BitmapDrawable) RongContext.getInstance().getApplicationInfo().loadIcon(RongContext.getInstance().getPackageManager());
		Bitmap appIcon = bitmapDrawable.getBitmap();
		return appIcon;
	}
	
	/**
	 * 接收到消息时执行。
	 */
	@Override
	public boolean onReceived(Message message, int left) {
		
		// Runs for every incoming message. Most branches only log; contact notifications are
		// rebroadcast and discussion notices refresh the cached discussion. The first matching
		// instanceof wins, so branch order decides where a type that matches two checks goes. left
		// is not read.
		GartetroLogger.d(TAG, "onReceived...." + message.getSenderUserId());
		MessageContent messageContent = message.getContent();
		if (messageContent instanceof TextMessage) {//文本消息
			TextMessage textMessage = (TextMessage) messageContent;
			textMessage.getExtra();
			GartetroLogger.d(TAG, "onReceived-TextMessage:" + textMessage.getContent());
		} else if (messageContent instanceof ImageMessage) {//图片消息
			ImageMessage imageMessage = (ImageMessage) messageContent;
			GartetroLogger.d(TAG, "onReceived-ImageMessage:" + imageMessage.getRemoteUri());
			
		} else if (messageContent instanceof VoiceMessage) {//语音消息
			VoiceMessage voiceMessage = (VoiceMessage) messageContent;
			GartetroLogger.d(TAG, "onReceived-voiceMessage:" + voiceMessage.getUri().toString());
			
		} else if (messageContent instanceof RichContentMessage) {//图文消息
			RichContentMessage richContentMessage = (RichContentMessage) messageContent;
			GartetroLogger.d(TAG, "onReceived-RichContentMessage:" + richContentMessage.getContent());
		} else if (messageContent instanceof InformationNotificationMessage) {//小灰条消息
			InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) messageContent;
			GartetroLogger.d(TAG, "onReceived-informationNotificationMessage:" + informationNotificationMessage.getMessage());
		} else if (messageContent instanceof AgreedFriendRequestMessage) {
			//好友申请成功的消息，不做处理
			
		} else if (messageContent instanceof ContactNotificationMessage) {//联系人通知消息
			ContactNotificationMessage contactContentMessage = (ContactNotificationMessage) messageContent;
			GartetroLogger.d(TAG, "onReceived-ContactNotificationMessage:getExtra;" + contactContentMessage.getExtra());
			GartetroLogger.d(TAG, "onReceived-ContactNotificationMessage:+getmessage:" + contactContentMessage.getMessage().toString());
			
			// Receivers registered for this action get the contact notice under "rongCloud" and
			// has_message set to true; nothing else is done with the message here.
			Intent in = new Intent();
			in.setAction("action_demo_receive_message");
			in.putExtra("rongCloud", contactContentMessage);
			in.putExtra("has_message", true);
			mContext.sendBroadcast(in);
			
		} else if (messageContent instanceof DiscussionNotificationMessage) {//讨论组通知消息
			DiscussionNotificationMessage discussionNotificationMessage = (DiscussionNotificationMessage) messageContent;
			GartetroLogger.d(TAG, "onReceived-discussionNotificationMessage:getExtra;" + discussionNotificationMessage.getOperator());
			
			// Re-reads the discussion by the message's target id so the SDK's cached name and
			// members match the server after the notice.
			setDiscussionName(message.getTargetId());
			
		} else {
			GartetroLogger.d(TAG, "onReceived-其他消息，自己来判断处理");
		}
		
		return false;//返回false，按照系统默认，每个消息将播放默认的铃声和震动，如果返回true，开发者需要实现自己的铃声和震动
	}
	
	private void setDiscussionName(String targetId) {
		
		// Skips the fetch when the SDK or its client is not ready; the error callback is empty, so
		// on failure the cached discussion stays as it was.
		if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
			RongIM.getInstance().getRongIMClient().getDiscussion(targetId, new RongIMClient.ResultCallback<Discussion>() {
				@Override
				public void onSuccess(Discussion discussion) {
					
					RongIM.getInstance().refreshDiscussionCache(discussion);
					
					Log.i(TAG, "------discussion.getName---" + discussion.getName());
				}
				
				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
				
				}
			});
		}
	}
	
	/**
	 * 当要发送消息时，执行该方法。
	 *
	 * @param message 要发送的消息。
	 * @return 返回给 SDK 的对象，为空不做任何处理。
	 */
	@Override
	public Message onSend(Message message) {
		
		// Returns the same message so the SDK sends it unchanged; only text content is logged,
		// under its own tag.
		MessageContent messageContent = message.getContent();
		if (messageContent instanceof TextMessage) {//文本消息
			TextMessage textMessage = (TextMessage) messageContent;
			GartetroLogger.d("jdoe", "--onSend:" + textMessage.getContent() + ", extra=" + message.getExtra());
		}
		return message;
	}
	
	/**
	 * 当消息已被发送后，执行该方法。
	 *
	 * @param message          消息。
	 * @param sentMessageErrorCode 错误码。
	 * @return true 表示消息已处理，可以不再做其他处理，false 表示消息未处理，程序会做后面的默认处理, 以弹出错误提示对话框为例，若
	 * 返回false，SDK会自动弹出错误提示对话框，true 表示由开发者自行处理。
	 */
	@Override
	public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
		
		// Only a blacklist rejection produces feedback, a toast on mContext; the other failure
		// codes reach empty branches. Returning false at the end leaves the SDK's default handling
		// in place.
		GartetroLogger.e(TAG, "onSent:" + message.getObjectName() + ", extra=" + message.getExtra());
		
		if (message.getSentStatus() == Message.SentStatus.FAILED) {
			if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) {
				//不在聊天室
			} else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION) {
				//不在讨论组
			} else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {
				//不在群组
			} else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
				//你在对方的黑名单中
				Toast.makeText(mContext, "你在对方的黑名单中", Toast.LENGTH_SHORT).show();
			}
		}
		
		MessageContent messageContent = message.getContent();
		if (messageContent instanceof TextMessage) {//文本消息
			TextMessage textMessage = (TextMessage) messageContent;
			Log.e(TAG, "onSent-TextMessage:" + textMessage.getContent());
		} else if (messageContent instanceof ImageMessage) {//图片消息
			ImageMessage imageMessage = (ImageMessage) messageContent;
			Log.d(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
		} else if (messageContent instanceof VoiceMessage) {//语音消息
			VoiceMessage voiceMessage = (VoiceMessage) messageContent;
			Log.d(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
		} else if (messageContent instanceof RichContentMessage) {//图文消息
			RichContentMessage richContentMessage = (RichContentMessage) messageContent;
			Log.d(TAG, "onSent-RichContentMessage:" + richContentMessage.getContent());
		} else {
			Log.d(TAG, "onSent-其他消息，自己来判断处理");
		}
		
		return false;
	}
	
	/**
	 * 用户信息提供者
	 * 通过返回的 userId 获取用户的信息
	 *
	 * @param userId 用户 Id 。
	 */
	@Override
	public UserInfo getUserInfo(String userId) {
		
		GartetroLogger.d(TAG, "getUserInfo : " + userId);
		
		// Result rules: for the own account the info comes from AppConfig with no lookup. For
		// anyone else it comes from friendDesc. A success with no detail removes the private
		// conversation and returns null, and a failed call returns null and keeps the
		// conversation.
		UserInfo info = null;
		// Precondition: AppConfig must hold a non-null account id, since equals is called on it.
		if(AppConfig.getInstance().getAccount_id().equals(userId)) {
			info = new UserInfo(AppConfig.getInstance().getAccount_id(), AppConfig.getInstance().getMininame(), Uri.parse(AppConfig.getInstance().getImageHead()));
		} else {
			Bundle result = FriendBusiness.getInstance().friendDesc(AppConfig.getInstance().getAccount_id(), userId);
			if (result.getBoolean("success")) {
				FriendDetail f = (FriendDetail) result.getSerializable("FriendDetail");
				if (f == null) {//没有好友详情
					RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.PRIVATE, userId);//删除与这个人的会话
				} else {
					String userName;
					// The remark wins when set; for example, remark "" and mini name "Lee" give
					// "Lee", while remark "Boss" gives "Boss".
					if (TextUtils.isEmpty(f.getFriend_remark())) {
						userName = f.getMini_name();
					} else {
						userName = f.getFriend_remark();
					}
					GartetroLogger.d(TAG, "userName" + userName);
					// An empty or null head image gives a null portrait Uri rather than a parsed
					// empty string.
					info = new UserInfo(userId, userName, TextUtils.isEmpty(f.getHead_image()) ? null : Uri.parse(f.getHead_image()));
				}
			}
		}
		return info;
	}
	
	@Override
	public Group getGroupInfo(String groupId) {
		
		Group group = null;
		GartetroLogger.d(TAG, "getGroupInfo : " + groupId);
		// Same pattern as getUserInfo: a success with no group detail removes the group
		// conversation and returns null, and a failed call just returns null.
		Bundle result = GroupBusiness.getInstance().getGroupDetails(AppConfig.getInstance().getAccount_id(), groupId);
		if (result.getBoolean("success")) {
			GroupDetail groupdetail = (GroupDetail) result.get("groupdetail");
			if (groupdetail == null) {
				RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, groupId);//删除群的会话
			} else {
				group = new Group(groupId, groupdetail.getGroup_name(), Uri.parse(groupdetail.getHead_image()));
			}
		}
		
		return group;
	}
	
	@Override
	public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
		
		GroupUserInfo u = null;
		GartetroLogger.d(TAG, "GroupUserInfo userId: " + userId);
		GartetroLogger.d(TAG, "GroupUserInfo groupId: " + groupId);
		
		// getGroupMemberInfo takes userId first and groupId second, the reverse of this method's
		// parameters. Only the member's mini name is used, as the group nickname.
		Bundle result = GroupBusiness.getInstance().getGroupMemberInfo(userId, groupId);
		if (result.getBoolean("success")) {
			GroupMemberInfo g = (GroupMemberInfo) result.get("groupmemberinfo");
			if (g != null) {
				u = new GroupUserInfo(groupId, userId, g.getMini_name());
				GartetroLogger.d(TAG, " u.getNickname : " + u.getNickname());
			}
		}
		
		return u;
	}
	
	//连接状态变化 融云监听
	@Override
	public void onChanged(ConnectionStatusListener.ConnectionStatus connectionStatus) {
		
		// Only two statuses are broadcast, each with its own action string; every other status is
		// just logged.
		GartetroLogger.d(TAG, "onChanged:" + connectionStatus);
		if (connectionStatus == ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {//账号在其他设备上登录
			Intent broadCast = new Intent("com.gartetro.yxzj.KICKED_OFFLINE_BY_OTHER_CLIENT");
			mContext.sendBroadcast(broadCast);
		} else if (connectionStatus == ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
			Intent broadCast = new Intent("com.gartetro.yxzj.DISCONNECTED");
			mContext.sendBroadcast(broadCast);
		}
	}
	
	@Override
	public boolean onMessageLongClick(Context context, View view, Message message) {
		
		GartetroLogger.d(TAG, "----onMessageLongClick");
		
		// False leaves the long-press handling of a message to the SDK.
		return false;
	}
	
	/**
	 * 开始地理位置的获取
	 */
	@Override
	public void onStartLocation(Context context, LocationCallback callback) {
		
		GartetroLogger.d(TAG, "onStartLocation...");
		// The SDK's callback is stored on AppConfig before ShareLocation_Activity opens.
		// FLAG_ACTIVITY_NEW_TASK is set because the given context need not be an Activity.
		AppConfig.getInstance().setLastLocationCallback(callback);
		Intent intent = new Intent(context, ShareLocation_Activity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	@Override
	public boolean handleMessage(android.os.Message msg) {
		
		// Nothing is handled here; see mHandler.
		return false;
	}
	
	//************************ConversationListBehaviorListener****************************************************************
	@Override
	public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
		
		// False keeps the SDK's default long-press handling for conversation list items.
		GartetroLogger.d(TAG, "onConversationLongClick : " + uiConversation.toString());
		
		return false;
	}
	
	@Override
	public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
		
		// Only a conversation whose latest content is a contact notification is consumed (true),
		// so the SDK does not open it. Every other conversation returns false and opens normally.
		MessageContent messageContent = uiConversation.getMessageContent();
		GartetroLogger.d(TAG, "--------onConversationClick-------");
		if (messageContent instanceof TextMessage) {//文本消息
			TextMessage textMessage = (TextMessage) messageContent;
		
			textMessage.getExtra();
		} else if (messageContent instanceof ContactNotificationMessage) {
			GartetroLogger.d(TAG, "---onConversationClick--ContactNotificationMessage-");
			return true;
		}
		return false;
	}
	
	/**
	 * 当点击会话头像后执行。
	 *
	 * @param conversationType 会话类型。
	 * @param s                被点击的会话目标Id。
	 */
	@Override
	public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
		
		// False lets the SDK handle portrait clicks in the conversation list.
		return false;
	}
	
	@Override
	public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
		
		return false;
	}
	
	@Override
	public boolean onMessageClick(Context context, View view, Message message) {
		
		// Location messages open a map screen and images open a gallery, and both still return
		// false. A rich message with an extra is parsed as JSON, and any extra that parses with a
		// message_type returns true even when no screen opens.
		GartetroLogger.d(TAG, "----onMessageClick 消息点击事件");
		if (message.getContent() instanceof LocationMessage) {
			Intent intent = new Intent(context, Show_Address_Map_Activity.class);
			intent.putExtra("location", message.getContent());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else if (message.getContent() instanceof RichContentMessage && ((RichContentMessage) message.getContent()).getExtra() != null) {//图文消息
			RichContentMessage mRichContentMessage = (RichContentMessage) message.getContent();
			GartetroLogger.d(TAG, "extra:" + mRichContentMessage.getExtra());
			String extra = mRichContentMessage.getExtra();
			JSONObject responseBean;
			try {
				// A parse error or a missing message_type key throws JSONException, which is
				// logged, and the method falls through to return false.
				responseBean = new JSONObject(extra.toString());
				GartetroLogger.d(TAG, "responseBean" + responseBean);
				
				// For example, an extra of {"message_type":"1001","message_data":{...}} opens
				// HuodongDetailsActivity with the parsed activity_id. A message_type of "2000"
				// returns true with no screen. A 1001 message whose data does not build a bean
				// returns true without opening anything.
				if (responseBean.getString("message_type").equals("1001")) {//活动分享
					JSONObject dataBean = responseBean.getJSONObject("message_data");
					Share_Message_Detail activityDetails = jsonToBean(dataBean.toString(), Share_Message_Detail.class);
					if (activityDetails != null) {
						GartetroLogger.d(TAG, "activityDetails.getActivity_id :" + activityDetails.getActivity_id());
						Intent intent = new Intent(context, HuodongDetailsActivity.class);
						intent.putExtra("activity_id", activityDetails.getActivity_id());
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
					return true;
				}
				return true;
			} catch (JSONException e1) {
				GartetroLogger.d(TAG, "----RichContentMessage-------");
			}
		} else if (message.getContent() instanceof ImageMessage) {
			
			// The conversation is read only to log its latest message id alongside the clicked
			// one.
			Conversation c = RongIM.getInstance().getRongIMClient().getConversation(message.getConversationType(), message.getTargetId());
			GartetroLogger.d(TAG, "messageId : " + message.getMessageId());
			GartetroLogger.d(TAG, "c.messageId : " + c.getLatestMessageId());
			
			// Oldest id -1 with count 100 fetches the latest 100 messages. Only the images among
			// them go into the gallery, and the clicked image is found in that list by its remote
			// URI. If it is older than those 100, or has no remote URI yet, position stays 0 and
			// the gallery opens on the first image. This runs asynchronously, so onMessageClick
			// has already returned false by the time the gallery starts.
			RongIM.getInstance().getRongIMClient().getHistoryMessages(message.getConversationType(), message.getTargetId()
					, -1, 100, new RongIMClient.ResultCallback<List<Message>>() {
				@Override
				public void onSuccess(List<Message> messages) {
					
					List<DiscvImg> imgurls = new ArrayList<>();
					
					if (messages == null || messages.size() <= 0) {
					
					} else {
						// The list keeps the order in which getHistoryMessages returns the
						// messages, and only images with a remote URI are added, so gallery
						// indexes match this list and not the history.
						for (int i = 0; i < messages.size(); i++) {
							
							Message mMessage = messages.get(i);
							
							if (mMessage.getContent() instanceof ImageMessage && ((ImageMessage) mMessage.getContent()).getRemoteUri() != null) {
								
								ImageMessage imageMessage = (ImageMessage) mMessage.getContent();
								DiscvImg d = new DiscvImg();
								d.setImage_url(imageMessage.getRemoteUri().toString());
								imgurls.add(d);
								
								
							}
						}
					}
					GartetroLogger.d(TAG, "ImageMessage : " + String.valueOf(((ImageMessage) message.getContent()).getRemoteUri()));
					
					int position = 0;
					
					if (imgurls == null || imgurls.size() <= 0) {
					} else {
						// Worked example: stored URLs [u1, u2, u3] with the clicked image at u2
						// stop the loop at i = 1, so the gallery opens on the second image.
						for (int i = 0; i < imgurls.size(); i++) {
							GartetroLogger.d(TAG, "imgurls: " + imgurls.get(i).getImage_url().toString());
							if (imgurls.get(i).getImage_url().equals(String.valueOf(((ImageMessage) message.getContent()).getRemoteUri()))) {
								position = i;
								break;
							}
						}
					}
					
					GartetroLogger.d(TAG, "positon: " + position);
					
					// The list is passed as Serializable along with the index. It is started from
					// the click context with no NEW_TASK flag.
					Intent intent = new Intent(context, BigPhoto_NetActivity.class);
					intent.putExtra("imgurls", (Serializable) imgurls);
					intent.putExtra("position", position);
					context.startActivity(intent);
					
				}
				
				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					
				}
			});
			
		} else if (message.getContent() instanceof PublicServiceMultiRichContentMessage) {
			GartetroLogger.d(TAG, "----PublicServiceMultiRichContentMessage-------");
		} else if (message.getContent() instanceof PublicServiceRichContentMessage) {
			GartetroLogger.d(TAG, "----PublicServiceRichContentMessage-------");
		}
		
		GartetroLogger.d(TAG, message.getObjectName() + ":" + message.getMessageId());
		return false;
	}
	
	/**
	 * Creates the bean by reflection, so C needs an accessible no-argument constructor. It returns
	 * null only when creation fails; if jsonToBean itself throws, the exception is logged and the
	 * bean is still returned as filled so far.
	 */
	protected <C extends IJsonBean> C jsonToBean(String json, Class<C> clazz) {
		
		C bean = null;
		try {
			
			bean = clazz.newInstance();
			bean.jsonToBean(json);
			
		} catch (Exception e) {
			
			GartetroLogger.e(TAG, e);
		}
		
		return bean;
	}
	
	@Override
	public boolean onUserPortraitClick(final Context cxt, Conversation.ConversationType conversationType, UserInfo user) {
		
		// A null user does nothing. Public service portraits open the SDK profile. Private and
		// group portraits of anyone but the own account start a friend check, and own-portrait
		// clicks do nothing. False is always returned, so the SDK's default handling also runs.
		if(user != null) {
			if (conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE) || conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
				RongIM.getInstance().startPublicServiceProfile(mContext, conversationType, user.getUserId());
			} else if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
				
				GartetroLogger.d(TAG, "onUserPortraitClick : " + user.getUserId());
				final UserInfo u = user;
				if (!AppConfig.getInstance().getAccount_id().equals(user.getUserId())) {
					new AsyncTask<Integer, Integer, Bundle>() {
						Bundle result = new Bundle();
						
						@Override
						protected Bundle doInBackground(Integer... params) throws Exception {
							
							// The reply is kept in the task's field, which onPostExecute reads. If
							// the call never assigns it, the field keeps its empty Bundle, success
							// reads false, and no screen opens.
							result = ChatBusiness.getInstance().getWhetherFriend(AppConfig.getInstance().getAccount_id(), u.getUserId());
							return result;
						}
						
						@Override
						protected void onPostExecute(Bundle bundle) {
							
							super.onPostExecute(bundle);
							if (result.getBoolean("success")) {
								// getInt returns 0 when is_friend is absent, so a successful reply
								// without that key opens the say-hi screen.
								Integer is_friend = result.getInt("is_friend");
								if (is_friend == 0) {
									// Non-friends go to the say-hi screen with type "1006";
									// friends go to FriendDescActivity with only their account id.
									Intent in = new Intent(cxt, FriendDescSayHiActivity.class);
									in.putExtra("friend_account_id", u.getUserId());
									in.putExtra("type", "1006");
									cxt.startActivity(in);
								} else {
									Intent in = new Intent(cxt, FriendDescActivity.class);
									in.putExtra("friend_account_id", u.getUserId());
									cxt.startActivity(in);
								}
							}
						}
					}.execute();
				}
			} else if (conversationType.equals(Conversation.ConversationType.GROUP)) {
				
				GartetroLogger.d(TAG, "onUserPortraitClick : " + user.getUserId());
				final UserInfo u = user;
				if (!AppConfig.getInstance().getAccount_id().equals(user.getUserId())) {
					// Same friend check and routing as the private branch, for a member portrait
					// clicked inside a group.
					new AsyncTask<Integer, Integer, Bundle>() {
						Bundle result = new Bundle();
						
						
						@Override
						protected Bundle doInBackground(Integer... params) throws Exception {
							
							result = ChatBusiness.getInstance().getWhetherFriend(AppConfig.getInstance().getAccount_id(), u.getUserId());
							return result;
						}
						
						@Override
						protected void onPostExecute(Bundle bundle) {
							
							super.onPostExecute(bundle);
							if (result.getBoolean("success")) {
								Integer is_friend = result.getInt("is_friend");
								if (is_friend == 0) {
									Intent in = new Intent(cxt, FriendDescSayHiActivity.class);
									in.putExtra("friend_account_id", u.getUserId());
									in.putExtra("type", "1006");
									cxt.startActivity(in);
									
								} else {
									Intent in = new Intent(cxt, FriendDescActivity.class);
									in.putExtra("friend_account_id", u.getUserId());
									cxt.startActivity(in);
								}
							}
						}
					}.execute();
				}
			}
		}
		return false;
	}
	
	/**
	 * 用户头像长按时执行该方法。
	 *
	 * @param context          应用上下文。
	 * @param conversationType 会话类型。
	 * @param userInfo         被点击的用户的信息。
	 * @return 如果用户自己处理了点击后的逻辑处理，则返回 true，否则返回 false, false 走 SDK 默认处理逻辑。
	 */
	@Override
	public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
		
		GartetroLogger.d(TAG, "----onUserPortraitLongClick 头像长按事件");
		// Consumes every portrait long press, so the SDK's default action never runs and the only
		// effect is the log line.
		return true;
	}
	
}
