/*
 * Hosts a chat conversation whose type and target come from the launching intent's data URI. The
 * query parameters title, targetId and targetIds are read, and the last path segment is
 * upper-cased into a ConversationType. initTop builds the header: the left button broadcasts
 * SHOWCONVERSATIONLIST and goes home, and the right button opens a friend profile for private
 * chats or the group settings URI for groups. getIcon sets the right icon, and for groups it
 * fetches group details to set the title and button visibility. A broadcast receiver refreshes
 * that group header or closes a private chat whose partner was deleted. onNewIntent re-points the
 * embedded ConversationFragment, and both Back paths first check whether real-time location
 * sharing is active.
 */
package com.gartetro.yxzj.rongyunchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gartetro.core.jdk.AsyncTask;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.business.httpbusiness.ChatBusiness;
import com.gartetro.yxzj.business.httpbusiness.GroupBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescSayHiActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendRequestListActivty;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.UriFragment;
import io.rong.imkit.widget.AlterDialogFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.RealTimeLocationConstant;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

/**
 * 类说明：会话页面 , 群主身份跳转--onNewIntent
 */
public class ConversationActivity extends BaseFragmentActivity {

	/**
	 * Request code compared in onActivityResult. Result code 2 hides the header's right button,
	 * and 3 rebuilds the header with a new group name.
	 */
	private static final int GROUP_SETTING_REQUEST = 0x2711;
	/**
	 * Parsed with Enum.valueOf. A path segment that is not a ConversationType name throws
	 * IllegalArgumentException.
	 */
	private Conversation.ConversationType mConversationType;
	private String mTargetId;
	private String mTargetIds;
	private String title;
	private String TAG = "YouXinZhiJian_Log_"+ConversationActivity.class.getSimpleName();
	/**
	 * Both group actions call getIcon with GROUP, which reloads the group details for the current
	 * mTargetId. The delete-friend action only finishes a private chat whose target matches the
	 * deleted friend id.
	 */
	private BroadcastReceiver mbroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.gartetro.yxzj.refreshmygroup")) {
				// 刷新群组信息
				getIcon(Conversation.ConversationType.GROUP);
			} else if (intent.getAction().equals("com.gartetro.yxzj.dissmissmygroup")) {
				getIcon(Conversation.ConversationType.GROUP);
			} else if (intent.getAction().equals("com.gartetro.yxzj.ACTION_DELETEFREND_SUCCESS")) {
				GartetroLogger.d(TAG, "friend_account_id: " + intent.getStringExtra("friend_account_id"));
				if (mConversationType == Conversation.ConversationType.PRIVATE) {
					if (mTargetId.equals(intent.getStringExtra("friend_account_id"))) {
						finish();
					}
				}
			}

		}
	};

	/**
	 * A target id equal to this constant opens the friend request list instead of a chat, and the
	 * receiver is then not registered.
	 */
	private static final String FRIEND_REQUEST_ID = "10000";// 好友请求ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversation);

		Intent intent = getIntent();

		// Without a data URI the method returns before initTop, so the header is never set up and
		// the receiver is never registered.
		if (intent == null || intent.getData() == null)
			return;
		title = intent.getData().getQueryParameter("title");
		mTargetId = intent.getData().getQueryParameter("targetId");
		mTargetIds = intent.getData().getQueryParameter("targetIds");
		GartetroLogger.d(TAG, "title : " + title);
		GartetroLogger.d(TAG, "群组的Id/聊天对向的ID mTargetId : " + mTargetId);
		GartetroLogger.d(TAG, "讨论组 mTargetIds : " + mTargetIds);
		// The type is the last path segment upper-cased, e.g. a URI ending "/conversation/group"
		// gives GROUP, matching the lower-case form built in onNewIntent.
		mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));
		GartetroLogger.d(TAG, "mConversationType : " + mConversationType);

		initTop();

		if(mTargetId != null && mTargetId.equals(FRIEND_REQUEST_ID)) {
			startActivity(new Intent(ConversationActivity.this, FriendRequestListActivty.class));
		} else {
			if (ConversationActivity.class.getSimpleName().equals(getClass().getSimpleName())) {
			}
			registBroadCast();
		}

	}

	/**
	 * Broadcasts SHOWCONVERSATIONLIST before goHome, so a listener can switch to the conversation
	 * list.
	 */
	private void goBack() {
		Intent intent = new Intent(SHOWCONVERSATIONLIST);
		sendBroadcast(intent);
		goHome();
	}

	public static final String SHOWCONVERSATIONLIST = "SHOWCONVERSATIONLIST";

	private void registBroadCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.gartetro.yxzj.refreshmygroup");
		filter.addAction("com.gartetro.yxzj.dissmissmygroup");
		filter.addAction("com.gartetro.yxzj.dissmissmygroup");
		filter.addAction("com.gartetro.yxzj.ACTION_DELETEFREND_SUCCESS");
		registerReceiver(mbroadcastReceiver, filter);
	}

	private void initTop() {
		// Runs again from onNewIntent and onActivityResult, so the header and icon follow the
		// current type, target and title.
		initTopBarForBoth(title, R.mipmap.ic_haoyoujianjie, new HeaderLayout.onLeftImageButtonClickListener() {
			@Override
			public void onClick() {
				goBack();
			}
		}, new HeaderLayout.onRightImageButtonClickListener() {

			@Override
			public void onClick() {
				switch (mConversationType) {
					case PRIVATE:
						seeFriend();
						GartetroLogger.d(TAG, "会话类型 : 私聊");
						break;
					case DISCUSSION:
						GartetroLogger.d(TAG, "会话类型 : 讨论组");
						break;
					case CHATROOM:
						GartetroLogger.d(TAG, "会话类型 : 聊天室");
						break;
					case CUSTOMER_SERVICE:
						GartetroLogger.d(TAG, "会话类型 : CUSTOMER_SERVICE");
						break;
					case GROUP:
					GartetroLogger.d(TAG, "会话类型 : 群组");
					Uri uri = Uri.parse("demo://" + getApplicationInfo().packageName).buildUpon()
							.appendPath("groupsetting")
							.appendPath(mConversationType.getName()).appendQueryParameter("targetId", mTargetId).build();
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.setData(uri);
					startActivity(intent);
					break;
					case SYSTEM:
						GartetroLogger.d(TAG, "会话类型 : SYSTEM");
						break;
					case APP_PUBLIC_SERVICE:
						GartetroLogger.d(TAG, "会话类型 : APP_PUBLIC_SERVICE");
						break;
					case PUBLIC_SERVICE:
						GartetroLogger.d(TAG, "会话类型 : PUBLIC_SERVICE");
						break;
					case NONE:
						GartetroLogger.d(TAG, "会话类型 : 无");
						break;
					case PUSH_SERVICE:
						GartetroLogger.d(TAG, "会话类型 : PUSH_SERVICE");
						break;

				}
			}
		});
		getIcon(mConversationType);
	}

	private void seeFriend() {

		// Nothing happens when the target is the user's own account. Otherwise a background
		// request asks whether the two accounts are friends.
		if(!AppConfig.getInstance().getAccount_id().equals(mTargetId)){
			new AsyncTask<Integer, Integer, Bundle>() {

				Bundle result = new Bundle();

				@Override
				protected Bundle doInBackground(Integer... params) throws Exception {
					result = ChatBusiness.getInstance().getWhetherFriend(AppConfig.getInstance().getAccount_id(),mTargetId);
					return result;
				}

				@Override
				protected void onPostExecute(Bundle bundle) {
					super.onPostExecute(bundle);
					// Reads the field filled in doInBackground, which holds the same bundle as the
					// parameter. If the request fails, no page opens.
					if(result.getBoolean("success")) {
						Integer is_friend = result.getInt("is_friend");
						// is_friend 0 opens the say-hi profile with type "1006", and any other
						// value opens the regular friend profile.
						if (is_friend == 0) {
							Intent in = new Intent(ConversationActivity.this, FriendDescSayHiActivity.class);
							in.putExtra("friend_account_id", mTargetId);
							in.putExtra("type", "1006");
							startActivity(in);
						} else {
							Intent in = new Intent(ConversationActivity.this, FriendDescActivity.class);
							in.putExtra("friend_account_id", mTargetId);
							startActivity(in);
						}
					}
				}

			}.execute();
		}

	}

	/**
	 * The parameter shadows the field, so the switch uses the caller's type while the group fetch
	 * uses the field mTargetId.
	 */
	private int getIcon(Conversation.ConversationType mConversationType) {
		int icon_resource;
		switch (mConversationType) {
			case PRIVATE:
				icon_resource = R.mipmap.ic_haoyoujianjie;
				break;
			case GROUP:
				/**
				 * 若群未解散 --> 显示
				 */
				icon_resource = R.mipmap.ic_shezhi;

				// The group details request runs only once the header exists, and its result
				// decides whether the settings button shows and what the title is.
				if(mHeaderLayout != null) {
					new AsyncTask<Integer, Integer, Bundle>() {
						Bundle result = new Bundle();

						@Override
						protected Bundle doInBackground(Integer... params) throws Exception {
							result = GroupBusiness.getInstance().getGroupDetails(AppConfig.getInstance().getAccount_id(),
									mTargetId);
							return result;
						}

						@Override
						protected void onPostExecute(Bundle bundle) {
							super.onPostExecute(bundle);
							// A successful reply with a group detail shows the button and uses the
							// group name as the title. A successful reply without one only hides
							// the button. A failed reply hides it and sets the dissolved-group
							// title.
							if (result.getBoolean("success")) {
								GroupDetail  g = (GroupDetail) result.get("groupdetail");
								if(g!=null){
									mHeaderLayout.getRightImageButton().setVisibility(View.VISIBLE);
								}else{
									mHeaderLayout.getRightImageButton().setVisibility(View.GONE);
								}
								if (g != null) {
									title = g.getGroup_name();
									((TextView) mHeaderLayout.getTitleView()).setText(title);
								}

							}else{
								mHeaderLayout.getRightImageButton().setVisibility(View.GONE);
								title = "该群已解散";
								((TextView) mHeaderLayout.getTitleView()).setText(title);
							}

						}

					}.execute();
				}

				break;
			case DISCUSSION:
			case NONE:
			case CHATROOM:
			case CUSTOMER_SERVICE:
			case SYSTEM:
			case APP_PUBLIC_SERVICE:
			case PUBLIC_SERVICE:
			case PUSH_SERVICE:
				icon_resource = R.mipmap.ic_shezhi;
				break;

			default:
				icon_resource = R.mipmap.ic_haoyoujianjie;
				break;
		}
		// The icon is set right away, while the group case's visibility and title change later in
		// onPostExecute.
		mHeaderLayout.getRightImageButton().setImageResource(icon_resource);
		return icon_resource;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		GartetroLogger.d(TAG, "onNewIntent......");
		if (intent != null && intent.getData() != null) {
			mTargetId = intent.getData().getQueryParameter("targetId");
			mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));
			title = intent.getData().getQueryParameter("title");
			mTargetIds = intent.getData().getQueryParameter("targetIds");

			ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);

			Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
					.appendQueryParameter("targetId", mTargetId).build();

			fragment.setUri(uri);
			initTop();
		}
	}

	/**
	 * Reconnects to RongIM with the given token. An incorrect token or an error is only logged,
	 * and success does nothing.
	 */
	private void reconnect(String token) {

		RongIM.connect(token, new RongIMClient.ConnectCallback() {

			@Override
			public void onTokenIncorrect() {

				Log.e(TAG, "---onTokenIncorrect--");

			}

			@Override
			public void onSuccess(String s) {

			}

			@Override
			public void onError(RongIMClient.ErrorCode e) {
				Log.e(TAG, "---onError--" + e);

			}
		});

	}

	/**
	 * Public service types open the RongIM public service profile. Other types open a
	 * "conversationSetting" URI built like the group settings one.
	 */
	private void enterSettingActivity() {
		if (mConversationType == Conversation.ConversationType.PUBLIC_SERVICE || mConversationType == Conversation.ConversationType.APP_PUBLIC_SERVICE) {
			RongIM.getInstance().startPublicServiceProfile(ConversationActivity.this, mConversationType, mTargetId);
		} else {
			// When a discussion id list is present, the target id is replaced by the targetId of
			// the first fragment's URI.
			if (!TextUtils.isEmpty(mTargetIds)) {
				UriFragment fragment = (UriFragment) getSupportFragmentManager().getFragments().get(0);
				mTargetId = fragment.getUri().getQueryParameter("targetId");
				if (TextUtils.isEmpty(mTargetId)) {
				}
			}
			Uri uri = Uri.parse("demo://" + getApplicationInfo().packageName).buildUpon().appendPath("conversationSetting").appendPath(mConversationType.getName())
					.appendQueryParameter("targetId", mTargetId).build();
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(uri);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GartetroLogger.d(TAG, "resultCode : " + resultCode);
		if (requestCode == GROUP_SETTING_REQUEST) {
			if (resultCode == 2) {
				GartetroLogger.d(TAG, "onActivityResult GROUP_SETTING_REQUEST ");
				mHeaderLayout.getRightImageButton().setVisibility(View.GONE);
			}
			if (resultCode == 3) {
				if (data != null) {
					title = data.getStringExtra("group_name");
				}
				initTop();
			}

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		GartetroLogger.d(TAG, "onResume : " + getIntent());
	}

	@Override
	public void onBackPressed() {

		// Location sharing is checked only when one back-stack entry remains. Deeper entries are
		// popped normally.
		if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
			if (!closeRealTimeLocation()) {
				super.onBackPressed();
				finish();
			}
		} else {
			super.onBackPressed();
		}
	}

	private boolean closeRealTimeLocation() {
		boolean handled = false;
		// False is returned, and Back goes ahead, when there is no type or target, or when the
		// location status is idle or incoming. Otherwise a confirm dialog is shown and true is
		// returned.
		if (mConversationType != null && !TextUtils.isEmpty(mTargetId)) {
			if (mConversationType != null && !TextUtils.isEmpty(mTargetId)) {
				RealTimeLocationConstant.RealTimeLocationStatus status = RongIMClient.getInstance().getRealTimeLocationCurrentState(mConversationType, mTargetId);
				if (status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE
						|| status == RealTimeLocationConstant.RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_INCOMING) {
					return handled;
				}
			}
			final AlterDialogFragment alterDialogFragment = AlterDialogFragment.newInstance("提示", "退出当前页面将会终止实时位置共享,确定退出？", "否", "是");
			alterDialogFragment.setOnAlterDialogBtnListener(new AlterDialogFragment.AlterDialogBtnListener() {
				@Override
				public void onDialogPositiveClick(AlterDialogFragment dialog) {
					// Confirming stops location sharing for this conversation before closing the
					// page, and declining only dismisses the dialog.
					RongIMClient.getInstance().quitRealTimeLocation(mConversationType, mTargetId);
					finish();
				}

				@Override
				public void onDialogNegativeClick(AlterDialogFragment dialog) {
					alterDialogFragment.dismiss();
				}
			});
			alterDialogFragment.show(getSupportFragmentManager());
			handled = true;
		}

		return handled;
	}

	@Override
	public void onDestroy() {
		// Unregisters from EventBus only when the running class is exactly ConversationActivity
		// and not a subclass.
		if (ConversationActivity.class.getSimpleName().equals(getClass().getSimpleName())) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
		if (mbroadcastReceiver != null) {
			try {
				unregisterReceiver(mbroadcastReceiver);
			} catch (IllegalArgumentException e) {
				// receiver was never registered (e.g. friend request entry)
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes unless a location-share dialog was shown; the dialog then keeps the page until
		// it is answered. Otherwise Back also goes home, and false reports the key as not handled.
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
			if (!closeRealTimeLocation()) {
				this.finish();
			} else {
				return true;
			}
		}
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			goBack();
		}
		return false;
	}
}
